/*
 * Shows AuthorityInfo entries (user name, mobile and authorized amount) as RecyclerView rows.
 * onCreateViewHolder inflates a row and wraps it in MyHolder, whose constructor binds the text
 * views. onBindViewHolder reads the entry at the given position from the inherited list and fills
 * those views. A long-click listener is attached only when the inherited long-click listener is
 * set, and it reports the bound position and the row view.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.AuthorityInfo;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;

import java.util.ArrayList;

public class AuthorityVipCardListAdapter extends MyBaseRecyclerViewAdapter {


    public AuthorityVipCardListAdapter(BaseFragmentActivity act,ArrayList arrayList) {
        super(act,arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot false lets the row take the RecyclerView's layout
        // params while leaving the RecyclerView to attach it.
        View view = act.getLayoutInflater().inflate(2131427546,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AuthorityInfo authorityInfo = (AuthorityInfo) arrayList.get(position);
        final MyHolder myHolder = (MyHolder) holder;

        if(onItemLongClickListeners!=null){
            myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //得到当前点击item在list当中的位置
                    onItemLongClickListeners.onItemlongClick(position,myHolder.itemView);

                    // Returning false leaves the long press unconsumed, so other handling of the
                    // event may still run.
                    return false;
                }
            });
        }
        myHolder.authorityUserStatus.setText(act.getString(2131624287));
        myHolder.telephone.setText(act.getString(2131624952)+":"+authorityInfo.getUserMobile());
        myHolder.name.setText(authorityInfo.getUserName());
        // An amount of -1 shows a fixed string instead of a figure; any other value, e.g. 200, is
        // shown after the label as ":¥200".
        if(authorityInfo.getAuthorizeAmount() == -1){
            myHolder.authorizeAmount.setText(act.getString(2131624377)+":"+act.getResources().getString(2131624832));
        }else {
            myHolder.authorizeAmount.setText(act.getString(2131624377)+":¥"+authorityInfo.getAuthorizeAmount());
        }

    }




    class MyHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.authorize_amount)
        TextView authorizeAmount;
        @BindView(R.id.telephone)
        TextView telephone;

        @BindView(R.id.authority_user_status)
        TextView authorityUserStatus;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
