/*
 * Binds a list of AnnouncementMessage entries to rows inflated from item_message, reusing row
 * views through a Holder kept as the view tag. getView fills the row's text fields from each
 * entry's message info and loads the user icon asynchronously with Glide, scaling it to 58dp or
 * showing a grey square if the load fails. The activity and list are supplied at construction and
 * exposed as public fields. A listener set through setOnItemClickListeners receives the row
 * position when a row's layout is tapped.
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
import com.bumptech.glide.request.transition.Transition;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.AnnouncementMessage;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;

import java.util.ArrayList;

public class BookingMessageAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with the caller's own reference, so later changes to that
     * list are what the adapter shows; a null argument makes getCount report zero rows.
     */
    public ArrayList<AnnouncementMessage> dataList = new ArrayList<>();

    public BaseFragmentActivity act;
    protected OnItemClickListeners onItemClickListeners;

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    /**
     * The raw list is stored as a list of AnnouncementMessage, so an element of another type only
     * fails with a ClassCastException when getView reads it.
     */
    public BookingMessageAdapter(BaseFragmentActivity act, ArrayList dataList) {
        this.act = act;
        this.dataList = dataList;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        View rootView;
        // A new row inflates the layout and looks up its views once, storing them in a Holder tag;
        // a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new Holder();
            rootView = LayoutInflater.from(act).inflate(R.layout.item_message, null);
            holder.icon = (ImageView) rootView.findViewById(R.id.icon);
            holder.orderNumber = (TextView) rootView.findViewById(R.id.order_number);
            holder.orderAddress = (TextView) rootView.findViewById(R.id.order_address);
            holder.workTime = (TextView) rootView.findViewById(R.id.work_time);
            holder.orderAddress = (TextView) rootView.findViewById(R.id.store_address);
            holder.layout = (LinearLayout) rootView.findViewById(R.id.layout);
            holder.time = (TextView) rootView.findViewById(R.id.time);
            rootView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            rootView = convertView;
        }

        final AnnouncementMessage bean = dataList.get(position);
        // Tagging the icon with the entry bound now lets the Glide callbacks tell whether this row
        // has since been rebound to another position.
        holder.icon.setTag(bean);
        // With no message info the icon and text fields are left as they are, so a recycled row
        // keeps the content of the entry it showed before.
        if (bean.getMessageInfo() != null) {
            // The load runs asynchronously into a plain target that is not tied to the ImageView,
            // so each callback checks the icon's tag and skips bitmaps from an earlier position.
            Glide.with(act).asBitmap().load(AppUtil.getUserIcon(bean.getMessageInfo().getUserIcon())).into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {

                /**
                 * A method that will be called when the resource load has finished.
                 *
                 * @param resource   the loaded resource.
                 */
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (holder.icon.getTag() != bean) {
                        return;
                    }
                    LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                    // 58dp is converted to pixels for the screen density, and the loaded bitmap is
                    // then scaled to exactly that width and height.
                    parm.height = ScreenUtils.dip2px(act, 58);
                    parm.width = ScreenUtils.dip2px(act, 58);
                    holder.icon.setLayoutParams(parm);
                    Bitmap bitmap = AppUtil.zoomImg(resource, parm.width, parm.height);
                    holder.icon.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (holder.icon.getTag() != bean) {
                        return;
                    }
                    // The placeholder is a 58dp square filled with a light grey. It is scaled to
                    // whatever size the icon's layout params already hold.
                    Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.dip2px(act, 58), ScreenUtils.dip2px(act, 58), Bitmap
                            .Config.ARGB_8888);
                    bitmap.eraseColor(Color.parseColor("#EEEEEE"));
                    LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                    holder.icon.setLayoutParams(parm);
                    Bitmap bitmap1 = AppUtil.zoomImg(bitmap, parm.width, parm.height);
                    holder.icon.setImageBitmap(bitmap1);
                }

            });

            // Shows the localized label, a colon, then the order number, for example "Order
            // number:1024".
            holder.orderNumber.setText(act.getString(R.string.order_number) + ":" + bean.getMessageInfo()
                    .getOrdernumber());
            // Appending an empty string turns a null value into the text "null" instead of passing
            // null to setText.
            holder.time.setText(bean.getSnTime() + "");
            holder.orderAddress.setText(bean.getMessageInfo().getStoreaddress() + "");
            holder.workTime.setText(bean.getMessageInfo().getServertime() + "");
        }
        // The listener is checked at bind time, so rows bound before it was set have no click
        // handler. Each bind replaces the handler, so a recycled row reports its current position.
        if (onItemClickListeners != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListeners.onItemClick(position, holder.layout);
                }
            });
        }
        return rootView;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of zero.
        return 0;
    }

    class Holder {
        ImageView icon;
        TextView orderNumber;
        TextView orderAddress;
        TextView workTime;
        LinearLayout layout;
        TextView time;
    }


}
