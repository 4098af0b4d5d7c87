/*
 * Builds a searchable menu screen in code with Anko: a search bar at the top and, below it, a
 * scrolling column of navigation entries, absence matches and people matches, with a centered
 * prompt panel laid over them. onCreate reads feature flags from the intent and builds the layout,
 * and buildInitialNavItems fills navList from the login profile, the user type and those flags.
 * Each text change of two or more characters clears the three result sections, resets
 * searchReturnsResults, and runs the navigation, absence and directory searches in that order. Any
 * search that adds a row sets the flag to true, so the value left afterwards decides between
 * showing results and the no-results panel. Focus changes and the cancel button switch between the
 * full navigation list, the search prompt and the logo footer.
 */
package com.symezo.frontlinemobile.search

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.search.viewmodel.GlobalSearchViewModel
import com.symezo.frontlinemobile.service.EmployeeService

import io.reactivex.Single

import java.util.ArrayList

import javax.inject.Inject

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.hintResource
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.joda.time.LocalDate

class GlobalSearchActivity : BaseActivity() {
    /**
     * searchable holds the lowercase text a query is matched against with contains.
     * EMPLOYEE_ABSENCES and ADMIN_ABSENCES share the same text, but buildInitialNavItems adds at
     * most one of them, so an absences query lists a single entry.
     */
    enum class NavigationType(val searchable: String) {
        HOME("home"),
        PEOPLE("people"),
        EMPLOYEE_ABSENCES("absences"),
        APPROVALS("approvals"),
        ADMIN_ABSENCES("absences"),
        TIMECLOCK("time clock"),
        TIMESHEETS("timesheets"),
        AVAILABLE_JOBS("jobs"),
        CALENDAR("calendar"),
        INBOX("inbox"),
        HELPCENTER("help center"),
        SETTINGS("settings"),
        FEEDBACK("feedback"),
        INSIGHTS("insights"),
        PRIVACY_POLICY("privacy policy"),
        VISIT_WEBSITE("visit website"),
        WAGESTREAM("wagestream")
    }

    /**
     * The constructor argument is a plain parameter, not a val, so the string is not kept on the
     * entry; results are told apart by the constant itself.
     */
    enum class AbsenceSearchResultType(type: String) {
        AbsenceReason("absenceReason"),
        Substitute("substitute"),
        Location("location"),
        Person("person")
    }

    /**
     * Supplies cachedEmployees to the directory search. It is set by the inject call in onCreate,
     * so it must not be read before that call runs.
     */
    @Inject
    lateinit var employeeService: EmployeeService

    /**
     * Each flag is set once from an intent extra in onCreate, before the layout is built.
     * buildInitialNavItems reads them to decide whether the matching optional entries join
     * navList.
     */
    private var shouldShowAvailableJobs = false
    private var shouldShowCalendar = false
    private var shouldShowInsights = false
    private var shouldShowWagestream = false

    /**
     * Every navigation entry the user may see, in display order. The same view instances are moved
     * into navSearchResultsContainer both for the full menu and for search hits. A view can have
     * only one parent, so the container must be cleared before an entry is added again.
     */
    var navList: ArrayList<NavigationSearchItem> = arrayListOf()

    /**
     * These are all assigned while the layout DSL runs in onCreate; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var absenceResultsHeader: TextView
    private lateinit var absenceSearchResultsContainer: LinearLayout
    private lateinit var absencesItemsContainer: LinearLayout
    internal lateinit var directoryResultsHeader: TextView
    private lateinit var directorySearchResultContainer: LinearLayout
    internal lateinit var directorySearchItems: LinearLayout
    private lateinit var navigationHeader: RelativeLayout
    private lateinit var navigationItemContainer: LinearLayout
    internal lateinit var searchInfoContainer: RelativeLayout
    private lateinit var searchInfoText: TextView
    private lateinit var searchInfoImage: ImageView
    private lateinit var logoAndVersion: LinearLayout
    private lateinit var contentContainer: LinearLayout
    private lateinit var navSearchResultsContainer: LinearLayout
    private lateinit var cancelButton: TextView
    private lateinit var searchField: EditText

    /**
     * Set to false at the start of each search and raised to true by whichever of the three
     * searches adds a row. The text watcher reads it after the directory search to choose between
     * showing results and the no-results panel.
     */
    internal var searchReturnsResults: Boolean = true

    /** The Compose search screen's (SearchContent) view model, its last query and its absence-details launcher. */
    internal val searchViewModelLazy: Lazy<GlobalSearchViewModel> =
        lazy { ViewModelProvider(this)[GlobalSearchViewModel::class.java] }
    internal var currentQuery: String? = null
    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires. The callback ignores whatever result comes back.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /******************************* On Create ***********************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The action bar is titled Menu and gets an up arrow; onOptionsItemSelected turns a press
        // on that arrow into loadHome.
        if (supportActionBar != null) {
            supportActionBar?.title = "Menu"
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        (application as FLApplication).mainComponent.inject(this)

        // The flags must be read before the layout DSL below, because buildInitialNavItems
        // consults them while building navList. Each flag defaults to false when its extra is
        // absent.
        shouldShowAvailableJobs = intent.getBooleanExtra(getString(R.string.aesop_sub), false)
        shouldShowCalendar = intent.getBooleanExtra("calendar", false)
        shouldShowInsights = intent.getBooleanExtra("insights", false)
        shouldShowWagestream = intent.getBooleanExtra("wagestream", false)

        // The root takes focus ahead of its children (FOCUS_BEFORE_DESCENDANTS together with
        // focusable-in-touch-mode). As a result the search field does not start focused, and its
        // focus listener does not fire on launch.
        relativeLayout {
            backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            isFocusableInTouchMode = true
            // The search bar is pinned to the top; everything else lives in the frame below it.
            val searchContainer = buildSearchContainer().lparams {
                width = matchParent
                alignParentTop()
            }
            frameLayout {
                scrollView {
                    id = View.generateViewId()
                    // The sections stack in a fixed order: navigation entries, then absence
                    // matches, then people matches. This is the same order in which the text
                    // watcher fills them.
                    contentContainer = verticalLayout {
                        id = View.generateViewId()
                        navigationItemContainer = buildInitialNavItems().lparams(
                            width = matchParent
                        )
                        absenceSearchResultsContainer = buildAbsenceItemsContainer().lparams(
                            width = matchParent, height = wrapContent
                        )
                        directorySearchResultContainer = buildDirectorySearchContainer().lparams(
                            width = matchParent
                        )
                    }.lparams(width = matchParent)
                }.lparams(width = matchParent)

                // Sits over the scroll view inside the same frame, centered with 48dp side
                // margins, so the prompt or the no-results message shows on top of the cleared
                // results.
                searchInfoContainer = buildSearchInfoContainer().lparams(width = wrapContent) {
                    gravity = Gravity.CENTER
                    leftMargin = dip(48)
                    rightMargin = dip(48)
                }
            }.lparams(width = matchParent, height = matchParent) {
                // Keeps the frame under the search bar instead of overlapping it.
                below(searchContainer)
            }
        }
    }

    /******************************* Internal Methods ***********************************/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes to loadHome rather than finishing this activity.
        return when (item.itemId) {
            android.R.id.home -> {
                loadHome()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getScreenName(): String = getString(R.string.global_search_screen_tracking_name)

    /**
     * Returns the same listener instance that is attached to the search field.
     */
    fun getSearchBarFocusChangeListener(): View.OnFocusChangeListener {
        return searchBarFocusChangeListener
    }

    /**
     * Back navigation also goes through loadHome. super.onBackPressed is not called, so the
     * default finish does not run here.
     */
    override fun onBackPressed() {
        loadHome()
    }

    /******************************* Private Methods ***********************************/

    private fun hideAllHeaders() {
        // navigationHeader is the relative layout that wraps the Navigation label, so the whole
        // wrapper is hidden.
        navigationHeader.visibility = View.GONE
        absenceResultsHeader.visibility = View.GONE
        directoryResultsHeader.visibility = View.GONE
    }

    /**
     * Expects searchString to be lowercased already, since only the entry text is lowercased
     * before contains. For example, "ti" matches "time clock", "timesheets" and "settings" when
     * those entries are present, listed in navList order. With no match nothing changes, and
     * searchReturnsResults keeps whatever value the caller set.
     */
    fun searchAndPopulateNavigationItems(searchString: String) {
        navList.filter { it.type.searchable.lowercase().contains(searchString) }.apply {
            if (any()) {
                searchReturnsResults = true
                searchInfoContainer.visibility = View.GONE
                navigationHeader.visibility = View.VISIBLE

                forEach {
                    // Each hit gets the search-results icon and has old bolding removed before the
                    // new match is bolded, so formatting from an earlier query never stacks. The
                    // caller must have emptied navSearchResultsContainer first, because these view
                    // instances may still sit in it from the full menu.
                    it.view.setIconToSearchResultsicon()
                    it.view.removeMatchFormatting()
                    it.view.applyMatchingStringFormatting(searchString)

                    navSearchResultsContainer.addView(it.view)
                }
            }
        }
    }

    /**
     * Walks absenceService.absenceRequestRawResponse and turns every hit into an
     * AbsenceSearchResult row; a null response just hides the Absences header. One request can
     * yield several rows: one per absence whose reason matches, one per absence whose institution
     * matches, one for a matching substitute and, for admins only, one for a matching worker name.
     */
    fun searchAndPopulateAbsences(searchString: String) {
        absenceService.absenceRequestRawResponse?.let { absenceRequestsRawResponse ->
            val absenceSearchResults: ArrayList<AbsenceSearchResult> = ArrayList()

            absenceRequestsRawResponse.forEach { absenceRequest ->

                val absenceRequestName: String = absenceRequest.workerFullName
                // The range text is the dates prefix plus the start date formatted as "MMM dd,
                // yyyy". When the end date differs, " - " and the end date are appended, so a
                // one-day request shows a single date.
                var absenceRequestDateRange: String =
                    getString(R.string.dates_pre_string) + FLDateUtils.getDateStringToDisplayOnScreen(
                        LocalDate(absenceRequest.startDate),
                        "MMM dd, yyyy"
                    )

                if (absenceRequest.startDate != absenceRequest.endDate) {
                    absenceRequestDateRange += " - " + FLDateUtils.getDateStringToDisplayOnScreen(
                        LocalDate(absenceRequest.endDate),
                        "MMM dd, yyyy"
                    )
                }

                // A request whose absences is null adds no rows at all, not even substitute or
                // person matches, because those checks sit inside this branch.
                if (absenceRequest.absences != null) {
                    absenceRequest.absences!!.forEach { absence ->
                        val absenceReason: String = absence.entitlement.name
                        val institution: String = absence.institution.name

                        //search by AbsenceReason
                        if (absenceReason.lowercase().contains(searchString)) {
                            // A reason hit shows the reason as the title and the institution as
                            // the detail line. Two absences with the same reason in one request
                            // add two rows.
                            absenceSearchResults.add(
                                AbsenceSearchResult(
                                    this,
                                    AbsenceSearchResultType.AbsenceReason,
                                    absenceReason,
                                    searchString,
                                    absenceRequest,
                                    institution,
                                    absenceRequestDateRange,
                                    false
                                )
                            )
                        }

                        //search by Location
                        if (institution.lowercase().contains(searchString)) {
                            // A location hit reverses the reason layout: the institution is the
                            // title, and the reason, after the reason label, is the detail.
                            absenceSearchResults.add(
                                AbsenceSearchResult(
                                    this,
                                    AbsenceSearchResultType.Location,
                                    institution,
                                    searchString,
                                    absenceRequest,
                                    getString(R.string.reason_with_colon) + absenceReason,
                                    absenceRequestDateRange,
                                    false
                                )
                            )
                        }

                    } //( end for each absence )

                    //search by substitute
                    absenceRequest.substituteFullName()?.let { substituteName ->
                        if (substituteName.lowercase().contains(searchString)) {
                            // Checked once per request, after the absence loop. The detail line is
                            // the substitute-for label followed by the worker's name.
                            absenceSearchResults.add(
                                AbsenceSearchResult(
                                    this,
                                    AbsenceSearchResultType.Substitute,
                                    absenceRequest.substituteFullName()!!,
                                    searchString,
                                    absenceRequest,
                                    getString(R.string.substitute_for) + absenceRequestName,
                                    absenceRequestDateRange,
                                    false
                                )
                            )
                        }
                    }

                    // Person matches are offered only to admins. Their detail line uses the
                    // institution of the first absence in the request.
                    if (sessionStorageService.loginProfile.isAdmin) {
                        //search by person
                        if (absenceRequestName.lowercase().contains(searchString)) {
                            absenceSearchResults.add(
                                AbsenceSearchResult(
                                    this,
                                    AbsenceSearchResultType.Person,
                                    absenceRequestName,
                                    searchString,
                                    absenceRequest,
                                    absenceRequest.absences!![0].institution.name,
                                    absenceRequestDateRange,
                                    false
                                )
                            )
                        }
                    }
                }

            } //( end forEach absence request )

            // searchReturnsResults is only ever raised here, never lowered, so a hit from the
            // earlier navigation search still counts.
            if (absenceSearchResults.isEmpty()) {
                absenceResultsHeader.visibility = View.GONE
            } else {
                searchReturnsResults = true
                absenceResultsHeader.visibility = View.VISIBLE

                // Rows are appended full width in the order they were collected, after any rows
                // already in the list.
                absenceSearchResults.forEach { result ->
                    absencesItemsContainer.addView(result, matchParent, wrapContent)
                }
            }
        } ?: run {
            absenceResultsHeader.visibility = View.GONE
        }
    }

    /**
     * Wraps the employee lookup in a Single. With no subscribeOn, the body runs on the subscribing
     * thread when subscribe is called; the text watcher calls it on the UI thread, so touching
     * views here is allowed. The emitted boolean says whether any row was added, but the text
     * watcher's subscriber ignores it and reads searchReturnsResults instead.
     */
    internal fun searchAndPopulateDirectory(searchString: String): Single<Boolean> {
        return Single.create { emitter ->
            val cachedEmployees = employeeService.cachedEmployees
            // With no cache there are no directory rows: the header is hidden and false is
            // emitted.
            if (cachedEmployees == null) {
                directoryResultsHeader.visibility = View.GONE
                emitter.onSuccess(false)

            } else {
                // Only employees whose first or last name matches are listed (the employee model
                // holds the names). If none does, the Single emits false without building any views.
                val empResults = cachedEmployees.filter { employee ->
                    (employee.firstName ?: "").lowercase().contains(searchString) ||
                            (employee.lastName ?: "").lowercase().contains(searchString)
                }

                if (empResults.isNotEmpty()) {
                    val employeeSearchResults: ArrayList<DirectorySearchResult> = ArrayList()

                    employeeSearchResults.addAll(
                        empResults
                            .map {
                                // The display name joins first and last name with a space,
                                // treating a null part as empty, so a missing first name gives a
                                // leading space. The part of the name that matches the query is
                                // bolded.
                                DirectorySearchResult(this, "${it.firstName ?: ""} ${it.lastName ?: ""}", it).apply {
                                    applyMatchingStringFormatting(searchString)
                                }
                            }
                    )

                    // Rows are added in the order of cachedEmployees.
                    if (employeeSearchResults.isNotEmpty()) {
                        searchReturnsResults = true
                        directoryResultsHeader.visibility = View.VISIBLE

                        employeeSearchResults.forEach { result ->
                            directorySearchItems.addView(result)
                        }

                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                } else {
                    directoryResultsHeader.visibility = View.GONE
                    emitter.onSuccess(false)
                }
            }
        }
    }

    /**
     * Shows the overlay with the no-results text and the cactus image. Section headers are left as
     * the searches set them.
     */
    internal fun setViewsToNoResults() {
        with(searchInfoContainer) {
            visibility = View.VISIBLE
            searchInfoText.textResource = R.string.no_search_results
            searchInfoImage.imageResource = R.drawable.ic_cactus
        }
    }

    /**
     * Resets the overlay to the initial prompt text and magnifying-glass image and hides every
     * section header. Result views are not removed here.
     */
    internal fun setViewsToPreSearchInfo() {
        with(searchInfoContainer) {
            visibility = View.VISIBLE
            searchInfoText.textResource = R.string.searchInfo
            searchInfoImage.imageResource = R.drawable.ic_magnifying_glass

            navigationHeader.visibility = View.GONE
            hideAllHeaders()
            searchInfoContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Empties the three result containers so the shared navigation views are detached and can be
     * added again. Headers are not touched.
     */
    fun clearAllSearchResults() {
        navSearchResultsContainer.removeAllViews()
        absencesItemsContainer.removeAllViews()
        directorySearchItems.removeAllViews()
    }

    companion object {
        // Bolds the first case-insensitive occurrence of match inside originalText
        fun createFormattedSearchString(originalText: String, match: String): Spanned {
            // match is lowercased and regex-escaped, so characters such as . or ( are taken
            // literally. The first hit in the lowercased text is then mapped back onto
            // originalText, which keeps its own casing. Example: originalText "Time Clock" with
            // match "cl" gives range 5..6, newString "Cl" and the HTML "Time <b>Cl</b>ock".
            var newString = Regex.escape(match.lowercase()).toRegex().find(originalText.lowercase(), 0)?.let {
                originalText.substring(it.range)
            }
            return if (newString != null) {
                // substringBefore and substringAfter search for the exact-cased text. Its first
                // occurrence is the spot find returned, since any earlier occurrence would have
                // been an earlier case-insensitive hit. An empty match finds an empty range at 0,
                // so the result is "<b></b>" followed by the whole text, which displays as the
                // text without bolding.
                val htmlPattern = originalText.substringBefore(newString) +
                        "<b>" +
                        newString +
                        "</b>" +
                        originalText.substringAfter(newString)
                Html.fromHtml(htmlPattern)
            } else {
                // With no hit, an empty span is returned rather than the original text.
                SpannableStringBuilder()
            }
        }
    }

    /**
     * Drives the live search from afterTextChanged; the other two callbacks do nothing.
     */
    private val searchBarEditTextListener = object : TextWatcher {
        // Blocks a new search while one is running. It is cleared in the directory subscriber,
        // which runs synchronously once the Single succeeds.
        var isSearching: Boolean = false
        override fun afterTextChanged(s: Editable) {

            // At least two characters are needed to search; empty or one-character text shows the
            // prompt instead.
            if (s.length > 1) {
                searchInfoContainer.visibility = View.GONE

                if (isSearching) {
                    return
                }
                isSearching = true

                // Clearing first detaches the navigation views and empties old rows. Resetting the
                // flag lets the three searches below report whether anything matched.
                clearAllSearchResults()
                searchReturnsResults = false

                // The query is lowercased once here; every search compares it against lowercased
                // candidate text with contains.
                val searchString = s.toString().lowercase()

                // The searches are called in the same order in which their sections are stacked.
                searchAndPopulateNavigationItems(searchString)
                searchAndPopulateAbsences(searchString)
                // The subscriber ignores the emitted value. searchReturnsResults, raised by any of
                // the three searches, chooses between hiding the overlay and navigation header and
                // showing the no-results panel.
                searchAndPopulateDirectory(searchString)
                        .subscribe { _ ->
                            if (searchReturnsResults) {
                                searchInfoContainer.visibility = View.GONE
                                navigationHeader.visibility = View.GONE
                            } else {
                                setViewsToNoResults()
                            }
                            isSearching = false
                        }
            } else {
                // Short text clears every section and brings back the prompt overlay, leaving the
                // navigation list empty.
                clearAllSearchResults()
                hideAllHeaders()
                searchInfoContainer.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * The order of steps matters. Clearing the text fires afterTextChanged with empty text, which
     * shows the prompt overlay; the full navigation list is then restored. clearFocus comes last
     * so the focus listener's lost-focus branch hides that overlay again.
     */
    val cancelButtonClicked: () -> Unit = {
        searchField.text.clear()
        cancelButton.visibility = View.GONE
        logoAndVersion.visibility = View.VISIBLE

        hideAllHeaders()
        FLViewUtils.hideKeyboard(this)
        clearAllSearchResults()

        navList.forEach {
            // Each entry gets its plain icon back and loses its bolding before being re-added in
            // navList order. clearAllSearchResults, just above, has already detached them.
            it.view.setIconToNavIcon()
            it.view.removeMatchFormatting()
            navSearchResultsContainer.addView(it.view)
        }

        searchField.clearFocus()
    }

    /**
     * When the field gains focus with fewer than two characters, the navigation list, headers and
     * logo footer are hidden and the prompt is shown, giving an empty search screen. Gaining focus
     * always shows the cancel button. Losing focus hides the overlay, but the cancel button stays
     * until cancelButtonClicked hides it.
     */
    private val searchBarFocusChangeListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus ->
            (view as EditText).run {
                if (hasFocus && length() < 2) {
                    navSearchResultsContainer.removeAllViews()
                    hideAllHeaders()
                    logoAndVersion.visibility = View.GONE
                    searchInfoContainer.visibility = View.VISIBLE
                }
            }
            if (hasFocus) {
                cancelButton.visibility = View.VISIBLE
            } else {
                searchInfoContainer.visibility = View.GONE
            }
        }


    /******************************* View Builders ***********************************/

    private fun _RelativeLayout.buildSearchContainer(): LinearLayout {

        // Builds a horizontal row in which the rounded search box has weight 10 and the cancel
        // text weight 1, so spare width is split ten to one while cancel is shown. When cancel is
        // GONE, the box takes all of the spare width.
        return linearLayout {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
            backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
            relativeLayout {
                id = View.generateViewId()

                // cornerRadius is given in pixels, so the rounding is not scaled by screen
                // density. The fill color comes from the theme's fl_background.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 24f
                    setStroke(0, FLThemeUtils.resolveResourceId(theme, R.attr.fl_background))
                    setColor(FLThemeUtils.resolveColorStateList(resources, theme, R.attr.fl_background))
                }

                // The search glyph is drawn as text, using the typeface FLTypefaceManager
                // supplies.
                val searchIcon = textView {
                    id = View.generateViewId()
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                    textSize = 15f
                    typeface = FLTypefaceManager.getFontAwesomeFiveLight(context)
                    setText(R.string.fl_search)
                }.lparams {
                    alignParentLeft()
                    centerVertically()
                    leftMargin = dip(8)
                    topMargin = dip(2)
                    bottomMargin = dip(2)
                }

                // Both the text watcher and the focus listener are attached here, so this field is
                // the input that drives the whole search.
                searchField = editText {
                    id = View.generateViewId()
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                    textSize = 15f
                    hintResource = R.string.global_search_hint
                    hintTextColor = FLThemeUtils.resolveColor(theme, R.attr.gray5)
                    backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.transparent)
                    addTextChangedListener(searchBarEditTextListener)
                    onFocusChangeListener = searchBarFocusChangeListener

                }.lparams {
                    rightOf(searchIcon)
                    leftMargin = dip(8)
                    topMargin = dip(2)
                    bottomMargin = dip(2)
                }
            }.lparams {
                weight = 10f
                topMargin = dip(12)
                leftMargin = dip(12)
                rightMargin = dip(12)
                bottomMargin = dip(12)
            }

            // Hidden until the field gains focus. Clicks go through FLViewUtils.clickWithDebounce
            // to cancelButtonClicked.
            cancelButton = textView {
                id = View.generateViewId()
                backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
                textSize = 15f
                textResource = R.string.cancel_button_text
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.linkText)
                visibility = View.GONE

                with(FLViewUtils) {
                    clickWithDebounce { cancelButtonClicked() }
                }
            }.lparams {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
                topMargin = dip(4)
                bottomMargin = dip(4)
                rightMargin = dip(8)
            }
        }
    }

    private fun _FrameLayout.buildSearchInfoContainer(): RelativeLayout {
        // Starts GONE. setViewsToNoResults and setViewsToPreSearchInfo swap its text and image,
        // while the watcher, the focus listener and the cancel flow flip its visibility.
        return relativeLayout {
            id = View.generateViewId()
            visibility = View.GONE

            searchInfoText = textView {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)
                textSize = 19f
                textResource = R.string.searchInfo
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }.lparams {
                centerHorizontally()
            }

            searchInfoImage = imageView {
                id = View.generateViewId()
                imageResource = R.drawable.ic_magnifying_glass
            }.lparams(width = matchParent) {
                below(searchInfoText)
                centerHorizontally()
                topMargin = dip(12)
            }
        }
    }

    private fun _LinearLayout.buildInitialNavItems(): LinearLayout {
        // navList is emptied first so that building the menu again does not duplicate entries.
        navList.clear()

        return verticalLayout {
            id = View.generateViewId()
            // navigationHeader is assigned this wrapping relative layout rather than the label
            // inside it, so later visibility changes act on the wrapper.
            relativeLayout {
                textView {
                    id = View.generateViewId()
                    backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)
                    textSize = 17f
                    textResource = R.string.navigation
                    visibility = View.GONE
                }.lparams {
                    alignParentLeft()
                    alignParentBottom()
                    topMargin = dip(24)
                    bottomMargin = dip(8)
                    leftMargin = dip(12)
                }
                navigationHeader = this
            }

            // Entries are created with this inner layout as receiver, in display order: home
            // first, then people, absences, approvals, time clock and timesheets as access allows,
            // then jobs, calendar and insights per the intent flags, then the fixed entries, with
            // one more optional entry last. The layout itself becomes navSearchResultsContainer.
            verticalLayout {
                val loginProfile = sessionStorageService.loginProfile
                val userProducts = userProductsService.selectedAppUser?.type

                //This should always be the first item to be displayed for user flows
                navList.add(NavigationSearchItem(NavigationType.HOME, homeNavigationItem()))

                // People is listed only with employee-center access.
                if (userProductsService.hasEmployeeCenterAccess) {
                    navList.add(
                        NavigationSearchItem(
                            NavigationType.PEOPLE,
                            directoryNavigationItem()
                        )
                    )
                }

                // Without a login profile, none of the profile-based entries are added. Admins get
                // admin absences and approvals; otherwise only the absence-and-time employee type
                // gets the employee absences entry.
                loginProfile?.let {
                    if (sessionStorageService.loginProfile.isAdmin) {
                        navList.add(
                            NavigationSearchItem(
                                NavigationType.ADMIN_ABSENCES,
                                adminAbsencesNavigationItem()
                            )
                        )
                        navList.add(
                            NavigationSearchItem(
                                NavigationType.APPROVALS,
                                adminApprovalsNavigationItem()
                            )
                        )
                    } else if (userProducts == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE) {
                        navList.add(
                            NavigationSearchItem(
                                NavigationType.EMPLOYEE_ABSENCES,
                                absencesNavigationItem()
                            )
                        )
                    }

                    // Time clock and timesheets follow their profile flags, independently of the
                    // admin check.
                    if (sessionStorageService.loginProfile.hasTimeClock) {
                        navList.add(
                            NavigationSearchItem(
                                NavigationType.TIMECLOCK,
                                timeClockNavigationItem()
                            )
                        )
                    }

                    if (sessionStorageService.loginProfile.hasTimesheets) {
                        navList.add(
                            NavigationSearchItem(
                                NavigationType.TIMESHEETS,
                                timeSheetsNavigationItem()
                            )
                        )
                    }

                }

                // These optional entries depend only on the intent extras read in onCreate.
                if (shouldShowAvailableJobs) {
                    navList.add(
                        NavigationSearchItem(
                            NavigationType.AVAILABLE_JOBS,
                            availableJobsNavigationItem()
                        )
                    )
                }

                if (shouldShowCalendar) navList.add(
                    NavigationSearchItem(
                        NavigationType.CALENDAR,
                        calendarNavigationItem()
                    )
                )

                if (shouldShowInsights) {
                    navList.add(
                        NavigationSearchItem(
                            NavigationType.INSIGHTS,
                            insightsNavigationItem()
                        )
                    )
                }

                // Inbox, help center, settings, feedback, privacy policy and visit website are
                // added whenever the menu is built.
                navList.add(NavigationSearchItem(NavigationType.INBOX, inboxNavigationItem()))
                navList.add(
                    NavigationSearchItem(
                        NavigationType.HELPCENTER,
                        helpCenterNavigationItem()
                    )
                )
                navList.add(
                    NavigationSearchItem(
                        NavigationType.SETTINGS,
                        settingsNavigationItem()
                    )
                )
                navList.add(
                    NavigationSearchItem(
                        NavigationType.FEEDBACK,
                        feedbackNavigationItem()
                    )
                )
                navList.add(
                    NavigationSearchItem(
                        NavigationType.PRIVACY_POLICY,
                        privacyPolicyNavigationItem()
                    )
                )
                navList.add(
                    NavigationSearchItem(
                        NavigationType.VISIT_WEBSITE,
                        visitWebsiteNavigationItem()
                    )
                )
                // The last optional entry, added only when its intent extra was true.
                if (shouldShowWagestream) {
                    navList.add(NavigationSearchItem(NavigationType.WAGESTREAM, wagestreamNavigationItem()))
                }
                navSearchResultsContainer = this
            }

            // The logo footer sits under the navigation list. It is hidden when the field gains
            // focus with short text and shown again on cancel.
            logoAndVersion = buildLogoAndVersion().lparams {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = dip(24)
                topMargin = dip(24)
            }
        }
    }

    /**
     * A header plus an inner list. searchAndPopulateAbsences toggles the header and appends rows
     * to the inner list, and clearAllSearchResults empties it.
     */
    private fun _LinearLayout.buildAbsenceItemsContainer(): LinearLayout {
        return verticalLayout {
            absenceResultsHeader = textView {
                id = View.generateViewId()
                backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)
                textSize = 17f
                textResource = R.string.absences
                visibility = View.GONE
            }.lparams {
                topMargin = dip(24)
                bottomMargin = dip(8)
                leftMargin = dip(12)
            }

            verticalLayout {
                absencesItemsContainer = this
            }.lparams(matchParent)
        }
    }

    /**
     * Same shape as the absence section. searchAndPopulateDirectory toggles this header and fills
     * directorySearchItems.
     */
    private fun _LinearLayout.buildDirectorySearchContainer(): LinearLayout {
        return verticalLayout {
            directoryResultsHeader = textView {
                id = View.generateViewId()
                backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)
                textSize = 17f
                textResource = R.string.people
                visibility = View.GONE
            }.lparams {
                topMargin = dip(24)
                bottomMargin = dip(8)
                leftMargin = dip(12)
            }

            verticalLayout {
                directorySearchItems = this
            }.lparams(matchParent)
        }
    }

    private fun _LinearLayout.buildLogoAndVersion(): LinearLayout {
        return verticalLayout {
            // The footer text is "v" plus versionName, then a space and the integer versionCode.
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            val version = Integer.toString(packageManager.getPackageInfo(packageName, 0).versionCode)

            imageView {
                id = View.generateViewId()
                backgroundResource = R.drawable.ic_logo_gray
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                scaleType = ImageView.ScaleType.FIT_XY
                // A long press on the logo opens DiagnosticsActivity and consumes the event.
                setOnLongClickListener {
                    val intent = Intent(this@GlobalSearchActivity, DiagnosticsActivity::class.java)
                    startActivity(intent)

                    true
                }
            }.lparams {
                width = dip(126)
                height = dip(35)
                gravity = Gravity.CENTER_HORIZONTAL
            }

            textView {
                text = "v$versionName $version"
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                textSize = 12f
            }.lparams {
                topMargin = dip(8)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /******************************* Navigation Items ***********************************/

    private fun _LinearLayout.insightsNavigationItem(): NavigationItem {
        // Each factory builds one entry on the receiver layout from an icon string resource, a
        // title and a click action. The trailing empty block adds no extra setup.
        return navigationItem(
            icon = R.string.fl_chart_line,
            title = R.string.insights,
            onClickListener = { loadInsights() }
        ) {}
    }

    /**
     * Tapping calls loadFeedback.
     */
    private fun _LinearLayout.feedbackNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.comment,
            title = R.string.feedback,
            onClickListener = { loadFeedback() }
        ) {}
    }

    /**
     * Opens the help-center URL from string resources in whichever app handles ACTION_VIEW.
     */
    private fun _LinearLayout.helpCenterNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.fl_question,
            title = R.string.help_center,
            onClickListener = {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(getString(R.string.help_center_url))
                }
                startActivity(intent)
            }
        ) {}
    }

    /**
     * Tapping calls loadSettings.
     */
    private fun _LinearLayout.settingsNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.gear,
            title = R.string.settings,
            onClickListener = { loadSettings() }
        ) {}
    }

    private fun _LinearLayout.inboxNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.inbox_icon,
            title = R.string.inbox,
            onClickListener = { loadInbox() }
        ) {}
    }

    private fun _LinearLayout.calendarNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.calendar_menu_icon,
            title = R.string.calendar,
            onClickListener = { loadCalendar() }
        ) {}
    }

    private fun _LinearLayout.availableJobsNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.fl_apple,
            title = R.string.available_jobs,
            onClickListener = { loadJobList() }
        ) {}
    }

    private fun _LinearLayout.timeSheetsNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.user_clock,
            title = R.string.timesheets,
            onClickListener = { loadTimesheets() }
        ) {}
    }

    private fun _LinearLayout.timeClockNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.fl_clock,
            title = R.string.time_clock,
            onClickListener = { loadTimeClock() }
        ) {}
    }

    /**
     * Shares its icon and title with the employee absences entry but calls loadAdminAbsences. Only
     * one of the two is ever added to navList.
     */
    private fun _LinearLayout.adminAbsencesNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.fl_calendar,
            title = R.string.absences,
            onClickListener = { loadAdminAbsences() }
        ) {}
    }

    /**
     * Admin-only; tapping calls loadApprovals.
     */
    private fun _LinearLayout.adminApprovalsNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.clipboard,
            title = R.string.approvals,
            onClickListener = { loadApprovals() }
        ) {}
    }

    /**
     * Added only for the absence-and-time employee type when the user is not an admin.
     */
    private fun _LinearLayout.absencesNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.fl_calendar,
            title = R.string.absences,
            onClickListener = { loadAbsences() }
        ) {}
    }

    private fun _LinearLayout.directoryNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.users,
            title = R.string.people,
            onClickListener = { loadDirectory() }
        ) {}
    }

    /**
     * The only entry created with bolded = true.
     */
    private fun _LinearLayout.homeNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.home_icon,
            title = R.string.home,
            bolded = true,
            onClickListener = { loadHome() }
        ) {}
    }

    private fun _LinearLayout.privacyPolicyNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.privacy_policy_icon,
            title = R.string.privacy_policy,
            onClickListener = { openPrivacyPolicy() }
        ) {}
    }

    private fun _LinearLayout.visitWebsiteNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.visit_website_icon,
            title = R.string.visit_website,
            onClickListener = { openWebsite() }
        ) {}
    }

    /**
     * Starts the web-view activity and then sends the menu tracking event.
     */
    private fun _LinearLayout.wagestreamNavigationItem(): NavigationItem {
        return navigationItem(
            icon = R.string.fl_circle,
            title = R.string.wagestream,
            onClickListener = {
                startActivity(Intent(this@GlobalSearchActivity, WagestreamWebViewActivity::class.java))
                sendEvent(R.string.event_Wagestream_Menu)
            }
        ) {}
    }
}
