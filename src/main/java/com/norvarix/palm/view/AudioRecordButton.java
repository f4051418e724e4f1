/*
 * Drives a MediaRecorder from the button's touch events: down starts, move toggles the cancel
 * state, and up or cancel finishes. The fields recorder, filePath, startTime, recording and
 * wantCancel carry one recording from start to finish. recording gates finishing, so an up after a
 * failed start only resets the label. The output is narrow-band AMR in a voice folder of the app
 * cache; it is deleted when cancelled or too short, and otherwise handed to the listener with its
 * length in seconds.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.norvarix.palm.R;

import java.io.File;

/**
 * Hold to record a voice message, release to send it; sliding up past the button cancels.
 * Recordings shorter than a second are dropped.
 */
public class AudioRecordButton extends AppCompatButton {
    /**
     * The shortest recording kept, in ms; anything shorter is deleted instead of reported.
     */
    private static final int MIN_MILLIS = 1000;

    /**
     * onStart fires on every press, before the recorder is set up and even when setup fails.
     */
    public interface AudioFinishRecorderListener {
        void onStart();

        void onFinished(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;

    public AudioRecordButton(Context context) {
        super(context);
        setText(R.string.str_recorder_normal);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.str_recorder_normal);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                wantCancel = false;
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // The touch y is relative to the button's top, so the finger must be more than
                    // one button height above it: with height 120, y -121 cancels and y -100 does
                    // not.
                    wantCancel = event.getY() < -getHeight();
                    setText(wantCancel ? R.string.str_recorder_want_cancel : R.string.str_recorder_recording);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system cancel of the gesture is treated like sliding away.
                finishRecording(event.getAction() == MotionEvent.ACTION_CANCEL || wantCancel);
                break;
        }
        return true;
    }

    private void startRecording() {
        if (listener != null) {
            listener.onStart();
        }
        File dir = new File(getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Naming the file by the current time in ms gives each recording its own file.
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            // MediaRecorder needs this order: source, output format, encoder, file, prepare,
            // start; any other order throws.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            recording = true;
            setText(R.string.str_recorder_recording);
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure, such as a missing microphone permission, releases the recorder and
            // leaves recording false, so finishRecording does nothing.
            releaseRecorder();
            recording = false;
        }
    }

    private void finishRecording(boolean cancel) {
        setText(R.string.str_recorder_normal);
        if (!recording) {
            return;
        }
        recording = false;
        // Measured before stop so the length covers only the time the button was held.
        long millis = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when too little was recorded for a valid file, so that case is dropped
            // like a cancel.
            cancel = true;
        }
        releaseRecorder();
        if (cancel || millis < MIN_MILLIS) {
            new File(filePath).delete();
            return;
        }
        if (listener != null) {
            // The length in seconds as a float: 2500 ms gives 2.5.
            listener.onFinished(millis / 1000f, filePath);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
