package com.symezo.frontlinemobile.service

/**
 * Where the status check sends the user next; AppNavigator.handleState acts on each.
 */
enum class NavigationAction {
    GOTO_LOGIN,
    GOTO_HOME,
    GOTO_ORG_PICKER,
    GOTO_AMBIGUOUS_LOGIN,
    GOTO_ERROR,
    GO_TO_RESUME_ERROR,
    GO_TO_MAINTENANCE_ERROR,
}
