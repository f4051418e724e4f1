/*
 * Shows one staff member's profile, made of a header, photo wall, up to two works, a service list
 * and comments, with three anchor tabs that follow the scroll position. afterInstanceView reads
 * the staff, store and product ids from the launching intent, wires the clicks and scroll
 * tracking, then calls getStaffDetail. That request fills the views, and calculateHigh then
 * measures the laid-out sections on the next pre-draw, storing their scroll offsets in
 * mProjectTopHigh, mWorkTopHigh, mCommentTopHigh and mContentHigh. The scroll listener from
 * controlAnchor compares scrollY with those offsets to pick a tab, and onClick scrolls to a
 * section and sets mIsClickAnchor so the listener stops overriding that choice until the user
 * drags. A CommentEvent and each successful comment deletion re-run getStaffDetail, which refills
 * the views and re-measures the offsets.
 */
package com.belvelio.appointment.staff

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belvelio.GlideApp
import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseActivity
import com.belvelio.appointment.core.AppointmentActivity
import com.belvelio.appointment.model.Comment
import com.belvelio.appointment.model.CommentEvent
import com.belvelio.appointment.model.StaffDetail
import com.belvelio.appointment.store.CommentActivity
import com.belvelio.appointment.store.CommentAdapter
import com.belvelio.model.CloseEvent
import com.belvelio.sharelibrary.ShareFragmentDialog
import com.belvelio.util.StarUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.BitmapUtil
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.NotchPhoneUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.StatusBarColorUtil
import com.elvelio.commonlibrary.util.StatusBarUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import com.elvelio.networklibrary.util.LogUtil

import kotlinx.android.synthetic.main.appointment_activity_staff_detail.*

import org.greenrobot.eventbus.Subscribe

/**
 * The activity is its own click listener for the anchor tabs, the view-all link, the submit button
 * and the project list. The title bar icons, head image, works and list rows use separate
 * anonymous listeners.
 */
class StaffDetailActivity : BaseActivity(), View.OnClickListener {
    //商家ID
    var mStoreId: Int = 0
    //产品ID
    var mProductId: Int = 0
    /**
     * Store name and address come from staffInfo in onCall and are forwarded as extras to
     * AppointmentActivity. Both stay null until the first response arrives.
     */
    var mStoreName: String? = null
    var mStoreAddress: String? = null
    /**
     * Read from the "staffId" extra (0 when it is absent). It is used in every request, in the
     * share link, in the favourite call and in every forwarded extra.
     */
    var mStaffId: Int = 0

    /**
     * Created once by initCommentAdapter on the first response that has comments. Later responses
     * call update on it instead of building a new adapter.
     */
    var mCommentAdapter: CommentAdapter? = null
    /**
     * Total comment count reported by the server, which can be larger than the number of comments
     * loaded. A deletion lowers it locally before the delayed refetch.
     */
    var mTotalNumber: Int = 0

    /**
     * Selected anchor tab: 0 intro, 1 works, 2 comments. It starts at 0, so tapping the intro tab
     * before any other selection returns at once.
     */
    private var mIndicator: Int = 0
    /**
     * Recomputed in calculateHigh as mPhotoWallHigh plus the text block height. onClick and the
     * scroll listener compare scroll positions against it.
     */
    var mProjectTopHigh: Int = 0//服务项目tab位置距离NestedScrollViewTop的高度
    /**
     * Set in calculateHigh to mProjectTopHigh plus the project list height.
     */
    var mWorkTopHigh: Int = 0//我的作品距离NestedScrollViewTop的高度
    /**
     * onCall resets it to 0 and adds the works row height. calculateHigh then adds mWorkTopHigh on
     * top of that.
     */
    var mCommentTopHigh: Int = 0//用户评论距离NestedScrollViewTop的高度
    /**
     * Estimated full content height, computed in calculateHigh as the comment offset plus the
     * comment list height plus 50dp. It stays 0 until that last pre-draw has run.
     */
    var mContentHigh: Int = 0
    /**
     * Holds the previous scroll Y from the latest scroll callback.
     */
    private var mScrollHigh: Int = 0
    /**
     * Scroll threshold for hiding the title bar and switching the status bar icon colour. It also
     * sets the override size of the photo wall image.
     */
    var mPhotoWallHigh: Int = 0//相册图片高度
    /**
     * Set when a tab is tapped, so the scroll callbacks fired by scrollTo do not reselect a tab.
     * The touch listener clears it once a drag passes 2 px.
     */
    private var mIsClickAnchor: Boolean = false
    /**
     * Mirrors the server's isCollect. collect uses it to pick the add or delete endpoint and flips
     * it only in the success callback.
     */
    var mIsCollect: Boolean = false
    //屏幕宽高
    var mWidth: Int = 1080
    /**
     * Default screen height, replaced in afterInstanceView when screen metrics are available.
     */
    private var mScreenHigh: Int = 1920

    //分享
    private var shareFragmentDialog: ShareFragmentDialog? = null

    /**
     * One list instance, handed to CommentAdapter through initCommentAdapter. Clearing and
     * refilling it in onCall, or removing from it on delete, changes the adapter's data directly.
     */
    var mCommentList: ArrayList<Comment.BookCommentListBean> = ArrayList()
    //初始化加载
    var mLoadFirst: Boolean = true

    /**
     * BaseActivity inflates this layout before afterInstanceView runs.
     */
    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_staff_detail
    }

    override fun afterInstanceView() {
        // Paired with the unregister in onDestroy. It must happen before any event can arrive so
        // both @Subscribe handlers receive them.
        EventBusUtil.getDefault().register(this)
        StatusBarUtil.setTranslucentStatus(this)
        introductionAnchor.setOnClickListener(this)
        introductionAnchor2.setOnClickListener(this)
        workAnchor.setOnClickListener(this)
        workAnchor2.setOnClickListener(this)
        commentAnchor.setOnClickListener(this)
        commentAnchor2.setOnClickListener(this)
        viewAll.setOnClickListener(this)
        submit.setOnClickListener(this)
        projectRecyclerView.setOnClickListener(this)
        // Missing extras read as 0. A store id of 0 is sent to the server as null, and onCall
        // later replaces it with the staff's own store id.
        mStoreId = intent.getIntExtra("storeId", 0)
        mProductId = intent.getIntExtra("productId", 0)
        mStaffId = intent.getIntExtra("staffId", 0)

        // Favourite toggle. It reads mStaffId at click time, and collect decides add or remove
        // from mIsCollect.
        titleBar.setRightIcon2Click(object : View.OnClickListener{
            override fun onClick(v: View?) {
                collect(mStaffId)
            }
        })

        // Falls back to 1080 x 1920 when no metrics are returned, so the photo wall height is
        // never derived from a zero width.
        val screenMetrics: DisplayMetrics? = CommonUtil.getScreenMetrics(applicationContext)
        if (screenMetrics == null) {
            mWidth = 1080
            mScreenHigh = 1920
        } else {
            mWidth = screenMetrics.widthPixels
            mScreenHigh = screenMetrics.heightPixels
        }
        // Double division truncated to an int. For example, a 720 px width gives 720 / 1.875 = 384
        // px, and 1080 gives 576 px.
        mPhotoWallHigh = (mWidth / 1.875).toInt()
        // The project offset starts at the photo wall height. calculateHigh later recomputes it
        // from the photo wall height and the text block height.
        mProjectTopHigh += mPhotoWallHigh
        // The scroll and touch listeners are installed before the request starts. They read the
        // offset fields live, so they pick up whatever calculateHigh stores later.
        controlAnchor()
        getStaffDetail(mStaffId, mStoreId)
    }

    /**
     * Loads the staff detail and rebuilds the page from it. A storeId of 0 is sent as null, and
     * the user id string goes through CommonUtil.parseInt. The response is handled by the observer
     * below, which ends by re-measuring the sections.
     */
    fun getStaffDetail(staffId: Int, storeId: Int) {
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .getStaffDetail(staffId, if(storeId == 0) null else storeId, CommonUtil.parseInt(user.userId))
                .compose(Transformer<StaffDetail>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<StaffDetail>(this, mFragmentManager) {
                    // mCommentTopHigh is cleared first so the works height is not added twice
                    // across repeated loads. The whole fill is guarded by data being non-null and
                    // mLoadFirst, but calculateHigh runs in every case.
                    override fun onCall(staffDetail: StaffDetail) {
                        mCommentTopHigh = 0
                        if (staffDetail.data != null && mLoadFirst) {
                            if (staffDetail.data.staffInfo != null) {
                                val staffInfo: StaffDetail.DataBean.StaffInfoBean = staffDetail.data.staffInfo
                                // Uses the nickname when it is non-empty; otherwise it uses
                                // staffName, which may itself be null or empty.
                                val staffName: String? = when{
                                    TextUtils.isEmpty(staffInfo.staffNickName) -> {
                                        staffInfo.staffName
                                    }
                                    else -> {
                                        staffInfo.staffNickName
                                    }
                                }
                                // With name "A" and rank "B" the label reads "A | B". An empty
                                // name shows the rank alone.
                                username.text = if(TextUtils.isEmpty(staffName)) staffInfo.companyRankName else "$staffName | ${staffInfo.companyRankName}"
                                StarUtil.setStar(star, staffInfo.stars)
                                introduce.text = staffInfo.introduction
                                mStoreName = staffInfo.storeName
                                mStoreAddress = staffInfo.storeAddress
                                // Only fills the store id when the intent carried none, so a store
                                // chosen by the caller is kept.
                                if (mStoreId == 0) {
                                    mStoreId = staffInfo.storeId
                                }
                                obtainEmployment.text = staffInfo.specialityYears.toString()
                                orders.text = staffInfo.ordersNumber.toString()
                                mothOrders.text = staffInfo.monthReciptNumber.toString()

                                // Only the value 1 counts as favourited. Any other value clears
                                // the flag but leaves the icon as it was last set.
                                if(staffInfo.isCollect == 1){
                                    mIsCollect = true
                                    titleBar.setRightIcon2(R.mipmap.appointment_collected)
                                }else{
                                    mIsCollect = false
                                }

                                // The share listener captures this response's name and logo. The
                                // link is built from mStaffId at click time.
                                titleBar.setRightIconClick(object : View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        share(staffName, staffInfo.staffLogo, "https://share.example/appdownload/download.html?staffId=" + mStaffId)
                                    }
                                })

                                // The head image is centre-cropped, then circle-cropped. The
                                // circular placeholder is shown if loading fails.
                                GlideApp
                                        .with(this@StaffDetailActivity)
                                        .load(staffInfo.staffLogo)
                                        .error(R.mipmap.dtww_circle)
                                        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                                        .into(head)
                                // Tap-to-enlarge is wired only when a logo URL exists. It opens
                                // the image browser by class name with a one-element list starting
                                // at page 0.
                                if (!TextUtils.isEmpty(staffInfo.staffLogo)) {
                                    val list: ArrayList<String> = ArrayList()
                                    list.add(staffInfo.staffLogo)
                                    head.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            RouterActivityHelper.newBuilder()
                                                .putStringArrayList("imageUrls", list)
                                                .putExtra("currentPage", 0)
                                                .startActivity(this@StaffDetailActivity, "com.belvelio.appointment.BrowseImageActivity")
                                        }
                                    })
                                }

                                //相册（如果没有，显示默认图片）
                                if (!CommonUtil.isEmpty(staffInfo.staffImageList)) {
                                    (staffInfo.staffImageList[0]).let { bean ->
                                        GlideApp
                                                .with(this@StaffDetailActivity)
                                                .load(bean.imageUrlMid)
                                                .error(if(staffInfo.industry == 1) R.mipmap.appointment_meifa else R.mipmap.appointment_meirong)
                                                .override(mWidth, mPhotoWallHigh)
                                                .into(photoWall)
                                    }
                                }else{
                                    // Industry 1 selects one default picture and any other value
                                    // selects the other. This is the same rule used for the error
                                    // image when a photo URL is present.
                                    if(staffInfo.industry == 1){
                                        photoWall.setImageDrawable(resources.getDrawable(R.mipmap.appointment_meifa))
                                    }else{
                                        photoWall.setImageDrawable(resources.getDrawable(R.mipmap.appointment_meirong))
                                    }
                                }

                                //作品
                                if (!CommonUtil.isEmpty(staffDetail.data.staffShowList)) {
                                    // One works row is half the screen width minus twice
                                    // dp2px(15). For example, with dp2px(15) = 45 on a 1080 px
                                    // screen: 540 - 90 = 450 px.
                                    val height: Int = mWidth / 2 - (CommonUtil.dp2px(this@StaffDetailActivity, 15) * 2)
                                    // The works block height is added to the comment offset.
                                    // calculateHigh then adds mWorkTopHigh, giving works height +
                                    // project offset.
                                    mCommentTopHigh += height

                                    //最多显示两张作品
                                    if (staffDetail.data.staffShowList.size > 0) {
                                        // Shows the first work's thumbnail, forced to the square
                                        // size computed above.
                                        GlideApp
                                            .with(this@StaffDetailActivity)
                                            .load((staffDetail.data.staffShowList[0]).showThumburl)
                                            .error(R.mipmap.resource_default_work_loading_image)
                                            .override(height, height)
                                            .into(work1)
                                    }
                                    // The second thumbnail is loaded only when there are at least
                                    // two works.
                                    if (staffDetail.data.staffShowList.size > 1) {
                                        GlideApp
                                            .with(this@StaffDetailActivity)
                                            .load(staffDetail.data.staffShowList[1].showThumburl)
                                            .error(R.mipmap.resource_default_work_loading_image)
                                            .override(height, height)
                                            .into(work2)
                                    }
                                    // More than two works reveals the arrow, which opens the full
                                    // works list for this staff id.
                                    if (staffDetail.data.staffShowList.size > 2) {
                                        workArrow.visibility = View.VISIBLE
                                        workArrow.setOnClickListener(object : View.OnClickListener{
                                            override fun onClick(v: View?) {
                                                RouterActivityHelper
                                                    .newBuilder()
                                                    .putExtra("staffId", mStaffId)
                                                    .startActivity(this@StaffDetailActivity, "com.norvarix.palm.StaffWorksListActivity")
                                            }
                                        })
                                    }

                                    // The show id is read from the captured response list when the
                                    // tap happens.
                                    work1.setOnClickListener(object : View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            RouterActivityHelper
                                                .newBuilder()
                                                .putExtra("showId", staffDetail.data.staffShowList[0].showId)
                                                .startActivity(this@StaffDetailActivity, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity")
                                        }
                                    })

                                    work2.setOnClickListener(object : View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            RouterActivityHelper
                                                .newBuilder()
                                                .putExtra("showId", staffDetail.data.staffShowList[1].showId)
                                                .startActivity(this@StaffDetailActivity, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity")
                                        }
                                    })
                                }

                                //服务项目
                                if (!CommonUtil.isEmpty(staffDetail.data.serverProductTypeList)) {
                                    // The service list is bound only when it is non-empty.
                                    // Otherwise any adapter from an earlier load stays in place.
                                    initProject(staffDetail.data.serverProductTypeList)
                                }
                            }

                            // A null bookComment leaves the comment section exactly as the
                            // previous load left it.
                            if (staffDetail.data.bookComment != null) {
                                if (!CommonUtil.isEmpty(staffDetail.data.bookComment.bookCommentList)) {
                                    // The header shows the server's total count, not the size of
                                    // the loaded list.
                                    mTotalNumber = staffDetail.data.bookComment.commentNumber
                                    refreshcommentTip.text = "用户评论（${mTotalNumber})"
                                    viewAll.visibility = View.VISIBLE
                                    line.visibility = View.VISIBLE
                                    // Clear plus addAll keeps the same list object the adapter
                                    // already holds.
                                    mCommentList.clear()
                                    mCommentList.addAll(staffDetail.data.bookComment.bookCommentList)
                                    // The adapter is built once; every later load refreshes it
                                    // through update.
                                    if(mCommentAdapter != null){
                                        mCommentAdapter?.update(mCommentList)
                                    }else{
                                        initCommentAdapter(mCommentList)
                                    }
                                } else {
                                    // An empty comment list hides the view-all link and divider.
                                    // The previous contents of mCommentList and the adapter are
                                    // not cleared.
                                    refreshcommentTip.text = "用户评论"
                                    viewAll.visibility = View.GONE
                                    line.visibility = View.GONE
                                }
                            }
                        }
                        // Runs after the views are filled, so the next pre-draw measures the new
                        // content and the offsets match what is on screen.
                        calculateHigh()
                    }
                })
    }

    /**
     * 分享发型师
     */
    fun share(staffName: String?, headUrl: String?, shareUrl: String) {
        // The title is an empty string when the name is null or empty. The non-null assertion only
        // runs after isEmpty has ruled out null.
        val title: String = when {
            TextUtils.isEmpty(staffName) -> {
                ""
            }
            else -> {
                staffName!!
            }
        }

        // Created lazily on the first share and reused on later shares.
        if (shareFragmentDialog == null) {
            shareFragmentDialog = ShareFragmentDialog()
        }
        // With a logo URL, the thumbnail comes from the downloaded image. Without one, or when the
        // download fails, the app logo resource is decoded instead.
        if (!TextUtils.isEmpty(headUrl)) {
            Glide
                    .with(this)
                    .asBitmap()
                    .load(headUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The loaded bitmap is passed with 80, 80 to
                            // BitmapUtil.createBitmapZoop, and the result is used as the share
                            // thumbnail.
                            val thumb = BitmapUtil.createBitmapZoop(resource, 80, 80)

                            shareFragmentDialog?.share(shareUrl, title, "我在大头娃娃里发现了一个手艺超赞的发型师，速来围观", thumb, headUrl)
                            // If the dialog is already added, this tap dismisses it instead of
                            // showing it a second time under the same tag.
                            if (shareFragmentDialog?.isAdded!!) {
                                shareFragmentDialog?.dismiss()
                            } else {
                                shareFragmentDialog?.show(supportFragmentManager, shareFragmentDialog?.TAG)
                            }
                        }

                        // Load failure follows the same path as having no logo, using the decoded
                        // app logo as the thumbnail.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            val thumb: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.appointment_logo)
                            shareFragmentDialog?.share(shareUrl, title, "我在大头娃娃里发现了一个手艺超赞的发型师，速来围观", thumb, headUrl)
                            if (shareFragmentDialog?.isAdded!!) {
                                shareFragmentDialog?.dismiss()
                            } else {
                                shareFragmentDialog?.show(supportFragmentManager, shareFragmentDialog?.TAG)
                            }
                        }
                    })
        } else {
            // No logo URL: the thumbnail is decoded directly from the app logo resource, with no
            // network load.
            val thumb: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.appointment_logo)
            shareFragmentDialog?.share(shareUrl, title, "我在大头娃娃里发现了一个手艺超赞的发型师，速来围观", thumb, headUrl)
            if (shareFragmentDialog?.isAdded!!) {
                shareFragmentDialog?.dismiss()
            } else {
                shareFragmentDialog?.show(supportFragmentManager, shareFragmentDialog?.TAG)
            }
        }
    }

    /**
     * The result is forwarded to the share dialog so the share callback can receive it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareFragmentDialog?.onTencentResult(requestCode, resultCode, data)
    }

    /**
     * Logged-out users are sent to the login screen and no request is made. Otherwise the endpoint
     * path depends on mIsCollect, with target type "STAFF" and the staff id as a string.
     */
    private fun collect(staffId: Int){
        if (TextUtils.isEmpty(user.userId)) {
            //未登录，跳转至登陆界面
            RouterActivityHelper.newBuilder().startActivity(this, "com.norvarix.palm.login")
            return
        }
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .addCollect(if(mIsCollect) "dtww/collect/delete" else "dtww/collect/add",
                        user.userId, "STAFF", staffId.toString())
                .compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                    // The icon and toast are chosen from the state before the flip. The flag
                    // changes only after this callback, so both stay consistent with the server.
                    override fun onCall(t: BaseModel) {
                        if(mIsCollect){
                            titleBar.setRightIcon2(R.mipmap.appointment_collect)
                            showToast(getString(R.string.appointment_cancel_collect_success))
                        }else{
                            titleBar.setRightIcon2(R.mipmap.appointment_collected)
                            showToast(getString(R.string.appointment_add_collect_success))
                        }
                        mIsCollect = !mIsCollect
                    }
                })
    }

    /**
     * With nested scrolling off, the list scrolls as part of the NestedScrollView. Auto-measure
     * lets it take its full content height, which calculateHigh reads as the project section
     * height.
     */
    fun initProject(list: List<StaffDetail.DataBean.ServerProductTypeListBean>) {
        projectRecyclerView.isNestedScrollingEnabled = false
        //Item的改变不会影响RecyclerView的宽高
        projectRecyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.isAutoMeasureEnabled = true
        projectRecyclerView.layoutManager = linearLayoutManager
        // Each row shows a product type name and its display value.
        projectRecyclerView.adapter = object : RecyclerViewAdapter<StaffDetail.DataBean.ServerProductTypeListBean>(list, R.layout.appointment_item_staff_project) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                holder.setText(R.id.name, mDataList[position].productTypeName)
                holder.setText(R.id.price, mDataList[position].showValue)
                // The listener is reattached on every bind. Every row opens AppointmentActivity
                // with the same extras as the submit button, and the tapped row's type is not
                // passed.
                holder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        startActivity(AppointmentActivity::class.java)
                            .putExtra("staffId", mStaffId)
                            .putExtra("storeId", mStoreId)
                            .putExtra("productId", mProductId)
                            .putExtra("storeName", mStoreName)
                            .putExtra("storeAddress", mStoreAddress)
                            .start()
                    }
                })
            }
        }
    }

    /**
     * Called with mCommentList in the shown code, so list and mCommentList are the same object.
     */
    fun initCommentAdapter(list: ArrayList<Comment.BookCommentListBean>) {
        val linearLayoutManager = LinearLayoutManager(this)
        commentRefreshRecyclerView.layoutManager = linearLayoutManager
        commentRefreshRecyclerView.isNestedScrollingEnabled = false
        mCommentAdapter = CommentAdapter(this, list)
        commentRefreshRecyclerView.adapter = mCommentAdapter
        // A long press offers deletion only when the user is logged in and the comment's userId,
        // formatted as a string, equals the current user's id.
        mCommentAdapter?.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener{
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int): Boolean {
                if (checkLogin()) {
                    if (String.format("%s", list[position].userId) == user.userId) {
                        if(position < list.size) {
                            val message: String = getString(R.string.appointment_confirm_delete)
                            AlertDialog.Builder(this@StaffDetailActivity)
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.appointment_confirm),
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {

                                            // The comment id is read from the list position when
                                            // the confirm button is pressed.
                                            RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                                                .deleteComment(user.userId, list[position].commentId)
                                                .compose(Transformer<BaseModel>().iOMainHasProgress(this@StaffDetailActivity, mFragmentManager))
                                                .subscribe(object : AbstractCommonObserver<BaseModel>(this@StaffDetailActivity, mFragmentManager) {
                                                    override fun onCall(t: BaseModel) {
                                                        // The row is removed locally and the following rows
                                                        // are rebound. For example, with 5 comments,
                                                        // removing index 1 leaves 4, so rows 1 to 3 are
                                                        // notified as changed.
                                                        list.removeAt(position)
                                                        mCommentAdapter?.notifyItemRemoved(position)
                                                        mCommentAdapter?.notifyItemRangeChanged(position, mCommentList.size - position)
                                                        mTotalNumber -= 1
                                                        // When the count reaches 0, the number is left out
                                                        // of the header text.
                                                        refreshcommentTip.text = "用户评论（${if(mTotalNumber == 0) "" else mTotalNumber})"
                                                        /**
                                                         * 延迟刷新详情
                                                         */
                                                        Handler()
                                                                .postDelayed(object : Runnable{
                                                                    // Refetches 500 ms later, which reloads the comments
                                                                    // and re-runs calculateHigh for the new heights.
                                                                    override fun run() {
                                                                        getStaffDetail(mStaffId, mStoreId)
                                                                    }
                                                                }, 500)
                                                    }
                                                })
                                        }
                                    })
                                .setNegativeButton(getString(R.string.appointment_cancel), null)
                                .create()
                                .show()
                        }
                    }
                }
                // The long press is always consumed, even when no dialog is shown.
                return true
            }
        })
    }

    /**
     * Any CommentEvent reloads the whole detail, including comments and offsets.
     */
    @Subscribe
    fun onEvent(commentEvent: CommentEvent){
        getStaffDetail(mStaffId, mStoreId)
    }

    /**
     * Tab taps scroll the page directly and set mIsClickAnchor, so the scroll listener does not
     * move the highlight while scrollTo is running.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.introductionAnchor2, R.id.introductionAnchor -> {
                //简介
                if (mIndicator == 0) {
                    return
                }
                mIsClickAnchor = true
                setAnchorStatus(0)
                // Scrolls to 75dp above the project section's offset.
                nestedScrollView.scrollTo(0, mProjectTopHigh - CommonUtil.dp2px(this, 75))
            }
            R.id.workAnchor, R.id.workAnchor2 -> {
                // When the screen is more than 200 px taller than the content, these tabs do
                // nothing and are unchecked again. For example, a 1920 px screen with 1600 px of
                // content gives 1920 > 1800, so the tap is ignored.
                if (mScreenHigh > mContentHigh + 200) {
                    workAnchor.isChecked = false
                    workAnchor2.isChecked = false
                    return
                }
                if (mIndicator == 1) {
                    return
                }
                mIsClickAnchor = true
                setAnchorStatus(1)
                // Stops 20dp above the works offset.
                nestedScrollView.scrollTo(0, mWorkTopHigh - CommonUtil.dp2px(this, 20))
            }
            R.id.commentAnchor, R.id.commentAnchor2 -> {
                if (mScreenHigh > mContentHigh + 200) {
                    commentAnchor.isChecked = false
                    commentAnchor2.isChecked = false
                    return
                }
                if (mIndicator == 2) {
                    return
                }
                mIsClickAnchor = true
                setAnchorStatus(2)
                // Stops 30dp below the stored comment offset.
                nestedScrollView.scrollTo(0, mCommentTopHigh + CommonUtil.dp2px(this, 30))
            }
            R.id.viewAll -> {
                // Opens the full comment list with this staff id as target and target type 1.
                startActivity(CommentActivity::class.java)
                    .putExtra("commentTargetId", mStaffId)
                    .putExtra("commentTargetType", 1)
                    .start()
            }
            // Tapping the list area or submit opens booking with the current staff, store, product
            // and store details.
            R.id.projectRecyclerView, R.id.submit -> {
                startActivity(AppointmentActivity::class.java)
                    .putExtra("staffId", mStaffId)
                    .putExtra("storeId", mStoreId)
                    .putExtra("productId", mProductId)
                    .putExtra("storeName", mStoreName)
                    .putExtra("storeAddress", mStoreAddress)
                    .start()
            }
            else -> {
            }
        }
    }

    /**
     * Switches from the inline tab row to the floating one with its background, unchecks all six
     * tabs, then checks the matching pair. An indicator outside 0 to 2 leaves every tab unchecked
     * and mIndicator unchanged.
     */
    private fun setAnchorStatus(indicator: Int) {
        indicatorLayout.visibility = View.GONE
        indicatorLayout2.visibility = View.VISIBLE
        indicatorLayoutBg.visibility = View.VISIBLE
        introductionAnchor.isChecked = false
        introductionAnchor2.isChecked = false
        workAnchor.isChecked = false
        workAnchor2.isChecked = false
        commentAnchor.isChecked = false
        commentAnchor2.isChecked = false
        when (indicator) {
            //简介
            0 -> {
                mIndicator = 0
                introductionAnchor.isChecked = true
                introductionAnchor2.isChecked = true
            }
            //发型师作品
            1 -> {
                mIndicator = 1
                workAnchor.isChecked = true
                workAnchor2.isChecked = true
            }
            //用户评价
            2 -> {
                mIndicator = 2
                commentAnchor.isChecked = true
                commentAnchor2.isChecked = true
            }
        }
    }

    /**
     * Installs the scroll tracking and the drag detection, then positions the floating tab row. It
     * only needs to run once, because later offset changes are read live.
     */
    private fun controlAnchor() {
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                LogUtil.d(TAG, "scrollY=$scrollY  oldScrollY=$oldScrollY")
                // Records the previous scroll position from this callback.
                mScrollHigh = oldScrollY
                var anchor: Int = -1
                // Reaching the top restores the inline tab row, unless the position was set by a
                // tab click.
                if (scrollY == 0 || oldScrollY == 0) {
                    // 为 0 时 indicator 出现
                    LogUtil.d(TAG, "mIsClickAnchor=$mIsClickAnchor")
                    if (!mIsClickAnchor) {
                        indicatorLayout.visibility = View.VISIBLE
                        indicatorLayout2.visibility = View.GONE
                        indicatorLayoutBg.visibility = View.GONE
                    }
                    titleBar.visibility = View.VISIBLE
                }
                // Once either the new or old position passes the photo wall height, the title bar
                // is hidden and the status bar icons turn dark.
                if(scrollY > mPhotoWallHigh || oldScrollY > mPhotoWallHigh){
                    StatusBarColorUtil.setStatusBarDarkIcon(this@StaffDetailActivity, true)
                    titleBar.visibility = View.GONE
                }else{
                    titleBar.visibility = View.VISIBLE
                    StatusBarColorUtil.setStatusBarDarkIcon(this@StaffDetailActivity, false)
                }
                // For example, with project offset 900, dp2px(40) = 120 and works offset 1300,
                // scrollY from 780 to 1299 selects intro. Positions exactly at the works or
                // comment offset match no range.
                if (mProjectTopHigh - CommonUtil.dp2px(this@StaffDetailActivity, 40) <= scrollY &&
                        mWorkTopHigh - 1 >= scrollY) {
                    anchor = 0
                    if (!mIsClickAnchor) {
                        setAnchorStatus(anchor)
                    }
                }
                // The checks run in order and the last match wins, but setAnchorStatus is skipped
                // entirely while mIsClickAnchor is set.
                if (mWorkTopHigh + 1 <= scrollY && mCommentTopHigh - 1 >= scrollY) {
                    anchor = 1
                    if (!mIsClickAnchor) {
                        setAnchorStatus(anchor)
                    }
                }
                // Anything below the comment offset selects the comments tab.
                if (mCommentTopHigh < scrollY) {
                    anchor = 2
                    if (!mIsClickAnchor) {
                        setAnchorStatus(anchor)
                    }
                }
            }
        })
        // Captured by the listener so the down position survives between touch events.
        var downY: Float = 0f
        nestedScrollView.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downY = event.y
                }
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // Only a move whose y exceeds the down y by more than 2 px hands tab selection
                    // back to the scroll listener.
                    if (Math.abs(event.y) - Math.abs(downY) > 2) {
                        mIsClickAnchor = false
                    }
                }
                // Returning false lets the scroll view still handle the touch and scroll normally.
                return false
            }
        })

        // The floating tab row gets a 15dp top margin. Notch devices use 20dp and a taller 75dp
        // background.
        var height: Int = CommonUtil.dp2px(this, 15)
        if (NotchPhoneUtil.isNotchPhone(this)) {
            height = CommonUtil.dp2px(this, 20)
            val layoutParams: ConstraintLayout.LayoutParams = indicatorLayoutBg.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = CommonUtil.dp2px(this, 75)
            indicatorLayoutBg.layoutParams = layoutParams
        }
        val layoutParams: ConstraintLayout.LayoutParams = indicatorLayout2.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, height, 0, 0)
        indicatorLayout2.layoutParams = layoutParams
    }

    /**
     * Measures section offsets once the layout has been drawn. Each listener removes itself on its
     * first pre-draw, so it runs only once per call. The heights are chained in order: text block,
     * then project list, then comment list, because each offset builds on the one before. The
     * comment offset is added with +=, so it builds on the works height set in onCall.
     */
    fun calculateHigh() {
        textLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                textLayout.viewTreeObserver.removeOnPreDrawListener(this)
                // The photo wall height plus the text block height gives the top of the project
                // section.
                mProjectTopHigh = mPhotoWallHigh + textLayout.height
                // The works offset starts at the project offset, and the project list height is
                // added once that list is measured.
                mWorkTopHigh = mProjectTopHigh
                projectRecyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                    override fun onPreDraw(): Boolean {
                        projectRecyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                        // Runs only after the text block's listener has fired, so mWorkTopHigh
                        // already holds the project offset here.
                        mWorkTopHigh += projectRecyclerView.height
                        // Adds to the works height stored in onCall. For example, 450 + 1400 gives
                        // a comment offset of 1850.
                        mCommentTopHigh += mWorkTopHigh
                        commentRefreshRecyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                            override fun onPreDraw(): Boolean {
                                commentRefreshRecyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                                // For example, 1850 + 600 of comment list + dp2px(50) = 150 gives
                                // 2600. onClick compares this against the screen height.
                                mContentHigh = mCommentTopHigh + commentRefreshRecyclerView.height +
                                        CommonUtil.dp2px(this@StaffDetailActivity, 50)
                                return true
                            }
                        })
                        return true
                    }
                })
                return true
            }
        })
    }

    /**
     * Finishes the screen only when the event's isClose is set.
     */
    @Subscribe
    fun onEvent(closeEvent: CloseEvent){
        if(closeEvent.isClose){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy, so no further events reach the destroyed activity.
        EventBusUtil.getDefault().unregister(this)
    }

}
