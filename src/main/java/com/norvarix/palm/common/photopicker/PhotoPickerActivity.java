/*
 * Lets the user pick photos from device storage, or take a new one, and returns their file paths
 * to the caller as a string list. onCreate reads the intent options, then loads every photo folder
 * off the main thread; when loading ends, the all-photos folder fills the grid and the folder
 * popup is built once. In mode 0 the first tapped photo is returned at once; in mode 1 choices
 * stay in the adapter until confirm is pressed. Choosing another folder arrives as a PhotoFolder
 * event and rebuilds the adapter. Each result is added to mSelectList and goes through returnData,
 * which sets the result and finishes.
 */
package com.norvarix.palm.common.photopicker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.FileUtil;
import com.norvarix.palm.utils.PhotoUtils;
import com.norvarix.palm.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择照片界面
 */

public class PhotoPickerActivity extends BaseFragmentActivity implements PhotoAdapter.PhotoClickCallBack {

    @BindView(R.id.folder_name)
    CheckBox folderName;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.selectedCount_tv)
    TextView selectedCountTv;

    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.grid_view)
    GridView gridView;

    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Resolved once when the class loads, so MyApplication.app must already exist;
     * getPhotosSuccess looks the all-photos folder up under this key and onEvent compares folder
     * names against it.
     */
    public static final String ALL_PHOTO = MyApplication.app.getString(R.string.all_photo);
    private boolean mIsShowCamera = false;
    /**
     * 0 returns the first tapped photo at once; any other value returns only through confirm.
     */
    private int mSelectMode = 0;
    private PhotoAdapter mPhotoAdapter;

    private PhotoFolderPopupWindow photoFolderPopupWindow;

    private List<Photo> mPhotoLists = new ArrayList<>();
    /**
     * Paths handed back to the caller, filled just before returnData from a tap, from the
     * adapter's selection or from the camera file.
     */
    private ArrayList<String> mSelectList = new ArrayList<>();
    /**
     * Upper bound on selections, 9 unless the intent says otherwise; passed to the adapter and
     * shown in the count label.
     */
    private int mMaxNum;

    /**
     * Camera output file, kept between showCamera and onActivityResult so its path can be returned
     * or the file deleted.
     */
    private File mTmpFile;
    /**
     * Folder name to folder; written by the background task and read on the main thread in
     * getPhotosSuccess.
     */
    private Map<String, PhotoFolder> mFloderMap;

    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopicker);
        // Views must be bound before init and initIntentParams touch them.
        ButterKnife.bind(this);
        init();
        initIntentParams();
        // Without storage the screen stays empty: no event registration and no photo loading.
        if (!FileUtil.checkStorage()) {
            MyApplication.app.showToast(MyApplication.app.getString(R.string.none_storage));
            return;
        }

        EventBusUtil.getDefault().register(this);
        getPhotosTask.execute();
    }

    private void init() {
        photoFolderPopupWindow = new PhotoFolderPopupWindow(PhotoPickerActivity.this, folderName);
        Drawable drawableRight = this.getResources().getDrawable(R.drawable.bubble_green);
        // Compound drawables draw nothing until bounds are set; this fixes the arrow at 28 by 22
        // pixels.
        drawableRight.setBounds(0, 0, 28, 22);
        folderName.setCompoundDrawables(null, null, drawableRight, null);
        folderName.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 8));
        folderName.setText(MyApplication.app.getString(R.string.all_photo));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        folderName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition opens the popup; unchecking does nothing here.
                if (isChecked) {
                    photoFolderPopupWindow.showPopupWindow();
                }
            }
        });
    }

    private void initIntentParams() {
        mIsShowCamera = getIntent().getBooleanExtra("is_show_camera", false);
        mSelectMode = getIntent().getIntExtra("select_mode", 0);
        // Defaults: no camera cell, mode 0, at most 9 photos.
        mMaxNum = getIntent().getIntExtra("max_num", 9);
        //选择模式为1时由确定键返回已选照片
        if (mSelectMode == 1) {
            // Set after ButterKnife.bind, so in mode 1 this listener replaces the debounced one
            // that calls onViewClicked; both add the adapter's selection and return.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhotoAdapter == null) {
                        return;
                    }
                    mSelectList.addAll(mPhotoAdapter.getmSelectedPhotos());
                    returnData();
                }
            });
        }
    }

    /**
     * Runs the storage query on a background thread; the progress dialog opens before it and
     * getPhotosSuccess runs on the main thread after it.
     */
    private AsyncTask getPhotosTask = new AsyncTask() {
        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(PhotoPickerActivity.this, null, "loading...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            mFloderMap = PhotoUtils.getPhotos(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            getPhotosSuccess();
        }
    };

    private void getPhotosSuccess() {
        // Closes the loading dialog, then expects mFloderMap to hold an ALL_PHOTO entry whose
        // photos seed the grid before the adapter is built.
        mProgressDialog.dismiss();
        //得到所有图片
        mPhotoLists.addAll(mFloderMap.get(ALL_PHOTO).getPhotoList());
        //设置适配器
        intPhotoAdapter();
        //设置文件夹列表
        Set<String> keys = mFloderMap.keySet();
        // Keys come in the map's own order; the all-photos folder is moved to index 0 and marked
        // selected, and the rest follow in that order.
        List<PhotoFolder> photoFolderList = new ArrayList<PhotoFolder>();
        for (String key : keys) {
            if (ALL_PHOTO.equals(key)) {
                PhotoFolder folder = mFloderMap.get(key);
                folder.setIsSelected(true);
                photoFolderList.add(0, folder);
            } else {
                photoFolderList.add(mFloderMap.get(key));
            }
        }
        //初始化文件夹列表
        if (!mIsFloderViewInit) {
            // Guarded by mIsFloderViewInit so the popup list is built at most once.
            photoFolderPopupWindow.initPopuWindow(R.layout.photo_popuwindow_layout, photoFolderList);
            mIsFloderViewInit = true;
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With the camera cell shown, grid position 0 opens the camera; other positions
                // are passed unchanged to getItem.
                if (mPhotoAdapter.isShowCamera()) {
                    if (i == 0) {
                        showCamera();
                        return;
                    }
                }
                selectPhoto(mPhotoAdapter.getItem(i));
            }
        });
    }

    boolean mIsFloderViewInit = false;

    /**
     * Builds a fresh adapter over mPhotoLists on each call and re-applies every setting; a caller
     * needing a different camera flag sets it afterwards, as onEvent does.
     */
    public void intPhotoAdapter() {
        mPhotoAdapter = new PhotoAdapter(this, mPhotoLists);
        //设置显示拍照按钮
        mPhotoAdapter.setIsShowCamera(mIsShowCamera);
        //设置选择模式
        mPhotoAdapter.setSelectMode(mSelectMode);
        //设置支持最大图片数量
        mPhotoAdapter.setMaxNum(mMaxNum);
        mPhotoAdapter.setPhotoClickCallBack(this);
        //设置数据
        gridView.setAdapter(mPhotoAdapter);
    }

    /**
     * Null is ignored; in mode 0 the tapped path becomes the single result, and in other modes a
     * tap does nothing here.
     */
    private void selectPhoto(Photo photo) {
        if (photo == null) {
            return;
        }
        String path = photo.getPath();
        if (mSelectMode == 0) {
            mSelectList.add(path);
            returnData();
        }
    }

    /**
     * Called by the adapter when the selection changes; refreshes the count label and uses 0 when
     * the selection is null or empty. Example: 3 chosen with the default max formats the string
     * with 3 and 9.
     */
    @Override
    public void onPhotoClick() {
        List<String> selectedPhotos = mPhotoAdapter.getmSelectedPhotos();
        if ((selectedPhotos != null) && (selectedPhotos.size() > 0)) {
            selectedCountTv.setText(AppUtil.formatResourceString(getApplicationContext(),
                    R.string.preview_with_params, mPhotoAdapter.getmSelectedPhotos().size(), mMaxNum));
        } else {
            selectedCountTv.setText(AppUtil.formatResourceString(getApplicationContext(),
                    R.string.preview_with_params, 0, mMaxNum));
        }
    }

    private void returnData() {
        // The extra picks the result key: exactly 3333 puts the paths under msg_chat_result, and
        // any other value, or a missing extra read as 0, under picker_result.
        int appTpye_id = getIntent().getIntExtra("appTpye_id", 0);
        if (appTpye_id == 3333) {
            Intent intent = new Intent();
            intent.putExtra("msg_chat_result", mSelectList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("picker_result", mSelectList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity checks for a camera app first, since starting the intent without one
        // would throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = AppUtil.createFile(getApplicationContext());
            Uri uri;
            // From Android 7.0 a file URI passed to another app throws, so a FileProvider content
            // URI under this authority is used; older versions take the file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(act, "com.norvarix.palm.fileprovider", mTmpFile);
            } else {
                uri = Uri.fromFile(mTmpFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getApplicationContext(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // On success the camera file becomes the result; on cancel or failure the temp file is
            // deleted if it exists.
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    mSelectList.add(mTmpFile.getAbsolutePath());
                    returnData();
                }
            } else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                }
            }
        }
    }

    /**
     * Bound to the confirm view; adds the adapter's whole selection and returns, and does nothing
     * before photos have loaded.
     */
    @OnClick(R.id.confirm)
    public void onViewClicked() {
        if (mPhotoAdapter == null) {
            return;
        }
        mSelectList.addAll(mPhotoAdapter.getmSelectedPhotos());
        returnData();
    }

    /**
     * Switches the grid to the chosen folder: the list is replaced in place and a new adapter is
     * built. The camera cell is kept only for the all-photos folder, then the count label and
     * title follow the new adapter.
     */
    @Subscribe
    public void onEvent(PhotoFolder photoFolder) {
        if (photoFolder != null) {
            mPhotoLists.clear();
            mPhotoLists.addAll(photoFolder.getPhotoList());
            intPhotoAdapter();
            if (ALL_PHOTO.equals(photoFolder.getName())) {
                mPhotoAdapter.setIsShowCamera(mIsShowCamera);
            } else {
                mPhotoAdapter.setIsShowCamera(false);
            }
            selectedCountTv.setText(AppUtil.formatResourceString(act, R.string.preview_with_params,
                    mPhotoAdapter.getmSelectedPhotos().size(), mMaxNum));
            folderName.setText(photoFolder.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels loading if it is still running, and closes the dialog so it does not outlive the
        // window.
        getPhotosTask.cancel(true);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        EventBusUtil.getDefault().unregister(this);
    }
}
