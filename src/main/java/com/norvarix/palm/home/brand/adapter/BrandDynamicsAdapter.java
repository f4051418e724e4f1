/*
 * Lists brand news in a RecyclerView: position 0 is a header with an image banner and two radio
 * buttons, and each later position shows one arrayList item, shifted by one. When the header
 * binds, up to three BrandPromotionInformation items are copied into bannerData and brandDynamics,
 * and the banner click handler reads brandDynamics by the same index so a tapped image opens its
 * own item. checkedView records which radio button was last checked, so a rebound header restores
 * it, and the banner is only started while the first button is checked. Radio changes go to
 * titleOnClickListener.
 */
package com.norvarix.palm.home.brand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.bean.BrandPromotionInformation;
import com.norvarix.palm.bean.FoundWorkInfo;
import com.norvarix.palm.common.WebViewActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.loader.MyGlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class BrandDynamicsAdapter extends MyBaseRecyclerViewAdapter {
    /**
     * Receives radio button changes; if it is still null when the header binds, no checked-change
     * listeners are attached at all.
     */
    private TitleOnClickListener titleOnClickListener;
    /**
     * Image URLs fed to the banner; index i here always belongs to brandDynamics index i, because
     * both lists are cleared and filled in the same loops.
     */
    ArrayList<String> bannerData = new ArrayList<>();
    ArrayList<BrandPromotionInformation> brandDynamics = new ArrayList<>();
    /**
     * 0 while the dynamics button was last checked, 1 for the story button; it starts at 0, so a
     * fresh adapter checks the dynamics button.
     */
    int checkedView;

    /**
     * Passes null for both base arguments, so act and arrayList must be set before the
     * RecyclerView asks for rows. bannerData and brandDynamics start empty and are refilled
     * when the header binds.
     */
    protected BrandDynamicsAdapter() {
        super(null, null);
    }

    public void setTitleOnClickListener(TitleOnClickListener titleOnClickListener) {
        this.titleOnClickListener = titleOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 11 and 22 are the only values getItemViewType returns: 11 for position 0, 22 for every
        // other position.
        if (viewType == 11) {
            View view = act.getLayoutInflater().inflate(2131427592, parent, false);
            return new TopHolder(view);
        } else if (viewType == 22) {
            View view = act.getLayoutInflater().inflate(2131427549, parent, false);
            return new NormalHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per list item, so 4 items give 5 rows and an empty list
        // still shows the header alone.
        return arrayList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 11:
                final TopHolder topHolder = (TopHolder) holder;

                // The header banner shows at most the first three promotions.
                if (arrayList.size() > 0) {

                    // Only the last element's type is checked, and the copy runs only then;
                    // otherwise bannerData and brandDynamics keep what the previous header bind
                    // left in them.
                    if (arrayList.get(arrayList.size() - 1) instanceof BrandPromotionInformation) {
                        bannerData.clear();
                        brandDynamics.clear();
                        // For example, 5 items copy indexes 0 to 2, while 2 items are both copied
                        // by the loop below.
                        if (arrayList.size() >= 3) {
                            for (int i = 0; i < 3; i++) {
                                brandDynamics.add((BrandPromotionInformation) arrayList.get(i));
                                bannerData.add(((BrandPromotionInformation) arrayList.get(i)).getMediaUrl());
                            }
                        } else {
                            for (Object object : arrayList) {
                                brandDynamics.add((BrandPromotionInformation) object);
                                bannerData.add(((BrandPromotionInformation) object).getMediaUrl());
                            }
                        }

                    }
                }

                if (checkedView == 0) {
                    topHolder.brandDynamics.setChecked(true);
                } else {
                    topHolder.brandStory.setChecked(true);
                }



                // The banner is configured and started only when there are images and the dynamics
                // button is selected; in the story view it is left untouched.
                if (bannerData.size() > 0) {
                    if (checkedView == 0) {
                        // Loads bannerData through MyGlideImageLoader, routes taps to the handler
                        // below and cycles pages with a delay of 5000.
                        topHolder.banner
                                .setImages(bannerData)
                                .setImageLoader(new MyGlideImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // position is the banner's image index, which lines up
                                        // with brandDynamics because both lists were filled in the
                                        // same order.
                                        BrandPromotionInformation brandPromotionInformation = brandDynamics.get(position);
                                        // Prefers the media link, falls back to the media URL, and
                                        // shows a toast string when both are empty.
                                        if (!TextUtils.isEmpty(brandPromotionInformation.getMediaLink())) {
                                            MyApplication.app.startActivity(act, WebViewActivity.class)
                                                    .putExtra("url", brandPromotionInformation.getMediaLink())
                                                    .putExtra("name", brandPromotionInformation.getTitle())
                                                    .buildIntent(false);
                                        } else if (!TextUtils.isEmpty(brandPromotionInformation.getMediaUrl())) {
                                            MyApplication.app.startActivity(act, WebViewActivity.class)
                                                    .putExtra("url", brandPromotionInformation.getMediaUrl())
                                                    .putExtra("name", brandPromotionInformation.getTitle())
                                                    .buildIntent(false);
                                        } else {
                                            MyApplication.app.showToast(act.getString(2131624056));
                                        }


                                    }
                                })
                                .setDelayTime(5000)
                                .start();
                    }
                }


                // Without a listener set, the radio buttons still toggle on screen but checkedView
                // never changes.
                if (null != titleOnClickListener) {
                    topHolder.brandDynamics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            // isChecked filters out the unchecking half of a radio switch, so each
                            // tap fires one callback, from the newly checked button.
                            if (compoundButton.isChecked()) {
                                titleOnClickListener.onBrandDynamicsClickListener(topHolder.brandDynamics);
                                checkedView = 0;
                            }
                        }
                    });

                    topHolder.brandStory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            if(compoundButton.isChecked()){
                                checkedView = 1;
                                titleOnClickListener.onBrandStoryClickListener(topHolder.brandStory);
                            }
                        }
                    });

                }
                break;


            case 22:
                // Row positions are one ahead of arrayList because position 0 is the header, so
                // row 3 shows arrayList.get(2).
                if (arrayList.get(position - 1) instanceof BrandPromotionInformation) {
                    BrandPromotionInformation brandPromotionInformation = (BrandPromotionInformation) arrayList.get(position - 1);
                    NormalHolder holder1 = (NormalHolder) holder;

                    // Null date and title become empty strings so a recycled row never keeps the
                    // previous item's text.
                    holder1.time.setText(null == brandPromotionInformation.getCreateDate() ? "" : brandPromotionInformation.getCreateDate());
                    holder1.title.setText(null == brandPromotionInformation.getTitle() ? "" : brandPromotionInformation.getTitle());
                    GlideApp.with(act)
                            .load(AppUtil.getUserIcon(brandPromotionInformation.getMediaIco()))
                            .error(2131165349)
                            .into(holder1.img);
                }else if(arrayList.get(position - 1) instanceof FoundWorkInfo){
                    // FoundWorkInfo items reuse the same holder, showing the show name and
                    // thumbnail in place of title and icon; an item of any other type leaves the
                    // row's views as they were.
                    FoundWorkInfo foundWorkInfo = (FoundWorkInfo) arrayList.get(position - 1);
                    NormalHolder holder1 = (NormalHolder) holder;

                    holder1.time.setText(null == foundWorkInfo.getCreateDate() ? "" : foundWorkInfo.getCreateDate());
                    holder1.title.setText(null == foundWorkInfo.getShowName() ? "" : foundWorkInfo.getShowName());
                    GlideApp.with(act)
                            .load(AppUtil.getUserIcon(foundWorkInfo.getShowThumburl()))
                            .error(2131165349)
                            .into(holder1.img);
                }

                break;

        }
        // Runs for both row types, so the header also gets the base adapter's item click handling.
        initOnItemClickListener(holder);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 11;
        } else {
            return 22;
        }
    }


    protected class TopHolder extends RecyclerView.ViewHolder {
        public TopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.banner)
        Banner banner;
        @BindView(R.id.brand_dynamics)
        RadioButton brandDynamics;
        @BindView(R.id.brand_story)
        RadioButton brandStory;
    }

    protected class NormalHolder extends RecyclerView.ViewHolder {
        public NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.img)
        ImageView img;
    }



    public interface TitleOnClickListener {
        void onBrandDynamicsClickListener(RadioButton radioButton);

        void onBrandStoryClickListener(RadioButton radioButton);
    }
}
