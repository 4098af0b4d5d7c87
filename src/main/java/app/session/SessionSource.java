/*
 * Exposes a SessionBase and an untyped list through getSegments.
 */
package app.session;

import java.util.List;

public interface SessionSource {

    SessionBase getSession();

    List getSegments();
}
