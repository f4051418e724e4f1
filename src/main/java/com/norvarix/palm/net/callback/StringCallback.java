/*
 * Strips the envelope before onResponse, so subclasses see only the data part of a successful
 * reply.
 */
package com.norvarix.palm.net.callback;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.norvarix.palm.MyApplication;

import org.json.JSONObject;

/**
 * Unwraps the server envelope {status, message, data}: on status "success" or 1 onResponse gets
 * the data part (the whole body when there is no data key); on another status the message is
 * toasted (when isShowToast) and onResponse is not called. A body that is no JSON object is
 * handed over as it is.
 */
public abstract class StringCallback extends Callback {

    public StringCallback(FragmentActivity act) {
        // These constructors default isShowToast to true, unlike NormalStringCallBack, whose
        // default is false.
        this(null, act, true);
    }

    public StringCallback(FragmentActivity act, boolean isShowToast) {
        this(null, act, isShowToast);
    }

    public StringCallback(MySmartRefreshLayout refreshLayout, FragmentActivity act) {
        this(refreshLayout, act, true);
    }

    public StringCallback(MySmartRefreshLayout refreshLayout, FragmentActivity act, boolean isShowToast) {
        super(refreshLayout, act, isShowToast);
    }

    @Override
    public void handleBody(String body, int id) {
        finishUi();
        JSONObject obj = null;
        // Only bodies starting with "{" are parsed. A JSON array or plain text skips parsing and
        // reaches onResponse unchanged.
        if (body != null && body.trim().startsWith("{")) {
            try {
                obj = new JSONObject(body);
            } catch (Exception e) {
                obj = null;
            }
        }
        if (obj == null || !obj.has("status")) {
            onResponse(body);
            return;
        }
        String status = obj.optString("status");
        // optString turns a numeric 1 into "1", so {"status":1} also counts as success.
        if ("success".equals(status) || "1".equals(status)) {
            if (obj.has("data")) {
                Object data = obj.opt("data");
                // {"status":"success","data":{"id":3}} gives onResponse("{\"id\":3}"). A null data
                // gives "".
                onResponse(data == null || data == JSONObject.NULL ? "" : data.toString());
            } else {
                onResponse(body);
            }
        } else if (mShowToast && !TextUtils.isEmpty(obj.optString("message"))) {
            MyApplication.app.showToast(obj.optString("message"));
        }
    }
}
