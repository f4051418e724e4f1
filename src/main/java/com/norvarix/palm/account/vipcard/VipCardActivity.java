/*
 * Lists the logged-in user's membership cards with pull-to-refresh and paged loading. With
 * operation 25 it acts as a picker that hands back the chosen card. getVIPCardData posts the user
 * id and page index mIndex, merges the page into array through AppUtil.handleListData, and takes
 * the next index from the reply. Refresh, unbinding, a result from BindVipCardActivity and
 * ReFreshVIPCardEvent all reload from page 1. onResume sends the user to GestureCipherActivity
 * when gesture unlock is on and more than five minutes have passed since the last card view.
 */
package com.norvarix.palm.account.vipcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.GestureCipherActivity;
import com.norvarix.palm.account.vipcard.adapter.UserCardAdapter;
import com.norvarix.palm.account.vipcard.mode.ReFreshVIPCardEvent;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.CardResponse;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.PasswordSetting;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.ToastUtil;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.elvelio.networklibrary.util.ErrorCodeUtil;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//会员卡首页
public class VipCardActivity extends BaseFragmentActivity {
  @BindView(R.id.title_right_edit)
  TextView titleRightEdit;
  @BindView(R.id.back)
  TextView back;
  @BindView(R.id.title_name)
  TextView titleName;
  @BindView(R.id.listview)
  ListView listview;
  @BindView(R.id.no_card_layout)
  View noCardLayout;
  /**
   * Bound by its numeric id; the same id is handled in onViewClicked and opens card binding.
   */
  @BindView(2131230838)
  LinearLayout bindVipCard;
  @BindView(R.id.buy_vip_card)
  LinearLayout buyVipCard;
  @BindView(R.id.bottom)
  View mBottom;
  @BindView(R.id.card_operation_layout)
  LinearLayout cardOperationLayout;
  @BindView(R.id.ptr)
  MySmartRefreshLayout mMySmartRefreshLayout;
  /**
   * Rows shared with UserCardAdapter; click handlers index into it by list position.
   */
  private ArrayList<CardResponse.DataBean.CardListBean> array;
  private UserCardAdapter adapter;
  /**
   * From the "operation" extra, default 0. At 25 it shows the bottom bar, hides the card operation
   * bar, and makes a tap hand back a card instead of opening details; it is also forwarded to
   * GestureCipherActivity.
   */
  public int operation = 0;
  /**
   * Page index sent with each list request. Full reloads reset it to 1, and otherwise the server's
   * returned index replaces it, so load-more asks for whatever page the server named.
   */
  public int mIndex = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    operation = getIntent().getIntExtra("operation", 0);
    setContentView(R.layout.activity_vip_card);
    ButterKnife.bind(this);
    if (!MyApplication.app.checkLogin(act)) {
      MyApplication.app.showToast(getString(R.string.str_logout_tips));
      finish();
    }
    array = new ArrayList<>();
    // 25: 选卡模式
    if (operation == 25) {
      mBottom.setVisibility(View.VISIBLE);
      cardOperationLayout.setVisibility(View.GONE);
    }
    init();
    // autoRefresh triggers onRefresh, which resets mIndex to 1 and does the first load.
    mMySmartRefreshLayout.autoRefresh();
    // This registration is paired with the unregister in onDestroy.
    EventBusUtil.getDefault().register(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (AppUtil.isGestureUnlock()) {
      // Compares the current time with this user's last card-view time from AppConfig; the gesture
      // screen gets the operation and option 10000.
      if (isOverTime(System.currentTimeMillis(), AppConfig.getLastLookedCardTime(MyApplication.app.getAppUtils().getUserId(), this))) {
        MyApplication.app.startActivity(act, GestureCipherActivity.class).putExtra("operation", operation).putExtra("option", 10000).buildIntent(true);
      }
    }
  }

  private void init() {
    mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
    mMySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more keeps the current mIndex, which the previous response set.
        getVIPCardData();
      }

      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        mIndex = 1;
        getVIPCardData();
      }
    });
    titleName.setText(MyApplication.app.getString(R.string.str_mine_vipCard));
    noCardLayout.setVisibility(View.GONE);
    adapter = new UserCardAdapter(act, array);
    listview.setAdapter(adapter);
    listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // A long press asks for confirmation; cancel only dismisses, and confirm shows a progress
        // dialog and unbinds the card at that position.
        BaseFragmentActivity.showAlertDialog(act, act.getResources().getString(R.string.str_card_isunbind), act.getResources().getString(R.string.str_card_confirm_unbind), act.getString(R.string.str_card_cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }, act.getString(R.string.str_card_unbind), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            showDialog();
            untieMembershipCard(array.get(position).getCardId());
          }
        });
        return true;
      }
    });
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (operation == 25) {
          // In picker mode only a card with stage 1 can be chosen; any other stage goes to
          // getCardStatus with that stage.
          if (array.get(position).getCardStage() != 1) {
            getCardStatus(array.get(position).getCardStage(), null);
            return;
          }
          CardResponse.DataBean.CardListBean bean = array.get(position);
          // Copies the chosen row into a MembershipCard posted on EventBus for subscribers of that
          // type, then closes the list.
          MembershipCard membershipCard = new MembershipCard();
          membershipCard.setIsAuthor(bean.getIsAuthor());
          membershipCard.setCardBalance(bean.getCardBalance());
          membershipCard.setCardName(bean.getCardName());
          membershipCard.setCardNum(bean.getCardNum());
          membershipCard.setBrandName(bean.getBrandName());
          membershipCard.setCardImage(bean.getCardImage());
          membershipCard.setBalance(bean.getBalance());
          membershipCard.setCardId(bean.getCardId());
          membershipCard.setBrandId(bean.getBrandId());
          membershipCard.setCardStage(bean.getCardStage());
          EventBus.getDefault().post(membershipCard);
          finish();
        } else {
          MyApplication.app.startActivity(act, VipCardDetailActivity.class)
                  .putExtra("cardId", array.get(position).getCardId())
                  .putExtra("cardType", array.get(position).getCardType())
                  .putExtra("balance", array.get(position).getBalance())
                  .putExtra("isAuthor", array.get(position).getIsAuthor())
                  .putExtra("cardBalance", array.get(position).getCardBalance())
                  .putExtra("isBranch", array.get(position).getIsBranch())
                  .putExtra("cardNum", array.get(position).getCardNum()).buildIntent(false);
        }
      }
    });
  }

  /*解绑会员卡*/
  public void untieMembershipCard(int cardId) {
    // Status defaults to 0 when missing, so only an explicit 1 counts as success and reloads from
    // page 1; the server message is toasted either way.
    OkHttpUtils.post().url("https://app.cardshop.example/venus/card/relievecard")
            .addParams("cardId", cardId + "").build().execute(new NormalStringCallBack(act) {
      @Override
      public void onResponse(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          if (jsonObject.optInt("status", 0) == 1) {
                            /*解绑成功*/
            MyApplication.app.showToast(jsonObject.optString("message"));
            mIndex = 1;
            getVIPCardData();
          } else {
            MyApplication.app.showToast(jsonObject.optString("message"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void canBuyCard() {
    showDialog();
    // Reads the user's settings from the "param" field. A true isBuyCard opens VipCardListActivity
    // with index 1; otherwise it toasts that buying is not allowed.
    OkHttpUtils.get().url("https://app.cardshop.example/venus/user/getUserPwdSetting").build().execute(new StringCallback(act) {
      @Override
      public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            String param = jsonObject.optString("param");
            PasswordSetting bean = (PasswordSetting) new ToJson().ListTwoJosn(param, PasswordSetting.class);
            boolean isAllowAssign = bean.isBuyCard();
            if (isAllowAssign) {
              MyApplication.app.startActivity(act, VipCardListActivity.class).putExtra("index", 1).buildIntent(false);
            } else {
              MyApplication.app.showToast(getString(R.string.vipcard_no_buy));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

    /* 获取用户的会员卡列表*/
  private void getVIPCardData() {
    OkHttpUtils.post().url("https://app.cardshop.example/venus/card/findCardByUserId_new")
            .addParams("userId", MyApplication.app.getAppUtils().getUserId())
            .addParams("index", String.valueOf(mIndex))
            .build().execute(new NormalStringCallBack(mMySmartRefreshLayout, act) {
      @Override
      public void onError(Call call, Exception e, int id) {
        // A failed request hides the list before the default error handling runs.
        listview.setVisibility(View.GONE);
        super.onError(call, e, id);
      }
      @Override
      public void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
          // An empty body is ignored, and a body that cannot be converted shows the network
          // exception toast.
          CardResponse data = (CardResponse) ToJson.convertToJson(response, CardResponse.class);
          if (data == null) {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.net_exception));
            return;
          }
          if (ErrorCodeUtil.isSuccess(data.getStatus())) {
            CardResponse.DataBean dataBean = data.getData();
            if (dataBean == null) {
              return;
            }
            ArrayList<CardResponse.DataBean.CardListBean> card_List = dataBean.getCardList();
            // The page is merged into array and adapter with the index used for this request,
            // before mIndex is replaced below.
            AppUtil.handleListData(card_List, array, mIndex, adapter);
            // The empty layout appears only for a null list on page 1; a null list on a later page
            // keeps the rows loaded so far visible.
            if (card_List == null && mIndex == 1) {
              listview.setVisibility(View.GONE);
              noCardLayout.setVisibility(View.VISIBLE);
            } else {
              listview.setVisibility(View.VISIBLE);
              noCardLayout.setVisibility(View.GONE);
            }
            // The server decides the next page; if it returned 3 here, the next load-more would
            // ask for index 3.
            mIndex = dataBean.getIndex();
          } else {
            ToastUtil.show(getApplicationContext(), data.getMessage());
            // A failed status on page 1 shows the empty layout; on later pages the existing rows
            // stay.
            if (mIndex == 1) {
              listview.setVisibility(View.GONE);
              noCardLayout.setVisibility(View.VISIBLE);
            }
          }
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 66 is the request code used when opening BindVipCardActivity, so a bound card triggers a
    // reload from page 1.
    if (resultCode == RESULT_OK && requestCode == 66) {
      mIndex = 1;
      getVIPCardData();
    }
  }

  /**
   * Two numeric ids both open BindVipCardActivity for result 66, and both the title button and the
   * buy button go through canBuyCard.
   */
  @OnClick({R.id.back, R.id.title_right_edit, 2131230838, R.id.buy_vip_card, 2131230837})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.title_right_edit:
        canBuyCard();
        break;
      case 2131230838:
                /*绑定会员卡*/
        Intent intent = new Intent(getApplicationContext(), BindVipCardActivity.class);
        startActivityForResult(intent, 66);
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
        break;
      case R.id.buy_vip_card:
                /*购买会员卡*/
        canBuyCard();
        break;
      case 2131230837:
                /*绑定会员卡*/
        Intent intent2 = new Intent(getApplicationContext(), BindVipCardActivity.class);
        startActivityForResult(intent2, 66);
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
        break;
    }
  }

  @Subscribe
  public void onEvent(ReFreshVIPCardEvent event) {
    mMySmartRefreshLayout.autoRefresh();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusUtil.getDefault().unregister(this);
  }

  /**
   * 判断当前时间与上次看卡的时间是否超过了5分钟
   */
  private boolean isOverTime(long currentTime, long lastTime) {
    // The check is strict: a gap of exactly 300000 ms returns false, and 300001 ms returns true.
    long differ = currentTime - lastTime;
        /*毫秒数*/
    long acquire = 1000 * 60 * 5;
    return (differ > acquire);
  }
}
