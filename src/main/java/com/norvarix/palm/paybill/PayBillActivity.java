/*
 * Shows a wallet screen that loads the user's first membership card, draws a barcode for it and
 * offers switches between card and other payment panels. onCreate draws a barcode from the user
 * id, then http fetches the cards. When a card exists, the response fills currentMembershipCard,
 * shows its details and starts getDynamicCode, which fetches a code every two minutes and redraws
 * the barcode with it. Clicks swap the visible panel, toggle which barcode is shown or open other
 * screens with an operation value. The activity registers with the event bus in onCreate and
 * unregisters in onDestroy, and a received MembershipCard event replaces the current card.
 */
package com.norvarix.palm.paybill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.account.vipcard.BindVipCardActivity;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.api.VipCardAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.CardResponse;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.StringData;
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent;
import com.norvarix.palm.utils.Code;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.view.CircleImageView;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.commonlibrary.util.StatusBarColorUtil;
import com.elvelio.commonlibrary.util.StatusBarUtil;
import com.elvelio.networklibrary.Transformer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 钱包中心
 */
public class PayBillActivity extends BaseFragmentActivity implements View.OnClickListener {
  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.user_icon)
  CircleImageView userIcon;
  @BindView(R.id.vip_card_layout)
  LinearLayout vipCardLayout;
  @BindView(R.id.add_vip_card)
  ImageView addVipCard;
  @BindView(R.id.add_Vip_Card_Layout)
  LinearLayout addVipCardLayout;
  @BindView(R.id.no_card_layout)
  LinearLayout noCardLayout;
  @BindView(R.id.other_pay_layout)
  LinearLayout otherPayLayout;
  @BindView(R.id.pay_type_layout)
  RelativeLayout payTypeLayout;
  @BindView(R.id.tv_userId)
  TextView tvUserId;
  @BindView(R.id.bar_code)
  ImageView barCode;
  @BindView(R.id.code_title)
  RelativeLayout codeTitle;
  @BindView(R.id.card_name)
  TextView cardName;
  @BindView(R.id.card_balance)
  TextView cardBalance;
  @BindView(R.id.card_number)
  TextView cardNumber;
  @BindView(R.id.card_status)
  TextView cardStatus;
  @BindView(R.id.brand_name)
  TextView brandName;
  @BindView(R.id.card_image)
  ImageView cardImage;
  @BindView(R.id.authorized_card)
  TextView authorizedCard;
  @BindView(R.id.change_card)
  TextView changeCard;
  @BindView(R.id.vip_card_pay)
  LinearLayout vipCardPay;
  @BindView(R.id.cash_pay)
  LinearLayout cashPay;
  @BindView(R.id.zfb_pay_layout)
  LinearLayout zfbPayLayout;
  @BindView(R.id.wx_pay_layout)
  LinearLayout wxPayLayout;
  @BindView(R.id.union_pay_layout)
  LinearLayout unionPayLayout;
  @BindView(R.id.cash_pay_layout)
  LinearLayout cashPayLayout;
  @BindView(R.id.pay_type)
  TextView payType;
  /**
   * Dynamic code from the server, and null until the first one arrives; while empty, initQRCode
   * falls back to the user-id barcode.
   */
  private String mCode;

  @BindView(R.id.mSelectView)
  View mSelectView;

  /**
   * Must be true before switchPopLayout(2) can show the card panel; otherwise that call shows the
   * no-card panel.
   */
  boolean hasVipCard = false;
  private MembershipCard currentMembershipCard;
  /**
   * Chooses between the dynamic code and the user-id string when a dynamic code exists; the two
   * click views toggle it.
   */
  private boolean mIsShowCard = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    act.setContentView(R.layout.activity_paybill);
    ButterKnife.bind(this);
    StatusBarUtil.setTranslucentStatus(this);
    StatusBarColorUtil.setStatusBarDarkIcon(this, false);
    // Needed so the @Subscribe methods receive events; it is paired with the unregister in
    // onDestroy.
    EventBusUtil.getDefault().register(this);
    GlideApp.with(act)
        .load(MyApplication.app.getAppUtils().getHeadIcon())
        .error(R.drawable.default_icon)
        .into(userIcon);
    // Starts with the card tab marked, using the same colors as the vip_card_pay click.
    vipCardPay.setBackgroundColor(getResources().getColor(R.color.dialog_foot_cancel));
    cashPay.setBackgroundColor(getResources().getColor(R.color.main_yellow));
    // The request is asynchronous, so initQRCode runs first with mCode still null and shows the
    // user-id barcode until a dynamic code arrives.
    http();
    initQRCode();
  }

  /**
   * 获取会员卡列表
   */
  private void http() {
    // Requests the current user's card list; only the first card in the response is used.
    RetrofitManageHelp.getAPI(VipCardAPI.class)
        .getVipCards(MyApplication.app.getAppUtils().getUserId(), 1)
        .compose(new Transformer<CardResponse>().iOMainHasProgress( this, mFragmentManager))
        .subscribe(new AbstractCommonObserver<CardResponse>(this, mFragmentManager,false) {
          @Override
          public void onCall(CardResponse data) {
            CardResponse.DataBean dataBean = data.getData();
            if (dataBean != null) {
              List<CardResponse.DataBean.CardListBean> cardListBeans = dataBean.getCardList();
              if (cardListBeans != null && cardListBeans.size() > 0) {
                CardResponse.DataBean.CardListBean cardListBean = cardListBeans.get(0);

                // The card is copied into a MembershipCard, which is the type also delivered by
                // onEvent and passed to OrderInformationActivity.
                currentMembershipCard = new MembershipCard();
                currentMembershipCard.setIsAuthor(cardListBean.getIsAuthor());
                currentMembershipCard.setCardBalance(cardListBean.getCardBalance());
                currentMembershipCard.setCardName(cardListBean.getCardName());
                currentMembershipCard.setCardNum(cardListBean.getCardNum());
                currentMembershipCard.setBrandName(cardListBean.getBrandName());
                currentMembershipCard.setCardImage(cardListBean.getCardImage());
                currentMembershipCard.setBalance(cardListBean.getBalance());
                currentMembershipCard.setCardId(cardListBean.getCardId());
                currentMembershipCard.setBrandId(cardListBean.getBrandId());
                currentMembershipCard.setCardStage(cardListBean.getCardStage());
                // Set before initCardDetail, whose switchPopLayout(2) call would otherwise show
                // the no-card panel.
                hasVipCard = true;
                initCardDetail();

                mSelectView.setVisibility(View.VISIBLE);
                mIsShowCard = true;
                // Starts the code refresh chain for this card.
                getDynamicCode();
              } else {

                mSelectView.setVisibility(View.GONE);
                hasVipCard = false;
                switchPopLayout(1);
              }
            } else {

              // A missing data object is handled the same as an empty card list: the selector is
              // hidden and the no-card panel is shown.
              mSelectView.setVisibility(View.GONE);
              hasVipCard = false;
              switchPopLayout(1);
            }
          }
        });
  }

  /**
   * 获取会员卡动态码，每两分钟刷新一次
   */
  private void getDynamicCode() {
    // Without a card, no request is made and no refresh is scheduled.
    if (currentMembershipCard != null) {
      RetrofitManageHelp.getAPI(VipCardAPI.class)
          .getDynamicCode(currentMembershipCard.getCardId() + "", "")
          .compose(new Transformer<StringData>().iOMainNoProgress( this))
          .subscribe(new AbstractCommonObserver<StringData>(this) {
            @Override
            public void onCall(StringData data) {
              mCode = data.getData();
              // A new refresh is scheduled only after a non-empty code arrives, so an empty code
              // ends the chain.
              if (!TextUtils.isEmpty(mCode)) {
                initQRCode();
                // 120 * 1000 ms is 120000 ms, a two-minute delay, and the isFinishing check stops
                // the chain once the activity is closing.
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if (!isFinishing()) {
                      getDynamicCode();
                    }
                  }
                }, 120 * 1000);
              }
            }
          });
    }
  }

  /**
   * 初始化条形码
   */
  public void initQRCode() {
    // The barcode spans the screen width and is 20% as tall; a 1080-pixel-wide screen gives 1080
    // by 216.
    int screenWidth = ScreenUtils.getScreenWidth(act);
    // With no code or no card, the barcode always encodes the fixed prefix plus the user id,
    // regardless of mIsShowCard.
    if (TextUtils.isEmpty(mCode) || currentMembershipCard == null) {
      String qrCodeString =
          "DMQR03://" + MyApplication.app.getAppUtils().getUserId();
      tvUserId.setText(qrCodeString);
      Bitmap bitmap =
          Code.creatBarcode(PayBillActivity.this, qrCodeString, screenWidth, (int) (screenWidth * 0.2), false);
      barCode.setImageBitmap(bitmap);
    } else {
      // With both a code and a card present, mIsShowCard picks the dynamic code when true and the
      // user-id string when false.
      if (mIsShowCard) {
        tvUserId.setText(mCode);
        Bitmap bitmap = Code.creatBarcode(PayBillActivity.this, mCode, screenWidth, (int) (screenWidth * 0.2), false);
        barCode.setImageBitmap(bitmap);
      } else {
        String qrCodeString =
            "DMQR03://" + MyApplication.app.getAppUtils().getUserId();
        tvUserId.setText(qrCodeString);
        Bitmap bitmap =
            Code.creatBarcode(PayBillActivity.this, qrCodeString, screenWidth, (int) (screenWidth * 0.2), false);
        barCode.setImageBitmap(bitmap);
      }
    }
  }

  /**
   * 初始化会员信息
   */
  public void initCardDetail() {
    // Requires currentMembershipCard to be non-null; an isAuthor value of 1 shows the authorized
    // tag and uses the goods-amount label, and any other value uses the balance label.
    if (currentMembershipCard.getIsAuthor() == 1) {
      authorizedCard.setVisibility(View.VISIBLE);
      cardBalance.setText(getString(R.string.order_detail_card_goods_amount) + ":¥" + currentMembershipCard.getCardBalance());
    } else {
      cardBalance.setText(getString(R.string.order_detail_card_balance) + ":¥" + currentMembershipCard.getCardBalance());
      authorizedCard.setVisibility(View.GONE);
    }
    cardName.setText(currentMembershipCard.getCardName());
    cardNumber.setText(MyApplication.app.getString(R.string.card_number) + ":" + currentMembershipCard.getCardNum());
    getCardStatus(currentMembershipCard.getCardStage(), cardStatus);
    brandName.setText(MyApplication.app.getString(R.string.card_brandName) + ":" + currentMembershipCard.getBrandName());
    GlideApp.with(this)
        .load(currentMembershipCard.getCardImage())
        .error(R.drawable.default_card)
        .into(cardImage);
    // Ends by showing the card panel, which still depends on hasVipCard.
    switchPopLayout(2);
  }

  /**
   * 切换布局
   *
   * @param position 布局标识
   */
  public void switchPopLayout(int position) {
    // Panel ids are 1 for no card, 2 for the card panel, which falls back to 1 without a card, and
    // 3 for other payment methods; any other value changes nothing.
    switch (position) {
      case 1:
        noCardLayout.setVisibility(View.VISIBLE);
        vipCardLayout.setVisibility(View.GONE);
        otherPayLayout.setVisibility(View.GONE);
        break;
      case 2:
        if (!hasVipCard) {
          switchPopLayout(1);
        } else {
          noCardLayout.setVisibility(View.GONE);
          vipCardLayout.setVisibility(View.VISIBLE);
          otherPayLayout.setVisibility(View.GONE);
        }
        break;
      case 3:
        noCardLayout.setVisibility(View.GONE);
        vipCardLayout.setVisibility(View.GONE);
        otherPayLayout.setVisibility(View.VISIBLE);
        break;
    }
  }

  @OnClick({R.id.user_icon, R.id.vip_card_pay, R.id.cash_pay, R.id.vip_card_layout, R.id.back,
      R.id.zfb_pay_layout, R.id.wx_pay_layout, R.id.union_pay_layout, R.id.cash_pay_layout,
      R.id.change_card, R.id.add_vip_card,R.id.first_click_view,R.id.
      second_click_view})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.user_icon:
        break;
      case R.id.vip_card_pay:
        //会员卡支付
        switchPopLayout(2);
        // The two tab backgrounds are swapped so that the chosen tab carries the
        // dialog_foot_cancel color.
        vipCardPay.setBackgroundColor(getResources().getColor(R.color.dialog_foot_cancel));
        cashPay.setBackgroundColor(getResources().getColor(R.color.main_yellow));
        break;
      case R.id.cash_pay:
        //余额支付
        switchPopLayout(3);
        vipCardPay.setBackgroundColor(getResources().getColor(R.color.main_yellow));
        cashPay.setBackgroundColor(getResources().getColor(R.color.dialog_foot_cancel));
        break;
      // Passes the current card, which is null if no card was loaded, with operation 1.
      case R.id.vip_card_layout:
        //会员卡绑定详情
        MyApplication.app.startActivity(act, OrderInformationActivity.class)
            .putExtra("vipCard", currentMembershipCard)
            .putExtra("operation", 1)
            .buildIntent(false);
        break;
      case R.id.back:
        finish();
        break;
      case R.id.zfb_pay_layout:
        //支付宝支付
        MyApplication.app.startActivity(act, OrderInformationActivity.class)
            .putExtra("operation", 2)
            .buildIntent(false);
        break;
      case R.id.wx_pay_layout:
        //微信支付
        MyApplication.app.startActivity(act, OrderInformationActivity.class)
            .putExtra("operation", 3)
            .buildIntent(false);
        break;
      case R.id.union_pay_layout:
        //银联支付
        MyApplication.app.startActivity(act, OrderInformationActivity.class)
            .putExtra("operation", 4)
            .buildIntent(false);
        break;
      case R.id.cash_pay_layout:
        MyApplication.app.startActivity(act, OrderInformationActivity.class)
            .putExtra("operation", 13)
            .buildIntent(false);
        break;
      case R.id.change_card:
        // Opened for a result with request code 24, which onActivityResult accepts without further
        // action.
        MyApplication.app.startActivity(act, VipCardActivity.class)
            .putExtra("operation", 25)
            .buildStartActivityForResult(24);
        break;
      case R.id.add_vip_card:
        // Without a user id, the login screen opens with request 1043 and the card binding screen
        // is skipped.
        if(TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())){
          MyApplication.app.startActivity(act, LoginActivity.class).putExtra("option",
              1043)
              .buildStartActivityForResult(1043);
          return;
        }
        MyApplication.app.startActivity(act, BindVipCardActivity.class)
            .buildStartActivityForResult(66);
        break;
      case R.id.first_click_view:
        // Both click views just set the toggle and redraw, with no new request.
        mIsShowCard = true;
        initQRCode();
        break;
      case R.id.second_click_view:
        mIsShowCard = false;
        initQRCode();
        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than RESULT_OK are ignored. Request 66 reloads the cards after binding, and
    // request 1043 reloads them and redraws the barcode with the newly logged-in user id.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 66:
          http();
          break;
        case 24:
          break;
        case 1043:
          http();
          initQRCode();
          break;
      }
    }
  }

  @Subscribe
  public void onEvent(MembershipCard vipCardSuccessEvent) {
    if (vipCardSuccessEvent != null) {
      currentMembershipCard = vipCardSuccessEvent;
      initCardDetail();
      getDynamicCode();
    }
  }

  @Subscribe
  public void onEvent(CloseBuyOrderEvent closeBuyOrderEvent) {
    // Closes this screen only when the event says so.
    if (closeBuyOrderEvent.isClose()) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusUtil.getDefault().unregister(this);
  }
}
