package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * Represents an EmployeeListItem which can either be an header item or an employee list item
 *
 * @property headerTitle header title
 * @property employee an employee (if the EmployeeListItem is a header then employee is null and vice-versa)
 * @property type EmployeeListItemType
 */
class EmployeeListItem : Serializable {
    var headerTitle: String? = null
    var employee: Employee? = null
    /**
     * Null only when an item is built directly, not through the builders below.
     */
    var type: EmployeeListItemType? = null

    enum class EmployeeListItemType {
        HEADER,
        EMPLOYEE
    }

    companion object {

        @JvmStatic
        fun buildHeaderListItem(headerTitle: String?): EmployeeListItem {
            val employeeListItem = EmployeeListItem()
            employeeListItem.headerTitle = headerTitle
            employeeListItem.type = EmployeeListItemType.HEADER
            return employeeListItem
        }

        @JvmStatic
        fun buildEmployeeListItem(employee: Employee?): EmployeeListItem {
            val employeeListItem = EmployeeListItem()
            employeeListItem.type = EmployeeListItemType.EMPLOYEE
            employeeListItem.employee = employee
            return employeeListItem
        }
    }
}
