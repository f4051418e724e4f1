/*
 * Builds the account screen: a header with the signed-in user's avatar and names, shortcut buttons
 * that open order, coupon, card, collection, message and publishing screens, and a two-column grid
 * of the user's works loaded page by page from ServiceAPI.getMyWorks. The header is filled on
 * start, on each resume and on a LoginSuccess event, and an ExitSuccess event puts it back into
 * the logged-out look. mCurrentPage is shared by the refresh listener, getMyWorks,
 * onActivityResult and the login event, while mWorksList holds the items the grid shows and is
 * replaced or appended in onCall. EventBus registration in afterInstanceView pairs with
 * unregistration in onDestroy, and Glide requests are paused and resumed with the fragment's
 * visibility.
 */
package com.norvarix.palm.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.belvelio.GlideApp
import com.belvelio.messagemodule.model.MessageBodyAttr
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.norvarix.palm.R
import com.norvarix.palm.account.collect.MyCollectActivity
import com.norvarix.palm.account.coupon.MyCouponActivity
import com.norvarix.palm.account.order.MyOrderActivity
import com.norvarix.palm.account.vipcard.VipCardActivity
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.appointment.VVIPAppointmentActivity
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.bean.eventbus.ExitSuccess
import com.norvarix.palm.bean.eventbus.LoginSuccess
import com.norvarix.palm.common.WebViewActivity
import com.norvarix.palm.home.WorksAdapter
import com.norvarix.palm.home.WorksDiffCallBack
import com.norvarix.palm.home.model.WorkBrief
import com.norvarix.palm.message.MessageActivity
import com.norvarix.palm.paybill.PayBillActivity
import com.norvarix.palm.utils.AppConfig
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.NotchPhoneUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout
import com.elvelio.commonlibrary.view.refreshlayout.SimpleOnMultiPurposeListener
import com.elvelio.networklibrary.Transformer
import org.greenrobot.eventbus.Subscribe

class MeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Items behind the grid; item clicks index into it by adapter position, so it must stay in the
     * same order as the adapter's rows.
     */
    private val mWorksList = ArrayList<WorkBrief.DataBean>()
    private lateinit var mWorksAdapter: RecyclerViewAdapter<WorkBrief.DataBean>
    /**
     * Last page whose response carried a data field, starting at 1; load-more asks for the page
     * after it.
     */
    private var mCurrentPage: Int = 1

    /**
     * Request code for the publish screen, matched in onActivityResult to reload the works after a
     * successful publish.
     */
    private val PUBLISH_IMAGE_REQUEST = 2;

    override fun getLayoutResID(): Int {
        return R.layout.me_fragment;
    }

    /**
     * Runs once the layout is inflated: routes every shortcut to onClick, registers for bus
     * events, then shows either the logged-in header with the first page of works or the
     * logged-out header.
     */
    override fun afterInstanceView() {
        findViewById<TextView>(R.id.goOrder).setOnClickListener(this)
        findViewById<ImageView>(R.id.arrow).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.goPay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.goService).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.goConfirm).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.goComment).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.vipCard).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.coupon).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.course).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.buyOrder).setOnClickListener(this)
        findViewById<TextView>(R.id.loginTip).setOnClickListener(this)
        findViewById<CheckBox>(R.id.publishContent).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.collect).setOnClickListener(this)
        findViewById<ImageView>(R.id.setting).setOnClickListener(this)
        findViewById<ImageView>(R.id.notice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.scoreShopOrder).setOnClickListener(this)

        EventBusUtil.getDefault().register(this)

        if (checkLogin()) {
            // The avatar is cropped to a circle and falls back to the default icon when the load
            // fails.
            GlideApp.with(this).load(user.headIcon).transform(MultiTransformation<Bitmap>(CircleCrop(), CircleCrop())).error(R.drawable.no_work_default_icon).into(findViewById<ImageView>(R.id.head));
            findViewById<TextView>(R.id.username).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.loginName).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.loginTip).visibility = View.GONE;
            findViewById<TextView>(R.id.username).text = user.nickname
            findViewById<TextView>(R.id.loginName).text = "登录名：" + user.loginName;
            (findViewById(R.id.contentRecyclerView) as RecyclerView).visibility = View.VISIBLE
            // mCurrentPage is still 1 here, so the first page is requested.
            getMyWorks(mCurrentPage);
            findViewById<ImageView>(R.id.head).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // TextUtils.isEmpty is true for both null and empty, so a user without an
                    // avatar URL gets no viewer.
                    if (TextUtils.isEmpty(user.headIcon)) {
                        return
                    }
                    val imageUrls = ArrayList<String>()
                    imageUrls.add(user.headIcon)
                    // Opens the image viewer with a one-item list and the start index 0 pointing
                    // at that single avatar.
                    RouterActivityHelper.newBuilder()
                            .putStringArrayList("imageUrls", imageUrls)
                            .putExtra("currentPage", 0)
                            .startActivity(activity, "com.belvelio.appointment.BrowseImageActivity")
                }
            })
        } else {
            // While logged out, tapping the avatar only calls checkGoLogin and does nothing else.
            findViewById<ImageView>(R.id.head).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!checkGoLogin()) {
                        return
                    }
                }
            })
        }
        // mWorksAdapter is lateinit and created here, after getMyWorks has been started above;
        // onCall uses the adapter, so the response must not be handled before this line has run.
        initContentAdapter();
        fitNotch()

    }

    /**
     * Adjusts header sizes and margins for the status bar area and installs the scroll listener
     * that fades the top bar.
     */
    private fun fitNotch() {
        val high = NotchPhoneUtil.getNotchHigh(activity)
        // Only notch phones get the taller backgrounds and the 30dp avatar top margin; the margins
        // below are applied on every phone.
        if (NotchPhoneUtil.isNotchPhone(activity)) {
            val params1 = findViewById<View>(R.id.bg).layoutParams as ConstraintLayout.LayoutParams
            params1.height = CommonUtil.dp2px(activity, 198)
            findViewById<View>(R.id.bg).layoutParams = params1
            val params2 = findViewById<View>(R.id.bg2).layoutParams as ConstraintLayout.LayoutParams
            params2.height = CommonUtil.dp2px(activity, 80)
            findViewById<View>(R.id.bg2).layoutParams = params2

            val params3 = findViewById<ImageView>(R.id.head).layoutParams as ConstraintLayout.LayoutParams
            params3.setMargins(0, CommonUtil.dp2px(activity, 30), 0, 0)
            findViewById<ImageView>(R.id.head).layoutParams = params3
        }

        val params4 = findViewById<ImageView>(R.id.setting).layoutParams as ConstraintLayout.LayoutParams
        // The notch height is added to the 15dp top margin so the settings and notice icons sit
        // below the cut-out.
        params4.setMargins(0, CommonUtil.dp2px(activity, 15) + high, CommonUtil.dp2px(activity, 15), 0)
        findViewById<ImageView>(R.id.setting).layoutParams = params4

        val params5 = findViewById<ImageView>(R.id.notice).layoutParams as ConstraintLayout.LayoutParams
        params5.setMargins(0, CommonUtil.dp2px(activity, 15) + high, CommonUtil.dp2px(activity, 15), 0)
        findViewById<ImageView>(R.id.notice).layoutParams = params5

        val params6 = findViewById<TextView>(R.id.noticeTip).layoutParams as ConstraintLayout.LayoutParams
        // The badge sits 2dp higher and 4dp further right than the notice icon so it overlaps the
        // icon's corner.
        params6.setMargins(0, high + CommonUtil.dp2px(activity, 13), CommonUtil.dp2px(activity, 11), 0)
        findViewById<TextView>(R.id.noticeTip).layoutParams = params6

        // Fade in the top bar background over the first 180dp of scrolling
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY >= CommonUtil.dp2px(activity, 180)) {
                findViewById<View>(R.id.bg2).alpha = 1f
            } else if (scrollY > 0 && scrollY < CommonUtil.dp2px(activity, 180)) {
                // Alpha grows linearly with scroll; for example, where 180dp is 540px, scrollY 270
                // gives 270 / 540 = 0.5.
                findViewById<View>(R.id.bg2).alpha = scrollY * 1f / CommonUtil.dp2px(activity, 180)
            } else {
                // Reached only for scrollY 0 or less, which keeps the bar transparent at the top.
                findViewById<View>(R.id.bg2).alpha = 0f
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Every shortcut is gated here, so none of the branches below runs when checkGoLogin
        // returns false.
        if (!checkGoLogin()) {
            return
        }

        when (v.id) {
            R.id.setting -> startActivity(UserInformationActivity::class.java).start()
            // The arrow and the goOrder label both open the order screen with index 0; the four
            // status shortcuts pass 1 to 4.
            R.id.arrow -> goMyOrder(0)
            R.id.goOrder -> goMyOrder(0)
            R.id.goPay -> goMyOrder(1)
            R.id.goService -> goMyOrder(2)
            R.id.goConfirm -> goMyOrder(3)
            R.id.goComment -> goMyOrder(4)
            R.id.vipCard -> startActivity(VipCardActivity::class.java).start()
            R.id.coupon -> startActivity(MyCouponActivity::class.java).putExtra("index", 0).start()
            R.id.course -> startActivity(VVIPAppointmentActivity::class.java).start()
            R.id.buyOrder -> startActivity(PayBillActivity::class.java).start()
            R.id.collect -> startActivity(MyCollectActivity::class.java).start()
            R.id.notice -> {
                // The badge is hidden and the stored count reset to 0 before opening messages, so
                // onResume will not show the badge again until a new message event raises the
                // count.
                findViewById<TextView>(R.id.noticeTip).visibility = View.GONE
                AppConfig.saveNoticeNumber(activity, 0)
                startActivity(MessageActivity::class.java).start()
            }
            R.id.scoreShopOrder -> startActivity(WebViewActivity::class.java).putExtra("url",
                    "http://shop.example:81/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order").putExtra("hideTitleBar", true).start()
            // Started for a result with PUBLISH_IMAGE_REQUEST so onActivityResult can reload the
            // grid after publishing.
            R.id.publishContent -> RouterActivityHelper.newBuilder().fragmentStartActivityForResult(this, "com.norvarix" +
                    ".palm.discover" + ".module" +
                    "" + ".DiscoverPublishShowActivity", PUBLISH_IMAGE_REQUEST)
        }
    }

    /**
     * Opens the order screen with the given value in the "index" extra.
     */
    fun goMyOrder(index: Int) {
        startActivity(MyOrderActivity::class.java).putExtra("index", index).start()
    }

    /**
     * Fetches one page of the user's works and merges it into the grid; with no userId it returns
     * without a request.
     */
    private fun getMyWorks(page: Int) {
        if (TextUtils.isEmpty(user.userId)) {
            return
        }
        RetrofitManageHelp
                .getAPI(ServiceAPI::class.java)
                .getMyWorks(CommonUtil.parseInt(user.userId), page)
                .compose(Transformer<WorkBrief>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<WorkBrief>(activity, findViewById<MySmartRefreshLayout>(R.id.refreshLayout),
                        false) {
                    override fun onCall(workBrief: WorkBrief) {
                        // A null data field changes nothing: the list, the visibility and
                        // mCurrentPage all stay as they were. The counter moves to the
                        // requested page only once a data field arrives.
                        if (workBrief.getData() != null) {
                            mCurrentPage = page
                            // An empty page means different things by position: on page 1 the user
                            // has no works, on a later page the end has been reached.
                            if (CommonUtil.isEmpty(workBrief.getData())) {
                                // Only page 1 switches to the empty placeholder and clears the
                                // grid; an empty later page leaves the items already shown
                                // untouched.
                                if (mCurrentPage == 1){
                                    (findViewById(R.id.group) as Group).visibility = View.VISIBLE
                                    (findViewById(R.id.contentRecyclerView) as RecyclerView).visibility = View.GONE
                                    mWorksList.clear()
                                    mWorksAdapter.update(mWorksList)
                                }
                            } else {
                                (findViewById(R.id.group) as Group).visibility = View.GONE
                                (findViewById(R.id.contentRecyclerView) as RecyclerView).visibility = View.VISIBLE

                                if (mCurrentPage == 1) {
                                    // Load-more stays disabled from initContentAdapter until page
                                    // 1 returns at least one item.
                                    findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                                    mWorksList.clear()
                                    // A first page replaces the whole list, which covers
                                    // pull-to-refresh, login and a reload after publishing.
                                    mWorksList.addAll(workBrief.getData())
                                    mWorksAdapter.update(mWorksList)
                                } else {
                                    // temp is the list as it will be after appending, e.g. 20
                                    // shown items plus 10 new gives 30.
                                    var temp = ArrayList<WorkBrief.DataBean>()
                                    temp.addAll(mWorksList)
                                    temp.addAll(workBrief.data)
                                    // The diff compares the current list with temp before
                                    // mWorksList changes; appending first would make both sides
                                    // equal and report no change. In the 20 plus 10 case it
                                    // reports inserts at positions 20 to 29.
                                    val result = DiffUtil.calculateDiff(WorksDiffCallBack(mWorksList, temp), true)
                                    result.dispatchUpdatesTo(mWorksAdapter)
                                    // Appending after dispatching brings the backing list in line
                                    // with the rows the diff just announced, so clicks by position
                                    // keep mapping to the right item.
                                    mWorksList.addAll(workBrief.data)
                                }
                            }
                        }
                    }
                })
    }

    @Subscribe
    fun onEvent(exitSuccess: ExitSuccess) {
        findViewById<ImageView>(R.id.head).setImageDrawable(resources.getDrawable(R.drawable.no_work_default_icon))
        // Replaces the avatar viewer with a listener that only calls checkGoLogin, as in the
        // logged-out start.
        findViewById<ImageView>(R.id.head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!checkGoLogin()) {
                    return
                }
            }
        })
        findViewById<TextView>(R.id.username).visibility = View.GONE
        findViewById<TextView>(R.id.loginName).visibility = View.GONE
        findViewById<TextView>(R.id.loginTip).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.contentRecyclerView).visibility = View.GONE
        findViewById<Group>(R.id.group).visibility = View.VISIBLE
        findViewById<TextView>(R.id.noticeTip).visibility = View.GONE
    }

    @Subscribe
    fun onEvent(loginSuccess: LoginSuccess) {
        mCurrentPage = 1
        getMyWorks(mCurrentPage)
        GlideApp.with(this).load(user.headIcon).transform(MultiTransformation<Bitmap>(CircleCrop(), CircleCrop()))
                .error(R.drawable.no_work_default_icon)
                .into(findViewById<ImageView>(R.id.head));
        findViewById<TextView>(R.id.username).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loginName).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loginTip).visibility = View.GONE
        findViewById<TextView>(R.id.username).text = user.nickname
        findViewById<TextView>(R.id.loginName).text = "登录名：" + user.loginName;

        // Restores the avatar viewer listener that logout replaced.
        findViewById<ImageView>(R.id.head).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (TextUtils.isEmpty(user.headIcon)) {
                    return
                }
                val imageUrls = ArrayList<String>()
                imageUrls.add(user.headIcon)
                RouterActivityHelper.newBuilder()
                        .putStringArrayList("imageUrls", imageUrls)
                        .putExtra("currentPage", 0)
                        .startActivity(activity, "com.belvelio.appointment.BrowseImageActivity")
            }
        })
    }

    @Subscribe
    fun showNoticeTip(messageAttr:MessageBodyAttr) {
        val number = AppConfig.getNoticeNumber(activity) + 1
        AppConfig.saveNoticeNumber(activity, number)
        // Posting to the view runs the visibility change on the main thread, since a default
        // EventBus subscriber runs on whichever thread posted the event.
        findViewById<TextView>(R.id.noticeTip).post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.noticeTip).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Sets up pull-to-refresh, load-more and the staggered two-column grid with its item click
     * handling.
     */
    private fun initContentAdapter() {
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(activity);
        // Load-more is switched on only after a non-empty first page arrives in onCall.
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false);
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                .setOnMultiPurposeListener(object : SimpleOnMultiPurposeListener() {
                    override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {
                        // When checkGoLogin returns false the header is closed at once, so no
                        // refresh is carried out.
                        if (!checkGoLogin()) {
                            findViewById<MySmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
                        } else {
                            super.onHeaderStartAnimator(header, headerHeight, maxDragHeight)
                        }
                    }

                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        super.onLoadMore(refreshLayout)
                        // The next page is requested without advancing the counter; onCall sets
                        // it once the page arrives. If a page comes back empty, the next
                        // load-more asks for the page after it.
                        getMyWorks(mCurrentPage + 1)
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        super.onRefresh(refreshLayout)
                        // Pull-to-refresh always restarts from page 1 and replaces the list.
                        mCurrentPage = 1
                        getMyWorks(mCurrentPage)
                    }
                });

        // Falls back to a width of 0 when getScreenMetrics returns null; the metrics are fetched
        // twice.
        val width = if (CommonUtil.getScreenMetrics(activity) != null) CommonUtil.getScreenMetrics(activity).widthPixels else 0
        val imageWidth = width - CommonUtil.dp2px(activity, 30)

        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        findViewById<RecyclerView>(R.id.contentRecyclerView).setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.isAutoMeasureEnabled = true
        // With nested scrolling off, the list does not pass its scroll events on to a scrolling
        // parent.
        findViewById<RecyclerView>(R.id.contentRecyclerView).setNestedScrollingEnabled(false);
        mWorksAdapter = WorksAdapter(this, mWorksList);
        mWorksAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {

                RouterActivityHelper
                        .newBuilder()
                        .putExtra("showId", mWorksList.get(position).getShowId())
                        .putExtra("source", 1)
                        .startActivity(activity, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity")
            }
        })
        findViewById<RecyclerView>(R.id.contentRecyclerView).setAdapter(mWorksAdapter);
    }

    /**
     * Image loading paused in onPause resumes here, and the logged-in header is refilled from user
     * on every resume.
     */
    override fun onResume() {
        super.onResume()
        GlideApp.with(this).resumeRequests()

        if (checkLogin()) {
            GlideApp.with(this).load(user.headIcon).transform(MultiTransformation<Bitmap>(CircleCrop(), CircleCrop())).error(R.drawable.no_work_default_icon).into(findViewById<ImageView>(R.id.head));
            findViewById<TextView>(R.id.username).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.loginName).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.loginTip).visibility = View.GONE;
            findViewById<TextView>(R.id.username).text = user.nickname
            findViewById<TextView>(R.id.loginName).text = "登录名：" + user.loginName;
            // The badge is only ever shown here, never hidden; it is hidden elsewhere by the
            // notice click and by logout.
            if (AppConfig.getNoticeNumber(activity) > 0){
                findViewById<TextView>(R.id.noticeTip).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles show and hide through fragment transactions, which do not trigger onPause or
     * onResume, by pausing image loads while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            GlideApp.with(this).pauseRequests()
        } else {
            GlideApp.with(this).resumeRequests()
        }
    }

    override fun onPause() {
        super.onPause()
        GlideApp.with(this).pauseRequests()
        // activity is checked before the !! so a detached fragment skips clearing Glide's memory
        // cache.
        if (activity != null) {
            GlideApp.get(activity!!).clearMemory()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the publish screen triggers a reload; a cancel leaves the
        // grid as it is.
        if (requestCode == PUBLISH_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            mCurrentPage = 1
            // autoRefresh runs the header animation and reaches onRefresh, which loads page 1
            // again.
            findViewById<MySmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in afterInstanceView so that bus events stop reaching a
        // destroyed fragment.
        EventBusUtil.getDefault().unregister(this)
    }
}
