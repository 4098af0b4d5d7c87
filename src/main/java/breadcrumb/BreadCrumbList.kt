/*
 * Holds the breadcrumb items and a view model, null until assigned.
 */
package breadcrumb

import android.content.Context
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbViewModel

class BreadCrumbList(context: Context, val items: List<BreadCrumbModel>) {
    var breadCrumbView: BreadCrumbViewModel? = null
}
