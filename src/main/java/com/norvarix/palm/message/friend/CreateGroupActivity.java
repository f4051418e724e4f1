/*
 * First step of creating a group: the user enters a name and an introduction. The next-step button
 * passes both, trimmed, to AddGroupMemberActivity along with operation code 1027. If either field
 * is blank after trimming, a toast asks for complete information and nothing is started.
 */
package com.norvarix.palm.message.friend;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.message.AddGroupMemberActivity;

/**
 * 
* @ClassName: CreateGroupActivity 
* @Description: （创建礼拜堂(群) ，界面主要为输入礼拜堂(群)名称和简介）
*
 */
public class CreateGroupActivity extends BaseFragmentActivity implements View.OnClickListener{
	private EditText groupName,groupMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the soft keyboard whenever this window gains focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.income_details);
		init();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		TextView change = (TextView) findViewById(R.id.change);
		groupName = (EditText) findViewById(R.id.group_prompt);
		groupMessage = (EditText) findViewById(R.id.group_message);
		title.setText(MyApplication.app.getString(R.string.create_chapel));
		// The title bar's change view serves as the next-step button; it must be made visible and
		// given this listener for onClick to ever see R.id.change.
		change.setVisibility(View.VISIBLE);
		change.setText(MyApplication.app.getString(R.string.next_step));
		change.setOnClickListener(this);
	}

	/**
	 * 
	* @Title: onClick 
	* @Description: (点击事件)
	* @param v
	* @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			
			onBackPressed();
			break;
		case R.id.change:
			// Whitespace-only input counts as empty, so a name of only spaces shows the toast
			// instead of continuing.
			if(!"".equals(groupName.getText().toString().trim()) && !"".equals(groupMessage.getText().toString().trim())){
				MyApplication.app.startActivity(act, AddGroupMemberActivity.class).
					putExtra("name", groupName.getText().toString().trim()).
					putExtra("msg",groupMessage.getText().toString().trim()).
					putExtra("operation", 1027).
					buildIntent(true);
			}else{
				MyApplication.app.showToast(MyApplication.app.getString(R.string.prompt_improve_information));
			}
			break;

		default:
			break;
		}
	}
}
