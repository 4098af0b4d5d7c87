/*
 * Declares cancelling by id, clearing everything, and looking up a string token by id and key.
 */
package app.insets;

public interface SessionHandler {
    void cancel(long id);

    void clear();

    String getToken(long id, String key);
}
