/*
 * Controls media playback: seeking, setting volume, and reporting whether it plays.
 */
package app.media.control;

public interface PlaybackController {
    void seek(long position);
    void setVolume(int volume);
    boolean isPlaying();
}
