/*
 * Presenter for the appointment flow. It fetches staff services, a staff member's products and a
 * product's details over Retrofit, passes each result to the attached view, and turns selected
 * products into order lines for payment. init must run before any request, because every call uses
 * the context and fragment manager it stores. The selection state is a LinkedHashMap from product
 * type id to a list holding one chosen product. addProduct writes it, while calculatePrice,
 * dealSelectProduct and the map overload of dealPackageProduct read it in insertion order.
 */
package com.belvelio.appointment.core

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.core.model.OrderPayRequestBody
import com.belvelio.appointment.core.model.Product
import com.belvelio.appointment.core.model.QueryProduct
import com.belvelio.appointment.core.model.StaffService
import com.belvelio.appointment.model.ProjectDetail
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.elvelio.baselibrary.BasePresenter
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil
import com.elvelio.networklibrary.Transformer

class AppointmentPresenterImpl : BasePresenter<AppointmentView>() {

    /**
     * Both are set only by init, and reading them earlier throws because they are lateinit.
     */
    private lateinit var mContext: Context
    private lateinit var mFragmentManager: FragmentManager

    /**
     * 初始化参数
     *
     * @param fragmenManager
     * @param context
     */
    fun init(fragmenManager: FragmentManager, context: Context) {
        mFragmentManager = fragmenManager
        mContext = context
    }


    /**
     * 获取员工信息和项目
     */
    fun getStaffServiceAndTime(storeId: Int, staffId: Int, subscribeType: Int, userId: Int?) {

        // The view is cast to LifecycleProvider<ActivityEvent> for the transformer, so it must
        // implement that interface or the cast throws. A null or zero userId is sent as null
        // rather than as a value.
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
            .getStaffServiceAndTime(storeId, staffId, subscribeType, if(userId == null || userId == 0) {null} else {userId})
            .compose<StaffService>(Transformer<StaffService>().iOMainHasProgress(mIView as LifecycleProvider<ActivityEvent>, mFragmentManager))
            .subscribe(object : AbstractCommonObserver<StaffService>(mContext, mFragmentManager){
                // Runs with the response, and the safe call skips delivery when no view is
                // attached.
                override fun onCall(staffService: StaffService) {
                    mIView?.setStaffInfoAndProject(staffService)
                }
            })
    }

    /**
     * 获取员工单品或者套餐
     */
    fun getStaffProductByLargeType(storeId: Int, pTypeId: Int, staffId: Int, userId: Int?, list: List<QueryProduct.ScreenCondtionsCondtionBean>?) {
        // Builds the request body. userId and the screen conditions are set only when given, so
        // otherwise those fields keep their defaults.
        val queryProduct = QueryProduct()
        queryProduct.pTypeId = pTypeId
        queryProduct.storeId = storeId
        queryProduct.staffId = staffId
        if(userId != null) {
            queryProduct.userId = userId
        }
        if(!CommonUtil.isEmpty(list)) {
            queryProduct.screenCondtionsCondtion = list
        }
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
            .getStaffProductByLargeType(queryProduct)
            .compose<Product>(Transformer<Product>().iOMainHasProgress(mIView as LifecycleProvider<ActivityEvent>, mFragmentManager))
            .subscribe(object : AbstractCommonObserver<Product>(mContext, mFragmentManager){
                override fun onCall(product: Product) {
                    mIView?.setStaffProduct(product)
                }
            })
    }

    /**
     * 获取项目详情
     */
    fun getProductById(productId: Int) {
        // Only the product id is sent; the four remaining query parameters are passed as null.
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
            .getProductById(productId, null, null, null, null)
            .compose<ProjectDetail>(Transformer<ProjectDetail>().iOMainHasProgress(mIView as LifecycleProvider<ActivityEvent>, mFragmentManager))
            .subscribe(object : AbstractCommonObserver<ProjectDetail>(mContext, mFragmentManager){
                override fun onCall(projectDetail: ProjectDetail) {
                    mIView?.setProductDetail(projectDetail)
                }
            })
    }

    /**
     * 处理套餐
     */
    fun dealPackageProduct(product: ProjectDetail.DataBean.ProductBean): ArrayList<OrderPayRequestBody.OrderProduct> {
        // Turns one product detail into at most one order line. For a package, required items
        // (pacakgeRequired 2) go in first, then optional items (pacakgeRequired 1) in list order
        // until subnumberLimit is reached. Items with any other value are skipped.
        val orderProductList: ArrayList<OrderPayRequestBody.OrderProduct> = ArrayList()
        val orderProduct = OrderPayRequestBody.OrderProduct()
        orderProduct.isPackageProduct = product.isPackage
        orderProduct.productId = product.productId
        orderProduct.productName = product.productName
        orderProduct.price = product.price
        orderProduct.isCourse = product.isCourse
        orderProduct.subnumberLimit = product.subnumberLimit
        if(product.isPackage == 1) { // 是套餐
            val limitCount = product.subnumberLimit
            val packageList = product.productPackageList
            if(!CommonUtil.isEmpty(packageList)) {
                val workOrders: ArrayList<OrderPayRequestBody.OrderProduct.WorkOrders> = ArrayList()

                // Required items are collected in a first pass so that optional ones can never
                // crowd them out.
                for(packageProduct in packageList) {
                    if(packageProduct.pacakgeRequired == 2) { // 必选
                        val workOrder = OrderPayRequestBody.OrderProduct.WorkOrders()
                        workOrder.productId = packageProduct.productId
                        workOrders.add(workOrder)
                    }
                }

                // Optional items only fill the remaining slots. With subnumberLimit 3, two
                // required and three optional items give the two required plus the first optional.
                // If the required items already reach the limit, none are trimmed and no optional
                // item is added.
                for(packageProduct in packageList) {// 循环套餐
                    if(workOrders.size >= limitCount) {
                        break
                    }
                    if(packageProduct.pacakgeRequired == 1) { // 可选
                        val workOrder = OrderPayRequestBody.OrderProduct.WorkOrders()
                        workOrder.productId = packageProduct.productId
                        workOrders.add(workOrder)
                    }
                }
                orderProduct.workOrders = workOrders
                // The line is added only inside this branch, so a package whose item list is empty
                // returns an empty list.
                orderProductList.add(orderProduct)
            }
        } else { // 不是套餐
            orderProductList.add(orderProduct)
        }
        return orderProductList
    }

    /**
     * 处理套餐
     */
    fun dealPackageProduct(selectProductMap: LinkedHashMap<Int, ArrayList<Product.DataBean.ProductListBean>>): ArrayList<OrderPayRequestBody.OrderProduct> {
        // Applies the same package expansion as the single-product overload to each type's first
        // selected product, in map order, and also copies cardSubId into couponSubId. Entries with
        // empty lists are skipped.
        val orderProductList: ArrayList<OrderPayRequestBody.OrderProduct> = ArrayList()
        for(entry in selectProductMap.entries) {
            val products = entry.value
            if(!CommonUtil.isEmpty(products)) {
                // Only the first element is used, because addProduct keeps one product per type.
                val product = products[0]
                val orderProduct = OrderPayRequestBody.OrderProduct()
                orderProduct.isPackageProduct = product.isPackage
                orderProduct.productId = product.productId
                orderProduct.productName = product.productName
                orderProduct.price = product.price
                orderProduct.isCourse = product.isCourse
                orderProduct.couponSubId = product.cardSubId
                orderProduct.subnumberLimit = product.subnumberLimit
                if(product.isPackage == 1) { // 是套餐
                    val limitCount = product.subnumberLimit
                    val packageList = product.productPackageList
                    if(!CommonUtil.isEmpty(packageList)) {
                        val workOrders: ArrayList<OrderPayRequestBody.OrderProduct.WorkOrders> = ArrayList()

                        for(packageProduct in packageList) {
                            if(packageProduct.pacakgeRequired == 2) { // 必选
                                val workOrder = OrderPayRequestBody.OrderProduct.WorkOrders()
                                workOrder.productId = packageProduct.productId
                                workOrders.add(workOrder)
                            }
                        }

                        for(packageProduct in packageList) {// 循环套餐
                            // Stops as soon as the count reaches the limit, so a limit of 0 or
                            // below admits no optional items.
                            if(workOrders.size >= limitCount) {
                                break
                            }
                            if(packageProduct.pacakgeRequired == 1) { // 可选
                                val workOrder = OrderPayRequestBody.OrderProduct.WorkOrders()
                                workOrder.productId = packageProduct.productId
                                workOrders.add(workOrder)
                            }
                        }
                        orderProduct.workOrders = workOrders
                        orderProductList.add(orderProduct)
                    }
                } else { // 不是套餐
                    orderProductList.add(orderProduct)
                }
            }
        }
        return orderProductList
    }

    /**
     * 添加项目
     */
    fun addProduct(selectProductLargePosition: Int, projectLargeList: ArrayList<StaffService.DataBean.ServerProductTypeListBean>,
                   selectProductPosition: Int, productList: ArrayList<Product.DataBean.ProductListBean>, selectProductMap: LinkedHashMap<Int, ArrayList<Product.DataBean.ProductListBean>>) {
        // Positions at or past the end of either list leave everything unchanged.
        if (selectProductPosition < productList.size) {
            val product = productList[selectProductPosition]
            if (selectProductLargePosition < projectLargeList.size) {
                val projectLarge = projectLargeList[selectProductLargePosition]
                // The product's isCheck decides the branch. A checked product becomes the type's
                // selection with display text; an unchecked one clears the type.
                if(product.isCheck) { // 选中
                    projectLarge.isCheck = true

                    // 筛选项
                    val stringBuilder = StringBuilder()
                    if(!CommonUtil.isEmpty(projectLarge.screenConditionList)) {
                        for(screen in projectLarge.screenConditionList) {
                            if(!CommonUtil.isEmpty(screen.screenValueList)) {
                                for(bean in screen.screenValueList) {
                                    if(bean.isCheck) {
                                        stringBuilder.append(bean.value)
                                        stringBuilder.append("、")
                                    }
                                }
                            }
                        }
                    }
                    var myString = stringBuilder.toString()
                    // Drops the final separator: checked values A and B give A、B、, then A、B, shown
                    // as productName; A、B.
                    if(myString.endsWith("、")){
                        val myStringLength = stringBuilder.length - 1
                        myString = myString.substring(0, myStringLength)
                    }

                    // With nothing checked, the display name is the product name alone.
                    if(TextUtils.isEmpty(myString)) {
                        projectLarge.productShowName = product.productName
                    } else {
                        projectLarge.productShowName = product.productName + "; " + myString
                    }
                    // Course cards (isCourse 1) show productShowValue and other products show
                    // price, both prefixed with ¥.
                    if(product.isCourse == 1) { // 是次卡
                        projectLarge.productPriceShow = "¥${product.productShowValue}"
                    } else {
                        projectLarge.productPriceShow = "¥${product.price}"
                    }
                    // The type keeps exactly one product. A new list is stored the first time;
                    // later selections clear that list and add the new product, so the same list
                    // object stays in the map.
                    if(selectProductMap.get(projectLarge.productTypeId) == null) {
                        val productList = ArrayList<Product.DataBean.ProductListBean>()
                        productList.add(product)
                        selectProductMap.put(projectLarge.productTypeId, productList)
                    } else {
                        selectProductMap.get(projectLarge.productTypeId)?.clear()
                        selectProductMap.get(projectLarge.productTypeId)?.add(product)
                    }
                } else { // 未选中
                    // Unchecking clears the display fields and removes the type from the map, so
                    // price totals and order lines stop counting it.
                    projectLarge.isCheck = false
                    projectLarge.productShowName = ""
                    projectLarge.productPriceShow = ""
                    selectProductMap.remove(projectLarge.productTypeId)
                }
            }
        }
    }

    /**
     * 计算项目总价格
     */
    fun calculatePrice(selectProductMap: LinkedHashMap<Int, ArrayList<Product.DataBean.ProductListBean>>): String{
        // Sums, via DoubleUtil, the price of the first product in each non-empty entry. For prices
        // 88.5 and 20 the sum is 108.5 before formatting.
        var productPrice = 0.00
        for(entry in selectProductMap.entries) {
            val products = entry.value
            if(!CommonUtil.isEmpty(products)) {
                val product = products[0]
                productPrice = DoubleUtil.add(productPrice, product.price)
            }
        }
        // 格式化 两位小数
        return DoubleUtil.formatTwoDigits(productPrice)
    }

    /**
     * 选中之前选择的大项目中的项目
     */
    fun dealSelectProduct(selectProductMap: LinkedHashMap<Int, ArrayList<Product.DataBean.ProductListBean>>, data: Product.DataBean): Int {
        // Returns the position in data.productList of the product stored for this type and marks
        // it checked, or returns 0. A result of 0 also means a match at the first position, so
        // callers cannot tell the two apart. The early exit applies only when the type has no
        // stored selection and the incoming list is empty.
        if(!selectProductMap.containsKey(data.productTypeId)) {
            if(CommonUtil.isEmpty(data.productList)) {
                return 0
            }
        }
        var lastSelectedProduct = selectProductMap.get(data.productTypeId)
        if(!CommonUtil.isEmpty(lastSelectedProduct)) {
            // Compares against the single stored product, and the loop stops at the first match.
            val selectedProduct = lastSelectedProduct!![0]
            var index = 0
            for(product in data.productList) {
                // Course cards match on cardSubId, other products on productId.
                if(product.isCourse == 1) {
                    if(product.cardSubId == selectedProduct.cardSubId) {
                        product.isCheck = true
                        return index
                    }
                } else {
                    if(product.productId == selectedProduct.productId) {
                        product.isCheck = true
                        return index
                    }
                }
                ++index
            }
        }
        // Reached when no product matches; no isCheck flag is changed in that case.
        return 0
    }
}
