/*
 * Backs the picker's grid with a list of pictures, optionally preceded by a camera cell that moves
 * every picture one position down. getItem maps grid positions to pictures, and getView uses it to
 * load each thumbnail with Glide. When the select mode is 1, tapping a picture ticks or unticks
 * its path in a selection list, up to a maximum count, and then notifies the registered callback.
 * getmSelectedPhotos returns that list itself, not a copy, so callers see later ticks.
 */
package com.norvarix.palm.common.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: an optional camera cell first, then the pictures; in multiple mode each
 * picture can be ticked, up to the maximum number.
 */
public class PhotoAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, so changes to the caller's list show after the next notifyDataSetChanged.
     */
    private final List<Photo> mDatas;
    /**
     * Ticked paths in tick order; a path is added only when it is absent, so none appears twice.
     */
    private final List<String> mSelectedPhotos = new ArrayList<>();
    private boolean mIsShowCamera = false;
    /**
     * Only the value 1 shows check boxes and enables ticking; any other value leaves cells plain.
     */
    private int mSelectMode = 0;
    /**
     * Defaults to 9. A tap on an unticked picture when this many are already ticked shows the
     * limit toast instead.
     */
    private int mMaxNum = 9;
    private PhotoClickCallBack mCallBack;

    public PhotoAdapter(Context context, List<Photo> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public interface PhotoClickCallBack {
        void onPhotoClick();
    }

    /**
     * Refreshes the grid because the camera cell changes the count and shifts every picture's
     * position.
     */
    public void setIsShowCamera(boolean isShowCamera) {
        this.mIsShowCamera = isShowCamera;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    /**
     * Takes effect only on cells built later, because no refresh is requested here.
     */
    public void setSelectMode(int selectMode) {
        this.mSelectMode = selectMode;
    }

    public void setMaxNum(int maxNum) {
        this.mMaxNum = maxNum;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public List<String> getmSelectedPhotos() {
        return mSelectedPhotos;
    }

    @Override
    public int getCount() {
        // Adds one cell for the camera, so 5 pictures give a count of 6.
        return mIsShowCamera ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public Photo getItem(int position) {
        if (mIsShowCamera) {
            // Position 0 is the camera and has no picture, so it returns null; position 3 maps to
            // mDatas.get(2), the third picture.
            return position == 0 ? null : mDatas.get(position - 1);
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mIsShowCamera && position == 0) {
            // Returns before getItem is read, because getItem gives null for the camera cell.
            return View.inflate(mContext, R.layout.item_camera_layout, null);
        }
        View view = View.inflate(mContext, R.layout.item_photo_layout, null);
        ImageView imageView = view.findViewById(R.id.imageview_photo);
        CheckBox checkBox = view.findViewById(R.id.checkmark);
        final String path = getItem(position).getPath();
        Glide.with(mContext).load(path).into(imageView);
        if (mSelectMode == 1) {
            checkBox.setVisibility(View.VISIBLE);
            // Restores the tick from the selection list, because cells are built anew each time
            // the grid draws them.
            checkBox.setChecked(mSelectedPhotos.contains(path));
            view.setOnClickListener(v -> {
                // A ticked path is unticked. Otherwise it is added only while fewer than mMaxNum
                // are ticked: with the default 9 and 9 ticked, a tenth tap only shows the toast.
                if (mSelectedPhotos.contains(path)) {
                    mSelectedPhotos.remove(path);
                } else if (mSelectedPhotos.size() >= mMaxNum) {
                    MyApplication.app.showToast(mContext.getString(R.string.msg_amount_limit));
                } else {
                    mSelectedPhotos.add(path);
                }
                // Re-reads the list, so the box also reverts when the limit refused the tick.
                checkBox.setChecked(mSelectedPhotos.contains(path));
                // Fires on every tap, including a refused one.
                if (mCallBack != null) {
                    mCallBack.onPhotoClick();
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }
}
