/*
 * Full-screen popup with cancel, take-photo and pick-from-album buttons. It starts the matching
 * activity from the host and tags it with a request code from ConstantUtil. The constructor sets
 * mode to 2, then calls fragmentInit to inflate the layout and dim the host window, then calls
 * initParam. That order matters because initParam reads layoutView. The camera writes its capture
 * into the temp file, and the album picker allows up to 8 images.
 */
package com.belvelio.discover.pop

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.belvelio.discover.R
import com.belvelio.discover.util.ConstantUtil
import com.hjq.toast.ToastUtils
import com.elvelio.commonlibrary.util.RouterActivityHelper
import java.io.File

class PublishProductPopupWindow : BasePopupWindow, View.OnClickListener {

    lateinit var layoutView: View
    /**
     * Receives the camera capture. Above API 24 it must lie under a path configured for the
     * FileProvider authority, or getUriForFile throws.
     */
    private var mTmpFile: File? = null
    /**
     * Chooses which host starts the follow-up activities: 2 means the fragment, and any other
     * value means the activity field.
     */
    private var mode = ConstantUtil.MODE_ACTIVITY
    lateinit var activity: Activity
    lateinit var fragment: Fragment

    constructor(fragment: Fragment, tmpFile: File) {
        mode = 2
        this.fragment = fragment
        mTmpFile = tmpFile
        fragmentInit()
        initParam()
    }

    fun initParam() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = layoutView
        isOutsideTouchable = true
        isFocusable = true
        // Gives the popup a fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))

        val btn_cancel = layoutView.findViewById<Button>(R.id.cancel)
        val btn_select = layoutView.findViewById<Button>(R.id.select_from_album)
        val btn_take_photo = layoutView.findViewById<Button>(R.id.take_photo)
        btn_cancel.setOnClickListener(this)
        btn_select.setOnClickListener(this)
        btn_take_photo.setOnClickListener(this)
    }


    fun fragmentInit() {
        layoutView = View.inflate(fragment.context, R.layout.discover_pop_publish_product_layout, null)
        // Dim the host window while the popup is shown
        val lp = fragment.activity!!.window.attributes
        lp.alpha = 0.4f
        fragment.activity!!.window.attributes = lp
        // Restores full opacity on every dismissal, whether from a button, an outside touch or the
        // back key, so the host window is not left dimmed.
        setOnDismissListener {
            val lp = fragment.activity!!.window.attributes
            lp.alpha = 1f
            fragment.activity!!.window.attributes = lp
        }
    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.cancel -> dismiss()
            R.id.take_photo -> {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (mode == 2) {
                    // resolveActivity returns null when no installed app handles image capture. In
                    // that case a toast is shown instead of starting the intent.
                    if (takePictureIntent.resolveActivity(fragment.activity!!.packageManager) != null) {
                        val uri = if (Build.VERSION.SDK_INT >= 24) {
                            FileProvider.getUriForFile(fragment.activity!!, "com.norvarix.palm.fileprovider", mTmpFile!!)
                        } else {
                            Uri.fromFile(mTmpFile)
                        }
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        // Starting from the fragment delivers REQUEST_CAMERA to the fragment's
                        // onActivityResult. The image itself goes to the EXTRA_OUTPUT Uri.
                        fragment.startActivityForResult(takePictureIntent, ConstantUtil.REQUEST_CAMERA)
                    } else {
                        ToastUtils.show(fragment.activity!!.resources.getString(R.string.discover_msg_no_camera))
                    }
                } else {
                    if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
                        val uri = if (Build.VERSION.SDK_INT >= 24) {
                            FileProvider.getUriForFile(activity, "com.norvarix.palm.fileprovider", mTmpFile!!)
                        } else {
                            Uri.fromFile(mTmpFile)
                        }
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        activity.startActivityForResult(takePictureIntent, ConstantUtil.REQUEST_CAMERA)
                    } else {
                        ToastUtils.show(activity.resources.getString(R.string.discover_msg_no_camera))
                    }
                }
                // Dismisses on both outcomes, including when no camera app exists.
                dismiss()
            }
            R.id.select_from_album -> {
                if (mode == 2) {
                    // Opens the picker by class name in multi-select mode, with at most 8 images
                    // and the camera option shown. The selection comes back under PICK_PIC.
                    RouterActivityHelper.newBuilder()
                            .putExtra(ConstantUtil.EXTRA_SELECT_MODE, ConstantUtil.MODE_MULTI)
                            .putExtra(ConstantUtil.EXTRA_MAX_MUN, 8)
                            .putExtra(ConstantUtil.EXTRA_SHOW_CAMERA, true)
                            .fragmentStartActivityForResult(fragment, "com.norvarix.palm.app.PhotoPickerActivity", ConstantUtil.PICK_PIC)
                } else {
                    RouterActivityHelper.newBuilder()
                            .putExtra(ConstantUtil.EXTRA_SELECT_MODE, ConstantUtil.MODE_MULTI)
                            .putExtra(ConstantUtil.EXTRA_MAX_MUN, 8)
                            .putExtra(ConstantUtil.EXTRA_SHOW_CAMERA, true)
                            .startActivityForResult(activity, "com.norvarix.palm.app.PhotoPickerActivity", ConstantUtil.PICK_PIC)
                }
                dismiss()
            }
        }
    }

}
