/*
 * Single-method contract that CompositeDisposable and RunnableDisposable implement through
 * dispose().
 */
package app.rx;

public interface Disposable {

    void dispose();
}
