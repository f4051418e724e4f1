/*
 * Shows a paged list of friend shares fetched from the server, and stores the path of an image
 * picked from the gallery as the circle background. onCreateView calls init, which builds the
 * RecyclerView, hands `array` to the adapter and installs refresh and load-more listeners. Each
 * listener sets `page` before calling getFriendShares, so `page` is the state shared between the
 * gestures and the request. Each response is parsed and merged into `array` by
 * AppUtil.handleListData according to `page`. Gallery results come back through onActivityResult,
 * separate from the list flow.
 */
package com.norvarix.palm.message.friend;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseOldFragment;
import com.norvarix.palm.bean.SearchFriendShares;
import com.norvarix.palm.message.friend.adapter.NewCircleAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.ToJson;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发圈
 */
public class HairCircleFragment extends BaseOldFragment {

    private RecyclerView swipeTarget;
    private MySmartRefreshLayout mMySmartRefreshLayout;
    private NewCircleAdapter adapter;
    /**
     * The same object is given to the adapter in init and to AppUtil.handleListData on every
     * response.
     */
    private ArrayList<SearchFriendShares> array;
    /**
     * One-based page index sent as pageIndex; refresh resets it to 1 and load-more increments it
     * before the request, so two load-mores after a refresh request page 3.
     */
    private int page = 1;
    private ImageView hairFriendBackground;
    /**
     * Request code checked in onActivityResult; only results carrying this code are read as
     * gallery images.
     */
    public final int PHOTO_REQUEST_GALLERY = 20; // 从相册中选择
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_circle_layout, container, false);

        init(view);
        // The first page is requested only when a user id is stored; otherwise the list stays
        // empty until refreshData is called.
        if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
            refreshData();
        }
        return view;
    }

    /**
     * Public entry point for reloading the current page. Without a login it shows a toast,
     * disables both pull gestures and dismisses the progress dialog instead of sending a request.
     */
    public void refreshData() {
        if (TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
            Toast.makeText(getActivity(), MyApplication.app.getString(R.string.not_login), Toast.LENGTH_SHORT).show();
            mMySmartRefreshLayout.setEnableLoadMore(false);
            mMySmartRefreshLayout.setEnableRefresh(false);
            dismiss();
            return;
        }

        // array is created in init, so this skips the request when called before onCreateView has
        // run.
        if (array != null) {
            getFriendShares();
        }
    }

    private void init(View view) {
        array = new ArrayList<SearchFriendShares>();
        view.findViewById(R.id.new_circle_layout).setVisibility(View.GONE);

        mMySmartRefreshLayout = (MySmartRefreshLayout) view.findViewById(R.id.shadowView);

        swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        swipeTarget.setLayoutManager(manager);

        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(getActivity());
        mMySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getFriendShares();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getFriendShares();
            }
        });

        adapter = new NewCircleAdapter(getActivity(), array);
        swipeTarget.setAdapter(adapter);

    }


    /**
     * 获得朋友圈信息
     */
    private void getFriendShares() {
        // Posts the user id and current page; the callback is built with the refresh layout and
        // activity, and onResponse compares the body with the request_failed string before parsing
        // it as JSON.
        OkHttpUtils
                .post()
                .url(ConstantAPI.GET_FRIEND_SHARE)
                .addParams("contro", "searchFriendShares")
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .addParams("pageIndex", page + "")
                .build()
                .execute(new NormalStringCallBack(mMySmartRefreshLayout, getActivity()) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response.equals(MyApplication.app.getString(R.string.request_failed))) {
                                MyApplication.app.showToast(MyApplication.app.getString(R.string.request_failed));
                            } else {
                                JSONObject json = new JSONObject(response);
                                if (json.getString("status").equals("success")) {
                                    String str = json.getString("data");
                                    // The data field is a JSON string parsed into
                                    // SearchFriendShares objects, then merged into array by the
                                    // helper according to page, together with the adapter.
                                    ArrayList<SearchFriendShares> data = (ArrayList<SearchFriendShares>) new ToJson().ListTwoJosn(str.trim(), SearchFriendShares.class);
                                    AppUtil.handleListData(data, array, page, adapter);
                                } else {
                                    MyApplication.app.showToast(json.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error is only logged, and the list keeps its
                            // previous content.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the background unchanged.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        Bitmap ima = null;

        if (requestCode == PHOTO_REQUEST_GALLERY) {
            Uri uri = data.getData();
            // Only the file path column is requested, and its first row is read as the chosen
            // image's path.
            String[] proj = { MediaStore.Images.Media.DATA };
            // 查询所选图片
            Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
            // 获取图片路径所在列的索引
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            String path = cursor.getString(column_index);

            // The cursor comes from managedQuery, so the activity manages it; it is closed here
            // only when the platform version parses below 14.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
            // The file is decoded at full size. The view is updated only when one is set, but the
            // path is stored in the app utilities either way.
            ima = BitmapFactory.decodeFile(path);
            if (hairFriendBackground != null) {
                hairFriendBackground.setImageBitmap(ima);
            }
            MyApplication.app.getAppUtils().setHairFriendBackground(path);
        }
    }
}
