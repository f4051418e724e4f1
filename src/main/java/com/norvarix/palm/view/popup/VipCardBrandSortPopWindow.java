/*
 * Shows a full-width brand list under a check box as soon as it is built. A row tap takes the
 * adapter's item at that position and hands it to SelectSortResult, but does not close the list.
 * Closing is left to setDismiss, which also unchecks the box, so the anchor shows the list as
 * closed.
 */
package com.norvarix.palm.view.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvarix.palm.account.vipcard.adapter.VIPCardBrandSortListAdapter;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.BrandInfo;

import java.util.ArrayList;

/**
 * The brand sort of the card list: brands dropped down under the check box, shown at once;
 * picking one reports it to SelectSortResult.
 */
public class VipCardBrandSortPopWindow extends PopupWindow {

    public interface SelectSortResult {
        void onItemClick(BrandInfo info);
    }

    private SelectSortResult selectSortResult;
    /**
     * Kept as a field so the click listener reads rows from the adapter, not from the brands list.
     */
    private final VIPCardBrandSortListAdapter adapter;

    public VipCardBrandSortPopWindow(BaseFragmentActivity act, CheckBox anchor, final ArrayList<BrandInfo> brands) {
        super(act);
        ListView listView = new ListView(act);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new VIPCardBrandSortListAdapter(act, brands);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (selectSortResult != null) {
                // The cast requires that the adapter's items are BrandInfo; any other item type
                // throws ClassCastException at the tap.
                selectSortResult.onItemClick((BrandInfo) adapter.getItem(position));
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        showAsDropDown(anchor);
    }

    public void setSelectSortResult(SelectSortResult selectSortResult) {
        this.selectSortResult = selectSortResult;
    }

    /**
     * Closes the list and unchecks the box it hangs from.
     */
    public void setDismiss(CheckBox checkBox) {
        dismiss();
        // The box is unchecked only after the window is gone; any check box passed in is
        // unchecked, not just the anchor.
        checkBox.setChecked(false);
    }
}
