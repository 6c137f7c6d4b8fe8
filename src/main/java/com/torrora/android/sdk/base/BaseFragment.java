package com.torrora.android.sdk.base;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the SDK's fragments: each sets up its own views, and may take the back key.
 */
public abstract class BaseFragment extends DialogFragment {

    protected abstract void onViewCreated(View view);

    /**
     * Returns whether the back key was consumed; by default it is not.
     */
    public boolean onBackPressed() {
        return false;
    }
}
