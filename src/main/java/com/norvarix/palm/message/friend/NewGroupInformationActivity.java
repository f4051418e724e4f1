/*
 * Shows a group's information screen, opened with the group's icon, name and id as string extras.
 * The passed name and icon show at once; a request then loads the full group, replaces them, and
 * fills the memo, admin id, member number and member list fields. The setting, data and member
 * screens get their intents from those fields, so a tap before the first answer passes defaults.
 * The group name and the user's nickname are changed on another screen, and a successful return
 * repeats the request to refresh.
 */
package com.norvarix.palm.message.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Group;
import com.norvarix.palm.bean.GroupUsers;
import com.norvarix.palm.message.ChangeGroupInformationActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: NewGroupInformationActivity 
* @Description: （群聊信息：由群聊界面进入，提供礼拜堂设置、资料、成员列表，修改群名与我的群昵称）
*
 */
public class NewGroupInformationActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Request codes for the two edit screens; each is also sent as the operation extra, so one
	 * screen serves both edits.
	 */
	private static final int CHANGE_GROUP_NAME = 1029;
	private static final int CHANGE_GROUP_NICKNAME = 1030;
	/**
	 * Start from the intent extras; every successful group answer overwrites them.
	 */
	private String groupIco,sngroupName,sngroupId,sngroupMemo;
	private int snAdminId,sngroupNumber;
	/**
	 * Starts empty; each answer replaces it with the answer's member list rather than adding to
	 * it.
	 */
	private ArrayList<GroupUsers> snUsers = new ArrayList<GroupUsers>();
	private ImageView groupIcon;
	private TextView groupName,memberNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_group_information);
		groupIco = getIntent().getStringExtra("groupIco");
		sngroupName = getIntent().getStringExtra("sngroupName");
		sngroupId = getIntent().getStringExtra("sngroupId");
		// init must run before http, because the answer writes into the views that init finds.
		init();
		showDialog();
		http();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		groupIcon = (ImageView) findViewById(R.id.new_group_icon);
		groupName = (TextView) findViewById(R.id.new_group_name);
		memberNum = (TextView) findViewById(R.id.new_group_member_num);
		findViewById(R.id.new_group_setting).setOnClickListener(this);
		findViewById(R.id.new_group_data).setOnClickListener(this);
		findViewById(R.id.new_group_members).setOnClickListener(this);
		findViewById(R.id.new_group_change_name).setOnClickListener(this);
		findViewById(R.id.new_group_change_nickname).setOnClickListener(this);
		title.setText(MyApplication.app.getString(R.string.group_information));
		// Shows the name and icon from the intent before any answer arrives.
		showGroup();
	}

	private void showGroup() {
		groupName.setText(sngroupName);
		// The icon value goes through AppUtil.getUserIcon before loading, both for the intent
		// value and for the answer's value.
		ImageLoader.loadImg(act, AppUtil.getUserIcon(groupIco), groupIcon);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.new_group_setting:
			MyApplication.app.startActivity(act, GroupSettingActivity.class).
				putExtra("groupId", Integer.parseInt(sngroupId)).buildIntent(false);
			break;
		case R.id.new_group_data:
			// The memo is null and the number 0 until the first group answer has arrived.
			MyApplication.app.startActivity(act, GroupInformationActivity.class).
				putExtra("name", sngroupName).
				putExtra("icon", groupIco).
				putExtra("msg", sngroupMemo).
				putExtra("num", sngroupNumber).buildIntent(false);
			break;
		case R.id.new_group_members:
			// Passes the member list as loaded last; before the first answer it is the empty
			// starting list.
			MyApplication.app.startActivity(act, GroupMemberListActivity.class).
				putExtra("sngroupId", sngroupId).
				putExtra("snAdminId", snAdminId).
				putExtra("array", snUsers).buildIntent(false);
			break;
		case R.id.new_group_change_name:
			// Started for a result, so onActivityResult can reload the group after a successful
			// change.
			MyApplication.app.startActivity(act, ChangeGroupInformationActivity.class).
				putExtra("operation", CHANGE_GROUP_NAME).
				putExtra("sngroupId", sngroupId).
				putExtra("name", MyApplication.app.getString(R.string.change_group_name)).
				buildStartActivityForResult(CHANGE_GROUP_NAME);
			break;
		case R.id.new_group_change_nickname:
			MyApplication.app.startActivity(act, ChangeGroupInformationActivity.class).
				putExtra("operation", CHANGE_GROUP_NICKNAME).
				putExtra("sngroupId", sngroupId).
				putExtra("name", MyApplication.app.getString(R.string.change_group_nickname)).
				buildStartActivityForResult(CHANGE_GROUP_NICKNAME);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 修改成功后重新读取群资料
		if (resultCode == RESULT_OK) {
			showDialog();
			http();
		}
	}

	/**
	 * 
	* @Title: http 
	* @Description: （按礼拜堂ID请求群资料，显示群名、头像与成员数）
	 */
	private void http() {
		// The contro field names the lookup action; the current user id and the group id go as
		// form fields.
		OkHttpUtils.post().url(ConstantAPI.GET_GROUP_MEMBER_DATA)
				.addParams("contro", "findGroupById")
				.addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
				.addParams("groupId", sngroupId)
				.build()
				.execute(new NormalStringCallBack(act) {
					@Override
					public void onResponse(String response) {
						try {
							// An answer equal to the network error text marks a failed request; it
							// is toasted and not parsed.
							if (response.equals(MyApplication.app.getString(R.string.network_requests_error))) {
								MyApplication.app.showToast(MyApplication.app.getString(R.string.network_requests_error));
							} else {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.getString("status").equals("success")) {
									// data holds an array of groups mapped by ToJson, and only the
									// first one is used.
									ArrayList<Object> groups = (ArrayList) new ToJson().json(jsonObject.getString("data"), Group.class);
									Group group = (Group) groups.get(0);
									sngroupName = group.getSngroupName();
									sngroupMemo = group.getSngroupMemo();
									groupIco = group.getSngroupIco();
									snAdminId = group.getSnAdminId();
									sngroupNumber = group.getSngroupNumber();
									// Replacing snUsers here is what later taps on the member list
									// pass on.
									snUsers = group.getSnUsers();
									showGroup();
									// The count comes from the list size, e.g. 12 users show "12"
									// followed by the members text.
									memberNum.setText(snUsers.size() + MyApplication.app.getString(R.string.members));
								} else {
									// On failure the status value itself is shown as the toast.
									MyApplication.app.showToast(jsonObject.getString("status"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
