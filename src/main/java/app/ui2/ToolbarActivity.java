/*
 * Base activity that supplies the shared toolbar layout, styles the toolbar and installs it as the
 * action bar, then inflates the subclass content into a stub and lets the subclass set it up.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import com.instabug.library.R_2;

import app.diagnostics.SessionUtils;

/**
 * Base activity that has already a toolbar.
 */
@SuppressLint("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public abstract class ToolbarActivity<P extends ToolbarPresenter> extends BasePresenterFragment<P> {

    public Toolbar toolbar;

    @Override
    public final int getLayoutId() {
        return R_2.layout.instabug_toolbar_activity;
    }

    @Override
    public final void setupToolbar() {
        toolbar = findViewById(R_2.id.instabug_toolbar);
        if (toolbar != null) {
            // When the toolbar is present, it gets the default session's primary color and a close
            // navigation icon.
            toolbar.setBackgroundColor(SessionUtils.getDefaultInstance().primaryColor);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().p(true);
            }
            toolbar.setNavigationIcon(R_2.drawable.ibg_core_ic_close);
        }
        // The stub must be inflated before setupContent runs, because the subclass's content views
        // exist only after inflation.
        ViewStub stub = findViewById(R_2.id.instabug_content);
        stub.setLayoutResource(getContentLayoutId());
        stub.inflate();
        setupContent();
    }

    /**
     * @return the layout resource of the activity's content
     */
    public abstract int getContentLayoutId();

    /**
     * Sets up the activity's content.
     */
    public abstract void setupContent();
}
