/*
 * Lists photos as image cells followed by one extra cell that shows the add_phote_bg drawable.
 * Each listed item is turned into a string with toString and loaded into img2 by ImageLoader.
 * Clicks on every cell go through the base class's initOnItemClickListener.
 */
package com.norvarix.palm.message.friend.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.utils.ImageLoader;

import java.util.ArrayList;

public class PhotoRecyclerViewAdapter extends MyBaseRecyclerViewAdapter {


    public PhotoRecyclerViewAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = act.getLayoutInflater().inflate(R.layout.permissions_img_gird_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // Only img2 is used by this adapter; img1 is hidden once here, and no bind changes either
        // visibility.
        myHolder.img2.setVisibility(View.VISIBLE);
        myHolder.img1.setVisibility(View.GONE);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions below the list size are photos; the single position equal to the size is the
        // trailing cell, for example position 2 when two photos are listed.
        if (position < arrayList.size()) {
            ImageLoader.loadImg(act, arrayList.get(position).toString(),
                    ((MyHolder) holder).img2);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(act.getResources(), R.drawable
                    .add_phote_bg);
            ((MyHolder) holder).img2.setImageBitmap(bitmap);
        }
        // Runs for the trailing cell too, so it takes clicks like any photo.
        initOnItemClickListener(holder);
    }

    @Override
    public int getItemCount() {
        // The extra row is the trailing cell, so an empty list still shows one cell.
        return arrayList.size() + 1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
