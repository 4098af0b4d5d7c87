package com.symezo.frontlinemobile.feature.home.model

class UserWidgetPreference {
    var userComboId: String? = null
    var widgets: List<Widget>? = null

    companion object {

        val allVisibleWidgets: MutableList<Widget> = ArrayList()
    }

    class Widget {
        var name: String
        @Transient
        var displayName: String
        var visible: Boolean
        var order: Int

        constructor(name: String, displayName: String, visible: Boolean, order: Int) {
            this.name = name
            this.displayName = displayName
            this.visible = visible
            this.order = order
        }
    }
}
