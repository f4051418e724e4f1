/*
 * Shows a paged list of stores that the user narrows by sort order, by distance or district, and
 * by brand. afterInstanceView first requests the filter options, then wires the three toggle views
 * to their popups and sets up the list. It fetches page 1 after a 200 ms delay. Each choice is
 * stored in an mSelect field, and resetGetStore then clears the list and starts a refresh, which
 * calls getStore with every stored value. Page 1 replaces the list, later pages are appended to
 * it, and callers outside the class set the search text through search or updateSearchText.
 */
package com.belvelio.appointment.store

import android.os.Handler
import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvelio.appointment.BrandFilterDialog
import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseFragment
import com.belvelio.appointment.model.FilterEvent
import com.belvelio.appointment.model.QueryProject
import com.belvelio.appointment.model.Store
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.view.PopWindow2
import com.elvelio.networklibrary.Transformer
import kotlinx.android.synthetic.main.appointment_fragment_store_list.*

class StoreListFragment : BaseFragment() {
    // Assigned only in initAdapter, so resetGetStore, which calls update on it, must not run
    // before initAdapter has run.
    private lateinit var mRecyclerViewAdapter: RecyclerViewAdapter<Store.DataBean.StoreListBean>
    // Backing list shared with the adapter: a non-empty page 1 clears it first, and any later page
    // is appended to it.
    private val mStoreList = ArrayList<Store.DataBean.StoreListBean>()

    // One-based page index, set to 1 by onRefresh and resetGetStore and incremented by onLoadMore.
    private var mCurrentPage = 1
    //综合筛选
    private var mSynthesizeDialog: PopWindow2? = null
    //服务区域
    private var mAreaDialog: PopWindow2? = null
    //品牌筛选
    private var mBrandDialog: BrandFilterDialog? = null

    // Read by every getStore call; search also reloads the list, while updateSearchText only
    // stores the text.
    private var mSearchText: String? = null

    // leftValue of the chosen sort row, or null until a row is picked.
    private var mSelectSort: String? = null
    // Exclusive with mSelectDistance: the area listener sets one and nulls the other, so a query
    // carries at most one of them.
    private var mSelectArea: String? = null
    private var mSelectDistance: Double? = null
    // Set only to a non-empty brand value from the brand dialog; no code here sets it back to
    // null.
    private var mSelectBrand: String? = null

    // Group and item indexes of the current area choice; starting at 0 and 0 means the first pick
    // unmarks item 0 of group 0.
    private var mSelectLeft = 0
    private var mSelectRight = 0
    // Whether the first group in mAreaDatas holds distances.
    private var mHasDistanceGroup = false

    // The three option lists are cleared and rebuilt on each non-null filter response, and each
    // toggle listener refetches instead of opening when its list is empty.
    private val mSynthesizeDatas = ArrayList<PopWindow2.Data>()
    private val mAreaDatas = ArrayList<PopWindow2.Data>()
    private val mBrandDatas = ArrayList<BrandFilterDialog.Data>()


    override fun getLayoutResID(): Int {
        return R.layout.appointment_fragment_store_list
    }

    // getFilterCondition is asynchronous, so the options may still be empty when the delayed first
    // fetch runs; that fetch sends only null filters and page 1.
    override fun afterInstanceView() {
        getFilterCondition()
        filter()
        initAdapter()
        Handler().postDelayed({
            showLoadingDialog()
            getStore(mSearchText, mSelectBrand, mSelectArea, mSelectDistance,
                    mSelectSort, mCurrentPage)
        }, 200)
    }

    // Sets up three toggles that act alike: checking one opens its popup, or refetches the options
    // if there are none yet. Each dialog is created once and reused. Dismissing any dialog
    // unchecks all three toggles, and unchecking a toggle dismisses its popup.
    private fun filter() {
        synthesizeView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // With no options loaded, the listener requests them again and returns without
                // showing anything.
                if (CommonUtil.isEmpty(mSynthesizeDatas)) {
                    getFilterCondition()
                    mSynthesizeDialog?.popupWindow?.dismiss()
                    return@setOnCheckedChangeListener
                }

                // The dismiss listener is attached only on creation, which is enough because the
                // same instance is reused afterwards.
                if (mSynthesizeDialog == null) {
                    mSynthesizeDialog = PopWindow2()
                    mSynthesizeDialog?.popupWindow?.setOnDismissListener {
                        synthesizeView.isChecked = false
                        areaView.isChecked = false
                        brandView.isChecked = false
                    }
                }
                mSynthesizeDialog?.showSelect(activity, line, mSynthesizeDatas, object : PopWindow2.OnItemSelect1Listener {
                    override fun onItemSelect(position: Int) {
                        synthesizeView.setText(mSynthesizeDatas[position].left)
                        mSelectSort = mSynthesizeDatas[position].leftValue
                        // Clearing every flag before setting the picked one keeps exactly one sort
                        // row marked.
                        mSynthesizeDatas.forEach { i -> i.setSelect(false) }
                        mSynthesizeDatas[position].setSelect(true)
                        resetGetStore()
                    }
                })
            } else {
                mSynthesizeDialog?.popupWindow?.dismiss()
            }
        }

        areaView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (CommonUtil.isEmpty(mAreaDatas)) {
                    getFilterCondition()
                    mAreaDialog?.popupWindow?.dismiss()
                    return@setOnCheckedChangeListener
                }

                if (mAreaDialog == null) {
                    mAreaDialog = PopWindow2()
                    mAreaDialog?.popupWindow?.setOnDismissListener {
                        synthesizeView.isChecked = false
                        areaView.isChecked = false
                        brandView.isChecked = false
                    }
                }
                // Two-level picker: left is the group index into mAreaDatas, right is the item
                // index within that group's stringList.
                mAreaDialog?.showLeftRightSelect(activity, line, mAreaDatas, object : PopWindow2.OnItemSelectListener {
                    override fun onItemSelect(left: Int, right: Int) {
                        // The previous choice is unmarked through the stored indexes before they
                        // are overwritten; reversing the order would leave the old item marked.
                        mAreaDatas[mSelectLeft].setSelect(false)
                        mAreaDatas[mSelectLeft].stringList[mSelectRight].setSelect(false)

                        mSelectLeft = left
                        mSelectRight = right

                        mAreaDatas[mSelectLeft].setSelect(true)
                        mAreaDatas[mSelectLeft].stringList[mSelectRight].setSelect(true)

                        areaView.text = mAreaDatas[left].stringList[right].right
                        // Group 0 is read as a distance when a distance group was added in
                        // getFilterCondition; any other group is a district. Choosing one clears
                        // the other, so a query never carries both.
                        if (left == 0 && mHasDistanceGroup) {
                            mSelectArea = null
                            // rightValue was made with distanceValue.toString() in
                            // getFilterCondition, so a stored "3" parses back to 3.0.
                            mSelectDistance = mAreaDatas[left].stringList[right].rightValue.toDouble()
                        } else {
                            mSelectDistance = null
                            // For districts, rightValue holds the areaId string, which is sent as
                            // districtIds.
                            mSelectArea = mAreaDatas[left].stringList[right].rightValue.toString()
                        }
                        resetGetStore()
                    }
                })
            } else {
                mAreaDialog?.popupWindow?.dismiss()
            }
        }

        brandView.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (CommonUtil.isEmpty(mBrandDatas)) {
                    getFilterCondition()
                    mBrandDialog?.popupWindow?.dismiss()
                    return@setOnCheckedChangeListener
                }

                // The brand dialog needs a non-null activity; without one nothing is created, and
                // the safe calls below do nothing.
                if (mBrandDialog == null && activity != null) {
                    mBrandDialog = BrandFilterDialog(activity!!, mBrandDatas)
                    mBrandDialog?.popupWindow?.setOnDismissListener {
                        synthesizeView.isChecked = false
                        areaView.isChecked = false
                        brandView.isChecked = false
                    }
                }
                mBrandDialog?.showAsDropDown(line)
                // The confirm listener is registered again on every open; an empty value is
                // ignored, so this path cannot clear the brand.
                mBrandDialog?.setOnConfrimSelect(object : BrandFilterDialog.OnSelectListener {
                    override fun onSelect(value: String, name: String) {
                        if (!TextUtils.isEmpty(value)) {
                            mSelectBrand = value
                            brandView.text = name
                            resetGetStore()
                        }
                    }
                })
            } else {
                mBrandDialog?.popupWindow?.dismiss()
            }
        }
        // setCompoundDrawables draws with the bounds already set, so setBounds must come first; a
        // top of 2 moves the arrow down by 2 pixels.
        var img = synthesizeView.resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        img.setBounds(0, 2, img.minimumWidth, img.minimumHeight)
        synthesizeView.setCompoundDrawables(null, null, img, null)

        // Each toggle gets its own drawable instance because bounds are held per instance.
        img = synthesizeView.resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        img.setBounds(0, 2, img.minimumWidth, img.minimumHeight)
        areaView.setCompoundDrawables(null, null, img, null)

        img = synthesizeView.resources.getDrawable(R.drawable.resource_up_down_arrow_no_selector)
        img.setBounds(0, 2, img.minimumWidth, img.minimumHeight)
        brandView.setCompoundDrawables(null, null, img, null)
    }

    private fun initAdapter() {
        refreshLayout.setDefaultRefreshHeaderFooter(activity)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page with the current filters, and getStore appends
                // the results.
                ++mCurrentPage
                getStore(mSearchText, mSelectBrand, mSelectArea, mSelectDistance, mSelectSort, mCurrentPage)
            }

            // A refresh restarts at page 1, so getStore replaces the list when results come back.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mCurrentPage = 1
                getStore(mSearchText, mSelectBrand, mSelectArea, mSelectDistance, mSelectSort, mCurrentPage)
            }

        })

        recyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerViewAdapter = StoreAdapter(this, mStoreList)
        // Opens the store detail screen and passes the tapped store's id as the "storeId" extra.
        mRecyclerViewAdapter.setOnItemClick { viewHolder, position ->
            startActivity(StoreDetailActivity::class.java)
                    .putExtra("storeId", mStoreList[position].id)
                    .start()
        }
        recyclerView.adapter = mRecyclerViewAdapter
    }

    fun search(searchText: String?) {
        mSearchText = searchText
        resetGetStore()
    }

    fun updateSearchText(searchText: String?) {
        mSearchText = searchText
    }

    // Posts a FilterEvent with only area, distance and brand, then clears the rows at once, resets
    // the page and starts autoRefresh, which runs onRefresh and so getStore for page 1.
    private fun resetGetStore() {
        EventBusUtil.getDefault().post(FilterEvent(mSelectArea, mSelectDistance, mSelectBrand))
        mStoreList.clear()
        mRecyclerViewAdapter.update(mStoreList)
        mCurrentPage = 1
        refreshLayout.autoRefresh()
    }

    // Without a selected city code it shows a toast and sends no request, so the option lists stay
    // as they were.
    internal fun getFilterCondition() {
        if (TextUtils.isEmpty(user.selectCityCode)) {
            showToast(getString(R.string.appointment_location))
            return
        }
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .getStoreFilterCondition("areas/selectStoreBookScreenCondtions", user.selectCityCode, null)
                .compose<StoreProductFilterCondition>(Transformer<StoreProductFilterCondition>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<StoreProductFilterCondition>(activity) {
                    override fun onCall(t: StoreProductFilterCondition) {
                        // A response with null data leaves the previous option lists in place.
                        if (t.data == null) {
                            return
                        }
                        mSynthesizeDatas.clear()
                        mAreaDatas.clear()
                        mBrandDatas.clear()
                        // Uses the same list that decides whether the distance group is added, so
                        // the area listener's group-0 check matches what is actually at index 0.
                        mHasDistanceGroup = !CommonUtil.isEmpty(t.data?.distanceList)
                        if (!CommonUtil.isEmpty(t.data?.syntheticallySortList)) {
                            for (i in 0 until t.data?.syntheticallySortList!!.size) {
                                // The first sort option is marked selected by default (i == 0).
                                mSynthesizeDatas.add(PopWindow2.Data(t.data?.syntheticallySortList?.get(i)?.sortName, t.data?.syntheticallySortList?.get(i)?.sortValue, i == 0))
                            }
                        }
                        // The distance group is added before the district group, so it is group 0;
                        // with no distances, districts become group 0 and mHasDistanceGroup is
                        // false.
                        if (!CommonUtil.isEmpty(t.data?.distanceList)) {
                            val distanceGroupTitle = getString(R.string.appointment_near)
                            val data = PopWindow2.Data(distanceGroupTitle)
                            data.stringList = ArrayList()
                            t.data?.distanceList!!.forEach {
                                data.stringList.add(PopWindow2.Data.Right(it.distanceName, it.distanceValue.toString()))
                            }
                            mAreaDatas.add(data)
                        }
                        if (!CommonUtil.isEmpty(t.data?.districtList)) {
                            val districtGroupTitle = getString(R.string.appointment_area)
                            val data = PopWindow2.Data(districtGroupTitle)
                            data.stringList = ArrayList()
                            t.data?.districtList!!.forEach {
                                data.stringList.add(PopWindow2.Data.Right(it.areaName, it.areaId.toString()))
                            }
                            mAreaDatas.add(data)
                        }
                        if (!CommonUtil.isEmpty(t.data?.brankList)) {
                            t.data?.brankList!!.forEach {
                                // Brands start unselected, and their ids are stored as strings.
                                mBrandDatas.add(BrandFilterDialog.Data(it.brandName, it.brandId.toString(), false))
                            }
                        }
                    }
                })
    }

    // Builds a QueryProject from the stored user, the filter arguments and the page, then fetches
    // one page of 10 stores.
    private fun getStore(search: String?, brandIds: String?, districtIds: String?, distance: Double?, syntheticallySearch: String?, currentPage: Int) {
        val projects = QueryProject()
        projects.chooseCityCode = user.selectCityCode
        projects.locationCityCode = user.cityCode
        projects.search = search
        projects.brandIds = brandIds
        // Distance is sent only when its integer part is positive; for example, 0.5 becomes 0
        // through toInt and is left out.
        if (distance != null && distance.toInt() > 0) {
            projects.distance = distance
        }
        projects.districtIds = districtIds
        projects.syntheticallySearch = syntheticallySearch
        projects.currentPage = currentPage
        projects.pageSize = 10
        projects.userId = CommonUtil.parseInt(user.userId)
        // Coordinates are sent as null when the stored strings are empty, and parsed otherwise.
        projects.userLat = if (TextUtils.isEmpty(user.userLat)) null else CommonUtil.parseDouble(user.userLat)
        projects.userLng = if (TextUtils.isEmpty(user.userLng)) null else CommonUtil.parseDouble(user.userLng)
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .getStoreList("https://api.store-booking.example/venus/store/selectStoreBook", projects)
                .compose<Store>(Transformer<Store>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<Store>(activity, refreshLayout, mFragmentManager) {
                    override fun onCall(store: Store) {
                        if (store.data != null) {
                            // A non-empty result hides the empty tip; page 1 replaces the list and
                            // later pages extend it.
                            if (!CommonUtil.isEmpty(store.data?.storeList)) {
                                tip.isVisible = false
                                if (currentPage == 1) {
                                    mStoreList.clear()
                                }
                                mStoreList.addAll(store.data?.storeList!!)
                                mRecyclerViewAdapter.update(mStoreList)
                            } else {
                                // An empty page 1 shows the tip, while an empty later page changes
                                // nothing.
                                if (currentPage == 1) {
                                    tip.isVisible = true

                                }
                            }
                        }
                    }
                })
    }

}
