package app.ui2;

import app.welsaria.LocaleUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.screenshot.FeatureFlags;

/**
 * Base fragment that inflates its layout and keeps the root view.
 */
public abstract class BaseFragment<P extends ToolbarPresenter> extends Fragment implements ActivityHost {

    public P presenter;
    public View rootView;

    @Override
    public final Object getHost() {
        // The fragment itself is the host.
        return this;
    }

    /**
     * @param view  the root for this class for convenient use
     * @param savedState when the fragment is re-initialized from a previous state
     */
    public abstract void onViewReady(View view, Bundle savedState);

    /**
     * @return the layout's id
     */
    public abstract int getLayoutRes();

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    public void closeScreen() {
        finishHost();
    }

    /**
     * @param <T> convenience return type (useful specially for EditText)
     * @param id  the view's id
     * @return the requested view, or null if there is no root view
     */
    @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
    public final <T extends View> T findView(int id) {
        // rootView is null before onCreateView and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * @param resId the message's id
     * @return the localized string
     */
    public String getString2(int resId) {
        return LocaleUtils.getLocalizedString(FeatureFlags.getLocale(getContext()), resId, getContext(), null);
    }

    /**
     * @param resId the formatted message's id
     * @return the localized formatted string
     */
    public String getFormattedString(int resId, Object... args) {
        // args are passed as format arguments; getString2 passes null instead.
        return LocaleUtils.getLocalizedString(FeatureFlags.getLocale(getContext()), resId, getContext(), args);
    }

    @Override
    public final void finishHost() {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // Called before onCreateView returns, so before onViewCreated. rootView is already set, so
        // findView works inside onViewReady.
        onViewReady(rootView,savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so the destroyed view hierarchy is not retained; findView returns null from here
        // on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
