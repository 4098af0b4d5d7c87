/*
 * One-way callbacks on top of Consumer2 for errors, progress counts, per-item events and session
 * configurations.
 */
package cytelin;

import app.callback2.Consumer2;

import app.events.EventTypeProvider;

public interface ReplayStoreCallbacks extends Consumer2 {
    void onError(Throwable th);

    void onProgress(int i);

    void onItem(EventTypeProvider eventTypeProvider, int i);

    void onSession(SrConfigurations srConfigurations);
}
