/*
 * Runs the booking screen. It loads a staff member's details and service types, takes a time from
 * the event bus, lets the user pick one product per type through a filter dialog, and hands an
 * order request to the confirmation screen as JSON. A nonzero productId extra fetches one product
 * whose data fills the order directly. Zero shows the type list instead, and Confirm in the dialog
 * collects choices into mSelectProductMap. The presenter returns results through
 * setStaffInfoAndProject, setProductDetail and setStaffProduct, and the last of these opens the
 * dialog that initProductSelect builds. Filter rows come from mConditionRealPosition, which is
 * rebuilt on each type tap, and changes to filter values rerun the product query through
 * reLoadProduct.
 */
package com.belvelio.appointment.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.belvelio.GlideApp
import com.belvelio.appointment.R
import com.belvelio.appointment.base.MVPBaseActivity
import com.belvelio.appointment.core.model.ConditionPosition
import com.belvelio.appointment.core.model.OrderPayRequestBody
import com.belvelio.appointment.core.model.Product
import com.belvelio.appointment.core.model.QueryProduct
import com.belvelio.appointment.core.model.StaffService
import com.belvelio.appointment.core.model.UpdateServiceTimeEvent
import com.belvelio.appointment.model.ProjectDetail
import com.belvelio.appointment.model.PropertyType
import com.belvelio.appointment.util.MyAppCompatDialog
import com.belvelio.model.CloseEvent
import com.belvelio.util.StarUtil
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil.isEmpty
import com.elvelio.commonlibrary.util.CommonUtil.parseInt
import com.elvelio.commonlibrary.util.DoubleUtil
import com.elvelio.commonlibrary.util.EventBusUtil.getDefault
import com.elvelio.commonlibrary.util.ParseUtil.objectToJson
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.TimeUtil.formatTime444
import kotlinx.android.synthetic.main.appointment_activity_appointment.*
import org.greenrobot.eventbus.Subscribe

/**
 * Implements AppointmentView so the presenter made in createPresenter can push staff, product and
 * filter results back into the views.
 */
class AppointmentActivity : MVPBaseActivity<AppointmentView, AppointmentPresenterImpl>(), AppointmentView {

    /**
     * Takes the picked time. An empty value disables submit and restores the prompt in black.
     * Otherwise the formatted time is shown in the accent color. In multi-product mode submit is
     * enabled only if some product is already selected; with nothing selected, its state is left
     * as it was.
     */
    @Subscribe
    fun onEvent(updateServiceTimeEvent: UpdateServiceTimeEvent) {
        mServiceTime = updateServiceTimeEvent.time
        //未选择时间，重置状态
        if (TextUtils.isEmpty(mServiceTime)) {
            // Half alpha with isClickable false is the disabled look for submit used across this
            // screen, and alpha 1.0 with true undoes it.
            submit.alpha = 0.5f
            submit.isClickable = false
            appointmentTimeTip.text = getString(R.string.appointment_select_time)
            appointmentTimeTip.setTextColor(resources.getColor(R.color.app_black))
        } else {
            //包含多个项目
            if (mProductId == 0) {
                //有已选项目
                if (mSelectProductMap.size > 0) {
                    submit.alpha = 1.0f
                    submit.isClickable = true
                }
                //单个项目,可以预约
            } else {
                submit.alpha = 1.0f
                submit.isClickable = true
            }
            appointmentTimeTip.text = formatTime444(mServiceTime)
            appointmentTimeTip.setTextColor(resources.getColor(R.color.app_colors))
        }
    }

    /**
     * Finishes the screen when a CloseEvent with isClose set arrives. It is delivered only while
     * the registration made in afterInstanceView is active.
     */
    @Subscribe
    fun onEvent(closeEvent: CloseEvent) {
        if (closeEvent.isClose) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in afterInstanceView, so the bus drops its reference to
        // this activity and stops delivering events to it once destroyed.
        getDefault().unregister(this)
    }

    //登录页面
    private val REQUEST_LOGIN = 10000


    /**
     * Zero means no product id was passed and switches the screen into multi-product mode. Every
     * branch on mProductId == 0 relies on this default.
     */
    private var mProductId: Int = 0
    private var mStaffId: Int = 0
    private var mStoreId: Int = 0

    /**
     * Stays null or empty until an UpdateServiceTimeEvent supplies a time. Submit refuses to go on
     * while it is empty.
     */
    private var mServiceTime: String? = null

    //已选择的项目
    private val mSelectProductMap = LinkedHashMap<Int, ArrayList<Product.DataBean.ProductListBean>>()

    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_appointment
    }

    override fun createPresenter(): AppointmentPresenterImpl {
        return AppointmentPresenterImpl()
    }

    /**
     * Order matters here. The bus is registered and the presenter initialized before any request.
     * In multi-product mode both lists and the type adapter exist before setStaffInfoAndProject
     * can fill them. The staff query gets the flag 1 in multi-product mode and 0 otherwise. With a
     * product id, that product is fetched and no type list is built.
     */
    override fun afterInstanceView() {
        getDefault().register(this)

        // The presenter receives the fragment manager and this view before any of its query
        // methods are called below.
        mPresenter?.init(mFragmentManager, this)
        mProductId = intent.getIntExtra("productId", 0)
        mStaffId = intent.getIntExtra("staffId", 0)
        mStoreId = intent.getIntExtra("storeId", 0)

        //查询信息
        mPresenter?.getStaffServiceAndTime(mStoreId, mStaffId, if (mProductId == 0) {
            1
        } else {
            0
        }, parseInt(user.userId))

        //没有具体的项目
        if (mProductId == 0) {
            mProjectLargeList = ArrayList()
            mProductList = ArrayList()
            initProjectLargeTypeAdapter()
        } else {
            mPresenter?.getProductById(mProductId)
        }

        // The time picker gets the same staff and store ids through its arguments bundle.
        val selectTimeFragment = SelectTimeFragment()
        val bundle = Bundle()
        bundle.putInt("staffId", mStaffId)
        bundle.putInt("storeId", mStoreId)
        selectTimeFragment.arguments = bundle
        // After recreation the restored fragment is still in the container, so none is added.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) add(selectTimeFragment, R.id.content)

        // Only attaches the submit click listener; nothing is sent until the user taps it.
        submitAppointment()
    }

    /**
     * Checks run in this order: logged in, time picked, products present. A missing login opens
     * the login route with REQUEST_LOGIN, so onActivityResult can copy the new user id. Each other
     * failure shows a toast and returns. In multi-product mode the presenter turns the selection
     * map into orderProductList, replacing any earlier list; single mode uses the list set in
     * setProductDetail.
     */
    private fun submitAppointment() {
        submit.setOnClickListener {
            //未登录
            if (TextUtils.isEmpty(user.userId)) {
                RouterActivityHelper.newBuilder()
                        .startActivityForResult(this, "com.norvarix.palm.login", REQUEST_LOGIN)
            } else if (TextUtils.isEmpty(mServiceTime)) {
                showToast(getString(R.string.appointment_please_select_time))
            } else {
                //包含多个项目
                if (mProductId == 0) {
                    //没有具体选择项目
                    if (mSelectProductMap.size == 0) {
                        showToast(getString(R.string.appointment_at_least_select_project))
                        return@setOnClickListener
                    }
                    //已选择商品项目
                    mOrderPayRequestBody.orderProductList = mPresenter?.dealPackageProduct(mSelectProductMap)
                }
                //未选择商品项目
                if (isEmpty(mOrderPayRequestBody.orderProductList)) {
                    // An empty product list stops submission in either mode, including single mode
                    // when setProductDetail never set one.
                    showToast(getString(R.string.appointment_project_no_book))
                    return@setOnClickListener
                }
                // These fields are rewritten on every tap, so a later change of time or login is
                // picked up by the next submit.
                mOrderPayRequestBody.staffId = mStaffId
                mOrderPayRequestBody.storeId = mStoreId
                mOrderPayRequestBody.serverTime = mServiceTime
                mOrderPayRequestBody.userId = parseInt(user.userId)
                //包含多个下单项目
                if (mProductId == 0) {
                    // Store name and address come from intent extras only in multi-product mode,
                    // because single-product mode already copied them from the product in
                    // setProductDetail.
                    val storeName = intent.getStringExtra("storeName")
                    val storeAddress = intent.getStringExtra("storeAddress")
                    mOrderPayRequestBody.storeName = storeName
                    mOrderPayRequestBody.storeAddress = storeAddress
                }
                // orderSource, orderPaymentSource and isBook are fixed values for every order sent
                // from this screen.
                mOrderPayRequestBody.orderSource = 2
                mOrderPayRequestBody.orderPaymentSource = 2
                mOrderPayRequestBody.isBook = 1

                // The whole request is serialized to JSON and passed to the confirmation activity
                // by route name; this activity is not finished here.
                RouterActivityHelper.newBuilder()
                        .putExtra("dataJson", objectToJson(mOrderPayRequestBody))
                        .startActivity(this, "com.belvelio.appointment.ConfirmOrderActivity")
            }
        }
    }

    /**
     * Shared by both modes. setProductDetail and setStaffInfoAndProject fill store, product and
     * staff fields as responses arrive, and submit fills the rest.
     */
    private var mOrderPayRequestBody: OrderPayRequestBody = OrderPayRequestBody()

    /**
     * 初始化单个项目UI
     */
    override fun setProductDetail(projectDetail: ProjectDetail) {
        // Does nothing when the response lacks data or a product, leaving the request as it was.
        // The tip colors the count and the price. For a price string of 12.50 the text is
        // "已选择1项，¥12.50": the first span covers index 3, the digit 1, and the second runs from 6
        // to 7 + 5 = 12, covering ¥ and the five price characters.
        if (projectDetail.data != null && projectDetail.data.product != null) {

            val product = projectDetail.data.product

            mOrderPayRequestBody.storeName = product.storeName
            mOrderPayRequestBody.storeAddress = product.storeAddress

            // In single-product mode this list is the one submit later checks and sends.
            mOrderPayRequestBody.orderProductList = mPresenter?.dealPackageProduct(product)

            val price = DoubleUtil.formatTwoDigits(product.price)
            val appointmentProjectTipStr = SpannableString("已选择1项，¥${price}")
            appointmentProjectTipStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_colors)), 3, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            appointmentProjectTipStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_colors)), 6, 7 + price.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            appointmentProjectTip.text = appointmentProjectTipStr
            appointmentProjectTip.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the header. When the response lists service types, it also appends them to
     * mProjectLargeList and builds the selection dialog. The append relies on the list created in
     * afterInstanceView for multi-product mode. In single-product mode that list is null, so the
     * add and update are skipped, but initProductSelect still runs.
     */
    override fun setStaffInfoAndProject(staffService: StaffService) {
        if (staffService.data != null) {
            val staffInfo = staffService.data?.staffInfo
            //员工信息
            if (staffInfo != null) {
                val nickName = staffInfo.staffNickName

                // The nickname wins when present; otherwise the real name is used, both in the
                // order and in the header.
                val name = if (TextUtils.isEmpty(nickName)) {
                    staffInfo.staffName
                }
                else {
                    staffInfo.staffNickName
                }

                mOrderPayRequestBody.staffName = name
                mOrderPayRequestBody.staffRankName = staffInfo.companyRankName

                // The header shows "name | rank", or only the rank when the name is empty.
                // this.name is needed because the local val name hides the name view.
                name.let {
                    if (TextUtils.isEmpty(it)) {
                        staffInfo.companyRankName
                    } else {
                        "$it | ${staffInfo.companyRankName}"
                    }
                }.let {
                    this.name.text = it
                }

                StarUtil.setStar(star, staffInfo.stars)

                // Center crop followed by circle crop gives a round avatar that fills the head
                // view.
                GlideApp.with(this)
                        .load(staffInfo.staffLogo)
                        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                        .into(head)
            }
            //项目类型
            if (!isEmpty(staffService.data.serverProductTypeList)) {
                // The adapter was built on the same list object, and update is then called with it
                // so the new types are shown.
                mProjectLargeList?.addAll(staffService.data.serverProductTypeList)
                mProjectLargeAdapter?.update(mProjectLargeList)
                initProductSelect()
            }
        }
    }

    /**
     * 初始化项目一级类型列表
     */
    private fun initProjectLargeTypeAdapter() {
        // Auto-measure with nested scrolling disabled lets the list measure its full content and
        // leave scrolling to its parent.
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.isAutoMeasureEnabled = true
        serviceRecyclerView.layoutManager = linearLayoutManager
        serviceRecyclerView.isNestedScrollingEnabled = false
        serviceRecyclerView.setHasFixedSize(true)

        // Checked rows show productShowName and productPriceShow in the accent color; unchecked
        // rows show productTypeName and showValue in black. The isCheck flag on the type bean
        // drives the switch, and Confirm in the dialog calls notifyItemChanged on the row after
        // addProduct runs.
        mProjectLargeAdapter = object : RecyclerViewAdapter<StaffService.DataBean.ServerProductTypeListBean>(mProjectLargeList, R.layout.appointment_item_select_project) {
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                val appointmentProjectSelectBean = mDataList?.get(i)
                val name = holder.findViewById(R.id.name) as TextView
                val price = holder.findViewById(R.id.price) as TextView
                val checkBox = holder.findViewById(R.id.checkBox) as CheckBox
                checkBox.isChecked = appointmentProjectSelectBean!!.isCheck

                if (appointmentProjectSelectBean.isCheck) {
                    name.text = appointmentProjectSelectBean.productShowName
                    price.text = appointmentProjectSelectBean.productPriceShow
                    name.setTextColor(resources.getColor(R.color.app_colors))
                    price.setTextColor(resources.getColor(R.color.app_colors))
                } else {
                    name.text = appointmentProjectSelectBean.productTypeName
                    price.text = appointmentProjectSelectBean.showValue
                    name.setTextColor(resources.getColor(R.color.app_black))
                    price.setTextColor(resources.getColor(R.color.app_black))
                }


            }

        }


        // A tap stores the type position that the dialog title, Confirm and reLoadProduct read,
        // then queries that type's products. With no screen conditions, both filter lists are
        // hidden and the query carries null conditions. The user id is null when nobody is logged
        // in.
        mProjectLargeAdapter!!.setOnItemClick { _, i ->
            if (mProjectLargeList == null) {
                return@setOnItemClick
            }
            mSelectProductLargePosition = i
            var confirm = true
            val screenCondList = mProjectLargeList!![i].screenConditionList
            //没有筛选条件，隐藏筛选栏并直接查询
            if (isEmpty(screenCondList)) {
                mSelectProductView?.findViewById<RecyclerView>(R.id.projectTypeRecyclerView)?.visibility = View.GONE
                mSelectProductView?.findViewById<RecyclerView>(R.id.optionRecyclerView)?.visibility = View.GONE
                mPresenter?.getStaffProductByLargeType(mStoreId, mProjectLargeList!![i].productTypeId,
                        mStaffId, if (!TextUtils.isEmpty(user.userId)) parseInt(user.userId) else null, null)

                return@setOnItemClick
            }
            // Conditions are copied into mConditionList, which the condition adapter and
            // reLoadProduct read. The row map is rebuilt from scratch so no rows from the previous
            // type remain.
            if (mConditionList == null) {
                mConditionList = ArrayList()
            }
            mConditionList?.clear()
            mConditionRealPosition.clear()
            mConditionList?.addAll(screenCondList)
            val conditionList = ArrayList<QueryProduct.ScreenCondtionsCondtionBean>()
            //必填项全部置为非空，非必填项查看状态
            Loop@ for (j in screenCondList.indices) {
                val scrrenCondition: StaffService.DataBean.ServerProductTypeListBean.ScreenConditionListBean = screenCondList[j]
                // Both branches check the required first value when no value is checked yet, then
                // add every value already checked. Each checked value is therefore added once.
                if (scrrenCondition.propertyType == PropertyType.PROPERTY3.value) {
                    //置为非空值
                    if (scrrenCondition.isRequired == 1) {
                        //没有下拉框数据，提示用户无法预约
                        if (isEmpty(scrrenCondition.screenValueList)) {
                            confirm = false
                            showToast(getString(R.string.appointment_project_no_book))
                            break@Loop
                        }
                        // A required condition with nothing checked gets its first value checked,
                        // so the first query includes a value for it.
                        if (scrrenCondition.screenValueList.none { it.isCheck }) {
                            scrrenCondition.screenValueList[0].isCheck = true
                        }
                    }
                    // A PROPERTY3 condition gets only one row. Its valueIndex of 0 is not read by
                    // the row binding, which works from the condition itself.
                    val conditionPosition = ConditionPosition(j, 0)
                    if (!isEmpty(scrrenCondition.screenValueList))
                        for (k in scrrenCondition.screenValueList.indices) {
                            if (scrrenCondition.screenValueList[k].isCheck) {
                                val condition = QueryProduct.ScreenCondtionsCondtionBean()
                                condition.propertyFileName = scrrenCondition.propertyFileName
                                condition.propertyValueIds = scrrenCondition.screenValueList[k].valueId.toString()
                                conditionList.add(condition)
                            }
                        }
                    mConditionRealPosition.add(conditionPosition)
                } else {
                    //置为非空值
                    if (scrrenCondition.isRequired == 1) {
                        //没有下拉框数据，提示用户无法预约
                        if (isEmpty(scrrenCondition.screenValueList)) {
                            confirm = false
                            showToast(getString(R.string.appointment_project_no_book))
                            break
                        }
                        if (scrrenCondition.screenValueList.none { it.isCheck }) {
                            scrrenCondition.screenValueList[0].isCheck = true
                        }
                    }
                    if (!isEmpty(scrrenCondition.screenValueList))
                        for (k in scrrenCondition.screenValueList.indices) {
                            if (scrrenCondition.screenValueList[k].isCheck) {
                                val condition = QueryProduct.ScreenCondtionsCondtionBean()
                                condition.propertyFileName = scrrenCondition.propertyFileName
                                condition.propertyValueIds = scrrenCondition.screenValueList[k].valueId.toString()
                                conditionList.add(condition)
                            }
                            // A row is added for every value, checked or not, so each value
                            // appears as its own selectable row in the filter bar.
                            val conditionPosition = ConditionPosition(j, k)
                            mConditionRealPosition.add(conditionPosition)
                        }
                }

            }
            // When a required condition had no values, the filter bar and query are skipped, yet
            // mConditionList and the row map have already been replaced above.
            if (confirm) {
                mSelectProductView?.findViewById<RecyclerView>(R.id.projectTypeRecyclerView)?.visibility = View.VISIBLE
                // A full refresh is needed because the adapter takes its size from
                // mConditionRealPosition, not from its own data list.
                mConditionAdapter?.notifyDataSetChanged()
                mPresenter?.getStaffProductByLargeType(mStoreId, mProjectLargeList!![i].productTypeId,
                        mStaffId, if (!TextUtils.isEmpty(user.userId)) parseInt(user.userId) else null, conditionList)
            }
        }
        serviceRecyclerView.adapter = mProjectLargeAdapter
    }

    /**
     * Refreshes the product list of the open type. With products, the presenter's
     * dealSelectProduct gives the index of an already selected one, which becomes
     * mSelectProductPosition, and the empty tip is hidden; with none the tip shows. The dialog is
     * then shown if its view exists. showDialog ignores the call while the dialog is visible, so a
     * reload after a filter change updates the open dialog in place.
     */
    override fun setStaffProduct(product: Product) {
        if (product.data != null) {
            mProductList?.clear()

            //有项目
            if (!isEmpty(product.data.productList)) {
                //判断是否已经有选择的
                mSelectProductPosition = if (mPresenter == null) {
                    0
                } else {
                    mPresenter?.dealSelectProduct(mSelectProductMap, product.data)!!
                }
                mProductList?.addAll(product.data.productList)
                mSelectProductView?.findViewById<TextView>(R.id.tip)?.visibility = View.GONE
            } else
            //没有项目
                mSelectProductView?.findViewById<TextView>(R.id.tip)?.visibility = View.VISIBLE

            mProductAdapter?.update(mProductList)
            if (mSelectProductView != null)
                showDialog(mSelectProductView!!)
        } else {
            // A response without data empties the list and leaves the dialog as it is.
            mProductList?.clear()
            mProductAdapter?.update(mProductList)
        }
    }


    /**
     * Root of the selection dialog's content, built in initProductSelect and reused by every
     * dialog that showDialog creates.
     */
    private var mSelectProductView: ViewGroup? = null
    /**
     * Index into mProjectLargeList of the type tapped last; reLoadProduct, Confirm and the dialog
     * title all read it.
     */
    private var mSelectProductLargePosition = 0

    //商品二级类型
    private var mProductList: ArrayList<Product.DataBean.ProductListBean>? = null
    private var mProductAdapter: RecyclerViewAdapter<Product.DataBean.ProductListBean>? = null
    /**
     * Index into mProductList of the checked product. It resets to 0 when the user unchecks, and
     * Confirm passes it to addProduct.
     */
    internal var mSelectProductPosition = 0

    //筛选条件
    // item对应包含的子条件下标
    internal var mConditionRealPosition = ArrayList<ConditionPosition>()
    /**
     * Holds the current type's conditions. Null means no type with conditions has been tapped yet,
     * which reLoadProduct treats as not ready.
     */
    internal var mConditionList: ArrayList<StaffService.DataBean.ServerProductTypeListBean.ScreenConditionListBean?>? = null
    /**
     * Adapter for the filter bar; its item count is overridden to the size of
     * mConditionRealPosition.
     */
    internal var mConditionAdapter: RecyclerViewAdapter<StaffService.DataBean.ServerProductTypeListBean.ScreenConditionListBean>? = null

    /**
     * 项目一级类型
     */
    private var mProjectLargeList: ArrayList<StaffService.DataBean.ServerProductTypeListBean>? = null
    private var mProjectLargeAdapter: RecyclerViewAdapter<StaffService.DataBean.ServerProductTypeListBean>? = null

    /**
     * 初始化选择项目对话框
     */
    private fun initProductSelect() {
        // Inflated without a parent, so the view is attached only when showDialog sets it as
        // dialog content. It runs again, replacing this view and all three adapters, on each staff
        // response that lists types.
        val productView = LayoutInflater.from(this).inflate(R.layout.appointment_item_select_child_project, null) as ViewGroup
        mSelectProductView = productView
        //关闭
        productView.findViewById<View>(R.id.closeView).setOnClickListener { mSelectProductDialog?.cancel() }
        //确认
        productView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Confirm closes the dialog first. If both lists have data, the presenter's addProduct
            // then receives the checked product of the current type together with
            // mSelectProductMap, and that type's row is refreshed.
            mSelectProductDialog?.cancel()
            if (isEmpty(mProductList) || isEmpty(mProjectLargeList)) {
                return@setOnClickListener
            }
            mPresenter?.addProduct(mSelectProductLargePosition, mProjectLargeList!!, mSelectProductPosition, mProductList!!, mSelectProductMap)

            mProjectLargeAdapter?.notifyItemChanged(mSelectProductLargePosition)

            //处理选项数据
            if (mSelectProductMap.size == 0) {
                // An empty map after addProduct disables submit and hides the tip; otherwise
                // submit is enabled and the tip shows the count and the total.
                appointmentProjectTip.text = ""
                appointmentProjectTip.visibility = View.GONE
                submit.alpha = 0.5f
                submit.isClickable = false
            } else {
                submit.alpha = 1.0f
                submit.isClickable = true
                //提示语处理
                try {
                    // Span arithmetic, using n = 12 and a total string of 99.0: the text is
                    // "已选择12项，¥99.0" and length is 2. The first span covers 3 to 5, the 12. The
                    // second covers 7 to 12, from ¥ to the end of the total. Any exception here
                    // leaves the earlier tip text, and the visibility below is still set.
                    val totalPrice = mPresenter?.calculatePrice(mSelectProductMap)
                    val resultStr = "已选择${mSelectProductMap.size}项，¥${totalPrice}"
                    val length = mSelectProductMap.size.toString().length
                    val tipText = SpannableString(resultStr)
                    tipText.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_colors)), 3, 3 + length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tipText.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_colors)), 5 + length, 6 + length + totalPrice.toString().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    appointmentProjectTip.text = tipText
                } catch (e: Exception) {
                }
                appointmentProjectTip.visibility = View.VISIBLE
            }
        }

        // The filter bar is a horizontal list with one entry per mapped row.
        val recyclerProjectType = productView.findViewById<RecyclerView>(R.id.projectTypeRecyclerView)
        recyclerProjectType.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val projectTypeRecyclerView = recyclerProjectType
        mConditionAdapter = object : RecyclerViewAdapter<StaffService.DataBean.ServerProductTypeListBean.ScreenConditionListBean>(mConditionList, R.layout.appointment_item_appointment_condition) {
            // Each row finds its condition and value through mConditionRealPosition. A PROPERTY3
            // row shows a check box labeled with checkPropertyName once a value is chosen, or with
            // the condition name otherwise. Any other row shows one value with its description: a
            // primary background and white text when checked, a grey background and black text
            // when not.
            override fun onBindViewHolder(holder: MyViewHolder, positionParent: Int) {
                super.onBindViewHolder(holder, positionParent)

                //根布局
                val item = holder.findViewById(R.id.root)
                val group = holder.findViewById(R.id.group) as Group
                //名字
                val name = holder.findViewById(R.id.name) as TextView
                //分组说明
                val describe = holder.findViewById(R.id.describe) as TextView
                //复选框
                val checkBox = holder.findViewById(R.id.checkBox) as CheckBox

                //根据索引获取真实索引
                val conditionPosition = mConditionRealPosition[positionParent]

                val index = conditionPosition.conditionIndex
                val childIndex = conditionPosition.valueIndex

                val condition = if (mConditionList != null) mConditionList!![index] else null

                //不带
                if (condition != null && condition.propertyType == PropertyType.PROPERTY3.value) {
                    item.setBackgroundColor(resources.getColor(R.color.appointment_transparent))
                    group.visibility = View.GONE
                    checkBox.visibility = View.VISIBLE

                    //选中了
                    if (condition.isCheck) {
                        //在外面显示提示
                        checkBox.text = condition.checkPropertyName
                    } else
                        checkBox.text = condition.propertyName
                } else {
                    //带值
                    if (!isEmpty(condition?.screenValueList)) {
                        group.visibility = View.VISIBLE
                        checkBox.visibility = View.GONE
                        // childIndex is the value index stored when the row map was built, so each
                        // such row always shows the same value of its condition.
                        val property = condition?.screenValueList!![childIndex]
                        //被选中了
                        if (property.isCheck) {
                            item.setBackgroundResource(R.drawable.appointment_app_primary_shape)
                            name.setTextColor(resources.getColor(R.color.white))
                            name.text = property.value
                            describe.setTextColor(resources.getColor(R.color.white))
                            describe.text = property.valueDesc
                        } else {
                            item.setBackgroundResource(R.drawable.appointment_grey_shape)
                            name.setTextColor(resources.getColor(R.color.app_black))
                            name.text = property.value
                            describe.setTextColor(resources.getColor(R.color.app_grey))
                            describe.text = property.valueDesc
                        }
                    }
                }

                //处理事件
                checkBox.setOnCheckedChangeListener { _, b ->
                    if (b) {
                        //不带
                        if (condition != null && condition.propertyType == PropertyType.PROPERTY3.value) {
                            // Checking the box opens this condition's option list below the filter
                            // bar. A new adapter is built on each open over the condition's own
                            // value list, so toggles write straight into the condition.
                            val list = productView.findViewById<RecyclerView>(R.id.optionRecyclerView)
                            list?.visibility = View.VISIBLE
                            list?.layoutManager = LinearLayoutManager(this@AppointmentActivity)


                            val optionAdapter = object : RecyclerViewAdapter<StaffService.DataBean.ServerProductTypeListBean.ScreenConditionListBean.ScreenValueListBean>(condition.screenValueList, R.layout.appointment_item_appointment_condition_option) {
                                override fun onBindViewHolder(holder: MyViewHolder, positionChild: Int) {
                                    super.onBindViewHolder(holder, positionChild)
                                    val nameChild = holder.findViewById(R.id.name) as TextView


                                    val child = mDataList!![positionChild]
                                    nameChild.text = child.value
                                    if (child.isCheck) {
                                        nameChild.setTextColor(resources.getColor(R.color.app_colors))
                                    } else {
                                        nameChild.setTextColor(resources.getColor(R.color.app_black))
                                    }
                                    //最后一条去掉分割线
                                    if (mDataList!!.size - 1 == positionChild) {
                                        holder.findViewById<View>(R.id.line).visibility = View.GONE
                                    } else {
                                        holder.findViewById<View>(R.id.line).visibility = View.VISIBLE
                                    }

                                    // Tapping a checked option unchecks it, unless the condition
                                    // is required; then a toast blocks the tap and the list stays
                                    // open. Tapping an unchecked option makes it the only checked
                                    // value and copies its text to checkPropertyName for the box
                                    // label. Both paths reload products and uncheck the box, which
                                    // runs the listener's else branch and hides the option list.
                                    holder.itemView.setOnClickListener {
                                        //初始为选中，需要取消
                                        if (child.isCheck) {
                                            //必填项
                                            if (condition.isRequired == 1) {
                                                showToast(condition.propertyName + getString(R.string.appointment_need_select_option))
                                                return@setOnClickListener
                                            }
                                            child.isCheck = false
                                            condition.isCheck = false
                                            condition.checkPropertyName = ""
                                            notifyItemChanged(positionChild)
                                            // The parent row is refreshed so the box label
                                            // switches back to the condition name.
                                            mConditionAdapter?.notifyItemChanged(positionParent)
                                            reLoadProduct()
                                        } else {
                                            //全部置为非选中
                                            for (property in condition.screenValueList) {
                                                property.isCheck = false
                                            }
                                            condition.isCheck = true
                                            child.isCheck = true
                                            condition.checkPropertyName = child.value
                                            notifyDataSetChanged()
                                            mConditionAdapter?.notifyItemChanged(positionParent)
                                            reLoadProduct()
                                        }
                                        checkBox.isChecked = false
                                    }
                                }
                            }
                            list?.adapter = optionAdapter
                        }
                    } else {
                        // Unchecking, whether by the user or by an option tap, hides the option
                        // list.
                        productView.findViewById<RecyclerView>(R.id.optionRecyclerView)?.visibility = View.GONE
                    }
                }

                //点击
                holder.itemView.setOnClickListener {
                    // Any row tap first closes an open option list. Only PROPERTY4 rows that have
                    // values toggle here, with the same required rule as the options: the tapped
                    // value becomes the only checked one, or is cleared if the condition is
                    // optional. Other rows only close the list.
                    val list = productView.findViewById<RecyclerView>(R.id.optionRecyclerView)
                    list?.visibility = View.GONE
                    //也可点击的选项
                    if (condition != null && condition.propertyType == PropertyType.PROPERTY4.value && !isEmpty(condition.screenValueList)) {
                        val property = condition.screenValueList[childIndex]
                        //初始为选中，需要取消
                        if (property.isCheck) {
                            //必填项
                            if (condition.isRequired == 1) {
                                showToast(condition.propertyName + getString(R.string.appointment_need_select_option))
                                return@setOnClickListener
                            }
                            property.isCheck = false
                            condition.isCheck = false
                            condition.checkPropertyName = ""
                            notifyItemChanged(positionParent)
                            reLoadProduct()
                        } else {
                            //全部置为非选中
                            for (p in condition.screenValueList) {
                                p.isCheck = false
                            }
                            property.isCheck = true
                            // A full refresh is needed because the row holding the previously
                            // checked value of this condition also changes.
                            notifyDataSetChanged()
                            reLoadProduct()
                        }
                    }
                }
            }

            // Counts mapped rows rather than conditions, because a non-PROPERTY3 condition spans
            // one row per value.
            override fun getItemCount(): Int {
                return mConditionRealPosition.size
            }
        }
        projectTypeRecyclerView.adapter = mConditionAdapter

        productView.findViewById<RecyclerView>(R.id.productRecyclerView).layoutManager = LinearLayoutManager(this)
        mProductAdapter = object : RecyclerViewAdapter<Product.DataBean.ProductListBean>(mProductList, R.layout.appointment_item_appointment_product) {
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                val product = mDataList!![i]
                val name = holder.findViewById(R.id.name) as TextView
                val price = holder.findViewById(R.id.price) as TextView
                name.text = product.productName
                price.text = product.productShowValue
                val checkBox = holder.findViewById(R.id.checkBox) as CheckBox
                checkBox.isChecked = product.isCheck
                if (product.isCheck) {
                    name.setTextColor(resources.getColor(R.color.app_colors))
                    price.setTextColor(resources.getColor(R.color.app_colors))
                } else {
                    name.setTextColor(resources.getColor(R.color.app_black))
                    price.setTextColor(resources.getColor(R.color.app_black))
                }

                // Single choice. Tapping the checked product clears it and resets the position to
                // 0. Tapping another first clears the product at mSelectProductPosition, if that
                // index is in range, then checks the new one. Example: with product 2 checked,
                // tapping product 4 clears 2, checks 4 and sets the position to 4.
                holder.itemView.setOnClickListener {
                    if (product.isCheck) {
                        product.isCheck = false
                        notifyItemChanged(i)
                        mSelectProductPosition = 0
                    } else {
                        // The range check matters because the stored position can exceed a shorter
                        // list after a reload.
                        if (mSelectProductPosition < mDataList!!.size) {
                            mDataList!![mSelectProductPosition].isCheck = false
                            notifyItemChanged(mSelectProductPosition)
                        }
                        mSelectProductPosition = i
                        mDataList!![mSelectProductPosition].isCheck = true
                        notifyItemChanged(mSelectProductPosition)
                    }
                }
            }
        }
        productView.findViewById<RecyclerView>(R.id.productRecyclerView).adapter = mProductAdapter
    }

    /**
     * Rebuilds the query from the current condition state and fetches products for the type tapped
     * last. The list is emptied first so stale products are not shown until new results arrive. A
     * required condition with no checked value shows a toast and stops without querying; optional
     * conditions add only their checked values. The row map is not rebuilt here, because values
     * change but rows do not.
     */
    internal fun reLoadProduct() {
        mProductList?.clear()
        mProductAdapter?.notifyDataSetChanged()

        //置为null说明并未初始化完毕
        if (mConditionList == null) {
            return
        }
        val conditionList = ArrayList<QueryProduct.ScreenCondtionsCondtionBean>()
        var confirm = true
        //必填项全部置为非空，非必填项查看状态
        Loop@ for (j in mConditionList!!.indices) {
            val scrrenCondition: StaffService.DataBean.ServerProductTypeListBean.ScreenConditionListBean = mConditionList!![j]!!
            //条件必填
            if (scrrenCondition.isRequired == 1) {
                if (isEmpty(scrrenCondition.screenValueList) || scrrenCondition.screenValueList.none { it.isCheck }) {
                    confirm = false
                    showToast(scrrenCondition.propertyName + getString(R.string.appointment_need_select_option))
                    break@Loop
                } else
                    for (k in scrrenCondition.screenValueList.indices) {
                        if (scrrenCondition.screenValueList[k].isCheck) {
                            val condition = QueryProduct.ScreenCondtionsCondtionBean()
                            condition.propertyFileName = scrrenCondition.propertyFileName
                            condition.propertyValueIds = scrrenCondition.screenValueList[k].valueId.toString()
                            scrrenCondition.screenValueList[k].isCheck = true
                            conditionList.add(condition)
                        }
                    }
            } else {
                for (k in scrrenCondition.screenValueList.indices) {
                    if (scrrenCondition.screenValueList[k].isCheck) {
                        val condition = QueryProduct.ScreenCondtionsCondtionBean()
                        condition.propertyFileName = scrrenCondition.propertyFileName
                        condition.propertyValueIds = scrrenCondition.screenValueList[k].valueId.toString()
                        scrrenCondition.screenValueList[k].isCheck = true
                        conditionList.add(condition)
                    }
                }
            }
        }
        // The query also needs the type list, read at mSelectProductLargePosition.
        if (confirm && !isEmpty(mProjectLargeList)) {
            mPresenter?.getStaffProductByLargeType(mStoreId, mProjectLargeList!![mSelectProductLargePosition].productTypeId,
                    mStaffId, if (!TextUtils.isEmpty(user.userId)) parseInt(user.userId) else null, conditionList)
        }
    }

    /**
     * 展示选择商品对话框
     */
    private var mSelectProductDialog: MyAppCompatDialog? = null
    /**
     * Returns at once while the dialog is visible, so repeated product responses only refresh the
     * dialog already shown. Otherwise it sets the title from the current type and detaches the
     * content view from any earlier parent, since a view can have only one parent. If that parent
     * is not a FrameLayout, the cast throws and the error is ignored. A new dialog is then created
     * around the view.
     */
    private fun showDialog(view: ViewGroup) {
        if (mSelectProductDialog != null && mSelectProductDialog!!.isShowing) {
            return
        }
        //设置对话框顶部文字
        if (mProjectLargeList != null && mSelectProductView != null)
            mSelectProductView!!.findViewById<TextView>(R.id.title)?.text = mProjectLargeList!![mSelectProductLargePosition].productTypeName

        if (view.parent != null) {
            try {
                (view.parent as FrameLayout).removeAllViews()
            } catch (e: Exception) {

            }
        }
        mSelectProductDialog = MyAppCompatDialog(this, R.style.appointment_dialog_style)

        mSelectProductDialog?.setContentView(view)
        mSelectProductDialog?.show()
    }

    /**
     * A successful login copies the new user id into the request; submit also rereads it on every
     * tap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LOGIN -> if (resultCode == Activity.RESULT_OK) {
                mOrderPayRequestBody.userId = parseInt(user.userId)
            }
            else -> {
            }
        }
    }
}
