/*
 * Lists the membership cards the current card can be upgraded to, in a two-column grid. init reads
 * the current card from the "data" extra, sets up an adapter over the data list and calls getData.
 * getData posts the card's company and type ids and merges the parsed reply into that same list
 * through AppUtil.handleListData. Tapping an item opens VIPUpgradeDetailActivity with the current
 * card and the tapped entry.
 */
package com.norvarix.palm.account.vipcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.adapter.VipUpgradeAdapter;
import com.norvarix.palm.account.vipcard.mode.VIPUpgradeEntity;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.GridSpacingItemDecoration;

import java.util.ArrayList;

public class VIPUpgradeActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    VipUpgradeAdapter vipUpgradeAdapter;
    /**
     * Shared by the adapter and the click listener, so a position from the adapter indexes this
     * list.
     */
    ArrayList<VIPUpgradeEntity> data;
    /**
     * Comes from the "data" extra; getData reads it without a null check, so the extra is
     * required.
     */
    MembershipCard membershipCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427434);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        membershipCard = (MembershipCard) getIntent().getSerializableExtra("data");
        data = new ArrayList<>();
        vipUpgradeAdapter = new VipUpgradeAdapter(act, data);
        recyclerview.setAdapter(vipUpgradeAdapter);
        title.setText(getString(2131624420));
        recyclerview.setLayoutManager(new GridLayoutManager(act, 2));
        // Two columns, with 10 dp converted to pixels as the item spacing.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2,
                ScreenUtils.dip2px(act, 10.0F), true));
        vipUpgradeAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View v) {
                // Passes the card held now as oldCard and the tapped upgrade entry as newCard.
                MyApplication.app.startActivity(act, VIPUpgradeDetailActivity.class)
                        .putExtra("oldCard", membershipCard).putExtra("newCard", data.get(position))
                        .buildIntent(false);
            }
        });
        getData();
    }

    /**
     * 获取可升级列表
     */
    private void getData() {
        OkHttpUtils.post().url(ConstantAPI.VIP_UPGRADE)
                .addParams("companyId", membershipCard.getCompanyId() + "")
                .addParams("cardTypeId", membershipCard.getCardTypeId() + "").build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                // An empty reply leaves the list as it is. Otherwise the parsed entries, the list,
                // the value 1 and the adapter go to handleListData.
                if (!TextUtils.isEmpty(response)) {
                    AppUtil.handleListData((ArrayList<VIPUpgradeEntity>) new ToJson()
                            .ListTwoJosn(response, VIPUpgradeEntity.class), data, 1, vipUpgradeAdapter);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
