/*
 * Sends add-collection and cancel-collection requests for a show through ServiceAPI and reports
 * the outcome with toasts. Both methods follow the same path: the request is composed with
 * Transformer's iOMainHasProgress for the given activity and fragment manager, then consumed by an
 * AbstractCommonObserver. A status-0 reply or an error shows the failure string after the base
 * handling runs. Only a successful reply shows the success string and calls callBack.getData(), so
 * the caller can refresh its state.
 */
package com.belvelio.discover.util

import androidx.fragment.app.FragmentManager

import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.interfaces.CollectOkCallback
import com.hjq.toast.ToastUtils
import com.elvelio.baselibrary.BaseActivity
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel

class DiscoverCollectUtils {
    companion object {
        /**
         * collectType, userid and showId are passed unchanged to addShowCollect; the callback is
         * never invoked on failure.
         */
        public fun addCollect(
            collectType: String,
            userid: String,
            showId: Int,
            act: BaseActivity,
            fragmentManager: FragmentManager,
            callBack: CollectOkCallback
        ) {
            RetrofitManageHelp.getAPI(ServiceAPI::class.java).addShowCollect(collectType, userid, showId)
                .compose(
                    Transformer<BaseModel>().iOMainHasProgress(
                        act, fragmentManager
                    )
                )
                .subscribe(object : AbstractCommonObserver<BaseModel>(act, fragmentManager) {
                    override fun onStatus0(message: String) {
                        // The base observer handling runs first, and the failure toast follows it.
                        super.onStatus0(message)
                        ToastUtils.show(act.resources.getString(com.belvelio.discover.R.string.discover_failed_to_collect))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show(act.resources.getString(com.belvelio.discover.R.string.discover_failed_to_collect))
                    }

                    // Reached only for a successful reply; the toast is shown before the callback
                    // runs.
                    override fun onCall(model: BaseModel) {
                        ToastUtils.show(act.resources.getString(com.belvelio.discover.R.string.discover_collect_success))
                        callBack.getData()
                    }
                })
        }
        /**
         * Mirrors addCollect, but calls deleteShowCollect and uses the cancel strings for both
         * outcomes.
         */
        public fun cancelCollect(
            collectType: String,
            userid: String,
            showId: Int,
            act: BaseActivity,
            fragmentManager: FragmentManager,
            callBack: CollectOkCallback
        ) {
            RetrofitManageHelp.getAPI(ServiceAPI::class.java).deleteShowCollect(collectType, userid, showId)
                .compose(
                    Transformer<BaseModel>().iOMainHasProgress(
                        act, fragmentManager
                    )
                )
                .subscribe(object : AbstractCommonObserver<BaseModel>(act, fragmentManager) {
                    override fun onStatus0(message: String) {
                        super.onStatus0(message)
                        ToastUtils.show(act.resources.getString(com.belvelio.discover.R.string.discover_failed_to_cancel))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.show(act.resources.getString(com.belvelio.discover.R.string.discover_failed_to_cancel))
                    }

                    override fun onCall(model: BaseModel) {
                        ToastUtils.show(act.resources.getString(com.belvelio.discover.R.string.discover_cancel_collect))
                        callBack.getData()
                    }
                })
        }
    }
}
