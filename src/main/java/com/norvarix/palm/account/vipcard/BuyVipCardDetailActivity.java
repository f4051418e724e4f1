/*
 * Sells a membership card whose details come from the "info" extra. The screen shows the card,
 * then collects the holder name, sex, ID number, phone, SMS code and payment type; a store and a
 * referring staff member are picked in two child screens. A buy click checks the inputs in a fixed
 * order, then buyCard posts them. The reply either starts an AlipayTask payment, whose results
 * come back as messages to the handlers Handler, or is parsed as WXInfo and passed to
 * CommonHttpUtils.genPayReq. The app option is set to 1032 before payment and set back to 0 in the
 * handler.
 */
package com.norvarix.palm.account.vipcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.norvarix.palm.R;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.alipay.AlipayTask;
import com.norvarix.palm.alipay.PayResult;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StaffByStoreInfo;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.bean.UserCardPayInfo;
import com.norvarix.palm.bean.WXInfo;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CommonHttpUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.store.GetStoreListActivity;
import com.norvarix.palm.store.StoreStaffListActivity;
import com.norvarix.palm.stringutils.StringUtils;
import com.norvarix.palm.utils.AppEnums;
import com.norvarix.palm.utils.MyCountDownTimer;
import com.norvarix.palm.utils.StringUtil;
import com.norvarix.palm.utils.ToJson;

import java.util.HashMap;

import org.json.JSONObject;

public class BuyVipCardDetailActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(2131230817)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(2131230886)
    ImageView cardIcon;
    @BindView(2131230891)
    TextView cardName;
    @BindView(2131230889)
    TextView cardInformation;
    @BindView(2131230897)
    TextView cardPrice;
    @BindView(2131230883)
    EditText cardHolder;
    @BindView(2131230884)
    LinearLayout cardHolderLayout;
    @BindView(2131231291)
    RadioButton man;
    @BindView(2131231901)
    RadioButton woman;
    @BindView(2131231634)
    RadioGroup sexGroup;
    @BindView(2131231207)
    LinearLayout identificationCardLayout;
    @BindView(2131231205)
    EditText idNumber;
    @BindView(2131231457)
    EditText phoneNumber;
    @BindView(2131231129)
    Button getAuthCodeBtn;
    @BindView(2131230947)
    EditText code;
    @BindView(2131230926)
    CheckBox checkWx;
    @BindView(2131230929)
    LinearLayout checkboxWxLayout;
    @BindView(2131230927)
    CheckBox checkZfb;
    @BindView(2131230930)
    LinearLayout checkboxZfbLayout;
    @BindView(2131230865)
    Button buy;
    @BindView(2131231258)
    LinearLayout layout;
    @BindView(2131231475)
    TextView price;
    @BindView(2131231728)
    LinearLayout storeNameLayout;
    @BindView(2131231727)
    TextView storeName;
    @BindView(2131231543)
    LinearLayout referenceLayout;
    @BindView(2131231542)
    TextView reference;

    /**
     * Sixty-second countdown on the code button, passed to AppUtil.code when a code is requested.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Zero means no store or staff member was chosen; zero values are left out of the purchase
     * request, and the staff picker stays closed until a store is set.
     */
    int storeId = 0;
    int staffId = 0;
    /**
     * -1 means no sex was picked and leaves "gender" out of the request; the radio listener sets 1
     * or 0.
     */
    int intSex = -1;
    /**
     * Empty until a payment checkbox is checked; unchecking a box does not clear it, so the last
     * chosen type stays.
     */
    String payType = "";

    UserCardPayInfo cardPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427362);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title.setText(getString(2131624757));
        // The "info" extra must be present, since price, image, name, store lookup and buyCard all
        // read from it.
        cardPayInfo = (UserCardPayInfo) getIntent().getSerializableExtra("info");
        cardPrice.setText("¥" + cardPayInfo.getCardDefaultAmount());
        price.setText("¥" + cardPayInfo.getCardDefaultAmount());
        GlideApp.with(act).load(cardPayInfo.getCardImage()).error(2131165351).into(cardIcon);
        cardName.setText(cardPayInfo.getCardTypeName());
        if (!TextUtils.isEmpty(cardPayInfo.getIntro())) {
            // The intro line is only filled in when the card type has an intro; otherwise the
            // layout's own text stays.
            cardInformation.setText(MyApplication.app.getString(2131625239) + "：" + cardPayInfo.getIntro());
        }
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case 2131231291:
                        intSex = 1;
                        break;
                    case 2131231901:
                        intSex = 0;
                        break;
                }
            }
        });
        checkZfb.setOnCheckedChangeListener(this);
        checkWx.setOnCheckedChangeListener(this);
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000, getAuthCodeBtn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1065 returns a store and 1066 a staff member; a missing result or extra
        // keeps the earlier choice.
        switch (requestCode) {
            case 1065:
                if (data != null) {
                    StoreInfor info = (StoreInfor) data.getSerializableExtra("data");
                    if (info != null) {
                        storeName.setText(info.getStoreName());
                        // Picking a new store keeps any staffId chosen under the previous store.
                        storeId = info.getId();
                    }
                }
                break;
            case 1066:
                if (data != null) {
                    StaffByStoreInfo info = (StaffByStoreInfo) data.getSerializableExtra("data");
                    if (info != null) {
                        reference.setText(info.getStaffName());
                        staffId = info.getStaffId();
                    }
                }
                break;
        }
    }

    @OnClick({2131230817, 2131231728, 2131231543, 2131231129, 2131230865})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131230817:
                onBackPressed();
                break;
            case 2131231728:
                MyApplication.app.startActivity(act, GetStoreListActivity.class)
                        .putExtra("companyId", cardPayInfo.getCompanyId())
                        .putExtra("brandId", cardPayInfo.getBrandId())
                        .putExtra("type", 1065).buildStartActivityForResult(1065);
                break;
            case 2131231543:
                // Without a chosen store the staff list is not opened and the click does nothing.
                if (storeId == 0) {
                    return;
                }
                MyApplication.app.startActivity(act, StoreStaffListActivity.class)
                        .putExtra("type", 1066)
                        .putExtra("storeId", storeId)
                        .buildStartActivityForResult(1066);
                break;
            case 2131231129:
                // A code is only requested for a non-empty phone that passes
                // StringUtil.isPhoneNumber; AppUtil.code receives the timer to run on the button.
                if (!TextUtils.isEmpty(phoneNumber.getText().toString()) && StringUtil.isPhoneNumber(phoneNumber.getText().toString())) {
                    AppUtil.code(phoneNumber.getText().toString(), myCountDownTimer, act);
                } else {
                    MyApplication.app.showToast(getString(2131624095));
                }
                break;
            case 2131230865:
                String mobile = phoneNumber.getText().toString();
                // An ID number is optional but must pass isPersonId when given; the phone test
                // below reduces to "non-empty and valid", so an empty phone gets the phone toast,
                // then the code, then the payment type are checked.
                if (TextUtils.isEmpty(idNumber.getText().toString()) || StringUtil.isPersonId("" + idNumber.getText().toString())) {
                    if ((TextUtils.isEmpty(mobile) || StringUtil.isPhoneNumber(mobile)) && !TextUtils.isEmpty(mobile)) {
                        if (TextUtils.isEmpty(code.getText().toString())) {
                            MyApplication.app.showToast(getString(2131624971));
                        } else {
                            if (TextUtils.isEmpty(payType)) {
                                MyApplication.app.showToast(getString(2131625005));
                            } else {
                                buyCard();
                            }
                        }
                    } else {
                        MyApplication.app.showToast(getString(2131624988));
                    }
                } else {
                    MyApplication.app.showToast(getString(2131624983));
                }
                break;
        }
    }


    public void buyCard() {
        HashMap<String, String> params = new HashMap<>();
        // Keys are sent as spelled here, including "paytpe".
        params.put("paytpe", "" + payType);
        params.put("userId", MyApplication.app.getAppUtils().getUserId());
        params.put("cardTypeId", "" + cardPayInfo.getCardTypeId());

        // Optional fields are added only when filled; code and phone are always sent because the
        // buy click already required them.
        if (!TextUtils.isEmpty(idNumber.getText().toString())) {
            params.put("idCard", idNumber.getText().toString());
        }
        if (!TextUtils.isEmpty(cardHolder.getText().toString())) {
            params.put("userName", cardHolder.getText().toString());
        }
        params.put("mobileCode", code.getText().toString());
        if (intSex != -1) {
            params.put("gender", "" + intSex);
        }
        params.put("userMobile", phoneNumber.getText().toString());

        if (storeId != 0) {
            params.put("storeId", "" + storeId);
        }
        if (staffId != 0) {
            params.put("staffId", "" + staffId);
        }
        OkHttpUtils.post()
                .url(ConstantAPI.BUY_VIP_CARD)
                .params(params)
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (StringUtils.isEmptys(object.toString())) {
                                MyApplication.app.showToast(MyApplication.app.getString(2131624146));
                            } else {
                                // Option 1032 is set before either payment starts; the handler
                                // resets it to 0 for every result of the AlipayTask path.
                                MyApplication.app.getAppUtils().setOption(1032);
                                if (payType.equals(AppEnums.ZHIFUBAO.toString())) {
                                    // Only the "sign" field of the reply is used to start this
                                    // payment; results arrive at handlers.
                                    new AlipayTask().payinfo(object.optString("sign"), handlers, BuyVipCardDetailActivity.this);
                                } else {
                                    // Any type other than ZHIFUBAO takes this branch; the whole
                                    // reply is parsed into WXInfo for its prepay id and nonce.
                                    WXInfo mInfo = (WXInfo) new ToJson().ListTwoJosn(response, WXInfo.class);
                                    CommonHttpUtils.genPayReq(mInfo.getPrepay_id(), mInfo.getNonce_str(), act, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other, which calls this listener again with isChecked
        // false; that call is ignored, so payType keeps the new value.
        switch (buttonView.getId()) {
            case 2131230927:
                if (isChecked) {
                    payType = AppEnums.ZHIFUBAO.toString();
                    checkWx.setChecked(false);
                }
                break;
            case 2131230926:
                if (isChecked) {
                    payType = AppEnums.WEIXIN.toString();
                    checkZfb.setChecked(false);
                }
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyApplication.app.showToast(MyApplication.app.getString(2131624082));
                        // A completed payment opens the card list screen.
                        MyApplication.app.startActivity(act, VipCardActivity.class).buildIntent(true);
                        MyApplication.app.getAppUtils().setOption(0);
                    } else {
                        // Reset on every non-success outcome too, so the option never stays at
                        // 1032 after a result arrives.
                        MyApplication.app.getAppUtils().setOption(0);
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MyApplication.app.showToast(MyApplication.app.getString(2131624079));
                        } else {
                            // 其他值判断为支付失败
                            MyApplication.app.showToast(MyApplication.app.getString(2131624081));
                        }
                    }
                    break;
                }
                case 2: {
                    MyApplication.app.getAppUtils().setOption(0);
                    // The error text in msg.obj is appended directly after the prefix string.
                    MyApplication.app.showToast(MyApplication.app.getString(2131624131) + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
