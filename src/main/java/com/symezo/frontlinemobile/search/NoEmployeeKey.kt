/*
 * A function object that returns null for every employee it is given.
 */
package com.symezo.frontlinemobile.search

import com.symezo.frontlinemobile.model.Employee

object NoEmployeeKey : (Employee) -> Any? {
    override operator fun invoke(employee: Employee) = null
}
