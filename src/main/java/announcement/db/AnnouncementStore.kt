/*
 * Keeps announcements in the SQLite table announcement_table and provides shared helpers for
 * screenshots, bug cleanup, presenters and diagnostics tables. Writes go through saveAnnouncement
 * or updateAnnouncements, which open a transaction and call saveAnnouncementRecord; it builds
 * columns with announcementToValues, updates the row by id and inserts it if no row matched. Reads
 * go the other way: getAnnouncementsByType and getAllAnnouncements turn each cursor row back into
 * an Announcement using the same column names and the same 0/1 flag encoding. The companion's
 * nullable fields are filled lazily by the surveyCache and consentRepository getters, and
 * createPresenter builds on consentRepository. A destructive migration clears a stored state, then
 * drops every user table, then recreates the diagnostics tables, in that order.
 */
package announcement.db

import android.annotation.SuppressLint
import app.sessions.SessionHandler
import app.dialog.AttachmentController
import app.dialog.AttachmentHost
import com.symezo.frontlinemobile.util.SessionDataHelper
import com.instabug.library.instacapture.exception.ScreenCapturingFailedException
import com.instabug.library.model.Attachment
import android.app.Activity
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.WindowManager
import announcement.model.Announcement
import announcement.model.AnnouncementParser
import survey.model.StepFrame
import survey.model.SurveyEventList
import app.bug.Bug
import app.repository.AttachmentRepository
import app.repository.AttachmentRepositoryImpl
import app.repository.RepositoryContext
import app.repository.StateStore
import app.network.NetworkManager2
import app.absence.AbsenceRequestService
import app.onboarding.TaggedHandler
import app.time.Clock
import app.core.AppContextHolder
import app.welsaria.SdkLogger
import app.view.bridge.ConfigProvider
import app.view.bridge.ViewBridge
import app.view.bridge.AppContext
import app.diagnostics4.DiagnosticsLogger
import app.diagnostics3.DiagnosticsSchema
import app.diagnostics.SessionUtils
import app.reporting.SdkServiceFactory
import app.crash3.CrashSupport
import app.crash.state.CrashStateHelper
import app.files.AttachmentFiles
import app.database.DatabaseManager
import app.database.DatabaseConnection
import app.state.io.StateFileDeleter
import app.logging.ErrorLogger
import app.rx.SingleSource
import app.rx.Schedulers
import app.rx.android.AndroidSchedulers
import app.rx.ErrorSingle
import app.rx.ScreenshotSingle
import app.rx.ScreenshotListSingle
import app.rx.ScreenshotZip
import seldetix.SeldeTix
import app.screenshot.BitmapMasker
import app.screenshot2.ScreenCapturer
import app.screenshot2.TaskDispatcher
import app.dispatch3.CallbackDispatcher
import app.view.collect.ActivityViewCollector
import soltadex.SoltaDexReportFragment
import soltadex.SoltaDexController
import consent.ConsentView
import consent.ConsentPresenter
import rating.RatingView
import rating.RatingPresenter
import comment.CommentView
import comment.CommentPresenter
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses only have to supply createPath; every other member lives in the companion and is
 * reached statically.
 */
abstract class AnnouncementStore {
    companion object {
        /**
         * Backing value for the surveyCache getter: null until the first read, then the
         * AttachmentRepositoryImpl that the getter created.
         */
        @JvmField
        var surveyCacheImpl: AttachmentRepositoryImpl? = null

        @JvmField
        var stateManager: StateStore? = null
        @JvmField
        var networkManager: NetworkManager2? = null
        /**
         * Filled by the consentRepository getter when it is still null, and passed to the
         * SessionHandler built there; a value set beforehand is reused instead.
         */
        @JvmField
        var repository: AbsenceRequestService? = null
        /**
         * Created on the first createPresenter call from consentRepository; its target is what
         * that method casts to SessionHandler.
         */
        @JvmField
        var viewPresenterFactory: TaggedHandler? = null
        @JvmField
        var clock: Clock? = null
        /**
         * Backing value for the consentRepository getter; once set it is returned as is on every
         * later read.
         */
        @JvmField
        var consentRepositoryInstance: SessionHandler? = null

        @JvmStatic
        var eventLogger: ViewBridge? = null

        /**
         * Requests a screenshot from the views of the given window, then masks them (the views) according to the given
         * sensitive views list
         *
         * @param activity        the activity which is currently shown.
         * @param sensitiveViewIds A list of IDs for the views to be masked
         * @return an Observable that emits a bitmap of the screenshot
         */
        @JvmStatic
        fun captureScreenshot(activity: Activity, sensitiveViewIds: IntArray): SingleSource<Bitmap> {
            // The window's flags decide the route: secure windows are refused, API 26 and above
            // use ScreenCapturer, and older versions draw the decor view into a bitmap.
            val window = activity.window
            // A window with FLAG_SECURE is not captured: the method throws
            // ScreenCapturingFailedException synchronously instead of returning a failing
            // SingleSource, so callers must catch it at call time.
            return if (window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) {
                ConfigProvider.getConfig()
                AppContext.onCaptureBlocked()
                throw ScreenCapturingFailedException("FLAG_SECURE is enabled for activity " + activity.javaClass.name + " . Not capturing screenshot.")
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val screenCapture = ScreenCapturer(activity)
                ScreenshotZip(
                    ScreenshotSingle(screenCapture)
                        .subscribeOn(Schedulers.background)
                        .observeOn(AndroidSchedulers.mainThread()),
                    TaskDispatcher(0, activity, sensitiveViewIds)
                )
                    .observeOn(Schedulers.background)
                    .onErrorResume(CallbackDispatcher(activity, 7))
            } else {
                // Older platforms allocate a bitmap the size of the decor view here and hand it to
                // BitmapMasker below.
                val decorView: View = window.decorView
                val viewsTree = ActivityViewCollector.collect(activity, sensitiveViewIds)
                val screenshotBitmap: Bitmap = try {
                    // Example: a 1080×1920 decor view needs 1080 * 1920 * 4 = 8,294,400 bytes as
                    // ARGB_8888.
                    val requiredMemory = (decorView.width * decorView.height * 4).toLong() // One pixel is represented by 4 Bytes
                    val activityManager = activity
                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    // If that estimate is not below the free memory that ActivityManager reports,
                    // the bitmap uses RGB_565, which takes 2 bytes per pixel and so half the
                    // memory, but has no alpha.
                    if (requiredMemory < memoryInfo.availMem) {
                        // Bitmap.createBitmap throws IllegalArgumentException when the width or
                        // height is zero or negative, for example when the decor view has not been
                        // laid out yet. That case is handled by the catch below.
                        Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.RGB_565)
                    }
                } catch (e: IllegalArgumentException) {
                    // A failed allocation is logged and returned as an erroring SingleSource, so
                    // unlike the FLAG_SECURE case the caller sees it through the stream.
                    SdkLogger.logErrorWithThrowable(
                        "IBG-Core",
                        e.message ?: "error while capturing screenshot",
                        e
                    )
                    return ErrorSingle(SeldeTix.ErrorCallable(e))
                } catch (e: OutOfMemoryError) {
                    SdkLogger.logErrorWithThrowable(
                        "IBG-Core",
                        e.message ?: "error while capturing screenshot",
                        e
                    )
                    return ErrorSingle(SeldeTix.ErrorCallable(e))
                }

                if (viewsTree.size > 1) {
                    // keep only the first collected window
                    while (viewsTree.size > 1) {
                        // Removing from the end keeps index 0 in place; with 3 collected entries
                        // the loop runs twice and leaves one.
                        viewsTree.removeAt(viewsTree.size - 1)
                    }
                }

                // The bitmap allocated above reaches BitmapMasker together with the ids to mask.
                ScreenshotListSingle(viewsTree)
                    .onErrorResume(BitmapMasker(screenshotBitmap, sensitiveViewIds, activity, 1))
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun announcementToValues(announcement: Announcement): ContentValues {
            // Column names written here must match the ones read by getAnnouncementsByType and
            // getAllAnnouncements, and also the ones updated by updateLocaleFields and
            // updatePausedState.
            val announcementValues = ContentValues()
            announcementValues.put(
                "announcement_id",
                announcement.id
            )
            // A null title adds no key, so an update leaves the stored title unchanged instead of
            // clearing it.
            announcement.title?.let {
                announcementValues.put(
                    "announcement_title",
                    it
                )
            }
            announcementValues.put("announcement_type", announcement.type)
            announcementValues.put(
                "conditions_operator",
                announcement.status.stepFrame.conditionsOperator
            )
            // Booleans are stored as 1 or 0 through boolToInt; the readers rebuild them with == 1.
            announcementValues.put("answered", boolToInt(announcement.status.answered))
            announcementValues.put("dismissed_at", announcement.status.dismissedAt)

            // This changes the announcement itself as well as the row. An announcement dismissed
            // without a recorded shown time gets shownAt = dismissedAt; for example shownAt 0 and
            // dismissedAt 500 both end up as 500. Running it again changes nothing, so calling it
            // twice in saveAnnouncementRecord is harmless.
            val status = announcement.status
            if (status.shownAt == 0L && status.dismissedAt != 0L) {
                status.shownAt = status.dismissedAt
            }
            announcementValues.put(
                "shown_at",
                status.shownAt
            )
            announcementValues.put("isCancelled", boolToInt(announcement.status.cancelled))
            announcementValues.put("eventIndex", announcement.status.eventIndex)
            announcementValues.put(
                "shouldShowAgain",
                boolToInt(announcement.shouldShowAgain())
            )
            announcementValues.put("paused", boolToInt(announcement.paused))
            announcementValues.put(
                "sessionCounter",
                announcement.status.sessionCounter
            )
            // Questions are stored as the string form of a JSON array; the readers pass it back
            // through JSONArray and AnnouncementParser.parse.
            announcementValues.put(
                "announcement",
                AnnouncementParser.serialize(announcement.questions).toString()
            )

            val stepFrame = announcement.status.stepFrame
            // Target audiences are stored as a JSON object built from the step frame's map; the
            // readers rebuild them with StepFrame.loadTargetAudiences.
            val announcementTargetAudiencesJson = JSONObject(stepFrame.toMap())
            announcementValues.put(
                "targetAudiences",
                announcementTargetAudiencesJson.toString()
            )


            val eventsJsonArray = SurveyEventList.toJson(announcement.status.stepFrame.events)
            announcementValues.put(
                "surveyEvents",
                eventsJsonArray.toString()
            )
            // The survey state is stored by its name; getAllAnnouncements turns it back with
            // SessionUtils.parseSyncStatus.
            announcementValues.put(
                "surveyState",
                SessionUtils.syncStatusName(announcement.status.surveyState)
            )
            announcementValues.put(
                "announceAssetsStatus",
                announcement.assetsStatus
            )
            announcementValues.put(
                "isAlreadyShown",
                boolToInt(announcement.status.alreadyShown)
            )
            val localeManager = announcement.locale
            announcementValues.put(
                "isLocalized",
                localeManager.isLocalized
            )
            // A null locale list is written as an empty JSON array, so the column always holds
            // text that the readers can pass to JSONArray.
            announcementValues.put(
                "supportedLocales", JSONArray(
                    localeManager.supportedLocales ?: listOf<String?>()
                ).toString()
            )
            // As with the title, a null current locale adds no key, and an update keeps the stored
            // value.
            localeManager.currentLocale?.let {
                announcementValues.put(
                    "currentLocale",
                    it
                )
            }

            return announcementValues
        }

        @JvmStatic
        fun boolToInt(b: Boolean): Int {
            // True maps to 1 and false to 0; the readers test == 1, so any other stored number
            // reads back as false.
            return when (b) {
                true -> 1
                false -> 0
            }
        }


        /**
         * Creates a view presenter given a view object
         *
         * @param view view object
         * @return a view presenter
         */
        @JvmStatic
        fun createPresenter(view: AttachmentHost): AttachmentController? {
            // The factory is built only once, around the shared consentRepository; later calls
            // reuse it.
            if (viewPresenterFactory == null) {
                val repository = consentRepository
                viewPresenterFactory =
                    TaggedHandler(
                        repository
                    )
            }

            var presenter: AttachmentController? = null
            // An unchecked cast: if the factory's target is not a SessionHandler, for example
            // because viewPresenterFactory was assigned from elsewhere, this throws
            // ClassCastException.
            val repository = viewPresenterFactory!!.target as SessionHandler
            // The view's runtime type picks the presenter, and every branch gets the same
            // repository. A view of none of the four types leaves presenter null, and if a view
            // matched several types the first branch would win.
            when (view) {
                is ConsentView -> {
                    presenter =
                        ConsentPresenter(view, repository)
                }

                is RatingView -> {
                    presenter =
                        RatingPresenter(view, repository)
                }

                is CommentView -> {
                    presenter =
                        CommentPresenter(view, repository)
                }

                is SoltaDexReportFragment -> {
                    presenter =
                        SoltaDexController(view, repository)
                }
            }

            return presenter
        }

        @JvmStatic
        fun getPackageName(cls: Class<*>): String? {
            // The result is null when the class reports no package or when reading it throws; in
            // the second case the exception is logged and not rethrown.
            var packageName: String? = null
            try {
                if (cls.`package` != null) {
                    packageName = cls.`package`.name
                }
            } catch (e: Exception) {
                CrashSupport.logError(
                    "" + e.message,
                    "IBG-APM",
                    e
                )
            }

            return packageName
        }

        @JvmStatic
        @SuppressLint("Range")
        fun getAnnouncementsByType(announcementType: Int): ArrayList<Announcement> {
            // The connection comes from the shared DatabaseManager, and the finally block below
            // closes it along with the cursor.
            val manager = DatabaseManager.getInstance()
            val connection = manager.connection

            // Only rows whose announcement_type equals the argument are read; the int is bound as
            // a string selection argument.
            val cursor = connection.query("announcement_table", null,
                "announcement_type=? ",
                arrayOf(announcementType.toString()),
                null
            )

            if (cursor == null) {
                return ArrayList()
            }

            // Column positions are looked up once, before the loop, and reused for every row. The
            // Range lint suppression covers the fact that getColumnIndex can return -1.
            val idColumnIndex = cursor.getColumnIndex("announcement_id")
            val typeColumnIndex = cursor.getColumnIndex("announcement_type")
            val titleColumnIndex = cursor.getColumnIndex("announcement_title")
            val conditionsOpColumnIndex =
                cursor.getColumnIndex("conditions_operator")
            val isAnsweredIndex = cursor.getColumnIndex("answered")
            val isDismissedIndex = cursor.getColumnIndex("dismissed_at")
            val shownAtIndex = cursor.getColumnIndex("shown_at")
            val isCancelled = cursor.getColumnIndex("isCancelled")
            val eventIndex = cursor.getColumnIndex("eventIndex")
            val isAlreadyShownColumnIndex = cursor.getColumnIndex("isAlreadyShown")
            val isPausedColumnIndex = cursor.getColumnIndex("paused")
            val targetAudiencesColumnIndex =
                cursor.getColumnIndex("targetAudiences")
            val questionsIndex = cursor.getColumnIndex("announcement")
            val assetsStatusColumnIndex =
                cursor.getColumnIndex("announceAssetsStatus")
            val supportedLocalesColumnIndex =
                cursor.getColumnIndex("supportedLocales")
            val isLocalizedColumnIndex = cursor.getColumnIndex("isLocalized")
            val currentLocaleColumnIndex =
                cursor.getColumnIndex("currentLocale")
            try {
                // With no matching rows, moveToFirst is false and an empty list comes back; the
                // finally block still closes the cursor and the connection.
                if (!cursor.moveToFirst()) return ArrayList()
                val announcements = ArrayList<Announcement>()
                do {
                    val id = cursor.getLong(idColumnIndex)
                    val surveyType = cursor.getInt(typeColumnIndex)
                    val title = cursor.getString(titleColumnIndex)
                    val conditionsOperator = cursor.getString(conditionsOpColumnIndex)
                    val isAnswered = cursor.getInt(isAnsweredIndex)
                    val isDismissed = cursor.getInt(isDismissedIndex)
                    val shownAt = cursor.getInt(shownAtIndex)
                    val isCanceled = cursor.getInt(isCancelled)
                    val eventIdx = cursor.getInt(eventIndex)
                    val isAlreadyShown = cursor.getInt(isAlreadyShownColumnIndex)
                    val isPaused = cursor.getInt(isPausedColumnIndex)
                    val targetAudienceString = cursor.getString(targetAudiencesColumnIndex)
                    val questions = cursor.getString(questionsIndex)
                    val assetStatus = cursor.getInt(assetsStatusColumnIndex)
                    val supportedLocales = cursor.getString(supportedLocalesColumnIndex)
                    val isLocalized = cursor.getInt(isLocalizedColumnIndex)
                    val currentLocale = cursor.getString(currentLocaleColumnIndex)


                    // Each row becomes a fresh Announcement, and flag columns are turned back into
                    // booleans by comparing with 1.
                    val announcement = Announcement()
                    announcement.id = id
                    announcement.type = surveyType
                    announcement.title = title
                    announcement.status.stepFrame.conditionsOperator =
                        conditionsOperator
                    announcement.status.answered = isAnswered == 1
                    announcement.status.dismissedAt = isDismissed.toLong()
                    announcement.status.shownAt = shownAt.toLong()
                    announcement.status.cancelled = isCanceled == 1
                    announcement.status.eventIndex = eventIdx
                    announcement.status.alreadyShown = isAlreadyShown == 1
                    announcement.paused = isPaused == 1
                    announcement.paused = isPaused == 1
                    // Malformed JSON in any row throws here, and the catch below makes the whole
                    // call return an empty list rather than the rows read so far.
                    announcement.questions = AnnouncementParser.parse(JSONArray(questions))
                    announcement.assetsStatus = assetStatus
                    announcement.locale.parseSupportedLocales(JSONArray(supportedLocales))
                    announcement.locale.currentLocale = currentLocale
                    announcement.locale.isLocalized = isLocalized == 1

                    // The audiences come from the JSON text that announcementToValues wrote to
                    // targetAudiences.
                    val stepFrame = StepFrame()
                    stepFrame.loadTargetAudiences(targetAudienceString)
                    announcement.status.stepFrame = stepFrame
                    announcements.add(announcement)
                } while (cursor.moveToNext())
                SdkLogger.logDebug(
                    "IBG-Surveys",
                    announcements.size.toString() + " announcements have been retrieved from DB"
                )
                return announcements
            } catch (e: Exception) {
                CrashSupport.logError(
                    "announcement conversion failed due to ${e.message}",
                    "IBG-Surveys",
                    e
                )
            } catch (e: OutOfMemoryError) {
                CrashSupport.logError(
                    "announcement conversion failed due to ${e.message}",
                    "IBG-Surveys",
                    e
                )
            } finally {
                cursor.close()
                connection.close()
            }

            return ArrayList()
        }

        @get:JvmStatic
        val surveyCache: AttachmentRepository
            get() {
                // Created on the first read and returned on every later one.
                if (surveyCacheImpl == null) surveyCacheImpl =
                    AttachmentRepositoryImpl()
                return surveyCacheImpl!!
            }


        @JvmStatic
        fun deleteBug(bug: Bug, context: Context) {
            // Attachments are removed before the bug's state. Any exception is logged together
            // with the bug id and is not rethrown, so callers cannot tell whether the cleanup
            // succeeded.
            try {
                deleteAttachments(bug)
                deleteBugState(bug, context)
            } catch (e: Exception) {
                DiagnosticsLogger.log(
                    0,
                    "couldn't delete Bug " + bug.id,
                    e
                )
            }
        }

        @JvmStatic
        fun createTables(database: SQLiteDatabase?) {
            // A null database does nothing. Inside runCatching the first statement that fails
            // stops the ones after it, and that failure is logged through both loggers.
            database?.runCatching {
                execSQL(DiagnosticsSchema.CREATE_TABLE_SQL)
                // IF NOT EXISTS makes each statement a no-op for tables that already exist, so
                // this method can run on every open and after dropAllTables.
                execSQL("CREATE TABLE IF NOT EXISTS diagnostics_custom_traces ( trace_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,start_time INTEGER,started_on_bg INTEGER,ended_on_bg INTEGER,duration INTEGER default -1 )")
                // ON DELETE CASCADE removes a trace's attributes together with the trace, but
                // SQLite applies it only while foreign key enforcement is switched on for the
                // connection.
                execSQL("CREATE TABLE IF NOT EXISTS custom_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES diagnostics_custom_traces(trace_id) ON DELETE CASCADE )")
                execSQL("CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT,exception_type TEXT,declaring_class TEXT,file_name TEXT,method_name TEXT,message TEXT,stackTrace TEXT,line_number INTEGER,priority INTEGER DEFAULT 0)")
                execSQL("CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( id INTEGER PRIMARY KEY AUTOINCREMENT,reported_at INTEGER,state_file TEXT,non_fatal_id INTEGER, CONSTRAINT non_fatal_id, FOREIGN KEY (non_fatal_id) REFERENCES non_fatal(id) ON DELETE CASCADE )")
            }?.onFailure {
                (SdkServiceFactory.buildMessageWith(null, it)).let { msg ->
                    DiagnosticsLogger.log(
                        0,
                        msg,
                        it
                    )
                    SdkLogger.logErrorWithThrowable("IBG-Core", msg, it)
                }
            }
        }

        @JvmStatic
        fun deleteAttachment(attachment: Attachment, bugId: String?) {
            // The local file is deleted first whenever a path is set; only a successful delete is
            // logged.
            attachment.localPath?.run {
                val file = File(this)
                if (file.delete()) SdkLogger.logVerbose(
                    "IBG-BR",
                    "uploadingBugAttachmentRequest succeeded, attachment file deleted successfully"
                )
            }
            val attachmentId = attachment.id
            // An id of -1 marks an attachment with no stored id. Such an attachment is removed by
            // name and bug id instead, and only when both are non-null; otherwise no record is
            // removed.
            if (attachmentId != -1L) {
                AttachmentFiles.deleteById(attachmentId)
            } else {
                attachment.name?.let { name ->
                    bugId?.let {
                        AttachmentFiles.deleteByPath(
                            name,
                            it
                        )
                    }
                }
            }
        }

        /**
         * Update the fields that are related only to localization.
         *
         * @param connection   DatabaseConnection object to make the update transaction
         * @param announcement the announcement to be updated
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun updateLocaleFields(connection: DatabaseConnection, announcement: Announcement) {
            // Only the localization columns are collected, so updateAnnouncementValues touches
            // nothing else in the row.
            val newValues = ContentValues()
            // replace current locale version
            if (announcement.locale != null) {
                // A null current locale adds no key and leaves the stored one in place.
                announcement.locale.currentLocale.let {
                    if (it != null) {
                        newValues.put("currentLocale", it)
                    }
                }
            }

            // replace questions
            if (announcement.locale != null) {
                // The questions are stored again because their text depends on the chosen locale;
                // null questions leave the column unchanged.
                announcement.questions.let {
                    if (it != null) {
                        newValues.put("announcement", AnnouncementParser.serialize(it).toString())
                    }
                }
            }
            updateAnnouncementValues(connection, announcement.id, newValues)
        }

        /**
         * Updates only the paused state of the announcement.
         *
         * @param connection   DatabaseConnection object to make the update transaction
         * @param announcement the announcement to be updated
         */
        @JvmStatic
        fun updatePausedState(connection: DatabaseConnection, announcement: Announcement) {
            // The row update carries only the paused column, and the reader turns it back into a
            // boolean with == 1.
            val updatedPausedState = ContentValues().apply {
                put("paused", announcement.paused)
            }
            updateAnnouncementValues(connection, announcement.id, updatedPausedState)
        }

        @JvmStatic
        @Synchronized
        fun updateAnnouncementValues(
            connection: DatabaseConnection,
            id: Long,
            newValues: ContentValues
        ) {
            // The row is matched by announcement_id, with the id bound as a string. The count of
            // changed rows is ignored, so the debug line is logged even when no row matched.
            connection.update(
                "announcement_table",
                newValues,
                "announcement_id=? ",
                arrayOf(id.toString())
            )
            SdkLogger.logDebug(
                "IBG-Surveys",
                "announcement with id: $id has been updated in DB"
            )
        }

        @JvmStatic
        @Synchronized
        fun updateAnnouncements(announcements: ArrayList<Announcement>) {
            // Every announcement is written inside one transaction on one connection, which is
            // closed afterwards.
            val manager = DatabaseManager.getInstance()
            val connection = manager.connection
            try {
                connection.beginTransaction()
                // saveAnnouncementRecord catches its own failures and returns -1, so a failed
                // record does not stop the loop or roll back the others. An empty list commits an
                // empty transaction.
                for (announcement in announcements) {
                    saveAnnouncementRecord(connection, announcement)
                }
                // This is reached only if nothing escaped the loop; endTransaction in the finally
                // block commits when it was set and rolls back otherwise.
                connection.setTransactionSuccessful()
            } finally {
                connection.endTransaction()
                connection.close()
            }
        }

        @SuppressLint("Range")
        @JvmStatic
        fun getAllAnnouncements(): ArrayList<Announcement> {
            // Same conversion as getAnnouncementsByType, but without a filter, and it also
            // restores surveyState. Here the query sits inside try, so the finally block closes
            // the connection even when the cursor is null.
            val manager = DatabaseManager.getInstance()
            val connection = manager.connection
            var cursor: Cursor? = null
            try {
                cursor = connection.query("announcement_table", null, null, null, null)
                if (cursor == null) {
                    return ArrayList()
                }
                val idColumnIndex = cursor.getColumnIndex("announcement_id")
                val typeColumnIndex = cursor.getColumnIndex("announcement_type")
                val titleColumnIndex = cursor.getColumnIndex("announcement_title")
                val conditionsOpColumnIndex =
                    cursor.getColumnIndex("conditions_operator")
                val isAnsweredIndex = cursor.getColumnIndex("answered")
                val isDismissedIndex = cursor.getColumnIndex("dismissed_at")
                val shownAtIndex = cursor.getColumnIndex("shown_at")
                val isCancelled = cursor.getColumnIndex("isCancelled")
                val eventIndex = cursor.getColumnIndex("eventIndex")
                val isAlreadyShownColumnIndex = cursor.getColumnIndex("isAlreadyShown")
                val isPausedColumnIndex = cursor.getColumnIndex("paused")
                val targetAudiencesColumnIndex =
                    cursor.getColumnIndex("targetAudiences")
                val questionsIndex = cursor.getColumnIndex("announcement")
                val assetsStatusColumnIndex =
                    cursor.getColumnIndex("announceAssetsStatus")
                val supportedLocalesColumnIndex = cursor.getColumnIndex(
                    "supportedLocales"
                )
                val isLocalizedColumnIndex = cursor.getColumnIndex("isLocalized")
                val currentLocaleColumnIndex = cursor.getColumnIndex(
                    "currentLocale"
                )
                val surveyStateColumnIndex = cursor.getColumnIndex("surveyState")
                // An empty table gives an empty list; the finally block still closes the cursor
                // and the connection.
                if (!cursor.moveToFirst()) return ArrayList()
                val announcements = ArrayList<Announcement>()
                do {
                    val id = cursor.getLong(idColumnIndex)
                    val title = cursor.getString(titleColumnIndex)
                    val surveyType = cursor.getInt(typeColumnIndex)
                    val conditionsOperator = cursor.getString(conditionsOpColumnIndex)
                    val isAnswered = cursor.getInt(isAnsweredIndex)
                    val isDismissed = cursor.getInt(isDismissedIndex)
                    val shownAt = cursor.getInt(shownAtIndex)
                    val isCanceled =
                        cursor.getInt(isCancelled)
                    val eventIdx = cursor.getInt(eventIndex)
                    val isAlreadyShown = cursor.getInt(isAlreadyShownColumnIndex)
                    val isPaused = cursor.getInt(isPausedColumnIndex)
                    val targetAudienceString = cursor.getString(targetAudiencesColumnIndex)
                    val questions = cursor.getString(questionsIndex)
                    val assetStatus = cursor.getInt(assetsStatusColumnIndex)
                    val supportedLocales = cursor.getString(supportedLocalesColumnIndex)
                    val isLocalized = cursor.getInt(isLocalizedColumnIndex)
                    val currentLocale = cursor.getString(currentLocaleColumnIndex)


                    // The text written by announcementToValues through syncStatusName is turned
                    // back into a status here.
                    val surveyStatus = SessionUtils.parseSyncStatus(cursor.getString(surveyStateColumnIndex))


                    val announcement = Announcement()
                    announcement.id = id
                    announcement.type = surveyType
                    announcement.title = title
                    announcement.status.stepFrame.conditionsOperator =
                        conditionsOperator
                    announcement.status.answered = isAnswered == 1
                    announcement.status.dismissedAt = isDismissed.toLong()
                    announcement.status.shownAt = shownAt.toLong()
                    announcement.status.cancelled = isCanceled == 1
                    announcement.status.eventIndex = eventIdx
                    announcement.status.alreadyShown = isAlreadyShown == 1
                    announcement.paused = isPaused == 1
                    // Bad JSON in any one row makes the whole call return an empty list through
                    // the catch blocks below.
                    announcement.questions = AnnouncementParser.parse(JSONArray(questions))
                    announcement.assetsStatus = assetStatus
                    announcement.locale.parseSupportedLocales(
                        JSONArray(
                            supportedLocales
                        )
                    )
                    announcement.locale.currentLocale = currentLocale
                    announcement.locale.isLocalized = (isLocalized == 1)
                    announcement.status.surveyState = surveyStatus

                    val stepFrame = StepFrame()
                    stepFrame.loadTargetAudiences(targetAudienceString)
                    announcement.status.stepFrame = stepFrame
                    announcements.add(announcement)
                } while (cursor.moveToNext())
                SdkLogger.logDebug(
                    "IBG-Surveys",
                    announcements.size.toString() + " announcements have been retrieved from DB"
                )
                return announcements
            } catch (e: Exception) {
                // Failures are logged to the diagnostics logger, and the method falls through to
                // return an empty list.
                DiagnosticsLogger.log(
                    0,
                    " Retrieving announcements failed: ${e.message}",
                    e
                )
            } catch (e: OutOfMemoryError) {
                DiagnosticsLogger.log(
                    0,
                    " Retrieving announcements failed: ${e.message}",
                    e
                )
            } finally {
                // The cursor is nullable here because the query runs inside the try, so it is
                // closed only if it was created.
                cursor?.close()
                connection.close()
            }
            return ArrayList()
        }


        @JvmStatic
        fun deleteAttachments(bug: Bug) {
            // A null attachment list does nothing.
            bug.getAttachments()?.run {
                // Only attachments with a local path are passed on. deleteAttachment then deletes
                // the file and also removes the record, by id or by name.
                val deletableAttachments = filterNot { attachment -> attachment.localPath == null }
                deletableAttachments.forEach { attachment -> deleteAttachment(attachment, bug.id) }
            }
        }

        @JvmStatic
        fun deleteBugFiles(bug: Bug) {
            // Nothing happens for a bug without an id. Otherwise the bug's report directory is
            // deleted, then the bug is removed from surveyCache.
            bug.id?.let { bugId ->
                SdkServiceFactory.getBugReportDir(AppContextHolder.getContext(), bug.id)?.let { bugPath ->
                    File(bugPath).delete()
                }
                surveyCache.deleteBugById(bugId)
            }
        }

        @JvmStatic
        fun deleteBugState(bug: Bug, aContext: Context) {
            // A bug without a state or a state URI has no state file to remove, so its files are
            // deleted right away and the sink records an entry.
            if (bug.state == null || bug.state!!.uri == null) {
                SdkLogger.logInfo("IBG-BR", "No state file found. deleting the bug")
                deleteBugFiles(bug)
                ErrorLogger.sink.record(1)
                return
            }
            SdkLogger.logVerbose(
                "IBG-BR",
                "attempting to delete state file for bug with id: " + bug.id
            )
            // Otherwise the state file at the URI is deleted through StateFileDeleter, with a
            // TaggedHandler wrapping the bug as the callback.
            StateFileDeleter(bug.state!!.uri).delete(TaggedHandler(bug, 21))
        }

        @get:JvmStatic
        val consentRepository: SessionHandler
            get() {
                // Built once. The AbsenceRequestService in repository is created first if it is
                // still missing, and then both it and a SessionDataHelper are handed to the new
                // SessionHandler, all using RepositoryContext.DEFAULT.
                if (consentRepositoryInstance == null) {
                    if (repository == null)
                        repository = AbsenceRequestService(RepositoryContext.DEFAULT)
                    consentRepositoryInstance = SessionHandler(
                        repository,
                        SessionDataHelper(RepositoryContext.DEFAULT),
                        RepositoryContext.DEFAULT
                    )
                }
                return consentRepositoryInstance!!
            }

        @JvmStatic
        @Synchronized
        fun saveAnnouncement(announcement: Announcement) {
            // A single announcement gets its own transaction, using the same update-then-insert
            // logic as updateAnnouncements.
            val manager = DatabaseManager.getInstance()
            val connection = manager.connection
            try {
                connection.beginTransaction()
                // Failures inside saveAnnouncementRecord are caught there, so the transaction is
                // still marked successful even when that record was not written.
                saveAnnouncementRecord(connection, announcement)
                connection.setTransactionSuccessful()
            } finally {
                connection.endTransaction()
                connection.close()
            }
        }

        @JvmStatic
        @Synchronized
        fun saveAnnouncementRecord(connection: DatabaseConnection, announcement: Announcement): Long {
            // The id is bound as a string selection argument for the update by announcement_id.
            val announcementId = arrayOf(announcement.id.toString())
            try {
                // The update runs first, so an existing row keeps its row id; announcementToValues
                // may change shownAt on the announcement itself.
                val updatedAnnouncementCount = connection.update(
                    "announcement_table", announcementToValues(announcement), "announcement_id=? ", announcementId
                )
                SdkLogger.logDebug(
                    "IBG-Surveys",
                    "announcement id: " + announcement.id + " has been updated"
                )
                // An announcement with no existing row is inserted, and its row id is returned.
                // -1 means the values could not be built or written.
                if (updatedAnnouncementCount == 0) {
                    // The values are built again for the insert; the shownAt rule in
                    // announcementToValues gives the same result the second time.
                    return connection.insert("announcement_table", announcementToValues(announcement))
                }
                return updatedAnnouncementCount
            } catch (e: Exception) {
                DiagnosticsLogger.log(
                    0,
                    "announcement updating failed due to " + e.message,
                    e
                )
                return -1
            } catch (e: OutOfMemoryError) {
                DiagnosticsLogger.log(
                    0,
                    "announcement updating failed due to " + e.message,
                    e
                )
                return -1
            }
        }

        @JvmStatic
        fun runDestructiveMigration(database: SQLiteDatabase?) {
            // The stored state is cleared before the tables are dropped and recreated.
            // dropAllTables and createTables catch their own failures, so in practice onFailure
            // here only sees errors from clearState.
            runCatching {
                CrashStateHelper.clearState("non_fatal_state")
                // With a null database, only the stored state is cleared; the drop and create
                // steps do nothing.
                dropAllTables(database)
                createTables(database)
            }.onFailure {
                SdkLogger.logError("IBG-Core", "Failed running destructive migration")
            }
        }

        @JvmStatic
        fun dropAllTables(database: SQLiteDatabase?) {
            database?.runCatching {
                // sqlite_master lists every table in the database file, including SQLite's own
                // internal ones.
                val cursor = rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)
                try {
                    // all table names are read before any table is dropped
                    generateSequence {
                        // The sequence ends when moveToNext returns false; toList collects every
                        // name before any DROP runs, so the cursor never reads sqlite_master while
                        // tables are being removed.
                        if (cursor.moveToNext()) cursor.getString(0) else null
                    }.toList().filter { name ->
                        !name.startsWith("sqlite_")
                    }.forEach { name ->
                        execSQL("DROP TABLE IF EXISTS $name")
                        // Names starting with sqlite_ were filtered out above because they belong
                        // to SQLite itself, and SQLite does not let them be dropped. Every other
                        // table is dropped and logged.
                        SdkLogger.logVerbose("DBDestructiveMigration", "Dropped table $name")
                    }
                } finally {
                    // The cursor is closed even when a DROP fails; that failure then reaches the
                    // onFailure logging below.
                    cursor.close()
                }
            }?.onFailure {
                (SdkServiceFactory.buildMessageWith(null, it)).let { msg ->
                    DiagnosticsLogger.log(
                        0,
                        msg,
                        it
                    )
                    SdkLogger.logErrorWithThrowable("IBG-Core", msg, it)
                }
            }
        }
    }

    /**
     * The only abstract member: subclasses return a Path built from a start point and an end
     * point.
     */
    abstract fun createPath(startX: Float, startY: Float, endX: Float, endY: Float): Path
}
