/*
 * View contract for the modal: an activity host that is also told when the modal is dismissed.
 */
package app.modal;

import app.ui2.ActivityHost;

public interface ModalView extends ActivityHost {

    void onDismissed();
}
