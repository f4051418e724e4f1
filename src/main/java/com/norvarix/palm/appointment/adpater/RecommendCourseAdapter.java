/*
 * Shows recommended course cards in a RecyclerView. Each holder inflates its item view and binds
 * its fields through ButterKnife, then is filled from the RecommendCourse at its position. Binding
 * loads the card image with a fallback drawable on error, writes the type name and prepares a
 * price that stays hidden. It also passes the holder to the base adapter's item click setup.
 */
package com.norvarix.palm.appointment.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.RecommendCourse;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class RecommendCourseAdapter extends MyBaseRecyclerViewAdapter {

    public RecommendCourseAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout parameters apply, but not attached; the
        // RecyclerView attaches it itself.
        View rootView = act.getLayoutInflater().inflate(2131427582, parent, false);
        return new MyHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder)holder;
        RecommendCourse recommendCourse = (RecommendCourse)arrayList.get(position);
        GlideApp.with(act).load(AppUtil.getUserIcon(recommendCourse.getCardImage())).error(2131165349).into(myHolder.cardImage);
        // The price gets a yen sign in front, so 99 becomes ¥99, and is then hidden, so it never
        // shows here.
        myHolder.price.setText("¥"+recommendCourse.getCardDefaultAmount());
        myHolder.price.setVisibility(View.GONE);
        // A missing type name shows as empty text rather than the word null.
        myHolder.cardTypeName.setText(recommendCourse.getCardTypeName()==null?"":recommendCourse.getCardTypeName());
        // Runs on every bind, handing the current holder to the base adapter's click setup.
        initOnItemClickListener(holder);
    }

    protected class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_image)
        ImageView cardImage;
        @BindView(R.id.card_type_name)
        TextView cardTypeName;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.buy)
        TextView buy;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);

        }
    }
}
