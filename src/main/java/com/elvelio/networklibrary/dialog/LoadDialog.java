/*
 * Loading dialog fragment that inflates load_dialog with the dialog_style theme and no title. A
 * "tip" argument can replace its text. Transformer adds it under a fixed tag while a request
 * subscribes.
 */
package com.elvelio.networklibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvelio.networklibrary.R;

/**
 * 网络请求加载框: the argument "tip" replaces the layout's own text.
 */
public class LoadDialog extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, or the style is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.load_dialog, container, false);
        Bundle arguments = getArguments();
        // With no arguments, or no "tip" string, the layout's own text stays. An empty "tip" still
        // replaces it, since only null is skipped.
        if (arguments != null && arguments.getString("tip") != null) {
            ((TextView) view.findViewById(R.id.progress_text)).setText(arguments.getString("tip"));
        }
        return view;
    }
}
