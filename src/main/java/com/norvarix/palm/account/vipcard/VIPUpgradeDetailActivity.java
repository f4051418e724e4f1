/*
 * Shows the details of a membership card that the user can upgrade to, and runs the paid or free
 * upgrade from the user's current card. onCreate reads the target card and the current card from
 * the intent and fills the views. Tapping buy first asks the server for the upgrade price and
 * stores it in rechargeAmount, then opens a chooser between two payment channels. The choice calls
 * http, which posts the upgrade and either passes a sign string to AlipayTask with handler, or
 * builds a pay request from WXInfo fields. The handler turns Alipay results into toasts and, on
 * success, opens VipCardActivity.
 */
package com.norvarix.palm.account.vipcard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.mode.VIPUpgradeEntity;
import com.norvarix.palm.alipay.AlipayTask;
import com.norvarix.palm.alipay.PayResult;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.WXInfo;
import com.norvarix.palm.net.CommonHttpUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.AppEnums;
import com.norvarix.palm.utils.DialogUtil;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.ToJson;

import org.json.JSONException;
import org.json.JSONObject;

public class VIPUpgradeDetailActivity extends BaseFragmentActivity {
    /**
     * Target card type, read from the "newCard" extra; onCreate dereferences it at once, so the
     * starting intent must supply it. Its type id is sent as newCardTypeId for pricing and as
     * cardTypeId for the upgrade.
     */
    VIPUpgradeEntity newCard;
    /**
     * The user's current card, from the "oldCard" extra; it supplies the type id, company, store
     * and card number for both requests.
     */
    MembershipCard oldCard;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_right_edit)
    TextView titleRightEdit;
    @BindView(R.id.cardPrice)
    TextView cardPrice;
    @BindView(R.id.brandName)
    TextView brandName;
    @BindView(R.id.instructions)
    TextView instructions;
    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.buy_it_now)
    Button buyItNow;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Upgrade price from the last successful price response; the payment chooser reads it when an
     * option is picked, and it stays 0 until a status 1 reply sets it.
     */
    double rechargeAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipupgra_detail);
        ButterKnife.bind(this);
        titleName.setText(getString(R.string.str_card_detaile));
        newCard = (VIPUpgradeEntity) getIntent().getSerializableExtra("newCard");
        oldCard = (MembershipCard) getIntent().getSerializableExtra("oldCard");
        titleRightEdit.setVisibility(View.VISIBLE);
        titleRightEdit.setText(getString(R.string.str_server));
        // Keeps the card image at a 690:410 width-to-height ratio; multiplying before dividing
        // avoids integer truncation, e.g. a 1080 px wide screen gives 1080 * 410 / 690 = 641 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(act) * 410 / 690);
        cardImage.setLayoutParams(layoutParams);
        Glide.with(act).load(newCard.getCardUrl()).into(cardImage);
        cardPrice.setText(getString(R.string.str_card_price) + ":" + newCard.getCardDefaultAmount());
        instructions.setText(newCard.getIntro());
        brandName.setText(getString(R.string.str_card_bind_name) + ":" + newCard.getBrandName());
    }

    @OnClick({R.id.back, R.id.buy_it_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.buy_it_now:
                // The payment chooser never opens directly; it appears only after the price
                // request succeeds.
                getPayAmount();
                break;
        }
    }

    public void getPayAmount() {
        OkHttpUtils.post().url(ConstantAPI.GET_CARD_UPGRADE_AMOUNT)
                .addParams("oldCardTypeId", oldCard.getCardTypeId() + "")
                .addParams("newCardTypeId", newCard.getCardTypeId() + "")
                .addParams("companyId", oldCard.getCompanyId() + "")
                .addParams("storeId", oldCard.getStoreId())
                .addParams("cardNum", oldCard.getCardNum())
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 moves on to the chooser; any other status, or unparsable JSON,
                    // ends the tap with nothing shown here.
                    if (jsonObject.optInt("status") == 1) {
                        rechargeAmount = jsonObject.optDouble("data");
                        diglog(buyItNow);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Chooses the request by amount: exactly 0 posts the upgrade with no payType and just toasts
     * the result, while any other amount adds the payment channel and treats the reply as a
     * payment order. payType 3 takes the Alipay path, and every other value takes the WXInfo path.
     */
    private void http(double amount, String way, int payType) {
        if (amount == 0) {
            OkHttpUtils.post().url(ConstantAPI.VIP_UPDATE)
                    .addParams("cardNum",oldCard.getCardNum())
                    .addParams("cardTypeId", newCard.getCardTypeId()+"")
                    .addParams("amount", amount + "")
                    .build().execute(new NormalStringCallBack(act) {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("status") == 1) {
                            MyApplication.app.showToast(jsonObject.optString("message"));
                        } else {
                            MyApplication.app.showToast("升级失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The paid branch reads the body directly without checking a status field, because the
            // reply is the payment order itself.
            OkHttpUtils.post().url(ConstantAPI.VIP_UPDATE)
                    .addParams("cardNum",oldCard.getCardNum())
                    .addParams("cardTypeId", newCard.getCardTypeId()+"")
                    .addParams("amount", amount + "")
                    .addParams("payType", way).build().execute(new StringCallback(act) {
                @Override
                public void onResponse(String response) {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // Sets the app-wide option to 1033 before payment starts; the handler
                            // sets it back to 0 once an Alipay result or error message arrives.
                            MyApplication.app.getAppUtils().setOption(1033);
                            if (payType == 3) {
                                if (!TextUtils.isEmpty(response)) {
                                    // The "sign" value is the order string for AlipayTask, which
                                    // gets this activity's handler to report the outcome.
                                    String param = jsonObject.optString("sign");
                                    AlipayTask task = new AlipayTask();
                                    task.payinfo(param, handler, act);
                                }
                            } else {
                                if (!TextUtils.isEmpty(response)) {
                                    // The whole reply body is mapped onto WXInfo, and only its
                                    // prepay id and nonce are passed on to build the pay request.
                                    WXInfo weChat = (WXInfo) new ToJson().ListTwoJosn(response, WXInfo.class);
                                    CommonHttpUtils.genPayReq(weChat.getPrepay_id(), weChat.getNonce_str(), act, false);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Offers two choices in a fixed order: index 0 pays by Alipay with payType 3 and index 1 by
     * WeChat with payType 4. Both send the rechargeAmount fetched just before, so this must run
     * only after getPayAmount has stored a price.
     */
    private void diglog(View view) {
        String[] params = new String[2];
        params[0] = MyApplication.app.getString(R.string.str_zhifubao);
        params[1] = MyApplication.app.getString(R.string.str_weixin);
        DialogUtil.editAddressDialog(act, params, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        http(rechargeAmount, AppEnums.ZHIFUBAO.toString(), 3);
                        break;
                    case 1:
                        http(rechargeAmount, AppEnums.WEIXIN.toString(), 4);
                        break;
                }
            }
        });
    }

    /**
     * Created on the main thread at field initialisation, so results handled here can touch views
     * and show toasts. what 1 carries a raw Alipay result string, and what 2 carries text appended
     * to an error message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String resultInfo;
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                // 同步返回码被设置为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.str_pay_success));
                        // On success it opens the card list and resets the option set in http to
                        // 0.
                        MyApplication.app.startActivity(act, VipCardActivity.class)
                                .buildIntent(false);
                        MyApplication.app.getAppUtils().setOption(0);
                    } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                        MyApplication.app.getAppUtils().setOption(0);
                        // The code 8000 gets the pay-result-confirm message; every other
                        // non-success code gets the pay-failed message.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            resultInfo = MyApplication.app.getString(R.string.str_pay_result_confirm);
                            MyApplication.app.showToast(resultInfo);
                        } else {
                            resultInfo = MyApplication.app.getString(R.string.str_pay_fail);
                            MyApplication.app
                            .showToast(resultInfo);
                        }
                    }
                    break;
                }
                case 2:
                    MyApplication.app.getAppUtils().setOption(0);
                    // Shows a string resource followed by the text carried in msg.obj.
                    MyApplication.app.showToast(MyApplication.app.getString(2131624131) + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
