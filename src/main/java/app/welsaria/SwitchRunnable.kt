/*
 * Runs one of several unrelated UI and background jobs through a single Runnable, chosen by type
 * and fed by four untyped slots that each branch casts to what it needs, so a mismatched set of
 * arguments only fails when run executes. The jobs save a bitmap, schedule an event on a transport
 * backend, store a step screenshot and classify failures, attach a floating button, handle a
 * crash-report error, style and fill a chat notification, and load a sender avatar. Since run
 * returns nothing, each branch reports through callbacks, loggers, diagnostics or the views it
 * changes.
 */
package app.welsaria

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.system.ErrnoException
import android.system.OsConstants
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.instabug.bug.R
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.ui.custom.CircularImageView
import com.instabug.library.util.BitmapUtils

import steps.StepsRecorder
import steps.VisualUserStep
import runtime.Destination
import runtime.EventPayload
import runtime.ThemeSettings
import callbacks.ScheduleCallback
import scheduling.EventScheduler
import app.dispatch4.ActionRunner
import floatingbutton.CallbackOwner
import capture.ClickHandler
import app.binding.ViewTextScanner
import app.exec.TaskRunner
import app.crash3.CrashSupport
import app.crash.store.CrashCacheHandler
import notification.ChatNotificationView
import settings.SdkState
import settings.ColorTheme
import settings.CustomTextPlaceholder
import features.FeatureSettings
import fonts.FontLoader
import messaging.NotificationData
import chats.ChatsAdapter
import chats.AvatarLoadListener
import chatmodel.ChatThread
import core.PreferenceFactory
import diagnostics.DiagnosticsReporter
import events.DiagnosticEvent

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * type selects the branch in run; first to fourth hold that branch's inputs, and the
 * step-screenshot and avatar branches never read first.
 */
class SwitchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val type: Int
) : Runnable {

    /**
     * Builds the avatar job: context is stored in second and the chat thread in third, swapped
     * from the parameter order, and type 6 routes it to the final else branch.
     */
    constructor(
        adapter: ChatsAdapter,
        chatThread: ChatThread,
        context: Context,
        viewHolder: ChatsAdapter.ViewHolder
    ) : this(adapter, context, chatThread, viewHolder, 6)

    override fun run() {
        when (type) {
            0 -> {
                val uri = first as Uri
                val context = second as Context
                val image = third as Bitmap
                val callback = fourth as BitmapUtils.a_2
                // The bitmap is written through the content resolver to a file Uri rebuilt from
                // the given Uri's path; if that path or the stream is null, nothing is written and
                // the callback is never posted.
                try {
                    if (uri.path != null) {
                        val file = File(uri.path!!)
                        val imageUri = Uri.fromFile(file)
                        val stream = context.contentResolver.openOutputStream(imageUri)
                        if (stream != null) {
                            val saved =
                                BitmapUtils.d(image, Bitmap.CompressFormat.PNG, stream)
                            // Posting to the main looper makes the callback run on the UI thread,
                            // whichever thread ran this job.
                            Handler(Looper.getMainLooper()).post(
                                com.instabug.library.util.c_2(imageUri, callback, saved)
                            )
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // Only FileNotFoundException is caught here, and one without a message is
                    // dropped without logging.
                    if (e.message != null) {
                        SdkLogger.error(
                            "IBG-Core",
                            "Error while saving bitmap: ${e.message}"
                        )
                    }
                }
            }
            1 -> {
                val dispatcher = first as EventScheduler
                val event = second as Destination
                val listener = third as ScheduleCallback
                val encodedAttributes = fourth as EventPayload

                try {
                    // Backends are found by the destination's backend name; a missing one
                    // completes the listener with an IllegalArgumentException and returns before
                    // anything is queued.
                    val backend = dispatcher.backendRegistry.get(event.getBackendName())
                    if (backend == null) {
                        val msg = "Transport backend " +
                            '\'' + event.getBackendName() + '\'' +
                            " is not registered"
                        EventScheduler.LOGGER.warning(msg)
                        listener.onComplete(IllegalArgumentException(msg))
                        return
                    }

                    // The backend decorates the payload first, then an ActionRunner of kind 0
                    // carries it to the work queue, so a null completion only means the event was
                    // queued.
                    val rawEvent = backend.decorate(encodedAttributes)
                    val runnable = ActionRunner(dispatcher, event, rawEvent, 0)
                    dispatcher.workQueue.execute(runnable)
                    listener.onComplete(null)
                } catch (e: Exception) {
                    EventScheduler.LOGGER.warning(
                        "Error scheduling event " +
                            e.message
                    )
                    // Exceptions from lookup, decoration or queueing are logged and handed to the
                    // listener instead of escaping run.
                    listener.onComplete(e)
                }
            }
            2 -> {
                val bitmap = third as Bitmap
                val path = fourth as String
                val step = second as VisualUserStep
                SdkLogger.debug(
                    "IBG-Core",
                    "Saving bitmap for user step step${step.id}"
                )

                // The image is saved in the storage directory under the name step plus the id, for
                // example step7; the Uri's last path segment becomes the screenshot name, while
                // path keeps the caller's value.
                try {
                    val uri = BitmapUtils.h(
                        bitmap,
                        PreferenceFactory.getInstance().getStorageDirectory(),
                        "step${step.id}"
                    )
                    val uriString = uri.lastPathSegment
                    val image = VisualUserStep.Screenshot()
                    image.name = uriString
                    image.path = path
                    step.screenshot = image
                    if (uri.path != null) {
                        uri.path
                    }
                    // The recorder is notified both here and in the catch block, so capture is
                    // marked finished whether saving succeeds or fails.
                    StepsRecorder.onCaptureFinished()
                } catch (t: Throwable) {
                    SdkLogger.error(
                        "IBG-Core",
                        "capturing VisualUserStep failed error: ${t.message}"
                    )
                    StepsRecorder.onCaptureFinished()
                    // OutOfMemoryError reports 582, an IOException caused by ENOSPC reports 581,
                    // and any throwable that is not an IOException reports 583.
                    if (t is OutOfMemoryError) {
                        DiagnosticsReporter.instance.report(DiagnosticEvent.Failure("582"))
                    } else if (t is IOException) {
                        if (t.cause is ErrnoException &&
                            (t.cause as ErrnoException).errno == OsConstants.ENOSPC
                        ) {
                            DiagnosticsReporter.instance.report(DiagnosticEvent.Failure("581"))
                        } else {
                            // Free storage larger than the compressed image means the failure was not a full disk
                            val availableStorage = DeviceInfoReader.getAvailableStorage()
                            val outputStream = ByteArrayOutputStream()
                            // Other IOExceptions recompress the bitmap in memory to measure it;
                            // with 5,000,000 bytes free and a 2,000,000-byte result the code is
                            // 583, while 1,000,000 bytes free gives 581, the same code as ENOSPC.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 70, outputStream)
                            if (availableStorage > outputStream.size()) {
                                DiagnosticsReporter.instance.report(DiagnosticEvent.Failure("583"))
                            } else {
                                DiagnosticsReporter.instance.report(DiagnosticEvent.Failure("581"))
                            }
                        }
                    } else {
                        DiagnosticsReporter.instance.report(DiagnosticEvent.Failure("583"))
                    }
                }
            }
            3 -> {
                val tag = first as CallbackOwner
                val rootView = second as ViewGroup
                // Using the current child count as the index appends the button after every
                // existing child.
                val index = rootView.childCount
                // -2 is WRAP_CONTENT for both sizes; the button sits at bottom centre with a
                // 20-pixel bottom margin.
                val params = FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                params.setMargins(0, 0, 0, 20)
                val activity = fourth as Activity
                // A navigation bar adds its height to that margin, e.g. 20 + 126 = 146 pixels,
                // keeping the button above the bar.
                if (DeviceUtils.hasNavigationBar(activity)) {
                    params.bottomMargin += DeviceUtils.getNavigationBarHeight(activity)
                }
                val button = third as ImageButton
                rootView.addView(button, index, params)
                // The owner is marked attached and keeps only a weak reference to the button, so
                // the owner does not keep the view alive.
                tag.isAttached = true
                button.setOnClickListener(ClickHandler(3, tag, activity))
                tag.buttonReference = WeakReference(button)
            }
            4 -> {
                val crashSupport = first as ViewTextScanner
                val crashId = second as String
                val crashExecMode = fourth as TaskRunner
                val throwable = third as Throwable?
                if (throwable is RateLimitedException) {
                    // A rate-limited error passes the value carried by the exception to the sink's
                    // CrashSupport as its limit, marks this crash id in the cache handler with the
                    // given run mode, and logs the limit instead of an error.
                    val retryDate = throwable.b
                    (crashSupport.sink as CrashSupport).setLimitedUntil(retryDate)
                    (crashSupport.context as CrashCacheHandler).markRateLimited(crashId, crashExecMode)
                    SdkLogger.debug(
                        "IBG-CR",
                        String.format(
                            "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                            *arrayOf("Crashes")
                        )
                    )
                } else {
                    // Every other outcome, including a null throwable, is logged as an error; a
                    // null message is appended as the text null.
                    CrashSupport.logError(
                        StringBuilder().append("Reporting early crash got an error ").append(throwable?.message).toString(),
                        "IBG-CR",
                        throwable
                    )
                }
            }
            5 -> {
                val notificationView = first as ChatNotificationView
                val context = SdkState.getApplicationContext()
                val theme = SdkState.getTheme()
                // Styling runs only while the weakly referenced view is still alive; when the
                // reference or its target is null it is skipped, but the text filling below still
                // runs on the second view.
                val reference = notificationView.viewReference
                val view: View? = if (reference != null) {
                    reference.get() as View?
                } else {
                    null
                }
                if (view != null) {
                    val layout: View? = view.findViewById(R.id.instabug_notification_layout)
                    val replyButton: Button? = view.findViewById(R.id.replyButton)
                    val dismissButton: Button? = view.findViewById(R.id.dismissButton)
                    val senderName: TextView? = view.findViewById(R.id.senderNameTextView)
                    val senderMessage: TextView? = view.findViewById(R.id.senderMessageTextView)
                    // The custom font is used only when the CUSTOM_FONT feature is on; a missing
                    // font resource logs a warning and leaves the default typefaces.
                    if (FeatureSettings.isFeatureEnabled("CUSTOM_FONT")) {
                        val viewContext = view.context
                        val typeface: Typeface? = try {
                            FontLoader.load(R.font.instabug_custom_font, viewContext)
                        } catch (e: Resources.NotFoundException) {
                            SdkLogger.warn("IBG-BR", "Chats notification view: custom font not overridden")
                            null
                        }
                        if (typeface != null) {
                            replyButton?.setTypeface(typeface)
                            dismissButton?.setTypeface(typeface)
                            senderName?.setTypeface(typeface)
                            senderMessage?.setTypeface(typeface)
                        }
                    }
                    if (dismissButton != null) {
                        dismissButton.backgroundTintList = ColorStateList.valueOf(-1)
                        dismissButton.setTextColor(-6579301)
                    }
                    if (replyButton != null) {
                        replyButton.backgroundTintList =
                            ColorStateList.valueOf(ThemeSettings.getInstance().primaryColor)
                        replyButton.setTextColor(-1)
                    }
                    // Button colours are set whatever the theme, but the layout and sender text
                    // colours depend on it: the light theme gets one set and every other theme the
                    // second.
                    if (theme == ColorTheme.InstabugColorThemeLight) {
                        layout?.setBackgroundColor(-1)
                        senderName?.setTextColor(-11908534)
                        senderMessage?.setTextColor(-7697777)
                    } else {
                        layout?.setBackgroundColor(-12434878)
                        senderName?.setTextColor(-1)
                        senderMessage?.setTextColor(-2631721)
                    }
                }
                // Texts are filled on the second view, not the referenced one; each button label
                // goes through the placeholder resolver with the localized default for the current
                // locale.
                val root = second as View
                val replyButton: Button? = root.findViewById(R.id.replyButton)
                val dismissButton: Button? = root.findViewById(R.id.dismissButton)
                val replyText = PlaceholderResolver.resolve(
                    CustomTextPlaceholder.Key.REPLIES_NOTIFICATION_REPLY_BUTTON,
                    LocalizedStrings.getString(FeatureSettings.getLocale(context), R.string.instabug_str_reply, context, null)
                )
                if (replyButton != null) {
                    replyButton.text = replyText
                    replyButton.contentDescription = LocalizedStrings.getString(
                        FeatureSettings.getLocale(context),
                        R.string.ibg_notification_reply_btn_content_description, context, null
                    )
                }
                val dismissText = PlaceholderResolver.resolve(
                    CustomTextPlaceholder.Key.REPLIES_NOTIFICATION_DISMISS_BUTTON,
                    LocalizedStrings.getString(FeatureSettings.getLocale(context), R.string.instabug_str_dismiss, context, null)
                )
                if (dismissButton != null) {
                    dismissButton.text = dismissText
                    dismissButton.contentDescription = LocalizedStrings.getString(
                        FeatureSettings.getLocale(context),
                        R.string.ibg_notification_dismiss_btn_content_description, context, null
                    )
                }
                (third as CircularImageView).setBackgroundResource(R.drawable.ibg_core_ic_avatar)
                val senderName: TextView? = root.findViewById(R.id.senderNameTextView)
                val senderMessage: TextView? = root.findViewById(R.id.senderMessageTextView)
                // Sender name and message replace the view text only when both the data field and
                // the view exist, so a null field leaves the earlier text.
                val data = fourth as NotificationData
                val name = data.senderName
                if (name != null && senderName != null) {
                    senderName.text = name
                }
                val message = data.message
                if (message != null && senderMessage != null) {
                    senderMessage.text = message
                }
            }
            else -> {
                val context = second as Context
                val chatCondition = third as ChatThread
                val chatMessage = chatCondition.getLastMessage()
                // The avatar is requested only when the last message has a sender avatar URL, with
                // a listener built from the given view holder.
                if (chatMessage?.senderAvatarUrl != null) {
                    val attachmentImageUrl = chatCondition.getLastMessage()?.senderAvatarUrl
                    val action = fourth as ChatsAdapter.ViewHolder
                    val imageCallback = AvatarLoadListener(action)
                    BitmapUtils.f(context, attachmentImageUrl, imageCallback)
                }
            }
        }
    }
}
