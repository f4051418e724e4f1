/*
 * Shows pages of recommended courses for the card passed in as cardId and lets the user buy one.
 * getReCommendCourse loads the page held in index. Pull-to-refresh resets index to 1 and load-more
 * advances it. Tapping a row opens a confirm dialog whose positive button calls buyCourse with
 * that row's card type id and cardId. A purchase with status 1 sets RESULT_OK and finishes the
 * screen; any other status shows the server's message.
 */
package com.norvarix.palm.appointment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.appointment.adpater.RecommendCourseAdapter;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.RecommendCourse;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐课程列表，确认后购买所选课程
 */
public class RecommendCrouseActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MySmartRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Rows of every page loaded so far, in load order, and the same object the adapter was built
     * with.
     */
    private ArrayList<RecommendCourse> arrayList;
    private RecommendCourseAdapter adapter;
    /**
     * Set only when the user confirms a purchase, to the row at the tapped position at that
     * moment.
     */
    private RecommendCourse selectedCourse;
    /**
     * Page number sent as "index". It starts at 1, and it alone decides whether a reply replaces
     * the rows or is appended to them.
     */
    private int index = 1;
    /**
     * Card that both the recommendations and the purchase refer to; it is 0 when the intent has no
     * "cardId" extra.
     */
    private int cardId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427405);
        ButterKnife.bind(this);
        refreshLayout.setDefaultRefreshHeaderFooter(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter moves before the request, so the first load-more asks for page 2. If
                // that reply is empty the counter still stays at 2, and the next load-more asks
                // for page 3.
                index++;
                getReCommendCourse();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at 1 makes a non-empty reply clear the accumulated rows before the
                // new ones are added.
                index = 1;
                getReCommendCourse();
            }
        });
        titleName.setText(MyApplication.app.getString(2131623983));
        cardId = getIntent().getIntExtra("cardId", 0);
        arrayList = new ArrayList<>();
        adapter = new RecommendCourseAdapter(act, arrayList);
        adapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(final int pos, View v) {
                BaseFragmentActivity.showAlertDialog(act, MyApplication.app.getString(2131623954),
                        MyApplication.app.getString(2131624207),
                        MyApplication.app.getString(2131623953), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // pos is captured when the row is tapped but read only after
                                // confirmation, so the course taken is whatever arrayList holds at
                                // that position at confirm time.
                                selectedCourse = arrayList.get(pos);
                                buyCourse(selectedCourse.getCardTypeId(), cardId);
                            }
                        }, MyApplication.app.getString(2131624024), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // setNestedScrollingEnabled is only called from Lollipop (SDK 21) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        getReCommendCourse();
    }

    /**
     * Posts the chosen card type, the card and the current user id. Status 1 shows a success
     * toast, sets RESULT_OK and finishes the activity. Any other status shows the reply's
     * "message" field. A reply that is not valid JSON is only printed, and the screen stays open.
     */
    public void buyCourse(int cardTypeId, int cardId) {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.BUY_COURSE)
                .addParams("cardTypeId", cardTypeId + "")
                .addParams("cardId", cardId + "")
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .build().execute(new NormalStringCallBack(refreshLayout, act) {
                    @Override
                    public void onResponse(String response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            if (object.optInt("status") == 1) {
                                MyApplication.app.showToast(getString(2131624412));
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                String message = object.optString("message");
                                MyApplication.app.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends cardId, the fixed identifier "2" and the current page. A non-empty page 1 replaces the
     * rows, a non-empty later page is appended, and an empty or unparseable reply changes nothing.
     * For example, if page 1 returns 10 rows and load-more then returns 4, the list holds 14.
     */
    private void getReCommendCourse() {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_RECOMMEND_COURSE)
                .addParams("cardId", cardId + "")
                .addParams("identifier", "2")
                .addParams("index", index + "")
                .build().execute(new StringCallback(refreshLayout, act) {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<RecommendCourse> data = (ArrayList<RecommendCourse>)
                                new ToJson().ListTwoJosn(response, RecommendCourse.class);
                        if (data != null && data.size() > 0) {
                            if (index == 1) {
                                arrayList.clear();
                            }
                            arrayList.addAll(data);
                            adapter.updateData(arrayList);
                        }
                    }
                });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
