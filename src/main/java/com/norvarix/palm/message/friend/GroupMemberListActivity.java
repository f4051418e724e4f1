/*
 * Lists the members of one group and lets the group's creator remove members by long press. The
 * group id and creator id arrive as intent extras. getGroupMemberData posts a findGroupById
 * request and replaces arrayList with the returned Group's users, which the adapter then shows.
 * Deleting posts DELETE_GROUP_MEMBER and, once a response arrives, reloads the list through
 * getGroupMemberData.
 */
package com.norvarix.palm.message.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.norvarix.palm.bean.GroupUsers;
import com.norvarix.palm.message.friend.adapter.GroupUserAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

/**
 * 
* @ClassName: GroupMemberListActivity 
* @Description: （礼拜堂人员列表） 
*
 */
public class GroupMemberListActivity extends BaseFragmentActivity implements View.OnClickListener,
AdapterView.OnItemLongClickListener,SwipeRefreshLayout.OnRefreshListener{
	private ArrayList<GroupUsers> arrayList;
	private ListView list;
	/**
	 * Creator id from the "snAdminId" extra, 0 when absent; it is compared as text with the
	 * current user id.
	 */
	int snAdminId;
	 String sngroupId;
	private SwipeRefreshLayout swipeLayout;
	GroupUserAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_member_list);
		init();
	}
	
	/**
	 * 
	* @Title: init 
	* @Description: （获取礼拜堂ID、创建人Id，加载成员列表；
							只有创建人才可长按删除成员）
	 */
	private void init() {
		// Starts empty so the adapter has a list before the first reply arrives.
		arrayList = new ArrayList<GroupUsers>();
		Intent intent=getIntent();
		snAdminId = intent.getIntExtra("snAdminId", 0);
		sngroupId = intent.getStringExtra("sngroupId");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.
				group_list_swipe_container);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, 
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		list = (ListView) findViewById(R.id.list);
		title.setText(MyApplication.app.getString(R.string.group_member));
		swipeLayout.setOnRefreshListener(this);
		
		adapter = new GroupUserAdapter(act,arrayList);
		list.setAdapter(adapter);
		
		String userId = MyApplication.app.getAppUtils().getUserId();
		// The request is asynchronous, so the list is still empty when the long-press check below
		// runs.
		getGroupMemberData();
		// Only the creator gets the long-press listener: with snAdminId 42 the user id must be the
		// string "42". A missing extra gives "0", which matches only a user id of "0".
		if(userId.equals(snAdminId+"")){
			list.setOnItemLongClickListener(this);
		}
	}
	@Override
	public void onRefresh() {
		// Only clears the refresh indicator after 2000 ms; the list is not fetched again here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Members whose getSnIsadmin is 1 get no dialog, so they cannot be removed from here.
		// position matches arrayList because the adapter is given that same list on every update.
		if(arrayList.get(position).getSnIsadmin() != 1){
			showAlertDialog(act,
					MyApplication.app.getString(R.string.query_operation), 
					MyApplication.app.getString(R.string.delete_contactes), 
					MyApplication.app.getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							deleteGroupMember(arrayList.get(position).getSnuserId()+"");
						}
					},
					MyApplication.app.getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
		}
		// false marks the long press as not consumed by this listener.
		return false;
	}
	
	/**
	* @Title: deleteGroupMember 
	* @Description: 删除礼拜堂成员
	* @param id
	 */
	public void deleteGroupMember(String id) {
		// Sends the current user id along with the group and member ids. The reply body is not
		// inspected; the list is simply reloaded, so a rejected delete shows up as the member
		// still being listed.
		OkHttpUtils.post().url(ConstantAPI.DELETE_GROUP_MEMBER)
				.addParams("userId", MyApplication.app.getAppUtils().getUserId())
				.addParams("sngroupId", sngroupId+"")
				.addParams("snuserId", id)
				.build()
				.execute(new StringCallback(act) {
					@Override
					public void onResponse(String response) {
						getGroupMemberData();
					}
				}
				);
	}
	/**
	 * 
	* @Title: getGroupMemberData 
	* @Description: 获取群成员列表
	 */
	private void getGroupMemberData() {
		OkHttpUtils.post().url(ConstantAPI.GET_GROUP_MEMBER_DATA)
				.addParams("contro", "findGroupById")
				.addParams("snUserId",MyApplication.app.getAppUtils().getUserId())
				.addParams("groupId", sngroupId+"")
				.build()
					.execute(
							new StringCallback(act){
								@Override
								public void onResponse(String response) {
									// An empty reply leaves the current list as it is. A non-empty
									// one replaces arrayList with the parsed Group's snUsers, so
									// later long presses index into the new list.
									if(!TextUtils.isEmpty(response)){
										Group group = (Group) new ToJson()
												.analysisData(response, Group.class);
										arrayList = group.getSnUsers();
										adapter.updateData(arrayList);
									}
								} 
							});
	}
}
