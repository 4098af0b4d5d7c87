/*
 * Base for presenters whose single target slot holds a weak reference to an activity host, a
 * callback function, or a ripple state built from a bounded flag and an f0_2, depending on the
 * constructor. drawRipple reads that slot as the ripple state and draws a circle tinted by the
 * state's current alpha, clipped to the draw area when bounded. Subclasses supply the two binding
 * methods.
 */
package app.ui2;

import androidx.compose.foundation.b0_2;
import androidx.compose.material.ripple.l_2;
import androidx.compose.material.ripple.t_2;
import androidx.compose.runtime.f0_2;
import androidx.compose.ui.graphics.drawscope.a_2$b;
import androidx.compose.ui.graphics.r_2;

import java.lang.ref.WeakReference;

import geometry.Sizes;
import menu.AppCompatMenuItem;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Base class holding a target object; also draws a ripple when the target is a ripple state.
 */
public abstract class RippleEffect implements ToolbarPresenter, b0_2 {

    public void drawRipple(androidx.compose.ui.graphics.drawscope.e_2 drawScope, float radius, long color) {
        // Only objects built with the boolean and f0_2 constructor may call this, since the other
        // constructors store a different type and the cast would throw ClassCastException.
        t_2 state = (t_2) this.target;
        boolean bounded = state.a;
        // A NaN radius means none was given, so it is derived from l_2.a using the bounded flag
        // and drawScope.b(); any other value goes through B0.
        float rippleRadius = Float.isNaN(radius) ? l_2.a(drawScope, bounded, drawScope.b()) : drawScope.B0(radius);

        float alpha = ((Number) state.c.d()).floatValue();
        // An alpha of zero or less skips drawing entirely.
        if (alpha > 0.0F) {
            long rippleColor = r_2.b(alpha, color);

            if (bounded) {
                float width = Sizes.width(drawScope.b());
                float height = Sizes.height(drawScope.b());

                a_2$b drawContext = drawScope.F0();
                // The size is read before clipping and written back after the draw, so the context
                // ends with the size it started with.
                long previousSize = drawContext.b();
                drawContext.c().f();

                // clip to the bounds before drawing
                drawContext.a.p(0.0F, 0.0F, width, height, 1);

                androidx.compose.ui.graphics.drawscope.e_2.O0(drawScope, rippleColor, rippleRadius, 0L, 124);

                drawContext.c().r();
                drawContext.a(previousSize);
            } else {

                androidx.compose.ui.graphics.drawscope.e_2.O0(drawScope, rippleColor, rippleRadius, 0L, 124);
            }
        }

    }

    public Object target;

    /**
     * @param mixin the host, held through a weak reference
     */
    public RippleEffect(ActivityHost mixin) {
        // The weak reference lets the host be garbage collected while this object is still alive.
        this.target = new WeakReference(mixin);
    }

    public RippleEffect(Function1 callback) {
        this.target = callback;
    }

    public RippleEffect(boolean bounded, f0_2 state) {
        this.target = new t_2(bounded, state);
    }

    public abstract void bindWithScope(AppCompatMenuItem holder, CoroutineScope scope);

    public abstract void bindState(AppCompatMenuItem holder);
}
