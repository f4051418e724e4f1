/*
 * Shows stores on an AMap map and a detail card for the tapped store. Filters arrive through the
 * fragment arguments or through updataStore, and getStore clears the map, posts a QueryProject and
 * adds one marker per store that has coordinates. Each marker's title is the store's index in
 * mStoreList, so the click listener can look up the store and fill the card from it. mSelectMarker
 * holds the highlighted marker so its icon can be reset when another marker is tapped, and
 * mLocation keeps the user's position marker so it can be drawn again after the map is cleared.
 */
package com.belvelio.appointment.store

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belvelio.GlideApp
import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseFragment
import com.belvelio.appointment.model.QueryProject
import com.belvelio.appointment.model.Store
import com.belvelio.util.StarUtil
import com.elvelio.amap.AMapView
import com.elvelio.amap.event.OnMapLocationListener
import com.elvelio.amap.event.OnMarkClickListener
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.networklibrary.Transformer
import kotlinx.android.synthetic.main.appointment_fragment_store_list_map.*

class StoreListMapFragment : BaseFragment() {

    // Current filters. They are resent with every getStore call, and updataStore replaces them.
    private var mSearchText:String? = null
    private var mSelectBrand: String? = null
    private var mSelectArea: String? = null
    private var mSelectDistance: Double? = null

    // Markers added for the current result set. The list is emptied together with mStoreList when
    // the filters change.
    private val mMarkList = java.util.ArrayList<Marker>()

    // Marker that currently shows the selected icon. It is null until the first marker tap.
    private var mSelectMarker: Marker? = null

    // User-position marker from the location callback. getStore reads its position to draw it
    // again after map.clear().
    private var mLocation: Marker? = null

    private var mStore: Store.DataBean.StoreListBean? = null
    // Stores from the latest response. A marker's title is an index into this list.
    private var mStoreList = java.util.ArrayList<Store.DataBean.StoreListBean>()

    override fun getLayoutResID(): Int {
        return R.layout.appointment_fragment_store_list_map
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map view gets the saved state in onCreate before the base class handles the view.
        view.findViewById<AMapView>(R.id.mapView).onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun afterInstanceView() {
        if (arguments != null) {
            mSelectArea = arguments!!.getString("area")
            // getDouble returns 0.0 when "distance" is missing, and getStore then leaves the
            // distance out of the query.
            mSelectDistance = arguments!!.getDouble("distance")
            mSelectBrand = arguments!!.getString("brand")
            mSearchText = arguments!!.getString("searchText")
            getStore(mSearchText,mSelectBrand,mSelectArea,mSelectDistance)
        }

        storeLayout.setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps on the card do nothing until a marker has been selected.
                if (mStore != null) {
                    startActivity(StoreDetailActivity::class.java)
                            .putExtra("storeId", mStore?.id!!)
                            .start()
                }
            }

        })

        mapView.setOnMarkClickListener(object :OnMarkClickListener{
            override fun onMarkClick(marker: Marker): Boolean {
                // Markers with no title, such as the location marker, fall through and change
                // nothing.
                if(!TextUtils.isEmpty(marker.title)){
                    if(!CommonUtil.isEmpty(mStoreList)){
                        storeLayout.visibility = View.VISIBLE
                        // The title is parsed back into the list index, so a marker titled "3"
                        // opens mStoreList[3].
                        mStore = mStoreList[CommonUtil.parseInt(marker.title)]
                        // The previous marker is set back to the unselected icon first, so only
                        // one marker is highlighted.
                        if(mSelectMarker != null){
                            mapView.updateMarkIcon(mSelectMarker,R.mipmap.appointment_map_unselect)
                        }
                        mapView.updateMarkIcon(marker,R.mipmap.appointment_map_select)
                        mSelectMarker = marker
                        GlideApp.with(this@StoreListMapFragment).load(mStore?.getStoreLogo())
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(16)))
                                .into(storeImg)
                        storeName.text = mStore?.getStoreName()
                        address.text = mStore?.getStoreAddress()
                        if(!TextUtils.isEmpty(mStore?.getDistance())){
                            distance.text = mStore?.getDistance() + "km"
                        }
                        orders.text = getString(R.string.appointment_month_order) + mStore?.getMonthReciptNumber()
                        StarUtil.setStar(star,mStore?.getStars()!!)

                        if(!CommonUtil.isEmpty(mStore?.getUserLableList())){
                            // The label types are collected so that type 2 shows courseTag and
                            // type 1 shows cardTag. A store with both types shows both tags.
                            val gradeList = ArrayList<Int>()
                            for (storeLabelIds in mStore?.getUserLableList()!!) {
                                gradeList.add(storeLabelIds.getLableType())
                            }
                            if (gradeList.contains(2)) {
                                courseTag.visibility = View.VISIBLE
                            } else {
                                courseTag.visibility = View.GONE
                            }
                            if (gradeList.contains(1)) {
                                cardTag?.visibility = View.VISIBLE
                            } else {
                                cardTag?.visibility = View.GONE
                            }
                        }else{
                            courseTag.visibility = View.GONE
                            cardTag.visibility = View.GONE
                        }
                        // A last-service value of 0 hides the service view; any other value shows
                        // it.
                        if(mStore?.getLastServer() == 0){
                            service.visibility = View.GONE
                        }else{
                            service.visibility = View.VISIBLE
                        }
                    }
                }
                // Returning true marks the tap as consumed.
                return true
            }
        })
        // Each location update adds a marker at the reported coordinates and keeps a reference to
        // it in mLocation.
        mapView.setLocation(false,object :OnMapLocationListener{
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                mLocation = mapView.addMark(aMapLocation.latitude,aMapLocation.longitude,
                        null, null,R.mipmap.appointment_location,false)
            }
        })
    }

    // Applies new filters. It hides the card, empties both lists so the marker indices start at 0
    // again, and reloads.
    fun updataStore(searchText:String?,brand: String?, area: String?, distance: Double?){
        storeLayout.visibility = View.GONE
        mSelectArea = area
        mSelectDistance = distance
        mSelectBrand = brand
        mSearchText = searchText
        mMarkList.clear()
        mStoreList.clear()
        getStore(mSearchText,mSelectBrand, mSelectArea, mSelectDistance)
    }

    // Only records the search text and hides the card. No new request is sent until the next full
    // updataStore or getStore call.
    fun updataStore(searchText:String?){
        mSearchText = searchText
        storeLayout.visibility = View.GONE
    }

    fun getStore(searchText:String?,brand:String?,area: String?, distance: Double?) {
        // clear() also removes the location marker, so it is added again at its last known
        // position.
        mapView.getMap().clear()
        if (mLocation != null && mLocation?.position != null) {
            mapView.addMark(mLocation?.position?.latitude!!, mLocation?.position?.longitude!!,
                    null, null, R.mipmap.appointment_location, false)
        }

        val project = QueryProject()
        project.setChooseCityCode(user.selectCityCode)
        project.setLocationCityCode(user.getCityCode())
        project.setSearch(searchText)
        project.setBrandIds(brand)
        // Only distances whose whole part is above zero are sent. For example, 0.5 truncates to 0
        // and is left out, while 3.2 is sent.
        if(distance != null && distance.toInt() > 0){
            project.setDistance(distance)
        }
        project.setDistrictIds(area)
        project.setUserId(CommonUtil.parseInt(user.userId))
        // An empty stored latitude or longitude is sent as null rather than parsed.
        project.setUserLat(if (TextUtils.isEmpty(user.userLat)) null else CommonUtil.parseDouble(user.userLat))
        project.setUserLng(if (TextUtils.isEmpty(user.userLng)) null else CommonUtil.parseDouble(user.userLng))

        RetrofitManageHelp.getAPI(AppointmentAPI::class.java).getStoreList("https://app.booking.example/venus/store/selectMapStoreBook", project)
                .compose(Transformer<Store>().iOMainNoProgress(this))
                .subscribe(object : AbstractCommonObserver<Store>(activity) {
                    override fun onCall(store: Store) {
                        if (store.data != null) {
                            if(!CommonUtil.isEmpty(store.data.storeList)){
                                // Response stores are appended, not swapped in. Marker titles
                                // match positions only when mStoreList was empty before this
                                // response, as updataStore and the first load ensure.
                                mStoreList.addAll(store.data.storeList)
                                for (i in 0 until store.data.storeList.size) {
                                    // Stores without both coordinates get no marker but stay in
                                    // mStoreList, so later indices still line up.
                                    if(!TextUtils.isEmpty(store.data.storeList[i].storeLat) && !TextUtils.isEmpty(store.data.storeList[i].storeLng)){
                                        // The camera moves to the first store at zoom 16, and only
                                        // if that store has coordinates.
                                        if(i == 0){
                                            val latLng = LatLng(CommonUtil.parseDouble(store.data.storeList[i].storeLat),
                                                    CommonUtil.parseDouble(store.data.storeList[i].storeLng))
                                            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                                        }
                                        // the marker title carries the store's index in mStoreList
                                        val mark = mapView.addMark(CommonUtil.parseDouble(store.data.storeList[i].storeLat),
                                                CommonUtil.parseDouble(store.data.storeList[i].storeLng),i.toString(), null, R.mipmap.appointment_map_unselect,false)
                                        // Entries follow the order of the markers, not the store
                                        // positions, when stores have been skipped.
                                        mMarkList.add(mark)
                                    }

                                }
                            }
                        }
                    }
                })
    }

    // The map view is destroyed with the fragment's view so its native resources are released.
    override fun onDestroyView() {
        // The check skips onDestroy when the synthetic view lookup returns no map view.
        if (mapView != null) {
            mapView.onDestroy()
        }
        super.onDestroyView()
    }
}
