/*
 * Single-method interface that accepts a log message string.
 */
package app.executor;

public interface TaskLogger {
    void log(String message);
}
