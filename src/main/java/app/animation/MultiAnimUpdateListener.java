/*
 * One update listener class serves two kinds of animation, chosen by kind: kind 0 feeds an integer
 * animated value to a ReplayRecordingController, and any other kind calls setAlpha on the target's
 * field d with a float animated value.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.google.android.material.textfield.j_2;
import com.google.android.material.textfield.l_2;

public final class MultiAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final Object target;

  public MultiAnimUpdateListener(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator valueAnimator) {
    // The target and the animator's value type must match the kind, or the casts throw
    // ClassCastException; for example kind 0 needs an animator producing Integer values, such as
    // one from ValueAnimator.ofInt.
    switch (this.kind) {
      case 0:
        final ReplayRecordingController controller = (ReplayRecordingController) this.target;
        controller.applyAnimatedValue((Integer) valueAnimator.getAnimatedValue());
        break;
      default:
        final l_2 delegate = (j_2) this.target;
        final float alpha = (float) valueAnimator.getAnimatedValue();
        delegate.d.setAlpha(alpha);
        break;
    }
  }
}
