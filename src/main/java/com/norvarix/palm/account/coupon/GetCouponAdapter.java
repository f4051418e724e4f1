/*
 * Renders claimable coupons in a RecyclerView from the list the base adapter holds.
 * onBindViewHolder fills each row from a NewCoupon and lets only one row at a time open its detail
 * text. It works out whether the coupon has expired from its end time. It then picks the action
 * button's label, colors and click handling from the claim state, card status and expiry. A tap on
 * the claim button is passed, with the bound position, to the listener set through the base class.
 */
package com.norvarix.palm.account.coupon;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.NewCoupon;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GetCouponAdapter extends MyBaseRecyclerViewAdapter {

    public GetCouponAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = act.getLayoutInflater().inflate(R.layout.listitem_get_coupon, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NewCoupon voucher = (NewCoupon) arrayList.get(position);
        final MyHolder voucherHolder = (MyHolder) holder;
        // amount is shown as is after the yuan sign, with no rounding or formatting here.
        voucherHolder.amount.setText("¥" + voucher.getAmount());
        voucherHolder.lowLimitAmount.setText(voucher.getLow_limit_amount_des());
        voucherHolder.cardName.setText(voucher.getCardTypeName());
        voucherHolder.memo.setText(act.getString(R.string.money) + voucher.getMemo());
        voucherHolder.brandName.setText(act.getString(R.string.shop_brand_info) + ":" + voucher.getBrandName());
        // INVISIBLE rather than GONE keeps the brand line's space, so the row layout does not
        // shift.
        if (TextUtils.isEmpty(voucher.getBrandName())) {
            voucherHolder.brandName.setVisibility(View.INVISIBLE);
        } else {
            voucherHolder.brandName.setVisibility(View.VISIBLE);
        }
        voucherHolder.detailInformation.setVisibility(voucher.isShowDetailInformation() ? View.VISIBLE : View.GONE);
        voucherHolder.detailInformation.setText(voucher.getIntro());
        voucherHolder.getDetailInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every row's detail first; the loop's voucher is its own local and does
                // not touch the bound item below.
                for (int i = 0; i < arrayList.size(); i++) {
                    NewCoupon voucher = (NewCoupon) arrayList.get(i);
                    voucher.setShowDetailInformation(false);
                }
                // Toggles from what is shown: an open detail closes and a closed one opens. With
                // the loop above, at most one row stays open.
                if (voucherHolder.detailInformation.isShown()) {
                    voucher.setShowDetailInformation(false);
                } else {
                    voucher.setShowDetailInformation(true);
                }
                notifyDataSetChanged();
            }
        });
        // 1 means expired; it drops to 0 only when endTime parses and now is before it, so a null
        // or unparsable end time counts as expired.
        Integer timeOut = 1;
        if (voucher.getEndTime() != null) {
            // parse reads endTime in the device's default time zone; text that does not fit this
            // pattern throws ParseException and leaves timeOut at 1.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date endDate = simpleDateFormat.parse(voucher.getEndTime());
                Date nowDate = new Date(System.currentTimeMillis());
                if (nowDate.getTime() < endDate.getTime()) {
                    timeOut = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Claim is offered only for a coupon that is not yet received and not expired.
        if(!voucher.isReceiveStatus() && timeOut == 0){
            voucherHolder.getCoupon.setText(act.getString(R.string.receive));
            voucherHolder.getCoupon.setTextColor(act.getResources().getColor(R.color.white));
            voucherHolder.getCoupon.setBackground(act.getResources().getDrawable(R.drawable.shape_account_bind));
            if(onItemClickListeners != null){
                voucherHolder.getCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured at bind time; the activity uses it to index
                        // its coupon list.
                        onItemClickListeners.onItemClick(position,voucherHolder.getCoupon);
                    }
                });
            }
        }else{
            // a recycled holder may still carry the click listener of another item
            voucherHolder.getCoupon.setOnClickListener(null);
            // cardStatus 1 shows the claimed label only while unexpired; an expired card with
            // status 1 falls to the last branch.
            if (voucher.getCardStatus() == 1 && timeOut == 0) {
                voucherHolder.getCoupon.setText("已领取");
                voucherHolder.getCoupon.setTextColor(act.getResources().getColor(R.color.white));
                voucherHolder.getCoupon.setBackground(act.getResources().getDrawable(R.drawable.shape_account_get_coupon_button));
            } else if (voucher.getCardStatus() == 0 && timeOut == 0 || voucher.getCardStatus() == 2) {
                voucherHolder.getCoupon.setText("已使用");
                voucherHolder.getCoupon.setTextColor(act.getResources().getColor(R.color.blue));
                voucherHolder.getCoupon.setBackground(act.getResources().getDrawable(R.drawable.shape_account_get_coupon_button2));
            } else {
                voucherHolder.getCoupon.setText("已过期");
                voucherHolder.getCoupon.setTextColor(act.getResources().getColor(R.color.blue));
                voucherHolder.getCoupon.setBackground(act.getResources().getDrawable(R.drawable.shape_account_get_coupon_button2));
            }
        }

    }

    /**
     * Fields are package-visible so the generated binding can assign them when ButterKnife.bind
     * runs.
     */
    protected class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.couponTime)
        TextView couponTime;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.lowLimitAmount)
        TextView lowLimitAmount;
        @BindView(R.id.cardName)
        TextView cardName;
        @BindView(R.id.memo)
        TextView memo;
        @BindView(R.id.getCoupon)
        TextView getCoupon;
        @BindView(R.id.brandName)
        TextView brandName;
        @BindView(R.id.getDetailInformation)
        TextView getDetailInformation;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.detailInformation)
        TextView detailInformation;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
