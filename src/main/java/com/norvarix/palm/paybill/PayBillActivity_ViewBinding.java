/*
 * Binds the views of a PayBillActivity layout to the activity's fields with ButterKnife, and sends
 * taps on thirteen of those views to the activity's single onClick(View) handler. The constructor
 * finds each view under source, casts it to the field's declared type and stores it on the target.
 * For each clickable view it also keeps the view in a private field so that its listener can be
 * removed later. unbind() reverses all of this: it nulls every target field, detaches every stored
 * listener and drops the target. It may run only once.
 */
package com.norvarix.palm.paybill;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.norvarix.palm.view.CircleImageView;

public class PayBillActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind. A null value means the bindings are
     * already cleared, and unbind checks this to reject a second call.
     */
    private PayBillActivity target;

    /**
     * Each of these thirteen fields keeps one clickable view so that unbind can detach its
     * listener. They are written only in the constructor and nulled only in unbind.
     */
    private View view2131230817;
    private View view2131231884;
    private View view2131231862;
    private View view2131230905;
    private View view2131230770;
    private View view2131231918;
    private View view2131231916;
    private View view2131231840;
    private View view2131230906;
    private View view2131230914;
    private View view2131231883;
    private View view2131231074;
    private View view2131231846;

    /**
     * target is final so the anonymous listeners below can capture it. Each findRequiredView
     * lookup throws IllegalStateException, naming the quoted description, when the id is absent
     * under source. castView also throws when the found view is not of the requested class, so a
     * layout change can surface here as a crash during binding.
     */
    public PayBillActivity_ViewBinding(final PayBillActivity target, View source) {
        this.target = target;

        View view;
        // A clickable field view is looked up as a plain View first. That raw reference is kept
        // for listener removal, and castView then produces the typed field value.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131230817 = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick, so the activity has to tell views apart
                // by the id of p0.
                target.onClick(p0);
            }
        });
        // Views without a click handler go through findRequiredViewAsType in one step. They get no
        // private field because there is no listener to detach.
        target.codeTitle = Utils.findRequiredViewAsType(source, R.id.code_title, "field 'codeTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.vip_card_pay, "field 'vipCardPay' and method 'onClick'");
        target.vipCardPay = Utils.castView(view, R.id.vip_card_pay, "field 'vipCardPay'", LinearLayout.class);
        view2131231884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
        target.userIcon = Utils.castView(view, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        view2131231862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_pay, "field 'cashPay' and method 'onClick'");
        target.cashPay = Utils.castView(view, R.id.cash_pay, "field 'cashPay'", LinearLayout.class);
        view2131230905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.barCode = Utils.findRequiredViewAsType(source, R.id.bar_code, "field 'barCode'", ImageView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tvUserId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_vip_card, "field 'addVipCard' and method 'onClick'");
        target.addVipCard = Utils.castView(view, R.id.add_vip_card, "field 'addVipCard'", ImageView.class);
        view2131230770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noCardLayout = Utils.findRequiredViewAsType(source, R.id.no_card_layout, "field 'noCardLayout'", LinearLayout.class);
        target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zfb_pay_layout, "field 'zfbPayLayout' and method 'onClick'");
        target.zfbPayLayout = Utils.castView(view, R.id.zfb_pay_layout, "field 'zfbPayLayout'", LinearLayout.class);
        view2131231918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_layout, "field 'wxPayLayout' and method 'onClick'");
        target.wxPayLayout = Utils.castView(view, R.id.wx_pay_layout, "field 'wxPayLayout'", LinearLayout.class);
        view2131231916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.union_pay_layout, "field 'unionPayLayout' and method 'onClick'");
        target.unionPayLayout = Utils.castView(view, R.id.union_pay_layout, "field 'unionPayLayout'", LinearLayout.class);
        view2131231840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_pay_layout, "field 'cashPayLayout' and method 'onClick'");
        target.cashPayLayout = Utils.castView(view, R.id.cash_pay_layout, "field 'cashPayLayout'", LinearLayout.class);
        view2131230906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.otherPayLayout = Utils.findRequiredViewAsType(source, R.id.other_pay_layout, "field 'otherPayLayout'", LinearLayout.class);
        target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", ImageView.class);
        target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
        target.brandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'brandName'", TextView.class);
        target.cardStatus = Utils.findRequiredViewAsType(source, R.id.card_status, "field 'cardStatus'", TextView.class);
        target.addVipCardLayout = Utils.findRequiredViewAsType(source, R.id.add_Vip_Card_Layout, "field 'addVipCardLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.change_card, "field 'changeCard' and method 'onClick'");
        target.changeCard = Utils.castView(view, R.id.change_card, "field 'changeCard'", TextView.class);
        view2131230914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_card_layout, "field 'vipCardLayout' and method 'onClick'");
        target.vipCardLayout = Utils.castView(view, R.id.vip_card_layout, "field 'vipCardLayout'", LinearLayout.class);
        view2131231883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
        target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.pay_type_layout, "field 'payTypeLayout'", RelativeLayout.class);
        target.cardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'cardBalance'", TextView.class);
        target.authorizedCard = Utils.findRequiredViewAsType(source, R.id.authorized_card, "field 'authorizedCard'", TextView.class);
        // mSelectView is stored as a plain View, so there is no cast and no type check.
        target.mSelectView = Utils.findRequiredView(source, R.id.mSelectView, "field 'mSelectView'");
        // This view and the next have no field on the target and are bound only for clicks. The
        // private field is therefore the only reference to them kept here.
        view = Utils.findRequiredView(source, R.id.first_click_view, "method 'onClick'");
        view2131231074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_click_view, "method 'onClick'");
        view2131231846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so its fields can still be cleared after
        // this.target is set to null.
        PayBillActivity target = this.target;
        // A second unbind() call lands here and fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field keeps the activity from holding views of a layout that is no longer
        // bound.
        target.back = null;
        target.codeTitle = null;
        target.vipCardPay = null;
        target.userIcon = null;
        target.cashPay = null;
        target.barCode = null;
        target.tvUserId = null;
        target.addVipCard = null;
        target.noCardLayout = null;
        target.payType = null;
        target.zfbPayLayout = null;
        target.wxPayLayout = null;
        target.unionPayLayout = null;
        target.cashPayLayout = null;
        target.otherPayLayout = null;
        target.cardImage = null;
        target.cardName = null;
        target.brandName = null;
        target.cardStatus = null;
        target.addVipCardLayout = null;
        target.changeCard = null;
        target.vipCardLayout = null;
        target.cardNumber = null;
        target.payTypeLayout = null;
        target.cardBalance = null;
        target.authorizedCard = null;
        target.mSelectView = null;

        // Removing each listener drops the anonymous class that captured target, so the views stop
        // referencing the activity. The field is then nulled so the binding stops referencing the
        // view.
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131231884.setOnClickListener(null);
        view2131231884 = null;
        view2131231862.setOnClickListener(null);
        view2131231862 = null;
        view2131230905.setOnClickListener(null);
        view2131230905 = null;
        view2131230770.setOnClickListener(null);
        view2131230770 = null;
        view2131231918.setOnClickListener(null);
        view2131231918 = null;
        view2131231916.setOnClickListener(null);
        view2131231916 = null;
        view2131231840.setOnClickListener(null);
        view2131231840 = null;
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
        view2131230914.setOnClickListener(null);
        view2131230914 = null;
        view2131231883.setOnClickListener(null);
        view2131231883 = null;
        view2131231074.setOnClickListener(null);
        view2131231074 = null;
        view2131231846.setOnClickListener(null);
        view2131231846 = null;
    }
}
