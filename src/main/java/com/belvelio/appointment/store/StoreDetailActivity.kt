/*
 * Shows one store's detail screen. A store-detail request fills the header with name, stars,
 * monthly orders, hours, address, images, promotions and labels; a staff pager with one
 * StaffFragment per staff group; and a preview of user comments. Two checkbox tabs switch between
 * the store-info group and the staff pager, and each switch rewrites the app bar scroll flags.
 * EventBus events trigger comment reloads, close the screen and resize the pager to the height
 * each staff page reports. A store id from the intent is required before any request runs, and
 * later fetches update only the comment block and scroll flags because the first-load flag blocks
 * the rest.
 */
package com.belvelio.appointment.store

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseActivity
import com.belvelio.appointment.model.Comment
import com.belvelio.appointment.model.CommentEvent
import com.belvelio.appointment.model.Store
import com.belvelio.appointment.model.StoreDetail
import com.belvelio.appointment.staff.StaffFragment
import com.belvelio.appointment.staff.model.FragmentHighEvent
import com.belvelio.model.CloseEvent
import com.belvelio.util.StarUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.PermissionUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import com.elvelio.tablayoutlibrary.NoScrollViewPager
import com.elvelio.tablayoutlibrary.TabLayoutPagerAdapter
import com.elvelio.titlebarlibrary.TitleBar

import org.greenrobot.eventbus.Subscribe

/**
 * Registered with EventBus from afterInstanceView until onDestroy, so the three onEvent
 * subscribers run only during that span. It is also the click listener for both tabs, the view-all
 * link and the call button.
 */
class StoreDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Store name and address are kept from the first load so staffLayout can put them into every
     * StaffFragment's arguments. staffLayout runs after they are set, within the same callback.
     */
    private var mStoreName: String? = null
    private var mStoreAddress: String? = null
    /**
     * Store phone from the first load. callPhone does nothing while it is null or empty, and the
     * permission callback dials it after a grant.
     */
    private var mPhone: String? = null
    /**
     * Mirrors the server's isCollect flag and picks which collect endpoint the next tap on the
     * title bar icon uses. It is flipped only inside the success callback.
     */
    private var mIsCollect = false
    /**
     * Request code sent with the CALL_PHONE permission request and matched in
     * onRequestPermissionsResult.
     */
    private val REQUEST = 1
    /**
     * Set once promotions exist, so switching back to the store-info tab knows whether to show the
     * divider above them again.
     */
    private var mHasActivities = false
    internal var mStoreId = 0
    /**
     * Whether the store-info tab has enough content to let the app bar scroll away. Store images
     * set it true, then the comment block overwrites it whenever a comment payload arrives: with
     * images present but an empty comment list it ends as false.
     */
    private var mStoreInfoCanScroll: Boolean = false
    /**
     * True while the last comment payload held at least one comment. It decides whether the tab
     * switch restores the comment header and view-all link.
     */
    private var mHasComment = false
    /**
     * Comment count shown in the header. It is taken from the server, lowered by one locally after
     * each successful delete, and replaced again by the delayed reload.
     */
    private var mTotalNumber = 0
    /**
     * Index of the selected staff page. The pager listener updates it, and FragmentHighEvent
     * handling compares against it.
     */
    private var mCurrentViewpagerPosition = 0
    /**
     * Height in dp for each staff indicator and the span over which the title bar fades. It is
     * converted through CommonUtil.dp2px at each use.
     */
    private var mTitleBarHigh = 48
    /**
     * Created lazily on the first non-empty comment payload; later payloads go through its update
     * method instead of building a new adapter.
     */
    internal var mCommentAdapter: CommentAdapter? = null
    /**
     * Layout params of the collapsible header inside the AppBarLayout, assigned at the end of
     * afterInstanceView. Every change of scroll mode is made by writing its scrollFlags.
     */
    lateinit var mAppBarLayoutParams: AppBarLayout.LayoutParams
    /**
     * Maps a staff page position to the pixel height its fragment reported. A repeat report for
     * the same position replaces the old value, and onPageSelected reads it to resize the pager.
     */
    private var mFragmentHighList = LinkedHashMap<Int, Int>()
    /**
     * Backing list for the comment adapter. Every fetch clears and refills it in place, so the
     * adapter and the delete handler keep working on this same instance.
     */
    internal var mCommentList: ArrayList<Comment.BookCommentListBean> = ArrayList()
    //是否第一次加载数据。因为收藏、评论后会刷新数据，此时不需要在刷新店铺该部分信息
    private var mLoadFirst = true

    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_store_detail
    }


    /**
     * Wires the click listeners, reads the store id, starts the detail request and hooks the title
     * bar icon to collect. EventBus registration comes first, so even the early finish path is
     * matched by the unregister in onDestroy.
     */
    override fun afterInstanceView() {
        EventBusUtil.getDefault().register(this)
        findViewById<CheckBox>(R.id.storeInfo).setOnClickListener(this)
        findViewById<CheckBox>(R.id.artist).setOnClickListener(this)
        findViewById<TextView>(R.id.viewAll).setOnClickListener(this)
        findViewById<ImageView>(R.id.callTel).setOnClickListener(this)
        mStoreId = intent.getIntExtra("storeId", 0)
        // Without a store id the screen closes and no request goes out.
        if (mStoreId == 0) {
            finish()
            return
        }
        getStoreDetail(mStoreId)
        // The right icon of the title bar is the collect toggle. Its image is set from the fetched
        // isCollect value and again after each successful toggle.
        findViewById<TitleBar>(R.id.titleBar).setRightIconClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                collect(mStoreId)
            }
        })
        mAppBarLayoutParams = findViewById<LinearLayout>(R.id.linearLayout).layoutParams as AppBarLayout.LayoutParams

    }

    /**
     * Adds the store to the user's collection or removes it. Without a user id it routes to the
     * login screen and makes no API call. The endpoint comes from mIsCollect: if already collected
     * it uses the delete path, otherwise the add path. On success the icon and toast match the
     * action just done, and then the flag flips.
     */
    private fun collect(storeId: Int) {
        if (TextUtils.isEmpty(user.userId)) {
            RouterActivityHelper.newBuilder().startActivity(this, "com.norvarix.palm.login")
            return
        }
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .addCollect(if (mIsCollect) "dtww/collect/delete" else "dtww/collect/add", user.userId, "STORE", storeId.toString())
                .compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                    override fun onCall(t: BaseModel) {
                        if (mIsCollect) {
                            findViewById<TitleBar>(R.id.titleBar).setRightIcon(R.mipmap.resource_collect)
                            showToast(getString(R.string.appointment_cancel_collect_success))
                        } else {
                            findViewById<TitleBar>(R.id.titleBar).setRightIcon(R.mipmap.appointment_collected)
                            showToast(getString(R.string.appointment_add_collect_success))
                        }
                        mIsCollect = !mIsCollect
                    }

                })

    }

    /**
     * Fetches the detail for this store and the current user, with the user id parsed to int,
     * behind a progress dialog. The first successful response fills the header and staff pager.
     * Every response, including reloads after comment events or deletions, refreshes the comment
     * block and re-checks the scroll flags.
     */
    internal fun getStoreDetail(storeId: Int) {
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java).getStoreDetail(storeId, CommonUtil.parseInt(user.userId))
                .compose(Transformer<StoreDetail>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<StoreDetail>(this, mFragmentManager) {
                    override fun onCall(storeDetail: StoreDetail) {
                        if (storeDetail.data != null) {
                            // mLoadFirst is cleared before anything is drawn, so a reload never
                            // adds a second set of staff tabs, indicators or promotion adapters.
                            if (mLoadFirst) {
                                mLoadFirst = false
                                if (storeDetail.data.storeInfo != null) {
                                    val storeInfo = storeDetail.data.storeInfo
                                    mStoreName = storeInfo.storeName
                                    mStoreAddress = storeInfo.storeAddress
                                    findViewById<TextView>(R.id.storeName).text = storeInfo.storeName
                                    StarUtil.setStar(findViewById<ImageView>(R.id.star), storeInfo.stars)
                                    findViewById<TextView>(R.id.orders).text = (getString(R.string.appointment_month_order) + storeInfo.monthReciptNumber)
                                    // Store images make the info tab scrollable, but the comment
                                    // block below may still replace this value.
                                    if (!CommonUtil.isEmpty(storeDetail.data.storeInfo.storeImageList)) {
                                        initStoreImage(storeDetail.data.storeInfo.storeImageList)
                                        mStoreInfoCanScroll = true
                                    } else {
                                        mStoreInfoCanScroll = false
                                    }
                                    // An isOpen of 0 puts the resting label before the hours, and
                                    // any other value puts the open label.
                                    if (storeInfo.isOpen == 0) {
                                        findViewById<TextView>(R.id.busTime).text = ("休息中 | 营业时间" + storeInfo.startOrcloseTime)
                                    } else {
                                        findViewById<TextView>(R.id.busTime).text = ("营业中 | 营业时间" + storeInfo.startOrcloseTime)
                                    }
                                    findViewById<TextView>(R.id.address).text = storeInfo.storeAddress
                                    this@StoreDetailActivity.mPhone = storeInfo.storePhone
                                    //是否被当前登陆用户收藏
                                    if (storeInfo.isCollect == 1) {
                                        mIsCollect = true
                                        findViewById<TitleBar>(R.id.titleBar).setRightIcon(R.mipmap.appointment_collected)
                                    } else {
                                        mIsCollect = false
                                    }
                                    //门店优惠活动列表
                                    if (!CommonUtil.isEmpty(storeInfo.storeMarketActivityList)) {
                                        findViewById<View>(R.id.line).visibility = View.VISIBLE
                                        mHasActivities = true
                                        initActivitisAdapter(storeInfo.storeMarketActivityList)
                                    }
                                    // Label type 2 reveals the course tag and type 1 the card tag.
                                    // Other types are ignored, and a tag once shown is never
                                    // hidden here.
                                    if (!CommonUtil.isEmpty(storeInfo.userLableList)) {
                                        val list = storeInfo.userLableList
                                        for (bean in list) {
                                            if (bean.lableType == 2) {
                                                findViewById<ImageView>(R.id.courseTag).visibility = View.VISIBLE
                                            } else if (bean.lableType == 1) {
                                                findViewById<ImageView>(R.id.cardTag).visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                                // Staff tabs are built only for a non-empty list, which also keeps
                                // the width division in staffLayout away from zero.
                                if (!CommonUtil.isEmpty(storeDetail.data.staffList)) {
                                    staffLayout(storeDetail.data.staffList)
                                }
                            }
                            // Runs on every response. A null bookComment leaves the comment views
                            // and mStoreInfoCanScroll as they were. A non-empty list replaces
                            // mCommentList in place and shows the server's count, so 12 comments
                            // gives a header count of 12. An empty list hides the header, the link
                            // and the divider.
                            if (storeDetail.data.bookComment != null) {
                                val bookComment = storeDetail.data.bookComment
                                if (!CommonUtil.isEmpty(bookComment.bookCommentList)) {
                                    mHasComment = true
                                    findViewById<TextView>(R.id.viewAll).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.refreshcommentTip).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.refreshcommentTip).text = ("用户评论(" + bookComment.commentNumber + ")")
                                    findViewById<View>(R.id.line3).visibility = View.VISIBLE
                                    mTotalNumber = bookComment.commentNumber
                                    mCommentList.clear()
                                    mCommentList.addAll(bookComment.bookCommentList)
                                    findViewById<TextView>(R.id.viewAll).visibility = View.VISIBLE
                                    mStoreInfoCanScroll = true
                                    // The adapter is built once; later loads push the refreshed
                                    // list through update.
                                    if (mCommentAdapter != null) {
                                        if (mCommentAdapter != null) {
                                            mCommentAdapter!!.update(mCommentList)
                                        }
                                    } else {
                                        initCommentAdapter(mCommentList)
                                    }
                                } else {
                                    mHasComment = false
                                    findViewById<TextView>(R.id.viewAll).visibility = View.GONE
                                    findViewById<TextView>(R.id.refreshcommentTip).visibility = View.GONE
                                    findViewById<View>(R.id.line3).visibility = View.GONE
                                    mStoreInfoCanScroll = false
                                }
                            }

                            //检测是否可以滑动
                            if (mStoreInfoCanScroll) {
                                // This callback only ever turns the flags on. They are cleared to
                                // 0 only when the store-info tab is reselected without scrollable
                                // content.
                                mAppBarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                            }
                        }
                    }
                })
    }


    /**
     * Handles the two checkbox tabs, the view-all link and the call button. The tabs set both
     * checked states by hand, so the pair acts like radio buttons. Each switch also resets the app
     * bar scroll flags for the content now visible.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.storeInfo -> {
                findViewById<CheckBox>(R.id.artist).isChecked = false
                findViewById<CheckBox>(R.id.storeInfo).isChecked = true
                findViewById<Group>(R.id.group).visibility = View.VISIBLE
                // The comment header and link come back only if the last load had comments, and
                // the promotion divider only if promotions exist.
                if (mHasComment) {
                    findViewById<TextView>(R.id.refreshcommentTip).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.viewAll).visibility = View.VISIBLE
                }
                if (mHasActivities) {
                    findViewById<View>(R.id.line).visibility = View.VISIBLE
                }
                findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
                findViewById<NoScrollViewPager>(R.id.viewPager).visibility = View.GONE
                //检测是否可以滑动
                if (mStoreInfoCanScroll)
                    mAppBarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                else
                    mAppBarLayoutParams.scrollFlags = 0

            }
            R.id.artist -> {
                findViewById<CheckBox>(R.id.artist).isChecked = true
                findViewById<CheckBox>(R.id.storeInfo).isChecked = false
                findViewById<Group>(R.id.group).visibility = View.GONE
                findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
                findViewById<NoScrollViewPager>(R.id.viewPager).visibility = View.VISIBLE
                if (mHasComment) {
                    findViewById<TextView>(R.id.refreshcommentTip).visibility = View.GONE
                    findViewById<TextView>(R.id.viewAll).visibility = View.GONE
                }
                if (mHasActivities) {
                    findViewById<View>(R.id.line).visibility = View.GONE
                }
                //员工列表需要能够滑动
                mAppBarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            }
            R.id.viewAll -> {
                startActivity(CommentActivity::class.java)
                        .putExtra("commentTargetId", mStoreId)
                        .putExtra("commentTargetType", 0)
                        .start()
            }
            R.id.callTel -> {
                //拨打
                callPhone()
            }
        }
    }

    /**
     * 拨打门店电话
     */
    private fun callPhone() {
        // Nothing happens until the first load has provided a phone number.
        if (TextUtils.isEmpty(mPhone)) {
            return
        }
        // A confirmation dialog comes first, and the negative button only dismisses it. The
        // positive button checks CALL_PHONE: if the permission is missing it asks for it with
        // REQUEST, and if already granted it dials at once.
        val builder = AlertDialog.Builder(this)
                .setMessage(getString(R.string.appointment_call) + mPhone)
                .setNegativeButton(getString(R.string.appointment_cancel), null)
                .setPositiveButton(getString(R.string.appointment_confirm), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        val needPermissions = PermissionUtil.findNeedRequestPermissions(this@StoreDetailActivity, arrayOf(Manifest.permission.CALL_PHONE))
                        if (needPermissions.isNotEmpty()) {
                            PermissionUtil.requestPermission(this@StoreDetailActivity, arrayOf(Manifest.permission.CALL_PHONE), REQUEST)
                        } else {
                            CommonUtil.callPhone(this@StoreDetailActivity, mPhone)
                        }
                    }
                })
        builder.show()
    }

    /**
     * Finishes the dial after the permission prompt. The call is placed only for a REQUEST result
     * whose first entry is granted. A denial, or an empty result from a cancelled prompt, does
     * nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.callPhone(this@StoreDetailActivity, mPhone)
            }
        }
    }

    /**
     * 门店活动
     */
    private fun initActivitisAdapter(list: List<Store.DataBean.StoreListBean.StoreMarketActivityListBean>) {
        // A vertical list with nested scrolling off, so it moves with the outer scrolling layout
        // instead of scrolling on its own.
        findViewById<RecyclerView>(R.id.activityRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.activityRecyclerView).isNestedScrollingEnabled = false
        val customAdapter = object : RecyclerViewAdapter<Store.DataBean.StoreListBean.StoreMarketActivityListBean>(list, R.layout.appointment_item_store_activity) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // Each row shows the promotion icon, center-cropped, and the promotion title,
                // after the base adapter's own binding runs.
                GlideApp.with(this@StoreDetailActivity)
                        .load(mDataList[position].promotionContentIcon)
                        .centerCrop()
                        .into(holder.findViewById<ImageView>(R.id.discountsImg))
                holder.setText(R.id.discounts, mDataList[position].title)

            }
        }

        findViewById<RecyclerView>(R.id.activityRecyclerView).adapter = customAdapter
    }


    /**
     * Builds the staff section. Each staff group gets one fixed-width indicator TextView, one
     * pager tab and one StaffFragment whose arguments carry its position, the group parcel, and
     * the store id, name and address. The width splits the screen evenly: 1080 px and 3 groups
     * give 360 px each. A width of 1080 is used when no screen metrics are returned.
     */
    private fun staffLayout(rankList: List<StoreDetail.DataBean.StaffListBean>) {
        val fragmentList = ArrayList<Fragment>()
        val rankNameList = ArrayList<String>()
        val fatherWidth = if (CommonUtil.getScreenMetrics(applicationContext) == null) 1080 else CommonUtil.getScreenMetrics(applicationContext).widthPixels
        val textViewWidth = fatherWidth / rankList.size
        // Indicator tags start at mCurrentViewpagerPosition, which is still 0 during the single
        // first load. So tag j equals the pager index of the fragment added in the same pass.
        var j = mCurrentViewpagerPosition
        for (rankBean in rankList) {
            val indicator = TextView(this)
            indicator.tag = j
            indicator.gravity = Gravity.CENTER
            indicator.layoutParams = LinearLayout.LayoutParams(textViewWidth, CommonUtil.dp2px(this, mTitleBarHigh))
            indicator.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Indicator taps switch pages only while the title bar is fully transparent.
                    // initTabBar makes it transparent once the header has scrolled past the name
                    // area plus the bar height.
                    if (findViewById<TitleBar>(R.id.titleBar).alpha == 0f) {
                        findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = Integer.parseInt(indicator.tag.toString())
                    }
                }
            })
            findViewById<LinearLayout>(R.id.indicatorLayout).addView(indicator)
            rankNameList.add(rankBean.ptypeName)
            val fragment = StaffFragment()
            val bundle = Bundle()
            bundle.putInt("position", j)
            bundle.putParcelable("rank", rankBean)
            bundle.putInt("storeId", mStoreId)
            bundle.putString("storeName", mStoreName)
            bundle.putString("storeAddress", mStoreAddress)
            fragment.arguments = bundle
            fragmentList.add(fragment)
            // These blank tabs are replaced when setupWithViewPager below rebuilds the tabs from
            // the adapter's page titles.
            findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab())
            j++
        }

        val pagerAdapter = TabLayoutPagerAdapter(mFragmentManager, fragmentList, rankNameList)
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = pagerAdapter
        //把TabLayout与ViewPager进行关联（通过TabLayoutPagerAdapter里的getPageTitle()来设置标题）
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.viewPager))
        // The fading title bar is set up only after the pager exists, so it is skipped when there
        // are no staff groups.
        initTabBar()
        findViewById<NoScrollViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // On a page change, the pager takes the height last reported for that page. This
            // happens only if a height is stored for it and its index is below the number of
            // stored entries; otherwise the pager keeps its current height.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCurrentViewpagerPosition = position
                val layoutParams = findViewById<NoScrollViewPager>(R.id.viewPager).layoutParams as ConstraintLayout.LayoutParams
                if (mCurrentViewpagerPosition < mFragmentHighList.size && mFragmentHighList.containsKey(mCurrentViewpagerPosition)) {
                    layoutParams.height = mFragmentHighList.getValue(mCurrentViewpagerPosition)
                    findViewById<NoScrollViewPager>(R.id.viewPager).layoutParams = layoutParams
                }
            }
        })

    }

    /**
     * Fades the title bar while the staff tab is visible. A one-shot pre-draw listener records the
     * name area height. The offset listener then keeps alpha at 1 until the collapse reaches that
     * height, fades it linearly over the bar height, and holds it at 0 beyond that. With a 200 px
     * name area, a 144 px bar and offset -272, alpha is 1 - (272 - 200) / 144 = 0.5.
     */
    private fun initTabBar() {
        val titleBarHigh = CommonUtil.dp2px(applicationContext, mTitleBarHigh)
        var storeNameLayoutHigh = 0
        findViewById<ConstraintLayout>(R.id.storeNameLayout).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes the measurement run only once, and returning true
                // lets the frame draw.
                findViewById<ConstraintLayout>(R.id.storeNameLayout).viewTreeObserver.removeOnPreDrawListener(this)
                storeNameLayoutHigh += findViewById<ConstraintLayout>(R.id.storeNameLayout).height
                return true
            }
        })
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Offsets while the store-info tab is shown leave the alpha untouched.
                if (findViewById<TabLayout>(R.id.tabLayout).visibility == View.VISIBLE) {
                    if (Math.abs(verticalOffset) >= storeNameLayoutHigh) {
                        if (Math.abs(verticalOffset) <= storeNameLayoutHigh + titleBarHigh) {
                            findViewById<TitleBar>(R.id.titleBar).alpha = 1 - ((Math.abs(verticalOffset) - storeNameLayoutHigh) / (titleBarHigh * 1.0)).toFloat()
                        } else
                            findViewById<TitleBar>(R.id.titleBar).alpha = 0f
                    } else
                        findViewById<TitleBar>(R.id.titleBar).alpha = 1f
                }
            }
        })
    }

    /**
     * Fills the horizontal store media strip. Thumbnails load from imageUrlMid with center crop
     * and 6 dp rounded corners. A separate list of the full imageUrl values is collected up front
     * for the image browser.
     */
    private fun initStoreImage(list: List<StoreDetail.DataBean.StoreInfoBean.StoreImageListBean>) {
        val imageUrls = ArrayList<String>()
        for (bean in list) {
            imageUrls.add(bean.imageUrl)
        }
        findViewById<RecyclerView>(R.id.storeImageRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.storeImageRecyclerView).isNestedScrollingEnabled = false
        val customAdapter = object : RecyclerViewAdapter<StoreDetail.DataBean.StoreInfoBean.StoreImageListBean>(list, R.layout.appointment_item_store_image) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                GlideApp.with(this@StoreDetailActivity)
                        .load(mDataList[position].imageUrlMid)
                        .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(CommonUtil.dp2px(applicationContext, 6))))
                        .into(holder.findViewById<ImageView>(R.id.image))
                // imageType 0 is a still image; any other type shows the play overlay.
                if (mDataList[position].imageType == 0) {
                    //图片
                    holder.findViewById<ImageView>(R.id.play).visibility = View.GONE
                } else {
                    holder.findViewById<ImageView>(R.id.play).visibility = View.VISIBLE
                }

            }
        }
        // Taps are routed by type. Type 0 opens the image browser with all URLs and the tapped
        // index, type 1 opens the web screen with the video URL and name, and any other type does
        // nothing. imageUrls holds one entry per item in order, so the tapped index matches the
        // same entry.
        customAdapter.setOnItemClick { holder, position ->
            if (list[position].imageType == 0) {
                RouterActivityHelper.newBuilder().putStringArrayList("imageUrls", imageUrls)
                        .putExtra("currentPage", position)
                        .startActivity(this, "com.belvelio.appointment.BrowseImageActivity")
            } else if (list[position].imageType == 1) {
                RouterActivityHelper.newBuilder()
                        .putExtra("url", list[position].video)
                        .putExtra("name", list[position].imageName)
                        .startActivity(this, "com.norvarix.palm.belvelio.web")
            }
        }


        findViewById<RecyclerView>(R.id.storeImageRecyclerView).adapter = customAdapter
    }

    /**
     * 初始化评论的列表
     */

    private fun initCommentAdapter(list: ArrayList<Comment.BookCommentListBean>) {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.commentRefreshRecyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.commentRefreshRecyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.commentRefreshRecyclerView).setHasFixedSize(true)
        mCommentAdapter = CommentAdapter(this, list)
        findViewById<RecyclerView>(R.id.commentRefreshRecyclerView).adapter = mCommentAdapter
        mCommentAdapter?.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int): Boolean {
                if (checkLogin()) {
                    // User ids are compared as strings: the comment's id is converted with
                    // toString and matched against the session's text id.
                    if (list[position].userId.toString() == user.userId) {
                        if (position < list.size) {
                            val builder = AlertDialog.Builder(this@StoreDetailActivity)
                                    .setMessage(getString(R.string.appointment_confirm_delete))
                                    .setPositiveButton(getString(R.string.appointment_confirm), object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                            //删除评论
                                            RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                                                    .deleteComment(user.userId, list[position].commentId)
                                                    .compose(Transformer<BaseModel>().iOMainHasProgress(this@StoreDetailActivity, mFragmentManager))
                                                    .subscribe(object : AbstractCommonObserver<BaseModel>(this@StoreDetailActivity, mFragmentManager) {
                                                        override fun onCall(t: BaseModel) {
                                                            // list is the same ArrayList as mCommentList, so the
                                                            // range below uses the already shortened size. It
                                                            // covers every row after the removed one so their
                                                            // positions rebind.
                                                            list.removeAt(position)
                                                            mCommentAdapter?.notifyItemRemoved(position)
                                                            mCommentAdapter?.notifyItemRangeChanged(position, mCommentList.size - position)
                                                            mTotalNumber -= 1
                                                            findViewById<TextView>(R.id.refreshcommentTip).text = ("用户评论（$mTotalNumber）")
                                                            //延时500毫秒刷新评论列表
                                                            Handler().postDelayed(object : Runnable {
                                                                override fun run() {
                                                                    // mLoadFirst is already false, so this reload
                                                                    // changes only the comment block and scroll flags.
                                                                    getStoreDetail(mStoreId)
                                                                }
                                                            }, 500)
                                                        }
                                                    })
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.appointment_cancel), null)
                                    .create()
                            builder.show()
                        }
                    }
                }
                // Returning true consumes the long press in every case, including on other users'
                // comments.
                return true
            }
        })
    }

    /**
     * 刷新评价
     */
    @Subscribe
    fun onEvent(commentEvent: CommentEvent) {
        // Any posted CommentEvent re-runs the detail request, which refreshes the comment preview
        // and header count.
        getStoreDetail(mStoreId)
    }

    @Subscribe
    fun onEvent(fragmentHighEvent: FragmentHighEvent) {
        // Heights are stored for every page, visible or not, so onPageSelected can apply them
        // later. Only a report for the current page resizes the pager now.
        mFragmentHighList.put(fragmentHighEvent.position, fragmentHighEvent.high)
        if (mCurrentViewpagerPosition == fragmentHighEvent.position) {
            val layoutParams = findViewById<NoScrollViewPager>(R.id.viewPager).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = fragmentHighEvent.high
            findViewById<NoScrollViewPager>(R.id.viewPager).layoutParams = layoutParams
            // When the reported dataSize is 2 or less, the app bar is also expanded with
            // animation.
            if (fragmentHighEvent.dataSize <= 2)
                findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
        }
    }

    /**
     * 关闭activity
     */
    @Subscribe
    fun onEvent(closeEvent: CloseEvent) {
        // Only an event with isClose set closes the screen.
        if (closeEvent.isClose) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in afterInstanceView, including when the screen finished
        // early for a missing store id.
        EventBusUtil.getDefault().unregister(this)
    }
}
