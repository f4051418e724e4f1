/*
 * Shows one membership card and the course offers for it, and runs the card's actions: recharge,
 * debt repayment, buying a course, upgrade and authorisation. onCreate fills the screen from
 * Intent extras, then initCardDetail fetches the card from the server, stores it in membershipCard
 * and chains into getReCommendCourse. Most actions need that stored card, and several are blocked
 * when the Intent marks the card as authorised. After a purchase or recharge returns, or a repay
 * event arrives, the activity posts a refresh event and reloads the card, after a one-second delay
 * for recharge and repay.
 */
package com.norvarix.palm.account.vipcard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelio.GlideApp;
import com.norvarix.palm.R;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.account.vipcard.mode.ReFreshVIPCardEvent;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.appointment.RecommendCrouseActivity;
import com.norvarix.palm.appointment.adpater.RecommendCourseAdapter;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.CardType;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.PasswordSetting;
import com.norvarix.palm.bean.RecommendCourse;
import com.norvarix.palm.bean.eventbus.RepayCardEventBus;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ParseUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.commonlibrary.util.DoubleUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCardDetailActivity extends BaseFragmentActivity {

  @BindView(R.id.back)
  TextView back;
  @BindView(R.id.card_name)
  TextView cardName;
  @BindView(R.id.card_num)
  TextView cardNum;
  @BindView(R.id.authority)
  Button authority;
  @BindView(R.id.card_stage)
  TextView cardStage;
  @BindView(R.id.card_recharge)
  Button cardRecharge;
  @BindView(R.id.card_update)
  Button cardUpdate;
  @BindView(R.id.card_img)
  ImageView cardImg;
  @BindView(R.id.card_type_information)
  TextView cardTypeInformation;
  @BindView(R.id.card_point)
  TextView cardPoint;
  @BindView(R.id.card_point_layout)
  LinearLayout cardPointLayout;
  @BindView(R.id.card_brand)
  TextView cardBrand;
  @BindView(R.id.more_course)
  TextView moreCourse;
  @BindView(R.id.consumption_history_layout)
  LinearLayout consumptionHistoryLayout;
  @BindView(R.id.my_course_layout)
  LinearLayout myCourseLayout;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.more_card_balance)
  TextView moreCardBalance;
  @BindView(R.id.select_city)
  TextView selectCity;
  @BindView(R.id.card_information_layout)
  LinearLayout cardInformationLayout;
  @BindView(R.id.title_name)
  TextView titleName;
  @BindView(R.id.title_right_edit)
  TextView titleRightEdit;
  @BindView(R.id.authorized_card)
  TextView authorizedCard;
  @BindView(R.id.title_sets)
  ImageButton titleSets;
  @BindView(R.id.change_course)
  LinearLayout changeCourse;
  @BindView(R.id.rotateImg)
  ImageView rotateImg;
  @BindView(R.id.layout)
  LinearLayout layout;
  @BindView(R.id.card_balance_layout)
  LinearLayout cardBalanceLayout;
  // 卡余额
  @BindView(R.id.card_balance)
  TextView mCardBalance;
  @BindView(R.id.card_balance_tip)
  TextView mCardBalanceTip;
  @BindView(R.id.line1)
  View line1;
  @BindView(R.id.line2)
  View line2;
  @BindView(R.id.bottom)
  View mBottom;


  @BindView(R.id.title_detail_checkbox)
  CheckBox titleDetailCheckbox;

  /**
   * Read from the "isBranch" extra, default 1; balances are refreshed from the server only when
   * this and mIsAuthor are both 0.
   */
  private int mIsBranch;

  /**
   * Read from the "isAuthor" extra, default 1; a value of 1 marks the card as authorised to this
   * user and hides the owner-only actions.
   */
  private int mIsAuthor;
  /**
   * Request code for the course list screen; onActivityResult reloads the card at once for this
   * code.
   */
  private final int BUY_COURSE = 5;

  /**
   * Null until initCardDetail parses a card; the click handlers check it before opening screens
   * that need card data.
   */
  private MembershipCard membershipCard;

  /**
   * Page index sent to the recommended-course request; reset to 1 on each card load and raised by
   * one on each change_course tap.
   */
  int recommendIdex = 1;

  private RecommendCourseAdapter recommendCourseAdapter;

  private ArrayList<RecommendCourse> recommendCourseArrayList;

  /**
   * Card id from the Intent, default 0; used for the detail reload and the course request, while
   * buyCourse sends the id from membershipCard.
   */
  private int cardId;

  boolean isAuthorizedCard = false;

  RecommendCourse selectedRecommendCourse;

  /**
   * The display set up here uses only Intent values; server data replaces parts of it when
   * initCardDetail returns.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vplus_card_detail);
    ButterKnife.bind(this);
    EventBusUtil.getDefault().register(this);
    titleName.setText(MyApplication.app.getString(R.string.vip_card_details));
    Intent intent = getIntent();
    cardId = intent.getIntExtra("cardId", 0);
    int cardType = intent.getIntExtra("cardType", 2);
    double cardBalance = intent.getDoubleExtra("cardBalance", 0);
    double intentBalance = intent.getDoubleExtra("balance", 0);
    mIsBranch = intent.getIntExtra("isBranch", 1);
    mIsAuthor = intent.getIntExtra("isAuthor", 1);
    cardNum.setText( MyApplication.app.getString(R.string.card_number) + ":" + intent.getStringExtra("cardNum"));
    // An authorised card shows a single account balance and hides upgrade, authority, the divider
    // lines and the card information section.
    if (mIsAuthor == 1) { // 1--被授权卡
      isAuthorizedCard = true;
      mCardBalanceTip.setText(R.string.card_account_balance);
      moreCardBalance.setText(act.getString( R.string.card_account_balance) + ": "+ "¥" + DoubleUtil.formatTwoDigits(cardBalance));
      cardUpdate.setVisibility(View.GONE);
      authority.setVisibility(View.GONE);
      line1.setVisibility(View.GONE);
      line2.setVisibility(View.GONE);
      cardInformationLayout.setVisibility(View.GONE);
      authorizedCard.setVisibility(View.VISIBLE);
    }else {
      // cardType defaults to 2 when the extra is missing; type 2 shows two balances, card and
      // intentBalance, while any other type shows one labelled as card points.
      if (cardType == 2) {
        mCardBalanceTip.setText(R.string.os_card_balance);
        moreCardBalance.setText(act.getString(R.string.os_card_balance) + ": ¥" + DoubleUtil.formatTwoDigits(cardBalance) +
                act.getString(R.string.card_oga_balance) + ": ¥" + DoubleUtil.formatTwoDigits(intentBalance));
      } else {
        moreCardBalance.setText(act.getString(R.string.card_point) + ": ¥" + DoubleUtil.formatTwoDigits(cardBalance));
      }
      cardInformationLayout.setVisibility(View.VISIBLE);
      authorizedCard.setVisibility(View.GONE);
      cardUpdate.setVisibility(View.VISIBLE);
      authority.setVisibility(View.VISIBLE);
      line1.setVisibility(View.VISIBLE);
      line2.setVisibility(View.VISIBLE);
    }
    mCardBalance.setText(DoubleUtil.formatTwoDigits(cardBalance) + "元");
    recommendCourseArrayList = new ArrayList<RecommendCourse>();
    recommendCourseAdapter = new RecommendCourseAdapter(act, recommendCourseArrayList);
    // Course taps are refused for authorised cards; otherwise a confirmation dialog comes first,
    // and only its positive button buys the course.
    recommendCourseAdapter.setOnItemClickListeners(new OnItemClickListeners() {
      @Override public void onItemClick(int pos, View view) {
        if (isAuthorizedCard) {
          MyApplication.app.showToast(getString(R.string.authorized_card_tip));
          return;
        }
        BaseFragmentActivity.showAlertDialog(act, MyApplication.app.getString(R.string.appointment_dialog_title),MyApplication.app.getString(R.string.appointment_dialog_message),
                MyApplication.app.getString(R.string.appointment_dialog_positive_button), (dialog, which) -> {
                  dialog.dismiss();
                  // pos indexes recommendCourseArrayList, which holds only the filtered courses
                  // handed to the adapter, so the list and the rows line up.
                  selectedRecommendCourse = recommendCourseArrayList.get(pos);
                  buyCourse(selectedRecommendCourse.getCardTypeId(), membershipCard.getCardId());
        },MyApplication.app.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
      }
    });
    recyclerview.setAdapter(recommendCourseAdapter);
    // 设置固定大小
    recyclerview.setHasFixedSize(true);
    // 创建布局管理
    LinearLayoutManager layoutManager = new LinearLayoutManager(act);
    recyclerview.setLayoutManager(layoutManager);
    // SDK_INT above 20 means API 21 or later; nested scrolling is turned off there so the list
    // moves with its scrolling parent.
    if (Build.VERSION.SDK_INT > 20) { //5.0以上
      recyclerview.setNestedScrollingEnabled(false);
    }
    initCardDetail(cardId);
  }

  /**
   * Posts the chosen course type, the card and the current user; status 1 means success and
   * triggers a card reload, any other status shows the server's message, and a malformed reply is
   * only logged.
   */
  public void buyCourse(int cardTypeId, int cardId) {
    showDialog();
    OkHttpUtils.post().url(ConstantAPI.BUY_COURSE)
            .addParams("cardTypeId", cardTypeId + "")
            .addParams("cardId", cardId + "")
    .addParams("userId", MyApplication.app.getAppUtils().getUserId())
            .build()
            .execute(new NormalStringCallBack(act){
              @Override public void onResponse(String response) {
                try {
                  JSONObject object = new JSONObject(response);
                  if (object.optInt("status") == 1){
                    MyApplication.app.showToast(getString(R.string.pay_sucess));
                    initCardDetail(membershipCard.getCardId());
                  }else{
                    String message = object.getString("message");
                    MyApplication.app.showToast(message);
                  }
                }catch (JSONException e){
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Response flow: parse "card"; if that gives null the activity closes; otherwise update the
   * balances (owned cards that are not branch cards only), card type intro, image, name, debt,
   * brand and stage, then fetch page 1 of courses. Any exception in this chain is only logged.
   */
  private void initCardDetail(int cardId) {
    showDialog();
    OkHttpUtils.post().url(ConstantAPI.GET_VIP_CARD_DETAIL)
        .addParams("cardId", "" + cardId)
        .build()
        .execute(new StringCallback(act) {
          @Override
          public void onResponse(String response) {
            try {
              JSONObject object = new JSONObject(response);
              membershipCard = (MembershipCard) new ToJson().ListTwoJosn(object.optString("card"), MembershipCard.class);
              if (membershipCard != null) {
                // [start]将card余额更新
                if (mIsBranch == 0 && mIsAuthor == 0) {
                  // The card type comes from the Intent again, not the server, so the layout
                  // choice matches onCreate and only the amounts change.
                  int cardType = getIntent().getIntExtra("cardType", 2);
                  if (cardType == 2) {
                    mCardBalanceTip.setText(R.string.os_card_balance);
                    moreCardBalance.setText(act.getString(R.string.os_card_balance) + ": ¥" + membershipCard.getCardBalance() +
                            act.getString(R.string.card_oga_balance) + ": ¥" + DoubleUtil.formatTwoDigits(membershipCard.getBalance()));
                    // 卡余额
                    mCardBalance.setText( membershipCard.getCardBalance() + getString(R.string.yuan));
                  } else {
                    moreCardBalance.setText(act.getString(R.string.card_point) + ": ¥" + membershipCard.getCardBalance());
                    mCardBalance.setText( membershipCard.getCardBalance() + getString(R.string.yuan));
                  }
                }
                // [end]将card余额更新
                CardType card = ParseUtil.convertJson(object.optString("cardType"), CardType.class);
                if (card != null) {
                  cardTypeInformation.setText(card.getIntro());
                }
                // Glide shows a local card image when loading the card's image fails.
                GlideApp.with(act)
                    .load(membershipCard.getCardImage())
                    .error(R.mipmap.vplus_card)
                    .into(cardImg);
                cardName.setText(membershipCard.getCardName());
                cardPoint.setText(DoubleUtil.formatTwoDigits(membershipCard.getLiability()) + getString(R.string.yuan));
                cardBrand.setText(MyApplication.app.getString(R.string.card_branch) + ":" + membershipCard.getBrandName());
                getCardStatus(membershipCard.getCardStage(), cardStage);
                // A fresh card load always restarts course paging at page 1.
                recommendIdex = 1;
                 getReCommendCourse();
              }else{
                finish();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Sends the fixed identifier "1" and the current page. An empty or unparseable reply leaves the
   * shown list and the change_course button as they were.
   */
  private void getReCommendCourse(){
    showDialog();
    OkHttpUtils.post().url(ConstantAPI.GET_RECOMMEND_COURSE)
        .addParams("cardId", cardId + "")
        .addParams("identifier", "1")
        .addParams("index", recommendIdex + "")
        .build().execute(new StringCallback(act) {
      @Override public void onResponse(String response) {
        ArrayList<RecommendCourse> courses = (ArrayList<RecommendCourse>) new ToJson().ListTwoJosn(response,RecommendCourse.class);
        if (courses != null && courses.size()>0){
          changeCourse.setVisibility(View.VISIBLE);
          // Courses with a default amount of 0 are skipped, so a page of 3 courses with one zero
          // amount shows 2 rows.
          recommendCourseArrayList.clear();
          for (RecommendCourse recommendCourse2: courses){
            if (recommendCourse2.getCardDefaultAmount()!=0){
              recommendCourseArrayList.add(recommendCourse2);
            }
          }
          recommendCourseAdapter.updateData(recommendCourseArrayList);
        }
        // The rotation is started only by a change_course tap, which also raises the index above
        // 1; the load from initCardDetail uses page 1 and has no animation to stop.
        if (recommendIdex!=1) {
          rotateImg.clearAnimation();
        }
      }
    });
  }


  /**
   * Recharge is allowed only once the card has loaded and its stage is 1; request code 10 makes
   * onActivityResult reload the card after a delay.
   */
  public void cardRecharge(){
    if (membershipCard == null || membershipCard.getCardStage() != 1) {// 1有效
      MyApplication.app.showToast(MyApplication.app.getString(R.string.vip_card_recharge_cancellation));
      return;
    }
    MyApplication.app.startActivity(act,RechargeVipCardActivity.class)
        .putExtra("membershipCard", membershipCard)
        .buildStartActivityForResult(10);
  }

  /**
   * Same stage check as recharge; a debt of 0 returns silently. Otherwise the recharge screen
   * opens in repayment mode with the debt amount.
   */
  public void cardRepay(){
    if (membershipCard == null || membershipCard.getCardStage() != 1) {// 1有效
      MyApplication.app.showToast(MyApplication.app.getString(R.string.vip_card_repay_cancellation));
      return;
    }
    if (membershipCard.getLiability() == 0) {
      return;
    }
    MyApplication.app.startActivity(act,RechargeVipCardActivity.class)
            .putExtra("membershipCard", membershipCard)
            .putExtra("repayment", true)
            .putExtra("debtAmount", membershipCard.getLiability())
            .buildStartActivityForResult(10);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result posts the refresh event, so other listeners can update, and
    // reloads; a cancelled result changes nothing.
    if (resultCode == RESULT_OK) {
      EventBusUtil.getDefault().post(new ReFreshVIPCardEvent());
      switch (requestCode) {
        case BUY_COURSE:
          initCardDetail(cardId);
          break;
        case 10:
          // Code 10 comes from recharge and repay; the reload waits 1000 ms on the main thread
          // before fetching the card again.
          new Handler(getMainLooper())
                  .postDelayed(new Runnable() {
                    @Override public void run() {
                      initCardDetail(cardId);
                    }
                  }, 1000);
          break;
      }
    }
  }

  /**
   * Receives repay events from the event bus registered in onCreate and answers the same way as a
   * recharge result: a refresh event, then a reload 1000 ms later.
   */
  @Subscribe public void onEvent(RepayCardEventBus eventBus){
    EventBusUtil.getDefault().post(new ReFreshVIPCardEvent());
    new Handler(getMainLooper())
            .postDelayed(new Runnable() {
              @Override public void run() {
                initCardDetail(cardId);
              }
            }, 1000);
  }

  @OnClick({ R.id.authority, R.id.card_recharge, R.id.back, R.id.card_balance_layout, R.id.my_course_layout, R.id.consumption_history_layout, R.id.more_course, R.id.change_course, R.id.card_update,
      R.id.card_point_layout })
  public void onViewClicked(View view) {
    // Actions that need card data do nothing until membershipCard is loaded; authorised cards get
    // a toast instead for authority, upgrade, consumption history, more courses and my courses.
    switch (view.getId()) {
      case R.id.authority:
        if (isAuthorizedCard) {
          MyApplication.app.showToast(getString(R.string.authorized_card_tip2));
          return;
        }
        if (membershipCard != null) {
          MyApplication.app.startActivity(act, AuthorityVipCardListActivity.class)
              .putExtra("data", membershipCard)
              .buildIntent(false);
        }
        break;
      case R.id.back:
        onBackPressed();
        break;
      // The balance area and the recharge button lead to the same recharge check; the points area
      // leads to repayment.
      case R.id.card_balance_layout:
        cardRecharge();
        break;
      case R.id.card_point_layout:
        cardRepay();
        break;
      case R.id.card_recharge:
        cardRecharge();
        break;
      case R.id.card_update:
        if (isAuthorizedCard) {
          MyApplication.app.showToast(getString(R.string.authorized_card_tip3));
          return;
        }
        canCardUpGrad();
        break;
      case R.id.change_course:
        // Starts the spinner before the request; getReCommendCourse stops it when the next page
        // arrives.
        Animation operatingAnim = AnimationUtils.loadAnimation(act, R.anim.rotation);
        rotateImg.startAnimation(operatingAnim);
        recommendIdex = recommendIdex +1;
         getReCommendCourse();
          break;
        case R.id.consumption_history_layout:
          if (isAuthorizedCard) {
            MyApplication.app.showToast(getString(R.string.authorized_card_tip4));
            return;
          }
          if (membershipCard != null) {
            MyApplication.app.startActivity(act, VIPCardConsumeActivity.class)
                .putExtra("cardId", membershipCard.getCardId())
                .buildIntent(false);
          }
          break;
        case R.id.more_course:
          if (isAuthorizedCard) {
            MyApplication.app.showToast(getString(R.string.authorized_card_tip));
            return;
          }
          if (membershipCard != null) {
            // Opened for a result with BUY_COURSE so a completed purchase there reloads this card.
            startActivityForResult(new Intent(act, RecommendCrouseActivity.class)
                    .putExtra("cardId",membershipCard.getCardId()), BUY_COURSE);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
          }
          break;
        case R.id.my_course_layout:
          if (isAuthorizedCard) {
            MyApplication.app.showToast(getString(R.string.authorized_card_tip5));
            return;
          }
          if (membershipCard != null) {
            startActivity(new Intent(act, VipCardToCourseListActivity.class)
                    .putExtra("companyId", membershipCard.getCompanyId())
                    .putExtra("cardNum",membershipCard.getCardNum()));
          }
          break;
      }
  }

  /**
   * Opens the upgrade screen only when the user's security setting in the reply's "param" field
   * allows card upgrades; an empty reply does nothing, and a missing or false setting shows a
   * toast.
   */
  public void canCardUpGrad() {
    act.showDialog();
    OkHttpUtils.get().url("https://api.example/venus/user/getUserPwdSetting").build().execute(new StringCallback(act) {
      @Override public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            String param = jsonObject.optString("param");
            PasswordSetting passwordSetting = (PasswordSetting) new ToJson().ListTwoJosn(param, PasswordSetting.class);
            if (passwordSetting != null && passwordSetting.isCardUpgrade()) {
              MyApplication.app.startActivity(act, VIPUpgradeActivity.class)
                  .putExtra("data", membershipCard)
                  .buildIntent(false);
            }else{
              MyApplication.app.showToast(getString(R.string.security_setting_not_set));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }

      }
    });

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate so the event bus no longer delivers repay events to
    // a destroyed activity.
    EventBusUtil.getDefault().unregister(this);
  }
}
