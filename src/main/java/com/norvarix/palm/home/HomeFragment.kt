/*
 * Implements the home screen as a fragment with a banner carousel, promotional images, a headline
 * switcher, a four-column product grid, a horizontal brand strip and a paged two-column feed of
 * works. afterInstanceView wires the click listeners and builds the adapters. It then renders any
 * home data cached on disk, so the screen has content before the network replies. getHomeData
 * fetches fresh sections, caches them under the same key and renders them through setHomeData,
 * while getHomeWork loads pages of works into mWorksList. A pull-to-refresh, a city picked in
 * SwitchMapActivity or a LocationSuccess event addressed to this class each reload the home data
 * and restart the feed at page 1, with mCurrentPage, mWorkType and mAllow shared across these
 * paths.
 */
package com.norvarix.palm.home

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.baidu.mobstat.StatService
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.norvarix.palm.R
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.bean.eventbus.LocationSuccess
import com.norvarix.palm.common.WebViewActivity
import com.norvarix.palm.home.brand.BrandDetailNewActivity
import com.norvarix.palm.home.model.CityCodeResult
import com.norvarix.palm.home.model.HomeData
import com.norvarix.palm.home.model.PopMarketEvent
import com.norvarix.palm.home.model.TopContent
import com.norvarix.palm.home.model.WorkBrief
import com.norvarix.palm.paybill.PayBillActivity
import com.norvarix.palm.utils.EventBusUtil
import com.norvarix.palm.utils.ParseUtil
import com.norvarix.palm.utils.loader.MyGlideImageLoader
import com.norvarix.palm.view.CustAdvertSwitcher
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DiskLruCacheUtil
import com.elvelio.commonlibrary.util.NotchPhoneUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout
import com.elvelio.networklibrary.Transformer
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import org.greenrobot.eventbus.Subscribe

/**
 * Registers itself with EventBus for LocationSuccess and handles clicks on the city label, the
 * scan icon, the buy-order label and the two sort buttons through onClick.
 */
class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Usable content width in pixels: screen width minus 30dp, e.g. 1080 - 90 = 990 at a density
     * of 3. Banner, single-market and double-market image sizes all derive from it, so it must be
     * set before setHomeData first runs.
     */
    private var mContentWidth: Int = 0
    /**
     * The three adapters are lateinit and assigned in the init*Adapter methods; touching them
     * before afterInstanceView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mBrandAdapter: RecyclerViewAdapter<HomeData.DataBean.BrandListBean>
    private lateinit var mWorksAdapter: RecyclerViewAdapter<WorkBrief.DataBean>
    private lateinit var mProductAdapter: RecyclerViewAdapter<HomeData.DataBean.ProductTypeBean>
    /**
     * Backing lists are handed to the adapters once and then cleared and refilled in place, so the
     * adapters and the fragment always see the same list objects.
     */
    private val mBrandList = arrayListOf<HomeData.DataBean.BrandListBean>()
    /**
     * Holds every works page loaded so far; page 1 replaces its contents, and later pages are
     * appended after their diff has been dispatched.
     */
    private val mWorksList = arrayListOf<WorkBrief.DataBean>()
    private val mProductTypeList = arrayListOf<HomeData.DataBean.ProductTypeBean>()
    /**
     * Index of the banner page last reported by onPageSelected, used to switch the previous
     * indicator dot back to its unselected image; it is never reset, even when setHomeData
     * rebuilds the banner.
     */
    private var lastPosition: Int = 0
    /**
     * Feed sort sent with each works request: onClick sets 0 for the newest-work button and 1 for
     * the hottest button.
     */
    private var mWorkType: Int = 0
    /**
     * Last works page actually received; only the response callbacks of getHomeWork and the reload
     * paths that restart at 1 change it, so a failed request leaves it as it was.
     */
    private var mCurrentPage = 1
    /**
     * Gates the PopMarketEvent post in getHomeData: a pull-to-refresh sets it to false and a
     * confirmed city change sets it back to true.
     */
    private var mAllow: Boolean = true

    /**
     * Order matters here: mContentWidth and all three adapters must exist before initData, because
     * initData may call setHomeData, which sizes views from the width and calls update on each
     * adapter. The EventBus registration made here is undone in onDestroy.
     */
    override fun afterInstanceView() {
        EventBusUtil.getDefault().register(this)
        // Falls back to 1080 pixels when screen metrics are unavailable; otherwise it uses the
        // real screen width.
        mContentWidth =
            if (CommonUtil.getScreenMetrics(activity) == null) 1080 else CommonUtil.getScreenMetrics(
                activity
            ).widthPixels
        // Example: on a 1080-pixel screen at density 3, 30dp is 90 pixels, leaving 990.
        mContentWidth -= CommonUtil.dp2px(activity, 30)
        requireView().findViewById<TextView>(R.id.currentCity).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.scan).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.buyOrder).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.newestWork).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.hottest).setOnClickListener(this)
        initProductAdapter()
        initBrandAdapter()
        initWorkAdapter()
        // Shows cached content at once; fresh data only arrives later through getHomeData, from
        // the refresh, city-result or location-event paths.
        initData()
        initTitleBar()
        fitNotch()
    }

    /**
     * Shows the go-to-top button once the page has been scrolled more than one screen height,
     * falling back to 1920 pixels when metrics are unavailable, and scrolls back to the top when
     * the button is tapped.
     */
    private fun initTitleBar() {
        val high =
            if (CommonUtil.getScreenMetrics(activity) == null) 1920 else CommonUtil.getScreenMetrics(
                activity
            ).heightPixels
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    view: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Both the old and the new offset must exceed the threshold. With a 1920-pixel
                    // screen, a scroll from 1900 to 2000 still hides the button, and it appears on
                    // the next scroll event, whose old offset is then above 1920.
                    if (oldScrollY > high && scrollY > high) {
                        requireView().findViewById<ImageView>(R.id.goTop).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.goTop).visibility = View.GONE
                    }
                }
            })

        requireView().findViewById<ImageView>(R.id.goTop).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // A zero-velocity fling is issued first so that a fling still in progress does not
                // keep moving the view while smoothScrollTo animates to the top.
                requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).fling(0)
                requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
                    .smoothScrollTo(0, 0)
            }
        })
    }

    /**
     * Pads the top of the title bar so it clears the status bar. Notch phones use the notch height
     * plus 15dp, and others use the status-bar height plus 10dp; for example, a 72-pixel status
     * bar at density 3 gives 72 + 30 = 102 pixels.
     */
    private fun fitNotch() {
        val titleBarPaddingTop = CommonUtil.getStatusHeight(activity) + CommonUtil.dp2px(
            activity,
            10
        )
        val paddingTop = if (NotchPhoneUtil.isNotchPhone(activity))
            NotchPhoneUtil.getNotchHigh(activity) + CommonUtil.dp2px(activity, 15)
        else
            titleBarPaddingTop
        requireView().findViewById<ConstraintLayout>(R.id.titleBarBg)
            .setPadding(0, paddingTop, 0, 0)
    }

    /**
     * Sets up the product-type grid with four columns. Nested scrolling is turned off so that the
     * grid scrolls together with the outer NestedScrollView instead of on its own.
     */
    private fun initProductAdapter() {
        requireView().findViewById<RecyclerView>(R.id.productRecyclerView).layoutManager =
            GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.productRecyclerView).isNestedScrollingEnabled =
            false
        mProductAdapter = object :
            RecyclerViewAdapter<HomeData.DataBean.ProductTypeBean>(
                mProductTypeList,
                R.layout.home_rv_product_item
            ) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                GlideApp.with(this@HomeFragment)
                    .load(mDataList[position].productTypeIcon)
                    .centerCrop()
                    .into(holder.findViewById<ImageView>(R.id.projectIcon))
                // Only the last product type shows the recommend badge. The else branch matters
                // because holders are recycled, and INVISIBLE keeps the badge's space so every
                // cell has the same layout.
                if (position == mDataList.size - 1) {
                    holder.findViewById<ImageView>(R.id.recommend).visibility = View.VISIBLE
                } else {
                    holder.findViewById<ImageView>(R.id.recommend).visibility = View.INVISIBLE
                }
                holder.setText(R.id.projectName, mDataList[position].productTypeName)
                // The listener reads mDataList with the position captured at bind time, when the
                // cell is tapped.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Opens the appointment screen by its class-name string through
                        // RouterActivityHelper, passing the tapped item's productTypeId.
                        RouterActivityHelper.newBuilder()
                            .putExtra(
                                "productTypeId",
                                mDataList[position].productTypeId
                            )
                            .startActivity(
                                activity,
                                "com.norvarix.palm.appointment.module.AppointmentByProjectActivity"
                            )
                    }
                })
            }
        }

        requireView().findViewById<RecyclerView>(R.id.productRecyclerView).adapter = mProductAdapter

    }


    /**
     * Sets up the brand list as a single horizontal row with nested scrolling off, backed by
     * mBrandList.
     */
    private fun initBrandAdapter() {
        requireView().findViewById<RecyclerView>(R.id.brandRecyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.brandRecyclerView).isNestedScrollingEnabled =
            false
        mBrandAdapter =
            object : RecyclerViewAdapter<HomeData.DataBean.BrandListBean>(
                mBrandList,
                R.layout.home_rv_brand_item
            ) {
                override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                    // MultiTransformation applies its steps in order: CenterCrop first, then 8dp
                    // RoundedCorners on the cropped bitmap, so the corners are rounded on the
                    // final shape.
                    GlideApp.with(this@HomeFragment)
                        .load(mDataList[position].brandIcon)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(CommonUtil.dp2px(activity, 8))
                            )
                        )
                        .into(holder.findViewById<ImageView>(R.id.brandIcon))


                    // A tapped brand opens BrandDetailNewActivity with that item's brandId.
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            startActivity(BrandDetailNewActivity::class.java)
                                .putExtra("brandId", mDataList[position].brandId)
                                .start()
                        }
                    })
                }
            }

        requireView().findViewById<RecyclerView>(R.id.brandRecyclerView).adapter = mBrandAdapter
    }

    /**
     * Configures the refresh layout's load-more and refresh callbacks and the two-column works
     * feed, which shares mWorksList with WorksAdapter.
     */
    private fun initWorkAdapter() {
        requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
            .setDefaultRefreshHeaderFooter(activity)
        requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(
            object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The next page is requested without raising the page number; onCall and
                    // onStatus0 set it once the page arrives, so a failed load-more asks for the
                    // same page again.
                    getHomeWork(mWorkType, mCurrentPage + 1)
                }

            })
        requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                // A pull-to-refresh clears mAllow so that the reloaded home data does not post the
                // popup event. It then reloads the home sections and restarts the works feed at
                // page 1 with the current sort.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mAllow = false
                    getHomeData()
                    mCurrentPage = 1
                    getHomeWork(mWorkType, mCurrentPage)
                }

            })

        // Two vertical columns in a staggered grid, so cells of different heights pack without
        // gaps.
        requireView().findViewById<RecyclerView>(R.id.workRecyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.workRecyclerView).isNestedScrollingEnabled =
            false
        mWorksAdapter =
            WorksAdapter(
                this@HomeFragment,
                mWorksList
            )
        mWorksAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            // Because the adapter and the fragment share mWorksList, the clicked position indexes
            // the fragment's list directly to get the showId.
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                // Starts the show-detail screen by class-name string, passing the clicked work's
                // showId.
                RouterActivityHelper.newBuilder()
                    .putExtra("showId", mWorksList[position].showId)
                    .startActivity(
                        activity,
                        "com.norvarix.palm.discover.module." + "DiscoverShowDetailActivity"
                    )
            }
        })
        requireView().findViewById<RecyclerView>(R.id.workRecyclerView).adapter = mWorksAdapter
    }

    /**
     * Resumes Glide loads that onPause or onHiddenChanged paused for this fragment.
     */
    override fun onResume() {
        super.onResume()
        GlideApp.with(this).resumeRequests()
    }

    /**
     * Called when a fragment transaction hides or shows this fragment without pausing it, so image
     * loading is paused while it is hidden and resumed when it is shown again.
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
    }



    /**
     * Requests one page of works for the given sort and the user's selected city, sending null
     * when selectCityCode is empty. The callbacks set mCurrentPage to the requested page only when
     * a response arrives, and they merge the results into mWorksList.
     */
    private fun getHomeWork(
        workType: Int,
        page: Int
    ) {
        val cityCode = if (TextUtils.isEmpty(user.selectCityCode)) null else user.selectCityCode
        RetrofitManageHelp
            .getAPI(ServiceAPI::class.java)
            .getHomeWork(
                workType,
                page,
                cityCode
            )
            .compose(Transformer<WorkBrief>().iOMainNoProgress<WorkBrief>(this))
            .subscribe(object :
                AbstractCommonObserver<WorkBrief>(
                    activity,
                    requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout),
                    false
                ) {

                // Page 1 replaces the list, or clears it when the response is empty. A later page
                // builds newList as the old items followed by the new ones and diffs it against
                // the untouched mWorksList. It dispatches the diff and only then appends to
                // mWorksList. Example: with 20 items and a page of 10, the diff reports 10
                // insertions at positions 20 to 29, and mWorksList then holds 30.
                override fun onCall(data: WorkBrief) {
                    mCurrentPage = page
                    // An empty response on a page after the first changes nothing in the list;
                    // only mCurrentPage moves to that page.
                    if (CommonUtil.isEmpty(data.data)) {
                        if (mCurrentPage == 1) {
                            mWorksList.clear()
                            mWorksAdapter.update(mWorksList)
                        }
                    } else {
                        if (mCurrentPage == 1) {
                            mWorksList.clear()
                            mWorksList.addAll(data.data)
                            mWorksAdapter.update(mWorksList)
                        } else {
                            val newList = arrayListOf<WorkBrief.DataBean>()
                            newList.addAll(mWorksList)
                            newList.addAll(data.data)
                            val diffResult =
                                DiffUtil.calculateDiff(WorksDiffCallBack(mWorksList, newList), true)
                            diffResult.dispatchUpdatesTo(mWorksAdapter)
                            mWorksList.addAll(data.data)
                        }
                    }
                }

                // For this response path: beyond page 1 it shows a no-more toast when works are
                // already listed, or a no-related-data toast when the list is empty. On page 1 it
                // clears the feed. super.onStatus0 runs before this handling.
                override fun onStatus0(msg: String?) {
                    super.onStatus0(msg)
                    mCurrentPage = page
                    if (mCurrentPage != 1) {
                        if (!CommonUtil.isEmpty(mWorksList)) {
                            showToast(getString(R.string.no_more))
                        } else {
                            showToast(getString(R.string.no_related_data))
                        }
                    } else {
                        mWorksList.clear()
                        mWorksAdapter.update(mWorksList)
                    }
                }
            })
    }


    override fun getLayoutResID(): Int {
        return R.layout.home_fragment_new
    }

    /**
     * Renders the home sections from the JSON that getHomeData stores under "homeData". It does
     * nothing when the cache is empty or the JSON does not parse into HomeData.DataBean.
     */
    private fun initData() {
        val home = DiskLruCacheUtil.getData("homeData")
        if (!TextUtils.isEmpty(home)) {
            val homeData = ParseUtil.convertJson(home, HomeData.DataBean::class.java)
            if (homeData != null) {
                setHomeData(homeData)
            }
        }
    }

    /**
     * The city label opens SwitchMapActivity for result 1026, passing the currently shown name.
     * Scan and buy-order both open PayBillActivity, but only when checkGoLogin returns true. Each
     * sort button switches mWorkType and reloads the feed from page 1.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.currentCity -> startActivity(SwitchMapActivity::class.java)
                .putExtra(
                    "locationName",
                    requireView().findViewById<TextView>(R.id.currentCity).text.toString()
                )
                .startForResult(1026)
            R.id.buyOrder, R.id.scan -> {
                if (!checkGoLogin()) {
                    return
                }
                startActivity(PayBillActivity::class.java).start()
            }

            R.id.newestWork -> {
                // Both buttons are set explicitly, so exactly one of them stays checked after each
                // tap.
                requireView().findViewById<RadioButton>(R.id.newestWork).isChecked = true
                requireView().findViewById<RadioButton>(R.id.hottest).isChecked = false
                mWorkType = 0
                mCurrentPage = 1
                getHomeWork(mWorkType, mCurrentPage)
            }
            R.id.hottest -> {
                requireView().findViewById<RadioButton>(R.id.newestWork).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hottest).isChecked = true
                mWorkType = 1
                mCurrentPage = 1
                getHomeWork(mWorkType, mCurrentPage)
            }

        }
    }

    /**
     * Only a RESULT_OK reply to request 1026 from the city picker is handled. It re-enables the
     * popup, shows the returned city name when one is present, and reloads the home data and page
     * 1 of the works feed.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && 1026 == requestCode) {
            mAllow = true
            var locationName: String? = null
            if (null != data) {
                locationName = data.getStringExtra("locationName")
            }
            // A missing Intent or an empty name leaves the label unchanged, but the data is still
            // reloaded.
            if (!TextUtils.isEmpty(locationName)) {
                requireView().findViewById<TextView>(R.id.currentCity).text =
                    formatCityName(locationName!!)
            }
            getHomeData()
            mCurrentPage = 1
            getHomeWork(mWorkType, mCurrentPage)
        }
    }

    /**
     * Handles only LocationSuccess events whose tag equals this class's name, so events meant for
     * other subscribers are ignored. On success it shows the user's location name, reloads the
     * home data and the first works page, and fetches the city code; a failed location does
     * nothing.
     */
    @Subscribe
    fun onEvent(locationSuccess: LocationSuccess) {
        if (locationSuccess.tag == javaClass.name) {
            if (locationSuccess.isSuccess) {
                val user_location_name = user.user_location_name
                if (!TextUtils.isEmpty(user_location_name)) {
                    requireView().findViewById<TextView>(R.id.currentCity).text =
                        formatCityName(user_location_name)
                }
                getHomeData()
                mCurrentPage = 1
                getHomeWork(mWorkType, mCurrentPage)
                getCityCode()
            }
        }
    }


    /**
     * Drops exactly one trailing "市" character, e.g. "A市" becomes "A"; names without that suffix
     * are returned unchanged.
     */
    private fun formatCityName(cityName: String): String {
        var cityName = cityName
        if (cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length - 1)
        }
        return cityName
    }

    /**
     * Looks up the code for user.cityCode. A normal response marks the city as open and stores the
     * returned code, while the status-0 path marks the city as not open before the base handling
     * runs.
     */
    private fun getCityCode() {
        RetrofitManageHelp.getAPI(
            ServiceAPI::class.java
        )
            .getCityCode(
                ConstantAPI.GET_CITY_CODE,
                user.cityCode
            ).compose(Transformer<CityCodeResult>().iOMainNoProgress<CityCodeResult>(this))
            .subscribe(object : AbstractCommonObserver<CityCodeResult>(activity, false) {
                override fun onCall(data: CityCodeResult) {
                    //开通
                    user.setIsOpenCity(true)
                    user.setCityCode_HTTP(data.data)
                }

                override fun onStatus0(message: String) {
                    user.setIsOpenCity(false)
                    super.onStatus0(message)
                }
            })

    }

    /**
     * Fetches the home sections for the selected city, sending null when selectCityCode is empty.
     * A response with null data leaves the cache and the screen untouched.
     */
    private fun getHomeData() {
        val cityCode = if (TextUtils.isEmpty(user.selectCityCode)) null else user.selectCityCode
        RetrofitManageHelp.getAPI(
            ServiceAPI::class.java
        )
            .getHomeData(cityCode)
            .compose(Transformer<HomeData>().iOMainNoProgress<HomeData>(this))
            .subscribe(object : AbstractCommonObserver<HomeData>(activity) {
                override fun onCall(data: HomeData) {
                    //保存到本地并刷新界面
                    if (data.data != null) {
                        // Saving and rendering happen before the mAllow check, so a
                        // pull-to-refresh still updates both the cache and the screen; only the
                        // popup is suppressed.
                        DiskLruCacheUtil.save("homeData", ParseUtil.objectToJson(data.data))
                        setHomeData(data.data)
                        if (!mAllow) {
                            return
                        }
                        // The popup event is posted only when popupMarket is present and isShow
                        // equals 1; it carries the promotion's media URL.
                        if (data.data.popupMarket != null) {
                            if (data.data.popupMarket.isShow == 1) {
                                EventBusUtil.getDefault()
                                    .post(
                                        PopMarketEvent(
                                            data.data.popupMarket.promotionContentMediaUrl
                                        )
                                    )
                            }
                        }

                    }
                }
            })
    }

    /**
     * Renders every home section from one DataBean and may run twice in a row, first from the
     * cache and then from the network. Empty product, brand, headline, single-market and
     * double-market data hide or empty those sections. An empty banner list leaves the banner
     * exactly as it was.
     */
    private fun setHomeData(homeData: HomeData.DataBean) {
        val bannerData = homeData.bannerMarket
        if (!CommonUtil.isEmpty(bannerData)) {
            val layoutParams = requireView().findViewById<CardView>(R.id.bannerLayout).layoutParams
            layoutParams.width = mContentWidth
            // Banner height is the width divided by 2.46, truncated; e.g. a width of 990 gives
            // 402.
            val height = (layoutParams.width / 2.46).toInt()
            layoutParams.height = height
            requireView().findViewById<CardView>(R.id.bannerLayout).layoutParams = layoutParams
            // Old indicator dots are removed first, so a second render does not stack a new set of
            // dots onto the previous ones.
            requireView().findViewById<LinearLayout>(R.id.indicator).removeAllViews()
            val bannerList = arrayListOf<String>()
            val indicatorList = arrayListOf<ImageView>()
            for (i in bannerData.indices) {
                val bannerDataBean = bannerData[i]
                bannerList.add(bannerDataBean.promotionContentIcon)
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val imageLayoutParams =
                    LinearLayout.LayoutParams(CommonUtil.dp2px(activity, 12), CommonUtil.dp2px(activity, 4))
                imageLayoutParams.leftMargin = CommonUtil.dp2px(activity, 4)
                imageLayoutParams.rightMargin = CommonUtil.dp2px(activity, 4)
                // The first dot starts with the selected image to match the banner opening on its
                // first page; all the others start unselected.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.rect_white_bg)
                } else {
                    imageView.setImageResource(R.drawable.rect_flesh_bg)
                }
                indicatorList.add(imageView)
                requireView().findViewById<LinearLayout>(R.id.indicator).addView(
                    imageView,
                    imageLayoutParams
                )
            }
            // A single banner hides the indicator row, since there is only one page to show.
            if (indicatorList.size == 1) {
                requireView().findViewById<LinearLayout>(R.id.indicator).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.indicator).visibility = View.VISIBLE
            }
            // Loads the banner URLs through MyGlideImageLoader and advances every 5000 ms. The
            // click listener indexes the bannerData list captured by this call.
            requireView().findViewById<Banner>(R.id.banner).setImages(bannerList)
                .setBannerStyle(0).setImageLoader(MyGlideImageLoader())
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        // Each banner tap is reported through StatService under the "homeBanner"
                        // event id before the promotion opens in WebViewActivity.
                        StatService.onEvent(activity, "homeBanner", "首页Banner点击")
                        startActivity(WebViewActivity::class.java)
                            .putExtra(
                                "promotionId",
                                bannerData[position].promotionContentId
                            )
                            .putExtra(
                                "url",
                                bannerData[position].promotionContentMediaUrl
                            )
                            .putExtra(
                                "name",
                                bannerData[position].title
                            )
                            .putExtra(
                                "memo",
                                bannerData[position].promotionShareUrl
                            )
                            .putExtra(
                                "shareUrl",
                                bannerData[position].promotionShareUrl
                            )
                            .start()

                    }

                }).setDelayTime(5000).start()
            requireView().findViewById<Banner>(R.id.banner).setOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Adding the list size before taking the remainder keeps the index in range
                    // and wraps negative positions. With 3 banners, position 4 maps to dot 1 and
                    // position -1 maps to dot 2. It also keeps a lastPosition left over from a
                    // longer earlier list within the current bounds.
                    indicatorList[(lastPosition + bannerList.size) % bannerList.size].setImageResource(R.drawable.rect_flesh_bg)
                    indicatorList[(position + bannerList.size) % bannerList.size].setImageResource(R.drawable.rect_white_bg)
                    lastPosition = position
                }
            })
        }

        // The product list is cleared first, so null or empty data leaves an empty grid instead of
        // stale entries.
        val productType = homeData.productType
        mProductTypeList.clear()
        if (!CommonUtil.isEmpty(productType)) {
            mProductTypeList.addAll(productType)
        }
        mProductAdapter.update(mProductTypeList)
        // The single-market image is decoded at the content width and a height of width / 3.19,
        // e.g. 990 by 310. Tapping it opens the promotion in WebViewActivity, with its title
        // passed as both name and memo.
        if (homeData.singleMarket != null) {
            requireView().findViewById<ImageView>(R.id.singleMarket).visibility = View.VISIBLE
            GlideApp.with(this@HomeFragment)
                .load(homeData.singleMarket.promotionContentIcon)
                .override(mContentWidth, (mContentWidth / 3.19).toInt())
                .into(requireView().findViewById<ImageView>(R.id.singleMarket))
            requireView().findViewById<ImageView>(R.id.singleMarket)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        startActivity(WebViewActivity::class.java)
                            .putExtra(
                                "promotionId",
                                homeData.singleMarket.promotionContentId
                            )
                            .putExtra(
                                "url",
                                homeData.singleMarket.promotionContentMediaUrl
                            )
                            .putExtra(
                                "name",
                                homeData.singleMarket.title
                            )
                            .putExtra(
                                "memo",
                                homeData.singleMarket.title
                            )
                            .putExtra(
                                "shareUrl",
                                homeData.singleMarket.promotionShareUrl
                            )
                            .start()
                    }
                }
                )

        } else {
            requireView().findViewById<ImageView>(R.id.singleMarket).visibility = View.GONE
        }
        if (!CommonUtil.isEmpty(homeData.headLine)) {
            requireView().findViewById<ImageView>(R.id.topHead).visibility = View.VISIBLE
            requireView().findViewById<CustAdvertSwitcher>(R.id.topContent).visibility =
                View.VISIBLE
            // Headlines are shown two per switcher item
            val topContentList = arrayListOf<TopContent>()
            // Walks the headlines two at a time; an odd final headline is paired with an empty
            // name and a showId of 0. Example: 5 headlines visit indices 0, 2 and 4 and produce 3
            // items, the last of which has its second half empty.
            val step = 2
            val first = 0
            val last = homeData.headLine.size - 1
            for (i in first..last step step) {
                if (homeData.headLine.size <= i + 1) {
                    topContentList.add(
                        TopContent(
                            homeData.headLine[i].showName,
                            homeData.headLine[i].showId,
                            "",
                            0
                        )
                    )
                } else {
                    topContentList.add(
                        TopContent(
                            homeData.headLine[i].showName,
                            homeData.headLine[i].showId,
                            homeData.headLine[i + 1].showName,
                            homeData.headLine[i + 1].showId
                        )
                    )
                }
            }
            requireView().findViewById<CustAdvertSwitcher>(R.id.topContent)
                .setAdapter(TopAdapter(activity, topContentList))
            // One item is shown without sliding, and more than one starts the rotation through
            // refresh().
            if (topContentList.size == 1) {
                requireView().findViewById<CustAdvertSwitcher>(R.id.topContent).showTextNoSlip()
            } else {
                requireView().findViewById<CustAdvertSwitcher>(R.id.topContent).refresh()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.topHead).visibility = View.GONE
            requireView().findViewById<CustAdvertSwitcher>(R.id.topContent).visibility = View.GONE
        }
        if (!CommonUtil.isEmpty(homeData.doubleMarket)) {
            // Each double-market image gets half of the content width left after a 10dp gap, with
            // height width / 1.56. For example, (990 - 30) / 2 = 480 wide and 307 high.
            val doubleMarketWidth =
                (mContentWidth - CommonUtil.dp2px(activity, 10)) / 2
            if (homeData.doubleMarket.size > 0) {
                requireView().findViewById<ImageView>(R.id.doubleMarket1).visibility = View.VISIBLE
                GlideApp.with(this@HomeFragment)
                    .load(homeData.doubleMarket[0].promotionContentIcon)
                    .override(doubleMarketWidth, (doubleMarketWidth / 1.56).toInt())
                    .into(requireView().findViewById<ImageView>(R.id.doubleMarket1))
                requireView().findViewById<ImageView>(R.id.doubleMarket1)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            startActivity(
                                WebViewActivity::class.java
                            )
                                .putExtra(
                                    "promotionId",
                                    homeData.doubleMarket[0].promotionContentId
                                )
                                .putExtra(
                                    "url",
                                    homeData.doubleMarket[0].promotionContentMediaUrl
                                )
                                .putExtra(
                                    "name",
                                    homeData.doubleMarket[0].title
                                )
                                .putExtra(
                                    "memo",
                                    homeData.doubleMarket[0].title
                                )
                                .putExtra(
                                    "shareUrl",
                                    homeData.doubleMarket[0].promotionShareUrl
                                )
                                .start()
                        }
                    }
                    )
            }
            // The second slot is filled only when at least two entries exist; the first slot uses
            // the same sizing and click behaviour for entry 0.
            if (homeData.doubleMarket.size > 1) {
                requireView().findViewById<ImageView>(R.id.doubleMarket2).visibility = View.VISIBLE
                GlideApp.with(this@HomeFragment)
                    .load(homeData.doubleMarket[1].promotionContentIcon)
                    .override(doubleMarketWidth, (doubleMarketWidth / 1.56).toInt())
                    .into(requireView().findViewById<ImageView>(R.id.doubleMarket2))
                requireView().findViewById<ImageView>(R.id.doubleMarket2)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            startActivity(
                                WebViewActivity::class.java
                            )
                                .putExtra(
                                    "promotionId",
                                    homeData.doubleMarket[1].promotionContentId
                                )
                                .putExtra(
                                    "url",
                                    homeData.doubleMarket[1].promotionContentMediaUrl
                                )
                                .putExtra(
                                    "name",
                                    homeData.doubleMarket[1].title
                                )
                                .putExtra(
                                    "memo",
                                    homeData.doubleMarket[1].title
                                )
                                .putExtra(
                                    "shareUrl",
                                    homeData.doubleMarket[1].promotionShareUrl
                                )
                                .start()
                        }
                    }
                    )
            }

        } else {
            requireView().findViewById<ImageView>(R.id.doubleMarket1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.doubleMarket2).visibility = View.GONE
        }
        // The brand strip is rebuilt the same way as the product grid: it is cleared, refilled
        // when the list is non-empty, and then pushed to its adapter.
        mBrandList.clear()
        if (!CommonUtil.isEmpty(homeData.brandList)) {
            mBrandList.addAll(homeData.brandList)
        }
        mBrandAdapter.update(mBrandList)
    }

    /**
     * Stops the headline switcher only if the fragment still has a view, using a safe call so a
     * missing view does not throw. It then unregisters from EventBus, matching the registration in
     * afterInstanceView.
     */
    override fun onDestroy() {
        view?.findViewById<CustAdvertSwitcher>(R.id.topContent)?.stop()
        EventBusUtil.getDefault().unregister(this)
        super.onDestroy()
    }
}
