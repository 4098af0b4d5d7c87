/*
 * A function object that maps an Employee to its id, used as a key.
 */
package app.employees.list

import com.symezo.frontlinemobile.model.Employee

object EmployeeIdFunction : (Employee) -> Any? {
    override fun invoke(employee: Employee): Any? = employee.id
}
