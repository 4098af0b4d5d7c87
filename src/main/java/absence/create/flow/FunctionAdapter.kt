/*
 * Lets one Function1 serve as a java8 Predicate, an RxJava Consumer or an RxJava Function, for
 * filters, subscribers and mappers. Each interface method passes its argument straight to
 * function, and kind changes only how the result is cast.
 */
package absence.create.flow

import java8.util.function.Predicate

/**
 * Wraps one single-argument function so it can be passed as a Predicate, Consumer or Function;
 * kind picks per-kind casting.
 */
class FunctionAdapter(val function: Function1<Any?, Any?>, val kind: Int) : Predicate<Any?>, io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any?> {
    /**
     * Both branches cast to Boolean, so a null or non-Boolean result throws here, whatever kind
     * is.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            0 -> function.invoke(value) as Boolean
            else -> function.invoke(value) as Boolean
        }
    }

    /**
     * Every kind, listed or not, calls function the same way and discards its result, so kind has
     * no effect here.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            19 -> function.invoke(value)
            20 -> function.invoke(value)
            21 -> function.invoke(value)
            22 -> function.invoke(value)
            23 -> function.invoke(value)
            25 -> function.invoke(value)
            26 -> function.invoke(value)
            27 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Only kind 15 casts the result to Boolean; other kinds return it unchanged, possibly null.
     */
    override fun apply(value: Any): Any? = when (kind) {
        15 -> function.invoke(value) as Boolean
        else -> function.invoke(value)
    }
}
