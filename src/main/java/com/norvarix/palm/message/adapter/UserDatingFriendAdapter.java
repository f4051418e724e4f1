/*
 * Shows the friend list as rows of nickname and avatar, grouped under letter headers taken from
 * each friend's PY field. The list is expected to be sorted by PY, since a header shows only where
 * the first letter changes from the row before. When index is 2, each row also shows a checkbox
 * that toggles the friend's check flag and tells the owning screen through its handler.
 */
package com.norvarix.palm.message.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MyFriendInfo;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.CircleImageView;

import java.util.ArrayList;

public class UserDatingFriendAdapter extends MyBaseAdapter<MyFriendInfo> {
    /**
     * Display mode; only the value 2 turns on the selection checkboxes.
     */
    private int index;
    /**
     * Receives message 1 each time a checkbox is tapped.
     */
    public Handler handler;

    public UserDatingFriendAdapter(BaseFragmentActivity act, ArrayList arrayList, int index, Handler handler) {
        super(act, arrayList);
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void updateData(ArrayList arrayList) {
        super.updateData(arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyFriendInfo mFriendInfo = arrayList.get(position);
        if (arrayList != null) {
            // A new row is inflated on every call and convertView is not reused, so no view state
            // carries over from an earlier position.
            convertView = act.getLayoutInflater().inflate(R.layout.list_item_friend,
                    null);
            TextView user_DatingFriendName = (TextView) convertView.findViewById(R.id.user_DatingFriendName);
            LinearLayout user_Friend_list_item_layout = (LinearLayout) convertView.findViewById(R.id.user_Friend_list_item_layout);
            user_DatingFriendName.setText(mFriendInfo.getFriendNickName());

            CircleImageView user_DatingFriendImg = (CircleImageView) convertView
                    .findViewById(R.id.user_DatingFriendImg);

            CheckBox user_DatingFriendCheckBox = (CheckBox) convertView.findViewById(R.id.user_DatingFriendCheckBox);

            ImageLoader.loadImg(act, AppUtil.getUserIcon(mFriendInfo.getFriendIco()), user_DatingFriendImg);

            TextView user_FriendPY = (TextView) convertView.findViewById(R.id.user_FriendPY);
            // PY must be non-empty for substring(0, 1); the letter is upper-cased so "li" and
            // "Liu" share the header L.
            String thisPly = mFriendInfo.PY.substring(0, 1).toUpperCase();
            if (position == 0) {// 如果是第一个则绝对显示
                user_FriendPY.setVisibility(View.VISIBLE);
                user_FriendPY.setText(thisPly);
            } else {// 如果上一个拼音首字母不等于当前第一个拼音字母则显示
                // The header is compared with the row just above: for PY values "wang" then "wu",
                // both give W and the second header is hidden; "wu" then "xu" gives X and it is
                // shown.
                MyFriendInfo mlFriendInfo = arrayList
                        .get(position - 1);
                String lastPly = mlFriendInfo.PY.substring(0, 1).toUpperCase();

                if (thisPly.equals(lastPly)) {
                    user_FriendPY.setVisibility(View.GONE);
                } else {
                    user_FriendPY.setVisibility(View.VISIBLE);
                    user_FriendPY.setText(thisPly);
                }
            }
            if (index == 2) {
                user_DatingFriendCheckBox.setVisibility(View.VISIBLE);
                user_DatingFriendCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the MyFriendInfo element itself, so it survives
                        // rebinding and the owner can read the selection straight from the list.
                        mFriendInfo.setCheck(!mFriendInfo.isCheck());
                        handler.sendEmptyMessage(1);
                    }
                });
            } else {

                user_DatingFriendCheckBox.setVisibility(View.GONE);
            }
            // This runs after the listener is set, but it does not trigger that listener, which
            // only reacts to clicks.
            user_DatingFriendCheckBox.setChecked(mFriendInfo.isCheck());

        }
        return convertView;
    }

}
