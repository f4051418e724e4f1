/*
 * Binds each group member to a row showing an icon, a nickname and a role line. A member whose
 * admin flag is 1 gets the host label in a highlight color; every other member gets the
 * gengjiannewfriend text.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.GroupUsers;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class GroupUserAdapter extends MyBaseAdapter {

    public GroupUserAdapter(BaseFragmentActivity act, ArrayList list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The member is read before the view is inflated or reused, so position must be a valid
        // index into arrayList.
        GroupUsers m = (GroupUsers) arrayList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.item_group_users_manage, null);
            holder = new Holder();
            holder.img = (CircleImageView) convertView.findViewById(R.id.imageview);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ImageLoader.loadImg(act, AppUtil.getUserIcon(m.getSnuserIco()), holder.img);
        holder.name.setText(m.getSnuserNickname());
        // The name color is set on every bind, so reused rows always show the common color.
        holder.name.setTextColor(act.getResources().getColor(R.color.color_common_606060));
        // Only the value 1 marks an admin; any other value gets the gengjiannewfriend text.
        if (m.getSnIsadmin() == 1) {
            holder.msg.setText(MyApplication.app.getString(R.string.string_host));
            holder.msg.setTextColor(act.getResources().getColor(R.color.commence_color));
        } else {
            holder.msg.setText(MyApplication.app.getString(R.string.string_gengjiannewfriend));
        }
        return convertView;
    }

    class Holder {
        CircleImageView img;
        TextView name;
        TextView msg;

    }
}
