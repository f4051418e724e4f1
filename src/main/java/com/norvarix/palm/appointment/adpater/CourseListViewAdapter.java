/*
 * Fills one list row for each Course in the adapter's backing list and reuses inflated rows
 * through a view holder kept in the row's tag. A new row is inflated and its four child views are
 * looked up once. A recycled row gets them back from the tag. Every bind then overwrites all shown
 * fields, so a reused row keeps nothing from its earlier item.
 */
package com.norvarix.palm.appointment.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Course;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ImageLoader;

import java.util.ArrayList;

public class CourseListViewAdapter extends MyBaseAdapter {
    public CourseListViewAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Course course = (Course) arrayList.get(position);
        Holder holder;
        if(view == null){
            holder = new Holder();
            view = LayoutInflater.from(act).inflate(2131427563,null,false);
            holder.icon = (ImageView)view.findViewById(2131231692);
            holder.price = (TextView)view.findViewById(R.id.price);
            holder.productName = (TextView)view.findViewById(R.id.product_name);
            holder.remainNumber = (TextView)view.findViewById(R.id.remain_number);
            view.setTag(holder);
        }else {
            holder = (Holder)view.getTag();
        }
        // The once price is written as text and the view is hidden right after, so this row never
        // shows it.
        holder.price.setText(""+course.getOncePrice());
        holder.price.setVisibility(View.GONE);
        ImageLoader.loadImg(act, AppUtil.getUserIcon(course.getCardImage()), holder.icon);
        holder.productName.setText(course.getCardTypeName());
        // The remaining count sits between two string resources: a count of 3 becomes the first
        // text, then "3", then the second text.
        holder.remainNumber.setText(MyApplication.app.getString(2131625059)+course.getRemainNumber()+MyApplication.app.getString(2131625259));
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class Holder{
        ImageView icon;
        TextView productName, remainNumber, price;
    }
}
