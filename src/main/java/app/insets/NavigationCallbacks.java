/*
 * Declares callbacks that attach to an activity and show error or plain messages.
 */
package app.insets;

import android.app.Activity;

public interface NavigationCallbacks {
    void attach(Activity activity);

    void showError(String message);

    void showMessage(String message);
}
