/*
 * Gathers disposables so they can be disposed together. Each mutator checks the volatile disposed
 * flag, then checks it again under this object's lock, so no lock is taken once disposal has
 * happened. dispose sets the flag and detaches the list under the lock, then disposes the members
 * outside it. After disposal, add disposes its argument at once and remove returns false.
 */
package app.rx.disposable;

import app.rx.Disposable;

import app.crash3.CrashSupport;

import app.util2.Preconditions;

import app.rx.util.ExceptionHelper;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableRemover {
    /**
     * Null until the first add and again after dispose. Being a LinkedList, it keeps duplicates,
     * and remove drops one occurrence.
     */
    public LinkedList disposables;

    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable reference) {
        Preconditions.requireNonNull(reference, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            LinkedList set = disposables;
            if (set == null || !set.remove(reference)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        LinkedList set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Members are disposed after the lock is released, so their dispose code does not run
        // while this object is locked.
        dispose(set);
    }

    private static void dispose(Collection<Disposable> disposables) {
        if (disposables == null) {
            return;
        }

        List<Throwable> errors = null;

        for (Disposable d : disposables) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Anything rethrowIfFatal throws ends the loop. Other failures are collected so
                // the remaining members are still disposed.
                CrashSupport.rethrowIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            // A single failure goes through wrapOrThrow. Two or more failures, for example three,
            // are thrown as one CompositeException holding all three.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }

    }

    /**
     * Adds a disposable to this container or disposes it if the container has been disposed.
     *
     * @param disposable the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList();
                        disposables = ds;
                    }

                    ds.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }
}
