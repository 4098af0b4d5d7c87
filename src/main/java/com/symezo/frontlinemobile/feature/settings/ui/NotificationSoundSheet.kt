/*
 * This shows an expanded, full-screen-height bottom sheet that hosts Compose content for choosing
 * notification sounds. onCreate sets the theme and creates one MediaPlayer, which lives until
 * onDestroy releases it, across any view recreation. onCreateView builds the view binding by hand.
 * onViewCreated reads the stored sound name (default "Mobile_Push") and builds a model for it and
 * for thirteen fixed options. It then passes these, the player and the activity-scoped view model
 * to NotificationSoundSettingsContent, whose close and save callbacks only dismiss the sheet.
 */
package com.symezo.frontlinemobile.feature.settings.ui

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.viewmodel.SearchQueryViewModel
import com.symezo.frontlinemobile.feature.settings.model.NotificationSoundModel
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.symezo.frontlinemobile.databinding.FragmentNotificationSoundBinding
import androidx.viewbinding.ViewBindings

/**
 * Bottom sheet dialog fragment for displaying and managing notification sound settings
 */
class NotificationSoundSheet : BottomSheetDialogFragment() {

    /**
     * This is assigned in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNotificationSoundBinding

    /**
     * This is assigned in onViewCreated from the activity's ViewModelProvider, so the instance is
     * shared with the hosting activity.
     */
    lateinit var settingsViewModel: SearchQueryViewModel

    /**
     * The Compose content shares this single player; it is released in onDestroy and must not be
     * used after that.
     */
    lateinit var mediaPlayer: MediaPlayer

    /**
     * The id is the sound resource id, the name is the enum's fileName, and the display name is
     * its localized label. getString goes through the fragment, so the fragment must be attached.
     */
    fun createSoundModel(context: Context, sound: NotificationSound): NotificationSoundModel {
        return NotificationSoundModel(
            sound.soundResId,
            sound.fileName,
            getString(sound.labelResId),
            FLFirebaseMessagingService.NotificationSoundHelper.buildResourceUri(sound.soundResId, context)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        mediaPlayer = MediaPlayer()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Use the full screen height
            val displayMetrics = resources.displayMetrics
            // With the peek height equal to the screen height, even the collapsed state shows the
            // sheet at full height.
            behavior.peekHeight = displayMetrics.heightPixels
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, and its root must be a LinearLayout for the
        // cast when the binding is built.
        val view = inflater.inflate(R.layout.fragment_notification_sound, null, false)
        val composeViewId = R.id.notification_sound_compose_view
        // If the ComposeView is missing, this fails at once and names the missing resource.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, composeViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(composeViewId)
            )
        binding = FragmentNotificationSoundBinding(view as LinearLayout, composeView)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsViewModel =
                ViewModelProvider(requireActivity())[SearchQueryViewModel::class]

        // Load current selected sound from preferences
        val currentSelectedSoundName = settingsViewModel.sharedPreferencesService.preferences
            .getString("selected_notification_sound", "Mobile_Push") ?: "Mobile_Push"

        // Convert string to enum and get proper UI model
        val selectedNotificationSound = FLFirebaseMessagingService.NotificationSoundHelper.toSoundType(currentSelectedSoundName)
        // Its name is the stored string, while list entries use fileName, so matching this against
        // the list depends on the two being written the same way.
        val selectedSound = NotificationSoundModel(
            selectedNotificationSound.soundResId,
            currentSelectedSoundName,
            view.context.getString(selectedNotificationSound.labelResId),
            FLFirebaseMessagingService.NotificationSoundHelper.buildResourceUri(selectedNotificationSound.soundResId, view.context)
        )

        // The options and their order are fixed here; a new NotificationSound value shows up only
        // if it is added to this list.
        val notificationSounds = arrayOf(
            createSoundModel(view.context, NotificationSound.ACCENT),
            createSoundModel(view.context, NotificationSound.ALERT),
            createSoundModel(view.context, NotificationSound.ASTERISK),
            createSoundModel(view.context, NotificationSound.BOUNCE),
            createSoundModel(view.context, NotificationSound.BREEZE),
            createSoundModel(view.context, NotificationSound.CHIMES),
            createSoundModel(view.context, NotificationSound.ENLIGHTENMENT),
            createSoundModel(view.context, NotificationSound.FRONTLINE),
            createSoundModel(view.context, NotificationSound.JOBULATOR),
            createSoundModel(view.context, NotificationSound.MOBILE_PUSH),
            createSoundModel(view.context, NotificationSound.SHORT_CODE),
            createSoundModel(view.context, NotificationSound.STEEL_DRUM),
            createSoundModel(view.context, NotificationSound.UPDATE)
        ).toList()

        binding.notificationSoundComposeView.apply {
            // The composition is disposed with the fragment's view lifecycle, not the fragment, so
            // a recreated view composes again.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The starting selection comes from preferences; both the close and save callbacks
                // just dismiss the sheet.
                NotificationSoundSettingsContent(
                    list = notificationSounds,
                    mediaPlayer = mediaPlayer,
                    settingsViewModel = settingsViewModel,
                    defaultSoundModel = selectedSound,
                    onClose = { dismiss() },
                    onSave = { dismiss() }
                )
            }
        }

    }

}
