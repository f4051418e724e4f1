/*
 * Hosts a StoreListFragment inside fragment_layout under the brand shop-list title, and closes on
 * the back button. init either adopts a fragment already in the container or creates one whose
 * arguments carry the brand id from the launching intent and a type of 1027.
 */
package com.norvarix.palm.home.brand;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.store.StoreListFragment;

public class BrandStoreListActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fragment_layout)
    FrameLayout storeListLayout;
    FragmentManager fragmentManager;
    StoreListFragment storeListFragment;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_store_list);
        ButterKnife.bind(this);
        title.setText(MyApplication.app.getString(R.string.brand_xiaji_shop_list));

        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        // The lookup by container id keeps storeListFragment pointing at the restored instance,
        // and the early return keeps that instance's saved arguments instead of building new ones.
        if (fragmentManager.findFragmentById(R.id.fragment_layout) instanceof StoreListFragment) {
            storeListFragment = (StoreListFragment) fragmentManager.findFragmentById(R.id.fragment_layout);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        storeListFragment = new StoreListFragment();
        Bundle bundle = new Bundle();
        // A missing brandId extra is passed on as 0.
        bundle.putInt("brandId", getIntent().getIntExtra("brandId", 0));
        bundle.putInt("type", 1027);
        storeListFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment_layout, storeListFragment);
        // The add is skipped after recreation, since the restored fragment is still there.
        fragmentTransaction.commit();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
