/*
 * Builds each row of a card list from a CardResponse card entry, showing name, stage, number,
 * brand, balance text and image. Rows are recycled through a HandView holder stored in the view's
 * tag. The stage text is set by the activity's getCardStatus. The balance line depends on the
 * card: an authorized card shows the authorized marker and one amount; other cards show two
 * amounts when the card type is 2 and one amount otherwise.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.CardResponse;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.elvelio.commonlibrary.util.DoubleUtil;

import java.util.ArrayList;

public class UserCardAdapter extends MyBaseAdapter {
    public UserCardAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardResponse.DataBean.CardListBean cardBean = (CardResponse.DataBean.CardListBean) arrayList.get(position);

        HandView handView = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(2131427594,null);
            handView = new HandView();
            handView.cardImg = (ImageView) convertView.findViewById(R.id.card_img);
            handView.cardStage = (TextView) convertView.findViewById(R.id.card_stage);
            handView.cardNum = (TextView) convertView.findViewById(R.id.card_num);
            handView.authorizedCard = (TextView) convertView.findViewById(R.id.authorized_card);
            handView.cardName = (TextView) convertView.findViewById(R.id.card_name);
            handView.cardBrand = (TextView) convertView.findViewById(R.id.card_brand);
            handView.cardBalance = (TextView) convertView.findViewById(R.id.card_balance);
            convertView.setTag(handView);

        }else {
            handView = (HandView) convertView.getTag();
        }
        handView.cardName.setText(cardBean.getCardName());
        // Stage display is handed to the activity, which receives the stage value together with
        // the view to fill.
        act.getCardStatus(cardBean.getCardStage(),handView.cardStage);
        handView.cardNum.setText(MyApplication.app.getString(2131624433) + "："+cardBean.getCardNum());
        handView.cardBrand.setText(MyApplication.app.getString(2131624399)+":"+cardBean.getBrandName());
        // A getIsAuthor of 1 shows the authorized marker, and any other value hides it with GONE
        // so it takes no space. This matters on a recycled row that showed the marker for an
        // earlier card.
        if(cardBean.getIsAuthor()==1){
            handView.authorizedCard.setVisibility(View.VISIBLE);
            handView.cardBalance.setText(act.getString(2131625288)+":¥"+DoubleUtil.formatTwoDigits(cardBean.getCardBalance()));
        }else{
            handView.authorizedCard.setVisibility(View.GONE);
            // Card type 2 shows both getCardBalance and getBalance, each passed through
            // DoubleUtil.formatTwoDigits and prefixed with ¥; other types show only
            // getCardBalance.
            if(cardBean.getCardType()==2){
                handView.cardBalance.setText(act.getString(2131625027)+":¥"+DoubleUtil.formatTwoDigits(cardBean.getCardBalance())+" "+act.getString(2131625248)+": ¥"+DoubleUtil.formatTwoDigits(cardBean.getBalance()));
            }else{
                handView.cardBalance.setText(act.getString(2131624389)+":¥"+DoubleUtil.formatTwoDigits(cardBean.getCardBalance()));
            }
        }
        // If loading the image fails, a fixed drawable is shown in its place.
        GlideApp.with(act).load(AppUtil.getUserIcon(cardBean.getCardImage())).error(2131165352).into(handView.cardImg);
        return convertView;
    }
    class HandView{
        ImageView cardImg;
        TextView cardStage;
        TextView cardNum;
        TextView authorizedCard;
        TextView cardName;
        TextView cardBrand;
        TextView cardBalance;

    }
}
