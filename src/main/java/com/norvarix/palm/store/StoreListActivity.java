package com.norvarix.palm.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;

/**
 * Store picker of the course booking: hosts StoreListFragment with type 456, which returns the
 * tapped store's storeId, storeName and storeAddress as the result.
 */
public class StoreListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_store_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.select_store);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            StoreListFragment storeListFragment = new StoreListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 456);
            storeListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, storeListFragment).commit();
        }
    }
}
