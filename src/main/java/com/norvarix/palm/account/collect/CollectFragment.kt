/*
 * Shows one kind of saved item for the logged-in user (staff, stores, shows or brands, chosen by
 * the serialized "collectType" argument) in a paged pull-to-refresh list, and lets a long press
 * remove an item. afterInstanceView builds the list and adapter for that type, connects refresh
 * and load-more to getCollect, and starts a first refresh shortly after setup. getCollect fetches
 * a page, records it in mCurrentPage, and either replaces or appends to the active list, showing
 * the empty tip on an empty first page. collect sends a delete request for one item and, on
 * success, removes that row, refreshing again once the list is empty. Glide requests are paused
 * while the fragment is paused or hidden.
 */
package com.norvarix.palm.account.collect

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.belvelio.GlideApp
import com.belvelio.appointment.model.Staff
import com.belvelio.appointment.model.Store
import com.belvelio.appointment.staff.StaffAdapter
import com.belvelio.appointment.store.StoreAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.norvarix.palm.R
import com.norvarix.palm.api.ConstantAPI
import com.norvarix.palm.api.ServiceAPI
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.home.WorksAdapter
import com.norvarix.palm.home.WorksDiffCallBack
import com.norvarix.palm.home.brand.BrandDetailNewActivity
import com.norvarix.palm.home.model.WorkBrief
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import kotlinx.android.synthetic.main.fragment_collect_layout.*

class CollectFragment : BaseFragment() {


    // Each list and adapter pair below is created only when its type is chosen in
    // afterInstanceView. The list is the data handed to the adapter and is indexed by click
    // position, so it must stay in step with what the adapter shows. Pairs for the other types
    // stay null, so their ?. calls do nothing.
    var mStaffAdapter: StaffAdapter? = null
    var mStaffList: ArrayList<Staff.DataBean>? = null

    var mBrandAdapter: RecyclerViewAdapter<Collect.DataBean.BrandBean>? = null
    var mBrandList: ArrayList<Collect.DataBean.BrandBean>? = null

    var mStoreAdapter: RecyclerViewAdapter<Store.DataBean.StoreListBean>? = null
    var mStoreList: ArrayList<Store.DataBean.StoreListBean>? = null

    var mWorksAdapter: RecyclerViewAdapter<WorkBrief.DataBean>? = null
    var mWorksList: ArrayList<WorkBrief.DataBean>? = null
    // Overwritten only when the argument is present. Its name is sent as the collect type string
    // to the server, and getCollect and collect compare that string to pick the list to change.
    var mCollectType: CollectEnum = CollectEnum.STAFF
    // Page number of the last response that reached onCall. A refresh resets it to 1, and
    // load-more asks for the page after it.
    private var mCurrentPage = 1


    override fun afterInstanceView() {
        // With no arguments, or no "collectType" entry, nothing is set up: no adapter, no refresh
        // listener and no automatic first load.
        if (arguments != null) {
            val collectType = arguments!!.getSerializable("collectType") as CollectEnum?
            if (collectType != null) {
                mCollectType = collectType

                // Exactly one adapter is built per fragment instance. The type cannot change
                // later, because this runs once with the argument's value.
                if (mCollectType == CollectEnum.STAFF) {
                    initStaffAdapter()
                } else if (mCollectType == CollectEnum.STORE) {
                    initStoreAdapter()
                } else if (mCollectType == CollectEnum.SHOW) {
                    initWorksAdapter()
                } else if (mCollectType == CollectEnum.BRAND) {
                    initBrandAdapter()
                }
                // Applies to every type, including the works grid, whose init method does not set
                // this itself. Turning off change animations stops rows from cross-fading when
                // they are rebound, as happens after notifyItemRangeChanged in collect.
                refreshLayout.setDefaultRefreshHeaderFooter(activity)
                (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        // The next page is requested without advancing the page number; onCall
                        // sets it once the page arrives, and treats any page other than 1 as an
                        // append.
                        getCollect(mCurrentPage + 1, mCollectType.name)
                    }

                    // A pull-down refresh always starts again at page 1. getCollect then clears
                    // and refills the active list.
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        mCurrentPage = 1
                        getCollect(mCurrentPage, mCollectType.name)
                    }
                })


                // Posted to the current thread's looper and run 800 ms later. The view is looked
                // up again with null-safe calls, so nothing happens if the view is gone by then.
                // autoRefresh triggers onRefresh above, which loads page 1.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val layout = view?.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                        layout?.autoRefresh()
                    }
                }, 800)
            }
        }
    }


    private fun initStaffAdapter() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // The cast requires recyclerView to be a direct child of a SmartRefreshLayout. The dp
        // value is converted to pixels, and the params are assigned back so the new top margin
        // takes effect.
        val layoutParams = recyclerView.layoutParams as SmartRefreshLayout.LayoutParams
        layoutParams.setMargins(0, CommonUtil.dp2px(activity, 20), 0, 0)
        recyclerView.layoutParams = layoutParams

        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mStaffList = ArrayList()
        // Subclasses StaffAdapter only to hide the R.id.appointment view in every row after the
        // base binding.
        mStaffAdapter = object : StaffAdapter(this@CollectFragment, mStaffList) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val rl = holder.findViewById<View>(R.id.appointment)
                rl.visibility = View.GONE
            }
        }
        // Opens the staff detail screen by its class-name string, passing both staffId and storeId
        // taken from the tapped row.
        mStaffAdapter?.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                if (mStaffList != null) {
                    RouterActivityHelper.newBuilder()
                            .putExtra("staffId", mStaffList!![position].staffId)
                            .putExtra("storeId", mStaffList!![position].storeId)
                            .startActivity(activity, "com.norvarix.palm.appointment.module.StaffDetailActivity")
                }
            }
        })
        recyclerView.adapter = mStaffAdapter
        // Returning true consumes the long press. The dialog's only item sends a delete for the
        // row's staffId. The position is captured when the dialog opens, so the click handler
        // first checks it against the current size, in case a refresh shrank the list while the
        // dialog was showing.
        mStaffAdapter?.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int):Boolean {
                val items = arrayOf(getString(R.string.cancel_collect))
                AlertDialog.Builder(activity)
                        .setItems(items,
                        { dialog: DialogInterface?, which: Int ->
                            if (position < mStaffList?.size?:throw NullPointerException()) {
                                val collectId = mStaffList!![position].staffId
                                collect(collectId, mCollectType.name, position)
                            }
                        }
                        ).show()
                return true
            }
        })

    }


    private fun initStoreAdapter() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        val layoutParams = recyclerView.layoutParams as SmartRefreshLayout.LayoutParams
        layoutParams.setMargins(0, CommonUtil.dp2px(activity, 10), 0, 0)
        recyclerView.layoutParams = layoutParams

        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mStoreList = ArrayList()
        // mStoreList was assigned just above, so the !! cannot fail here. The subclass only
        // repaints each row's bottomLayout white after the base binding.
        mStoreAdapter = object : StoreAdapter(this@CollectFragment, mStoreList!!) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val rl = holder.findViewById<View>(R.id.bottomLayout)
                rl.setBackgroundColor(resources.getColor(R.color.white))
            }

        }
        // Opens the store detail screen with the row's id as "storeId".
        mStoreAdapter?.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                if (mStoreList != null) {
                    RouterActivityHelper.newBuilder()
                            .putExtra("storeId", mStoreList!![position].id)
                            .startActivity(activity, "com.norvarix.palm.appointment.module.StoreDetailActivity")
                }
            }
        })
        recyclerView.adapter = mStoreAdapter
        // Same removal flow as the staff list, but keyed by the store's id.
        mStoreAdapter?.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int):Boolean {
                val items = arrayOf(getString(R.string.cancel_collect))
                AlertDialog.Builder(activity)
                        .setItems(items,
                        { dialog: DialogInterface?, which: Int ->
                            if (position < mStoreList?.size?:throw NullPointerException()) {
                                val collectId = mStoreList!![position].id
                                collect(collectId, mCollectType.name, position)
                            }
                        }
                        ).show()
                return true
            }
        })

    }

    private fun initWorksAdapter() {
        // Two-column vertical staggered grid. Unlike the other types, this branch leaves the
        // list's margins unchanged.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mWorksList = ArrayList()
        recyclerView.layoutManager = layoutManager
        mWorksAdapter = WorksAdapter(this@CollectFragment, mWorksList!!)
        // Opens the show detail screen with the row's showId and a fixed "source" extra.
        mWorksAdapter?.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                if (mWorksList != null) {
                    RouterActivityHelper.newBuilder()
                            .putExtra("showId", mWorksList!![position].showId)
                            .putExtra("source", 1)
                            .startActivity(activity, "com.norvarix.palm.discover.module.DiscoverShowDetailActivity")
                }
            }
        })
        recyclerView.adapter = mWorksAdapter
        // Same removal flow as the staff list, but keyed by showId.
        mWorksAdapter?.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int):Boolean {
                val items = arrayOf(getString(R.string.cancel_collect))
                AlertDialog.Builder(activity)
                        .setItems(items,
                        { dialog: DialogInterface?, which: Int ->
                            if (position < mWorksList?.size?:throw NullPointerException()) {
                                val collectId = mWorksList!![position].showId
                                collect(collectId, mCollectType.name, position)
                            }
                        }
                        ).show()
                return true
            }
        })

    }

    private fun initBrandAdapter() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        val layoutParams = recyclerView.layoutParams as SmartRefreshLayout.LayoutParams
        layoutParams.setMargins(0, CommonUtil.dp2px(activity, 20), 0, 0)
        recyclerView.layoutParams = layoutParams

        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mBrandList = ArrayList()
        // Inline adapter for brands. Binding reads the adapter's own mDataList rather than
        // mBrandList, so the two must refer to the same data for clicks and rows to match.
        mBrandAdapter = object : RecyclerViewAdapter<Collect.DataBean.BrandBean>(mBrandList, R.layout.adapter_item_brand_list_layout) {
            override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val bean = mDataList[position]
                val cover: ImageView = holder.findViewById<ImageView>(R.id.image)
                // Loads the brand logo into the image view, cropped to a circle, with the request
                // tied to this fragment.
                GlideApp.with(this@CollectFragment).load(bean.brandLogo)
                        .circleCrop()
                        .into(cover)
                holder.setText(R.id.name, bean.brandName)
                // Joins coverCityNum, storeNum and orderNum into a single summary line with fixed
                // labels.
                val scale = ("城市：" + bean.coverCityNum + "个" + "  " + "门店：" + bean.storeNum + "家" + "  " + "接单数" + "：" + bean.orderNum)
                holder.setText(R.id.tv_brand_scale, scale)
                holder.setText(R.id.tv_brand_major, "主营：" + bean.mainCamp)
            }
        }
        recyclerView.adapter = mBrandAdapter
        mBrandAdapter?.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int) {
                // Opens BrandDetailNewActivity with the row's brandId.
                startActivity(BrandDetailNewActivity::class.java)
                        .putExtra("brandId", mBrandList!![position].brandId)
                        .start()
            }
        })
        // Same removal flow as the staff list, but keyed by brandId.
        mBrandAdapter?.setOnItemLongClickListener(object : RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(holder: RecyclerViewAdapter.MyViewHolder, position: Int):Boolean {
                val items = arrayOf(getString(R.string.cancel_collect))
                AlertDialog.Builder(activity)
                        .setItems(items,
                        { dialog: DialogInterface?, which: Int ->
                            if (position < mBrandList?.size?:throw NullPointerException()) {
                                val collectId = mBrandList!![position].brandId
                                collect(collectId, mCollectType.name, position)
                            }
                        }
                        ).show()
                return true
            }
        })

    }


    private fun getCollect(page: Int, collectType: String) {
        // Returns before any request when checkLogin fails, so no page is loaded and mCurrentPage
        // stays as it was.
        if (!checkLogin()) return
        // An empty coordinate string becomes null and is passed as null. Any other value is parsed
        // with CommonUtil.parseDouble.
        val lat = if (TextUtils.isEmpty(user.userLat)) null else CommonUtil.parseDouble(user.userLat)
        val lng = if (TextUtils.isEmpty(user.userLng)) null else CommonUtil.parseDouble(user.userLng)
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getMyCollect(collectType, page, CommonUtil.parseInt(user.userId), lat, lng)
                .compose(Transformer<Collect>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<Collect>(activity, refreshLayout, mFragmentManager) {
                    override fun onCall(collect: Collect) {
                        // mCurrentPage is set only here, so a load-more request that never reaches
                        // onCall leaves it unchanged, and the next attempt asks for the same page.
                        // A later page that comes back empty still advances it. For example, an
                        // empty page 3 sets it to 3, and the next load-more asks for page 4.
                        mCurrentPage = page
                        // A response whose data is null changes nothing except the page number.
                        if (collect.data != null) {
                            if (collectType == CollectEnum.STAFF.name) {
                                // Page 1 with items clears the old rows and hides the tip before
                                // appending. Later pages with items append. An empty page 1 clears
                                // the list and shows the tip. An empty later page leaves the list
                                // as it is.
                                if (!CommonUtil.isEmpty(collect.data.staff)) {
                                    if (page == 1) {
                                        tip.visibility = View.GONE
                                        mStaffList?.clear()
                                    }
                                    mStaffList?.addAll(collect.data.staff)
                                    // update is given the whole accumulated list, not just the new
                                    // page.
                                    mStaffAdapter?.update(mStaffList)
                                } else {
                                    if (page == 1) {
                                        mStaffList?.clear()
                                        mStaffAdapter?.update(mStaffList)
                                        tip.visibility = View.VISIBLE
                                    }
                                }
                            } else if (collectType == CollectEnum.STORE.name) {
                                if (!CommonUtil.isEmpty(collect.data.store)) {
                                    if (page == 1) {
                                        tip.visibility = View.GONE
                                        mStoreList?.clear()
                                    }
                                    mStoreList?.addAll(collect.data.store)
                                    mStoreAdapter?.update(mStoreList)
                                } else {
                                    if (page == 1) {
                                        tip.visibility = View.VISIBLE
                                        mStoreList?.clear()
                                        mStoreAdapter?.update(mStoreList)
                                    }
                                }
                            } else if (collectType == CollectEnum.SHOW.name) {
                                // Shows follow the same page-1 rules as the other types, but later
                                // pages are applied through DiffUtil instead of update.
                                if (!CommonUtil.isEmpty(collect.data.show)) {
                                    if (page == 1) {
                                        tip.visibility = View.GONE
                                        mWorksList?.clear()
                                        mWorksList?.addAll(collect.data.show)
                                        mWorksAdapter?.update(mWorksList)
                                    } else {
                                        // Later pages are appended through a DiffUtil result
                                        val tmpList: ArrayList<WorkBrief.DataBean> = ArrayList()
                                        // tmpList is a copy of the current items with the new page
                                        // appended. It describes the state the adapter should move
                                        // to.
                                        mWorksList?.let { tmpList.addAll(it) }
                                        tmpList.addAll(collect.data.show)

                                        // The diff runs from the current list to tmpList, with
                                        // move detection on. How rows are matched depends on
                                        // WorksDiffCallBack.
                                        val diffResult = DiffUtil.calculateDiff(
                                                WorksDiffCallBack(mWorksList, tmpList),
                                                true
                                        )
                                        mWorksAdapter?.let { diffResult.dispatchUpdatesTo(it) }
                                        // The new items are added to mWorksList only after
                                        // dispatching, so during the diff mWorksList still holds
                                        // the old state. Afterwards it matches tmpList.
                                        mWorksList?.addAll(collect.data.show)
                                    }
                                } else {
                                    if (page == 1) {
                                        tip.visibility = View.VISIBLE
                                        mWorksList?.clear()
                                        mWorksAdapter?.update(mWorksList)
                                    }
                                }
                            } else if (collectType == CollectEnum.BRAND.name) {
                                if (!CommonUtil.isEmpty(collect.data.brand)) {
                                    if (page == 1) {
                                        tip.visibility = View.GONE
                                        mBrandList?.clear()
                                    }
                                    mBrandList?.addAll(collect.data.brand)
                                    mBrandAdapter?.update(mBrandList)
                                } else {
                                    if (page == 1) {
                                        tip.visibility = View.VISIBLE
                                        mBrandList?.clear()
                                        mBrandAdapter?.update(mBrandList)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    // Despite its name, this sends a ConstantAPI.COLLECT_DELETE request through addCollect to
    // remove one saved item. It returns without a request when the user has no id.
    fun collect(collectId: Int, collectType: String, position: Int) {
        if (TextUtils.isEmpty(user.userId)) return
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .addCollect(ConstantAPI.COLLECT_DELETE, user.userId, collectType, collectId.toString())
                .compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(activity, mFragmentManager) {
                    override fun onCall(t: BaseModel) {
                        // collectType is always mCollectType.name here, so this picks the branch
                        // for the list currently on screen.
                        if (collectType == CollectEnum.STAFF.name) {
                            // The row is removed locally only after the server accepts the delete,
                            // using the position captured when the dialog opened.
                            mStaffList?.removeAt(position)
                            mStaffAdapter?.notifyItemRemoved(position)
                            // Rebinds the rows after the removed one so their position-based click
                            // handlers see the new positions. For example, with 5 items and
                            // position 1 removed, the size becomes 4, and rows 1 to 3 are
                            // notified.
                            mStaffAdapter?.notifyItemRangeChanged(position, (mStaffList?.size?:throw NullPointerException()) - position)
                            // When the last item is removed, a refresh reloads page 1. If that
                            // page is still empty, getCollect shows the tip.
                            if (mStaffList?.size == 0) {
                                refreshLayout.autoRefresh()
                            }
                        } else if (collectType == CollectEnum.STORE.name) {
                            // Same removal and rebinding steps as for staff, applied to the store
                            // list.
                            mStoreList?.removeAt(position)
                            mStoreAdapter?.notifyItemRemoved(position)
                            mStoreAdapter?.notifyItemRangeChanged(position, (mStoreList?.size?:throw NullPointerException()) - position)
                            if (mStoreList?.size == 0) {
                                refreshLayout.autoRefresh()
                            }
                        } else if (collectType == CollectEnum.SHOW.name) {
                            // Same removal and rebinding steps as for staff, applied to the works
                            // grid.
                            mWorksList?.removeAt(position)
                            mWorksAdapter?.notifyItemRemoved(position)
                            mWorksAdapter?.notifyItemRangeChanged(position, (mWorksList?.size?:throw NullPointerException()) - position)
                            if (mWorksList?.size == 0) {
                                refreshLayout.autoRefresh()
                            }
                        } else if (collectType == CollectEnum.BRAND.name) {
                            // Same removal and rebinding steps as for staff, applied to the brand
                            // list.
                            mBrandList?.removeAt(position)
                            mBrandAdapter?.notifyItemRemoved(position)
                            mBrandAdapter?.notifyItemRangeChanged(position, (mBrandList?.size?:throw NullPointerException()) - position)
                            if (mBrandList?.size == 0) {
                                refreshLayout.autoRefresh()
                            }
                        }
                    }
                })
    }


    // Resumes image loading for this fragment, matching the pause in onPause.
    override fun onResume() {
        super.onResume()
        GlideApp.with(this).resumeRequests()
    }

    // Pauses Glide requests while the fragment is hidden and resumes them when it is shown again.
    // This covers show and hide calls that do not go through onPause or onResume.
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

    // This layout supplies refreshLayout, recyclerView and tip, which are reached through the
    // synthetic import.
    override fun getLayoutResID(): Int {
        return R.layout.fragment_collect_layout
    }


}
