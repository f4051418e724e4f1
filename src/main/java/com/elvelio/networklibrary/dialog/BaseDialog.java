/*
 * Declares an empty DialogFragment subclass that adds nothing to the AndroidX dialog fragment.
 */
package com.elvelio.networklibrary.dialog;

import androidx.fragment.app.DialogFragment;

public class BaseDialog extends DialogFragment {
}
