/*
 * Reuses the parent's picker but always sets type 456 and replaces the store request with one
 * keyed by the course. getData() still adds lat, lng and index to this request.
 */
package com.norvarix.palm.store;

import android.os.Bundle;

import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.builder.PostFormBuilder;

/**
 * Store picker of the course booking: hosts StoreListFragment with type 456, which returns the
 * tapped store's storeId, storeName and storeAddress as the result. It lists the stores where the
 * passed course (cardSubId, with productId and cardId when given) can be booked.
 */
public class StoreListActivity extends GetStoreListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the parent copies "type" from the intent
        // into the fragment's arguments there. It also overrides any type the caller sent.
        getIntent().putExtra("type", 456);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PostFormBuilder storesRequest() {
        // Each id the caller leaves out is sent as "0".
        return OkHttpUtils.post()
                .url(ConstantAPI.GET_STORE_BY_CARD_TYPE_ID)
                .addParams("cardSubId", "" + getIntent().getIntExtra("cardSubId", 0))
                .addParams("productId", "" + getIntent().getIntExtra("productId", 0))
                .addParams("cardId", "" + getIntent().getIntExtra("cardId", 0));
    }
}
