/*
 * Binds BrandPromotionInformation items to rows showing a title, an image and a creation date,
 * capped at three rows. Holders are created from one fixed layout and bound through ButterKnife.
 * Click handling is attached per row by the base class's initOnItemClickListener.
 */
package com.norvarix.palm.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.norvarix.palm.R;

import com.belvelio.GlideApp;
import com.norvarix.palm.bean.BrandPromotionInformation;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

/**
 * 品牌促销适配器
 */
public class StoreActivityAdapter extends MyBaseRecyclerViewAdapter {

    /**
     * Caps the row count: with 5 items only 3 rows are shown, and with 2 items the base count of 2
     * is used.
     */
    @Override
    public int getItemCount() {
        if (arrayList.size() > 3)
            return 3;
        return super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = act.getLayoutInflater().inflate(2131427589, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        MyHolder myHolder = (MyHolder) holder;
        BrandPromotionInformation promotionInformation = (BrandPromotionInformation) arrayList.get(position);
        // Null date or title fields are shown as empty text.
        myHolder.time.setText(promotionInformation.getCreateDate() == null ? "" : promotionInformation.getCreateDate());
        myHolder.title.setText(promotionInformation.getTitle() == null ? "" : promotionInformation.getTitle());
        // The media URL goes through AppUtil.getUserIcon, and a fixed drawable is shown when
        // loading fails.
        GlideApp.with(act).load(AppUtil.getUserIcon(promotionInformation.getMediaUrl())).error(2131165349).into(myHolder.icon);
        // Re-attached on each bind so that a recycled holder reports its current position.
        initOnItemClickListener(holder);
    }

    protected StoreActivityAdapter() {
        super(null, null);
    }

    /**
     * Its fields are set by ButterKnife.bind in the constructor.
     */
    protected class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.time)
        TextView time;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
