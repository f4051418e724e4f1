/*
 * Three pieces of state drive every step. The images list holds local file paths, tags holds the
 * picked DictionaryEntity.DataBean entries, and address holds the location to attach. The picker,
 * enlarge and tag screens all report back through onActivityResult, which appends to or replaces
 * that state and then refreshes picAdapter. Publishing takes two requests: uploadFile turns the
 * paths into server URLs, and publishWork sends a DiscoverPublishShowEntity only when every
 * picture got one.
 */
package com.belvelio.discover

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvelio.GlideApp
import com.belvelio.discover.api.ServiceAPI
import com.belvelio.discover.base.DiscoverBaseActivity
import com.belvelio.discover.model.DictionaryEntity
import com.belvelio.discover.model.DiscoverPublishShowEntity
import com.belvelio.discover.model.FileUploadResult
import com.belvelio.discover.util.ConstantUtil
import com.belvelio.discover.util.UploadFileUtil
import com.elvelio.commonlibrary.AbstractCommonObserver
import com.elvelio.commonlibrary.RetrofitManageHelp
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.RouterActivityHelper
import com.elvelio.networklibrary.Transformer
import com.elvelio.networklibrary.model.BaseModel
import java.io.File

/**
 * Publishes a work: the pictures picked in extra "img" (more can be added, a tap enlarges one to
 * delete it), its text and its tags; the pictures are uploaded first, then the work is published
 * and the screen returns RESULT_OK.
 */
class DiscoverPublishShowActivity : DiscoverBaseActivity() {
    /**
     * Holds local file paths, not URLs. picAdapter is built over this same list, and publish
     * uploads these files.
     */
    private val images = ArrayList<String>()
    private val tags = ArrayList<DictionaryEntity.DataBean>()
    private lateinit var picAdapter: RecyclerViewAdapter<String>
    /**
     * Starts as the user's saved location name and becomes null when stopLocation is tapped, so
     * the published entity then carries a null address.
     */
    private var address: String? = null

    override fun getLayoutResID(): Int = R.layout.discover_activity_publish_show

    override fun afterInstanceView() {
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("img") as? ArrayList<String>)?.let { images.addAll(it) }
        // Binding reads images[i] directly, so after images changes the adapter has to be
        // refreshed with update, as onActivityResult does.
        picAdapter = object : RecyclerViewAdapter<String>(images, R.layout.discover_item_show_select_pic) {
            override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
                super.onBindViewHolder(holder, i)
                GlideApp.with(this@DiscoverPublishShowActivity).load(File(images[i]))
                        .into(holder.findViewById<ImageView>(R.id.img))
            }
        }
        // Sends the whole list and the tapped position to the enlarge screen in delete mode. The
        // remaining list comes back under REQUEST_ENLARGE.
        picAdapter.setOnItemClick { _, position ->
            startActivity(DiscoverEnlargeImageActivity::class.java)
                    .putSerializableExtra("array", images)
                    .putExtra("mode", DiscoverEnlargeImageActivity.getMODE_DELETE())
                    .putExtra("index", position)
                    .startForResult(REQUEST_ENLARGE)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.selectedPhothRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = picAdapter

        address = user.user_location_name
        val locationTv = findViewById<TextView>(R.id.locationTv)
        locationTv.text = if (TextUtils.isEmpty(address)) getString(R.string.discover_location) else address
        findViewById<TextView>(R.id.stopLocation).setOnClickListener {
            address = null
            locationTv.setText(R.string.discover_location)
        }
        findViewById<TextView>(R.id.addPic).setOnClickListener {
            // Passes 8 minus the pictures already held as the pick limit, so holding 3 allows 5
            // more. The picks are appended under ConstantUtil.PICK_PIC.
            RouterActivityHelper.newBuilder()
                    .putExtra(ConstantUtil.EXTRA_SELECT_MODE, ConstantUtil.MODE_MULTI)
                    .putExtra(ConstantUtil.EXTRA_MAX_MUN, 8 - images.size)
                    .putExtra(ConstantUtil.EXTRA_SHOW_CAMERA, true)
                    .startActivityForResult(this, "com.norvarix.palm.app.PhotoPickerActivity", ConstantUtil.PICK_PIC)
        }
        findViewById<TextView>(R.id.addTagTv).setOnClickListener {
            // Passes the current tags along; the answer under REQUEST_TAG replaces them entirely.
            startActivity(DiscoverSelectTagActivity::class.java)
                    .putSerializableExtra("tags", tags)
                    .startForResult(REQUEST_TAG)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.confirmPublish).setOnClickListener { publish() }
    }

    private fun publish() {
        val content = findViewById<EditText>(R.id.content).text.toString().trim()
        // Checks run in this order, and only the first failure is reported: no pictures, then no
        // tags, then blank text. The text is trimmed, so spaces alone count as blank.
        when {
            images.isEmpty() -> showToast(R.string.discover_you_must_add_img)
            tags.isEmpty() -> showToast(R.string.discover_you_must_add_tag)
            TextUtils.isEmpty(content) -> showToast(R.string.discover_you_must_fill_the_content)
            else -> {
                val files = images.map { File(it) }
                // Builds one multipart part per file, each part named "image".
                RetrofitManageHelp.getAPI(ServiceAPI::class.java)
                        .uploadFile(UploadFileUtil.multipartBodyPart(files.map { "image" }, files))
                        .compose(Transformer<FileUploadResult>().iOMainHasProgress(this, mFragmentManager))
                        .subscribe(object : AbstractCommonObserver<FileUploadResult>(this, mFragmentManager) {
                            override fun onCall(result: FileUploadResult) {
                                // A null image list counts as zero URLs. Any count that differs
                                // from the local pictures, such as 2 URLs for 3 files, stops
                                // before publishing.
                                val urls = result.images?.map { it.url } ?: emptyList()
                                if (urls.size != images.size) {
                                    showToast(R.string.discover_upload_fail)
                                    return
                                }
                                val entity = DiscoverPublishShowEntity()
                                entity.userId = user.userId
                                entity.showContent = content
                                entity.showImges = urls
                                entity.dictionary = tags.map { it.id }
                                entity.address = address
                                publishWork(entity)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                showToast(R.string.discover_upload_fail)
                            }
                        })
            }
        }
    }

    private fun publishWork(entity: DiscoverPublishShowEntity) {
        RetrofitManageHelp.getAPI(ServiceAPI::class.java).publishWork(entity)
                .compose(Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(object : AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                    override fun onCall(model: BaseModel) {
                        // RESULT_OK is set only after the server accepts the work; leaving through
                        // the dialog finishes without a result.
                        setResult(Activity.RESULT_OK)
                        this@DiscoverPublishShowActivity.finish()
                    }
                })
    }

    override fun onBackPressed() {
        // With no pictures, no tags and empty text, back behaves normally. This text is not
        // trimmed, so spaces alone still ask for confirmation.
        if (images.isEmpty() && tags.isEmpty() && TextUtils.isEmpty(findViewById<EditText>(R.id.content).text)) {
            super.onBackPressed()
            return
        }
        AlertDialog.Builder(this)
                .setMessage(R.string.discover_you_have_not_finish_your_edit_do_you_confrim_quit_publish)
                .setPositiveButton(R.string.discover_confirm) { _, _ -> finish() }
                .setNegativeButton(R.string.discover_cancel, null)
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens and results without data change nothing and also skip the adapter
        // refresh.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        when (requestCode) {
            ConstantUtil.PICK_PIC -> (data.getSerializableExtra(ConstantUtil.KEY_RESULT) as? ArrayList<String>)?.let { images.addAll(it) }
            REQUEST_ENLARGE -> (data.getSerializableExtra("array") as? ArrayList<String>)?.let {
                // The enlarge screen returns the remaining pictures, so they replace images rather
                // than being added to it.
                images.clear()
                images.addAll(it)
            }
            REQUEST_TAG -> (data.getSerializableExtra("data") as? ArrayList<DictionaryEntity.DataBean>)?.let {
                tags.clear()
                tags.addAll(it)
                // The tag button then shows the picks as hashtags; names "a" and "b" give "#a #b".
                findViewById<TextView>(R.id.addTagTv).text = tags.joinToString(" ") { "#" + it.name }
            }
        }
        // Runs after every accepted result, including a tag result that left images unchanged.
        picAdapter.update(images)
    }

    companion object {
        /**
         * Both codes share one when with ConstantUtil.PICK_PIC, so they must stay distinct from it
         * and from each other.
         */
        private const val REQUEST_ENLARGE = 11
        private const val REQUEST_TAG = 12
    }
}
