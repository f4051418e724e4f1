/*
 * Feeds a friend-circle list to a RecyclerView: position 0 is a header showing the logged-in
 * user's avatar and background, and each later position shows one SearchFriendShares entry from
 * the shared list. getItemViewType splits positions into those two kinds, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, offsetting data indexes by one for
 * the header. Each entry's images are parsed from a string into a nested three-column grid backed
 * by NewShareImgGridRecyclerViewAdapter. Both holders get their views through ButterKnife binding
 * in their constructors.
 */
package com.norvarix.palm.message.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.bean.Images;
import com.norvarix.palm.bean.SearchFriendShares;
import com.norvarix.palm.common.ImageDetailActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.DividerItemDecorationBest;
import com.norvarix.palm.view.WeiboTextUtil;
import com.elvelio.commonlibrary.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NewCircleAdapter extends MyBaseRecyclerViewAdapter {
    /**
     * Used for inflation, resources and image loading. The base class is given null for its own
     * activity, so the adapter uses this field instead.
     */
    FragmentActivity mFragmentActivity;

    public NewCircleAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(null, arrayList);
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so a list of 3 shares yields 4 rows; an empty list still
        // shows the header.
        return arrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the header and 1 every share row; onCreateViewHolder and onBindViewHolder switch
        // on these same two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = mFragmentActivity.getLayoutInflater()
                        .inflate(R.layout.circle_top_layout, parent, false);
                return new TopHolder(view);
            case 1:
                View itemView = mFragmentActivity.getLayoutInflater()
                        .inflate(R.layout.circle_item_layout, parent, false);
                return new NormalHolder(itemView);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // With no stored user id, the header only shows a toast on each bind, and its
                // images and click listener are left as they were.
                if (TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.please_login));
                } else {
                    TopHolder topHolder = (TopHolder) holder;
                    topHolder.itemView.setBackgroundColor(
                            mFragmentActivity.getResources().getColor(R.color.whiteEeeeee));
                    Glide.with(mFragmentActivity)
                            .load(AppUtil.getUserIcon(MyApplication.app.getAppUtils().getHeadIcon()))
                            .into(topHolder.userIcon);
                    ImageLoader.loadImg(mFragmentActivity,
                            AppUtil.getUserIcon(MyApplication.app.getAppUtils().getHeadIcon()),
                            topHolder.userIcon);
                    String bgImagePath = MyApplication.app.getAppUtils().getHairFriendBackground();
                    // An empty background path leaves whatever the layout or an earlier bind put
                    // in the background view.
                    if (!TextUtils.isEmpty(bgImagePath)) {
                        Glide.with(mFragmentActivity).load(bgImagePath).into(topHolder.topBackground);
                    }
                    // The header is clickable only if a listener was set on the base class before
                    // binding; it reports position 0 and the header view.
                    if (onItemClickListeners != null) {
                        topHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListeners.onItemClick(position,topHolder.itemView);
                            }
                        });
                    }
                }
                break;
            case 1:
                NormalHolder normalHolder = (NormalHolder) holder;
                // Row positions start at 1 because of the header, so position 3 reads list index
                // 2.
                SearchFriendShares searchFriendShares = (SearchFriendShares) arrayList.get(position - 1);
                ImageLoader.loadImg(mFragmentActivity,
                        AppUtil.getUserIcon(searchFriendShares.getSnFriendico()),
                        normalHolder.userIcon);
                // Tapping the avatar opens ImageDetailActivity with a one-element list holding
                // this share's avatar URL.
                normalHolder.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(AppUtil.getUserIcon(searchFriendShares.getSnFriendico()));
                        MyApplication.app.startActivity(mFragmentActivity, ImageDetailActivity.class)
                                .putExtra("imgList", arrayList)
                                .buildIntent(false);
                    }
                });
                normalHolder.shareUserName.setText(searchFriendShares.getSnFriendNickName());
                normalHolder.shareTime.setText(TimeUtil.getTimeAgo1(searchFriendShares.getSnTime()));
                normalHolder.shareContent.setText(WeiboTextUtil
                        .formatWeiboText(mFragmentActivity, searchFriendShares.getShareMsg(),
                                normalHolder.shareContent));
                // Rebuilds the image grid on each bind, since a recycled holder may still show
                // another share's images.
                initImgGridView(normalHolder, searchFriendShares.getShareImages());
                break;
        }
    }

    private void initImgGridView(NormalHolder normalHolder, String shareImgs) {
        ArrayList<Images> imgs = new ArrayList<>();
        // Reset to visible first because a recycled holder may have been hidden by an earlier
        // share with no images.
        normalHolder.gridviewLayout.setVisibility(View.VISIBLE);
        if (shareImgs != null && (shareImgs.startsWith("http://") || shareImgs.startsWith("https://"))) {
            Images images = new Images();
            images.setUrl(shareImgs);
            imgs.add(images);
        } else {
            if (TextUtils.isEmpty(shareImgs)) {
                normalHolder.gridviewLayout.setVisibility(View.GONE);
            } else {
                // If the text is not a valid array, the exception is only printed: the list keeps
                // any URLs read before the failure and the grid stays visible.
                try {
                    JSONArray jsonArray = new JSONArray(shareImgs);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Images images = new Images();
                        images.setUrl(jsonArray.getString(i));
                        imgs.add(images);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        normalHolder.shareImgGridview.setLayoutManager(new GridLayoutManager(mFragmentActivity, 3));
        // Recycled holders keep their decoration, so add it only once
        if (normalHolder.shareImgGridview.getItemDecorationCount() == 0) {
            normalHolder.shareImgGridview
                    .addItemDecoration(new DividerItemDecorationBest(mFragmentActivity, 1));
        }
        // A new adapter per bind, so the grid holds only this share's images.
        NewShareImgGridRecyclerViewAdapter newShareImgGridRecyclerViewAdapter = new NewShareImgGridRecyclerViewAdapter(
                mFragmentActivity, imgs);
        normalHolder.shareImgGridview.setAdapter(newShareImgGridRecyclerViewAdapter);
    }


    /**
     * Views for one share row, found by id in circle_item_layout when the holder is built.
     */
    protected class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userIcon)
        ImageView userIcon;
        @BindView(R.id.share_user_name)
        TextView shareUserName;
        @BindView(R.id.share_time)
        TextView shareTime;
        @BindView(R.id.share_content)
        TextView shareContent;
        @BindView(R.id.share_img_gridview)
        RecyclerView shareImgGridview;
        @BindView(R.id.gridview_layout)
        RelativeLayout gridviewLayout;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected class TopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_background)
        ImageView topBackground;
        @BindView(R.id.userIcon)
        ImageView userIcon;

        TopHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
