/*
 * Starts WeChat payments and sends chat images. weixinPay asks the server for a prepay order, then
 * genPayReq signs it, hands it to WeChat and records in MyApplication.app.mOrderType which kind of
 * payment is under way. An image goes through upload, then createImgMessage or createGroupMessage
 * (both built by imageBody, with the sender read from stored user data), then
 * RabbitMQManager.sendMessage, whose success reaches the caller's Handler as what 1. Every server
 * reply arrives through NormalStringCallBack on the main thread, so the callbacks here touch
 * toasts and listeners directly.
 */
package com.norvarix.palm.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvelio.messagemodule.RabbitMQManager;
import com.belvelio.messagemodule.base.OnMessageSendListener;
import com.belvelio.messagemodule.model.MessageAttr;
import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;
import com.norvarix.palm.utils.MD5;
import com.norvarix.palm.utils.TimeFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat payment requests and the image messages of the chats.
 */
public class CommonHttpUtils {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    public static final String WX_API_KEY = "YOUR_WECHAT_API_KEY";
    /**
     * Upload host of the chat images: multipart "images[]", answering
     * {status: "0", images: [{name, dir, mid_?, thumb?}]}.
     */
    public static final String UPLOAD_IMAGE_URL = "https://res.palm-api.example/app/uploadfile.php";

    /**
     * Result of weixinPay: onSuccess once the prepay order has been passed to genPayReq,
     * onNoWeiXin in every case where it was not, whether WeChat is missing, the order is refused
     * or the reply cannot be read.
     */
    public interface OnRequestSignListener {
        void onSuccess();

        void onNoWeiXin();
    }

    /**
     * Opens WeChat with a signed pay request for the prepay id; without WeChat, or when it takes
     * no request, says so as weixinPay does. isOrder marks an order payment
     * (MyApplication.mOrderType 1) apart from a card payment (0), for the pay result.
     */
    public static void genPayReq(String prepayId, String nonceStr, Activity act, boolean isOrder) {
        // A new api object is created on each call, so registerApp runs every time before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(act, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = WX_PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signed text lists the six fields as key=value pairs in alphabetical key order,
        // joined by "&", with the API key appended last. Changing any req field after this line
        // leaves the sign stale.
        String signSource = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp
                + "&key=" + WX_API_KEY;
        // The sign is the uppercase hex MD5 digest of signSource.
        req.sign = MD5.getMessageDigest(signSource).toUpperCase();
        // Set before sendReq, so the kind of payment is already recorded when WeChat opens. It
        // stays until the next genPayReq call overwrites it.
        MyApplication.app.mOrderType = isOrder ? 1 : 0;
        // sendReq is only tried when the app is installed. Either failure shows the same toast,
        // and no listener is told.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            MyApplication.app.showToast(MyApplication.app.getString(R.string.str_wx_not_installed));
        }
    }

    /**
     * Asks the server for a WeChat prepay order of orderId and opens WeChat with it. Without
     * WeChat, or when the server gives no prepay order, onNoWeiXin is called.
     */
    public static void weixinPay(String orderId, final FragmentActivity activity, final OnRequestSignListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        // Checked before the server call, so no prepay order is requested when WeChat is missing.
        if (!api.isWXAppInstalled()) {
            MyApplication.app.showToast(MyApplication.app.getString(R.string.str_wx_not_installed));
            listener.onNoWeiXin();
            return;
        }
        // NormalStringCallBack(activity) shows no toast on a network failure. In that case the
        // failure text reaches onResponse instead of JSON.
        OkHttpUtils.post().url(ConstantAPI.WX_PAY)
                .addParams("orderId", orderId)
                .build()
                .execute(new NormalStringCallBack(activity) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // After a network failure, response is the error_network text, so this
                            // constructor throws and the catch calls onNoWeiXin.
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            JSONObject data = json.optJSONObject("data");
                            // Success needs status "1" or "success", a data object and a non-empty
                            // prepay_id. For example, {"status":"1","data":{}} takes the else
                            // branch and toasts message, which is empty when the server sent none.
                            if (("1".equals(status) || "success".equals(status)) && data != null
                                    && !TextUtils.isEmpty(data.optString("prepay_id"))) {
                                // isOrder is true, so mOrderType becomes 1. A missing nonce_str is
                                // passed on as "".
                                genPayReq(data.optString("prepay_id"), data.optString("nonce_str"), activity, true);
                                listener.onSuccess();
                            } else {
                                MyApplication.app.showToast(json.optString("message"));
                                listener.onNoWeiXin();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onNoWeiXin();
                        }
                    }
                });
    }

    /**
     * A private image message to the friend; url, thumbUrl and midUrl are empty until uploaded.
     */
    public static MessageAttr createImgMessage(String content, String icon, String friendId, String friendName,
                                               String url, String thumbUrl, String midUrl, String uploaded, String localUrl) {
        // Type 1 is set on the MessageAttr for both private and group images; only the body's
        // messageType tells them apart.
        MessageAttr messageAttr = new MessageAttr();
        messageAttr.setType(1);
        MessageBodyAttr body = imageBody(content, "1", url, thumbUrl, midUrl, uploaded, localUrl);
        body.setReceiveUserIcon(icon);
        body.setReceiveUserId(friendId);
        body.setReceiveUserName(friendName);
        messageAttr.setBody(body);
        return messageAttr;
    }

    /**
     * The same for a group (message type 5).
     */
    public static MessageAttr createGroupMessage(String content, String groupIco, String groupId, String groupName,
                                                 String url, String thumbUrl, String midUrl, String uploaded, String localUrl) {
        MessageAttr messageAttr = new MessageAttr();
        messageAttr.setType(1);
        MessageBodyAttr body = imageBody(content, "5", url, thumbUrl, midUrl, uploaded, localUrl);
        body.setGroupIcon(groupIco);
        body.setGroupId(groupId);
        body.setGroupName(groupName);
        messageAttr.setBody(body);
        return messageAttr;
    }

    /**
     * Body shared by both image messages: content type 2, the current time, and the sender's icon,
     * id and nickname read from AppSharePreferenceUtils at the moment of the call.
     */
    private static MessageBodyAttr imageBody(String content, String messageType, String url, String thumbUrl,
                                             String midUrl, String uploaded, String localUrl) {
        AppSharePreferenceUtils utils = MyApplication.app.getAppUtils();
        MessageBodyAttr body = new MessageBodyAttr();
        body.setMessageContent(content);
        body.setMessageTime(TimeFactory.getCurrentTime());
        body.setMessageType(messageType);
        body.setMessageContentType(String.valueOf(2));
        body.setUrl(url);
        body.setThumbUrl(thumbUrl);
        body.setMidUrl(midUrl);
        body.setUploaded(uploaded);
        body.setLocalUrl(localUrl);
        body.setFromUserIcon(utils.getHeadIcon());
        body.setFromUserId(utils.getUserId());
        body.setFromUserName(utils.getTempNickName());
        return body;
    }

    /**
     * Uploads the image, then sends it to the friend; once sent the handler gets what 1 with the
     * message body.
     */
    public static void uploadImages(final File file, final String icon, final String friendId, final String friendName,
                                    final Handler handler, BaseFragmentActivity act) {
        // Nothing is sent when the upload fails. upload has already toasted string_error, and the
        // handler is never told.
        upload(file, act, new OnUploaded() {
            @Override
            public void onUploaded(String url, String thumbUrl, String midUrl) {
                // uploaded "1" and the local file path are stored next to the server urls, so the
                // body keeps both the remote and the local copy.
                final MessageAttr messageAttr = createImgMessage("[图片]", icon, friendId, friendName,
                        url, thumbUrl, midUrl, "1", file.getPath());
                RabbitMQManager.INSTANCE.sendMessage(friendId, messageAttr, sendListener(messageAttr, handler));
            }
        });
    }

    /**
     * Uploads the image, then sends it to the group.
     */
    public static void uploadGroupImage(final File file, final Handler handler, final String groupIco, final String groupId,
                                        final String groupName, BaseFragmentActivity act) {
        upload(file, act, new OnUploaded() {
            @Override
            public void onUploaded(String url, String thumbUrl, String midUrl) {
                final MessageAttr messageAttr = createGroupMessage("[图片]", groupIco, groupId, groupName,
                        url, thumbUrl, midUrl, "1", file.getPath());
                // Group sends pass the user's own id as well as the group id; private sends pass
                // only friendId.
                RabbitMQManager.INSTANCE.sendMessage(groupId, MyApplication.app.getAppUtils().getUserId(),
                        messageAttr, sendListener(messageAttr, handler));
            }
        });
    }

    /**
     * Carries the three finished urls from upload to the code that builds and sends the message.
     */
    private interface OnUploaded {
        void onUploaded(String url, String thumbUrl, String midUrl);
    }

    /**
     * Shared by both send paths. Success posts what 1 with the body to the caller's Handler.
     * Failure only toasts msg, so the handler never hears of a failed send.
     */
    private static OnMessageSendListener sendListener(final MessageAttr messageAttr, final Handler handler) {
        return new OnMessageSendListener() {
            @Override
            public void sendSuccess(long time, boolean isOffline) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = messageAttr.getBody();
                handler.sendMessage(message);
            }

            @Override
            public void sendFail(String msg, long time, boolean isBannedAll) {
                MyApplication.app.showToast(msg);
            }
        };
    }

    /**
     * Posts the single file as multipart part "images[]", named after the file. The callback gives
     * a 60 s read/write timeout and shows no error toast of its own.
     */
    private static void upload(File file, BaseFragmentActivity act, final OnUploaded onUploaded) {
        Map<String, File> files = new HashMap<>();
        files.put(file.getName(), file);
        OkHttpUtils.post().url(UPLOAD_IMAGE_URL)
                .files("images[]", files)
                .build()
                .execute(new NormalStringCallBack(act, false, true) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray images = json.optJSONArray("images");
                            // Status "0" means success here, unlike the "1"/"success" that
                            // weixinPay accepts. Only the first entry of images is used.
                            if ("0".equals(json.optString("status")) && images != null && images.length() > 0) {
                                JSONObject image = images.getJSONObject(0);
                                String dir = image.optString("dir");
                                String name = image.optString("name");
                                // thumb and mid_ fall back to name. For {dir:"d/", name:"a.jpg"}
                                // without them, all three urls are built from "d/a.jpg".
                                onUploaded.onUploaded(AppUtil.getUserIcon(dir + name),
                                        AppUtil.getUserIcon(dir + image.optString("thumb", name)),
                                        AppUtil.getUserIcon(dir + image.optString("mid_", name)));
                            } else {
                                MyApplication.app.showToast(MyApplication.app.getString(R.string.string_error));
                            }
                        } catch (Exception e) {
                            // Also reached after a network failure, whose error_network text is
                            // not JSON, and when onUploaded throws.
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.string_error));
                        }
                    }
                });
    }
}
