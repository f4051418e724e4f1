/*
 * Shows one brand's detail screen for the brand id passed in the intent, or 0 when the id is
 * absent. onCreate wires the back and store-list buttons and sets a card transformer on the pager.
 * It then starts two independent requests: an OkHttp post for the brand's name, profile and logo,
 * and a Retrofit call for the brand's dynamics. The dynamics fill the pager through
 * ViewPagerAdapter, and a click on an item opens its link in a web page. Either answer may arrive
 * first, because each writes only to its own views.
 */
package com.norvarix.palm.home.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.api.ServiceAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.BrandPromotionInformation;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.common.WebViewActivity;
import com.norvarix.palm.home.brand.model.BrandDetail;
import com.norvarix.palm.home.brand.model.Dynamic;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.ParseUtil;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.networklibrary.Transformer;

import java.util.List;

/**
 * 品牌详情: the brand's logo, name and profile, a card carousel of its dynamics (video items marked)
 * that open their link, and the way to the brand's store list.
 */
public class BrandDetailNewActivity extends BaseFragmentActivity {

    /**
     * Read once in onCreate, then sent with both requests and with the store-list intent.
     */
    private int brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail_new);
        brandId = getIntent().getIntExtra("brandId", 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.store_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same id, so the store list belongs to the brand shown here.
                MyApplication.app.startActivity(act, BrandStoreListActivity.class)
                        .putExtra("brandId", brandId)
                        .buildIntent(false);
            }
        });
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Installed before any adapter exists, with normal drawing order; pages appear only when
        // the dynamics answer arrives.
        viewPager.setPageTransformer(false, new CustPagerTransformer(act));
        getBrandDetail();
        getDynamics();
    }

    private void getBrandDetail() {
        OkHttpUtils.post().url(ConstantAPI.GET_BRAND_DETAIL)
                .addParams("brandId", "" + brandId)
                .build().execute(new NormalStringCallBack(act, false) {
            @Override
            public void onResponse(String response) {
                BrandDetail brandDetail = ParseUtil.convertJson(response, BrandDetail.class);
                // A missing or unparsable answer leaves the header views as the layout defined
                // them.
                if (brandDetail != null && brandDetail.getData() != null) {
                    NewBrandInfo brand = brandDetail.getData();
                    ((TextView) findViewById(R.id.title)).setText(brand.getBrandName());
                    ((TextView) findViewById(R.id.profile)).setText(brand.getBrandProfile());
                    // The logo value goes through AppUtil.getUserIcon before Glide loads it into
                    // the brand icon.
                    GlideApp.with(act)
                            .load(AppUtil.getUserIcon(brand.getBrandLogo()))
                            .into((ImageView) findViewById(R.id.brand_icon));
                }
            }
        });
    }

    private void getDynamics() {
        // Asks for the dynamics of this brand; the last argument is always 1.
        RetrofitManageHelp.getAPI(ServiceAPI.class)
                .getDynamicByBrandId(ConstantAPI.GET_PROMOTION_INFORMATION, brandId, 1)
                .compose(new Transformer<Dynamic>().iOMainNoProgress(this))
                .subscribe(new AbstractCommonObserver<Dynamic>(this, false) {
                    @Override
                    public void onCall(Dynamic dynamic) {
                        final List<BrandPromotionInformation> list = dynamic.getData();
                        // A null list leaves the pager without an adapter, while an empty list
                        // still installs one.
                        if (list == null) {
                            return;
                        }
                        ViewPagerAdapter adapter = new ViewPagerAdapter(act, list);
                        // The listener reads from the same list the adapter shows, so pos indexes
                        // it directly.
                        adapter.setOnItemClickListener(new ViewPagerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                BrandPromotionInformation item = list.get(pos);
                                // The media link wins, and the media url is used only when the
                                // link is null or empty; e.g. a link of "" with a url set opens
                                // the url.
                                String url = TextUtils.isEmpty(item.getMediaLink()) ? item.getMediaUrl() : item.getMediaLink();
                                // When neither address is set, a toast is shown and no page opens.
                                if (TextUtils.isEmpty(url)) {
                                    MyApplication.app.showToast(getString(2131624056));
                                    return;
                                }
                                // Opens the chosen address in WebViewActivity, using the item's
                                // title as the page name.
                                MyApplication.app.startActivity(act, WebViewActivity.class)
                                        .putExtra("url", url)
                                        .putExtra("name", item.getTitle())
                                        .buildIntent(false);
                            }
                        });
                        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(adapter);
                    }
                });
    }
}
