package app.session;

import java.io.File;

/**
 * Maps a session to a file.
 */
public interface FileFunction<T extends SessionBase> extends ThrowingFunction<T, File> {}
