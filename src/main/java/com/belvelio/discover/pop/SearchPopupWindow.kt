/*
 * Shows a full-screen search popup over a BaseActivity, with hot-search tags from the given list
 * and history tags read from the disk cache, and reports the user's choice as a DictionaryEntity
 * posted on the EventBus. Tag clicks and typed text are saved to the front of the cached history
 * before they are posted. The needFinishActivity flag decides what a dismissal means: a chosen
 * search clears it so the host activity stays open, while cancel or any other dismissal with the
 * flag still true finishes the activity.
 */
package com.belvelio.discover.pop

import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView

import com.belvelio.discover.R
import com.belvelio.discover.model.DictionaryEntity
import com.belvelio.discover.util.ConstantUtil
import com.elvelio.baselibrary.BaseActivity
import com.elvelio.commonlibrary.util.DiskLruCacheUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.ParseUtil

class SearchPopupWindow(val act: BaseActivity, data: ArrayList<DictionaryEntity.DataBean>) :
    BasePopupWindow() {
    /**
     * Snapshot of the cached history, taken once in init; history tag positions index into its
     * data list, so it must keep the order of the tags built from it.
     */
    var searchHistoryEntity: DictionaryEntity? = null
        private set
    val data = ArrayList<DictionaryEntity.DataBean>()
    /**
     * Read by the dismiss listener: false keeps the activity open for the next dismissal and
     * resets the flag to true, while true makes dismissal finish the activity.
     */
    var needFinishActivity = true

    init {
        // Copied before init() runs, because init builds the hot tags from this list and tag
        // clicks later index into it by position.
        this.data.addAll(data)
        init()
    }

    fun init() {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        val view = View.inflate(act, R.layout.discover_pop_search_layout, null)
        val searchHistoryTagLayout = view.findViewById<TagContainerLayout>(R.id.searchHistoryTagLayout)
        val hotSearchTagLayout = view.findViewById<TagContainerLayout>(R.id.hotSearchTagLayout)
        val searchHistoryTV = view.findViewById<TextView>(R.id.searchHistory)
        val searchEt = view.findViewById<EditText>(R.id.searchEt)
        val clearSearchHistoryIcon = view.findViewById<ImageView>(R.id.clearSearchHistoryIcon)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        this.contentView = view
        this.setBackgroundDrawable(BitmapDrawable())
        clearSearchHistoryIcon.setOnClickListener {
            // Removes the stored history from the cache and hides the whole history section.
            DiskLruCacheUtil.clear(ConstantUtil.SEARCH_HISTORY)
            searchHistoryTagLayout.visibility = View.GONE
            searchHistoryTV.visibility = View.GONE
            clearSearchHistoryIcon.visibility = View.GONE
        }
        this.setOnDismissListener {
            if (!needFinishActivity) {
                needFinishActivity = true
            } else {
                act.finish()
            }
        }
        // Posts a marker entity with id -1 and an empty name so listeners can tell cancel apart,
        // then dismisses with needFinishActivity still true, which finishes the activity.
        cancel.setOnClickListener {
            val entity = DictionaryEntity()
            val dataBean = DictionaryEntity.DataBean()
            dataBean.id = -1
            dataBean.name = ""

            entity.data.add(dataBean)
            EventBusUtil.getDefault().post(entity)

            dismiss()
        }
        for (i in this.data) {
            hotSearchTagLayout.addTag(i.name)
        }

        searchHistoryEntity =
            ParseUtil.convertJson(DiskLruCacheUtil.getData(ConstantUtil.SEARCH_HISTORY), DictionaryEntity::class.java)
        if (searchHistoryEntity != null) {
            for (i in searchHistoryEntity!!.data) {
                searchHistoryTagLayout.addTag(i.name)
            }
            searchHistoryTagLayout.visibility = View.VISIBLE
            searchHistoryTV.visibility = View.VISIBLE
            clearSearchHistoryIcon.visibility = View.VISIBLE
        } else {
            searchHistoryTagLayout.visibility = View.GONE
            searchHistoryTV.visibility = View.GONE
            clearSearchHistoryIcon.visibility = View.GONE
        }
        hotSearchTagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {
                val entity = DictionaryEntity()
                // The clicked hot item is looked up by position in data; that same item is saved
                // to history and then posted.
                entity.data.add(data[position])
                saveTagToCache(entity.data[0])
                EventBusUtil.getDefault().post(entity)
                // Must be cleared before dismiss(), because the dismiss listener reads it on
                // dismiss(); without this, picking a tag would close the activity.
                needFinishActivity = false
                dismiss()
            }

            override fun onTagLongClick(position: Int, text: String?) {
            }

            override fun onTagCrossClick(position: Int) {
            }
        })
        searchHistoryTagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {
                val entity = DictionaryEntity()
                entity.data.add(searchHistoryEntity!!.data[position])
                saveTagToCache(entity.data[0])
                EventBusUtil.getDefault().post(entity)
                needFinishActivity = false
                dismiss()
            }

            override fun onTagLongClick(position: Int, text: String?) {
            }

            override fun onTagCrossClick(position: Int) {
            }
        })
        isOutsideTouchable = true
        isFocusable = true
        searchEt.setOnKeyListener { v, keyCode, event ->
            if (keyCode == EditorInfo.IME_ACTION_DONE
                || keyCode == EditorInfo.IME_ACTION_NEXT || event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // Acts only on key-up, so the down and up events of one Enter press post once.
                if (event.action == KeyEvent.ACTION_UP) {
                    val tag = DictionaryEntity.DataBean()
                    tag.name = searchEt.text.toString()
                    tag.id = -1
                    // Blank input is neither saved nor posted; the popup closes, but the activity
                    // stays open.
                    if (tag.name.isEmpty()) {
                        needFinishActivity = false
                        dismiss()
                        return@setOnKeyListener false
                    }
                    saveTagToCache(tag)
                    val entity = DictionaryEntity()
                    entity.data.add(tag)
                    needFinishActivity = false
                    EventBusUtil.getDefault().post(entity)
                    dismiss()
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            false
        }
    }

    /**
     * Reads the history from the cache, puts tag at index 0 and writes the whole list back as
     * JSON. For example, with [a, b, c] saving b gives [b, a, c], and saving d gives [d, a, b, c].
     * When the cache yields no entity, a new one-item list is stored.
     */
    fun saveTagToCache(tag: DictionaryEntity.DataBean) {
        var history =
            ParseUtil.convertJson(DiskLruCacheUtil.getData(ConstantUtil.SEARCH_HISTORY), DictionaryEntity::class.java)
        if (history != null) {
            // Move an existing entry with the same name to the front, otherwise prepend it
            var found = false
            for (i in (0 until history.data.size)) {
                if (history.data[i].name.equals(tag.name)) {
                    // Entries match by name, so the stored entry is replaced by the passed tag and
                    // its id; the break stops the loop right after the list is changed.
                    history.data.removeAt(i)
                    history.data.add(0, tag)
                    found = true
                    break
                }
            }
            if (!found) {
                history.data.add(0, tag)
            }
        } else {
            val newEntity = DictionaryEntity()
            val list = ArrayList<DictionaryEntity.DataBean>()
            list.add(tag)
            newEntity.data = list
            history = newEntity
        }
        DiskLruCacheUtil.save(ConstantUtil.SEARCH_HISTORY, ParseUtil.objectToJson(history))
    }

}
