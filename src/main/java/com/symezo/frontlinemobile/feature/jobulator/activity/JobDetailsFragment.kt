/*
 * Shows one job listing, passed in through the fragment arguments, as either an open offer or an
 * accepted job, and lets the user act on it. onAttach pulls the services from the application's
 * component, onCreate reads the listing and the accepted flag, and onViewCreated assigns the view
 * fields and observers before bindJobDetails fills the views and showAttachments starts the file
 * fetch. Notes, calendar queries and calendar writes run as RxJava work on the io scheduler, are
 * delivered on the main thread, and all go into one CompositeDisposable that is cleared in
 * onDestroy. Adding to the calendar goes from the permission request to the calendar query, then
 * an optional account picker, then a CalendarSyncTask.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.TokenCallback
import com.google.android.gms.common.ConnectionResult
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.common.view.AppToast
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.common.service.calendar.DeviceCalendar
import com.symezo.common.service.calendar.DeviceCalendarEvent
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobDetailsDayAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListingUtils
import com.symezo.frontlinemobile.feature.jobulator.model.GetFilesState
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.FilesTokenCallback
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.JobDetailsViewModel
import com.symezo.frontlinemobile.service.CalendarSyncTask
import com.symezo.frontlinemobile.service.DeviceCalendarService
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.JobulatorServiceHolder
import com.symezo.frontlinemobile.service.PlayServicesAvailability
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.feature.jobulator.model.JobNotes
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge
import app.analytics.AnalyticsLogger
import com.symezo.frontlinemobile.util.CompatUtils
import com.symezo.frontlinemobile.util.dialPhoneNumber
import com.symezo.frontlinemobile.view.FLProgressDialog
import com.symezo.frontlinemobile.databinding.JobDetailLayoutBinding
import app.util.DateUtils
import app.diagnostics5.SdkHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.symezo.frontlinemobile.calendar.ContentResolverFactory
import java.util.Locale

/**
 * Implements the calendar-selection callback so that ChooseCalendarAccountDialog can hand the
 * chosen calendar back to addEventsToCalendar. The host is either JobDetailsActivity or a
 * JobDetailsBottomSheetFragment parent, which dismissHost and onDetach tell apart with type
 * checks.
 */
class JobDetailsFragment : BaseFragment(), ChooseCalendarAccountDialog.OnCalendarSelectedListener {
    /**
     * The services are lateinit and are assigned only in onAttach, and only when the activity's
     * application is an FLApplication. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceCalendarService: DeviceCalendarService
    lateinit var contentResolverFactory: ContentResolverFactory
    lateinit var googleApiService: PlayServicesAvailability
    lateinit var jobulatorService: JobulatorService
    lateinit var jobulatorServiceCoordinator: JobulatorServiceHolder
    lateinit var tokenManager: TokenManager
    lateinit var permissionCheckerBridge: PermissionCheckerBridge
    lateinit var analyticsLogger: AnalyticsLogger
    lateinit var sessionStorageService: SessionStorageService
    lateinit var sharedPreferencesService: PreferencesStore
    lateinit var userProductsService: UserProductsService

    /**
     * Created in onCreateView. The view fields below are assigned from it in onViewCreated, so
     * bindJobDetails and showAttachments may only run after that.
     */
    private lateinit var binding: JobDetailLayoutBinding
    internal lateinit var jobDetailsViewModel: JobDetailsViewModel
    internal lateinit var jobListing: JobListing
    private lateinit var daysList: RecyclerView
    private lateinit var title: TextView
    private lateinit var overviewCard: LinearLayout
    internal lateinit var progressDialog: FLProgressDialog
    /**
     * Read from the "isAcceptedJob" argument. It switches the header between the accept/reject
     * buttons and the confirmation details, is passed to the day adapter, and gates the
     * attachments and the wage widget.
     */
    internal var accepted = false

    private lateinit var icon: ImageView
    private lateinit var durationType: TextView
    private lateinit var date: TextView
    private lateinit var workerName: TextView
    private lateinit var location: TextView
    private lateinit var acceptButton: RelativeLayout
    private lateinit var notesContainer: LinearLayout
    internal lateinit var notesText: TextView
    private lateinit var rejectButton: RelativeLayout
    internal lateinit var progressBar: FLProgressBar
    private lateinit var acceptRejectContainer: RelativeLayout
    private lateinit var acceptedDetails: RelativeLayout
    private lateinit var tvAcceptedConfNo: TextView
    private lateinit var addToCalendarButton: LinearLayout
    private lateinit var addToCalendarIcon: TextView
    private lateinit var learnMoreTv: TextView
    private lateinit var dismissTv: TextView
    internal lateinit var wageStreamLayout: RelativeLayout

    /**
     * Holds the notes request, the calendar query, the calendar sync and the file-token work, so
     * one clear in onDestroy disposes all of them.
     */
    internal val disposable = CompositeDisposable()

    // Set when leaving to create a calendar account, so the calendars are reloaded on return
    internal var pendingRefresh: Boolean = false
    // Attachment whose download failed once and waits for the token refresh before one retry
    internal var pendingAttachmentId: Int? = null
    /**
     * Compose state read inside setContent in showAttachments, so each assignment from the
     * filesState observer recomposes AttachmentsStateRenderer. It stays null until the view model
     * emits.
     */
    internal var attachmentsState by mutableStateOf<GetFilesState?>(null)

    /**
     * Does nothing if the number is null or the fragment has no context.
     */
    private val phoneClickListener = object : JobDetailsDayAdapter.DayClickHandler {
        override fun onPhoneNumberClicked(phoneNumber: String?) {
            context?.let {
                phoneNumber?.let { number -> dialPhoneNumber(it, number) }
            }
        }
    }

    /**
     * The icon and the button share this listener. It asks for calendar read and write together,
     * because adding events needs both.
     */
    private val addToCalendarClickListener = View.OnClickListener {
        calendarPermissionLauncher.launch(
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        )
    }

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment reaches CREATED. The calendars load only when every requested permission came
     * back granted.
     */
    internal val calendarPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                loadDeviceCalendars()
            }
        }

    /**
     * progressDialog is a view inside this layout rather than a window, so hiding it only changes
     * its visibility.
     */
    fun hideProgressDialog() {
        progressDialog.visibility = View.GONE
    }

    override fun getTrackingScreenName(): String {
        return getString(R.string.job_detail_activity_tracking_screen_name)
    }

    /**
     * Closes whichever container holds this fragment: it finishes a JobDetailsActivity host or
     * dismisses a bottom-sheet parent, and does nothing for any other host.
     */
    internal fun dismissHost() {
        if (activity is JobDetailsActivity) {
            activity?.finish()
        } else if (parentFragment is JobDetailsBottomSheetFragment) {
            val sheet = parentFragment as? JobDetailsBottomSheetFragment
            sheet?.dismiss()
        }
    }

    internal fun setAttachmentsVisible(visible: Boolean) {
        binding.jobDetailLlAttachments.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Fills every view from jobListing and accepted. showSuccessDialog only matters for accepted
     * jobs; onViewCreated passes false.
     */
    fun bindJobDetails(showSuccessDialog: Boolean) {
        val adapter = context?.let {
            JobDetailsDayAdapter(
                it, jobListing.days,
                jobListing.worker,
                phoneClickListener, this.accepted
            )
        }
        daysList.adapter = adapter

        // jobTitle falls back to an empty string so that the accessibility format below gets no
        // null in its title slot.
        var jobTitle = jobListing.worker.title
        if (!jobTitle.isNullOrEmpty()) {
            title.visibility = View.VISIBLE
            title.text = jobTitle
        } else {
            title.visibility = View.GONE
            jobTitle = ""
        }

        val context = context
        icon.setImageResource(
            JobListingUtils.resolveShiftIcon(
                jobListing,
                context?.theme,
            )
        )
        durationType.setText(JobListingUtils.getShiftLabelRes(jobListing))

        // Days are compared by local date only, so a start and an end at different hours of the
        // same day still count as a single day. "MMMM d" is the short header form, while "dd" in
        // the long form pads the day to two digits.
        val isMultiDay = jobListing.startDate.toLocalDate() != jobListing.endDate.toLocalDate()
        val dateRange: String
        val jobDate: String
        // jobDate fills the visible date field; dateRange is used only in the card's content
        // description further down.
        if (!isMultiDay) {
            jobDate = DateUtils.formatDateTime(jobListing.startDate, "MMMM d")!!
            dateRange = String.format(
                getString(R.string.single_day_format),
                DateUtils.formatDateTime(jobListing.startDate, "EEEE, MMMM dd, yyyy")
            )
        } else {
            jobDate = String.format(
                Locale.getDefault(),
                getString(R.string.multi_day_job_date_range_format),
                DateUtils.formatDateTime(jobListing.startDate, "MMMM d"),
                DateUtils.formatDateTime(jobListing.endDate, "MMMM d")
            )
            dateRange = String.format(
                getString(R.string.multiday_format),
                DateUtils.formatDateTime(jobListing.startDate, "EEEE, MMMM dd, yyyy"),
                DateUtils.formatDateTime(jobListing.endDate, "EEEE, MMMM dd, yyyy")
            )
        }

        date.text = jobDate
        workerName.text = SdkHelper.getTrimmedFullName(jobListing.worker)
        location.text = jobListing.tenant.name

        // An open offer shows the accept/reject buttons and hides the confirmation and cancel
        // controls; an accepted job shows the reverse.
        if (!accepted) {
            acceptRejectContainer.visibility = View.VISIBLE
            acceptedDetails.visibility = View.GONE
            binding.btCancelScheduledJob.visibility = View.GONE
        } else {
            if (showSuccessDialog) {
                if (context != null) {
                    val successTitle = getString(R.string.success)
                    val successMessage = getString(R.string.you_have_successfully)
                    val okay = getString(R.string.okay)
                    AlertDialog.Builder(context)
                        .setTitle(successTitle)
                        .setMessage(successMessage)
                        .setPositiveButton(okay) { dialog, _ -> dialog.dismiss() }
                        .setNegativeButton("") { _, _ -> }
                        .create()
                        .show()
                }
            }
            acceptRejectContainer.visibility = View.GONE
            acceptedDetails.visibility = View.VISIBLE
            // The conf_num text is joined straight to vacancyId, so any spacing has to come from
            // the resource. For example, vacancyId 4521 is appended right after that text.
            val confirmationNumber = context?.let {
                it.getString(R.string.conf_num) + jobListing.vacancyId
            }
            tvAcceptedConfNo.text = confirmationNumber
            binding.btCancelScheduledJob.visibility = View.VISIBLE
        }

        // Notes are requested only when the listing says it has them, and only after an auth token
        // arrives, because the network call needs the authorization header built from that token.
        if (jobListing.hasNotes) {
            tokenManager.requestAuthTokens(object : TokenCallback {
                override fun onTokenReceived(authResponse: TokenResponseVO) {
                    val service = jobulatorService
                    val vacancyId = jobListing.vacancyId
                    // The cache lives on the shared JobulatorService and is keyed by vacancyId, so
                    // it outlives this fragment; a hit skips the network through Single.just.
                    val cachedNotes = service.jobNotesCache[vacancyId]
                    // Notes are cached per vacancy so they are only fetched once
                    val notesSource: Single<JobNotes?> = if (cachedNotes != null) {
                        Single.just(cachedNotes)
                    } else {
                        service.jobulatorAPI.getNotes(service.networkHeaderManager.buildAuthorizationHeader(authResponse), vacancyId)
                    }
                    disposable.add(
                        notesSource
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess { notes -> service.jobNotesCache[vacancyId] = notes }
                            .subscribe({ notes ->
                                if (!TextUtils.isEmpty(notes?.notes)) {
                                    notesText.visibility = View.VISIBLE
                                    notesText.text = notes?.notes
                                } else {
                                    notesContainer.visibility = View.GONE
                                }
                            }, {
                                notesContainer.visibility = View.GONE
                            })
                    )
                }
            })
        } else {
            notesContainer.visibility = View.GONE
        }

        // Gives screen readers one sentence for the whole card. It reads durationType.text and
        // workerName.text, so it has to run after those are set above.
        val detailedCardDescription = String.format(
            getString(R.string.day_card_format), durationType.text,
            jobTitle, dateRange, workerName.text, jobListing.tenant.name
        )
        overviewCard.contentDescription = detailedCardDescription

        // A null wagestream counts as no access. The widget shows only when there is access, the
        // user has not dismissed it under the same key that the dismiss listener writes, and the
        // job is accepted.
        val wagestream = sessionStorageService.getWagestream()
        val hasAccess = wagestream?.hasAccess ?: false
        val widgetDismissed = sharedPreferencesService.getBoolean("job detailswidgetDismissed")
        wageStreamLayout.visibility = if (hasAccess && !widgetDismissed && accepted) View.VISIBLE else View.GONE
    }

    /**
     * If the application is not an FLApplication, nothing is assigned. ContentResolverFactory and
     * PermissionCheckerBridge are built directly here, while the other services come from the
     * component's providers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = activity?.application as? FLApplication
        if (application != null) {
            val container = application.mainComponent
            analyticsService = container.analyticsServiceProvider.get()
            analyticsLogger = container.analyticsLoggerProvider.get()
            tokenManager = container.tokenManagerProvider.get()
            deviceCalendarService = container.deviceCalendarReaderProvider.get()
            contentResolverFactory = ContentResolverFactory.getInstance()
            googleApiService = container.playServicesAvailabilityProvider.get()
            jobulatorService = container.jobulatorServiceProvider.get()
            jobulatorServiceCoordinator = container.jobulatorServiceHolderProvider.get()
            permissionCheckerBridge = PermissionCheckerBridge(application)
            sessionStorageService = container.sessionStorageServiceProvider.get()
            sharedPreferencesService = container.preferencesStoreProvider.get()
            userProductsService = container.userProductsServiceProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers must put a JobListing under "jobListingDetail"; the cast to JobListing has no
        // fallback.
        jobListing = arguments?.let {
            CompatUtils.getSerializableCompat(
                it,
                "jobListingDetail",
                JobListing::class.java
            )
        } as JobListing
        // Defaults to false when the arguments or the key are missing. The analytics event is sent
        // only for accepted jobs.
        accepted = arguments?.getBoolean("isAcceptedJob", false) ?: false
        if (accepted) {
            (activity as? BaseActivity)?.trackEventWithOrgId(R.string.analytics_ScheduledJobDetail)
        }

        // Scoped to this fragment, so the view model and its LiveData survive a recreated view and
        // configuration changes.
        jobDetailsViewModel = ViewModelProvider(this)[JobDetailsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = JobDetailLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Disposes every outstanding request so that none of their callbacks touches the views after
     * destruction. clear, unlike dispose, leaves the container usable.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    /**
     * With an activity host, detaching this fragment also closes the screen.
     */
    override fun onDetach() {
        super.onDetach()
        if (activity is JobDetailsActivity) {
            activity?.finish()
        }
    }

    /**
     * Pairs with the add-account button in loadDeviceCalendars. The flag is reset before loading,
     * so later resumes do not reload again.
     */
    override fun onResume() {
        super.onResume()

        if (pendingRefresh) {
            pendingRefresh = false
            loadDeviceCalendars()
        }
    }

    /**
     * The view fields have to be assigned before bindJobDetails runs at the end, because it reads
     * all of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentDescription = context?.let {
            it.getString(R.string.conf_num_accessable) + jobListing.vacancyId
        }
        binding.jobDetailTvAcceptedConfNo.contentDescription = contentDescription
        rejectButton = binding.jobDetailRejectButtonLayout
        acceptButton = binding.jobDetailAcceptButtonLayout
        tvAcceptedConfNo = binding.jobDetailTvAcceptedConfNo
        overviewCard = binding.jobDetailOverviewCard
        title = binding.jobDetailTitleTextView
        icon = binding.jobDetailDurationImageView
        durationType = binding.jobDetailDurationType
        date = binding.jobDetailDateTextView
        workerName = binding.jobDetailWorkerNameTextView
        location = binding.jobDetailLocationTextView
        notesText = binding.jobDetailNotesTextView
        daysList = binding.jobDetailDaysList
        progressDialog = binding.jobDetailProgressDialog
        notesContainer = binding.jobDetailNotesContainer
        acceptRejectContainer = binding.jobDetailAcceptRejectContainer
        acceptedDetails = binding.jobDetailAcceptedDetails
        addToCalendarIcon = binding.jobDetailAddToCalendarIcon
        addToCalendarButton = binding.jobDetailAddToCalendarButton
        progressBar = binding.jobDetailProgressBar
        val wageStreamBinding = binding.includeWageStreamJobDetails
        wageStreamLayout = wageStreamBinding.rlWageStreamJobDetailsParent
        learnMoreTv = wageStreamBinding.tvWageStreamJobDetailsLearnMore
        dismissTv = wageStreamBinding.tvWageStreamJobDetailsDismiss

        // filesState drives the Compose renderer through attachmentsState, and attachmentsVisible
        // toggles the attachment container. Both observe viewLifecycleOwner, so they stop when the
        // view is destroyed.
        jobDetailsViewModel.filesState.observe(viewLifecycleOwner) { state ->
            attachmentsState = state
        }
        jobDetailsViewModel.attachmentsVisible.observe(viewLifecycleOwner) { visible ->
            setAttachmentsVisible(visible)
        }
        // Each downloadState emission is passed to a DownloadStateObserver that holds this
        // fragment.
        val onDownloadState = DownloadStateObserver(this)
        jobDetailsViewModel.downloadState.observe(viewLifecycleOwner) { state -> onDownloadState(state) }
        // Vertical scrolling is turned off on the days list, so the list's parent handles
        // scrolling.
        daysList.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
        // Writes the same preference key that bindJobDetails reads, so the widget stays hidden on
        // later bindings and screens.
        dismissTv.setOnClickListener {
            sharedPreferencesService.putBoolean2("job detailswidgetDismissed", true)
            wageStreamLayout.visibility = View.GONE
        }
        // Learn more opens the Wagestream page; accept, reject and cancel each ask for
        // confirmation first and then send the request with a fresh token.
        learnMoreTv.setOnClickListener(JobDetailsClickListener2(this, 0))
        acceptButton.setOnClickListener(JobDetailsClickListener(this, 2))
        rejectButton.setOnClickListener(JobDetailsClickListener2(this, 1))

        // With no context the result is null, which is neither SERVICE_INVALID nor
        // SERVICE_MISSING, so the calendar controls show. Any other code, such as one that asks
        // for an update, also shows them; listeners are removed only when hiding.
        val playServicesResult = context?.let { googleApiService.googleApiAvailability.isGooglePlayServicesAvailable(it) }
        if (playServicesResult != ConnectionResult.SERVICE_INVALID && playServicesResult != ConnectionResult.SERVICE_MISSING) {
            addToCalendarIcon.visibility = View.VISIBLE
            addToCalendarButton.visibility = View.VISIBLE
            addToCalendarIcon.setOnClickListener(addToCalendarClickListener)
            addToCalendarButton.setOnClickListener(addToCalendarClickListener)
        } else {
            addToCalendarIcon.visibility = View.GONE
            addToCalendarButton.visibility = View.GONE
            addToCalendarIcon.setOnClickListener(null)
            addToCalendarButton.setOnClickListener(null)
        }
        // The cancel button's visibility is set in bindJobDetails; only its listener is attached
        // here.
        binding.btCancelScheduledJob.setOnClickListener(JobDetailsClickListener(this, 3))
        // Binding comes last, after every view field and listener is in place, and showAttachments
        // then starts the file fetch.
        bindJobDetails(false)
        showAttachments()
    }

    /**
     * Must be called while the fragment is attached, because requireContext throws otherwise. One
     * calendar is used directly, several open the picker with this fragment as the listener, and
     * none offers the add-account screen.
     */
    fun loadDeviceCalendars() {
        val observer = deviceCalendarService.getDeviceCalendars(requireContext().contentResolver)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ calendars ->
                if (!calendars.isNullOrEmpty()) {
                    if (calendars.size == 1) {
                        addEventsToCalendar(calendars[0])
                    } else {
                        val dialog = ChooseCalendarAccountDialog()
                        context?.let {
                            dialog.adapter = dialog.CalendarAccountAdapter(it, calendars)
                        }
                        dialog.calendarSelectionListener = this
                        dialog.show(parentFragmentManager, "calendars")
                    }
                } else {
                    val context = context
                    if (context != null) {
                        AlertDialog.Builder(context)
                            .setTitle(R.string.no_calendar_accounts_on_device_title)
                            .setMessage(R.string.no_calendar_accounts_on_device_message)
                            .setPositiveButton(R.string.create_calendar_account_button) { _, _ ->
                                pendingRefresh = true
                                // pendingRefresh was set just before this, so onResume reloads the
                                // calendars when the user returns from account settings.
                                context.startActivity(Intent(Settings.ACTION_ADD_ACCOUNT))
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()
                    }
                }
            }, { error ->
                error.localizedMessage?.let { message ->
                    context?.let {
                        AppToast.showTextToast(it, message, 1)
                    }
                }
            })
        disposable.add(observer)
    }

    override fun onCalendarSelected(deviceCalendar: DeviceCalendar) {
        addEventsToCalendar(deviceCalendar)
    }

    /**
     * Builds one event per job day from the worker, institution and tenant, then writes them all
     * to the chosen calendar. Nothing happens without a context, and null days give an empty event
     * list.
     */
    fun addEventsToCalendar(deviceCalendar: DeviceCalendar) {
        val context = context
        if (context != null) {
            val calendarService = deviceCalendarService
            val resolverHelper = context.contentResolver
            val listing = jobListing
            val events = ArrayList<DeviceCalendarEvent>()
            listing.days?.forEach { day ->
                val (startTime, _, endTime, _, institution) = day
                val event = DeviceCalendarEvent()
                event.beginTime = startTime.toDateTime()
                event.endTime = endTime.toDateTime()
                val firstName = listing.worker.firstName ?: ""
                val lastName = listing.worker.lastName ?: ""
                val isTitleEmpty = TextUtils.isEmpty(listing.worker.title)
                val serviceContext = calendarService.flApplication
                // With no worker title, the two-argument format holds the names only; otherwise
                // the title is added as a third argument. Either way, vacancyId 4521 makes the
                // title end in ", Conf. #: 4521".
                if (isTitleEmpty) {
                    event.title = String.format(
                        Locale.getDefault(),
                        serviceContext.applicationContext.getString(R.string.calendar_title_first_lastName),
                        firstName, lastName
                    )
                } else {
                    event.title = String.format(
                        Locale.getDefault(),
                        serviceContext.applicationContext.getString(R.string.calendar_title),
                        firstName, lastName, listing.worker.title
                    )
                }
                event.title = event.title + ", Conf. #: " + listing.vacancyId
                event.description = institution.name
                // Combines the institution name and the tenant name using the calendar_location
                // format.
                event.location = String.format(
                    Locale.getDefault(),
                    serviceContext.applicationContext.getString(R.string.calendar_location),
                    institution.name, listing.tenant.name
                )
                events.add(event)
            }
            // The sync task is the subscribe body of Single.create and runs on the io scheduler.
            // Success needs no UI; a failure shows its localized message as a toast.
            val syncTask = CalendarSyncTask(
                deviceCalendar,
                events,
                listing,
                calendarService,
                resolverHelper,
                0
            )
            val observer = Single.create(syncTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { error ->
                    error!!.localizedMessage?.let { message ->
                        this.context?.let {
                            AppToast.showTextToast(it, message, 1)
                        }
                    }
                })
            disposable.add(observer)
        }
    }

    /**
     * Only accepted jobs show attachments. The feature flag comes from the mobile configuration,
     * falling back to the stored "isSubstituteAttachmentEnable" preference when that flag is null,
     * and the listing must also report attachments.
     */
    fun showAttachments() {
        if (accepted) {
            val configuration = sessionStorageService.mobileConfiguration
            val attachmentsEnabled = configuration?.isSubstituteAttachmentEnable
                ?: sessionStorageService.getPreferences().getBoolean("isSubstituteAttachmentEnable", false)
            if (attachmentsEnabled) {
                if (jobListing.hasAttachments) {
                    binding.jobDetailAttachmentsCompose.apply {
                        // Strategy for when the ViewComposition is disposed
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                        )

                        // setContent reads attachmentsState, so the renderer redraws each time the
                        // filesState observer assigns it.
                        setContent {
                            AttachmentsStateRenderer(
                                state = attachmentsState,
                                onAttachmentClicked = {
                                }
                            )
                        }
                    }

                    val vacancyId = jobListing.vacancyId
                    val viewModel = jobDetailsViewModel
                    // The token is requested through the view model's token manager, and
                    // FilesTokenCallback receives the fragment's disposable, the view model and
                    // the vacancy id.
                    viewModel.tokenManager.requestAuthTokens(FilesTokenCallback(disposable, viewModel, vacancyId))
                }
            }
        }
    }
}
