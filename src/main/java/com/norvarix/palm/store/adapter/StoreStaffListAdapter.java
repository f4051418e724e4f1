/*
 * Binds StaffByStoreInfo items to staff rows showing the avatar, name, rank, order count,
 * extension, introduction and store address, each with a fallback text. The type value passed in
 * by the list screen decides whether the row's order button is shown. Every field is rewritten on
 * each bind, so recycled holders never keep text from an earlier staff member. Row clicks go
 * through the base class's initOnItemClickListener, and the order button has its own login-check
 * listener.
 */
package com.norvarix.palm.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StaffByStoreInfo;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class StoreStaffListAdapter extends MyBaseRecyclerViewAdapter {
    /**
     * Mode flag fixed at construction; only the value 1066 changes how rows are drawn.
     */
    int type;

    public StoreStaffListAdapter(BaseFragmentActivity act, ArrayList arrayList, int type) {
        super(act, arrayList);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = act.getLayoutInflater().inflate(2131427566, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Elements must be StaffByStoreInfo, or this cast fails.
        StaffByStoreInfo staffInfo = (StaffByStoreInfo) arrayList.get(position);
        // Falls back to a fixed error drawable when the avatar fails to load.
        GlideApp.with(act).load(AppUtil.getUserIcon(staffInfo.getStaffLogo())).error(2131165387).into(myHolder.staffIcon);
        myHolder.staffName.setText(staffInfo.getStaffName() + "");
        myHolder.companyRankName.setText(staffInfo.getCompanyRankName() + "");
        // The count is followed by a suffix string resource, for example 5 becomes "5" plus that
        // suffix.
        myHolder.orderNumber.setText(staffInfo.getOrdersNumber() + MyApplication.app.getString(2131624942));
        // in pick mode (type 1066) the order button is hidden
        if (type == 1066) {
            // Both branches set visibility because holders are recycled across rows.
            myHolder.order.setVisibility(View.GONE);
        } else {
            myHolder.order.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and replaces the previous one; tapping only runs the
        // app's login check with the hosting activity.
        myHolder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.app.checkLogin(act);
            }
        });
        // Cleared first, although both branches below overwrite it.
        myHolder.extension.setText("");
        // An empty string or the literal text "null" counts as no extension and shows the fallback
        // string instead.
        if (!"".equals(staffInfo.getExtension()) && !"null".equals(staffInfo.getExtension())) {
            myHolder.extension.setText(MyApplication.app.getString(2131625163) + staffInfo.getExtension());
        } else {
            myHolder.extension.setText(act.getString(2131624550));
        }
        // Uses the same empty and "null" test as the extension; present text gets a label and a
        // colon in front of it.
        if (!"".equals(staffInfo.getIntroduction()) && !"null".equals(staffInfo.getIntroduction())) {
            myHolder.introduction.setText(MyApplication.app.getString(2131625239) + ":" + staffInfo.getIntroduction());
        } else {
            myHolder.introduction.setText(act.getString(2131624552));
        }
        // TextUtils.isEmpty covers both null and "", and either one shows the fallback address
        // text.
        if (!TextUtils.isEmpty(staffInfo.getStoreAddress())) {
            myHolder.staffAddress.setText(staffInfo.getStoreAddress());
        } else {
            myHolder.staffAddress.setText(MyApplication.app.getString(2131624059));
        }
        // Attached after all fields are filled, on every bind, so that clicks use the current
        // position.
        initOnItemClickListener(holder);
    }

    /**
     * Its nine fields are filled by ButterKnife.bind when the holder is constructed.
     */
    protected class MyHolder extends RecyclerView.ViewHolder {
        @BindView(2131231692)
        CircleImageView staffIcon;
        @BindView(2131231693)
        LinearLayout staffLayout;
        @BindView(2131231695)
        TextView staffName;
        @BindView(2131230970)
        TextView companyRankName;
        @BindView(2131231417)
        TextView orderNumber;
        @BindView(2131231235)
        TextView introduction;
        @BindView(2131231389)
        TextView order;
        @BindView(2131231688)
        TextView staffAddress;
        @BindView(2131231092)
        TextView extension;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
