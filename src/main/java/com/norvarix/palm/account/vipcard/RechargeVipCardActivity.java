/*
 * Runs one screen in two modes, chosen by the "repayment" intent extra: topping up a membership
 * card, or repaying its overdue debt. The user picks a store (request 1065), then a staff member
 * of that store (request 1066), enters an amount and taps the button. After validation a
 * payment-type dialog hands off to http for a recharge or to repayment for a debt. Both requests
 * return either an Alipay sign, passed to AlipayTask together with handler, or WeChat prepay
 * fields, passed to CommonHttpUtils.genPayReq. storeId, staffId and priceString are shared between
 * the click handlers, onActivityResult and the request methods. The activity stays registered on
 * the event bus from onCreate to onDestroy and closes itself when a RepayCardEventBus event
 * arrives.
 */
package com.norvarix.palm.account.vipcard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.alipay.AlipayTask;
import com.norvarix.palm.alipay.PayResult;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.api.VipCardAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.CardMoneyInfo;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.RepaymentResult;
import com.norvarix.palm.bean.StaffByStoreInfo;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.bean.WXInfo;
import com.norvarix.palm.bean.eventbus.RepayCardEventBus;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CommonHttpUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.store.GetStoreListActivity;
import com.norvarix.palm.store.StoreStaffListActivity;
import com.norvarix.palm.utils.AppEnums;
import com.norvarix.palm.utils.DialogUtil;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.ToastUtil;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.commonlibrary.util.DoubleUtil;
import com.elvelio.networklibrary.Transformer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeVipCardActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.old_card_number)
    TextView oldCardNumber;
    @BindView(R.id.et_recharge_amount)
    EditText etRechargeAmount;
    @BindView(R.id.immediately_recharge)
    Button immediatelyRecharge;
    @BindView(R.id.recommend_store)
    TextView recommendStore;
    @BindView(R.id.reference)
    TextView reference;
    @BindView(R.id.card_recharge_info)
    TextView cardRechargeInfo;
    @BindView(R.id.recharge_tip)
    TextView mRechargeTip;
    /**
     * Filled by getMinRechargeAmount when its response parses; stays null in repayment mode or if
     * the lookup fails.
     */
    private CardMoneyInfo cardMoneyInfo;
    /**
     * The recharge floor checked before payment; while it stays 0, the minimum check rejects no
     * amount that is zero or more.
     */
    private double minRechargeAmount = 0.00d;
    private MembershipCard membershipCard;

    /**
     * The trimmed amount text, captured on the pay button click before the dialog opens and later
     * read by http or parsed by repayment.
     */
    private String priceString;
    /**
     * Zero means no store has been picked yet; the staff picker refuses to open in that state, but
     * the payment requests still send "0".
     */
    private int storeId;
    /**
     * Reset to 0 whenever a new store is picked, so a staff member from the previous store is
     * never sent.
     */
    private int staffId;
    /**
     * Read once from the intent in init; it switches texts, validation and which request the
     * dialog calls.
     */
    private boolean mRepayment = false;
    private double mDebtAmount;

    /**
     * setContentView must come before ButterKnife.bind, and bind before init, because init writes
     * straight into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_vip_card);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without this, onEvent would never receive
        // RepayCardEventBus events.
        EventBusUtil.getDefault().register(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();

        // Defaults to 0 when the caller passes no debt, which then prefills the amount in
        // repayment mode.
        mDebtAmount = intent.getDoubleExtra("debtAmount", 0d);
        mRepayment = intent.getBooleanExtra("repayment", false);

        // Assumed present: both branches below dereference membershipCard, so starting the screen
        // without this extra throws a NullPointerException.
        membershipCard = (MembershipCard) getIntent().getSerializableExtra("membershipCard");

        if (mRepayment) {
            titleName.setText(MyApplication.app.getString(R.string.str_repayment));
            mRechargeTip.setText(R.string.str_repayment_tip);
            etRechargeAmount.setHint(R.string.str_repayment_hint);
            recommendStore.setHint(getString(R.string.str_select_repayment_store));
            immediatelyRecharge.setText(R.string.str_immediately_repayment);

            // Shows the overdue debt, formatted to two digits, after a yuan sign.
            cardRechargeInfo.setText(getString(R.string.str_overdue_amount) + " \u00a5" + DoubleUtil.formatTwoDigits(mDebtAmount));

            // In repayment mode the amount field is prefilled with the full debt, and the cursor
            // is moved to the end so the user can edit it directly.
            String amount = DoubleUtil.formatTwoDigits(mDebtAmount);

            etRechargeAmount.setText(amount);
            etRechargeAmount.setSelection(amount.length());
        } else {
            titleName.setText(MyApplication.app.getString(R.string.str_recharge));
            // Only recharge mode asks the server for a minimum; repayment leaves minRechargeAmount
            // at 0 and never consults it.
            getMinRechargeAmount(membershipCard.getCardTypeId() + "");
        }

        oldCardNumber.setText(membershipCard.getCardNum());
    }

    /**
     * 根据会员卡类型ID查询最小充值金额
     */
    public void getMinRechargeAmount(String id) {
        // Posts the card type id; the reply is handled asynchronously, so minRechargeAmount can
        // still be 0 if the user pays before it arrives.
        OkHttpUtils
                .post()
                .url("https://app.salon.example/venus/card/getAppRechargeMoney")
                .addParams("cardTypeId", id)
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String response) {
                        // An empty response is ignored and leaves the previous minimum in place.
                        if (!TextUtils.isEmpty(response)) {
                            cardMoneyInfo = (CardMoneyInfo) new ToJson().ListTwoJosn(response, CardMoneyInfo.class);
                            if (cardMoneyInfo != null) {
                                // Shows two values from the reply: the startup amount and the
                                // minimum amount.
                                cardRechargeInfo.setText(getString(R.string.str_startup_amount) + ":"
                                        + DoubleUtil.formatTwoDigits(cardMoneyInfo.getAmount()) + ", "
                                        + getString(R.string.str_minimum_amount)
                                        + ":" + DoubleUtil.formatTwoDigits(cardMoneyInfo.getAppAmount()));

                                // Validation uses getAppAmount, the second value shown, not
                                // getAmount.
                                minRechargeAmount = cardMoneyInfo.getAppAmount();
                            }
                        }
                    }
                });
    }

    /**
     * Sends a recharge order built from the current storeId, staffId and priceString, plus the
     * chosen pay type.
     */
    private void http(final String payType) {
        Map<String, String> stringMap = new HashMap<>();
        // String.valueOf turns an unpicked store or staff into "0" rather than omitting the
        // parameter.
        stringMap.put("storeId", String.valueOf(storeId));
        stringMap.put("staffId", String.valueOf(staffId));
        stringMap.put("userId", MyApplication.app.getAppUtils().getUserId());
        stringMap.put("cardId", membershipCard.getCardId() + "");
        stringMap.put("amount", priceString);
        stringMap.put("paytpe", payType);
        OkHttpUtils
                .post()
                .url(ConstantAPI.VIP_CARD_RECHARGE)
                .params(stringMap)
                .build()
                .execute(new StringCallback(act) {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                // Sets the app option to 1033 before launching payment; the Alipay
                                // branch of handler resets it to 0 when a result arrives.
                                MyApplication.app.getAppUtils().setOption(1033);

                                // Only the pay type picked in the dialog decides how the same
                                // response is read: as a sign for Alipay, or as WeChat prepay
                                // fields otherwise.
                                if (payType.equals(AppEnums.ZHIFUBAO.toString())) {
                                    if (!TextUtils.isEmpty(response)) {
                                        String sign = jsonObject.optString("sign");
                                        // handler is passed along, and its handleMessage below
                                        // interprets the payment result messages.
                                        new AlipayTask().payinfo(sign, handler, RechargeVipCardActivity.this);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response)) {
                                        // If the response does not parse into WXInfo, the result
                                        // is null and no WeChat request is made, with no message
                                        // to the user.
                                        WXInfo wxinfo = (WXInfo) new ToJson().ListTwoJosn(response, WXInfo.class);
                                        if (wxinfo != null) {
                                            CommonHttpUtils.genPayReq(wxinfo.getPrepay_id(), wxinfo.getNonce_str(), act, false);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the user sees no feedback and the
                            // option stays at 1033.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Repays through the Retrofit API and sends both the full debt and the amount the user
     * entered.
     */
    private void repayment(String payType) {
        RetrofitManageHelp
                .getAPI(VipCardAPI.class)
                .repaymentCard(String.valueOf(membershipCard.getCardId()),
                        MyApplication.app.getAppUtils().getUserId(),
                        staffId,
                        mDebtAmount,
                        payType,
                        Double.parseDouble(priceString),
                        storeId)
                .compose(new Transformer<>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(new AbstractCommonObserver<RepaymentResult>(this, mFragmentManager) {

                    @Override
                    public void onCall(RepaymentResult result) {
                        // A reply without data does nothing at all, with no toast.
                        if (result.getData() != null) {
                            if (payType.equals(AppEnums.ZHIFUBAO.toString())) {
                                // An empty Alipay sign shows an order-error toast instead of
                                // starting payment.
                                if (!TextUtils.isEmpty(result.getData().getSign())) {
                                    new AlipayTask().payinfo(result.getData().getSign(), handler, RechargeVipCardActivity.this);
                                } else {
                                    ToastUtil.show(getApplicationContext(), getString(R.string.str_order_error));
                                }
                            } else {
                                // Unlike http, this method sets option 1033 only on the WeChat
                                // path.
                                MyApplication.app.getAppUtils().setOption(1033);
                                // Both the nonce and the prepay id must be non-empty; otherwise
                                // the str_wx_not_installed toast is shown.
                                if (!TextUtils.isEmpty(result.getData().getNonce_str()) && !TextUtils.isEmpty(result.getData().getPrepay_id())) {
                                    CommonHttpUtils.genPayReq(result.getData().getPrepay_id(),
                                            result.getData().getNonce_str(),
                                            act,
                                            false);
                                } else {
                                    ToastUtil.show(getApplicationContext(), getString(R.string.str_wx_not_installed));
                                }
                            }
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the Alipay result string, which PayResult parses to get the
                // status.
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 is treated as success: it reports RESULT_OK to the caller,
                    // resets the option and closes the screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_success));
                        setResult(RESULT_OK);
                        MyApplication.app.getAppUtils().setOption(0);
                        finish();
                    } else {
                        MyApplication.app.getAppUtils().setOption(0);
                        // Any other status resets the option too; 8000 shows the pay_deal message,
                        // and every other status shows pay_error.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_deal));
                        } else {
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_error));
                        }
                    }
                    break;
                case 2:
                    // Message 2 reports an order failure, with msg.obj appended to the error text.
                    MyApplication.app.getAppUtils().setOption(0);
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.get_order_error) + msg.obj);
                default:
                    break;
            }
        }
    };

    /**
     * 选择支付方式的弹窗
     */
    private void showPayTypeDialog(View view) {
        // The position of each label in this array must match the case numbers below: index 0 is
        // the app_pay label mapped to ZHIFUBAO, and index 1 is app_weixin mapped to WEIXIN.
        DialogUtil.editAddressDialog(this,
                new String[]{MyApplication.app.getString(R.string.app_pay),
                        MyApplication.app.getString(R.string.app_weixin)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // mRepayment alone picks the request; the pay type string is
                                // passed through unchanged.
                                if (mRepayment) {
                                    repayment(AppEnums.ZHIFUBAO.toString());
                                } else {
                                    http(AppEnums.ZHIFUBAO.toString());
                                }
                                break;
                            case 1:
                                if (mRepayment) {
                                    repayment(AppEnums.WEIXIN.toString());
                                } else {
                                    http(AppEnums.WEIXIN.toString());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    @OnClick({R.id.recommend_store, R.id.back, R.id.reference, R.id.immediately_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the store list for the card's brand and company; the picked store returns in
            // onActivityResult under the same code, 1065.
            case R.id.recommend_store:
                //选择门店页面
                MyApplication.app.startActivity(act, GetStoreListActivity.class)
                        .putExtra("type", 1065)
                        .putExtra("brandId", membershipCard.getBrandId())
                        .putExtra("companyId", membershipCard.getCompanyId())
                        .buildStartActivityForResult(1065);
                break;
            case R.id.back:
                // The transition is overridden right after finish so the screen slides out toward
                // the bottom.
                finish();
                overridePendingTransition(R.anim.hold, R.anim.push_bottom_out);
                break;
            case R.id.reference:
                // Staff are listed per store, so the picker stays closed until a store is chosen,
                // and the toast text depends on the mode.
                if (storeId == 0) {
                    if (mRepayment) {
                        MyApplication.app.showToast(getString(R.string.str_select_repayment_store));
                    } else {
                        MyApplication.app.showToast(getResources().getString(R.string.str_select_store_tip));

                    }
                } else {
                    MyApplication.app.startActivity(act, StoreStaffListActivity.class)
                            .putExtra("type", 1066)
                            .putExtra("storeId", storeId)
                            .buildStartActivityForResult(1066);
                }

                break;
            case R.id.immediately_recharge:
                // Captured into the field here so that http or repayment, called later from the
                // dialog, reads the same value.
                priceString = etRechargeAmount.getText().toString().trim();
                if (mRepayment) {
                    // Repayment checks only that the text is a number; it does not compare it with
                    // the debt or any minimum.
                    if (TextUtils.isEmpty(priceString) || !AppUtil.isDouble(priceString)) {
                        MyApplication.app.showToast(getString(R.string.str_repayment_hint));
                    } else {
                        showPayTypeDialog(immediatelyRecharge);
                    }
                } else {
                    if ("".equals(priceString) || !AppUtil.isDouble(priceString)) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.plz_input_recharge_amount));
                    } else if (minRechargeAmount > Double.valueOf(priceString)) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.amount_cant_smaller_then) + DoubleUtil.formatTwoDigits(minRechargeAmount));
                    } else {
                        showPayTypeDialog(immediatelyRecharge);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK code and leaves the current store and staff as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1065:
                    if (data != null) {
                        // The picker returns its choice as a Serializable under "data"; a result
                        // without that extra would throw at getStoreName.
                        StoreInfor store = (StoreInfor) data.getSerializableExtra("data");
                        recommendStore.setText(store.getStoreName());
                        storeId = store.getId();
                        // Clears the staff display and staffId because the previous staff member
                        // belonged to the old store.
                        reference.setText("");
                        staffId = 0;
                    }
                    break;
                case 1066:
                    if (data != null) {
                        StaffByStoreInfo staffByStoreInfo = (StaffByStoreInfo) data.getSerializableExtra("data");
                        reference.setText(staffByStoreInfo.getStaffName());
                        // Only staffId is kept for the request; the name is shown purely for the
                        // user.
                        staffId = staffByStoreInfo.getStaffId();
                    }
                    break;
            }
        }
    }

    /**
     * 收到还款事件时关闭当前界面。
     */
    @Subscribe
    public void onEvent(RepayCardEventBus repayCardEventBus) {
        // Closes this screen when any RepayCardEventBus event is posted, whatever its content.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to the destroyed activity.
        EventBusUtil.getDefault().unregister(this);
    }
}
