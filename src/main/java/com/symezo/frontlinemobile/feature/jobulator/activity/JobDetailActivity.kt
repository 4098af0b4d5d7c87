/*
 * Shows the details of one job listing passed in through the launching intent, lets the user
 * accept it, and lets them add it as an event to a calendar on the device. onCreate injects
 * dependencies, reads the listing and its accepted flag, and builds the whole view tree with Anko,
 * keeping references to the views it later changes. Once onViewsResolved runs, it wires the click
 * handlers and calls updateUI, which fills the views and shows either the accept/reject bar or the
 * accepted-details panel. Accepting goes through the coordinator, and a success sets isAccepted
 * and recentlyAccepted and renders the screen again. The calendar path runs from the click
 * listener through the permission request, a flag that onResume reads, a calendar query, and then
 * one of three outcomes.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.Log
import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseTabBarActivity
import com.symezo.frontlinemobile.calendar.CalendarDeniedActivity
import com.symezo.frontlinemobile.calendar.ContentResolverFactory
import com.symezo.common.service.calendar.DeviceCalendar
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.events.FinishedLoadingPage
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobDetailAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapterUtils
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingInstitution
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge
import com.symezo.frontlinemobile.service.DeviceCalendarService
import com.symezo.frontlinemobile.service.GoogleApiService
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator
import com.symezo.frontlinemobile.util.UiUtils
import com.symezo.frontlinemobile.view.FLDivider
import com.symezo.frontlinemobile.view.FLProgressDialog
import com.symezo.frontlinemobile.view.NonScrollListView
import com.google.android.gms.common.ConnectionResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentStart
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.space
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.joda.time.LocalDate

/**
 * Implements ChooseCalendarDialog.Listener so that the picker shown in onMultipleCalendarsOnDevice
 * can report back through onCalendarSelected or onCalendarSelectionCanceled.
 */
class JobDetailActivity : BaseTabBarActivity(), ChooseCalendarDialog.Listener {

    /**
     * The injected services are filled by mainComponent.inject in onCreate. Reading any of them
     * before that call throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var jobulatorService: JobulatorService
    @Inject lateinit var googleApiService: GoogleApiService
    @Inject lateinit var deviceCalendarService: DeviceCalendarService
    @Inject lateinit var permissionCheckerBridge: PermissionCheckerBridge
    @Inject lateinit var contentResolverFactory: ContentResolverFactory

    /**
     * Only acceptJob uses this coordinator. It takes the success and error callbacks together with
     * the activity's disposable.
     */
    @Inject lateinit var jobulatorServiceCoordinator: JobulatorServiceCoordinator
    /**
     * Set once in onCreate from the serialized intent extra. Every method that builds text or
     * calendar events reads this field.
     */
    lateinit var jobListing: JobListing

    /**
     * Starts from the IS_ACCEPTED_JOB_LISTING extra and becomes true after a successful accept.
     * updateUI uses it to choose which bottom panel is visible, and the reject handler ignores
     * taps while it is true.
     */
    private var isAccepted: Boolean = false
    /**
     * True only when the job was accepted during this visit. onBackPressed hands this value back
     * to the caller as RECENTLY_ACCEPTED_JOB_RESULT.
     */
    var recentlyAccepted: Boolean = false

    /**
     * Set when the calendar permissions are granted and read in onResume. The calendar query is
     * therefore started when the activity next resumes, not from inside the permission callback.
     */
    private var needToGetDeviceCalendars = false
    private lateinit var acceptButton: RelativeLayout
    private lateinit var rejectButton: RelativeLayout
    private lateinit var acceptButtonLockIcon: TextView
    private lateinit var acceptButtonText: TextView

    /**
     * Shows the formatted confirmation number. updateUI fills it only when the job is accepted.
     */
    private lateinit var tvAcceptedConfNo: TextView

    /**
     * These views are assigned while the Anko tree is built in onCreate. updateUI and
     * setOnClickListeners rely on every one of them being set first.
     */
    internal lateinit var acceptRejectContainer: View
    internal lateinit var acceptedDetails: View
    internal lateinit var addToCalendarButton: View
    internal lateinit var addToCalendarIcon: View
    internal lateinit var daysList: ListView
    internal lateinit var icon: ImageView
    internal lateinit var progressbar: ProgressBar
    internal lateinit var title: TextView
    internal lateinit var durationType: TextView
    internal lateinit var date: TextView
    internal lateinit var workerName: TextView
    internal lateinit var location: TextView
    internal lateinit var notes: TextView
    internal lateinit var notesContainer: View
    /**
     * A centered overlay shown while an accept request is in flight. Both the success and the
     * error callback in acceptJob hide it again.
     */
    internal lateinit var progressDialog: FLProgressDialog

    /**
     * The header card. updateUI gives it a single combined content description, so accessibility
     * services read the whole summary as one item.
     */
    private lateinit var overviewCard: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as FLApplication).mainComponent.inject(this)

        // The cast is non-null, so launching without this extra makes the cast throw instead of
        // leaving the field empty.
        jobListing = intent.getSerializableExtra(JOB_LISTING_DETAIL_EXTRA) as JobListing
        isAccepted = intent.getBooleanExtra(IS_ACCEPTED_JOB_LISTING, false)

        // The root RelativeLayout stacks the scrolling content, two bottom-aligned panels that
        // occupy the same place, and the progress overlay. updateUI keeps exactly one of the two
        // bottom panels visible.
        relativeLayout {
            backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_background)
            scrollView {
                id = View.generateViewId()
                verticalLayout {

                    ankoView({ FLDivider(it, R.attr.fl_section_divider) }, 0) {
                        backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_section_divider)
                    }

                    verticalLayout {
                        id = View.generateViewId()
                        backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
                        verticalLayout {
                            id = View.generateViewId()
                            backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)

                            bottomPadding = dip(12)
                            leftPadding = dip(16)
                            rightPadding = dip(16)
                            topPadding = dip(12)

                            // Holds the worker title. updateUI hides this view when the title is
                            // null or empty.
                            title = textView {
                                id = R.id.JobListingDetail_Title_TextView
                                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                                textSize = 20.0f
                            }

                            linearLayout {
                                // The height is fixed at 15dp and adjustViewBounds is set, so the
                                // icon's width follows the drawable's aspect ratio.
                                icon = imageView {
                                    id = View.generateViewId()
                                    adjustViewBounds = true
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                }.lparams {
                                    height = dip(15)
                                    gravity = Gravity.CENTER_VERTICAL
                                }
                                durationType = textView {
                                    id = R.id.JobListingDetail_DurationType_TextView
                                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                                    textSize = 15.0f
                                }.lparams {
                                    leftMargin = dip(4)
                                }
                            }
                            date = textView {
                                id = R.id.JobListingDetail_Date_TextView
                                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                                textSize = 15.0f
                            }
                            workerName = textView {
                                id = R.id.JobListingDetail_WorkerName_TextView
                                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                                textSize = 15.0f
                            }
                            location = textView {
                                id = R.id.JobListingDetail_Location_TextView
                                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                                textSize = 15.0f
                            }
                        }.lparams {
                            width = matchParent
                            height = wrapContent
                        }

                        ankoView({ FLDivider(it, R.attr.fl_section_divider) }, 0) {
                            backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_section_divider)
                        }
                    }.lparams {
                        width = matchParent
                        height = matchParent
                    }.also {
                        overviewCard = it
                    }

                    // A NonScrollListView placed inside the ScrollView, built through the
                    // extension defined near the end of this class. Its adapter is replaced on
                    // every updateUI call.
                    daysList = flNonSchoolListView {
                        id = View.generateViewId()
                        // The divider is a theme-resolved colour drawable, and the spacing values
                        // that follow are raw pixels, not dip.
                        divider = ColorDrawable(ContextCompat.getColor(this@JobDetailActivity, FLThemeUtils.resolveResourceId(theme, R.attr.transparent)))
                        dividerHeight = 10
                        bottomPadding = 10
                        topPadding = 10
                    }.lparams {
                        height = matchParent
                        width = matchParent
                    }

                    // The notes section. Inside a FrameLayout, the notes text and a progress bar
                    // share the same area, and the progress bar starts as GONE.
                    verticalLayout {
                        id = View.generateViewId()
                        backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
                        bottomPadding = dip(12)
                        leftPadding = dip(16)
                        rightPadding = dip(16)
                        topPadding = dip(12)
                        textView {
                            textResource = R.string.notes
                            textSize = 15.0f
                            textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                        }
                        frameLayout {
                            notes = textView {
                                id = R.id.JobListingDetail_Notes_TextView
                                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                                textSize = 17.0f
                            }
                            progressbar = progressBar {
                                id = View.generateViewId()
                                visibility = View.GONE
                                contentDescription = getString(R.string.loading_accessibility_description)
                            }.lparams {
                                gravity = Gravity.CENTER
                            }
                        }.lparams {
                            width = matchParent
                            height = matchParent
                        }
                    }.lparams {
                        width = matchParent
                    }.also {
                        notesContainer = it
                    }
                    // Adds 74dp of blank space after the notes, because the bottom panels are
                    // aligned to the parent's bottom and drawn over the scroll view.
                    space(){
                    }.lparams {
                        height = dip(74)
                    }
                }.lparams {
                    width = matchParent
                    height = wrapContent
                }
            }.lparams {
                width = matchParent
                height = matchParent
                alignParentStart()
            }

            // The accept/reject bar. It shows while the job is not accepted and is hidden after a
            // successful accept.
            relativeLayout {
                id = View.generateViewId()
                backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
                val topDivider = ankoView({ FLDivider(it, R.attr.fl_section_divider) }, 0) {
                    id = View.generateViewId()
                    backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.fl_section_divider)
                }.lparams {
                    alignParentTop()
                }
                linearLayout {
                    id = View.generateViewId()
                    backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
                    // Reject and accept both use width 0 with weights 0.4 and 0.6. Of the row
                    // width left after the 8dp gap, for example 300dp, reject gets 120dp and
                    // accept gets 180dp.
                    relativeLayout {
                        id = RelativeLayout.generateViewId()
                        background = resources.getDrawable(FLThemeUtils.resolveResourceId(theme, R.attr.primary_button_drawable_negative), theme)
                        textView {
                            id = View.generateViewId()
                            textSize = 18f
                            textColorResource = R.color.white
                            textResource = R.string.reject
                            typeface = FLTypefaceManager.getSansSerifBold(context)
                        }.lparams {
                            centerHorizontally()
                            centerVertically()
                        }.also {
                            acceptButtonText = it
                        }
                    }.lparams {
                        weight = 0.4f
                        gravity = Gravity.CENTER
                        height = dip(50)
                        width = dip(0)
                    }.also {
                        rejectButton = it
                    }
                    relativeLayout {
                        id = RelativeLayout.generateViewId()
                        background = resources.getDrawable(FLThemeUtils.resolveResourceId(theme, R.attr.primary_button_drawable_positive), theme)
                        textView {
                            id = RelativeLayout.generateViewId()
                            textColorResource = R.color.positive
                            textSize = 22f
                            typeface = FLTypefaceManager.getFontAwesomeFiveSolid(context)
                            textResource = R.string.fl_lock
                            // INVISIBLE, not GONE, so the lock icon keeps its space on the right
                            // of the accept button. setAcceptButtonToDisabledState makes it
                            // visible.
                            visibility = View.INVISIBLE
                        }.lparams{
                            alignParentRight()
                            centerVertically()
                            leftMargin = context.dip(8)
                            rightMargin = context.dip(13)
                        }.also {
                            acceptButtonLockIcon = it
                        }
                        textView {
                            id = View.generateViewId()
                            textSize = 18f
                            textColorResource = R.color.white
                            textResource = R.string.accept
                            typeface = FLTypefaceManager.getSansSerifBold(context)
                        }.lparams {
                            centerHorizontally()
                            centerVertically()
                        }.also {
                            acceptButtonText = it
                        }
                    }.lparams {
                        leftMargin = context.dip(8)
                        weight = 0.6f
                        gravity = Gravity.CENTER
                        height = dip(50)
                        width = dip(0)
                    }.also {
                        acceptButton = it
                    }
                }.lparams() {
                    below(topDivider)
                    topMargin = dip(15)
                    bottomMargin = dip(15)
                    leftMargin = dip(15)
                    rightMargin = dip(15)
                }
            }.lparams() {
                alignParentBottom()
                width = matchParent
            }.also {
                acceptRejectContainer = it
            }

            // The accepted-details panel. It holds the add-to-calendar link and icon, the accepted
            // message and the confirmation number, and it starts hidden behind the same bottom
            // position.
            relativeLayout {
                id = View.generateViewId()
                backgroundResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)

                bottomPadding = dip(12)
                leftPadding = dip(16)
                rightPadding = dip(16)
                topPadding = dip(12)

                verticalLayout {
                    id = View.generateViewId()
                    textView {
                        id = View.generateViewId()
                        textResource = R.string.add_to_calender
                        textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.linkText)
                        textSize = 13.0f
                    }
                }.lparams {
                    alignParentRight()
                    centerVertically()
                }.also {
                    // The calendar icon is laid out with leftOf this container, so the container
                    // must be created before the icon.
                    addToCalendarButton = it
                }
                textView {
                    id = View.generateViewId()
                    rightPadding = dip(8)
                    textResource = R.string.fl_calendar
                    typeface = FLTypefaceManager.getFontAwesomeFour(context)
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.linkText)
                    textSize = 20f
                }.lparams() {
                    centerVertically()
                    leftOf(addToCalendarButton)
                    gravity = Gravity.CENTER
                }.also {
                    addToCalendarIcon = it
                }
                textView {
                    textResource = R.string.you_have_accepted_this_job
                    contentDescription = context.getString(R.string.you_have_accepted_this_job)
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)
                    id = View.generateViewId()
                    textSize = 15.0f
                    typeface = FLTypefaceManager.getSansSerifNormal(context)
                }.lparams() {
                    alignParentLeft()
                    leftMargin = dip(8)
                    rightMargin = dip(8)
                }.also {
                    // Kept as a local so that the confirmation-number view can be placed below it.
                    val acceptedText = it
                    textView {
                        textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.secondaryTitleText)
                        // The accessible description of the confirmation number is set here when
                        // the view is built. Its visible text is set later by updateUI.
                        contentDescription = UiUtils.getFormattedConfNumberAccessable(context, jobListing.vacancyId)
                        id = View.generateViewId()
                        textSize = 15.0f
                        typeface = FLTypefaceManager.getSansSerifNormal(context)
                    }.lparams() {
                        alignParentLeft()
                        below(acceptedText)
                        leftMargin = dip(8)
                        rightMargin = dip(8)
                        topMargin = dip(5)
                    }.also {
                        tvAcceptedConfNo = it
                    }
                }

            }.lparams() {
                alignParentBottom()
                width = matchParent
            }.also {
                acceptedDetails = it
            }

            // Added as the last child, so the RelativeLayout draws it above the scroll content and
            // the bottom panels.
            flProgressDialog() {
                id = View.generateViewId()
            }.lparams() {
                centerInParent()
            }.also {
                progressDialog = it
            }
        }
    }

    /**
     * Changes only how the accept button looks. It sets a rounded background with radius 18 and a
     * dark green fill, light green text, and shows the lock icon.
     */
    fun setAcceptButtonToDisabledState() {
        acceptButton.background = UiUtils.getBackgroundRoundedEdges(this, 18.0f, R.color.newDarkGreen) as Drawable?
        acceptButtonText.textColorResource = R.color.newLightGreen
        acceptButtonLockIcon.visibility = View.VISIBLE
    }

    /**
     * setOnClickListeners runs before the first render. updateUI(false) never shows the success
     * dialog, even when the activity was opened for an already accepted job.
     */
    override fun onViewsResolved() {
        supportActionBar?.setTitle(R.string.job_detail_title)
        setOnClickListeners()
        updateUI(false)
    }

    /**
     * The flag is cleared before the fetch, so one permission grant starts exactly one calendar
     * query.
     */
    override fun onResume() {
        super.onResume()
        if (needToGetDeviceCalendars) {
            needToGetDeviceCalendars = false
            getDeviceCalendars()
        }
    }

    /**
     * Always returns RESULT_OK, and the recentlyAccepted extra tells the caller whether an accept
     * happened on this screen.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra(RECENTLY_ACCEPTED_JOB_RESULT, recentlyAccepted)

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        super.onBackPressed()
    }

    private fun setOnClickListeners() {
        acceptButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Shows the overlay with the accepting text before the request starts. Both
                // outcomes of acceptJob hide it again.
                progressDialog.setText(R.string.accepting_job)
                progressDialog.visibility = View.VISIBLE
                acceptJob()
            }
        })

        // Reject only leaves the screen, and only while the job is not yet accepted. Nothing is
        // sent to a service.
        rejectButton.setOnClickListener {
            if (!isAccepted) {
                onBackPressed()
            }
        }

        // Every result except SERVICE_INVALID and SERVICE_MISSING shows the calendar controls. For
        // example, SERVICE_VERSION_UPDATE_REQUIRED still shows them, while SERVICE_MISSING hides
        // both views and removes their listeners.
        val googlePlayServicesAvailable = googleApiService.isGooglePlayServicesAvailable(this)
        if (googlePlayServicesAvailable != ConnectionResult.SERVICE_INVALID && googlePlayServicesAvailable != ConnectionResult.SERVICE_MISSING) {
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
    }

    /**
     * On success it logs the analytics event, hides the overlay, sets both accepted flags and
     * calls updateUI(true), which swaps the bottom panels and shows the success dialog. On error
     * it expects a BFFErrorThrowable, shows its message in a toast and posts FinishedLoadingPage.
     */
    private fun acceptJob() {
        jobulatorServiceCoordinator.acceptJob(jobListing,
                Consumer {
                    analyticsService.logStringEvent(resources, R.string.event_accept_job)
                    progressDialog.visibility = View.GONE
                    isAccepted = true
                    recentlyAccepted = true
                    updateUI(true)
                }, Consumer { errorThrowable ->
                    progressDialog.visibility = View.GONE
                    FLToast.showToast(this, (errorThrowable as BFFErrorThrowable).getBFFErrorString(resources), Toast.LENGTH_LONG)
                    eventBus.post(FinishedLoadingPage())
                },
                disposable)
    }

    /**
     * Renders the whole screen from jobListing: day list, header texts, date line, bottom panel,
     * notes and the card's content description. It runs once from onViewsResolved and again after
     * a successful accept, each time creating a new adapter and, when there are notes, a new notes
     * request.
     */
    private fun updateUI(showNewlyAccepted : Boolean) {
        val context:Context = this
        daysList.adapter = JobDetailAdapter(context, jobListing.days, jobListing, phoneClickHandler)
        var workerTitle = jobListing.worker.title
        // A null or empty title hides the title view and becomes an empty string, so the content
        // description built later never contains the word "null".
        if (workerTitle == null || workerTitle.isEmpty()) {
            title.visibility = View.GONE
            workerTitle = ""
        } else {
            title.visibility = View.VISIBLE
            title.text = workerTitle
        }

        icon.setImageResource(JobListAdapterUtils.getJobIcon(jobListing, theme))

        durationType.setText(JobListAdapterUtils.getJobText(jobListing))
        val date: LocalDate = jobListing.startDate.toLocalDate()
        // Only the calendar dates are compared, so a job that starts and ends on the same day
        // counts as a single-day job whatever its times.
        val isSingleDayJob = date == jobListing.endDate.toLocalDate()

        var dateString: String?
        var contentDescription: String?
        if (isSingleDayJob) {
            // A single-day job shows one date with the month name and day number. The spoken
            // description uses the longer weekday-and-year pattern.
            dateString = FLDateUtils.getDateStringToDisplayOnScreen(jobListing.startDate, "MMMM d")!!
            contentDescription = java.lang.String.format(getString(R.string.single_day_format),
                    FLDateUtils.getDateStringToDisplayOnScreen(jobListing.startDate, "EEEE, MMMM dd, yyyy"))
        } else {
            // A multi-day job puts the start and end dates, in the same short pattern, into the
            // range format resource using the default locale.
            dateString = String.format(Locale.getDefault(), getString(R.string.multi_day_job_date_range_format),
                    FLDateUtils.getDateStringToDisplayOnScreen(jobListing.startDate, "MMMM d"),
                    FLDateUtils.getDateStringToDisplayOnScreen(jobListing.endDate, "MMMM d"))

            contentDescription = java.lang.String.format(getString(R.string.multiday_format),
                    FLDateUtils.getDateStringToDisplayOnScreen(jobListing.startDate, "EEEE, MMMM dd, yyyy"),
                    FLDateUtils.getDateStringToDisplayOnScreen(jobListing.endDate, "EEEE, MMMM dd, yyyy"))
        }
        this.date.text = dateString

        workerName.text = Utils.getFullName(jobListing.worker, FromResourceStringFetcher(resources))
        location.text = jobListing.tenant.name

        // An accepted job hides the accept/reject bar and shows the accepted-details panel with
        // its confirmation number. The success dialog appears only when showNewlyAccepted is true.
        if (isAccepted) {

            if (showNewlyAccepted) {

                val title = getString(R.string.success)
                val message = getString(R.string.you_have_successfully)
                val positive = getString(R.string.okay)
                val neutral = ""

                UiUtils.showAlertDialog(this, title, message, positive, neutral)
            }

            acceptRejectContainer.visibility = View.GONE
            acceptedDetails.visibility = View.VISIBLE

            tvAcceptedConfNo.text = UiUtils.getFormattedConfNumber(this, jobListing.vacancyId)

        } else {
            acceptRejectContainer.visibility = View.VISIBLE
            acceptedDetails.visibility = View.GONE
        }

        // When the listing has notes they are fetched using vacancyId. A success fills the text,
        // and an error shows the error string in the theme's red accent. Every branch here,
        // including the one with no notes, posts FinishedLoadingPage exactly once.
        if (jobListing.hasNotes) {
            jobulatorService.getNotes(jobListing.vacancyId,
                    Consumer { jobNotes ->
                        val currentThread = Thread.currentThread()
                        // Logs which thread the success callback runs on. The callback then writes
                        // straight to the notes TextView.
                        Log.d(TAG, "Success on thread: " + currentThread.name)
                        notes.text = jobNotes.notes
                        eventBus.post(FinishedLoadingPage())
                    },
                    Consumer { throwable ->
                        progressbar.visibility = View.GONE
                        Log.e(TAG, "Error getting notes", throwable)
                        notes.setText(R.string.error_fetching_notes)
                        notes.textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.accent_red)
                        eventBus.post(FinishedLoadingPage())
                    },
                    disposable = disposable)
        } else {
            // Without notes, the whole section, including its heading, is removed from the layout.
            notesContainer.visibility = View.GONE
            eventBus.post(FinishedLoadingPage())
        }

        // Fills the card description format in this order: duration type, worker title, date
        // description, worker name, tenant name. It reuses the contentDescription chosen in the
        // date branch above.
        overviewCard.contentDescription = String.format(getString(R.string.day_card_format), durationType.text, workerTitle, contentDescription, workerName.text, jobListing.tenant.name)
    }

    /**
     * Builds a system intent that opens the add-account screen, limited to the account types in
     * the calendar_account_types array. The caller catches ActivityNotFoundException when no
     * activity handles the intent.
     */
    private fun getIntentToAddGoogleAccount(): Intent {
        val accountSettingsIntent = Intent(Settings.ACTION_ADD_ACCOUNT)
        val accountTypes = resources.getStringArray(R.array.calendar_account_types)
        accountSettingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        accountSettingsIntent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, accountTypes)

        return accountSettingsIntent
    }

    /**
     * The screen name for this activity, taken from a string resource.
     */
    override fun getScreenName(): String {
        return getString(R.string.job_detail_activity_tracking_screen_name)
    }

    // Stored prompt state: 0 = not prompted, 1 = granted, 2 = denied, 3 = denied and not to be asked again
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results that arrive after the activity has started finishing are ignored.
        if (isFinishing) { return }

        when (requestCode) {
            // Both entries of grantResults must be granted. They line up with the READ_CALENDAR
            // and WRITE_CALENDAR order used in addToCalendarClickListener. On a grant, the state
            // is stored as 1 and onResume starts the calendar query.
            CALENDAR -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                sharedPreferencesService.saveInt("promptedForCalendarPermission", 1)
                needToGetDeviceCalendars = true
            } else {
                // Trace of the denial path: a first denial with a stored value of 0 stores 2. A
                // later denial where no rationale should be shown stores 3. On the next denial,
                // the stored 3 opens CalendarDeniedActivity before 3 is stored again.
                val promptedForCalendarPermissionValue = sharedPreferencesService.getIntPref("promptedForCalendarPermission")
                if (promptedForCalendarPermissionValue == 3) {
                    onPermissionDeniedDontAskAgain()
                }

                if (permissionCheckerBridge.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR) || promptedForCalendarPermissionValue == 0) {
                    sharedPreferencesService.saveInt("promptedForCalendarPermission", 2)
                } else {
                    sharedPreferencesService.saveInt("promptedForCalendarPermission", 3)
                }
            }
        }
    }

    /**
     * Checks only WRITE_CALENDAR. When it is already granted, this listener stores state 1 and
     * queries calendars at once, without waiting for onResume.
     */
    private val addToCalendarClickListener = View.OnClickListener {
            if (!permissionCheckerBridge.isPermissionGranted(this, Manifest.permission.WRITE_CALENDAR)) {
                permissionCheckerBridge.requestPermissions(
                        this, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), CALENDAR)
            } else {
                sharedPreferencesService.saveInt("promptedForCalendarPermission", 1)
                getDeviceCalendars()
            }
        }

    /**
     * Queries calendars on the IO scheduler and handles the result on the main thread. The
     * subscription is added to disposable. A null or empty list shows the no-accounts dialog, one
     * calendar gets the event directly, and two or more open the picker.
     */
    private fun getDeviceCalendars() {
        disposable.add(deviceCalendarService.getDeviceCalendars(contentResolver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { calendars ->
                    if (calendars == null || calendars.isEmpty()) {
                        onNoCalendarsOnDevice()
                    } else if (calendars.size == 1) {
                        addEventToCalendar(calendars[0])
                    } else {
                        onMultipleCalendarsOnDevice(calendars)
                    }
                }, Consumer { throwable -> FLToast.showToast(this, throwable.localizedMessage, Toast.LENGTH_LONG) }))

    }

    /**
     * Opens a separate screen for the case where the stored permission state was already 3 when a
     * denial came in.
     */
    private fun onPermissionDeniedDontAskAgain() {
        startActivity(Intent(this, CalendarDeniedActivity::class.java))
    }

    /**
     * Offers to add an account. The dialog is dismissed before the settings screen starts, and a
     * launch failure is shown as a toast.
     */
    private fun onNoCalendarsOnDevice() {
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.no_calendar_accounts_on_device_title)
                .setMessage(R.string.no_calendar_accounts_on_device_message)
                .setPositiveButton(R.string.create_calendar_account_button) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    try {
                        startActivity(getIntentToAddGoogleAccount())
                    } catch (e: ActivityNotFoundException) {
                        FLToast.showToast(this, e.localizedMessage, Toast.LENGTH_LONG)
                    }
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()

        dialog.show()
    }

    /**
     * Cancelling the calendar picker leaves the screen and any stored state unchanged.
     */
    override fun onCalendarSelectionCanceled() {

    }

    /**
     * Shows the picker with the "calendars" tag. A choice comes back through onCalendarSelected.
     */
    private fun onMultipleCalendarsOnDevice(deviceCalendars: List<DeviceCalendar>) {
        val chooseCalendarDialog = ChooseCalendarDialog()
        chooseCalendarDialog.setCalendars(deviceCalendars)
        chooseCalendarDialog.show(supportFragmentManager, "calendars")
    }

    override fun onCalendarSelected(deviceCalendar: DeviceCalendar) {
        addEventToCalendar(deviceCalendar)
    }

    /**
     * Writes the job as an event to the chosen calendar on the IO scheduler and reports the result
     * on the main thread. The subscription is added to disposable.
     */
    private fun addEventToCalendar(deviceCalendar: DeviceCalendar) {
        disposable.add(deviceCalendarService.addEventToCalendar(contentResolver, deviceCalendar, jobListing)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { onEventAdded() }, Consumer { this.onFailureAddingEvent(it) }))
    }

    private fun onEventAdded() {
        FLToast.showToast(this, R.string.event_successfully_added_to_calendar, Toast.LENGTH_LONG)
    }

    private fun onFailureAddingEvent(throwable: Throwable) {
        FLToast.showToast(this, throwable.localizedMessage, Toast.LENGTH_LONG)
    }

    // Anko-style builders for the custom list and progress views
    inline fun ViewManager.flNonSchoolListView(): NonScrollListView = flNonSchoolListView {}

    /**
     * Wraps NonScrollListView in ankoView so it can be used inside the Anko builder like the
     * built-in views. A theme of 0 passes no theme override.
     */
    inline fun ViewManager.flNonSchoolListView(theme: Int = 0, init: NonScrollListView.() -> Unit): NonScrollListView {
        return ankoView({ NonScrollListView(it) }, theme, init)
    }

    inline fun ViewManager.flProgressDialog(): FLProgressDialog = flProgressDialog {}

    /**
     * Same wrapper for FLProgressDialog. The view is constructed with a null attribute set.
     */
    inline fun ViewManager.flProgressDialog(theme: Int = 0, init: FLProgressDialog.() -> Unit): FLProgressDialog {
        return ankoView({ FLProgressDialog(it, null) }, theme, init)
    }

    /**
     * Passed to each JobDetailAdapter created in updateUI. A phone tap builds a tel: URI from the
     * cleaned number and opens the dialer with ACTION_DIAL. It starts the dialer only when
     * queryIntentActivities finds an activity for it, and otherwise does nothing.
     */
    private val phoneClickHandler = object : JobDetailAdapter.ClickHandler {
        override fun onPhoneNumberClicked(phoneNumber: String) {
            val uri = Uri.parse("tel:" + Utils.cleanPhoneNumber(phoneNumber))
            val intent = Intent(Intent.ACTION_DIAL, uri)
            val packageManager = packageManager

            if (packageManager != null) {
                val list = packageManager.queryIntentActivities(intent, 0)

                if (list.isNotEmpty()) {
                    startActivity(intent)
                }
            }
        }

        // Builds the full street address, URI-encodes it and inserts it into the map URI format
        // resource. The VIEW intent starts only when some activity can handle it.
        override fun onAddressClicked(institution: JobListingInstitution) {
            val streetAddress = JobListAdapterUtils.buildFullStreetAddress(institution)

            val packageManager = packageManager

            if (packageManager != null) {
                val uri = Uri.parse(getString(R.string.job_detail_map_uri_format, Uri.encode(streetAddress)))

                val intent = Intent(Intent.ACTION_VIEW, uri)
                val list = packageManager.queryIntentActivities(intent, 0)

                if (list.isNotEmpty()) {
                    startActivity(intent)
                }
            }
        }
    }

    companion object {
        private const val TAG = "JobDetailActivity"

        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
         */
        const val CALENDAR = 928
        /**
         * Intent extra and result keys. Callers use them to pass the listing and its accepted flag
         * in, and to read recentlyAccepted back.
         */
        const val JOB_LISTING_DETAIL_EXTRA = "jobListingDetail"
        const val IS_ACCEPTED_JOB_LISTING = "isAcceptedJob"
        const val RECENTLY_ACCEPTED_JOB_RESULT = "recentlyAccepted"
    }
}
