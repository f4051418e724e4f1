/*
 * Lists card type names in an adapter-backed list, one TextView per row, reusing rows through a
 * holder kept in the view's tag.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.CardTypeEntity;
import com.norvarix.palm.common.adapter.MyBaseAdapter;

import java.util.ArrayList;

public class CardTypeAdapter extends MyBaseAdapter {
    public CardTypeAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHolder myHolder = null;

        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // passed; a recycled view already carries its holder, so the lookup is skipped.
        if (convertView == null) {

            convertView = act.getLayoutInflater().inflate(2131427552, null);

            myHolder = new MyHolder();

            myHolder.cardName = (TextView) convertView.findViewById(R.id.card_name);

            convertView.setTag(myHolder);
        } else {

            myHolder = (MyHolder) convertView.getTag();
        }

        CardTypeEntity cardTypeEntity= (CardTypeEntity) arrayList.get(position);

        myHolder.cardName.setText(cardTypeEntity.getCardTypeName());

        return convertView;
    }


    protected class MyHolder  {
        TextView cardName;

    }


}
