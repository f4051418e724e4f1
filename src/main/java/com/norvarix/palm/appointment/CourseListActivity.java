/*
 * Lists the current user's courses and returns the one that is tapped. getCourseData posts the
 * user id, refills the shared list in place from the parsed reply and pushes it to the adapter. An
 * item tap hands list.get(position) back as the "course" extra with RESULT_OK through
 * MyApplication's intent-result helper. The back control just calls onBackPressed.
 */
package com.norvarix.palm.appointment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.appointment.adpater.CourseListViewAdapter;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Course;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

/**
 * 我的课程列表
 */
public class CourseListActivity extends BaseFragmentActivity implements View.OnClickListener {
    ListView listView;
    /**
     * The same object backs the adapter and the click handler, so a row position always maps to
     * the Course the adapter was last given.
     */
    ArrayList<Course> list;
    CourseListViewAdapter courseListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427384);
        listView = (ListView) findViewById(R.id.listView);
        list = new ArrayList<>();
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleName)).setText(MyApplication.app.getString(2131624141));
        courseListViewAdapter = new CourseListViewAdapter(act, list);
        listView.setAdapter(courseListViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes this shared list, so the returned Course is the one in the
                // tapped row as long as the list has not changed since the adapter was last
                // updated.
                MyApplication.app.setIntentResult(act).putExtra("course", list.get(position)).buildIntentResult(Activity.RESULT_OK);
            }
        });
        getCourseData();
    }

    public void getCourseData() {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_DEFAULT_COURSE)
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .build().execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply leaves the current rows untouched. A non-empty reply that
                        // parses to null still clears the list, so the screen then shows no
                        // courses.
                        if (!TextUtils.isEmpty(response)) {
                            ArrayList<Course> data = (ArrayList<Course>) new ToJson().ListTwoJosn(response, Course.class);
                            list.clear();
                            if (data != null) {
                                list.addAll(data);
                            }
                            // updateData receives the same list object the adapter was built with,
                            // after the in-place clear and addAll.
                            courseListViewAdapter.updateData(list);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
