/*
 * Enumerates permission profile keys, each built with a string code.
 */
package com.symezo.frontlinemobile.model

enum class PermissionProfileKey(code: String) {
    EXCEEDWORKENTS("EXCEEDWORKENTS"),
    EXCEEDMAXENTT("EXCEEDWORKENTS")
}
