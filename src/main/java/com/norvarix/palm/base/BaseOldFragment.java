/*
 * showDialog goes to the host BaseFragmentActivity captured in onAttach, and only when there is
 * none does it show this fragment's own cached LoadingDialogFragment. dismiss always goes through
 * AppUtil.dismiss with the current activity.
 */
package com.norvarix.palm.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.view.LoadingDialogFragment;

/**
 * Base of the Java fragments: act is the host when it is a BaseFragmentActivity; the loading
 * dialog is the host's "loadingDialog" one, which the request callbacks close.
 */
public class BaseOldFragment extends Fragment {
    protected BaseFragmentActivity act;
    private LoadingDialogFragment loadingDialogFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, act stays null and showDialog takes the fallback path.
        if (context instanceof BaseFragmentActivity) {
            act = (BaseFragmentActivity) context;
        }
    }

    public void showDialog() {
        if (act != null) {
            act.showDialog();
            return;
        }
        FragmentActivity activity = getActivity();
        // Before attach or after detach there is no activity, so nothing is shown.
        if (activity == null) {
            return;
        }
        // show throws IllegalStateException once the host's state is saved, and the catch only
        // prints it.
        try {
            if (loadingDialogFragment == null) {
                loadingDialogFragment = new LoadingDialogFragment();
            }
            loadingDialogFragment.show(activity.getSupportFragmentManager(), "loadingDialog");
            loadingDialogFragment.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        AppUtil.dismiss(getActivity());
    }
}
