/*
 * Looks up users from a scanned code, either by mobile number or by user code, and lists them.
 * onCreate reads both extras and sends one request. When userCode is non-empty it takes precedence
 * and mobile is ignored. The answer's user array and friend status go to SearchFriendListAdapter,
 * which is also told which kind of lookup was made.
 */
package com.norvarix.palm.message.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.SearchFriendEntity;
import com.norvarix.palm.message.adapter.SearchFriendListAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: SearchUserListActivity 
* @Description: （扫码查找用户：好友二维码带手机号 mobile，付款码带 userCode；
							已是好友可发消息，否则可加好友）
*
 */
public class SearchUserListActivity extends BaseFragmentActivity implements View.OnClickListener{
	private ListView list;
	/**
	 * At most one of these is used: userCode when it is non-empty, otherwise mobile.
	 */
	private String mobile,userCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_user_list);
		mobile = getIntent().getStringExtra("mobile");
		userCode = getIntent().getStringExtra("userCode");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(MyApplication.app.getString(R.string.search_user_title));
		list = (ListView) findViewById(R.id.list);
		showDialog();
		http();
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

	/**
	 * 
	* @Title: http 
	* @Description: （按手机号或用户码查找用户；friendStatus 为 "2" 表示已是好友）
	 */
	private void http() {
		// One flag chooses the action, the field name and the value together, e.g. a userCode of
		// "A12" sends contro searchUserByCode with userCode A12, while a null or empty code sends
		// searchUserByMobile with mobile.
		final boolean byCode = !TextUtils.isEmpty(userCode);
		OkHttpUtils.post().url(ConstantAPI.GET_FRIEND_DATA)
				.addParams("contro", byCode ? "searchUserByCode" : "searchUserByMobile")
				.addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
				.addParams(byCode ? "userCode" : "mobile", byCode ? userCode : mobile)
				.build()
				.execute(new NormalStringCallBack(act) {
					@Override
					public void onResponse(String response) {
						try {
							// An answer equal to the request-failed text marks a failure; it is
							// toasted and not parsed.
							if (response.equals(MyApplication.app.getString(R.string.request_failed))) {
								MyApplication.app.showToast(MyApplication.app.getString(R.string.request_failed));
							} else {
								JSONObject json = new JSONObject(response);
								if (json.getString("status").equals("success")) {
									// data is a JSON array of users, read into SearchFriendEntity
									// objects with Gson.
									ArrayList<SearchFriendEntity> users = new Gson().fromJson(json.getString("data"),
											new TypeToken<ArrayList<SearchFriendEntity>>(){}.getType());
									// friendStatus sits beside data at the top level; optString
									// gives an empty string when it is absent.
									list.setAdapter(new SearchFriendListAdapter(act, byCode, users, json.optString("friendStatus")));
								} else {
									// On failure the server's message is shown; if message is
									// missing, getString throws and the catch below only logs it.
									MyApplication.app.showToast(json.getString("message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
