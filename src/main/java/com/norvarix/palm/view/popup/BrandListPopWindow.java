/*
 * Builds and shows the popup in its constructor: the brand list fills a full-width window dropped
 * under the anchor, over a translucent dark background. A row tap reads the NewBrandInfo at that
 * position from the list the adapter was given. It passes the company id, brand id and position to
 * the callback, posts MSG_BRAND_SELECTED to the handler and closes. The callback is set only after
 * the window is shown, but it is read at tap time.
 */
package com.norvarix.palm.view.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.store.adapter.StoreBrandPopWindowAdapter;

import java.util.ArrayList;

/**
 * The brand filter: a list of brands dropped down under the anchor, shown at once. Picking one
 * reports its brand, company and index to the callback, then sends message 5 (reload) to the
 * handler.
 */
public class BrandListPopWindow extends PopupWindow {
    public static final int MSG_BRAND_SELECTED = 5;

    public interface BrandIdCallBack {
        void setBrandId(int id);

        void setIndex(int index);

        void setCompanyId(int id);
    }

    private BrandIdCallBack brandIdCallBack;

    public BrandListPopWindow(BaseFragmentActivity act, View anchor, final Handler handler, final ArrayList<NewBrandInfo> brands) {
        super(act);
        ListView listView = new ListView(act);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new StoreBrandPopWindowAdapter(act, brands));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position is used as an index into brands, so the adapter's rows must match that list
            // one to one.
            NewBrandInfo info = brands.get(position);
            if (brandIdCallBack != null) {
                // The callback runs before the message is queued, so the handler's reload sees
                // whatever the callback stored.
                brandIdCallBack.setCompanyId(info.getCompanyId());
                brandIdCallBack.setBrandId(info.getBrandId());
                brandIdCallBack.setIndex(position);
            }
            if (handler != null) {
                handler.sendEmptyMessage(MSG_BRAND_SELECTED);
            }
            dismiss();
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable together with outside-touchable lets a tap outside the list or the back key
        // close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        showAsDropDown(anchor);
    }

    public void setBrandIdCallBack(BrandIdCallBack brandIdCallBack) {
        this.brandIdCallBack = brandIdCallBack;
    }
}
