/*
 * Shows the current user's groups in a pull-to-refresh list and opens a group chat when one is
 * tapped. http() fetches the list on every onResume and again after a pull. The response is merged
 * into the shared array that backs GroupListAdapter.
 */
package com.norvarix.palm.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Group;
import com.norvarix.palm.message.adapter.GroupListAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

public class MyGroupsActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener
{

	private SwipeRefreshLayout swipeLayout;
	private ListView list;
	private GroupListAdapter adapter;
	private Handler handler=new Handler();
	/**
	 * Backing list shared with the adapter; http() fills it and onRefresh empties it.
	 */
	private ArrayList<Group> array=new ArrayList<Group>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygroups);

		init();

	}

	private void init()
	{
		TextView ivBack = (TextView) findViewById(R.id.back);
		TextView tv = (TextView) findViewById(R.id.commonTitle);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		list = (ListView) findViewById(R.id.listView);
		tv.setText(MyApplication.app.getString(R.string.message_group_chat));
		ivBack.setOnClickListener(this);
		swipeLayout.setOnRefreshListener(this);
		list.setOnItemClickListener(this);
		adapter=new GroupListAdapter(act, array);
		list.setAdapter(adapter);
	}

	@Override
	public void onRefresh()
	{
		// The reload starts after a one-second delay; the toast and the stopped spinner come right
		// after the request is sent, not when its response arrives.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Clearing and notifying first empties the visible list before the new request
				// goes out.
				array.clear();
				adapter.notifyDataSetChanged();
				http();
				MyApplication.app.showToast(MyApplication.app.getString(R.string.refresh_complete));
				swipeLayout.setRefreshing(false);
			}
		}, 1000);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the screen, so the groups are fetched again each time it becomes
		// visible.
		showDialog();
		http();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		Group group = (Group) adapterView.getItemAtPosition(i);
		// Passes the tapped group's icon, name and id as extras to MessageChatGroupActivity.
		MyApplication.app.startActivity(act, MessageChatGroupActivity.class)
				.putExtra("groupIco", group.getSngroupIco())
				.putExtra("sngroupName", group.getSngroupName())
				.putExtra("sngroupId", group.getSngroupId())
				.buildIntent(false);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back:
				onBackPressed();
				break;
			default:
				break;
		}

	}

	private void http()
	{
		// Posts contro=getGroupsByUser and the current user's id to the group endpoint, with the
		// activity given to the callback.
		OkHttpUtils.post()
				.url(ConstantAPI.GET_GROUP_MEMBER_DATA)
				.addParams("contro", "getGroupsByUser")
				.addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
				.build().execute(new StringCallback(act) {
			@Override
			public void onResponse(String json) {
				// The JSON is parsed into Group objects and handed, with the shared array and the
				// adapter, to AppUtil.handleListData.
				AppUtil.handleListData((ArrayList<Group>) new ToJson().ListTwoJosn(json, Group.class), array, 1, adapter);
			}
		});
	}
}
