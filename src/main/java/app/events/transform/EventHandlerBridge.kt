/*
 * Turns events from an upstream handler into calls to handleEvent while a consumer is subscribed.
 * Each getSubscription call registers the consumer with the base TaggedHandler and subscribes
 * handleEvent upstream, then returns both registrations grouped in one CompositeDisposable.
 */
package app.events.transform

import app.callback2.Action
import app.callback2.CompositeDisposable
import app.callback2.Consumer2
import app.onboarding.TaggedHandler
import app.singleton.SessionStateHandler

abstract class EventHandlerBridge<IN, OUT>(
    upstream: SessionStateHandler
) : TaggedHandler(17) {
    val upstream: TaggedHandler = upstream

    final override fun getSubscription(consumer: Consumer2<in OUT>): Action {
        val composite = CompositeDisposable()
        composite.add(super.getSubscription(consumer))
        composite.add(upstream.getSubscription(::handleEvent))
        return composite
    }

    abstract fun handleEvent(input: IN)
}
