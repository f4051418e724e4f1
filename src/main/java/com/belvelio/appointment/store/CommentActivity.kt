/*
 * Hosts a CommentFragment in the comment container and passes it the comment target type and id
 * taken from the launching intent.
 */
package com.belvelio.appointment.store

import android.os.Bundle


import com.belvelio.appointment.R
import com.belvelio.appointment.base.BaseActivity

class CommentActivity : BaseActivity(){

    override fun getLayoutResID(): Int {
        return R.layout.appointment_activity_comment
    }

    override fun afterInstanceView() {
        val commentFragment = CommentFragment()
        val bundle = Bundle()
        // Missing extras default to type 0 and id -1.
        bundle.putInt("commentTargetType", intent.getIntExtra("commentTargetType", 0))
        bundle.putInt("commentTargetId", getIntent().getIntExtra("commentTargetId", -1))
        commentFragment.setArguments(bundle)
        // After recreation the restored fragment is still in the container, so none is added.
        if (supportFragmentManager.findFragmentById(R.id.comment) == null) add(commentFragment, R.id.comment)
    }

}
