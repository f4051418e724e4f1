/*
 * A view is an RxLifecycle provider that emits activity lifecycle events.
 */
package com.elvelio.baselibrary

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

interface BaseView : LifecycleProvider<ActivityEvent>
