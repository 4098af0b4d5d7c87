/*
 * Supplies shared callbacks for reactive code: an identity function, empty consumer, action and
 * runnable, a default error consumer, and a callable that hands back a fixed error. The static
 * instances are created once when the class loads and can be reused anywhere, since none of them
 * holds mutable fields.
 */
package seldetix;

import java.util.concurrent.Callable;

import errors.ErrorReporter;

import functions.Action;
import functions.Consumer;
import functions.Function;

public abstract class SeldeTix {
    public static final IdentityFunction IDENTITY = new IdentityFunction();
    public static final EmptyRunnable EMPTY_RUNNABLE = new EmptyRunnable();
    public static final EmptyAction EMPTY_ACTION = new EmptyAction();
    public static final EmptyConsumer EMPTY_CONSUMER = new EmptyConsumer();
    public static final ErrorConsumer ERROR_CONSUMER = new ErrorConsumer();

    public static final class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // Wraps the throwable with a fixed explanatory message and forwards it to the global
            // reporter; a null throwable still yields a non-null cause by substituting a new
            // NullPointerException, while the message text then reads null.
            ErrorReporter.onError(new io.reactivexport.exceptions.d_2(
                    "The exception was not handled due to missing onError handler in the subscribe() method call. " +
                            "Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling" + " | " +
                            throwable, throwable == null ? new NullPointerException() : throwable));
        }
    }

    public static final class EmptyConsumer implements Consumer<Object> {
        public void accept(Object value) {
            // empty
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyAction implements Action {
        @Override
        public void run() {
            // empty
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyRunnable implements Runnable {
        public void run() {
            // empty
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class ErrorCallable implements Callable<Object>,
            Function<Object, Object> {
        /**
         * Typed as Object although the constructor accepts only a Throwable, so the same value can
         * be returned through both Callable and Function.
         */
        public final Object error;

        public ErrorCallable(Throwable error) {

            this.error = error;
        }

        /**
         * Ignores its argument: apply and call both return the stored error, so every input maps
         * to that same value.
         */
        @Override
        public Object apply(Object t) {
            return error;
        }

        @Override
        public Object call() {
            return error;
        }
    }

    public static final class IdentityFunction implements Function<Object, Object> {
        @Override
        public Object apply(Object object) {
            return object;
        }

        @Override
        public String toString() {
            return "IdentityFunction";
        }
    }
}
