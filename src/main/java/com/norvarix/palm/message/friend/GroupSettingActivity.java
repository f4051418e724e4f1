/*
 * Group settings screen: onResume loads the group named by the "groupId" extra and caches its
 * name, memo, icon, creator id, member count and members, which the click handlers pass on.
 * Tapping the name row opens GroupInformationActivity, and the related-members row opens
 * GroupMemberListActivity. The last cell of the member strip opens AddGroupMemberActivity with
 * operation code 1028. Until the first successful reply these cached fields are null or 0, so
 * early taps forward empty extras.
 */
package com.norvarix.palm.message.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Group;
import com.norvarix.palm.bean.GroupUsers;
import com.norvarix.palm.message.AddGroupMemberActivity;
import com.norvarix.palm.message.friend.adapter.GroupSettingAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: GroupSettingActivity 
* @Description: (礼拜堂设置界面（提供礼拜堂资料查看、礼拜堂成员列表查看）) 
*
 */
public class GroupSettingActivity extends BaseFragmentActivity implements View.OnClickListener{
	private TextView memberNum;
	private ArrayList<GroupUsers> snUsers;
	private int snAdminId,sngroupNumber;//snAdminID群拥有者ID，sngroupNumber 礼拜堂成员数
	private String sngroupName,sngroupId,sngroupIco,sngroupMemo;
	private GroupSettingAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_setting_listview);
		init();
	}
	/**
	 * 
	* @Title: init 
	* @Description: （设置监听，显示标题与成员头像列表)
	 */
	private void init() {
		// Starts empty and is replaced, not filled, by each successful reply.
		snUsers =new ArrayList<GroupUsers>();
		findViewById(R.id.back).setOnClickListener(this);
		TextView title= (TextView) findViewById(R.id.title);
		LinearLayout group_name = (LinearLayout) findViewById(R.id.group_name);
		LinearLayout group_data = (LinearLayout) findViewById(R.id.group_data);
		LinearLayout group_memo = (LinearLayout) findViewById(R.id.group_memo);
		LinearLayout group_correlation = (LinearLayout) findViewById(R.id.group_correlation);
		memberNum= (TextView) findViewById(R.id.member_num);
		HorizontalListView memberPhoto = (HorizontalListView) findViewById(R.id.member_photo);
		group_name.setOnClickListener(this);
		group_data.setOnClickListener(this);
		group_memo.setOnClickListener(this);
		group_correlation.setOnClickListener(this);
		title.setText(MyApplication.app.getString(R.string.chapel_setting));
		adapter = new GroupSettingAdapter(act, snUsers);
		adapter.setOnItemClickListeners(new OnItemClickListeners() {
			@Override
			public void onItemClick(int position, View view) {
				// 排除“＋”点击以外的情况
				if (position == adapter.getCount()-1) {
					// Reached only for the last cell; if getCount() returns 4, only position 3
					// gets here.
					MyApplication.app.startActivity(act, AddGroupMemberActivity.class).
						putExtra("name", sngroupName).putExtra("msg",sngroupMemo).
						putExtra("operation", 1028).putExtra("sngroupId", sngroupId).buildIntent(true);
				}
			}
		});
		memberPhoto.setAdapter(adapter);
	}

	
	/**
	 * 
	* @Title: onResume 
	* @Description: （显示Dialog ，请求网络数据）
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the member list or the add screen fetches the
		// group again and refreshes the strip and the count.
		showDialog();
		// A missing extra sends groupId 0 to the server.
		int group = getIntent().getIntExtra("groupId", 0);
		http(group);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.group_name:
			MyApplication.app.startActivity(act, GroupInformationActivity.class).
			putExtra("name", sngroupName).
			putExtra("icon", sngroupIco).
			putExtra("msg",sngroupMemo).
			putExtra("num", sngroupNumber).
			buildIntent(false);
			break;
		case R.id.group_correlation:
			// GroupMemberListActivity reads only sngroupId and snAdminId and fetches the members
			// itself; it does not read the "array" extra.
			MyApplication.app.startActivity(act, GroupMemberListActivity.class).
				putExtra("sngroupId", sngroupId).
				putExtra("snAdminId", snAdminId).
				putExtra("array", snUsers).buildIntent(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	* @Title: http 
	* @Description: （按礼拜堂ID请求数据，成功时显示群成员数量和群成员头像）
	* @param groupId
	 */
	private void http(int groupId) {
		// Same findGroupById request that GroupMemberListActivity sends, but here the reply is
		// read as a status/data envelope whose data is a list of groups.
		OkHttpUtils.post().url(ConstantAPI.GET_GROUP_MEMBER_DATA)
				.addParams("contro", "findGroupById")
				.addParams("snUserId",MyApplication.app.getAppUtils().getUserId())
				.addParams("groupId", groupId+"")
				.build()
					.execute(
							new NormalStringCallBack(act){
								@Override
								public void onResponse(String response) {
									try {
										// A body equal to the network error text is treated as a
										// failure and shown as a toast instead of being parsed.
										if(response.equals(MyApplication.app.getString(R.string.network_requests_error))){
											MyApplication.app.showToast(MyApplication.app.getString(R.string.network_requests_error));
										}else{
											JSONObject jsonObject = new JSONObject(response);
											String status = jsonObject.getString("status");
											if(status.equals("success")){
												String data = jsonObject.getString("data");
												ArrayList<Object> group = (ArrayList) new ToJson().
														json(data,Group.class);
												// An empty data list returns early, keeping the
												// cached fields and the strip from any earlier
												// reply.
												if (group.isEmpty()) {
													return;
												}
												// Only the first group is used; any further entries
												// are ignored.
												sngroupName = ((Group)(group.get(0))).getSngroupName();
												sngroupMemo = ((Group)(group.get(0))).getSngroupMemo();
												sngroupIco = ((Group)(group.get(0))).getSngroupIco();
												snAdminId = ((Group)(group.get(0))).getSnAdminId();
												sngroupId = ((Group)(group.get(0))).getSngroupId();
												sngroupNumber = ((Group)(group.get(0))).getSngroupNumber();
												snUsers = ((Group)(group.get(0))).getSnUsers();
												adapter.updateData(snUsers);
												// The count shown is the size of snUsers, not
												// sngroupNumber; for 5 users it reads "5" followed
												// by the members string.
												memberNum.setText(snUsers.size()+MyApplication.app.getString(R.string.members));
											}else{
												// Any status other than success is shown to the user
												// as the raw status text.
												MyApplication.app.showToast(jsonObject.getString("status"));
											}
										}
									}catch(JSONException e){
										// Malformed JSON or a missing status or data key is only
										// logged, and the screen keeps its earlier values.
										e.printStackTrace();
									}
								} 
							}
					);
	}
}
