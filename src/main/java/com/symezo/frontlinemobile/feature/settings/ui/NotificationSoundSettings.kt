/*
 * A Compose screen for picking the notification sound from a list. Tapping a row plays a preview
 * through the shared MediaPlayer, and Save stores the choice. The selection lives in one
 * MutableState, created in NotificationSoundSettingsContent and passed to every row. Rows write
 * that state when tapped and read it to decide where the check mark goes. Save writes preferences,
 * the app's notification channel, view-model state and an analytics event, but only when the
 * selected sound differs from the default. Close only calls onClose.
 */
package com.symezo.frontlinemobile.feature.settings.ui

import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.viewmodel.SearchQueryViewModel
import com.symezo.frontlinemobile.feature.settings.model.NotificationSoundModel

import themes.resolveThemeValue

/**
 * The caller creates the MediaPlayer and passes it in, and nothing here releases it.
 */
@Composable
fun NotificationSoundSettingsContent(
    list: List<NotificationSoundModel>,
    mediaPlayer: MediaPlayer,
    settingsViewModel: SearchQueryViewModel,
    defaultSoundModel: NotificationSoundModel,
    onClose: () -> Unit,
    onSave: () -> Unit,
) {
    val context = LocalContext.current
    val theme = context.theme
    // remember has no key, so the selection survives recomposition but is not reset if a different
    // defaultSoundModel is passed in later.
    val selectedItem = remember { mutableStateOf(defaultSoundModel) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(theme.resolveThemeValue(R.attr.fl_background, true).resourceId))
    ) {
        SettingsTopBar(
            theme = theme,
            titleText = stringResource(R.string.sound),
            onCloseClick = { onClose() },
            onSaveClick = {
                if (selectedItem.value.name != defaultSoundModel.name) {
                    val selectedSound = selectedItem.value
                    // Each sound gets its own notification channel id
                    val notificationId = "SubAlert${selectedSound.name}"
                    // The channel id stored here is the same string passed to
                    // updateNotificationChannel below, so the stored id and that call always
                    // agree.
                    with(settingsViewModel.sharedPreferencesService) {
                        putString2("selected_notification_sound", selectedSound.name)
                        putString2("current_notification_channel_id", notificationId)
                    }
                    val flApplication = settingsViewModel.getApplication<FLApplication>()
                    // A row can only be selected if its uri is non-null, and the default is
                    // excluded by the name check above. So the uri passed here comes from a tapped
                    // row.
                    flApplication.updateNotificationChannel(selectedSound.uri, notificationId)
                    // Anything observing selectedSoundDisplayName picks up the new display name
                    // without reading preferences.
                    settingsViewModel.selectedSoundDisplayName.value = selectedSound.displayName
                    settingsViewModel.analyticsService.logStringEvent(
                        context.resources,
                        R.string.event_sound_setting_saved
                    )
                }
                onSave()
            }
        )
        HorizontalDivider(
            color = colorResource(theme.resolveThemeValue(R.attr.fl_section_divider, true).resourceId),
            thickness = 1.dp
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(theme.resolveThemeValue(R.attr.fl_background, true).resourceId))
        ) {
            // No key is given, so rows are identified by their position in the list.
            items(list) { sound ->
                NotificationSoundItem(
                    theme = theme,
                    context = context,
                    item = sound,
                    selectedItemState = selectedItem,
                    mediaPlayer = mediaPlayer
                )
                HorizontalDivider(
                    color = colorResource(context.theme.resolveThemeValue(R.attr.fl_section_divider, true).resourceId),
                    thickness = 1.dp
                )
            }
        }
    }
}

/**
 * One row in the sound list. A tap previews the sound and selects it, and a check mark appears
 * when this row matches the shared selection.
 */
@Composable
fun NotificationSoundItem(
    theme: Resources.Theme,
    context: Context,
    item: NotificationSoundModel,
    selectedItemState: MutableState<NotificationSoundModel>,
    mediaPlayer: MediaPlayer
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = item.name, onClick = {
                // Preview the sound; only sounds with a uri can be selected
                item.uri?.let { uri ->
                    try {
                        // reset returns the player to its idle state, so setDataSource is allowed
                        // even while an earlier preview is playing or has finished.
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(context, uri)
                        // prepare is synchronous, so loading the sound blocks the thread handling
                        // the click.
                        mediaPlayer.prepare()
                        mediaPlayer.start()
                        // The listener is set again on every tap, replacing the previous one.
                        mediaPlayer.setOnCompletionListener(MediaPlayerResetListener(mediaPlayer))
                    } catch (e: Exception) {
                        // A failed preview is only printed. Because the assignment below sits
                        // outside the try, the row is still selected even if playback failed.
                        e.printStackTrace()
                    }
                    selectedItemState.value = item
                }
            })
            .background(colorResource(theme.resolveThemeValue(R.attr.contentBackground, true).resourceId))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.displayName,
            fontSize = 18.sp,
            color = colorResource(theme.resolveThemeValue(R.attr.primaryTitleText, true).resourceId),
            textAlign = TextAlign.Start,
            modifier = Modifier.weight(1f)
        )
        // Reading the state here makes every row recompose when the selection changes. The check
        // uses NotificationSoundModel's equality, while the save path compares by name.
        if (item == selectedItemState.value) {
            Text(
                text = stringResource(R.string.fl_check),
                fontSize = 24.sp,
                color = colorResource(theme.resolveThemeValue(R.attr.accent_green, true).resourceId),
                fontFamily = FontFamily(Font(R.font.font_awesome_5_regular))
            )
        }
    }
}

/**
 * A header row with Close on the left, the title in the middle and Save on the right. Only the
 * Close and Save texts respond to clicks, and SpaceBetween pushes the outer two to the edges.
 */
@Composable
fun SettingsTopBar(
    theme: Resources.Theme,
    titleText: String,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(theme.resolveThemeValue(R.attr.navbarBarTintColor, true).resourceId))
            .padding(17.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.close),
            modifier = Modifier.clickable { onCloseClick() },
            color = colorResource(theme.resolveThemeValue(R.attr.headerText, true).resourceId),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = titleText,
            color = colorResource(theme.resolveThemeValue(R.attr.headerText, true).resourceId),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
        )

        Text(
            text = stringResource(R.string.save),
            modifier = Modifier.clickable { onSaveClick() },
            color = colorResource(theme.resolveThemeValue(R.attr.headerText, true).resourceId),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
