/*
 * Keeps the lower price of a price filter condition in step with its text field, as a text
 * watcher.
 */
package com.belvelio.appointment.project

import android.text.Editable
import android.text.TextWatcher

import com.belvelio.appointment.model.StoreProductFilterCondition

class StartPriceWatcher(val condition: StoreProductFilterCondition.DataBean.ScreenCondtionListBean) :
    TextWatcher {
    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        // Slot 0 is the lower bound, and the text is stored as typed.
        condition.screenValueList[0].value = p0.toString()
    }

    override fun afterTextChanged(p0: Editable) {

    }

}
