/*
 * Shows a searchable multi-select list of items for one filter type and writes the chosen values
 * back into the active filter in JobFilters. onCreate reads the filter id and its item list from
 * the arguments, onCreateView builds the view binding by hand, and onViewCreated preselects values
 * already in the active filter, wires listeners and attaches the breadcrumb view model, its
 * observers and a keyboard listener. The selection lives in one LinkedHashSet that the fragment
 * and FilterSubItemAdapter share by reference. EventBus events, handled only between onResume and
 * onPause, refresh the breadcrumbs and enable or disable submit. Submit replaces the active
 * filter's values with the selection and then applies it or pops the back stack.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.databinding.JobFilterItemFragmentLayoutBinding
import app.jobfilter.JobFilters
import app.util.TypefaceCache
import breadcrumb.BreadCrumbModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbViewModel
import com.symezo.frontlinemobile.events.FilterItemSelectedEvent
import com.symezo.frontlinemobile.events.SelectedItemsChangedEvent
import com.symezo.frontlinemobile.feature.premium.FilterSubItemAdapter
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.util.CompatUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * Acts as its own search-field TextWatcher and as the click listener for cancel, clear and submit,
 * so onClick dispatches on the view id.
 */
class JobFilterItemFragment : BaseFilterFragment(), TextWatcher, View.OnClickListener {

    lateinit var binding: JobFilterItemFragmentLayoutBinding
    var parentView: View? = null
    var screenWidth: Int = 0
    lateinit var breadCrumbViewModel: BreadCrumbViewModel
    var layoutListener: KeyboardVisibilityListener? = null
    lateinit var eventBus: EventBus
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FilterSubItemAdapter
    lateinit var filterType: String
    /**
     * Set once in onViewCreated and then handed to the adapter, so changes made through either
     * reference are seen by both. Being a set, it holds each value at most once and keeps
     * insertion order, which is the order the breadcrumbs use.
     */
    lateinit var selectedItems: LinkedHashSet<Any?>
    /**
     * While true, refreshBreadCrumbs hides the breadcrumbs even when items are selected.
     */
    var suppressUpdates: Boolean = false

    /**
     * Complete list for this filter type; each search filters from this list, so typing a new
     * query never narrows an earlier result further.
     */
    var filterItems: ArrayList<FilterItem> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched here so it is ready before onResume registers the fragment.
        eventBus = (activity?.application as FLApplication).mainComponent.eventBusProvider.get()
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel_button -> {
                // With direct navigation, cancel dismisses the parent only if it is a
                // BottomSheetDialogFragment; any other parent is left open.
                if (arguments?.getBoolean("FilterDirectNavigation") == true) {
                    (parentFragment as? BottomSheetDialogFragment)?.dismiss()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
            R.id.clear_text -> {
                // The set is cleared in place, so the adapter sees the empty selection once
                // notified; the list is re-enabled and the breadcrumbs are hidden.
                selectedItems.clear()
                adapter.notifyDataSetChanged()
                adapter.publishSelectionChanged()
                hideBreadCrumbs()
                adapter.initialized = true
                binding.itemsListView.isEnabled = true
            }
            R.id.submit_button -> {
                val key = filterType
                val selected = selectedItems

                // The model's existing values are replaced, not merged, and null entries are
                // skipped. If there is no active model for this key, nothing is stored, but
                // navigation below still happens.
                val model = JobFilters.activeFilters?.get(key)
                model?.value?.clear()
                for (item in selected) {
                    if (item != null) {
                        model?.value?.add(item)
                    }
                }

                // A direct open applies the selection through the base class; otherwise popping
                // returns to the previous filter screen.
                if (arguments?.getBoolean("FilterDirectNavigation") == true) {
                    applyFilterSelection()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter id also serves as the bundle key of the item list, so FilterId "school" reads
        // its list from the "school" entry. A missing id gives an empty key, and a missing list
        // leaves filterItems empty.
        filterType = arguments?.getString("FilterId") ?: ""
        arguments?.let { bundle ->
            val items = CompatUtils.getParcelableArrayListCompat<FilterItem>(bundle, filterType)
            if (items != null) filterItems = items
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Every required child is looked up in a fixed order, and viewId is updated before each
        // lookup, so the exception after the nesting names the first view that is missing. For
        // example, if search_edit_text is absent, the message names that id.
        val view = inflater.inflate(R.layout.job_filter_item_fragment_layout, container, false)
        var viewId = R.id.buttons_layout
        val buttonsLayout = ViewBindings.findChildViewById<View>(view, viewId) as LinearLayout?
        if (buttonsLayout != null) {
            viewId = R.id.cancel_button
            val cancelButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
            if (cancelButton != null) {
                viewId = R.id.clear_text
                val clearText = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                if (clearText != null) {
                    viewId = R.id.filter_type_text
                    val filterTypeText = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                    if (filterTypeText != null) {
                        viewId = R.id.items_list_view
                        val itemsListView = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?
                        if (itemsListView != null) {
                            viewId = R.id.job_breadcrumb_view
                            val jobBreadcrumbView = ViewBindings.findChildViewById<View>(view, viewId) as BreadCrumbView?
                            if (jobBreadcrumbView != null) {
                                // The layout's root must be a RelativeLayout; any other root type
                                // throws ClassCastException here.
                                val rootLayout = view as RelativeLayout
                                viewId = R.id.school_filter_layout_sub_root
                                val constraintRoot = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout?
                                if (constraintRoot != null) {
                                    viewId = R.id.search_box
                                    // The search box must exist even though the binding does not
                                    // keep it, because constrainListBelow later anchors the list
                                    // to its id.
                                    val searchBox = ViewBindings.findChildViewById<View>(view, viewId) as LinearLayout?
                                    if (searchBox != null) {
                                        viewId = R.id.search_edit_text
                                        val searchEditText = ViewBindings.findChildViewById<View>(view, viewId) as EditText?
                                        if (searchEditText != null) {
                                            viewId = R.id.search_icon
                                            val searchIcon = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                            if (searchIcon != null) {
                                                viewId = R.id.submit_button
                                                val submitButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
                                                if (submitButton != null) {
                                                    binding = JobFilterItemFragmentLayoutBinding(
                                                            rootView = rootLayout,
                                                            cancelButton = cancelButton,
                                                            clearText = clearText,
                                                            filterTypeText = filterTypeText,
                                                            itemsListView = itemsListView,
                                                            jobBreadcrumbView = jobBreadcrumbView,
                                                            rootLayout = rootLayout,
                                                            constraintRoot = constraintRoot,
                                                            searchEditText = searchEditText,
                                                            searchIcon = searchIcon,
                                                            submitButton = submitButton
                                                    )
                                                    return rootLayout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val missingView = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingView))
    }

    override fun onDestroyView() {
        parentView?.viewTreeObserver?.removeOnGlobalLayoutListener(PremiumLayoutListener(this))
        super.onDestroyView()
    }

    @Subscribe
    fun onFilterItemSelected(event: FilterItemSelectedEvent) {
        // Each selection event rebuilds the breadcrumb row from the current contents of the shared
        // set.
        refreshBreadCrumbs()
    }

    override fun onPause() {
        super.onPause()
        // The isRegistered checks keep register and unregister balanced, because EventBus throws
        // when the same subscriber is registered twice.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    @Subscribe
    fun onSelectedItemsChange(event: SelectedItemsChangedEvent) {
        // The event carries the submit state directly; this fragment does not compute it.
        binding.submitButton.isEnabled = event.enableSubmit
    }


    /**
     * The match ignores case through Locale.ROOT and works on substrings, so "ann" matches
     * "Joanne". An empty query keeps every item that has a title, while items with a null title
     * never match. The selection set is not touched, so selected items hidden by a search stay
     * selected.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        val searchText = sequence.toString()

        val filteredList = filterItems.filter {
            it.title != null && it.title!!.lowercase(Locale.ROOT).contains(searchText.lowercase(Locale.ROOT))
        }

        // The adapter gets a new list on every keystroke, and filterItems itself is never changed.
        adapter.filterItems = filteredList as MutableList<FilterItem>
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = binding.itemsListView

        binding.cancelButton.setOnClickListener(this)
        binding.clearText.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        // The search icon is a glyph drawn with the Font Awesome typeface; with no context
        // attached, no typeface is loaded.
        val fontAwesome = context?.let { TypefaceCache.getFontAwesome5Regular(it) }
        binding.searchIcon.typeface = fontAwesome

        binding.searchEditText.addTextChangedListener(this)

        recyclerView.layoutManager = LinearLayoutManager(context)

        val key = filterType
        val setOfValues = filterItems

        // Pre-select the items already stored in the active filter
        val model = JobFilters.activeFilters?.get(key)
        // A value is preselected only if it appears both in filterItems and in the active model.
        // For example, if the model holds A and Z and the items are A and B, the selection is {A}.
        val selected = setOfValues.filter { model?.value?.contains(it.value) == true }
                .map { it.value }

        selectedItems = LinkedHashSet<Any?>(selected)

        // The adapter receives the same set instance, which is what keeps the adapter's selection
        // and this fragment's selection the same.
        adapter = FilterSubItemAdapter(filterItems, selectedItems)

        recyclerView.adapter = adapter

        // Only "school" gets the school label and hint; every other filter id gets the employee
        // texts.
        if (filterType == "school") {
            binding.filterTypeText.text = getString(R.string.job_filter_school_label)
            binding.searchEditText.hint = getString(R.string.job_filter_school_search_hint)
        } else {
            binding.filterTypeText.text = getString(R.string.employee_name_label)
            binding.searchEditText.hint = getString(R.string.job_filter_employee_search_hint)
        }

        val metrics = resources.displayMetrics
        // Compared in refreshBreadCrumbs against the measured width of the breadcrumbs.
        screenWidth = metrics.widthPixels

        val viewModelProvider = ViewModelProvider(
                this.viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
        )

        val viewModelClass = BreadCrumbViewModel::class
        val viewModelCanonicalName = viewModelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows the format of ViewModelProvider's default key, so this call yields the
        // same fragment-scoped instance that get(BreadCrumbViewModel::class.java) would return.
        val viewModelKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(viewModelCanonicalName)

        breadCrumbViewModel = viewModelProvider.get(viewModelKey, viewModelClass.java)

        // The view model must be set before bindViewModel; the refresh afterwards shows any
        // preselected values straight away.
        binding.jobBreadcrumbView.setViewModel(breadCrumbViewModel)
        binding.jobBreadcrumbView.setFilterIconVisibility(false)
        binding.jobBreadcrumbView.bindViewModel()
        refreshBreadCrumbs()

        val crumbsLiveData = breadCrumbViewModel.getBreadCrumbs
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed.
        crumbsLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(SelectedItemRemover(this))
        )

        val stateLiveData = breadCrumbViewModel.getViewState
        stateLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(BreadCrumbStateListener(this))
        )

        // The listener is attached to the root's first child, which is kept in parentView for
        // onDestroyView; with no children, no listener is added.
        if (binding.rootLayout.childCount > 0) {
            val rootChild = binding.rootLayout.getChildAt(0)
            parentView = rootChild

            val listener = KeyboardVisibilityListener(rootChild, this)
            layoutListener = listener

            rootChild.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    fun refreshBreadCrumbs() {
        // An empty selection, or a set suppressUpdates, takes the hide branch.
        if ((selectedItems.size > 0) && !suppressUpdates) {
            if (binding.jobBreadcrumbView.visibility != View.VISIBLE) {
                binding.jobBreadcrumbView.visibility = View.VISIBLE
            }
            val breadCrumbView = binding.jobBreadcrumbView

            // Each selected value must be a String, or the cast throws ClassCastException.
            val crumbs = selectedItems.map { item ->
                BreadCrumbModel(filterType, item as String)
            }

            breadCrumbView.setBreadCrumbList(ArrayList(crumbs), true, true)

            val count = selectedItems.size.toString()

            breadCrumbView.cardBinding.countView.text = count

            val cardBinding = breadCrumbView.cardBinding
            // A spec of 0 means UNSPECIFIED, so these layouts measure to their natural width
            // rather than the width available to them.
            cardBinding.flowLayout.measure(0, 0)
            cardBinding.contentLayout.measure(0, 0)

            // Crumbs wider than the screen collapse into a count view
            if (breadCrumbView.getChildMeasureWidth() > screenWidth) {
                breadCrumbView.setCountViewVisibility(true)
                if (breadCrumbView.currentViewState == BreadCrumbView.ViewState.EXPAND) {
                    adapter.initialized = false
                    constrainListBelow(R.id.search_box)
                }
            } else {
                breadCrumbView.setCountViewVisibility(false)
                adapter.initialized = true
                constrainListBelow(R.id.job_breadcrumb_view)
            }
        } else {
            hideBreadCrumbs()
        }
    }

    fun constrainListBelow(targetViewId: Int) {
        // Cloning copies the current constraints, so only the list's top anchor changes and every
        // other constraint is kept.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintRoot)
        constraintSet.connect(R.id.items_list_view, ConstraintSet.TOP, targetViewId, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(binding.constraintRoot)
    }

    /**
     * Opened directly from JobFiltersActivity, this fragment receives the subscription status;
     * submit reads Apply for a premium user, as on the main filter list.
     */
    override fun setApplyButtonText(premiumUser: Boolean) {
        binding.submitButton.text = getString(if (premiumUser) R.string.apply else R.string.apply_premium)
    }

    fun hideBreadCrumbs() {
        if (binding.jobBreadcrumbView.visibility != View.GONE) {
            binding.jobBreadcrumbView.visibility = View.GONE
        }
    }

    // Adapts a Kotlin function to a LiveData observer
    class FunctionObserver<T>(
            private val function: Function1<T, Any?>
    ) : Observer<T>, FunctionAdapter {

        /**
         * Forwards each LiveData value to the wrapped function and ignores what the function
         * returns.
         */
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        /**
         * Equality and hashCode follow the wrapped function, so two wrappers around equal
         * functions compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }
            return false
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()
    }
}
