/*
 * Lets the user compose a friends-circle post: typed text plus up to four photos, or, when started
 * with a "title" extra, text followed by shared title and pic content with no photos. The photo
 * list `array` is shared state: it is seeded from the launching intent, grown by picker results,
 * replaced by delete results, and shown by the grid adapter. Pressing sure in photo mode calls
 * uploadImages, which sends the files as multipart, parses the returned image descriptors and then
 * calls publishFriendsCircle. In share mode publishFriendsCircle is called directly with no
 * images. A successful publish shows a toast and leaves the screen.
 */
package com.norvarix.palm.message.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Images;
import com.norvarix.palm.common.DeletePhotoActivity;
import com.norvarix.palm.common.photopicker.PhotoPickerActivity;
import com.norvarix.palm.message.friend.adapter.PhotoRecyclerViewAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToastUtil;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 朋友圈发动说说
 */
public class ShareFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText editText;
    /**
     * Local file paths of the chosen photos, at most four; after every change the adapter is
     * refreshed through updateData.
     */
    private ArrayList<String> array;
    PhotoRecyclerViewAdapter photoRecyclerViewAdapter;
    RecyclerView photoRecyclerview;
    String msg;
    /**
     * True only when the intent carries a "title" extra; the sure button then publishes without
     * uploading.
     */
    private boolean mShare = false;
    private TextView mShareTitleTv;
    /**
     * Shared title followed by the pic text, appended to the typed text when publishing in share
     * mode.
     */
    private String mShareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_share_friends);
        // The extra may be absent; an empty list replaces null so the size checks and the adapter
        // below work.
        array = (ArrayList<String>) getIntent().getSerializableExtra("selectPicList");
        if (array == null) {
            array = new ArrayList<>();
        }
        // init must run before the share-mode block, because that block uses mShareTitleTv and
        // photoRecyclerview, which init looks up.
        init();
        if (getIntent().hasExtra("title")) {
            mShare = true;
            String title = getIntent().getStringExtra("title");
            String pic = getIntent().getStringExtra("pic");
            mShareTitleTv.setVisibility(View.VISIBLE);
            // Share mode hides the photo grid, so no photos can be added or uploaded.
            photoRecyclerview.setVisibility(View.GONE);
            mShareTitleTv.setText(title);
            mShareContent = title + pic;
        }
    }


    private void init() {
        TextView backTx = (TextView) findViewById(R.id.back_tx);
        TextView mytitle = (TextView) findViewById(R.id.my_title);
        editText = (EditText) findViewById(R.id.edit_text);
        mShareTitleTv = (TextView) findViewById(R.id.tv_share_title);
        editText.setText(msg);
        photoRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 4, GridLayoutManager.VERTICAL, false);
        photoRecyclerview.setLayoutManager(gridLayoutManager);
        photoRecyclerview.addItemDecoration(new DividerItemDecoration(act, DividerItemDecoration.VERTICAL));
        photoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(act, array);
        photoRecyclerview.setAdapter(photoRecyclerViewAdapter);
        photoRecyclerViewAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View v) {
                // Position array.size() is the slot just past the last photo and opens the picker;
                // lower positions are existing photos. With photos at 0 and 1, a click on 2 opens
                // the picker.
                if (position == array.size()) {
                    // Four photos is the cap, so no further slot can open the picker.
                    if (array.size() == 4) {
                        ToastUtil.show(getApplicationContext(), getString(R.string.string_four));
                        return;
                    }
                    Intent intent = new Intent(act, PhotoPickerActivity.class);
                    intent.putExtra("is_show_camera", true);   // 是否显示 拍照按钮
                    intent.putExtra("select_mode", 1);
                    // Limits the picker to the slots left: with 1 photo, max_num is 3.
                    intent.putExtra("max_num", (array != null) ? 4 - array.size() : 4);  // 设置 选择最大数量限制
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(act, DeletePhotoActivity.class);
                    // Sends the whole list and the clicked index; the result for request 22
                    // carries the remaining paths.
                    intent.putExtra("array", array);
                    intent.putExtra("index", position);
                    startActivityForResult(intent, 22);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                }
            }
        });

        Button sureBtn = (Button) findViewById(R.id.sure_button);
        mytitle.setText(MyApplication.app.getString(R.string.string_friends));
        backTx.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tx:
                onBackPressed();
                break;
            case R.id.sure_button:
                if (mShare) {
                    showDialog();
                    // Share mode: the trimmed text plus mShareContent is published with a null
                    // image list and no upload.
                    publishFriendsCircle(null, editText.getText().toString().trim() + mShareContent);
                } else {
                    // Photo mode needs both non-empty text and at least one photo before anything
                    // is sent.
                    if ("".equals(editText.getText().toString().trim())) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.string_shuo));
                    } else if (array.size() == 0) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.string_perasecheck_piture));
                    } else {
                        try {
                            showDialog();
                            uploadImages(array);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and the list stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:  //图片选择
                    ArrayList<String> pickedPaths = (ArrayList<String>) data.getSerializableExtra("picker_result");
                    if (pickedPaths == null || pickedPaths.size() == 0) {

                    } else {
                        // Picked paths are appended after the existing ones, so earlier choices
                        // are kept.
                        array.addAll(pickedPaths);
                        photoRecyclerViewAdapter.updateData(array);
                    }
                    break;
                case 22:
                    if (data == null || "".equals(data)) {

                    } else {
                        ArrayList<String> remainingPaths = (ArrayList<String>) data.getSerializableExtra("pic");
                        // Clearing and refilling keeps the same list object that the adapter was
                        // built with.
                        array.clear();
                        array.addAll(remainingPaths);
                        photoRecyclerViewAdapter.updateData(array);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a JSON-style array of dir + mid_ for each image. For example, dir "a/" with mid_
     * "x.jpg" and "y.jpg" gives ["a/x.jpg","a/y.jpg"]. A null list leaves shareImages null.
     */
    public void publishFriendsCircle(ArrayList<Images> list, String msg) {
        String photos = null;
        if (list != null) {
            photos = "[";
            for (int i = 0; i < list.size(); i++) {
                photos = photos + "\"" + list.get(i).getDir() + list.get(i).getMid_() + "\",";
            }
            // Drops the trailing comma left by the loop before closing the bracket.
            photos = photos.substring(0, photos.length() - 1) + "]";
        }

        // The success handler does not inspect the response body; any response it receives shows
        // the success toast and goes back.
        OkHttpUtils.post()
                .url("https://app.example/venus//share")
                .addParams("shareImages", photos)
                .addParams("contro", "createShare")
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .addParams("shareMsg", msg)
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String response) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.string_fayuexinchengong));
                        onBackPressed();
                    }
                });
    }


    /**
     * Uploads the files and, when the server reports success, turns its image descriptors into
     * Images and publishes them with the current text.
     */
    public void uploadImages(final ArrayList<String> filePaths) {
        Map<String, File> stringFileMap = new HashMap<>();
        for (int i = 0; i < filePaths.size(); i++) {
            File f = new File(filePaths.get(i));
            String name = f.getName();
            // Keys are bare file names, so two paths with the same name in different folders
            // collapse into one entry, and the later path wins.
            stringFileMap.put(name, f);
        }

        OkHttpUtils.post()
                .url("https://res.example/app/uploadfile.php")
                .files("images[]", stringFileMap)
                .build()
                .execute(new NormalStringCallBack(act, false, true) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body equal to the error100 string is shown as a toast; any other
                            // body is parsed as JSON.
                            if (response.equals(MyApplication.app.getString(R.string.string_error100))) {
                                MyApplication.app.showToast(MyApplication.app.getString(R.string.string_error100));
                            } else {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                // Only status "0" counts as success; any other status shows the
                                // generic error toast.
                                if (status.equals("0")) {//上传图片成功
                                    JSONArray jsonArray = jsonObject.getJSONArray("images");
                                    ArrayList<Images> arrayList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        Images images = new Images();
                                        images.setName(jsonObject1.getString("name"));
                                        images.setDir(jsonObject1.getString("dir"));
                                        // mid_ and thumb fall back to name when the server omits
                                        // them, so publishFriendsCircle always has a mid_ to join
                                        // with dir.
                                        if (jsonObject1.has("mid_")) {
                                            images.setMid_(jsonObject1.getString("mid_"));
                                        } else {
                                            images.setMid_(jsonObject1.getString("name"));
                                        }
                                        if (jsonObject1.has("thumb")) {
                                            images.setThumb(jsonObject1.getString("thumb"));
                                        } else {
                                            images.setThumb(jsonObject1.getString("name"));
                                        }
                                        arrayList.add(images);
                                    }

                                    // The text is read when the upload returns, not when the
                                    // button was pressed, so edits made in between are included.
                                    String m = editText.getText().toString().trim();
                                    publishFriendsCircle(arrayList, m);//发送朋友圈
                                } else {
                                    MyApplication.app.showToast(MyApplication.app.getString(R.string.string_error));
                                }
                            }
                        } catch (Exception e) {
                            // A malformed response is only printed; no message is shown to the
                            // user.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
