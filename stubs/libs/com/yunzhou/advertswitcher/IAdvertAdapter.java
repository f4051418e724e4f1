// Stand-in for the advert switcher library's adapter type (com.yunzhou.advertswitcher, not served by
// Maven Central here). It is not that library: the interface written from its implementer
// (com.norvarix.palm.home.TopAdapter) and its user (the app's CustAdvertSwitcher).
package com.yunzhou.advertswitcher;

import android.view.View;

/** Gives a switcher its rows: how many, each row's data, a new row view, and the binding of data to it. */
public interface IAdvertAdapter<T> {
    int getCount();

    T getItem(int position);

    View makeView();

    void bindView(View view, T data);
}
