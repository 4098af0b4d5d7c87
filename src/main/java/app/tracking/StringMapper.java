/*
 * Maps one string to another through a single transform method.
 */
package app.tracking;

public interface StringMapper   {

    String transform(String value);
}
