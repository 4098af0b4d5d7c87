package functions

import androidx.compose.runtime.Composer

/** A function that takes 7 arguments. */
public interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R> {
    /** Invokes the function with five arguments, a [Composer] and an integer flags argument. */
    public fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, composer: Composer?, flags: Int?): Any?
}
