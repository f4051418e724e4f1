/*
 * Binds contacts to rows showing a nickname, an avatar and an optional letter header. A header
 * appears only where a contact's PY initial differs from the row above, so the list must be sorted
 * by PY for each letter to appear once.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norvarix.palm.R;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.message.attr.ContactsAttr;
import com.norvarix.palm.utils.ImageLoader;

import java.util.ArrayList;

public class MyFriendAdapter extends MyBaseAdapter<ContactsAttr> {
    private String TAG = MyFriendAdapter.class.getSimpleName();
    FragmentActivity mFragmentActivity;

    public MyFriendAdapter(FragmentActivity fragmentActivity, ArrayList<ContactsAttr> list) {
        // The base adapter is given null; this class keeps its own FragmentActivity for inflating
        // rows and loading images.
        super(null, list);
        mFragmentActivity = fragmentActivity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.item_tonghua, null);
            viewHolder.name = convertView.findViewById(R.id.textview);
            viewHolder.img = convertView.findViewById(R.id.imageview);
            viewHolder.letterTag = convertView.findViewById(R.id.letterTag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first character of PY, upper-cased, is the section letter; PY must be non-empty or
        // substring throws.
        String currentLetter = arrayList.get(position).PY.substring(0, 1).toUpperCase();
        viewHolder.name.setText(arrayList.get(position).getFriendNickName());
        ImageLoader.loadImg(mFragmentActivity, arrayList.get(position).getFriendIco(), viewHolder.img);
        // 显示或隐藏字母tag
        if (position == 0) {
            viewHolder.letterTag.setVisibility(View.VISIBLE);
            viewHolder.letterTag.setText(currentLetter);
        } else {
            final String prevLetter = arrayList.get(position - 1).PY.substring(0, 1).toUpperCase();
            if (currentLetter.equals(prevLetter)) {
                // The header is hidden again on every bind, so a reused row that showed a letter
                // does not keep it.
                viewHolder.letterTag.setVisibility(View.GONE);
            } else {
                viewHolder.letterTag.setVisibility(View.VISIBLE);
                viewHolder.letterTag.setText(currentLetter);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView name;
        TextView letterTag;
    }
}
