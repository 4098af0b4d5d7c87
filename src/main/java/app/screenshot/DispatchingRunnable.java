/*
 * Deferred task that runs in one of two modes, fixed by the constructor used. Kind 0 wraps a
 * database action and runs it. Kind 1 gathers a default decorator together with extra decorators,
 * then applies every type those decorators report.
 */
package app.screenshot;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

import announcement.db.DbTasks;

import app.decorators.Decorator;
import app.decorators.DecoratorType;
import app.decorators.impl.DefaultDecorator;
import app.user.DeferredTask;

public final class DispatchingRunnable implements DeferredTask {
    public final int kind;
    public final Object payload;

    public DispatchingRunnable(final DbTasks.Action action) {
        this.kind = 0;
        this.payload = action;
    }

    /**
     * The default decorator always comes first in the stored collection. An empty array stores an
     * immutable one-element set instead of a list.
     */
    public DispatchingRunnable(
            final DefaultDecorator defaultDecorator,
            final Decorator[] decorators) {
        this.kind = 1;
        if (decorators.length == 0) {
            this.payload = Collections.singleton(defaultDecorator);
        } else {
            final LinkedList<Decorator> decoratorsList =
                    new LinkedList<>();
            this.payload = decoratorsList;
            decoratorsList.add(defaultDecorator);
            decoratorsList.addAll(Arrays.asList(decorators));
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.payload).run();
                break;
            default:
                // Drop duplicate decorators
                final HashSet<Decorator> decoratorsSet = new HashSet<>();
                // Duplicates are judged by Decorator's equals and hashCode: passing [A, A] with
                // default D gives the list [D, A, A] and then the set {D, A}.
                for (final Decorator decorator : (Collection<Decorator>) this.payload) {
                    decoratorsSet.add(decorator);
                }

                // Collect the types of these decorators
                final LinkedList<DecoratorType> types = new LinkedList<>();
                for (final Decorator decorator : decoratorsSet) {
                    types.addAll(decorator.getTypes());
                }

                // Apply them
                for (final DecoratorType type : types) {
                    type.apply();
                }
                break;
        }
    }
}
