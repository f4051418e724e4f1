package com.norvarix.palm.home.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belvelio.GlideApp;
import com.norvarix.palm.R;
import com.norvarix.palm.bean.BrandPromotionInformation;

import java.util.List;

/**
 * Pages of brand promotion media; items with media type 3 show a video icon.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<BrandPromotionInformation> mUrls;
    private OnItemClickListener mOnItemClickListener;


    public ViewPagerAdapter(Context mContext, List<BrandPromotionInformation> urls) {
        this.mContext = mContext;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = View.inflate(mContext, R.layout.vp_str_brand_item, null);
        ImageView imageView = itemView.findViewById(R.id.image);
        ImageView video_icon = itemView.findViewById(R.id.video_icon);
        // The list is read directly, so a null list gives zero pages and this method is never
        // called.
        if (mUrls.get(position).getMediaType() == 3) {
            video_icon.setVisibility(View.VISIBLE);
        } else {
            video_icon.setVisibility(View.GONE);
        }


        GlideApp.with(mContext)
                .load(mUrls.get(position).getMediaUrl())
                .centerCrop()
                .into(imageView);
        container.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is the one captured when the page was created.
                    mOnItemClickListener.onItemClick(position);
                }

            }
        });


        return itemView;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Remove a page for the given position. The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the same view that instantiateItem returned.
        container.removeView((View) object);

    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so identity is enough.
        return view == object;
    }
}
