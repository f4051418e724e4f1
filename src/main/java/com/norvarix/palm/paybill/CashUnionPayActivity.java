/*
 * Shows the order number as text and as a barcode, and polls the order's pay status when needLoop
 * is 1. Each poll is one getOrderStatus request. onStatus0 schedules the next poll on handler
 * after 3000 ms, so at most one poll is pending at a time. onCall ends the loop by closing the
 * screen after the pay-success steps, and onDestroy clears the handler so no poll starts once the
 * screen is gone.
 */
package com.norvarix.palm.paybill;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.api.ServiceAPI;
import com.norvarix.palm.appointment.model.OrderStatus;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent;
import com.norvarix.palm.utils.Code;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ScreenUtils;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.networklibrary.Transformer;

/**
 * 现金/银联支付：shows the order number as a barcode for the cashier, who takes the cash or
 * UnionPay card payment at the till. While the order waits for payment (needLoop 1, the unpaid
 * status) its pay status is asked every 3 s; once it is paid the pay-success path runs.
 */
public class CashUnionPayActivity extends BaseFragmentActivity {

    /**
     * Read from the intent with a default of 0, so a missing extra polls order 0.
     */
    private int orderId;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_union_pay);
        orderId = getIntent().getIntExtra("orderId", 0);
        String orderNumber = getIntent().getStringExtra("orderNumber");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.order_number)).setText(orderNumber);
        // Without an orderNumber, the barcode is skipped.
        if (orderNumber != null) {
            // The barcode fills the screen width at a fifth of that as height: a 1080 px wide
            // screen gives 1080 by 216.
            int screenWidth = ScreenUtils.getScreenWidth(act);
            ((ImageView) findViewById(R.id.bar_code)).setImageBitmap(
                    Code.creatBarcode(act, orderNumber, screenWidth, (int) (screenWidth * 0.2), false));
        }
        // OrderInformationActivity sends no needLoop: the order it pays is unpaid (status 1).
        if (getIntent().getIntExtra("needLoop", 1) == 1) {
            getOrderStatus();
        }
    }

    /**
     * Status 0 means not paid yet: ask again 3 s later while the screen is open.
     */
    private void getOrderStatus() {
        RetrofitManageHelp.getAPI(ServiceAPI.class)
                .getOrderStatus(ConstantAPI.LOOP_FOR_SCAN_RESULT, orderId)
                .compose(new Transformer<OrderStatus>().iOMainNoProgress(this))
                .subscribe(new AbstractCommonObserver<OrderStatus>(this, false) {
                    @Override
                    public void onCall(OrderStatus data) {
                        // Paid: CloseBuyOrderEvent(true) is posted first, then handlePaySuccess
                        // runs with this screen as act, then finish closes the screen, which also
                        // ends the polling.
                        EventBusUtil.getDefault().post(new CloseBuyOrderEvent(true));
                        handlePaySuccess(act, orderId);
                        finish();
                    }

                    @Override
                    public void onStatus0(String message) {
                        // Only this method schedules another poll, so any other outcome of the
                        // observer ends the loop.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isFinishing covers the gap between finish and onDestroy; after
                                // onDestroy the removed runnable never runs.
                                if (!isFinishing()) {
                                    getOrderStatus();
                                }
                            }
                        }, 3000);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending 3 s poll so it cannot start a request for a closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
