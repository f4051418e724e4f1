/*
 * Shows the details of one membership card being bought and runs its payment. init fills the views
 * from the UserCardPayInfo and the two ints passed in the starting Intent. The confirm button
 * opens a two-choice dialog whose pick calls go_card, which posts the purchase and then either
 * starts AlipayTask with the returned sign or builds a payment request from a WXInfo. Results come
 * back as Messages on the shared handler, which shows toasts, resets the app option set in go_card
 * and, on message 1049, calls cardsub. onActivityResult posts 1049 when request 1063 returns
 * RESULT_OK.
 */
package com.norvarix.palm.account.vipcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.alipay.AlipayTask;
import com.norvarix.palm.alipay.PayResult;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.UserCardPayInfo;
import com.norvarix.palm.bean.WXInfo;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CommonHttpUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.stringutils.StringUtils;
import com.norvarix.palm.utils.AppEnums;
import com.norvarix.palm.utils.DialogUtil;
import com.norvarix.palm.utils.ToJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡购买详情
 */
@SuppressLint("HandlerLeak")
public class VIPCardPayDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.user_card_detail_img)
    ImageView userCardDetailImg;
    @BindView(R.id.user_card_detail_name)
    TextView userCardDetailName;
    @BindView(R.id.user_card_detail_number)
    TextView userCardDetailNumber;
    @BindView(R.id.user_card_detail_msg)
    TextView userCardDetailMsg;
    @BindView(R.id.user_card_detail_price)
    TextView userCardDetailPrice;
    @BindView(R.id.confirm_pay)
    Button confirmPay;
    @BindView(R.id.layout)
    LinearLayout layout;
    //获取从上一个Activity传来的数据
    private UserCardPayInfo cardPayInfo;
    /**
     * Read from the "index" extra, default 0; the dialog only starts a payment when it is 1.
     */
    private int index;
    /**
     * Read from the "cradid" extra, default 0, and sent as cardId by cardsub.
     */
    private int cradid;

    /**
     * Created on the main thread with the no-argument constructor, so it runs on that thread's
     * looper. It is handed to AlipayTask.payinfo in go_card and also receives 1049 from
     * onActivityResult.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Uses the cardPayInfo and cradid set in init, so this message must not arrive
                // before init has run.
                case 1049:
                    cardsub(MyApplication.app.getAppUtils().getUserId(), cardPayInfo.getCardTypeId(), cradid);
                    break;
                case 1:
                    // msg.obj must be a String for this cast; PayResult parses it, and only its
                    // status string picks the branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows a toast, opens VipCardActivity and resets the option.
                    // "8000" and every other status also reset it, but only show one of two
                    // toasts.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyApplication.app.showToast(MyApplication.app.getString(2131624082));
                        MyApplication.app.startActivity(act, VipCardActivity.class).buildIntent(true);
                        MyApplication.app.getAppUtils().setOption(0);
                    } else {
                        MyApplication.app.getAppUtils().setOption(0);
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MyApplication.app.showToast(MyApplication.app.getString(2131624079));
                        } else {
                            MyApplication.app.showToast(MyApplication.app.getString(2131624081));
                        }
                    }
                    break;
                case 2:
                    MyApplication.app.getAppUtils().setOption(0);
                    // msg.obj is concatenated after the fixed text, so a null obj prints as
                    // "null".
                    MyApplication.app.showToast(MyApplication.app.getString(2131624131) + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427425);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Requires an "info" extra holding a UserCardPayInfo; without it cardPayInfo is null and the first
     * getter call throws.
     */
    private void init() {
        cardPayInfo = (UserCardPayInfo) getIntent().getSerializableExtra("info");
        index = getIntent().getIntExtra("index", 0);
        cradid = getIntent().getIntExtra("cradid", 0);
        // The title is the card type name followed by a fixed string resource.
        titleName.setText(cardPayInfo.getCardTypeName() + MyApplication.app.getString(2131624558));
        // Loads the image from the path AppUtil.getUserIcon builds, with a fallback drawable if
        // loading fails.
        GlideApp.with(act).load(AppUtil.getUserIcon(cardPayInfo.getCardImage())).error(2131165349).into(userCardDetailImg);
        userCardDetailName.setText(cardPayInfo.getCardTypeName());
        // An empty intro, or the literal text "null" in any letter case, leaves the message view
        // untouched.
        if (!TextUtils.isEmpty(cardPayInfo.getIntro()) && !"null".equalsIgnoreCase(cardPayInfo.getIntro()))
            userCardDetailMsg.setText(MyApplication.app.getString(2131625239) + "：" + cardPayInfo.getIntro());
        // The amount is turned into text with a trailing space.
        userCardDetailPrice.setText(cardPayInfo.getCardDefaultAmount() + " ");
    }

    // 支付宝支付，微信支付
    public void go_card(String userId, int cardTypeId, String typeValue, final int index) {
        OkHttpUtils.post().url(ConstantAPI.BUY_VIP_CARD).addParams("paytpe", typeValue)
                .addParams("userId", userId).addParams("cardTypeId", cardTypeId + "").build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (StringUtils.isEmptys(json.toString())) {
                        MyApplication.app.showToast(MyApplication.app.getString(2131624146));
                    } else {
                        MyApplication.app.getAppUtils().setOption(1032);
                        if (index == 3) {
                            userCardDetailNumber.setText(MyApplication.app.getString(2131624433) + "： " + json.optString("number")); // 订单号
                            new AlipayTask().payinfo(json.optString("sign"), handler, VIPCardPayDetailActivity.this);
                        } else {
                            // The whole response, not one field of it, is parsed into WXInfo.
                            WXInfo wxInfo = (WXInfo) new ToJson().ListTwoJosn(response, WXInfo.class);
                            CommonHttpUtils.genPayReq(wxInfo.getPrepay_id(), wxInfo.getNonce_str(), act, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Offers two choices: choice 0 calls go_card with ZHIFUBAO and index 3, and choice 1 with
     * WEIXIN and index 4. Both proceed only when the index extra was 1; otherwise a toast is shown
     * and nothing is posted.
     */
    private void diglog(View view) {
        String[] data = new String[2];
        data[0] = MyApplication.app.getString(2131623940);
        data[1] = MyApplication.app.getString(2131624206);
        DialogUtil.editAddressDialog(this, data, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (index == 1) {
                            go_card(MyApplication.app.getAppUtils().getUserId(), cardPayInfo.getCardTypeId(), AppEnums.ZHIFUBAO.toString(), 3);
                        } else {
                            MyApplication.app.showToast(MyApplication.app.getString(2131624037));
                        }
                        break;
                    case 1:
                        if (index == 1) {
                            go_card(MyApplication.app.getAppUtils().getUserId(), cardPayInfo.getCardTypeId(), AppEnums.WEIXIN.toString(), 4);
                        } else {
                            MyApplication.app.showToast(MyApplication.app.getString(2131624037));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1063 does anything; cardsub then runs through the
        // handler rather than being called directly.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1063:
                    handler.sendEmptyMessage(1049);
                    break;
            }
        }
    }

    /**
     * Posts cardId, userId and cardTypeId to BUY_COURSE. The server message is shown only when
     * status is 1; any other status or a parse error shows nothing.
     */
    private void cardsub(String userId, int cardTypeId, int cradid) {
        OkHttpUtils.post().url(ConstantAPI.BUY_COURSE).addParams("cardId", cradid + "")
                .addParams("userId", userId).addParams("cardTypeId", cardTypeId + "").build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.optInt("status") == 1) {
                        String message = js.optString("message");
                        MyApplication.app.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back returns through onBackPressed; the confirm button opens the payment choice dialog.
     */
    @OnClick({R.id.back, R.id.confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.confirm_pay:
                diglog(confirmPay);
                break;
            default:
                break;
        }
    }
}
