/*
 * A no-argument action that opens DirectoryDetailActivity for one employee. It passes the Employee
 * as the "employee" intent extra.
 */
package app.employees.list

import android.content.Context
import android.content.Intent
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity
import com.symezo.frontlinemobile.model.Employee

class OpenDetailAction(
    val context: Context,
    val employee: Employee
) : () -> Unit {
    override fun invoke() {
        // An explicit intent aimed at DirectoryDetailActivity, started from the given Context.
        val intent = Intent(context, DirectoryDetailActivity::class.java)
        intent.putExtra("employee", employee)
        context.startActivity(intent)
    }
}
