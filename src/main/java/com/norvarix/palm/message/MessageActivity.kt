/*
 * Hosts one MessageFragment in the content container and, when request code 1 comes back with
 * RESULT_OK and data, passes the "picker_result" list on to ShareFriendsActivity as
 * "selectPicList".
 */
package com.norvarix.palm.message

import android.app.Activity
import android.content.Intent
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseActivity
import com.norvarix.palm.message.friend.ShareFriendsActivity

class MessageActivity : BaseActivity() {
    override fun afterInstanceView() {
        // After recreation the restored fragment is still in the container, so none is added.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) add(MessageFragment(), R.id.content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results stop here, before any request code is looked at.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1) {
            if (data != null) {
                var list = data.getSerializableExtra("picker_result") as ArrayList<String>
                var intent = Intent(this, ShareFriendsActivity::class.java)
                intent.putExtra("selectPicList", list)
                startActivity(intent)
            }
        }
    }

    override fun getLayoutResID(): Int = R.layout.linear


}
