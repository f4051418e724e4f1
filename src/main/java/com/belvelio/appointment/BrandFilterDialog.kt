/*
 * Shows a two-column grid of selectable entries in a full-screen PopupWindow and reports the
 * chosen ones when the confirm button is pressed. The constructor copies the entries into mDatas,
 * inflates the layout and wires the item, reset and confirm click handlers, which all change the
 * isSelect flags on those shared Data objects and then refresh the adapter. Callers should
 * register a listener with setOnConfrimSelect and open the popup with showAsDropDown.
 */
package com.belvelio.appointment

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter

class BrandFilterDialog(context: Context, datas: List<Data>) {

    /**
     * The popup is created full-size; on API 25 and above, showAsDropDown then shrinks its height
     * to the space below the anchor.
     */
    val popupWindow: PopupWindow =  PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    /**
     * This holds the same Data objects the caller passed in, so selection changes are visible to
     * the caller and persist between showings.
     */
    private val mDatas = ArrayList<Data>()
    private lateinit var mAdapter: RecyclerViewAdapter<Data>
    private var mOnSelectListener: OnSelectListener? = null

    init {
        mDatas.addAll(datas)
        val mView = LayoutInflater.from(context).inflate(R.layout.appointment_dialog_brand_filter, null)
        popupWindow.setContentView(mView)
        // Tapping the root view closes the popup without calling the listener.
        mView.findViewById<View>(R.id.root).setOnClickListener { popupWindow.dismiss() }
        popupWindow.isFocusable = true
        // A background drawable is set together with isOutsideTouchable so that outside touches
        // can dismiss the popup.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true

        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        mAdapter = object : RecyclerViewAdapter<Data>(mDatas, R.layout.appointment_item_brand_filter){
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                holder.setText(R.id.near, mDataList[i].name)
                // Selected rows show the indicator and use the app colour, and other rows hide the
                // indicator with INVISIBLE, so rows keep the same layout whether or not they are
                // selected.
                if (mDataList[i].isSelect){
                    holder.findViewById<View>(R.id.indicator).visibility = View.VISIBLE
                    val view = holder.findViewById<TextView>(R.id.near)
                    view.setTextColor(context.resources.getColor(R.color.app_colors))
                }else{
                    holder.findViewById<View>(R.id.indicator).visibility = View.INVISIBLE
                    val view = holder.findViewById<TextView>(R.id.near)
                    view.setTextColor(context.resources.getColor(R.color.color_666666))
                }
            }
        }
        mAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener{
            override fun onItemClick(holder: RecyclerViewAdapter.MyViewHolder, i: Int) {
                // Entry 0 excludes all others. Picking it clears every other entry, and picking
                // any other entry clears entry 0 and selects that entry. Here a click only ever
                // sets the flag, so it never clears it.
                when(i){
                    0 ->{
                        for (j in mDatas.indices){
                            mDatas[j].isSelect = j == 0
                        }
                        mAdapter.notifyDataSetChanged()
                    }else->{
                    mDatas[0].isSelect = false
                    mAdapter.notifyItemChanged(0)
                    mDatas[i].isSelect = true
                    mAdapter.notifyItemChanged(i)
                }
                }
            }
        })
        recyclerView.adapter = mAdapter
        // Reset restores the state where only entry 0 is selected.
        mView.findViewById<View>(R.id.reset).setOnClickListener {
            for (j in mDatas.indices){
                mDatas[j].isSelect = j == 0
            }
            mAdapter.notifyDataSetChanged()
        }
        mView.findViewById<View>(R.id.confirm).setOnClickListener {
            //选中的id
            val value = StringBuilder()
            val name = StringBuilder()
            // For example, selected entries with values "3" and "7" build "3,7," and the trailing
            // comma is cut below.
            for (bean in mDatas) {
                if (bean.isSelect) {
                    value.append(bean.value + ",")
                    name.append(bean.name + ",")
                }
            }
            // When nothing is selected, the listener is not called, but the popup is still
            // dismissed.
            if (!TextUtils.isEmpty(value)) {
                // This drops the trailing comma. Both builders get one entry per selected item, so
                // they are trimmed together.
                value.delete(value.length - 1, value.length)
                name.delete(name.length - 1, name.length)
                //监听器
                if (mOnSelectListener != null) {
                    mOnSelectListener!!.onSelect(value.toString(), name.toString())
                }
            }
            popupWindow.dismiss()
        }
    }

    fun setOnConfrimSelect(onSelectListener: OnSelectListener) {
        mOnSelectListener = onSelectListener
    }

    interface OnSelectListener {
        fun onSelect(values: String, names: String)
    }

    fun showAsDropDown(anchorView: View) {
        // On API 24 and above, the popup is placed by hand just below the anchor's on-screen
        // bottom edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val windowManager = popupWindow.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val height = windowManager.defaultDisplay.height
                // For example, with a screen height of 1920, an anchor top at 200 and an anchor
                // height of 100, the height becomes 1620 and the popup is shown at y = 300.
                popupWindow.height = height - location[1] - anchorView.height - 0
            }

            popupWindow.showAtLocation(
                anchorView, Gravity.NO_GRAVITY, 0,
                location[1] + anchorView.height + 0
            )
        } else {
            // Below API 24, the platform's own drop-down placement is used.
            popupWindow.showAsDropDown(anchorView)
        }
    }

    /**
     * The name and value can only be set here in the constructor, while isSelect is changed by the
     * dialog's click handlers.
     */
    class Data(name: String, value: String, isSelect: Boolean) {
        var name: String = ""
            private set
        var value: String = ""
            private set
        var isSelect: Boolean = false

        init {
            this.name = name
            this.value = value
            this.isSelect = isSelect
        }
    }
}
