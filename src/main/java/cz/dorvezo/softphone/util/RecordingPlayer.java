/*
 * A MediaPlayer whose stop(boolean) calls the platform stop only while playing, and on request
 * also resets the player so the loaded recording is released.
 */
package cz.dorvezo.softphone.util;

import android.media.MediaPlayer;

/**
 * The player of saved recordings, one service of the app.
 */
public class RecordingPlayer extends MediaPlayer {
    /** Stops playback; with reset the loaded recording is dropped as well. */
    public void stop(boolean reset) {
        if (isPlaying()) {
            stop();
        }
        if (reset) {
            reset();
        }
    }
}
