// Stand-in for lib_zxing (com.uuzuche:lib_zxing, not served by Maven Central here). It is not that
// library: decoding a picked image is done by ZXing (com.google.zxing:core); the camera scanner is a
// device, so the capture screen shows its layout and gets no camera frames here.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The camera scanner. It shows the layout given with CodeUtils.setFragmentArgs (or a dark frame);
 * decoded camera frames would go to the AnalyzeCallback, but a camera is a device and none is here,
 * so no frame is ever decoded.
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback mAnalyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return mAnalyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        // With no layout given, lib_zxing inflates its own camera preview and viewfinder layout;
        // this stub shows only a black frame.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        frame.setForegroundGravity(Gravity.CENTER);
        return frame;
    }
}
