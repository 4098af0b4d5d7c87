/*
 * Hands the employee list to a lazy-list scope. The current state's employees are read, with null
 * treated as an empty list. They are wrapped in two index-based invokers and an EmployeeRowContent
 * that a_2 wraps. All of these go to scope.a together with the count.
 */
package app.employees.list

import android.content.Context
import android.content.res.Resources

import androidx.compose.foundation.lazy.A_2
import androidx.compose.runtime.Z0_2

import com.symezo.frontlinemobile.model.Employee

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.internal.a_2
import app.employees.state.EmployeeListState

class EmployeeListBuilder(
    private val context: Context,
    private val theme: Resources.Theme,
    private val employeesState: Z0_2<EmployeeListState>
) : Lambda<Unit>(1), Function1<A_2, Unit> {

    override fun invoke(scope: A_2): Unit {
        // A null employees list gives count 0, so scope.a receives zero items.
        val employees = employeesState.value.employees ?: emptyList<Employee>()
        val count = employees.size

        val keyFunction = EmployeeIdFunction

        val itemsFactory = keyFunction?.let { ListItemInvoker(it, employees, 0) }

        val indexedKeyFactory: IndexedItemInvoker = IndexedItemInvoker(ReturnNullFunction, employees, 0)
        val content = EmployeeRowContent(employees, theme, context)

        scope.a(count, itemsFactory, indexedKeyFactory, a_2(-632812321, true, content))

        return Unit
    }
}
