/*
 * Plays voice messages through one shared MediaPlayer that is created lazily. playSound resets and
 * reuses it, pause halts the current sound, and release frees it so the next playSound starts
 * fresh. All three share the static player.
 */
package com.norvarix.palm.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * One player for the voice messages: a new sound stops the previous one.
 */
public class MediaManager {
    /**
     * Shared by all callers, so starting any sound cuts off the one playing.
     */
    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // On an error the player is reset. Returning false makes MediaPlayer also call the
            // completion listener, so callers learn that playback ended.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            // reset returns the player to the idle state, which setDataSource requires.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare() is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // A bad path or format is only logged, and no sound plays.
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Setting it to null makes the next playSound build a new player instead of using a
            // released one.
            mMediaPlayer = null;
        }
    }
}
