/*
 * A click first needs DiscoverUtil.checkLogin to return true. The work's current isIsCollect flag
 * then picks DiscoverCollectUtils.cancelCollect or addCollect. Both receive kind "SHOW", the user
 * id, act.showId and a callback that calls act.getData().
 */
package com.belvelio.discover

import android.view.View
import com.belvelio.discover.interfaces.CollectOkCallback
import com.belvelio.discover.util.DiscoverCollectUtils
import com.belvelio.discover.util.DiscoverUtil

/**
 * The collect icon of a work's detail: adds the work to the user's favourites or removes it, then
 * reloads the detail so the icon and the count follow the server.
 */
class CollectClickListener(private val act: DiscoverShowDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!DiscoverUtil.checkLogin(act)) {
            return
        }
        val callback = object : CollectOkCallback {
            override fun getData() {
                act.getData()
            }
        }
        // When the detail has no data, the work counts as not collected, so the tap adds it.
        if (act.showDetailEntity.data?.isIsCollect == true) {
            DiscoverCollectUtils.cancelCollect("SHOW", act.user.userId, act.showId, act, act.supportFragmentManager, callback)
        } else {
            DiscoverCollectUtils.addCollect("SHOW", act.user.userId, act.showId, act, act.supportFragmentManager, callback)
        }
    }
}
