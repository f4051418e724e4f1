/*
 * Sets the layout in onCreate and mirrors each lifecycle callback into a BehaviorSubject. That
 * subject backs lifecycle(), bindUntilEvent and bindToLifecycle, so a stream composed with them
 * completes when the matching event is pushed. Subclasses supply getLayoutResID and
 * afterInstanceView.
 */
package com.elvelio.baselibrary

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Activity基类: onCreate shows getLayoutResID() and then calls afterInstanceView(). It is a
 * LifecycleProvider, so requests bound to it end with it.
 */
abstract class BaseActivity : AppCompatActivity(), LifecycleProvider<ActivityEvent> {

    /**
     * Holds the latest ActivityEvent and replays it to each new subscriber, so a stream bound
     * after onResume still sees the current state.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    @JvmField
    val TAG: String = javaClass.name

    /** The same as TAG (getTAG() from Java). */
    val tAG: String get() = TAG

    @JvmField
    val mFragmentManager: FragmentManager = supportFragmentManager

    fun getMFragmentManager(): FragmentManager = mFragmentManager

    abstract fun getLayoutResID(): Int

    abstract fun afterInstanceView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        setContentView(getLayoutResID())
        // Runs after setContentView, so subclasses can look up their views here.
        afterInstanceView()
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    override fun onPause() {
        // Teardown events are pushed before super, so bound streams end before the framework tears
        // the Activity down; creation events come after super.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    open fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * hide() gives a read-only view, so callers can watch events but never push them.
     */
    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    override fun <T : Any?> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
            RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    /**
     * Ends the stream at the event opposite the current one: CREATE binds to DESTROY, START to
     * STOP, RESUME to PAUSE.
     */
    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindActivity(lifecycleSubject)
}
