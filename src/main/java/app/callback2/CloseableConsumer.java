/*
 * Consumer2 that also has a close method for releasing itself.
 */
package app.callback2;

public interface CloseableConsumer<T> extends Consumer2<T> {
  void close();
}
