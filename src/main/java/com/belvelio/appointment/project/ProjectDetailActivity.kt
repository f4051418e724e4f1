/*
 * Shows one product's detail page. afterInstanceView registers for events, measures the screen,
 * wires the scroll-driven title bar and, given a nonzero productId extra, requests the product.
 * ProjectDetailObserver handles the response: it writes mStoreId and calls the init*Adapter
 * methods to fill the lists. Clicks on viewAll and goSelectStaff open further screens only once
 * both the product id and the store id are known, and a CloseEvent on the event bus finishes the
 * page.
 */
package com.belvelio.appointment.project

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseActivity
import com.belvelio.appointment.model.Project
import com.belvelio.appointment.model.ProjectDetail
import com.belvelio.appointment.staff.SearchStaffActivity
import com.belvelio.appointment.store.CommentActivity
import com.belvelio.appointment.store.StoreDetailActivity
import com.belvelio.model.CloseEvent
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.StatusBarColorUtil
import com.elvelio.commonlibrary.util.StatusBarUtil
import com.elvelio.networklibrary.Transformer

import kotlinx.android.synthetic.main.appointment_activity_project_detail.*

import org.greenrobot.eventbus.Subscribe

class ProjectDetailActivity : BaseActivity(), View.OnClickListener {

    private var mProductId: Int = 0

    /**
     * Set by ProjectDetailObserver from the loaded product; until then it stays 0, which keeps
     * onClick inert.
     */
    var mStoreId: Int = 0

    /**
     * Screen width in pixels, which the observer and DetailImageTarget use to size images; 1080
     * applies if the metrics can't be read.
     */
    var mWidth: Int = 1080
    /**
     * Scroll offset past which the title bar turns opaque.
     */
    private var mPhotoWallHigh: Int = 0

    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_project_detail
    }

    override fun afterInstanceView() {
        StatusBarUtil.setTranslucentStatus(this)
        viewAll.setOnClickListener(this)
        goSelectStaff.setOnClickListener(this)
        // Paired with the unregister call in onDestroy.
        EventBusUtil.getDefault().register(this)
        mWidth = CommonUtil.getScreenMetrics(this)?.widthPixels ?: 1080
        // For a 1080-pixel screen this is 1080/1.875 = 576 pixels.
        mPhotoWallHigh = (mWidth / 1.875).toInt()
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

                // The bar stays opaque while either the new or the previous offset is past the
                // threshold, so with a threshold of 576 a scroll from 600 to 500 keeps it opaque,
                // and the next event below the threshold makes it transparent.
                if (scrollY > mPhotoWallHigh || oldScrollY > mPhotoWallHigh) {
                    //滑动过图片 出现背景色
                    titleBar.setBackImage(R.mipmap.back_new)
                    titleBar.setToolbarBackground(R.color.white)
                    StatusBarUtil.clearTranslucentStatus(this@ProjectDetailActivity, -1)
                    StatusBarColorUtil.setStatusBarDarkIcon(this@ProjectDetailActivity, true)
                    darkShade.visibility = View.GONE
                } else {
                    StatusBarUtil.setTranslucentStatus(this@ProjectDetailActivity)
                    titleBar.setBackImage(R.mipmap.white_back)
                    titleBar.setToolbarBackground(R.color.appointment_transparent)
                    StatusBarColorUtil.setStatusBarDarkIcon(this@ProjectDetailActivity, false)
                    darkShade.visibility = View.VISIBLE
                }
            }
        })

        // A missing extra yields 0; then no request is made and the page stays unfilled.
        mProductId = intent.getIntExtra("productId", 0)
        if (mProductId != 0) {
            getProjectDetail(mProductId)
        }
    }

    private fun getProjectDetail(productId: Int) {
        val selectCityCode = user.selectCityCode
        val cityCode = user.cityCode
        // Blank coordinates are sent as null instead of being parsed.
        val lat = if (TextUtils.isEmpty(user.userLat)) null else CommonUtil.parseDouble(user.userLat)
        val lng = if (TextUtils.isEmpty(user.userLng)) null else CommonUtil.parseDouble(user.userLng)
        // The response goes to ProjectDetailObserver, which holds this activity so it can fill its
        // views.
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .getProductById(productId, selectCityCode, cityCode, lng, lat)
                .compose(Transformer<ProjectDetail>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(ProjectDetailObserver(this, productId, this, mFragmentManager))
    }

    fun initActivityAdapter(activities: List<ProjectDetail.DataBean.ProductMarketActivityListBean>) {
        activityRecyclerView.layoutManager = LinearLayoutManager(this);
        // With nested scrolling off, the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        activityRecyclerView.isNestedScrollingEnabled = false
        val adapter = ActivityAdapter(activities, activities, R.layout.appointment_item_project_activity)
        adapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, pos: Int) {
                // Opening an activity passes its media url and promotion id to the routed screen.
                RouterActivityHelper.newBuilder()
                        .putExtra("url", activities[pos].promotionContentMediaUrl)
                        .putExtra("promotionId", activities[pos].promotionId)
                        .startActivity(this@ProjectDetailActivity, "com.norvarix.palm.belvelio.web")
            }
        })
        activityRecyclerView.setAdapter(adapter)
    }

    fun initPayAdapter(list: List<ProjectDetail.DataBean.ProductBean.PayBean>) {
        // Pay types are laid out in a single horizontal row.
        payTypeRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        payTypeRecyclerView.isNestedScrollingEnabled = false
        payTypeRecyclerView.adapter = PayTypeAdapter(list, list, R.layout.appointment_item_project_pay)

    }

    fun initProjectAdapter(dataList: List<Project.DataBean.ListBean>) {
        projectRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        projectRecyclerView.isNestedScrollingEnabled = false
        val adapter = ProjectAdapter(this, dataList)
        adapter.setClickGoStore(object : ProjectAdapter.OnClickGoStoreListener {
            override fun onClick(position: Int) {
                val intent = Intent(this@ProjectDetailActivity, StoreDetailActivity::class.java)
                intent.putExtra("storeId", dataList[position].storeId)
                startActivity(intent)
            }
        })
        adapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, pos: Int) {
                // Opening a recommended product starts a new detail page for it and finishes this
                // one, so detail pages don't pile up on the back stack.
                startActivity(ProjectDetailActivity::class.java)
                        .putExtra("productId", dataList[pos].productId)
                        .start()
                finish()
            }
        })
        projectRecyclerView.setAdapter(adapter)
    }

    override fun onClick(v: View) {
        // Both ids come only from a loaded product, so clicks before the response arrives do
        // nothing.
        if (mProductId == 0 || mStoreId == 0) {
            return
        }
        when (v.id) {
            // Uses the same target type 2 that the observer passes to the embedded
            // CommentFragment.
            R.id.viewAll -> {
                //查看更多评论
                startActivity(CommentActivity::class.java)
                        .putExtra("commentTargetId", mProductId)
                        .putExtra("commentTargetType", 2)
                        .start()
            }
            R.id.goSelectStaff -> {
                //查看员工列表
                startActivity(SearchStaffActivity::class.java)
                        .putExtra("productId", mProductId)
                        .putExtra("storeId", mStoreId)
                        .start()
            }
        }
    }

    /**
     * Any CloseEvent with isClose set finishes this page.
     */
    @Subscribe
    public fun onEvent(closeEvent: CloseEvent) {
        if (closeEvent.isClose) {
            finish();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getDefault().unregister(this)
    }
}
