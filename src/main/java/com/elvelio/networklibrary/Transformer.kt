/*
 * Builds ObservableTransformers for use with compose. Work runs on an io thread, results arrive on
 * the main thread, and the stream is cut when the bound lifecycle ends. The progress variant also
 * commits the dialog transaction at subscription time.
 */
package com.elvelio.networklibrary

import androidx.fragment.app.FragmentManager
import com.elvelio.networklibrary.dialog.BaseDialog
import com.elvelio.networklibrary.dialog.LoadDialog
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a request on the io thread, delivers on the main thread and ends it with the lifecycle of
 * the given Activity or Fragment. iOMainHasProgress also shows a LoadDialog in the FragmentManager
 * while subscribing; AbstractCommonObserver dismisses it.
 */
class Transformer<T> {

    fun <R> iOMainHasProgress(lifecycleProvider: LifecycleProvider<*>, fragmentManager: FragmentManager?): ObservableTransformer<R, R> {
        // The order of the two subscribeOn calls matters. The later subscribeOn(mainThread) makes
        // doOnSubscribe, and the dialog transaction in it, run on the main thread. The first
        // subscribeOn(io) still decides where the request itself runs, because the one nearest the
        // source wins for the upstream.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // With a null fragment manager no dialog is shown. commitAllowingStateLoss
                        // lets the add go through after the host has saved its state instead of
                        // throwing.
                        fragmentManager?.beginTransaction()
                                ?.add(LoadDialog(), LOAD_DIALOG_TAG)
                                ?.commitAllowingStateLoss()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindToLifecycle<R>())
        }
    }

    fun <R> iOMainNoProgress(lifecycleProvider: LifecycleProvider<*>): ObservableTransformer<R, R> {
        // Same threading and lifecycle binding as above, without any dialog.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindToLifecycle<R>())
        }
    }

    companion object {
        /** The tag the loading dialog is shown under (the one CommonActivity uses as well). */
        @JvmField
        val LOAD_DIALOG_TAG: String = BaseDialog::class.java.name
    }
}

/**
 * `Transformer()` without a type argument: the methods take their own type parameter, so the
 * class's one does not matter.
 */
fun Transformer(): Transformer<Any> = Transformer<Any>()
