/*
 * Lists BrandPromotionInformation items in a RecyclerView, where the item at position 0 is drawn
 * with a header layout and every later item with a row layout, both read from arrayList at the
 * same position. The header shows the item's date, title and image; the rows add the content text.
 * Each bind ends by attaching the base adapter's click handling, so both kinds of row are
 * clickable.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.norvarix.palm.R;
import com.norvarix.palm.bean.BrandPromotionInformation;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

public class BrandPromotionAdapter extends MyBaseRecyclerViewAdapter {
    /**
     * The base receives null for activity and list, so both must be assigned before the
     * RecyclerView creates or counts rows.
     */
    protected BrandPromotionAdapter() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 is the header type and 1 the row type, matching getItemViewType; the two inflate
        // different layouts.
        if (viewType == 0) {
            View view = act.getLayoutInflater().inflate(2131427573, parent, false);

            return new TopHolder(view);
        } else if (viewType == 1) {
            View view = act.getLayoutInflater().inflate(2131427550, parent, false);
            return new MyHolder(view);
        } else {
            return null;
        }


    }

    @Override
    public int getItemCount() {
        // The header row shows the first item itself, so there is no extra row.
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast happens before the switch, so every element, the header's included, must be a
        // BrandPromotionInformation.
        BrandPromotionInformation brandPromotionInformation = ((BrandPromotionInformation) arrayList.get(position));

        switch (getItemViewType(position)) {
            case 0:
                TopHolder topHolder = (TopHolder) holder;
                // Null date and title are replaced by empty text so recycled holders never show
                // stale values.
                topHolder.createDate.setText(null == brandPromotionInformation.getCreateDate() ? "" : brandPromotionInformation.getCreateDate());
                topHolder.title.setText(null == brandPromotionInformation.getTitle() ? "" : brandPromotionInformation.getTitle());
                // Header and rows both load getMediaUrl through AppUtil.getUserIcon into
                // staffIcon, falling back to the error drawable when the load fails.
                GlideApp.with(act)
                        .load(AppUtil.getUserIcon(brandPromotionInformation.getMediaUrl()))
                        .error(2131165349)
                        .into(topHolder.staffIcon);
                initOnItemClickListener(holder);
                break;
            case 1:
                MyHolder myHolder = (MyHolder) holder;
                // Rows add the content text, which also defaults to empty when null.
                myHolder.content.setText(null == brandPromotionInformation.getContent() ? "" : brandPromotionInformation.getContent());
                myHolder.createDate.setText(null == brandPromotionInformation.getCreateDate() ? "" : brandPromotionInformation.getCreateDate());
                myHolder.title.setText(null == brandPromotionInformation.getTitle() ? "" : brandPromotionInformation.getTitle());
                GlideApp.with(act)
                        .load(AppUtil.getUserIcon(brandPromotionInformation.getMediaUrl()))
                        .error(2131165349)
                        .into(myHolder.staffIcon);

                initOnItemClickListener(holder);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of 4 gives a header at position 0 and rows at positions 1 to 3.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holder for the header; ButterKnife.bind fills its annotated fields from the inflated view.
     */
    protected class TopHolder extends RecyclerView.ViewHolder {
        public TopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.staff_icon)
        ImageView staffIcon;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.create_date)
        TextView createDate;
        @BindView(R.id.title)
        TextView title;
    }

    protected class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.staff_icon)
        ImageView staffIcon;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.create_date)
        TextView createDate;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.img)
        ImageView img;
    }
}
