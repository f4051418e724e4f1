package com.belvelio.appointment.project

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.belvelio.GlideApp
import com.belvelio.appointment.R
import com.belvelio.appointment.model.ProjectDetail
import com.belvelio.appointment.store.CommentFragment
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.DoubleUtil

import kotlinx.android.synthetic.main.appointment_activity_project_detail.*

class ProjectDetailObserver(val activity: ProjectDetailActivity, private val projectId: Int, context: Context, fragmentManager: FragmentManager) : AbstractCommonObserver<ProjectDetail>(context, fragmentManager) {

    // Fills the page from the response. With null data nothing changes, and each section is shown
    // only when its part of the response is present.
    override fun onCall(t: ProjectDetail) {
        if (t.data != null) {
            // Staff selection is shown by default and hidden again below for course products,
            // where isCourse is 1.
            activity.goSelectStaff.visibility = View.VISIBLE
            if (t.data.product != null) {
                val product = t.data.product
                // Storing the store id lets the click handlers in ProjectDetailActivity.onClick
                // start working.
                activity.mStoreId = product.storeId
                activity.name.setText(product.productName)
                activity.projectPriceTip.visibility = View.VISIBLE
                activity.line2.visibility = View.VISIBLE
                if (product.isCourse == 1) {
                    activity.goSelectStaff.visibility = View.GONE
                }
                activity.brand.setText(product.brandName)
                activity.projectPrice.setText(DoubleUtil.formatTwoDigits(product.price))
                activity.mothOrders.setText(activity.resources.getString(R.string.appointment_month_sale) + product.totalMonthSale)

                // The photo wall becomes a square of screen width, for example 1080×1080.
                val layoutParams = activity.photoWall.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = activity.mWidth
                layoutParams.height = activity.mWidth
                activity.photoWall.layoutParams = layoutParams

                // The first gallery image is preferred and the product icon is the fallback; both
                // show a default image on error.
                if (!CommonUtil.isEmpty(product.productImageList)) {
                    GlideApp.with(activity)
                            .load(product.productImageList[0])
                            .centerCrop()
                            .error(R.mipmap.resource_default_work_loading_image)
                            .into(activity.photoWall)
                } else {
                    GlideApp.with(activity)
                            .load(product.productIcon)
                            .centerCrop()
                            .error(R.mipmap.resource_default_work_loading_image)
                            .into(activity.photoWall)
                }
                val detailImgVu = activity.detailImg
                val layoutParams1 = detailImgVu.layoutParams
                // Without known dimensions, the image is loaded through DetailImageTarget, which
                // sizes the view from the decoded drawable. With them, the view is sized before
                // loading: a 750×2000 image gets 1080 wide and 1080*2000/750 = 2880 high.
                if (product.productDetailImageHeight == 0 || product.productDetailImageWidth == 0) {
                    GlideApp.with(activity)
                            .asDrawable()
                            .load(product.productDetailUrl)
                            .into(DetailImageTarget(layoutParams1, this, t))
                } else {
                    layoutParams1.height = activity.mWidth * product.productDetailImageHeight / product.productDetailImageWidth
                    layoutParams1.width = activity.mWidth
                    activity.detailImg.layoutParams = layoutParams1
                    GlideApp.with(activity)
                            .load(product.productDetailUrl)
                            .into(activity.detailImg)
                }
                //支付方式
                if (!CommonUtil.isEmpty(t.data.product.payTypeList)) {
                    activity.initPayAdapter(t.data.product.payTypeList)
                }
            }
            if (!CommonUtil.isEmpty(t.data.productMarketActivityList)) {
                activity.initActivityAdapter(t.data.productMarketActivityList)
            }
            if (t.data.bookComment != null) {
                // The arguments set maxShowPageSize to 1 and target this product with type 2, the
                // same values the comment screen opened from viewAll receives.
                val commentFragment = CommentFragment()
                val bundle = Bundle()
                bundle.putBoolean("overideMeasure", true)
                bundle.putInt("maxShowPageSize", 1)
                bundle.putInt("commentTargetType", 2)
                bundle.putInt("commentTargetId", projectId)
                commentFragment.arguments = bundle
                activity.add(commentFragment, R.id.comment)

                // viewAll appears with the comment block but is hidden again when the comment list
                // is empty.
                activity.viewAll.visibility = View.VISIBLE
                activity.line3.visibility = View.VISIBLE
                val dataBean = t.data.bookComment
                if (CommonUtil.isEmpty(dataBean.bookCommentList)) {
                    activity.viewAll.visibility = View.GONE
                }
            }
            // The guessYou header appears only when there are recommendations to list.
            if (!CommonUtil.isEmpty(t.data.recommendProductList)) {
                activity.guessYou.visibility = View.VISIBLE
                activity.initProjectAdapter(t.data.recommendProductList)
            }
        }
    }
}
