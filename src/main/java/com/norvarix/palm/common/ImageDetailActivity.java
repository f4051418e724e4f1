/*
 * Shows full-screen images from the "imgList" extra in a pager that wraps around by cycling
 * through the list when there are two or more images. Each page loads its image with Glide and has
 * a close control that acts as back.
 */
package com.norvarix.palm.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // act is set first because AppUtil.fullScreen receives it, and both run before
        // super.onCreate.
        act = this;
        AppUtil.fullScreen(act);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        list = (ArrayList<String>) getIntent().getSerializableExtra("imgList");
        // list must be loaded before this call, because getCount dereferences it as soon as the
        // adapter is attached.
        viewPager.setAdapter(pagerAdapter);
    }

    private ViewPager viewPager;

    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            int count = 0;
            if (list.size() == 0) {
                count = 0;
            } else if (list.size() == 1) {
                count = 1;
            } else {
                // More than one image yields an effectively endless page count; instantiateItem
                // folds the position back into the list.
                count = Integer.MAX_VALUE;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = act.getLayoutInflater().inflate(R.layout.item_imgdetail, null, false);

            ImageView img = (ImageView) view.findViewById(R.id.img);
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Maps the virtual position onto the list: with three images, position 7 shows 7 % 3 =
            // 1, the second image.
            int pos = position % list.size();
            Glide.with(act).load(list.get(pos)).into(img);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
