/*
 * Creates a presenter in onCreate, attaches this activity to it as its view, and detaches the view
 * after onDestroy, so subclasses must implement V.
 */
package com.elvelio.baselibrary

import android.os.Bundle

abstract class MVPBaseActivity<V:BaseView,P:BasePresenter<V>> :BaseActivity(){

    protected val mPresenter: P? get() = presenter


    private var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter=createPresenter()
        if (presenter!=null){
            presenter?.attachView(this as V)
        }
        // The presenter is created and attached before the base onCreate runs.
        super.onCreate(savedInstanceState)
    }
    override fun onDestroy() {
        super.onDestroy()
        if (presenter!=null){
            presenter?.detachView()
        }
    }

    protected abstract fun createPresenter(): P
}
