/*
 * Presenter for the proactive bugs modal. It holds its view, a thread pool executor and three
 * string keys for the ignored, reported and triggers states.
 */
package app.modal;

import app.executor.BackgroundExecutor;
import app.ui2.RippleEffect;

import java.util.concurrent.ThreadPoolExecutor;

public final class ProactiveBugsModalPresenter extends RippleEffect {

    public final ModalView view;

    public final ThreadPoolExecutor executor;

    public final String ignoredKey = "proactive_bugs_modal_ignored";

    public final String reportedKey =
            "proactive_bugs_modal_reported";

    public final String triggersKey =
            "proactive_bugs_modal_triggers";

    public ProactiveBugsModalPresenter(final ModalView view) {
        super(view);
        this.view = view;
        // The executor is read from BackgroundExecutor's config once, so this presenter keeps that
        // instance even if the config later changes.
        executor = BackgroundExecutor.getConfig().executor;
    }

}
