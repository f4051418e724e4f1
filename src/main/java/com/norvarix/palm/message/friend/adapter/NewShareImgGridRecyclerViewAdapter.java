/*
 * Shows a share's images as grid cells, loading each URL with Glide into the holder's image view.
 * Tapping any cell opens BrowseImageActivity with the URLs of every image in the list and the
 * tapped cell's position as the page to start on.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.bean.Images;
import com.norvarix.palm.common.BrowseImageActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;

import java.util.ArrayList;

public class NewShareImgGridRecyclerViewAdapter extends MyBaseRecyclerViewAdapter {

    /**
     * Used for inflation and Glide; the base class receives null for its own activity.
     */
    FragmentActivity mFragmentActivity;

    public NewShareImgGridRecyclerViewAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(null, arrayList);
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mFragmentActivity.getLayoutInflater().inflate(R.layout.user_share_grid_img_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Items are expected to be Images; any other type in the list fails this cast.
        Glide.with(mFragmentActivity).load(((Images)arrayList.get(position)).getUrl())
                .into(myHolder.userShareGridImgs);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is built at click time, so it reflects the adapter's list as it is
                // then.
                ArrayList<String> imgUrls = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    imgUrls.add(((Images)arrayList.get(i)).getUrl());
                }
                // getLayoutPosition is read when the cell is tapped rather than taken from the
                // bind-time position, so it matches the cell's current place in the grid.
                MyApplication.app.startActivity(mFragmentActivity, BrowseImageActivity.class)
                        .putExtra("imageUrls", imgUrls)
                        .putExtra("currentPage", holder.getLayoutPosition())
                        .buildIntent(false);
            }
        });
    }


    protected class MyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_share_grid_imgs)
        ImageView userShareGridImgs;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
