/*
 * Shows the recent contacts list. onCreateView takes services from the application's
 * MainComponent, and onViewCreated binds the views. onResume then reads the stored contacts and
 * posts them to the container layout. loadRecentContacts reads employeeService and
 * recentContactsContainerLayout, which are lateinit, so it depends on onCreateView and
 * onViewCreated having run first.
 */
package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dispatch.TaskRunnable
import com.symezo.frontlinemobile.depencymgmt.components.MainComponent
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.EmployeeSearchService
import java8.util.concurrent.CompletableFuture

class RecentContactsFragment : BaseFragment() {
    interface RecentContactsListener {
        fun onRecentsChanged()
    }

    var listener: RecentContactsListener? = null
    lateinit var recentContactsRecyclerView: RecyclerView
    lateinit var noRecentContactsView: ViewGroup
    lateinit var recentsText: TextView
    lateinit var recentContactsContainerLayout: ViewGroup
    lateinit var employeeService: EmployeeSearchService

    /**
     * The returned future is completed right after the task is posted, before the task runs.
     * Anything thrown before that point leaves the method directly.
     */
    fun loadRecentContacts(): CompletableFuture<Void> {
        val completableFuture = CompletableFuture<Void>()
        val searchService = this.employeeService
        // Recent contacts are stored as JSON in shared preferences
        val json = searchService.sharedPreferencesService.preferences.getString("recentBffContacts", null)
        // A missing preference key and a null deserialized result both fall back to an empty
        // ArrayList.
        val deserializedList = if (json != null) {
            searchService.gson.c(json, searchService.type) as List<*>?
        } else {
            null
        }
        // View.postDelayed runs the task on the UI thread after 100 ms.
        recentContactsContainerLayout.postDelayed(
            TaskRunnable(16, this, deserializedList ?: ArrayList<Any?>()),
            100L
        )
        completableFuture.complete(null)
        return completableFuture
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_recent_contacts, container, false)
        val componentProvider = requireActivity().application as FLApplication
        val serviceComponent: MainComponent = componentProvider.mainComponent
        analyticsService = serviceComponent.analyticsServiceProvider.get()
        eventBus = serviceComponent.eventBusProvider.get()
        tokenManager = serviceComponent.mTokenManagerProvider.get()
        // Until this line runs, reading the lateinit employeeService throws
        // UninitializedPropertyAccessException.
        employeeService = serviceComponent.deviceRepositoryProvider.get()
        return inflate
    }

    override fun onDestroy() {
        // After onDestroy the fragment no longer holds a listener reference.
        this.listener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // ErrorHandler with kind 0 falls to its else branch, which returns null.
        loadRecentContacts()
            .exceptionally(ErrorHandler<Throwable, Void>(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recentContactsRecyclerView = view.findViewById(R.id.recent_contacts_recycler_view)
        noRecentContactsView = view.findViewById(R.id.no_recent_contacts_view)
        recentsText = view.findViewById(R.id.recent_text)
        recentContactsContainerLayout = view.findViewById(R.id.recent_contacts_container_layout)

        // The text is hidden only when showRecents is explicitly true. Missing arguments or a
        // missing flag leave it visible.
        if (arguments != null && arguments?.getBoolean("showRecents") == true) {
            recentsText.visibility = View.GONE
        }
    }
}
