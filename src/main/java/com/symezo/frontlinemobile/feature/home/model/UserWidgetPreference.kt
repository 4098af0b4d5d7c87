/*
 * Data holder for a user's widget preferences: a user combo id plus widgets, each with a name,
 * display label, visibility flag and order. A companion list is shared by every instance.
 */
package com.symezo.frontlinemobile.feature.home.model

class UserWidgetPreference {
    @JvmField var userComboId: String? = null
    @JvmField var widgets: List<Widget>? = null

    companion object {

        val allVisibleWidgets: MutableList<Widget> = ArrayList()
    }

    class Widget {
        var name: String
        /**
         * Transient, so serializers that honour transient fields skip displayName.
         */
        @Transient
        @JvmField var displayName: String
        @JvmField var visible: Boolean
        @JvmField var order: Int

        constructor(name: String, displayName: String, visible: Boolean, order: Int) {
            this.name = name
            this.displayName = displayName
            this.visible = visible
            this.order = order
        }
    }
}
