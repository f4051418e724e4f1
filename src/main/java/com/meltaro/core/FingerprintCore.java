/*
 * Wraps FingerprintManager for a single listener. Construction fetches the service on Android 6
 * and later, and the two query methods ask it about hardware and enrolment. startAuthenticate
 * begins a scan, and the shared callback forwards every outcome to the listener set by
 * setFingerprintManager. Set the listener before startAuthenticate, because the start result is
 * reported at once. onDestroy cancels the scan and drops the listener so no late callback reaches
 * it.
 */
package com.meltaro.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.meltaro.log.FPLog;

/**
 * 指纹识别核心 over Android's FingerprintManager (Android 6 and later; needs USE_FINGERPRINT).
 */
public class FingerprintCore {
    /** Code given to onAuthenticateFailed when a finger was read but not recognised. */
    public static final int FINGERPRINT_NOT_MATCH = -1;

    /**
     * Null below Android 6 or when the service is unavailable. Every path reaches it through
     * isSupport's null check.
     */
    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;
    private IFingerprintResultListener mResultListener;

    public FingerprintCore(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * 设备是否有指纹硬件
     */
    public boolean isSupport() {
        try {
            // A SecurityException, thrown when the permission is missing, is logged and turned
            // into false, so a caller sees the same answer as for no hardware.
            return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            FPLog.log("isSupport: " + e);
            return false;
        }
    }

    /**
     * 是否录入了指纹
     */
    public boolean isHasEnrolledFingerprints() {
        try {
            return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            FPLog.log("isHasEnrolledFingerprints: " + e);
            return false;
        }
    }

    public void setFingerprintManager(IFingerprintResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * 开始指纹识别; the result goes to the listener.
     */
    public void startAuthenticate() {
        // Only hardware is checked here. Call isHasEnrolledFingerprints as well if enrolment
        // matters.
        if (!isSupport()) {
            if (mResultListener != null) {
                mResultListener.onStartAuthenticateResult(false);
            }
            return;
        }
        // A new signal is made for each start, so onDestroy cancels the latest scan. A cancelled
        // signal stays cancelled and cannot be reused.
        mCancellationSignal = new CancellationSignal();
        try {
            // Runs with no crypto object, flags 0 and a null Handler, so the callbacks arrive on
            // the main looper.
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, mAuthenticationCallback, null);
            if (mResultListener != null) {
                mResultListener.onStartAuthenticateResult(true);
            }
        } catch (SecurityException e) {
            FPLog.log("startAuthenticate: " + e);
            if (mResultListener != null) {
                mResultListener.onStartAuthenticateResult(false);
            }
        }
    }

    /**
     * Stops listening; no result is reported afterwards.
     */
    public void onDestroy() {
        // The listener is cleared before cancelling, so any callback that follows the cancel finds
        // it null and is dropped.
        mResultListener = null;
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    private final FingerprintManager.AuthenticationCallback mAuthenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            FPLog.log("onAuthenticationError: " + errorCode + " " + errString);
            if (mResultListener != null) {
                // An error ends the scan. Only the code is passed on; the platform's text goes to
                // the log.
                mResultListener.onAuthenticateError(errorCode);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            FPLog.log("onAuthenticationHelp: " + helpCode + " " + helpString);
            if (mResultListener != null) {
                // Help messages are reported as failures carrying the platform's help code. A null
                // text becomes an empty string.
                mResultListener.onAuthenticateFailed(helpCode, helpString == null ? "" : helpString.toString());
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (mResultListener != null) {
                mResultListener.onAuthenticateSuccess();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            if (mResultListener != null) {
                // FINGERPRINT_NOT_MATCH lets the listener tell a finger that was read but not
                // recognised apart from the help codes passed above.
                mResultListener.onAuthenticateFailed(FINGERPRINT_NOT_MATCH, "指纹不匹配，请再试一次");
            }
        }
    };

    /**
     * onStartAuthenticateResult tells whether scanning began. The other three report what the scan
     * found.
     */
    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        void onAuthenticateFailed(int errorCode, String info);

        void onAuthenticateError(int errorCode);

        void onStartAuthenticateResult(boolean isSuccess);
    }
}
