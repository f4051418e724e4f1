/*
 * Lists the courses available through one member card and starts a course purchase when one is
 * tapped. It reads the company id and card number from the intent, posts them as a JSON body, and
 * fills its list from the subList array of the response. When a course is tapped and the user
 * passes the login check, it opens MainActivity with the course's price, ids, names and counts as
 * extras.
 */
package com.norvarix.palm.account.vipcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.adapter.VIPCardToCourseListViewAdapter;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Course;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.builder.PostStringBuilder;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;

import java.util.ArrayList;

import org.json.JSONObject;

public class VipCardToCourseListActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.mTip)
    TextView mTip;
    /**
     * Taken from the launching intent. cardNum is null if the extra is missing, and companyId
     * defaults to 0.
     */
    String cardNum;
    int companyId;
    /**
     * Single list shared by the adapter and the click handler; clicks index into it by position.
     */
    ArrayList<Course> data;
    VIPCardToCourseListViewAdapter courseListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_to_course);
        ButterKnife.bind(this);
        companyId = getIntent().getIntExtra("companyId", 0);
        cardNum = getIntent().getStringExtra("cardNum");
        data = new ArrayList<>();
        // The title view is looked up by hand because it is not among the bound fields.
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(MyApplication.app.getString(R.string.c_buy_course));
        courseListViewAdapter = new VIPCardToCourseListViewAdapter(act, data);
        recyclerview.setAdapter(courseListViewAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(act));
        courseListViewAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // checkLogin gates the purchase; when it returns false, the tap does nothing more
                // here.
                if (MyApplication.app.checkLogin(act)) {
                    Course course = data.get(position);
                    Intent intent = new Intent(act, MainActivity.class);
                    intent.putExtra("price", course.getOncePrice());
                    intent.putExtra("productId", course.getProductListId());
                    intent.putExtra("cardSubId", course.getCardSubId());
                    intent.putExtra("cardTypeName", course.getCardTypeName());
                    intent.putExtra("productName", course.getProductName());
                    intent.putExtra("cardId", course.getCardId());
                    intent.putExtra("cardSubNum", course.getCardSubNum());
                    // appType and option are fixed values; every other extra comes from the tapped
                    // course.
                    intent.putExtra("appType", 102);
                    intent.putExtra("totalNumber", course.getTotalNumber());
                    intent.putExtra("remainNumber", course.getRemainNumber());
                    intent.putExtra("option", 32);
                    startActivity(intent);
                }
            }
        });
        getCourseData();
    }


    public void getCourseData() {
        try {
            JSONObject obj = new JSONObject();
            // companyId is sent as a string, so 0 goes out as "0" instead of being left out.
            obj.put("companyId", "" + companyId);
            obj.put("cardNum", cardNum);
            obj.put("source", "Android");
            // The loading dialog appears only after the body is built, so a failure in put skips
            // both the dialog and the request.
            showDialog();
            OkHttpUtils.postString().url(ConstantAPI.GET_COURSE_DATA_CARD_NUMBER)
                    .content(obj.toString())
                    .mediaType(PostStringBuilder.MEDIA_TYPE_JSON)
                    .build().execute(new StringCallback(act) {
                @Override
                public void onResponse(String response) {
                    JsonParser parser = new JsonParser();
                    JsonObject root_obj = null;
                    // An empty response, or one without subList, returns before data is touched
                    // and keeps the previous list.
                    if (!TextUtils.isEmpty(response)) {
                        root_obj = parser.parse(response).getAsJsonObject();
                    } else {
                        return;
                    }

                    if (!root_obj.has("subList")) {
                        return;
                    }

                    JsonArray jsonElements = root_obj.get("subList").getAsJsonArray();
                    ArrayList<Course> t = (ArrayList<Course>) new ToJson().ListTwoJosn(jsonElements.toString(), Course.class);
                    // The list is cleared before the size check, so a subList that parses to null
                    // or empty clears the screen.
                    data.clear();
                    if (t != null && t.size() > 0) {
                        // The tip is hidden only when courses arrive; an empty result leaves its
                        // visibility as it was.
                        mTip.setVisibility(View.GONE);
                        data.addAll(t);
                    }
                    // Passes the same list the adapter was built with, after it has been refilled
                    // in place.
                    courseListViewAdapter.updateData(data);
                }
            });
        } catch (Exception e) {
            // Failures while building the JSON body or starting the request are printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
