/*
 * Shows an admin's absences for today as a home-screen card. inflateContent inflates the card
 * layout and checks each required view in turn. It then sets up a non-scrolling list with
 * dividers, creates the adapter and calls refreshAbsences. refreshAbsences hides the list and the
 * empty label and requests an access token through AbsencesTodayTokenListener, which holds this
 * fragment. onCreate takes absenceService from the application component before any view work.
 * Tapping a row opens that absence's details, while the view-more text and onRefresh open the full
 * list. The Factory offers the card only in admin sessions.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import themes.resolveThemeValue

import home.adapter.AbsenceTodayAdapter
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import androidx.viewbinding.ViewBindings
import app.callbacks.HomeTabItem
import java.util.Date

open class AdminAbsencesTodayWidgetFragment : AbstractCardWidget(), AbsenceTodayAdapter.AbsenceClickListener {

  lateinit var absenceService: AbsenceService

  lateinit var recyclerView: RecyclerView

  lateinit var noAbsencesTodayView: TextView

  lateinit var absencesViewMoreTv: TextView
  lateinit var listAdapter: AbsenceTodayAdapter

  override fun hasPadding(): Boolean {
    return false
  }

  override fun inflateContent(container: ViewGroup) {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.admin_absences_today_widget_fragment, container, false)
    // missingId always holds the last ID looked up, so if the chain falls through, the exception
    // names the first view that was not found; for example, a missing recycler view leaves it at
    // rv_admin_absences_widget_list.
    var missingId = R.id.ll_admin_absences_widget_list
    // The linear layout is only tested for presence and is never kept.
    if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
      missingId = R.id.rv_admin_absences_widget_list
      val list = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
      if (list != null) {
        missingId = R.id.tv_admin_absences_widget_no_absences
        val noAbsences = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (noAbsences != null) {
          missingId = R.id.tv_admin_absences_widget_view_more
          val viewMore = ViewBindings.findChildViewById<TextView>(view, missingId)
          if (viewMore != null) {
            // The cast assumes the layout root is a FrameLayout; any other root throws
            // ClassCastException.
            val root = view as FrameLayout
            noAbsencesTodayView = noAbsences
            recyclerView = list
            absencesViewMoreTv = viewMore
            // The view-more text calls onRefresh, which opens the full absences list rather than
            // reloading the card.
            viewMore.setOnClickListener { onRefresh() }
            // Vertical scrolling is turned off, so the list never scrolls by itself inside the
            // card.
            val linearLayoutManager: LinearLayoutManager =
              object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                  return false
                }
              }
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.addItemDecoration(
                object : DividerItemDecoration(context, linearLayoutManager.orientation) {
                  override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                  ) {
                    // The last row gets no divider space while view-more is hidden; with three
                    // rows, position 2 gets an empty rect unless view-more is visible.
                    if (parent.getChildAdapterPosition(view) == state.itemCount - 1 && absencesViewMoreTv.visibility != View.VISIBLE) {
                      outRect.setEmpty()
                    } else {
                      super.getItemOffsets(outRect, view, parent, state)
                    }
                  }
                }
            )
            // The root is attached only after every required view is found, so a missing view
            // leaves the container untouched.
            container.addView(root)
            // The adapter is created before refreshAbsences sends the token request.
            listAdapter = AbsenceTodayAdapter(this)
            refreshAbsences()
            return
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  fun refreshAbsences() {
    recyclerView.visibility = View.GONE
    noAbsencesTodayView.visibility = View.GONE
    mTokenManager.requestAccessToken(AbsencesTodayTokenListener(this))
  }

  override fun loadContent() {
    showNoData()
    refreshAbsences()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val application =
      requireActivity().application as FLApplication
    val component = application.mainComponent
    absenceService =
      component.absenceServiceProvider.get()
  }

  /**
   * The header shows a red "unfilled" label, with its colour resolved from the theme's accent_red
   * attribute, and the footer is hidden.
   */
  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    widgetHeader.setTitleText(R.string.absences_today)
    widgetHeader.setRightBubbleText(R.string.unfilled)
    widgetHeader.setBubbleColors(2)
    widgetHeader.setRightLabelText(getString(R.string.unfilled))
    widgetHeader.setRightLabelTextColor(
        resolveThemeValue(theme, R.attr.accent_red, true).data
    )
    hideFooter()
    showLoading()
  }

  /**
   * position indexes listAdapter.absences directly, so it must fall inside that list.
   */
  override fun onItemClick(position: Int) {
    val absenceData = listAdapter.absences[position]
    // Nothing opens for a null entry, a null or empty absences list or a null first absence.
    if (absenceData?.absences?.firstOrNull() != null) {
      val intent = Intent(activity, AbsenceDetailsActivity::class.java)
      intent.putExtra("absenceRequest", absenceData)
      // The absence date sent is the current time of the tap.
      intent.putExtra("absenceDate", Date())
      startActivity(intent)
    }
  }

  override fun onRefresh() {
    val intent = Intent(context, AdminAbsencesListActivity::class.java)
    startActivity(intent)
  }

  override fun onReload() {
    refreshAbsences()
  }

  class Factory : HomeTabItem {
    override fun getFragment(): BaseWidgetFragment {
      return AdminAbsencesTodayWidgetFragment()
    }

    /**
     * A resource ID serves as the widget's position value.
     */
    override fun getPosition(): Int {
      return R.id.admin_absences_today_widget_fragment_id
    }

    override fun getTitle(): String {
      return "AdminAbsencesToday"
    }

    override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
      // The widget is offered only in admin sessions.
      return serviceBundle.sessionStorageService.isAdmin
    }

    override fun getLabel(context: HomeActivity): String {
      return context.getString(R.string.admin_absences_today_widget_display_name)
    }
  }

  companion object {
    @JvmField
    val FACTORY: Factory = Factory()
  }
}
