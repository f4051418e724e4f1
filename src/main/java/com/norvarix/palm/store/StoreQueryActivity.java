/*
 * Searches stores by name and shows the results page by page in a ListView. Send or Enter on the
 * keyboard calls searchexit, which rejects blank input, resets index to 1 and calls searchStroe.
 * When scrolling stops at the bottom, message 1 goes to the handler, which raises index and
 * fetches the next page for the same text. A successful response feeds AppUtil.handleListData with
 * the shared data list and the adapter, and the type extra decides what a tap on a result does.
 */
package com.norvarix.palm.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.store.adapter.FoundStoreAdapter;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.view.ClearEditText;
import com.elvelio.commonlibrary.util.RouterActivityHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店名称搜索页面
 */
public class StoreQueryActivity extends BaseFragmentActivity implements OnScrollListener {

	@BindView(R.id.store_query_edit)
	ClearEditText storeQueryEdit;

	@BindView(R.id.store_query_ListView)
	ListView storeQueryListView;
	/**
	 * Shared with the adapter. Page 1 replaces its contents; later pages are added to the end.
	 */
	private ArrayList<StoreInfor> data;
	private FoundStoreAdapter adapter;
	int type;
	/**
	 * The one-based page counter. The end of the list raises it, and a fresh search from the
	 * keyboard starts again at 1.
	 */
	private int index = 1;

	/**
	 * The handler is created while the activity is being built, so it runs its messages on the
	 * main thread, where the views and index can be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The index is raised before the request, so the next page is fetched with the
				// current trimmed search text.
				index++;
				searchStroe(storeQueryEdit.getText().toString().trim(), index);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_query);
		ButterKnife.bind(this);
		init();
	}

	/**
	 * 初始化逻辑数据
	 */
	private void init() {
		data = new ArrayList<StoreInfor>();
		// The default of 0 leads taps to the store detail path.
		type = getIntent().getIntExtra("type", 0);
		adapter = new FoundStoreAdapter(act, data);
		storeQueryListView.setAdapter(adapter);
		storeQueryListView.setOnScrollListener(this);
		storeQueryListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StoreInfor infor = data.get(position);
				// Type 456 opens MainActivity with the store details and fixed appType and option
				// values. This activity is not finished.
				if (type == 456) {
					MyApplication.app.startActivity(act, MainActivity.class)
							.putExtra("storeName", infor.getStoreName())
							.putExtra("storeId", infor.getId())
							.putExtra("storeAddress", infor.getStoreAddress())
							.putExtra("appType", 102)
							.putExtra("storeImage", infor.getStoreLogo())
							.putExtra("option", 31)
							.buildIntent(true);
				} else {
					if (type == 1067) {
						Intent intent = new Intent();
						intent.putExtra("data", infor);
						setResult(RESULT_OK, intent);
						finish();
					} else if (type == 31) {
						EventBusUtil.getDefault().post(infor);
						finish();
					} else {
						RouterActivityHelper.newBuilder()
								.putExtra("storeId", infor.getId())
								.startActivity(act, "com.norvarix.palm.appointment.module.StoreDetailActivity");
						finish();
					}

				}
			}
		});
		storeQueryEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME send action or an Enter key event starts a search. Anything else
				// returns false, so the field handles it as usual.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
					searchexit();
					return true;
				}
				return false;
			}
		});
	}

	private void searchexit() {
		// Blank input only shows the hint toast and sends no request.
		if ("".equals(storeQueryEdit.getText().toString().trim())) {
			MyApplication.app.showToast(MyApplication.app.getString(R.string.hint_search_store));
		} else {
			index = 1;
			searchStroe(storeQueryEdit.getText().toString().trim(), index);
		}
	}

	/**
	 * The page is captured by the callback, so a response is handled as the page it asked for,
	 * even if index has changed since.
	 */
	private void searchStroe(String searchString, int page) {
		showDialog();
		OkHttpUtils.post().url(ConstantAPI.FIND_STORE_BY_KEY)
				.addParams("contro", "findStorelikeName")
				.addParams("storeName", searchString)
				.addParams("index", page + "")
				.build().execute(new NormalStringCallBack(act) {

					@Override
					public void onResponse(String response) {

						try {
							JSONObject object = new JSONObject(response);
							// Only a "success" status reaches the list. Any other status shows the
							// server's message and leaves the results as they are.
							if (object.getString("status").equals("success")) {
								AppUtil.handleListData((ArrayList<StoreInfor>) new ToJson().ListTwoJosn(
										object.getString("data"), StoreInfor.class), data, page, adapter);
							} else {
								MyApplication.app.showToast(object.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}

				});

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				handler.sendEmptyMessage(1);
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}


	@OnClick(R.id.back)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
		}
	}
}
