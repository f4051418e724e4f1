/*
 * Shows Course entries as RecyclerView rows with an image, a card type name and a remaining count.
 * onCreateViewHolder inflates the row, and MyHolder binds its views. onBindViewHolder fills them
 * from the Course at the position, then hands the holder to the inherited initOnItemClickListener.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Course;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class VIPCardToCourseListViewAdapter extends MyBaseRecyclerViewAdapter {


    public VIPCardToCourseListViewAdapter(BaseFragmentActivity act, ArrayList arrayList) {

        super(act, arrayList);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = act.getLayoutInflater().inflate(2131427596,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Course data =(Course) arrayList.get(position);

        MyHolder myHoler = (MyHolder) holder;

        // The count sits between two string resources with no spaces added, so a remaining number
        // of 3 reads as the first string, then 3, then the second string.
        myHoler.times.setText(act.getString(2131625059)+data.getRemainNumber()+act.getString(2131625259));

        // Glide is tied to the activity, so the load follows the activity's lifecycle.
        Glide.with(act).load(AppUtil.getUserIcon(data.getCardImage())).into(myHoler.staffIcon);

        myHoler.productName.setText(data.getCardTypeName());

        initOnItemClickListener(holder);

    }




    protected class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this,itemView);

        }

        @BindView(R.id.staff_icon)
        ImageView staffIcon;

        @BindView(R.id.product_name)
        TextView productName;

        @BindView(R.id.times)
        TextView times;

        @BindView(R.id.order)
        ImageView order;

    }

}
