package com.symezo.frontlinemobile.feature.settings.ui

import android.media.MediaPlayer

/**
 * A simple [MediaPlayer.OnCompletionListener] that resets the media player when completion occurs.
 */
class MediaPlayerResetListener(private val mediaPlayer: MediaPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // Resets the captured player rather than mp, returning it to the idle state so a new
        // source can be set.
        mediaPlayer.reset()
    }
}
