/*
 * Binds each group in the list to a row showing the group's round icon, its name and its memo
 * text. Rows are built from the item_group_list layout the first time and then reused: the three
 * views are looked up once, kept in a Holder stored as the view's tag, and read back when Android
 * hands in a recycled row.
 */
package com.norvarix.palm.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Group;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class GroupListAdapter extends MyBaseAdapter {

    public GroupListAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is untyped, so each element must be a Group or this cast throws
        // ClassCastException.
        Group group = (Group) arrayList.get(position);

        Holder hand;

        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.item_group_list, null);

            hand = new Holder();

            hand.img = (CircleImageView) convertView.findViewById(R.id.item_group_img);
            hand.name = (TextView) convertView.findViewById(R.id.item_group_name);
            hand.msg = (TextView) convertView.findViewById(R.id.item_group_msg);

            convertView.setTag(hand);
        } else {

            hand = (Holder) convertView.getTag();
        }
        // The stored icon value goes through AppUtil.getUserIcon before loading; all three fields
        // are set on every call, so a reused row never keeps another group's data.
        ImageLoader.loadImg(act, AppUtil.getUserIcon(group.getSngroupIco()), hand.img);
        hand.name.setText(group.getSngroupName());
        hand.msg.setText(group.getSngroupMemo());
        return convertView;
    }

    class Holder {
        CircleImageView img;
        TextView name;
        TextView msg;
    }
}
