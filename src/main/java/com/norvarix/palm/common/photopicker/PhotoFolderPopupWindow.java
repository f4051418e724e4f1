/*
 * Shows a drop-down list of gallery folders beneath a check-box folder button and reports which
 * folder is chosen. initPopuWindow must run before showPopupWindow, which does nothing until then.
 * Picking a row marks that folder alone as selected, puts its name on the button, posts the folder
 * object on the event bus and closes the popup. Every dismissal unchecks the button.
 */
package com.norvarix.palm.common.photopicker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvarix.palm.R;
import com.norvarix.palm.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of gallery folders under the picker's folder button; the chosen folder is posted on
 * the event bus and named on the button.
 */
public class PhotoFolderPopupWindow {
    private final Activity act;
    private final CheckBox folderName;
    private PopupWindow popupWindow;

    public PhotoFolderPopupWindow(Activity act, CheckBox folderName) {
        this.act = act;
        this.folderName = folderName;
    }

    public void initPopuWindow(int layout, final List<PhotoFolder> folders) {
        View view = View.inflate(act, layout, null);
        ListView listView = view.findViewById(R.id.listview_floder);
        List<String> names = new ArrayList<>();
        for (PhotoFolder folder : folders) {
            // Each row label is the name followed by the picture count, e.g. a folder of 12
            // pictures reads "name (12)".
            names.add(folder.getName() + " (" + folder.getPhotoList().size() + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Clears every flag first, so only the picked folder ends up selected.
            for (PhotoFolder folder : folders) {
                folder.setIsSelected(false);
            }
            PhotoFolder folder = folders.get(position);
            folder.setIsSelected(true);
            folderName.setText(folder.getName());
            EventBusUtil.getDefault().post(folder);
            popupWindow.dismiss();
        });
        // Focusable, so a touch outside the popup can close it; the background drawable set next
        // is needed for that.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Unchecks the button however the popup closes, by a pick or by a touch outside.
        popupWindow.setOnDismissListener(() -> folderName.setChecked(false));
    }

    public void showPopupWindow() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(folderName);
        }
    }
}
