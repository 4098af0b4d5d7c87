/*
 * Runnable that advances a ShimmeringRoundedRect's fade by calling one of two static steps, chosen
 * by the kind given at construction.
 */
package com.symezo.frontlinemobile.view;

public final class ShimmeringRectRunnable implements Runnable {
    public final int kind;
    public final ShimmeringRoundedRect rect;

    public ShimmeringRectRunnable(ShimmeringRoundedRect shimmeringRoundedRect, int kind) {
        this.kind = kind;
        this.rect = shimmeringRoundedRect;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ShimmeringRoundedRect.fadeFirstToSecond(this.rect);
                return;
            // Any kind other than 0 runs the second-to-third fade.
            default:
                ShimmeringRoundedRect.fadeSecondToThird(this.rect);
                return;
        }
    }
}
