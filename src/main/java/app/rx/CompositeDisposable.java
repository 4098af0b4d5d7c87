/*
 * Groups Disposable objects so they can be disposed together. They are kept in an
 * OpenAddressingSet that is created lazily on the first add. dispose() marks the container
 * finished and disposes its contents, while clear() disposes the current contents but leaves the
 * container usable. Each mutator checks the volatile disposed flag once without a lock and again
 * inside synchronized(this). The set is detached under the lock and disposed after the lock is
 * released.
 */
package app.rx;

import app.crash3.CrashSupport;
import app.rx.disposable.DisposableRemover;
import app.rx.util.ExceptionUtil;
import app.rx.util.OpenAddressingSet;
import app.util2.Preconditions;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableRemover {

    public OpenAddressingSet disposables;

    public volatile boolean disposed;

    public CompositeDisposable() {}

    /**
     * Disposes every Disposable found in the key array and skips empty slots. Errors are collected
     * so that one failure does not stop the rest. Afterwards a single error is rethrown through
     * ExceptionUtil.wrapOrThrow and several errors as a CompositeException. A null set does
     * nothing.
     */
    public static void disposeAll(OpenAddressingSet disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;

        Object[] array = disposables.keys;
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Runs before the error is collected, so any throwable that
                    // CrashSupport.rethrowIfFatal rethrows leaves the loop at once.
                    CrashSupport.rethrowIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionUtil.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        OpenAddressingSet disposables;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            disposables = this.disposables;
            // Because the set is set to null under the lock, later calls to clear() or remove()
            // find nothing left to act on.
            this.disposables = null;
        }
        disposeAll(disposables);
    }

    public final boolean add(Disposable d) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenAddressingSet ds = disposables;
                    if (ds == null) {
                        ds = new OpenAddressingSet();
                        // 16 slots with a load factor of 0.75
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        // With capacity 16 the mask is 15, so index & mask keeps every probe in
                        // 0..15. maxSize is (int)(0.75 × 16) = 12.
                        ds.mask = capacity - 1;
                        ds.maxSize = (int) (0.75F * capacity);
                        ds.keys = new Object[capacity];
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed: the argument is disposed right away
        // instead of being kept, and false tells the caller it was not added.
        d.dispose();
        return false;
    }

    /**
     * Unlike dispose(), this leaves disposed false, so a later add() builds a fresh set.
     */
    public final void clear() {
        if (disposed) {
            return;
        }
        OpenAddressingSet set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }

    /**
     * Disposes d only when remove() found and removed it, so an item not in the set is left
     * untouched.
     */
    public final boolean delete(Disposable d) {
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean remove(Disposable d) {
        Preconditions.checkNotNull(d, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenAddressingSet set = disposables;
            if (set == null) {
                return false;
            }

            Object[] array = set.keys;
            int mask = set.mask;
            // The hash is multiplied, its high 16 bits are folded into the low bits, and the
            // result is masked to the table. With mask 15, only the low 4 bits choose the first
            // slot. This lookup finds d only if the set placed it with the same hash.
            int hash = d.hashCode() * -1640531527;
            int index = (hash ^ hash >>> 16) & mask;
            Object v;
            v = array[index];
            if (v == null) {
                // not found
                return false;
            }
            if (v.equals(d)) {
                set.removeEntry(array, index, mask);
                return true;
            }
            // Linear probing steps one slot at a time and wraps through the mask. An empty slot
            // ends the search because it ends the probe run for this hash.
            while (true) {
                index = (index + 1) & mask;
                v = array[index];
                if (v == null) {
                    // not found
                    return false;
                }
                if (v.equals(d)) {
                    set.removeEntry(array, index, mask);
                    return true;
                }
            }
        }
    }
}
