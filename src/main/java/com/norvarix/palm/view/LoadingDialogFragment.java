/*
 * Shows a small spinner dialog and keeps it from being shown twice at once. show sets pending and
 * hands the fragment to the manager, and onAttach clears pending once the fragment is attached;
 * from then on isAdded keeps later shows out. The dialog is a bare ProgressBar on a transparent,
 * lightly dimmed window.
 */
package com.norvarix.palm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The loading indicator shown while a request runs (tag "loadingDialog").
 */
public class LoadingDialogFragment extends DialogFragment {

    /** From a show until the dialog is added: a second show meanwhile would add it twice. */
    private boolean pending;

    /** Shows the dialog unless a show is pending or it is showing already. */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A show commits a transaction that runs later, so isAdded is still false right after it;
        // pending covers that gap.
        if (pending || isAdded()) {
            return;
        }
        pending = true;
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // By attach time the fragment counts as added, so isAdded now answers for a repeated show
        // and the flag can drop.
        pending = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(requireActivity()));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim of 0.2, on a scale from 0 for none to 1 for opaque black, leaves the screen
            // behind readable.
            window.setDimAmount(0.2f);
        }
        // Only outside touches are blocked; the back key still cancels, because DialogFragment
        // stays cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
