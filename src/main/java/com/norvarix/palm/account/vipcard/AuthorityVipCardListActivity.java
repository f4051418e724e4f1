/*
 * onCreate reads the card, wires the title, the back button and a RecyclerView, and then calls
 * getData. getData posts the card id and merges the parsed rows into the list. The adapter and
 * AppUtil.handleListData work on the same data list instance, so the rows land in the list the
 * adapter was given. After every answer, the tip view shows when that list is still empty.
 */
package com.norvarix.palm.account.vipcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.adapter.AuthorityVipCardListAdapter;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.AuthorityInfo;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

/**
 * Lists the people a membership card ("data" extra) is authorised to, with their authorised
 * amount.
 */
public class AuthorityVipCardListActivity extends BaseFragmentActivity {
    TextView tip;
    AuthorityVipCardListAdapter adapter;
    ArrayList<AuthorityInfo> data;
    MembershipCard membershipCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_vip_card_list);
        // The caller must put a MembershipCard under "data". Without it, getSerializableExtra
        // returns null and getData fails at getCardId.
        membershipCard = (MembershipCard) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.authority_vip_card_title));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tip = (TextView) findViewById(R.id.tip);
        // The list is created before the adapter, so both share this one instance for the whole
        // screen.
        data = new ArrayList<>();
        adapter = new AuthorityVipCardListAdapter(act, data);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(act));
        recyclerview.setAdapter(adapter);
        // Runs last because the callback uses tip, data and adapter, which must already exist.
        getData();
    }

    /**
     * 获取会员卡授权列表
     */
    private void getData() {
        showDialog();
        OkHttpUtils.post().url("https://app.palm-api.example/venus/card/findAuthorizeByCardId")
                .addParams("cardId", membershipCard.getCardId() + "")
                .build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                // An empty answer skips parsing, but the tip update below still runs.
                if (!TextUtils.isEmpty(response)) {
                    AppUtil.handleListData((ArrayList<AuthorityInfo>) new ToJson()
                            .ListTwoJosn(response, AuthorityInfo.class), data, 1, adapter);
                }
                tip.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
