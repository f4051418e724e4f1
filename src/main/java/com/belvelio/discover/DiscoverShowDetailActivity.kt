/*
 * Shows one show post by id: it fetches the post's details, fills the header, a web page or image
 * banner, tags, counters and a two-column "guess you like" grid, and loads comments on every
 * resume. `afterInstanceView` reads `showId` and `source` from the intent, builds the lists in
 * `initUI`, then calls `getData`, whose callback stores `showDetailEntity` and calls `updateUI`.
 * Comments arrive as Strings on the event bus and go to `addComment`. A successful add or delete
 * reloads the comment list through `getCommentList`. `startAniShow` and `startAniHide` track which
 * header layout has already faded in while the app bar collapses.
 */
package com.belvelio.discover

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.belvelio.GlideApp
import com.belvelio.discover.adapter.ShowCommentListAdapter
import com.belvelio.discover.adapter.ShowListAdapter
import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.base.DiscoverBaseActivity
import com.belvelio.discover.model.AddCommentEntity
import com.belvelio.discover.model.AddCommentResultEntity
import com.belvelio.discover.model.DiscoverShowCommentEntity
import com.belvelio.discover.model.DiscoverShowDetailEntity
import com.belvelio.discover.model.DiscoverShowListEntity
import com.belvelio.discover.model.OrderDetail
import com.belvelio.discover.model.OrderPayRequestBody
import com.belvelio.discover.pop.CommentPopupWindow
import com.belvelio.discover.util.DiscoverUtil
import com.belvelio.discover.util.MyGlideImageLoader
import com.belvelio.discover.util.ProductUtil
import com.belvelio.discover.util.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.ParseUtil
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

import java.lang.reflect.Field

import kotlinx.android.synthetic.main.discover_activity_show_detail_layout.*

import org.greenrobot.eventbus.Subscribe

class DiscoverShowDetailActivity :DiscoverBaseActivity(){
    /**
     * Read once from the "showId" extra, defaulting to 0. Every request in this class keys on it.
     * Outside code can read it but cannot set it.
     */
    var showId:Int = 0
        private set
    /**
     * Taken from the "source" extra, defaulting to 0, and sent only with the detail request.
     */
    private var source =0
    /**
     * A var because `getCommentList` replaces it with the list from the response, not just its
     * contents.
     */
    var discoverShowCommentList = ArrayList<DiscoverShowCommentEntity.DataBean.CommentListBean>()
    /**
     * The same instance is given to `guessYouLickAdapter`, then cleared and refilled in place by
     * `updateUI`.
     */
    private val guessYouLikeList = ArrayList<DiscoverShowListEntity.DataBean>()
    private lateinit var guessYouLickAdapter : ShowListAdapter
    lateinit var commentRecyclerViewAdapter: RecyclerViewAdapter<DiscoverShowCommentEntity.DataBean.CommentListBean>
    /**
     * Assigned only in the `getData` callback, right before `updateUI`. Reading it before the
     * first response arrives throws `UninitializedPropertyAccessException`.
     */
    lateinit var showDetailEntity:DiscoverShowDetailEntity
    override fun getLayoutResID(): Int {
        return R.layout.discover_activity_show_detail_layout
    }

    override fun afterInstanceView() {
        // With `SOFT_INPUT_ADJUST_PAN` the window pans to keep the focused field visible when the
        // keyboard opens, rather than resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)


        // Registered here and unregistered only in `onDestroy`, so `onEvent` receives Strings
        // while the screen is paused as well as resumed.
        EventBusUtil.getDefault().register(this)
        showId = intent.getIntExtra("showId",0)
        backBtn.setOnClickListener {
            finish()
        }

        viewAll.setOnClickListener {
            startActivity(ShowCommentListActivity::class.java)
                    .putExtra("showId",showId)
                    .start()
        }

        // Must be read before `getData`, because the detail request sends it.
        source = intent.getIntExtra("source",0)

        // Sets up the adapters before `getData`, so they exist when the asynchronous response
        // reaches `updateUI` or `getCommentList`.
        initUI()

        getData()
    }


    /**
     * Requests the details with a progress dialog, then binds the collect and write-comment
     * buttons. Calling it again re-sends the request and replaces both click listeners.
     */
    fun getData(){
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getShowDetail(showId, user.userId,source)
                .compose(Transformer().iOMainHasProgress(this,mFragmentManager))
                .subscribe(object : AbstractCommonObserver<DiscoverShowDetailEntity>(this,mFragmentManager){

                    override fun onCall(entity: DiscoverShowDetailEntity?) {
                        // The `!!` throws if the observer delivers a null entity.
                        showDetailEntity = entity!!
                        updateUI()
                    }
                })

        collectIcon.setOnClickListener(CollectClickListener(this))


        writeComment.setOnClickListener {
            // A new popup is created on each tap and shown at the start edge of `layout`.
            val commentPopupWindow = CommentPopupWindow(this)
            commentPopupWindow.showAtLocation(layout,Gravity.START,0,0)

        }
    }


    private fun initUI(){

        // `verticalOffset` is 0 when the bar is fully expanded and grows more negative as it
        // collapses. With `iconNameLayout` 120 px tall, the switch happens at -60. Past that point
        // the compact header shows and the collapsing one hides; above it the reverse.
        appBarLayout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(barLayout: AppBarLayout?, verticalOffset: Int) {
                if (verticalOffset <= -(iconNameLayout.height/2)){
                    iconNameLayout.visibility = View.VISIBLE
                    collapseLayout.visibility = View.INVISIBLE
                    // The flags make each fade run once per crossing of the threshold, rather than
                    // on every offset callback. Each branch re-arms the other branch's flag.
                    if (startAniShow){
                        val alpha = ObjectAnimator.ofFloat(iconNameLayout, "alpha", 0f, 1.0f)
                        alpha.duration = 600
                        alpha.start()
                        startAniShow = false
                    }
                    startAniHide = true
                }else{
                    startAniShow = true
                    if (startAniHide){
                        val alpha = ObjectAnimator.ofFloat(collapseLayout, "alpha", 0f, 1.0f)
                        alpha.duration = 600
                        alpha.start()
                        startAniHide = false
                    }
                    collapseLayout.visibility = View.VISIBLE
                    iconNameLayout.visibility = View.INVISIBLE
                }
            }
        })

        commentRecyclerView.layoutManager = LinearLayoutManager(this)
        commentRecyclerView.setHasFixedSize(true)
        // The adapter holds the current `discoverShowCommentList`. `getCommentList` later passes
        // it any replacement list through `update`.
        commentRecyclerViewAdapter = ShowCommentListAdapter(discoverShowCommentList,R.layout.discover_item_show_comment,this)
        commentRecyclerView.adapter = commentRecyclerViewAdapter
        commentRecyclerView.optimizeRecyclerView(this)

        // The listener is given the activity. `delComment` is public and can be called from
        // outside the class.
        commentRecyclerViewAdapter.setOnItemLongClickListener(CommentLongClickListener(this))


        guessYouLickAdapter = ShowListAdapter(guessYouLikeList,this)
        guessYoulikeRecyclerview.adapter = guessYouLickAdapter
        guessYoulikeRecyclerview.setHasFixedSize(true)
        // Two columns stacked vertically, with auto-measure on so the grid can size itself to its
        // content.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.isAutoMeasureEnabled = true
        guessYoulikeRecyclerview.layoutManager = staggeredGridLayoutManager

        // Opens another copy of this activity for the tapped post. No "source" extra is passed, so
        // that copy reads 0.
        guessYouLickAdapter.setOnItemClick { _, position ->
            startActivity(DiscoverShowDetailActivity::class.java)
                    .putExtra("showId",guessYouLikeList[position].showId)
                    .start()
        }

        // Applies from API 21 up: both lists stop taking part in nested scrolling with their
        // parent.
        if (Build.VERSION.SDK_INT > 20){
            commentRecyclerView.isNestedScrollingEnabled = false
            guessYoulikeRecyclerview.isNestedScrollingEnabled = false
        }
    }


    /**
     * True means the next crossing in that direction should run the fade; see the offset listener
     * in `initUI`.
     */
    var startAniShow = true
    var startAniHide = true
    fun updateUI(){

        // With no data the method returns early, and the views keep whatever they showed before.
        val data = showDetailEntity.data?: return
        // Type 1 shows the bottom bar. There, the appointment button re-books through
        // `getAgainBookOrderInfo`, but only after the login check passes.
        if (data.showType == 1){
            bottomLayout.visibility = View.VISIBLE
            appointment.setOnClickListener {
                if (DiscoverUtil.checkLogin(this)){
                    getAgainBookOrderInfo(data.showId)
                }
            }
        }

        // The collect icon reflects the server's flag each time details load.
        if (!data.isIsCollect){
            collectIcon.setBackgroundResource(R.mipmap.discover_wait_for_collect_icon)

        }else{
            collectIcon.setBackgroundResource(R.mipmap.discover_collected_icon)
        }


        // Type 7 swaps the banner for the web view, and its appointment button opens the
        // appointment screen by class name, passing the post's staff and store fields. No branch
        // hides `bottomLayout` again once shown.
        if (data.showType == 7){
            showImageIV.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
            showImagesBanner.visibility = View.GONE
            if (!TextUtils.isEmpty(data.showUrl)){
                initWebView(data.showUrl)
            }

            appointment.setOnClickListener {
                RouterActivityHelper.newBuilder()
                        .putExtra("staffId",data.staffId)
                        .putExtra("storeId",data.storeId)
                        .putExtra("storeName",data.storeName)
                        .putExtra("storeAddress",data.storeAddress)
                        .startActivity(this,"com.norvarix.palm.appointment.module.AppointmentActivity")
            }
        }else{
            showImageIV.visibility =  View.GONE
            showImagesBanner.visibility =  View.VISIBLE
            // The banner is configured only when there are images. The indicator styling and
            // square sizing below run even when there are none.
            if (!CommonUtil.isEmpty(data.showImges)){
                showImagesBanner
                        .setImages(data.showImges)
                        .setImageLoader(MyGlideImageLoader())
                        .setOnBannerListener { position ->
                            RouterActivityHelper.newBuilder()
                                    .putStringArrayList("imageUrls", data.showImges as java.util.ArrayList<String>)
                                    .putExtra("currentPage",position)
                                    .startActivity(this,"com.belvelio.appointment.BrowseImageActivity")
                        }
                        .setIndicatorGravity(BannerConfig.RIGHT)
                        .setDelayTime(5000)
                        .isAutoPlay(false)
                        .setBannerStyle(BannerConfig.NUM_INDICATOR)
                        .start()
            }
            setIndicator()
            // Makes the banner square: a 1080 px wide screen gives a 1080 px tall banner. The cast
            // requires a `RelativeLayout` parent.
            val layoutParams = showImagesBanner.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = ScreenUtils.getScreenWidth(this)
            showImagesBanner.layoutParams = layoutParams
        }

        // The same avatar is loaded twice: once into the body and once into the collapsed header.
        // Each load is centre-cropped, then cut to a circle, and falls back to `dtww_ic` on error.
        GlideApp.with(this).load(data.userIcon)
                .error(R.mipmap.dtww_ic)
                .transform(MultiTransformation(CenterCrop(),CircleCrop()))
                .into(userIcon)
        userName.text = data.userName
        createrDate.text = TimeUtil.formatTime7(data.createrDate)
        showContent.text = data.showContent

        headLayoutUserName.text = data.userName
        GlideApp.with(this).load(data.userIcon)
                .error(R.mipmap.dtww_ic)
                .transform(MultiTransformation(CenterCrop(),CircleCrop()))
                .into(headLayoutUserIcon)

        // Clearing first keeps a repeated `updateUI` from duplicating tags. Each dictionary name
        // is shown with a leading "#".
        tagLayout.removeAllTags()
        data.dictionaryList.forEach {
            tagLayout.addTag("#"+it.dictionaryName)
        }

        clicks.text = data.clicks.toString()
        shares.text = data.shares.toString()
        collectNum.text = data.collectNum.toString()

        // The list is always emptied, but the section is shown and the adapter updated only when
        // `guessLike` has entries.
        guessYouLikeList.clear()
        if (!CommonUtil.isEmpty(data.guessLike)){
            guessYourFavourite.visibility = View.VISIBLE
            guessYouLikeList.addAll( data.guessLike )
            guessYouLickAdapter.update(guessYouLikeList)
        }

    }
    /**
     * Called only for type 7 posts with a non-empty URL. The check here returns early if an empty
     * URL gets through anyway.
     */
    private fun initWebView(url: String) {
        if(TextUtils.isEmpty(url)) {
            return
        }
        // JavaScript and DOM storage are on and zoom is off. A wide viewport with overview mode
        // makes the page fit the view's width.
        val webSettings = showImageIV.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = true
        webSettings.useWideViewPort = true
        webSettings.setLoadWithOverviewMode(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.displayZoomControls = false
        webSettings.defaultTextEncodingName = "UTF-8"

        showImageIV.webChromeClient = WebChromeClient()
        showImageIV.webViewClient = ShowWebViewClient()
        showImageIV.loadUrl(url)
    }

    /**
     * Fetches an order for this post and user, copies its staff and store fields and product list
     * into an `OrderPayRequestBody`, and opens the confirm-order screen with that body as JSON. If
     * the response has no data, order or detail list, nothing happens.
     */
    private fun getAgainBookOrderInfo(showId:Int){
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .bookOrderAgain(showId,CommonUtil.parseInt(user.userId))
                .compose(Transformer().iOMainHasProgress(this,mFragmentManager))
                .subscribe(object : AbstractCommonObserver<OrderDetail>(this,mFragmentManager){
                    override fun onCall(orderDetail: OrderDetail) {
                        if (orderDetail.data != null){
                            val order = orderDetail.data.order
                            val orderDetailList = orderDetail.data.orderDetailList
                            if (order!= null && orderDetailList != null){

                                val requestBody = OrderPayRequestBody()
                                requestBody.userId = CommonUtil.parseInt(user.userId)
                                requestBody.staffId = order.staffId
                                requestBody.storeId = order.storeId
                                // Fixed values written into every re-booking request.
                                requestBody.isBook = 1
                                requestBody.orderSource = 2
                                requestBody.orderPaymentSource = 2
                                requestBody.storeName = order.storeName
                                requestBody.storeAddress = order.storeAddress
                                requestBody.staffName = order.staffName
                                // `ProductUtil.convert` turns the order's detail lines into the
                                // body's product list.
                                requestBody.orderProductList = ProductUtil.convert(orderDetailList)
                                RouterActivityHelper.newBuilder()
                                        .putExtra("dataJson",ParseUtil.objectToJson(requestBody))
                                        .startActivity(this@DiscoverShowDetailActivity,"com.belvelio.appointment.ConfirmOrderActivity")
                            }
                        }
                    }
                })
    }

    // Restyles the banner's private number indicator through reflection
    fun setIndicator(){
        val field: Field
        try {
            // Looks up the private field by name. If it is missing, or is not a `TextView` with
            // `RelativeLayout` params, the exception is swallowed and the indicator keeps its
            // default look.
            field = Banner::class.java.getDeclaredField("numIndicator")
            field.isAccessible = true
            val indicator = field.get(showImagesBanner)
            val textView = indicator as TextView
            textView.setBackgroundResource(R.mipmap.indicator_bg)
            val layoutParams = textView.layoutParams as RelativeLayout.LayoutParams
            // Sizes in dp are converted to pixels: 45 by 25 dp is about 135 by 75 px at density 3.
            layoutParams.width = ScreenUtils.dip2px(this, 45f)
            layoutParams.height = ScreenUtils.dip2px(this, 25f)
            textView.layoutParams = layoutParams
        } catch (e: Exception) {

        }

    }
    /**
     * Runs without a progress dialog. It is triggered on every `onResume` and after each
     * successful add or delete.
     */
    private fun getCommentList(){
        RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                .getCommentList(showId,1,3)
                .compose(Transformer().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<DiscoverShowCommentEntity>(this){
                    override fun onCall(entity: DiscoverShowCommentEntity?) {
                        // If the response has no comment list, the cleared list stays in place and
                        // the empty state below is shown.
                        discoverShowCommentList.clear()
                        val commentList = entity?.data?.commentList
                        if (commentList != null){
                            discoverShowCommentList = commentList as ArrayList<DiscoverShowCommentEntity.DataBean.CommentListBean>
                        }

                        commentRecyclerViewAdapter.update(discoverShowCommentList)

                        // An empty list hides the list and "view all", shows the tip and puts 0 in
                        // the title.
                        if (discoverShowCommentList.size == 0){
                            commentRecyclerView.visibility = View.GONE
                            noCommentTip.visibility = View.VISIBLE
                            viewAll.visibility = View.GONE
                            userCommentTitle.text = "用户评论(0)"
                        }else{
                            // The count in the title comes from `commentNum` in the response, not
                            // from the number of comments shown.
                            userCommentTitle.text = "用户评论(${entity?.data?.commentNum})"
                            noCommentTip.visibility = View.GONE
                            viewAll.visibility = View.VISIBLE
                            commentRecyclerView.visibility = View.VISIBLE
                        }
                    }
                })
    }

    @Subscribe
    fun onEvent(result: String) {
        // A String posted on the bus while this screen is registered is submitted as a comment.
        // Empty strings are ignored, and so is the "login" that LoginActivity posts to close itself.
        if (!TextUtils.isEmpty(result) && result != "login"){
            // `addComment` sends it only if the login check passes.
            addComment(result)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // Reloading here means the comment section is refreshed every time the screen comes back
        // to the foreground.
        getCommentList()
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in `afterInstanceView`. After this, no more Strings reach
        // `onEvent`.
        EventBusUtil.getDefault().unregister(this)
    }

    /**
     * If `DiscoverUtil.checkLogin` returns false, no request is sent. After a successful add, the
     * first page of comments is reloaded.
     */
    private fun addComment(content:String){
        if (DiscoverUtil.checkLogin(this)){
            val entity = AddCommentEntity()
            entity.content = content
            entity.showId = showId
            entity.userId = user.userId

            RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                    .addComment(entity)
                    .compose(Transformer().iOMainHasProgress(this,mFragmentManager))
                    .subscribe(object : AbstractCommonObserver<AddCommentResultEntity>(this,mFragmentManager){
                        override fun onCall(entity: AddCommentResultEntity?) {
                            getCommentList()
                        }
                    })
        }
    }


    /**
     * Same pattern as `addComment`: a login check, then a delete request by user and comment id,
     * then a comment reload on success.
     */
    fun delComment(commentId:Int){
        if (DiscoverUtil.checkLogin(this)){
            RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                    .deleteComment(user.userId,commentId)
                    .compose(Transformer().iOMainHasProgress(this,mFragmentManager))
                    .subscribe(object : AbstractCommonObserver<BaseModel>(this,mFragmentManager){
                        override fun onCall(model: BaseModel?) {
                            getCommentList()
                        }
                    })
        }
    }
}
