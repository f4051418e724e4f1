/*
 * Lets the user search the staff who offer one product in one store, reading both ids from the
 * launching intent and showing the matches in a list. The adapter, the search box and a first
 * request with no search text are set up only when both ids are non-zero. Later searches come from
 * the keyboard's send action or Enter key. A row opens the staff detail screen and its appointment
 * button opens the booking screen, both receiving the staff, store and product ids. The activity
 * stays on the event bus until onDestroy and finishes itself on a CloseEvent whose isClose is
 * true.
 */
package com.belvelio.appointment.staff

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvelio.appointment.R
import com.belvelio.appointment.api.AppointmentAPI
import com.belvelio.appointment.base.BaseActivity
import com.belvelio.appointment.core.AppointmentActivity
import com.belvelio.appointment.model.Staff
import com.belvelio.model.CloseEvent
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.networklibrary.Transformer

import org.greenrobot.eventbus.Subscribe

/**
 * 搜索
 */

class SearchStaffActivity : BaseActivity() {
    /**
     * Holds the last submitted search text. The first request passes null instead.
     */
    private var mSearchText: String? = null
    private lateinit var mStaffAdapter: StaffAdapter
    /**
     * This list is passed to the adapter on creation and on every update. The click handlers index
     * into it by adapter position, so it has to match what the list shows.
     */
    private val mStaffList = arrayListOf<Staff.DataBean>()
    private var mStoreId: Int = 0
    private var mProductId: Int = 0
    override fun getLayoutResID(): Int = R.layout.appointment_activity_search

    override fun afterInstanceView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        EventBusUtil.getDefault().register(this)
        // A missing extra reads as 0, which skips all of the setup below.
        mStoreId = intent.getIntExtra("storeId", 0)
        mProductId = intent.getIntExtra("productId", 0)

        /** 请求接口 搜索框 搜索 */
        if (mStoreId != 0 && mProductId != 0) {
            searchLayout()
            initStaffAdapter()
            getStaffByProductSearch(null)
        }

    }

    private fun searchLayout() {
        (findViewById(R.id.search) as EditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                // Either the IME send action or an Enter key event runs a search with the current
                // text and hides the shape overlay. Returning true marks the event as handled.
                if (i == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    findViewById<View>(R.id.shape).visibility = View.GONE
                    mSearchText= (findViewById(R.id.search) as EditText).text.toString()
                    getStaffByProductSearch(mSearchText)
                    return true
                }
                return false
            }

        })

        (findViewById(R.id.search) as EditText).setOnTouchListener(object : View.OnTouchListener {
            // A touch makes the field focusable again and shows the shape overlay. Returning false
            // lets the EditText still process the touch itself.
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                (findViewById(R.id.search) as EditText).isFocusableInTouchMode = true
                (findViewById(R.id.search) as EditText).isFocusable = true
                findViewById<View>(R.id.shape).visibility = View.VISIBLE
                return false
            }
        })

        // Tapping the overlay hides the keyboard and the overlay and makes the field unfocusable,
        // undoing what the touch listener set.
        findViewById<View>(R.id.shape).setOnClickListener {
            CommonUtil.hideInputKeyBoard(this@SearchStaffActivity, findViewById(R.id.search) as EditText?)
            findViewById<View>(R.id.shape).visibility = View.GONE
            (findViewById(R.id.search) as EditText).isFocusableInTouchMode = false
            (findViewById(R.id.search) as EditText).isFocusable = false
        }

    }


    private fun getStaffByProductSearch(searchText: String?) {
        // The list is emptied and pushed to the adapter before the request, so old results
        // disappear while the new ones load.
        mStaffList.clear()
        mStaffAdapter.update(mStaffList)
        // The request sends the store id, the product id, the user id parsed to an int, and the
        // search text.
        RetrofitManageHelp.getAPI(AppointmentAPI::class.java)
                .getStaffByProductSearch(mStoreId, mProductId, CommonUtil.parseInt(user.userId), searchText)
                .compose(Transformer<Staff>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<Staff>(this, mFragmentManager) {
                    override fun onCall(staff: Staff) {
                        // A null data field shows the no-data tip. A non-null but empty list hides
                        // the tip and leaves the list empty.
                        if (staff.data == null) {
                            // 无数据
                            (findViewById(R.id.tip) as TextView).visibility = View.VISIBLE
                        } else {
                            (findViewById(R.id.tip) as TextView).visibility = View.GONE
                            mStaffList.clear()
                            mStaffList.addAll(staff.data)
                            mStaffAdapter.update(mStaffList)
                        }

                    }
                })
    }

    private fun initStaffAdapter() {
        (findViewById(R.id.staffRecyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById(R.id.staffRecyclerView) as RecyclerView).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isAutoMeasureEnabled = true
        (findViewById(R.id.staffRecyclerView) as RecyclerView).layoutManager = layoutManager
        mStaffAdapter = StaffAdapter(this, mStaffList)
        // Both click listeners read the staff id at the clicked position in mStaffList and forward
        // the current store and product ids.
        mStaffAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder?, position: Int) {
                startActivity(StaffDetailActivity::class.java).putExtra("staffId", mStaffList[position].staffId)
                        .putExtra("storeId", mStoreId)
                        .putExtra("productId", mProductId).start()
            }
        })
        mStaffAdapter.setOnAppointment(object : StaffAdapter.OnAppointmentClickListener {
            override fun onClick(position: Int) {
                startActivity(AppointmentActivity::class.java).putExtra("staffId", mStaffList[position].staffId)
                        .putExtra("storeId", mStoreId)
                        .putExtra("productId", mProductId).start()
            }
        })
        (findViewById(R.id.staffRecyclerView) as RecyclerView).adapter = mStaffAdapter
    }

    /**
     * Events arrive through the bus registered in afterInstanceView. A CloseEvent whose isClose is
     * false is ignored.
     */
    @Subscribe
    fun onEvent(closeEvent: CloseEvent) {
        if (closeEvent.isClose) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in afterInstanceView, which runs even when the ids are
        // missing.
        EventBusUtil.getDefault().unregister(this)
    }

}
