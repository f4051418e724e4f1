/*
 * Shows one store list that can be swapped with a map view of the same stores, inside the same
 * container, each time the map icon is tapped. Filter choices arrive as FilterEvent over the event
 * bus and are only stored here. They reach the map fragment when it is first created or shown
 * again. Typed search text goes to both fragments after every edit, and a keyboard submit also
 * calls search on the list fragment. A "shape" overlay appears when the search box is touched, and
 * tapping it hides the keyboard and removes focus. The activity registers on the bus in
 * afterInstanceView and unregisters in onDestroy.
 */
package com.belvelio.appointment.store

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.belvelio.appointment.R
import com.belvelio.appointment.base.BaseActivity
import com.belvelio.appointment.model.FilterEvent
import com.belvelio.model.CloseEvent
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil

import org.greenrobot.eventbus.Subscribe

/**
 * 分店预约
 */
class AppointmentByStoreActivity : BaseActivity() {

    /**
     * Assigned at the end of afterInstanceView, and only used from listeners that run after that.
     */
    private lateinit var mStoreFragment: StoreListFragment
    /**
     * Stays null until the user first switches to the map, so until then text changes reach only
     * the list fragment.
     */
    private var mStoreMapFragment: StoreListMapFragment? = null
    /**
     * True while the list is visible, which means the next tap on the map icon switches to the
     * map. It flips after every tap.
     */
    private var mShowMode = true
    /**
     * The filter values below are null until a FilterEvent or search sets them; null means that
     * criterion is unset.
     */
    private var mSelectArea: String? = null
    private var mSelectDistance: Double? = null
    private var mSelectBrand: String? = null
    private var mSearchText: String? = null

    /**
     * The layout must provide every id looked up in afterInstanceView, including the shared
     * container R.id.fragment.
     */
    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_by_store
    }

    override fun afterInstanceView() {
        // Registered before any listener is set up. It pairs with the unregister call in
        // onDestroy.
        EventBusUtil.getDefault().register(this)
        this.findViewById<View>(R.id.back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                this@AppointmentByStoreActivity.finish()
            }
        })
        //切换显示分店信息的模式,map fragment是添加分店的定位信息
        this.findViewById<ImageView>(R.id.map).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // In list mode, a tap switches to the map.
                if (mShowMode) {
                    // The first switch builds the map fragment with the current filters as
                    // arguments. Later switches push the latest values through updataStore.
                    if (mStoreMapFragment == null) {
                        mStoreMapFragment = StoreListMapFragment()
                        val bundle = Bundle()
                        bundle.putString("area", mSelectArea)
                        // Bundle.putDouble needs a non-null value, so an unset distance leaves the
                        // "distance" key absent.
                        if (mSelectDistance != null) {
                            bundle.putDouble("distance", mSelectDistance!!)
                        }
                        bundle.putString("brand", mSelectBrand)
                        bundle.putString("searchText", mSearchText)
                        if (mStoreMapFragment != null) {
                            mStoreMapFragment!!.setArguments(bundle)
                        }
                        // The map fragment is added to the same container as the list.
                        add(mStoreMapFragment as Fragment, R.id.fragment)
                    } else {
                        if (mStoreMapFragment != null) {
                            mStoreMapFragment!!.updataStore(mSearchText, mSelectBrand, mSelectArea, mSelectDistance)
                        }
                        showFragment(mStoreMapFragment as Fragment)
                    }
                    // In map mode the search box and search icon are hidden and the mapStore label
                    // is shown. The icon changes so the next tap reads as going back to the list.
                    this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).setVisibility(View.GONE)
                    this@AppointmentByStoreActivity.findViewById<TextView>(R.id.mapStore).setVisibility(View.VISIBLE)
                    this@AppointmentByStoreActivity.findViewById<ImageView>(R.id.searchImg).setVisibility(View.GONE)
                    this@AppointmentByStoreActivity.findViewById<ImageView>(R.id.map).setImageDrawable(resources.getDrawable(R.mipmap.appointment_store_mode))
                } else {
                    // Going back to the list passes no filter values to the list fragment; it only
                    // restores the search widgets.
                    showFragment(mStoreFragment)
                    this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).setVisibility(View.VISIBLE)
                    this@AppointmentByStoreActivity.findViewById<TextView>(R.id.mapStore).setVisibility(View.GONE)
                    this@AppointmentByStoreActivity.findViewById<ImageView>(R.id.searchImg).setVisibility(View.VISIBLE)
                    this@AppointmentByStoreActivity.findViewById<ImageView>(R.id.map).setImageDrawable(resources.getDrawable(R.mipmap.appointment_mode_map))
                }
                // Flipped after either branch, so the following tap does the opposite.
                mShowMode = !mShowMode
            }

        })
        //搜索遍历
        this.findViewById<EditText>(R.id.search).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                // The search runs when the action id is IME_ACTION_SEND or the key event is
                // Enter; any other action is returned unhandled so the default behaviour still
                // applies.
                if (i == EditorInfo.IME_ACTION_SEND || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // A submitted search closes the overlay that the touch listener opened.
                    this@AppointmentByStoreActivity.findViewById<View>(R.id.shape).setVisibility(View.GONE)
                    // Unlike afterTextChanged, empty text is kept here as an empty string, not
                    // null.
                    mSearchText = this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).getText().toString()
                    mStoreFragment.search(mSearchText)
                    CommonUtil.hideInputKeyBoard(this@AppointmentByStoreActivity)
                    return true
                }
                return false
            }
        })
        // Returning false lets the EditText still handle the touch itself, for example placing the
        // cursor.
        this.findViewById<EditText>(R.id.search).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Focus is turned back on here because tapping the overlay turns it off.
                this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).setFocusableInTouchMode(true)
                this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).setFocusable(true)
                this@AppointmentByStoreActivity.findViewById<View>(R.id.shape).setVisibility(View.VISIBLE)
                return false
            }
        })
        // The overlay works as tap-outside-to-dismiss: it hides the keyboard, hides itself and
        // makes the search box unfocusable.
        this.findViewById<View>(R.id.shape).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                CommonUtil.hideInputKeyBoard(this@AppointmentByStoreActivity, this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search))
                this@AppointmentByStoreActivity.findViewById<View>(R.id.shape).setVisibility(View.GONE)
                this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).setFocusableInTouchMode(false)
                this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).setFocusable(false)
            }
        })
        this.findViewById<EditText>(R.id.search).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Runs after every edit. Empty text becomes null, and the map fragment is updated only
            // if it was already created.
            override fun afterTextChanged(editable: Editable) {
                val searchText = this@AppointmentByStoreActivity.findViewById<EditText>(R.id.search).getText().toString()
                if (TextUtils.isEmpty(searchText)) {
                    mSearchText = null
                } else {
                    mSearchText = searchText
                }
                mStoreFragment.updateSearchText(mSearchText)
                if (mStoreMapFragment != null) {
                    mStoreMapFragment!!.updataStore(mSearchText)
                }
            }

        })
        // The list fragment is the initial content of the fragment container, matching mShowMode
        // starting as true. After recreation the restored list fragment is reused instead of adding
        // a second one (looked up by the tag add() gives it, as the map may share the container).
        mStoreFragment = StoreListFragment()
        // The nullable cast gives null when no fragment has that tag. In that case the new
        // instance is added; otherwise it is replaced by the restored one.
        val restored = supportFragmentManager.findFragmentByTag(StoreListFragment::class.java.toString()) as StoreListFragment?
        if (restored != null) mStoreFragment = restored else add(mStoreFragment, R.id.fragment)
    }

    /**
     * 接受筛选事件
     * @param filterEvent 筛选条件
     */
    @Subscribe
    fun onEvent(filterEvent: FilterEvent) {
        // The filters are only stored. The map picks them up on its next creation or switch, and
        // the list fragment is not given them in this class.
        mSelectArea = filterEvent.mSelectArea
        mSelectDistance = filterEvent.mSelectDistance
        mSelectBrand = filterEvent.mSelectBrand
    }

    /**
     * Finishes only when isClose is true; a false CloseEvent is ignored.
     */
    @Subscribe
    fun onEvent(closeEvent: CloseEvent) {
        if (closeEvent.isClose) {
            finish()
        }
    }

    /**
     * Unregistering stops events from reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.getDefault().unregister(this)
    }
}
