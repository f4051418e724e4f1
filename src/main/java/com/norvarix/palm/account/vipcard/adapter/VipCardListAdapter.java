/*
 * Shows UserCardPayInfo entries as RecyclerView rows with a card image, a card type name and a
 * default amount. onCreateViewHolder inflates the row, and MyHolder binds its views.
 * onBindViewHolder fills them and, when the inherited click listener is set, attaches a click
 * handler to the row.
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
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.UserCardPayInfo;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class VipCardListAdapter extends MyBaseRecyclerViewAdapter {


  public VipCardListAdapter(BaseFragmentActivity act, ArrayList arrayList) {
    super(act, arrayList);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

    View view = act.getLayoutInflater().inflate(2131427595,parent,false);
    return new MyHolder(view);
  }
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    UserCardPayInfo itemBalanceCard = (UserCardPayInfo) arrayList.get(position);
    MyHolder myHolder = (MyHolder) holder;
    // A failed image load shows a fixed drawable instead.
    GlideApp.with(act).load(AppUtil.getUserIcon(itemBalanceCard.getCardImage())).error(2131165352).into(myHolder.cardIamge);
    myHolder.cardName.setText(itemBalanceCard.getCardTypeName());
    // Appending an empty string turns the amount into its plain string form, with no currency sign
    // or extra formatting.
    myHolder.cardPrice.setText(itemBalanceCard.getCardDefaultAmount()+"");
    if (onItemClickListeners!=null){
      myHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //得到当前点击item在list当中的位置
         onItemClickListeners.onItemClick(holder.getLayoutPosition(),holder.itemView);

        }
      });
    }
  }

  protected class MyHolder extends RecyclerView.ViewHolder{


    @BindView(R.id.card_iamge)
    ImageView cardIamge;
    @BindView(R.id.card_name)
    TextView cardName;
    @BindView(R.id.card_price)
    TextView cardPrice;
    public MyHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }
}
