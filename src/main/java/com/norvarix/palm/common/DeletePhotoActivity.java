/*
 * Shows the image paths from the "array" extra in a swipeable pager, starting at the "index"
 * extra, and lets the user drop the photo on screen. The page listener keeps currentPosition and
 * the "n/total" label in step with swiping. The delete button removes the entry at currentPosition
 * and rebuilds the adapter; when the list empties, it builds an OK result carrying the list under
 * "pic" and finishes. The adapter reads the shared array directly, so every removal is seen on the
 * next rebuild.
 */
package com.norvarix.palm.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.utils.ImageLoader;
import com.norvarix.palm.view.HackyViewPager;

import java.util.ArrayList;

public class DeletePhotoActivity extends BaseFragmentActivity {
    private HackyViewPager pager;
    private ArrayList<String> array;
    private int index;
    private TextView text;
    private int currentPosition;
    private ImageView deleteImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview_delete);
        array = (ArrayList<String>) getIntent().getSerializableExtra("array");
        index = getIntent().getIntExtra("index", 0);
        TextView back = (TextView) findViewById(R.id.back);
        TextView titel = (TextView) findViewById(R.id.titel);
        pager = (HackyViewPager) findViewById(R.id.pager);
        text = (TextView) findViewById(R.id.text);
        detele();
        // Shown 1-based: with index 0 and three paths the label reads 1/3.
        text.setText((index + 1) + "/" + array.size());
        titel.setText(MyApplication.app.getString(R.string.pic_detele));
        pager.setAdapter(new GuidePageAdapter());
        pager.setCurrentItem(index);
        // 监听器尚未设置时 onPageSelected 不会回调，手动同步当前页
        currentPosition = index;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // During a drag, i is the leftmost page on screen, so the label follows it; once
                // the pager settles on the third page, i is 2 and the label reads 3/total.
                text.setText((i + 1) + "/" + array.size());
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void detele() {
        deleteImg = (ImageView) findViewById(R.id.img_delete);
        TextView deleteText = (TextView) findViewById(R.id.text_delete);
        deleteImg.setVisibility(View.VISIBLE);
        deleteText.setVisibility(View.VISIBLE);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the page recorded in currentPosition, so currentPosition must track the visible
                // page or the wrong photo is dropped.
                array.remove(currentPosition);
                if (array.size()==0){
                    // The list is empty at this point, so the result carries an empty list.
                    MyApplication.app.setIntentResult(act).putExtra("pic", array).buildIntentResult(Activity.RESULT_OK);
                    finish();
                }else {
                    // A fresh adapter makes the pager rebuild every page from the shortened list
                    // rather than reuse views of removed paths.
                    pager.setAdapter(new GuidePageAdapter());
                    // 重新设置适配器后回到第一页
                    currentPosition = 0;
                }
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same OK result as the last-photo case, with whatever paths remain,
                // but leaves this screen open.
                MyApplication.app.setIntentResult(act).putExtra("pic", array).buildIntentResult(Activity.RESULT_OK);
            }
        });
    }

    class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return array == null ? 0 : array.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // 创建一页
            View view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.item_photoview_detail, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.iv);
            ImageLoader.loadImg(act, array.get(position), photoView);
            container.addView(view);
            // The page view itself serves as the key object, which matches the identity test in
            // isViewFromObject.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so cached pages
            // are discarded and re-created on any data change.
            return POSITION_NONE;
        }
    }

}
