/*
 * Shows a list of staff members. Each row has a photo, display name, rank, order count, extension,
 * introduction and store address, and three click targets are wired per row. Rows are recycled
 * through a view holder kept in the view's tag, and every bind rewrites all texts and listeners,
 * so a reused row carries nothing from its earlier item. The operation field, set through
 * setOperation, is read only when a click happens. It can block opening the staff detail. It also
 * decides whether booking returns the chosen staff to the calling screen or opens the main screen
 * with the staff and store details.
 */
package com.norvarix.palm.appointment.adpater;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelio.GlideApp;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StaffShowInfo;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.view.CircleImageView;
import com.elvelio.commonlibrary.util.RouterActivityHelper;

import java.util.ArrayList;

public class StaffListAdapter extends MyBaseAdapter {
    /**
     * Mode read by the click listeners at click time; it starts at 0, and the values 31 and 32
     * change what the listeners do, as traced below.
     */
    private int operation = 0;

    public StaffListAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }
    /**
     * Takes effect for rows already shown too, because the listeners read the field when clicked
     * rather than copying it at bind time.
     */
    public void setOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public View getView(int position, View view,  ViewGroup viewGroup) {
        final StaffShowInfo staffShowInfo = (StaffShowInfo) arrayList.get(position);
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(act).inflate(2131427566,null);
            holder = new Holder();
            holder.staffIcon = (CircleImageView)view.findViewById(R.id.staff_icon);
            holder.staffName = (TextView)view.findViewById(R.id.staff_name);
            holder.companyRankName = (TextView)view.findViewById(2131230970);
            holder.order = (TextView)view.findViewById(R.id.order);
            holder.orderNumber = (TextView)view.findViewById(R.id.order_number);
            holder.introduction = (TextView)view.findViewById(R.id.introduction);
            holder.staffLayout = (LinearLayout)view.findViewById(R.id.staff_layout);
            holder.staffAddress = (TextView)view.findViewById(R.id.staff_address);
            holder.extension = (TextView)view.findViewById(R.id.extension);
            view.setTag(holder);

        }else {
            holder = (Holder)view.getTag();
        }
        if (arrayList != null) {
            GlideApp.with(act).load(AppUtil.getUserIcon(staffShowInfo.getStaffLogo())).error(2131165387).into(holder.staffIcon);

            // The nickname is preferred; a null or empty nickname falls back to the staff name.
            String name = TextUtils.isEmpty(staffShowInfo.getStaffNickName())?staffShowInfo.getStaffName():staffShowInfo.getStaffNickName();
            // The empty-string prefix turns the value into text, so a null name shows as null.
            holder.staffName.setText(""+name);
            holder.companyRankName.setText(""+staffShowInfo.getCompanyRankName());
            // The order count is followed by a suffix string resource: 12 becomes "12" and then
            // that text.
            holder.orderNumber.setText(staffShowInfo.getOrdersNumber()+ MyApplication.app.getString(2131624942));
            holder.extension.setText("");
            // An empty extension, or one holding the literal text null, shows a fallback string;
            // any other value gets a label string in front.
            if("".equals(staffShowInfo.getExtension())||"null".equals(staffShowInfo.getExtension())){
                holder.extension.setText(act.getString(2131624550));
            }else {
                holder.extension.setText(MyApplication.app.getString(2131625163)+staffShowInfo.getExtension());
            }

            // The introduction follows the same rule, with a label and a colon in front of the
            // text.
            if("".equals(staffShowInfo.getIntroduction())||"null".equals(staffShowInfo.getIntroduction())){
                holder.introduction.setText(act.getString(2131624552));
            }else {
                holder.introduction.setText(MyApplication.app.getString(2131625239)+":"+staffShowInfo.getIntroduction());
            }
            // TextUtils.isEmpty treats both null and "" as missing, so either one shows the
            // fallback address text.
            if(!TextUtils.isEmpty(staffShowInfo.getStoreAddress())){

                holder.staffAddress.setText(staffShowInfo.getStoreAddress());
            }else {
                holder.staffAddress.setText(MyApplication.app.getString(2131624059));

            }

            // New listeners are set on every bind and replace those of the row's earlier item;
            // each one captures this position's staffShowInfo.
            holder.staffLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When operation is 32, tapping the row body does nothing, so the staff detail
                    // screen does not open.
                    if (operation == 32)
                        return;
                    // Opens the staff detail screen by class name through the router and passes
                    // the staff and store ids.
                    RouterActivityHelper.newBuilder()
                            .putExtra("staffId",staffShowInfo.getStaffId())
                            .putExtra("storeId",staffShowInfo.getStoreId())
                            .startActivity(act,"com.norvarix.palm.appointment.module.StaffDetailActivity");
                }
            });
            holder.staffAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A store id of 0 is treated as no store, so tapping the address then does
                    // nothing.
                    if(staffShowInfo.getStoreId() != 0){
                        RouterActivityHelper.newBuilder()
                                .putExtra("storeId",staffShowInfo.getStoreId())
                                .startActivity(act,"com.norvarix.palm.appointment.module.StoreDetailActivity");
                    }
                }
            });
            holder.order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Booking acts only when checkLogin returns true.
                    if (MyApplication.app.checkLogin(act)) {
                        // Operations 31 and 32 send the staff fields back as a result. Any other
                        // value, including the default 0, starts MainActivity instead.
                        if (operation == 32
                                || operation == 31) {
                            // Returns the selected staff to the caller with result code
                            // Activity.RESULT_OK.
                            MyApplication.app.setIntentResult(act)
                                    .putExtra("staffId", staffShowInfo.getStaffId())
                                    .putExtra("staffName", staffShowInfo.getStaffName())
                                    .putExtra("introduction", staffShowInfo.getIntroduction())
                                    .putExtra("staffNickName", staffShowInfo.getStaffNickName())
                                    .putExtra("companyRankName", staffShowInfo.getCompanyRankName())
                                    .putExtra("roleName", staffShowInfo.getRoleName())
                                    .putExtra("staffIcon", staffShowInfo.getStaffLogo())
                                    .buildIntentResult(Activity.RESULT_OK);
                        } else {
                            // The started screen gets the staff and store details, appType 102 and
                            // option 31, the same value that picks result mode above;
                            // buildIntent(false) ends the builder chain.
                            MyApplication.app.startActivity(act, MainActivity.class)
                                    .putExtra("storeName", staffShowInfo.getStoreName())
                                    .putExtra("staffId", staffShowInfo.getStaffId())
                                    .putExtra("staffNickName", staffShowInfo.getStaffNickName())
                                    .putExtra("companyRankName", staffShowInfo.getCompanyRankName())
                                    .putExtra("storeAddress", staffShowInfo.getStoreAddress())
                                    .putExtra("staffIcon", staffShowInfo.getStaffLogo())
                                    .putExtra("storeId", staffShowInfo.getStoreId())
                                    .putExtra("appType", 102)
                                    .putExtra("option", 31)
                                    .buildIntent(false);
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * Child views of one row, looked up once at inflation and reused when the row is recycled.
     */
    class Holder{
        CircleImageView staffIcon;
        TextView staffName, companyRankName,order, orderNumber,introduction, staffAddress,extension;
        LinearLayout staffLayout;
    }
}
