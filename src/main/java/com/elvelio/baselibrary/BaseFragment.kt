/*
 * Inflates getLayoutResID once, keeps that view for the fragment's whole life and runs
 * afterInstanceView only on the first onViewCreated. Later onCreateView calls hand back the kept
 * view instead of inflating again. Each callback is mirrored into a BehaviorSubject that backs the
 * RxLifecycle transformers. mFragmentManager is filled in onAttach.
 */
package com.elvelio.baselibrary

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment基类: the view is getLayoutResID(); afterInstanceView() runs once it exists
 * (onViewCreated). mFragmentManager is the child FragmentManager, where loading dialogs go.
 */
abstract class BaseFragment : Fragment(), LifecycleProvider<FragmentEvent> {

    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    @JvmField
    val TAG: String = javaClass.name

    @JvmField
    var mFragmentManager: FragmentManager? = null

    fun getMFragmentManager(): FragmentManager? = mFragmentManager

    abstract fun getLayoutResID(): Int

    abstract fun afterInstanceView()

    /**
     * requireView throws IllegalStateException when the fragment has no view yet.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    open fun showToast(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mFragmentManager = childFragmentManager
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    /**
     * Set by onViewCreated the first time only; its non-null value tells onCreateView and
     * onViewCreated that the page is already set up.
     */
    private var rootView: View? = null

    /**
     * The view is made once per fragment and kept, so a pager that drops and remakes the view of
     * a page off screen doesn't set the page up (and register it on the event bus) twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            return it
        }
        return inflater.inflate(getLayoutResID(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        // On a second view cycle CREATE_VIEW still goes out, but afterInstanceView is skipped; a
        // stream it bound with bindToLifecycle ended at the first DESTROY_VIEW and isn't started
        // again.
        if (rootView == null) {
            rootView = view
            afterInstanceView()
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    override fun onPause() {
        // Teardown events are pushed before super, so bound streams end while the fragment is
        // still intact.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> =
            RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    /**
     * bindFragment ends a stream at the event matching the current one, e.g. CREATE_VIEW at
     * DESTROY_VIEW and RESUME at PAUSE.
     */
    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindFragment(lifecycleSubject)
}
