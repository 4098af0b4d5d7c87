package app.mapping2;

/**
 * Single-method callback whose result is untyped; callers must cast it.
 */
public interface ResultSupplier {
    Object invoke();
}
