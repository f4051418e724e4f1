/*
 * Shows a group's profile from intent extras (name, introduction, icon) and, on every resume, a QR
 * code image built by the handler. onResume sends message 99 to the handler, which builds the code
 * text from the bound mobile number, turns it into a bitmap with Code and puts it into group_code.
 * The handler is created with this activity on the main thread, so the message is handled there
 * after onResume returns.
 */
package com.norvarix.palm.message.friend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.Code;
import com.norvarix.palm.utils.ImageLoader;

import java.io.ByteArrayOutputStream;

/**
 * 
* @ClassName: GroupInformationActivity 
* @Description: （礼拜堂资料 ） 
*
 */
public class GroupInformationActivity extends BaseFragmentActivity implements View.OnClickListener{
	private LinearLayout type_lyout;
	private String icon;
	private String names;
	private String msgs;
	private int number;
	private ImageView group_code;
	private Bitmap bmp = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.income_details);
		init();
	}
	
	private void init() {
		msgs = getIntent().getStringExtra("msg");
		number = getIntent().getIntExtra("num", 0);
		icon = getIntent().getStringExtra("icon");
		names = getIntent().getStringExtra("name");
		
		TextView back= (TextView) findViewById(R.id.back);
		TextView title= (TextView) findViewById(R.id.title);
		LinearLayout group_id = (LinearLayout) findViewById(R.id.group_id);
		type_lyout = (LinearLayout) findViewById(R.id.group_lyout);
		ImageView group_icon = (ImageView) findViewById(R.id.group_icon);
		TextView group_name = (TextView) findViewById(R.id.group_name);
		TextView group_message = (TextView) findViewById(R.id.group_message);
		group_code = (ImageView) findViewById(R.id.group_code);
		
		title.setText(MyApplication.app.getString(R.string.group_data));
		// The layout holds both a group section and an id row; this screen shows the group section
		// and hides the id row.
		type_lyout.setVisibility(View.VISIBLE);
		group_id.setVisibility(View.GONE);
		group_message.setText(msgs);
		group_name.setText(names);
		// The icon extra is turned into a loadable address by AppUtil.getUserIcon before
		// ImageLoader fetches it into group_icon.
		ImageLoader.loadImg(act,AppUtil.getUserIcon(icon), group_icon);
		back.setOnClickListener(this);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// 99 must match the case in handleMessage; the handler ignores any other value.
		handler.sendEmptyMessage(99);
		super.onResume();
	}
	
	// 生成绑定手机号的二维码并显示
	private Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
			case 99:
				try {
					// The code text is the fixed prefix followed by the bound mobile number. A
					// failure here or in Code leaves bmp as it was, which is null on the first
					// resume and the earlier image on later ones.
					String content = "DMQR06://"+MyApplication.app.getAppUtils().getBoundMobile();
					bmp = Code.createBitmap(Code.Create2DCode(content));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				// If bitmap creation threw above, bmp can still be null, so it is checked before use.
				if (bmp != null) {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					group_code.setImageBitmap(bmp);
				}
				break;

			default:
				break;
			}
    	};
    };
}
