/*
 * Shows a dialog with a text field and cancel and confirm buttons, and hands the typed text to a
 * caller-supplied listener on confirm. onCreateDialog inflates the layout and binds the fields and
 * click handler with ButterKnife, so the view fields are null until the dialog is created. Either
 * button closes the dialog.
 */
package com.norvarix.palm.paybill;

import com.norvarix.palm.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class InputStringDialogFragment extends DialogFragment {

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.cancel)
    Button cancel;

    @BindView(R.id.confirm)
    Button confirm;

    /**
     * May stay null. Confirm then just closes the dialog without reporting the text.
     */
    OnConfirmClickListener onConfirmClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_input_string, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        // Binding has to happen here, on the inflated view, before the dialog is shown. Otherwise
        // the buttons have no handler and et stays null.
        ButterKnife.bind(this, dialogView);
        return builder.create();
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                break;
            case R.id.confirm:
                if (onConfirmClickListener != null) {
                    // Sends the raw text, which may be an empty string if nothing was typed.
                    onConfirmClickListener.onConfirmClick(et.getText().toString());
                }
                break;
        }
        // Runs for both buttons, so cancel only closes the dialog.
        dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(String content);
    }
}
