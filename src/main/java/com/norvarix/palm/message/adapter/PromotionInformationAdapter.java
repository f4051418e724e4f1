/*
 * Fills a list of announcement messages, each row showing an icon, title, time and content taken
 * from an AnnouncementMessage. getCount and getItem read dataList directly, and getItemId is just
 * the position. Rows are inflated once and reused through a Holder kept as the view's tag. The
 * holder also keeps the Glide target of its current icon load. An optional OnItemClickListeners,
 * set before the list is shown, gets the row's position when its layout is tapped.
 */
package com.norvarix.palm.message.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.AnnouncementMessage;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;

import java.util.ArrayList;

/**
 * 推广信息adapter
 */

public class PromotionInformationAdapter extends BaseAdapter {

    public BaseFragmentActivity act;
    public ArrayList<AnnouncementMessage> dataList = new ArrayList<>();
    protected OnItemClickListeners onItemClickListeners;

    /**
     * The list passed in replaces the field's initial empty list, so the caller and this adapter
     * share the same ArrayList.
     */
    public PromotionInformationAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        this.act = act;
        this.dataList = arrayList;
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            holder = new Holder();
            convertView = LayoutInflater.from(act).inflate(R.layout.promotion_information_item,null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.title = convertView.findViewById(R.id.title);
            holder.content = convertView.findViewById(R.id.content);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        AnnouncementMessage message = dataList.get(position);
        // Each load targets the holder of this call; the holder's previous load is cleared first,
        // so a recycled row does not receive a late bitmap from an earlier position.
        if (holder.target != null) {
            Glide.with(act).clear(holder.target);
        }
        // SIZE_ORIGINAL for both sides asks Glide for the bitmap at its source size; the callbacks
        // below do the scaling themselves.
        holder.target = Glide.with(act).asBitmap().load(AppUtil.getUserIcon(message.getSnNounceImg()))
               .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                   @Override
                   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                       // The icon is forced to a 48dp square, and the bitmap is zoomed to exactly
                       // those pixel sizes before being set, so every row's icon has the same size
                       // whatever the source image was.
                       LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                       layoutParams.height = ScreenUtils.dip2px(act, 48f);
                       layoutParams.width = ScreenUtils.dip2px(act, 48f);
                       holder.icon.setLayoutParams(layoutParams);
                       resource = AppUtil.zoomImg(resource, layoutParams.width, layoutParams.height);
                       holder.icon.setImageBitmap(resource);
                   }

                   @Override
                   public void onLoadFailed(Drawable errorDrawable) {
                       // On failure the icon shows a plain light grey square. It is drawn at 58dp
                       // and then zoomed to the icon's current layout size, which is 48dp if this
                       // holder has loaded an image before, or else whatever the layout file
                       // gives.
                       super.onLoadFailed(errorDrawable);
                       Bitmap resource = Bitmap.createBitmap(ScreenUtils.dip2px(act, 58f), ScreenUtils.dip2px(act, 58f), Bitmap.Config.ARGB_8888);
                       resource.eraseColor(Color.parseColor("#EEEEEE"));

                       LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                       holder.icon.setLayoutParams(layoutParams);
                       resource = AppUtil.zoomImg(resource, layoutParams.width, layoutParams.height);
                       holder.icon.setImageBitmap(resource);
                   }
               });
        holder.title.setText(message.getSnTitle());
        holder.time.setText(message.getSnTime());
        holder.content.setText(message.getSnMessage());
        // When no listener has been set, no click handler is attached here.
        if (onItemClickListeners != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and holder captured are those of this bind; a reused row gets a
                    // new click handler each time it is bound, so taps report the row's current
                    // position.
                    onItemClickListeners.onItemClick(position, holder.layout);
                }
            });
        }

        return convertView;
    }

    class Holder{
        ImageView icon;
        TextView title,time,content;
        LinearLayout layout;
        /**
         * Kept so the next bind of this holder can clear its unfinished load.
         */
        SimpleTarget<Bitmap> target;
    }
}
