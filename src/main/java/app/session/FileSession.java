/*
 * Abstract SessionSource whose SessionBase constructor always receives 0 as its third argument.
 */
package app.session;

import java.io.File;

public abstract class FileSession
        extends SessionBase
        implements SessionSource {

    public FileSession(File parent, String name) {
        super(parent, name, 0);
    }
}
