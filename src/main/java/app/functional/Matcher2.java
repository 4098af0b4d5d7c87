/*
 * Predicate that tests any object and returns a boolean result.
 */
package app.functional;

public interface Matcher2 {
  boolean test(Object obj);
}
