/*
 * Holds a nullable view from attachView until detachView, read through mIView.
 */
package com.elvelio.baselibrary

open class BasePresenter<V:BaseView> {
    private var view:V?=null
    protected val mIView get() = view
    fun attachView(view:V){
        this.view=view
    }

    fun detachView(){
        this.view=null
    }
}
