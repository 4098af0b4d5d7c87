package app.ui2;

import android.view.View;

/**
 * Handles the back button in the toolbar of the fragment.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final ToolbarFragment fragment;

    /**
     * @param close the fragment whose back callback is invoked
     */
    public BackButtonListener(ToolbarFragment close) {
        this.fragment = close;
    }

    @Override
    public final void onClick(View v) {
        // Keyboard hiding and back dispatch are left to onBackClicked, which subclasses may
        // override.
        fragment.onBackClicked();
    }
}
