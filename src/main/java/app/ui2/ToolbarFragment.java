package app.ui2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.instabug.library.R_2;

import app.welsaria.InstabugUtils;

/**
 * Base fragment that has already a toolbar.
 */
public abstract class ToolbarFragment<P extends ToolbarPresenter> extends BaseFragment<P> {

    @Override
    public final int getLayoutRes() {
        return R_2.layout.instabug_fragment_toolbar;
    }

    /**
     * Runs from onCreateView. Any of the toolbar views may be missing; those steps are then
     * skipped.
     */
    @Override
    public final void onViewReady(View view, Bundle savedState) {
        ImageButton closeBtn = findView(R_2.id.instabug_btn_toolbar_right);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new CloseButtonListener(this));
        }

        ImageButton backBtn = findView(R_2.id.instabug_btn_toolbar_left);
        if (backBtn != null) {
            backBtn.setOnClickListener(new BackButtonListener(this));
        }

        // Content is inflated before onContentReady so the subclass can find its own views.
        ViewStub stub = findView(R_2.id.instabug_content);
        if (stub != null) {
            stub.setLayoutResource(getToolbarLayoutId());
            stub.inflate();
        }

        onContentReady(view);

        // Read after onContentReady, so the title can depend on the content setup.
        String title = getTitle();
        if (rootView != null) {
            TextView fragmentTitle = findView(R_2.id.instabug_fragment_title);
            if (fragmentTitle != null) {
                fragmentTitle.setText(title);
            }
        }
    }

    /**
     * @return the title shown in the toolbar of this fragment
     */
    public abstract String getTitle();

    /**
     * Sets up the fragment's content.
     */
    public abstract void onContentReady(View view);

    /**
     * @return the layout resource of the fragment's content
     */
    public abstract int getToolbarLayoutId();

    /**
     * Called when the close button is clicked.
     */
    public abstract void onCloseRequested();


    /**
     * Called when the back button is clicked.
     */
    public void onBackClicked(){
        // When detached, only a warning is logged and no back press is dispatched.
        FragmentActivity activity = getActivity();
        if (activity != null){
            InstabugUtils.hideKeyboard(activity);
            activity.onBackPressed();
        }else {
            Log.w("ToolbarFragment", "onCloseButtonClicked can't be executed due to null getActivity() reference");
        }
    }

}
