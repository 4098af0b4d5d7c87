/*
 * Raw Provider2 that can also be given a name through setName.
 */
package app.session;

public interface NamedProvider extends Provider2 {

    void setName(String name);
}
