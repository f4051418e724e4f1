/*
 * Drives a screen that lists bookable projects for the chosen city and product type, with sort,
 * area, brand, top-strip and side-drawer filters. On start it builds the paged list, asks the
 * server once for the available filter options and fills the popup data lists, the top brand strip
 * and the drawer from that reply. The selection fields are public so the filter listeners, which
 * are given this activity, can reach them. Every list load goes through getProject, which reads
 * all current selections into one QueryProject. Any change of search or drawer filters restarts
 * paging at page one through resetGetProject.
 */
package com.belvelio.appointment.project

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelio.appointment.BrandFilterDialog
import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseActivity
import com.belvelio.appointment.model.Project
import com.belvelio.appointment.model.PropertyType
import com.belvelio.appointment.model.QueryProject
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.belvelio.appointment.store.StoreDetailActivity
import com.belvelio.appointment.util.AppointmentUtil
import com.belvelio.model.CloseEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.StatusBarColorUtil
import com.elvelio.commonlibrary.util.StatusBarUtil
import com.elvelio.commonlibrary.view.PopWindow2
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout
import com.elvelio.networklibrary.Transformer

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe

class AppointmentByProjectActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shows mProjectList; lateinit, so initAdapter must run before resetGetProject or any refresh.
     */
    lateinit var mProjectRecyclerViewAdapter: ProjectAdapter
    /**
     * Sort value sent as syntheticallySearch; within this class it is only read, when getProject
     * builds the query.
     */
    @JvmField
    var mSelectSort: String? = null
    /**
     * Backing list shared with the adapter; the click handlers index into it by adapter position,
     * so it must stay in step with what is shown.
     */
    val mProjectList = ArrayList<Project.DataBean.ListBean>()
    /**
     * Top-strip conditions sent unchanged as topScreenCondtion; only read here.
     */
    @JvmField
    var mTopScreenCondtions: ArrayList<QueryProject.TopScreenCondtionBean>? = null
    /**
     * Drawer conditions in request form, rebuilt from mFilterMap on confirm and cleared on reset.
     */
    private var mRightScreenCondtions: ArrayList<QueryProject.ScreenCondtionsCondtionBean>? = null

    /**
     * Search text sent with the query; null when the box is empty, so no search value is set.
     */
    private var mSearchText: String? = null
    var mSynthesizeDialog: PopWindow2? = null
    var mAreaDialog: PopWindow2? = null
    var mBrandDialog: BrandFilterDialog? = null
    /**
     * Popup rows for sorting; the first server entry is added as selected.
     */
    val mSynthesizeDatas = ArrayList<PopWindow2.Data>()
    /**
     * Area popup groups: the distance group first when present, then the district group.
     */
    val mAreaDatas = ArrayList<PopWindow2.Data>()
    /**
     * Brand dialog rows, all added unselected.
     */
    val mBrandDatas = ArrayList<BrandFilterDialog.Data>()

    /**
     * District id string sent as districtIds; only read here.
     */
    @JvmField
    var mSelectArea: String? = null

    /**
     * Brand id string sent as brandIds; only read here.
     */
    @JvmField
    var mSelectBrand: String? = null

    /**
     * Selected distance; getProject sends it only when its integer part is above zero.
     */
    @JvmField
    var mSelectDistance: Double? = null
    // Whether the first group in mAreaDatas holds distances.
    var mHasDistanceGroup = false

    @JvmField
    var mSelectLeft = 0

    @JvmField
    var mSelectRight = 0

    @JvmField
    var mSelectTopPosition = 0

    /**
     * Page last requested; onRefresh sets it to 1 and onLoadMore increments it before fetching.
     */
    private var mCurrentPage = 1
    /**
     * Drawer selections keyed by propertyFileName, each a list of value strings; confirm writes
     * range entries here and turns the whole map into mRightScreenCondtions.
     */
    @JvmField
    var mFilterMap = ArrayMap<String, MutableList<String>>()
    private var mFilterAdapter: RecyclerViewAdapter<StoreProductFilterCondition.DataBean.ScreenCondtionListBean>? = null

    private var mProductTypeId = 0
    /**
     * Drawer condition beans from the server; reset and confirm edit their values in place, and
     * mFilterAdapter shows this same list.
     */
    private var mRightFilterList: ArrayList<StoreProductFilterCondition.DataBean.ScreenCondtionListBean>? = null

    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_by_project
    }

    /**
     * Wires the screen in a fixed order: the adapter and refresh listener are set up before
     * autoRefresh starts the first load. The filter request is asynchronous, so the list may load
     * before the filter options arrive.
     */
    override fun afterInstanceView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // Paired with unregister in onDestroy so CloseEvent can reach onEvent only while the
        // activity exists.
        EventBusUtil.getDefault().register(this)

        findViewById<Button>(R.id.confirm).setOnClickListener(this)
        findViewById<Button>(R.id.reset).setOnClickListener(this)

        // Defaults to 0 when the extra is missing; sent in both the filter request and every list
        // query.
        mProductTypeId = intent.getIntExtra("productTypeId", 0)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarColorUtil.setStatusBarDarkIcon(this, true)
        val layoutParams = findViewById<ConstraintLayout>(R.id.rightMenu).layoutParams

        // Drawer takes four fifths of screen width, with the division done first on integers: 1080
        // px gives 1080 / 5 * 4 = 864.
        layoutParams.width = CommonUtil.getScreenMetrics(this).widthPixels / 5 * 4
        findViewById<ConstraintLayout>(R.id.rightMenu).layoutParams = layoutParams

        initAdapter()
        getFilterCondition()
        filter()
        searchLayout()
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Hooks the four filter check boxes and gives each the same up/down arrow drawable on the
     * right.
     */
    private fun filter() {
        findViewById<CheckBox>(R.id.synthesizeView).setOnCheckedChangeListener(SynthesizeCheckListener(this))
        findViewById<CheckBox>(R.id.areaView).setOnCheckedChangeListener(AreaCheckListener(this))
        findViewById<CheckBox>(R.id.brandView).setOnCheckedChangeListener(BrandCheckListener(this))
        // The filter box acts as a button: checking it opens the drawer and unchecks it again so
        // the next tap fires; the unchecking call reaches this listener with false and does
        // nothing.
        findViewById<CheckBox>(R.id.filterView).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.RIGHT)
                findViewById<CheckBox>(R.id.filterView).isChecked = false
            }
        }
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            //关闭抽屉时
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Hides the soft keyboard whenever the drawer closes, by confirm or by a swipe.
                CommonUtil.hideInputKeyBoard(this@AppointmentByProjectActivity)
            }
        })
        // Each box gets its own getDrawable result, so bounds and state are not shared between
        // them; the top of 2 moves the arrow down 2 px, and setCompoundDrawables needs these
        // bounds set first.
        val drawableRight = findViewById<CheckBox>(R.id.synthesizeView).resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        drawableRight.setBounds(0, 2, drawableRight.minimumWidth, drawableRight.minimumHeight)
        findViewById<CheckBox>(R.id.synthesizeView).setCompoundDrawables(null, null, drawableRight, null)

        val drawableRight2 = findViewById<CheckBox>(R.id.synthesizeView).resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        drawableRight2.setBounds(0, 2, drawableRight2.minimumWidth, drawableRight2.minimumHeight)
        findViewById<CheckBox>(R.id.areaView).setCompoundDrawables(null, null, drawableRight2, null)

        val drawableRight3 = findViewById<CheckBox>(R.id.synthesizeView).resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        drawableRight3.setBounds(0, 2, drawableRight3.minimumWidth, drawableRight3.minimumHeight)
        findViewById<CheckBox>(R.id.brandView).setCompoundDrawables(null, null, drawableRight3, null)

        val drawableRight4 = findViewById<CheckBox>(R.id.synthesizeView).resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        drawableRight4.setBounds(0, 2, drawableRight4.minimumWidth, drawableRight4.minimumHeight)
        findViewById<CheckBox>(R.id.filterView).setCompoundDrawables(null, null, drawableRight4, null)
    }

    //搜索布局
    private fun searchLayout() {
        findViewById<EditText>(R.id.search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Runs a search on the keyboard send action or on an Enter key event; the null
                // check covers editor actions that come without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Hides the mask, stores the text and restarts paging so page one is loaded
                    // with the new search.
                    findViewById<View>(R.id.shape).visibility = View.GONE
                    mSearchText = findViewById<EditText>(R.id.search).text.toString()
                    resetGetProject()
                    CommonUtil.hideInputKeyBoard(this@AppointmentByProjectActivity, findViewById(R.id.search))
                    return true
                }
                return false
            }
        })
        // Each touch makes the box focusable again and shows the mask; returning false lets the
        // EditText handle the touch itself, so it takes focus and shows the cursor.
        findViewById<EditText>(R.id.search).setOnTouchListener { v, event ->
            findViewById<EditText>(R.id.search).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.search).isFocusable = true
            findViewById<View>(R.id.shape).visibility = View.VISIBLE
            false
        }
        //点击遮罩：收起键盘，搜索框不再获取焦点
        findViewById<View>(R.id.shape).setOnClickListener {
            CommonUtil.hideInputKeyBoard(this@AppointmentByProjectActivity, findViewById(R.id.search))
            findViewById<View>(R.id.shape).visibility = View.GONE
            findViewById<EditText>(R.id.search).isFocusableInTouchMode = false
            findViewById<EditText>(R.id.search).isFocusable = false
        }
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Keeps mSearchText in step with the box, blank as null; typing alone does not reload,
            // the new text is only used by the next load.
            override fun afterTextChanged(s: Editable?) {
                val search = findViewById<EditText>(R.id.search).text.toString()
                if (TextUtils.isEmpty(search)) {
                    mSearchText = null
                } else {
                    mSearchText = search
                }
            }
        })
    }

    /**
     * Clears the shown list at once, then autoRefresh fires onRefresh, which loads page one.
     */
    fun resetGetProject() {
        mProjectList.clear()
        mProjectRecyclerViewAdapter.update(mProjectList)
        mCurrentPage = 1
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    //获取筛选条件
    fun getFilterCondition() {
        if (TextUtils.isEmpty(user.selectCityCode)) {
            showToast(getString(R.string.appointment_location))
            return
        }
        val api = RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
        api.getStoreFilterCondition("areas/selectProductBookScreenCondtions", user.selectCityCode, mProductTypeId)
            .compose(Transformer<StoreProductFilterCondition>().iOMainNoProgress(this))
            .subscribe(object : AbstractCommonObserver<StoreProductFilterCondition>(this) {
                // A reply without data changes nothing; otherwise the three popup lists are
                // cleared before refilling, so a repeat call does not duplicate rows.
                override fun onCall(projectFilterCondition: StoreProductFilterCondition) {
                    val projectFilterCondtionData = projectFilterCondition.data
                    projectFilterCondtionData?.let {
                        mSynthesizeDatas.clear()
                        mAreaDatas.clear()
                        mBrandDatas.clear()
                        mHasDistanceGroup = !CommonUtil.isEmpty(projectFilterCondtionData.distanceList)
                        //综合中的：综合排序
                        if (!CommonUtil.isEmpty(projectFilterCondtionData.syntheticallySortList)) {
                            // Index 0 is the selected default sort, e.g. for [price, distance]
                            // only price starts selected.
                            for (i in 0 until projectFilterCondtionData.syntheticallySortList!!.size) {
                                if (i == 0) {
                                    mSynthesizeDatas.add(PopWindow2.Data(projectFilterCondtionData.syntheticallySortList?.get(i)?.sortName, projectFilterCondtionData.syntheticallySortList?.get(i)?.sortValue
                                            , true))
                                } else {
                                    mSynthesizeDatas.add(PopWindow2.Data(projectFilterCondtionData.syntheticallySortList?.get(i)?.sortName, projectFilterCondtionData.syntheticallySortList?.get(i)?.sortValue
                                            , false))
                                }

                            }
                        }

                        //区域中的：附近
                        if (!CommonUtil.isEmpty(projectFilterCondtionData.distanceList)) {
                            // Distance rows keep their value as a string through toString, and the
                            // group is added before the district group, which keeps it at index 0.
                            val distanceGroup = PopWindow2.Data(getString(R.string.appointment_near))
                            distanceGroup.stringList = java.util.ArrayList()
                            projectFilterCondtionData.distanceList!!.forEach {
                                distanceGroup.stringList.add(PopWindow2.Data.Right(it.distanceName, it.distanceValue.toString()))
                            }
                            mAreaDatas.add(distanceGroup)

                        }

                        //区域中的：区域
                        if (!CommonUtil.isEmpty(projectFilterCondtionData.districtList)) {
                            val districtGroup = PopWindow2.Data(getString(R.string.appointment_area))
                            districtGroup.stringList = java.util.ArrayList()
                            projectFilterCondtionData.districtList!!.forEach {
                                districtGroup.stringList.add(PopWindow2.Data.Right(it.areaName, it.areaId.toString()))
                            }
                            mAreaDatas.add(districtGroup)

                        }

                        //品牌
                        if (!CommonUtil.isEmpty(projectFilterCondtionData.brankList)) {
                            projectFilterCondtionData.brankList!!.forEach {
                                mBrandDatas.add(BrandFilterDialog.Data(it.brandName, it.brandId.toString(), false))
                            }
                        }

                        //顶部品牌数据
                        if (projectFilterCondtionData.topScreen != null) {
                            // A non-empty value list is required here, which keeps productBrand
                            // from dividing by zero.
                            if (!CommonUtil.isEmpty(projectFilterCondtionData.topScreen.screenValueList)) {
                                productBrand(projectFilterCondtionData.topScreen.propertyFileName, projectFilterCondtionData.topScreen.screenValueList)
                            }
                        }

                        //侧滑布局
                        if (!CommonUtil.isEmpty(projectFilterCondtionData.screenCondtionList)) {
                            findViewById<LinearLayout>(R.id.filterLayout).visibility = View.VISIBLE
                            mRightFilterList = projectFilterCondtionData.screenCondtionList
                            initRightFilter()
                        } else {
                            findViewById<LinearLayout>(R.id.filterLayout).visibility = View.GONE
                            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        }
                    }
                }
            })

    }

    /**
     * 品牌
     */
    private fun productBrand(propertyFileName: String?, screenValueList: MutableList<StoreProductFilterCondition.DataBean.TopScreenBean.ScreenValueListBean>?) {
        // Width travels in an IntRef holder handed to the adapter, not as a plain int.
        val itemWidth = Ref.IntRef()
        itemWidth.element = CommonUtil.dp2px(this@AppointmentByProjectActivity, 130)
        if (screenValueList!!.size <= 3) {
            // Falls back to 1080 px when screen metrics are null.
            val screenWidth = if (CommonUtil.getScreenMetrics(this@AppointmentByProjectActivity.applicationContext) == null) {
                1080
            } else {
                CommonUtil.getScreenMetrics(this@AppointmentByProjectActivity.applicationContext).widthPixels
            }
            itemWidth.element = (screenWidth - CommonUtil.dp2px(this@AppointmentByProjectActivity, 30)) / screenValueList.size
        }
        findViewById<RecyclerView>(R.id.brandRecyclerView).layoutManager = LinearLayoutManager(this@AppointmentByProjectActivity, RecyclerView.HORIZONTAL, false)
        // The value list is passed to the adapter in two argument positions.
        val brandAdapter: ProductBrandAdapter = object : ProductBrandAdapter(this@AppointmentByProjectActivity, itemWidth, screenValueList, propertyFileName, screenValueList, R.layout.appointment_item_project_product_brand) {}
        findViewById<RecyclerView>(R.id.brandRecyclerView).adapter = brandAdapter
    }

    /**
     * Builds one query from every current selection and requests a page of 10. The observer is
     * given the page number and the refresh layout.
     */
    private fun getProject(pageNum: Int) {
        val queryProject = QueryProject()
        queryProject.chooseCityCode = user.selectCityCode
        queryProject.productTypeId = mProductTypeId
        queryProject.search = mSearchText
        queryProject.brandIds = mSelectBrand
        // Integer part must be positive: 0.5 truncates to 0 and is not sent, 3.0 is.
        if (mSelectDistance != null && mSelectDistance!!.toInt() > 0) {
            queryProject.distance = mSelectDistance
        }

        queryProject.districtIds = mSelectArea
        queryProject.syntheticallySearch = mSelectSort
        queryProject.topScreenCondtion = mTopScreenCondtions
        queryProject.screenCondtionsCondtion = mRightScreenCondtions
        queryProject.currentPage = pageNum
        queryProject.pageSize = 10
        // Blank coordinates are sent as null instead of being parsed.
        queryProject.userLat = if (TextUtils.isEmpty(user.userLat)) null else CommonUtil.parseDouble(user.userLat)
        queryProject.userLng = if (TextUtils.isEmpty(user.userLng)) null else CommonUtil.parseDouble(user.userLng)
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java).getProjectByConditions(queryProject).compose(Transformer<Project>().iOMainNoProgress(this))
            .subscribe(ProjectObserver(this, pageNum, this, findViewById<MySmartRefreshLayout>(R.id.refreshLayout)))
    }

    /**
     * Drawer list over mRightFilterList, kept in mFilterAdapter so reset and confirm can redraw
     * it.
     */
    private fun initRightFilter() {
        findViewById<RecyclerView>(R.id.filterRecyclerView).layoutManager = LinearLayoutManager(this)
        mFilterAdapter = object : RightFilterAdapter(this@AppointmentByProjectActivity, mRightFilterList, R.layout.appointment_item_project_filter) {}
        findViewById<RecyclerView>(R.id.filterRecyclerView).adapter = mFilterAdapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Reset only clears state and redraws the drawer: it empties mFilterMap and
            // mRightScreenCondtions, blanks range values and unchecks other options. Nothing
            // reloads until confirm.
            R.id.reset -> {//重置
                mFilterMap.clear()
                if (mRightFilterList != null) {
                    mRightFilterList!!.forEach { bean ->
                        if (bean.propertyType == PropertyType.PROPERTY1.value) {//范围
                            if (!CommonUtil.isEmpty(bean.screenValueList)) {
                                for (x in bean.screenValueList) {
                                    x.value = ""
                                }
                            }
                        } else {
                            if (!CommonUtil.isEmpty(bean.screenValueList)) {
                                for (x in bean.screenValueList) {
                                    x.isCheck = false
                                }
                            }
                        }
                    }
                    mRightScreenCondtions?.clear()
                    mFilterAdapter?.update(mRightFilterList)
                }
            }
            R.id.confirm -> {//确定
                // Closes the drawer, then turns the range entries into "min,max" strings, saves
                // them in mFilterMap, rebuilds the request conditions and reloads from page one.
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.RIGHT)
                if (mRightFilterList != null) {
                    for (i in 0 until mRightFilterList!!.size) {
                        val bean = mRightFilterList!![i]
                        if (bean.propertyType == PropertyType.PROPERTY1.value) {//范围
                            // A range entry counts only with exactly two values, read as lower
                            // then upper.
                            if (!CommonUtil.isEmpty(bean.screenValueList) && bean.screenValueList.size == 2) {
                                val firstValue = bean.screenValueList[0].value
                                val lastValue = bean.screenValueList[1].value
                                var filter = ""
                                if (CommonUtil.isNumber(firstValue)) {
                                    if (CommonUtil.isNumber(lastValue)) {
                                        // Reversed numbers are swapped and the row redrawn: "500"
                                        // and "100" become "100,500".
                                        if (CommonUtil.parseInt(firstValue) > CommonUtil.parseInt(lastValue)) {
                                            bean.screenValueList[0].value = lastValue
                                            bean.screenValueList[1].value = firstValue
                                            filter = bean.screenValueList[0].value + "," + bean.screenValueList[1].value
                                            mFilterAdapter?.update(i)
                                        } else {
                                            filter = bean.screenValueList[0].value + "," + bean.screenValueList[1].value
                                        }
                                    } else {
                                        // Only the first value is a number: it moves to the second
                                        // field and the first becomes "0", so "200" and "" give
                                        // "0,200".
                                        bean.screenValueList[0].value = "0"
                                        bean.screenValueList[1].value = firstValue
                                        filter = bean.screenValueList[0].value + "," + bean.screenValueList[1].value
                                        mFilterAdapter?.update(i)
                                    }
                                } else {
                                    if (CommonUtil.isNumber(lastValue)) {
                                        // Only the second value is a number: the first becomes
                                        // "0", so "" and "300" give "0,300". With neither a
                                        // number, filter stays empty and mFilterMap keeps whatever
                                        // it already holds for this property.
                                        bean.screenValueList[0].value = "0"
                                        bean.screenValueList[1].value = lastValue
                                        filter = bean.screenValueList[0].value + "," + bean.screenValueList[1].value
                                        mFilterAdapter?.update(i)
                                    }
                                }

                                if (!TextUtils.isEmpty(filter)) {
                                    val arrayPrice: MutableList<String>? = mFilterMap[bean.propertyFileName] as ArrayList<String>?
                                    if (!CommonUtil.isEmpty(arrayPrice)) {
                                        // The stored range for this property is replaced, so
                                        // confirming a range repeatedly does not grow the list.
                                        arrayPrice!!.clear()
                                        arrayPrice.add(filter)
                                    } else {
                                        val list: MutableList<String> = mutableListOf()
                                        list.add(filter)
                                        mFilterMap[bean.propertyFileName] = list
                                    }
                                }
                            }
                        }
                    }
                }

                // With an empty map, mRightScreenCondtions keeps its current contents; otherwise
                // it is refilled with one bean for each key whose list is not empty.
                if (mFilterMap.size != 0) {
                    if (CommonUtil.isEmpty(mRightScreenCondtions)) {
                        mRightScreenCondtions = java.util.ArrayList<QueryProject.ScreenCondtionsCondtionBean>()
                    } else {
                        mRightScreenCondtions?.clear()
                    }
                    for ((k, v) in mFilterMap) {
                        if (!CommonUtil.isEmpty(v)) {
                            // The value list becomes the bean's propertyValueIds through
                            // AppointmentUtil.formatSort.
                            val formatSort = AppointmentUtil.formatSort(v)
                            val condtionBean = QueryProject.ScreenCondtionsCondtionBean()
                            condtionBean.propertyFileName = k
                            condtionBean.propertyValueIds = formatSort
                            mRightScreenCondtions?.add(condtionBean)
                        }
                    }
                }
                resetGetProject()
            }
        }
    }

    /**
     * Maps each flag to three colors in matching order, e.g. [true, false] gives [pink, normal].
     * All true entries share one IntArray instance, and so do all false ones.
     */
    fun getColors(data: List<Boolean>): ArrayList<IntArray> {
        val colors = java.util.ArrayList<IntArray>()
        val pink = intArrayOf(resources.getColor(R.color.appointment_color_fef1f4),
            resources.getColor(R.color.app_colors),
            resources.getColor(R.color.app_colors))
        val normal = intArrayOf(resources.getColor(R.color.appointment_color_f1f1f1),
            resources.getColor(R.color.appointment_color_f1f1f1),
            resources.getColor(R.color.app_black))
        for (select in data) {
            if (select) {
                colors.add(pink)
            } else {
                colors.add(normal)
            }
        }
        return colors
    }

    /**
     * Sets up paging and the project list with its two click targets.
     */
    private fun initAdapter() {
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setDefaultRefreshHeaderFooter(this)
        findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so it names the page being loaded.
                mCurrentPage += 1
                getProject(mCurrentPage)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mCurrentPage = 1
                // A pull refresh hides the tip view and always starts again at page one.
                findViewById<TextView>(R.id.tip).visibility = View.GONE
                getProject(mCurrentPage)
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@AppointmentByProjectActivity)
        mProjectRecyclerViewAdapter = ProjectAdapter(this@AppointmentByProjectActivity, mProjectList)
        mProjectRecyclerViewAdapter!!.setClickGoStore(object : ProjectAdapter.OnClickGoStoreListener {
            override fun onClick(position: Int) {
                // The go-store button opens the store of the item at that position.
                val intent = Intent(this@AppointmentByProjectActivity, StoreDetailActivity::class.java)
                val data = mProjectList[position]
                intent.putExtra("storeId", data.storeId)
                startActivity(intent)
            }
        })
        // A tap on the row opens the project detail with its productId through the base class's
        // builder.
        mProjectRecyclerViewAdapter!!.setOnItemClick { holder, position ->
            val data = mProjectList[position]
            startActivity(ProjectDetailActivity::class.java).putExtra("productId", data!!.productId).start()
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mProjectRecyclerViewAdapter
    }

    @Subscribe
    fun onEvent(closeEvent: CloseEvent) {
        if (closeEvent.isClose) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getDefault().unregister(this)
    }
}
