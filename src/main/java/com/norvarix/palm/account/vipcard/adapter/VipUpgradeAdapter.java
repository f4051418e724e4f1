/*
 * Shows VIPUpgradeEntity entries as RecyclerView rows with a card name and an image.
 * onCreateViewHolder inflates the row, and MyHolder binds its views. onBindViewHolder sets the
 * name, loads the image and passes the holder to the inherited initOnItemClickListener.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.mode.VIPUpgradeEntity;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;

import java.util.ArrayList;

public class VipUpgradeAdapter extends MyBaseRecyclerViewAdapter {

    public VipUpgradeAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = act.getLayoutInflater().inflate(2131427597,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        VIPUpgradeEntity vipUpgradeEntity = (VIPUpgradeEntity) arrayList.get(position);
        myHolder.cardName.setText(vipUpgradeEntity.getCardTypeName());
        // The card URL is loaded as given, without the AppUtil.getUserIcon step the other adapters
        // use, and no error image is set.
        GlideApp.with(act).load(vipUpgradeEntity.getCardUrl()).into(myHolder.cardImage);

        initOnItemClickListener(holder);
    }




    protected class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {

            super(itemView);

            // Binding in the constructor means each holder's views are looked up once, when the
            // row is created, not on every bind.
            ButterKnife.bind(this,itemView);

        }

        @BindView(R.id.card_name)
        TextView cardName;

        @BindView(R.id.card_image)
        ImageView cardImage;

    }

}
