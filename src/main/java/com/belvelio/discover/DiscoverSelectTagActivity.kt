/*
 * Lets the user pick any number of tags from the showLabel tag list and hands the choice back to
 * the calling activity. Tags already chosen arrive in the "tags" extra and are highlighted once
 * the list loads. Each tap toggles a tag in selectedTags by id, and the complete button returns
 * selectedTags as "data" with RESULT_OK. Tag views are added in the same order as mDataList, so a
 * view position and a list index name the same tag.
 */
package com.belvelio.discover

import android.app.Activity
import android.content.Intent
import co.lujun.androidtagview.TagView
import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.model.DictionaryEntity
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.base.CommonActivity
import com.elvelio.networklibrary.Transformer
import kotlinx.android.synthetic.main.discover_activity_tag_layout.*

class DiscoverSelectTagActivity : CommonActivity() {
    override fun afterInstanceView() {
        // Seeds the selection from the caller, so the picker opens with the earlier choices
        // marked.
        if (intent.getSerializableExtra("tags") != null) {
            selectedTags.addAll(intent.getSerializableExtra("tags") as ArrayList<DictionaryEntity.DataBean>)
        }
        getData()
        complete.setOnClickListener {
            val intent = Intent()
            // The whole selection is returned, including seeded tags whose id is not in the
            // fetched list, because taps can only remove tags shown there.
            intent.putExtra("data", selectedTags)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Leaving by back sets no result, so the caller receives the default RESULT_CANCELED with
        // no data.
        backImg.setOnClickListener { finish() }
    }

    val mDataList = ArrayList<DictionaryEntity.DataBean>()

    //标签查询
    fun getData(){
        RetrofitManageHelp.getAPI(ServiceAPI::class.java).getTags("showLabel")
                .compose(Transformer().iOMainHasProgress(this, mFragmentManager)).subscribe(object : AbstractCommonObserver<DictionaryEntity>(this, mFragmentManager) {
                    override fun onCall(entity: DictionaryEntity?) {
                        if (entity != null && entity!!.getData().size > 0) {
                            mDataList.clear()
                            // Views and list are cleared together, so view positions keep matching
                            // mDataList indices.
                            tagLayout.removeAllTags()
                            mDataList.addAll(entity!!.getData())
                            for (bean in mDataList) {
                                tagLayout.addTag("#" + bean.name)
                            }
                            // Highlights each loaded tag whose id equals any selected id by
                            // comparing every pair, e.g. 20 tags and 3 selected make 60 checks.
                            if (selectedTags.size > 0) {
                                for (i in 0 until mDataList.size) {
                                    for (k in 0 until selectedTags.size) {
                                        if (mDataList[i].id == selectedTags[k].id) {
                                            tagLayout.getTagView(i).setBackgroundResource(R.drawable.discover_tag_primary_bg)
                                            tagLayout.getTagView(i).setTagTextColor(getResources().getColor(R.color.white))
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
        // Clicks look up mDataList by position, which relies on the tags having been added in list
        // order.
        tagLayout.setOnTagClickListener(object : TagView.OnTagClickListener{
            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagClick(position: Int, text: String?) {
                val data = mDataList[position]
                // Matching is by id, so a seeded tag from the intent matches the fetched tag with
                // the same id.
                val index = containsTag(data)
                if (index >= 0) {
                    // Tapping a selected tag drops it and restores the plain style; tapping an
                    // unselected one highlights it and adds it.
                    selectedTags.remove(selectedTags[index])
                    tagLayout.getTagView(position).setBackgroundResource(R.drawable.discover_tag_f1f1f1_bg)
                    tagLayout.getTagView(position).setTagTextColor(getResources().getColor(R.color.app_black))
                } else {
                    tagLayout.getTagView(position).setBackgroundResource(R.drawable.discover_tag_primary_bg)
                    tagLayout.getTagView(position).setTagTextColor(getResources().getColor(R.color.white))
                    selectedTags.add(data)
                }
            }
        })
    }

    /**
     * 已经包含该 tag 返回索引，否则返回 -1
     */
    fun containsTag(data: DictionaryEntity.DataBean): Int {
        // Compares ids only and the first match wins, e.g. selected ids [4, 9] and a tag with id 9
        // give 1.
        for (i in 0 until selectedTags.size) {
            val tag = selectedTags[i]
            if (tag.id==data.id) return i
        }
        return -1
    }

    /**
     * 已选择的标签列表
     */
    val selectedTags = java.util.ArrayList<DictionaryEntity.DataBean>()

    override fun getLayoutResID(): Int {
        return R.layout.discover_activity_tag_layout
    }

}
