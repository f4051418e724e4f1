/*
 * Shows a list of purchasable member cards and lets the user filter it by brand. On creation it
 * reads the card-or-ticket kind, a starting company id and an online/offline flag from the intent,
 * then requests the cards and, separately, the brand list. The brand list feeds a drop-down popup
 * opened by the sort checkbox. Choosing a brand there requests the cards again for that brand's
 * company id and shows the brand's name on the checkbox. Tapping a card opens its purchase detail
 * screen.
 */
package com.norvarix.palm.account.vipcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.adapter.VipCardListAdapter;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.BrandInfo;
import com.norvarix.palm.bean.UserCardPayInfo;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.builder.PostFormBuilder;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.DividerItemDecorationBest;
import com.norvarix.palm.view.popup.VipCardBrandSortPopWindow;

import java.util.ArrayList;

/**
 *所有会员卡列表
 */
public class VipCardListActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sort_checkbox)
    CheckBox sortCheckbox;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.swipeTarget)
    RecyclerView swipeTarget;
    VipCardListAdapter vipcardListAdapter;
    /**
     * Created on the first check of the sort box and reused afterwards.
     */
    VipCardBrandSortPopWindow vipCardBrandSortPopWindow;

    /**
     * Filled by getBrandData and handed to the popup when the popup is created.
     */
    private ArrayList<BrandInfo> vipCardBrandInfos;

    /**
     * Last brand picked in the popup; null until a pick is made.
     */
    BrandInfo currentSelectedBrandInfo;
    /**
     * Read from the intent with default 1 and sent as cardorTicket on every card request.
     */
    int cardOrTicket;
    //查询品牌id
    int companyId;
    //线上或是线下
    int isEntity;
    /**
     * Item clicks index into this list by adapter position, so it has to hold the same items, in
     * the same order, as the adapter shows.
     */
    private ArrayList<UserCardPayInfo> cardData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_list);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters here: cardData must exist before the adapter is built around it, and the
     * intent values must be read before getVIPCardData sends them.
     */
    private void init() {
        title.setText(MyApplication.app.getString(R.string.c_vip_card));
        sortCheckbox.setOnCheckedChangeListener(this);
        cardData = new ArrayList<>();
        swipeTarget.setLayoutManager(new LinearLayoutManager(act, RecyclerView.VERTICAL, false));
        swipeTarget.addItemDecoration(new DividerItemDecorationBest(act, 1,
                act.getResources().getDrawable(R.drawable.bitmap_linearlayout_divider)));
        vipCardBrandInfos = new ArrayList<>();
        vipcardListAdapter = new VipCardListAdapter(act, cardData);
        swipeTarget.setAdapter(vipcardListAdapter);
        // The position reported by the adapter is used directly as an index into cardData.
        vipcardListAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // The card at the tapped position is passed as a Serializable extra.
                MyApplication.app.startActivity(act, BuyVipCardDetailActivity.class)
                        .putExtra("info", cardData.get(position))
                        .buildIntent(false);
            }
        });
        cardOrTicket = getIntent().getIntExtra("cardOrTicket", 1);
        // A value of 0 means no brand is preselected. The card request then omits companyId, and
        // getBrandData skips labelling the checkbox.
        companyId = getIntent().getIntExtra("companyId", 0);
        isEntity = getIntent().getIntExtra("isEntity", 0);
        getVIPCardData(companyId);
        getBrandData();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the sort checkbox is routed through this listener.
        switch (buttonView.getId()) {
            case R.id.sort_checkbox:
                if (buttonView.isChecked()) {
                    // The first check builds the popup and wires its callbacks; later checks only
                    // show it again below the checkbox.
                    if (vipCardBrandSortPopWindow == null) {
                        vipCardBrandSortPopWindow = new VipCardBrandSortPopWindow(act, sortCheckbox, vipCardBrandInfos);
                        // Dismissing the popup unchecks the box, which re-enters this method
                        // through its unchecked branch.
                        vipCardBrandSortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                sortCheckbox.setChecked(false);
                            }
                        });
                        vipCardBrandSortPopWindow.setSelectSortResult(new VipCardBrandSortPopWindow.SelectSortResult() {
                            @Override
                            public void onItemClick(BrandInfo info) {
                                // Picking a brand requests the cards again filtered by that
                                // brand's company id, puts the brand name on the checkbox, then
                                // closes the popup.
                                currentSelectedBrandInfo = info;//当前选中品牌
                                getVIPCardData(currentSelectedBrandInfo.getCompanyId());
                                sortCheckbox.setText(currentSelectedBrandInfo.getBrandName());
                                vipCardBrandSortPopWindow.setDismiss(sortCheckbox);
                            }
                        });
                    } else {
                        vipCardBrandSortPopWindow.showAsDropDown(sortCheckbox);
                    }
                } else {
                    // Unchecking closes the popup. This branch depends on an earlier check having
                    // created it.
                    vipCardBrandSortPopWindow.setDismiss(sortCheckbox);
                }
                break;
        }
    }

    /**
     * Appends to the existing brand list instead of replacing it, so calling this again would add
     * the same brands a second time.
     */
    public void getBrandData() {
        OkHttpUtils.post().url(ConstantAPI.GET_VIP_CARD_BRAND_LIST)
                .build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                ArrayList<BrandInfo> data = null;
                // An empty response leaves the brand list unchanged.
                if (!TextUtils.isEmpty(response)) {
                    data = (ArrayList<BrandInfo>) new ToJson().ListTwoJosn(response, BrandInfo.class);

                    vipCardBrandInfos.addAll(data);
                    // If several brands share the company id, the last match sets the label.
                    if (companyId != 0) {
                        for (BrandInfo info : vipCardBrandInfos) {
                            if (companyId == info.getCompanyId()) {
                                sortCheckbox.setText(info.getBrandName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so a brand picked in the popup can be queried without
     * changing the company id read from the intent.
     */
    private void getVIPCardData(int companyId) {
        showDialog();
        PostFormBuilder build = OkHttpUtils.post()
                .url(ConstantAPI.GET_BUY_VIP_CARD_DATA);

        // A value of 0 leaves companyId out of the request entirely.
        if (companyId != 0) {
            build.addParams("companyId", companyId + "");
        }
        build.addParams("isEntity", isEntity + "")
                .addParams("cardorTicket", cardOrTicket + "")
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .build().execute(new StringCallback(act, false) {
            @Override
            public void onResponse(String response) {
                // Parse and update errors are printed and swallowed, which leaves the current list
                // on screen.
                try {
                    ArrayList<UserCardPayInfo> temp = (ArrayList<UserCardPayInfo>) new ToJson().ListTwoJosn(response, UserCardPayInfo.class);
                    AppUtil.handleListData(temp, cardData, 1, vipcardListAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
