/*
 * Binds a short group-member preview for a settings screen: up to two members, each with an icon
 * and nickname, followed by one last tile showing the create-group image. Only that last tile gets
 * a click listener, which reports its position through onItemClickListeners.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.GroupUsers;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class GroupSettingAdapter extends MyBaseAdapter {

    public GroupSettingAdapter(BaseFragmentActivity act, ArrayList list) {
        super(act, list);
    }

    @Override
    public int getCount() {
        // With two or more members the count is fixed at 3, that is two members plus the tile.
        // With 5 members, positions 0 and 1 are members and position 2 is the tile. With fewer
        // members the count is one more than the base count.
        if (arrayList.size() >= 2) {
            return 3;
        }
        return super.getCount() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.item_my_group_uesrs, null);
            holder = new Holder();
            holder.img = (CircleImageView) convertView.findViewById(R.id.imageview);
            holder.name = (TextView) convertView.findViewById(R.id.textview1);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The last position is always the create-group tile, so it returns before any member is
        // read from arrayList.
        if (position == getCount() - 1) {
            holder.img.setImageResource(R.mipmap.create_group);
            holder.name.setText("");
            if (onItemClickListeners != null) {
                final View finalConvertView = convertView;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListeners.onItemClick(position, finalConvertView);
                    }
                });
            }
            return convertView;
        }

        // Positions below the last one index straight into arrayList; because the count is capped
        // at 3, members after the second are never shown.
        GroupUsers m = (GroupUsers) arrayList.get(position);
        ImageLoader.loadImg(act, AppUtil.getUserIcon(m.getSnuserIco()), holder.img);
        holder.name.setText(m.getSnuserNickname());
        return convertView;
    }

    class Holder {
        CircleImageView img;
        TextView name;

    }
}
