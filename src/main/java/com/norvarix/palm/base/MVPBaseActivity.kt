package com.norvarix.palm.base

import com.elvelio.baselibrary.BasePresenter
import com.elvelio.baselibrary.BaseView
import com.elvelio.commonlibrary.base.CommonMVPActivity

/**
 * 所有MVPActivity的基类
 */

abstract class MVPBaseActivity<V : BaseView, P : BasePresenter<V>> : CommonMVPActivity<V, P>()
