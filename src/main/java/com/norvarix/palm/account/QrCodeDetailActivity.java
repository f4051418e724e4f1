/*
 * Shows the signed-in user's avatar and nickname above a QR image whose content depends on the
 * integer "option" extra of the launching intent. onCreate inflates the layout and binds the
 * views, then init fills the header and calls setQrcode with a prefixed payload: the user code for
 * option 1056, or the device IMEI for option 1057. Any other option leaves the title, info text
 * and QR image unset.
 */
package com.norvarix.palm.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.norvarix.palm.R;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.Code;
import com.norvarix.palm.view.CircleImageView;

import java.io.ByteArrayOutputStream;

public class QrCodeDetailActivity extends BaseFragmentActivity {


    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.imgQrcode)
    ImageView imgQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131427403);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; without it every bound field stays null and init would throw.
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        nickName.setText(MyApplication.app.getAppUtils().getNickname());
        // Glide loads the avatar asynchronously, and shows the error drawable if the icon cannot
        // be loaded.
        GlideApp.with(act)
                .load(AppUtil.getUserIcon((MyApplication.app.getAppUtils().getHeadIcon())))
                .error(2131165387)
                .into(userIcon);

        // A missing extra falls back to 0, which matches no case.
        switch (getIntent().getIntExtra("option", 0)) {
            case 1056:// 二维码名片
                info.setText(getText(2131624794));
                title.setText(getText(2131624794));
                // The payload is the literal prefix followed directly by the user code, with no
                // separator or escaping.
                setQrcode("DMQR07://" + MyApplication.app.getAppUtils().getUserCode());
                break;
            case 1057:// 设备二维码
                info.setText(getText(2131624789));
                title.setText(getText(2131624789));
                setQrcode("DMQR04://" + AppUtil.getIMEI(act));
                break;
        }

    }

    public void setQrcode(String content) {

        // Any exception while encoding or drawing is printed and swallowed, so imgQrcode stays
        // empty and the user sees no message.
        try {
            // Create2DCode encodes the text, and createBitmap renders the result into the Bitmap
            // shown below it.
            Bitmap qrBitmap = Code.createBitmap(Code.Create2DCode(content), 2131034222);
            imgQrcode.setImageBitmap(qrBitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
