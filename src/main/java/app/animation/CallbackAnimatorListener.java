/*
 * Animator update listener that ignores the animated value and, on every frame, tells the owning
 * controller to seek to the one position fixed at construction.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class CallbackAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final ReplayRecordingController owner;
  public final int position;

  public CallbackAnimatorListener(final ReplayRecordingController owner, final int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    owner.seekTo(position);
  }
}
