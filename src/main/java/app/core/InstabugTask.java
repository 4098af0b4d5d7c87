package app.core;

import app.welsaria.InstabugUtils;
import app.screenshot.FeatureFlags;
import app.sync2.ApiEventDispatcher;
import chats.ChatCache;
import com.instabug.chat.ChatPlugin;

/**
 * Runnable that performs one of several Instabug background operations,
 * selected by its task type: enabling the SDK, launching the chat screen,
 * or (for any other type) cleaning the chat cache.
 */
public final class InstabugTask implements Runnable {

    /**
     * Enables Instabug.
     */
    static final int TYPE_ENABLE = 0;

    /**
     * Launches the chat screen if the chat feature is enabled.
     */
    static final int TYPE_CHAT_LAUNCH = 1;

    /// The type of task to execute
    public final int taskType;

    public InstabugTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case TYPE_ENABLE -> runEnable();
            case TYPE_CHAT_LAUNCH -> runChatLaunch();
            // Every type other than 0 or 1, including negative or unknown values, falls through to
            // cache cleanup.
            default -> runChatCacheCleanup();
        }
    }

    /**
     * Enables Instabug after the API check passes; API check and other
     * failures are reported for "Instabug.enable".
     */
    private void runEnable() {
        // The API-check exception is caught before the generic one, so it is reported as a check
        // failure, not as an error.
        try {
            ApiEventDispatcher.checkApi();
            AppContextHolder appContextHolder = AppContextHolder.getInstance();
            // With no holder, enabling is skipped silently, yet "enable" is still logged below.
            if (appContextHolder != null) {
                AppComponent appComponent = appContextHolder.appComponent;
                appComponent.setState(FeatureState.ENABLED);
                AppComponent.setSdkState(SdkState.ENABLED);
                appComponent.applyState();
            }
            InstabugUtils.logDebug("IBG-Core", "enable");


        } catch (com.instabug.library.apichecker.a_2 apiCheckerException) {
            ApiEventDispatcher.reportApiCheckFailure("Instabug.enable");
        } catch (Exception exception) {
            ApiEventDispatcher.reportApiError("Instabug.enable", exception);
        }
    }

    /**
     * Launches the chat screen if the required conditions are met.
     *
     */
    private void runChatLaunch() {
        final ChatPlugin chatPlugin = (ChatPlugin) com.instabug.library.core.plugin.d_2.a(ChatPlugin.class);
        if (chatPlugin == null || !chatPlugin.isAppContextAvailable()) {
            return;
        }

        // Only exactly ENABLED passes; any other state, including null, skips the launch.
        if (FeatureFlags.getFeatureState("IN_APP_MESSAGING") != FeatureState.ENABLED) {
            return;
        }

        // The plugin is fetched and null-checked again instead of reusing the first lookup.
        final ChatPlugin currentPlugin = (ChatPlugin) com.instabug.library.core.plugin.d_2.a(ChatPlugin.class);
        if (currentPlugin == null) {
            return;
        }

        final var context = currentPlugin.getAppContext();
        if (context == null) {
            return;
        }

        context.startActivity(com.google.crypto.tink.aead.c_2.a(context));
    }

    /**
     * Cleans up the chat cache.
     *
     */
    private void runChatCacheCleanup() {
        try {
            ChatCache.cleanCache();
        } catch (Exception exception) {
            // Cleanup failures are handed to the logger, not propagated out of run().
            okhttp3.internal.http2.a_2.c(exception, new StringBuilder("failed to clean chat cache "), "IBG-BR");
        }
    }
}
