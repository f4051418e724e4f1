/*
 * Hosts the discover screen, made of four tabbed child lists, a search field that opens the search
 * screen, and a camera button. The camera button opens a publish popup once camera permission is
 * held. If the permission is missing, it is requested with REQUEST, and onRequestPermissionsResult
 * opens the popup after it is granted. The temporary file created in afterInstanceView is handed
 * to that popup. When a camera result returns, the file's path is forwarded to the publish screen.
 * A picked-image result forwards its path list to the same screen.
 */
package com.belvelio.discover

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.belvelio.discover.base.BaseFragment
import com.belvelio.discover.pop.PublishProductPopupWindow
import com.belvelio.discover.util.ConstantUtil
import com.belvelio.discover.util.DiscoverFileUtil
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.NotchPhoneUtil
import com.elvelio.commonlibrary.util.PermissionUtil
import com.elvelio.tablayoutlibrary.TabLayoutPager
import java.io.File

class DiscoverFragment : BaseFragment() {

    /**
     * Assigned in afterInstanceView. Touching it earlier, from the camera button or
     * onActivityResult, makes lateinit throw.
     */
    lateinit var mTmpFile: File

    /**
     * Titles pair with fragmentList by position, so both lists must keep the same length and
     * order.
     */
    private val tabsTtite = ArrayList<String>()
    private val fragmentList = ArrayList<Fragment>()
    /**
     * Request code for the camera permission request. onRequestPermissionsResult matches on it
     * before opening the popup.
     */
    private val REQUEST = 1


    override fun getLayoutResID(): Int {
        return R.layout.discover_fragment_layout
    }

    override fun afterInstanceView() {
        val context = activity!!
        mTmpFile = DiscoverFileUtil.createFile(context.application)
        // The order of these adds sets the tab order and must match the order of the titles added
        // below.
        fragmentList.add(DiscoverRecommendFragment.newInstance())
        fragmentList.add(DiscoverOriginalWorksFragment.newInstance())
        fragmentList.add(DiscoverEntertainerInterviewFragment.newInstance())
        fragmentList.add(DiscoverChangeBeautyFragment.newInstance())

        tabsTtite.add("推荐")
        tabsTtite.add("原创作品")
        tabsTtite.add("艺人访谈")
        tabsTtite.add("变美攻略")


        view!!.findViewById<TabLayoutPager>(R.id.tabLayoutPager).addTab(childFragmentManager,fragmentList,tabsTtite)

        view!!.findViewById<ImageView>(R.id.cameraIcon).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // 检查并申请权限
                val missingPermissions = PermissionUtil.findNeedRequestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.CAMERA
                    )
                )

                // Asks for camera permission only when it is missing. Otherwise it opens the popup
                // right away, anchored under the tapped icon.
                if (missingPermissions.isNotEmpty()) {
                    PermissionUtil.requestPermission(
                        this@DiscoverFragment,
                        arrayOf(
                            Manifest.permission.CAMERA
                        ),
                        REQUEST,
                    )
                }else {
                    PublishProductPopupWindow(
                        this@DiscoverFragment,
                        mTmpFile
                    ).showAsDropDown(v)
                }
            }

        })

        view!!.findViewById<TextView>(R.id.searchEt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(DiscoverSearchResultActivity::class.java).start()
            }
        })

        val layoutParams = view!!.findViewById<TextView>(R.id.searchEt).layoutParams as ConstraintLayout.LayoutParams
        // Notch phones get a fixed 48 dp top margin. Other phones use the getNotchHigh value,
        // which is passed to setMargins without dp2px.
        if(NotchPhoneUtil.isNotchPhone(context)){
            layoutParams.setMargins(CommonUtil.dp2px(context, 15), CommonUtil.dp2px(context, 48), CommonUtil.dp2px(context,45), 0)
            view!!.findViewById<TextView>(R.id.searchEt).layoutParams = layoutParams
        }
        else{
            layoutParams.setMargins(CommonUtil.dp2px(context, 15), NotchPhoneUtil.getNotchHigh(context), CommonUtil.dp2px(context,45), 0)
            view!!.findViewById<TextView>(R.id.searchEt).layoutParams = layoutParams
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads only the first result, because a single CAMERA permission is requested. A denial,
        // or an empty result from an interrupted request, opens nothing.
        if (requestCode == REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PublishProductPopupWindow(
                this@DiscoverFragment,
                mTmpFile
            ).showAsDropDown(view!!.findViewById<ImageView>(R.id.cameraIcon))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == ConstantUtil.PICK_PIC) {
            // Expects an ArrayList of paths under KEY_RESULT. A null intent or a different type
            // throws.
            val newList: ArrayList<String> = data!!.getSerializableExtra(ConstantUtil.KEY_RESULT) as ArrayList<String>
            startActivity(DiscoverPublishShowActivity::class.java).putSerializableExtra("img",newList).start()
        }
        //拍照返回
        else if (requestCode == ConstantUtil.REQUEST_CAMERA) {
            val list = ArrayList<String>()
            // Nothing is read from the camera result itself; the photo path comes from mTmpFile,
            // the file handed to the popup.
            list.add(mTmpFile.absolutePath)
            startActivity(DiscoverPublishShowActivity::class.java).putSerializableExtra("img",list).start()

        }
    }
}
