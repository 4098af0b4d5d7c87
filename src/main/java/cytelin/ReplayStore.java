/*
 * Adds saving of session metadata, and a FutureTask-returning save of a parsed session with
 * selected spans, to the executor and dispatcher contracts.
 */
package cytelin;

import app.session.EventDispatcher;
import app.session.SessionMetadata;
import app.session.SessionMetadataParser;
import app.session.SpansSelector;
import app.session.TaskExecutor;

import java.util.concurrent.FutureTask;

public interface ReplayStore extends TaskExecutor, EventDispatcher {
    void saveEvent(SessionMetadata sessionMetadata);

    FutureTask saveSession(SessionMetadataParser sessionMetadataParser, SpansSelector spansSelector);
}
