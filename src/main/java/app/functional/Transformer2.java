/*
 * Maps a value to another value of the same type.
 */
package app.functional;

public interface Transformer2<T> {
  T transform(T input);
}
