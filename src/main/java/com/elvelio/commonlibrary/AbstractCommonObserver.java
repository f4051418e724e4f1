/*
 * Observer base for requests shown with a loading dialog. Besides what AbstractObserver does in
 * finishLoading, it looks the dialog up by Transformer.LOAD_DIALOG_TAG in the FragmentManager
 * given to its constructor and removes it. Constructors without a FragmentManager leave any dialog
 * alone; the PullToRefresh forms pass the refresh view on to AbstractObserver.
 */
package com.elvelio.commonlibrary;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvelio.networklibrary.AbstractObserver;
import com.elvelio.networklibrary.Transformer;
import com.elvelio.networklibrary.model.BaseModel;
import com.elvelio.networklibrary.refresh.PullToRefresh;

/**
 * AbstractObserver that also closes the loading dialog Transformer.iOMainHasProgress showed in the
 * FragmentManager. The Boolean turns the failure toasts off when false.
 */
public abstract class AbstractCommonObserver<T extends BaseModel> extends AbstractObserver<T> {
    /**
     * Null for the constructors that take none; finishLoading then removes nothing.
     */
    private FragmentManager mFragmentManager;

    public AbstractCommonObserver(Context context) {
        super(context);
    }

    public AbstractCommonObserver(Context context, boolean showToast) {
        super(context);
        mShowToast = showToast;
    }

    public AbstractCommonObserver(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
    }

    public AbstractCommonObserver(Context context, FragmentManager fragmentManager, boolean showToast) {
        super(context);
        mFragmentManager = fragmentManager;
        mShowToast = showToast;
    }

    public AbstractCommonObserver(Context context, PullToRefresh refresh) {
        super(context, refresh);
    }

    public AbstractCommonObserver(Context context, PullToRefresh refresh, boolean showToast) {
        super(context, refresh);
        mShowToast = showToast;
    }

    public AbstractCommonObserver(Context context, PullToRefresh refresh, FragmentManager fragmentManager) {
        super(context, refresh);
        mFragmentManager = fragmentManager;
    }

    @Override
    protected void finishLoading() {
        // The base class's work runs first; a lookup that finds no dialog, e.g. on a second call,
        // does nothing.
        super.finishLoading();
        if (mFragmentManager != null) {
            Fragment dialog = mFragmentManager.findFragmentByTag(Transformer.LOAD_DIALOG_TAG);
            if (dialog != null) {
                // commitAllowingStateLoss lets the removal go through after the host has saved its
                // state, where commit would throw IllegalStateException.
                mFragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss();
            }
        }
    }
}
