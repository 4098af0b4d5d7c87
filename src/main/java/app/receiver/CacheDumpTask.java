/*
 * Runnable whose work depends on the mode fixed at construction. Mode 0 posts the network state
 * key through SdkServiceFactory. Any other mode clears ChatCache and then flushes ChatStore.
 */
package app.receiver;

import app.chat.ChatCache;
import app.chat.ChatStore;
import app.reporting.SdkServiceFactory;
import statekeys.StateKey;

public final class CacheDumpTask implements Runnable {
  public final int mode;

  public CacheDumpTask(int mode) {
    this.mode = mode;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        SdkServiceFactory.postEvent(StateKey.NetworkKey.INSTANCE);
        break;
      default:
        // Any exception from the clear or the flush is logged with the tag "SDK-BR" and swallowed,
        // so run never throws it to the executor.
        try {
          ChatCache.clear();
          ChatStore.flush();
        } catch (Exception e) {
          okhttp3.internal.http2.ErrorLogger.logWithMessage(e, new StringBuilder("failed to dump chat cache "), "SDK-BR");
        }
        break;
    }
  }
}
