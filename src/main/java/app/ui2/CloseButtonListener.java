package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.welsaria.InstabugUtils;

/**
 * Handles the close button in the toolbar of the fragment.
 */
public final class CloseButtonListener implements View.OnClickListener {
    public final ToolbarFragment fragment;

    /**
     * @param close the fragment whose close callback is invoked
     */
    public CloseButtonListener(ToolbarFragment close) {
        this.fragment = close;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The keyboard is hidden first. The close callback still runs even when the fragment
            // is detached.
            InstabugUtils.hideKeyboard(activity);
        }
        fragment.onCloseRequested();
    }
}
