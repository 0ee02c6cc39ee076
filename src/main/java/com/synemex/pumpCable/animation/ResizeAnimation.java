/*
 * Grows or shrinks a view's height over an animation by writing an interpolated height into its
 * layout params on each frame and requesting a new layout.
 */
package com.synemex.pumpCable.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    final int targetHeight;
    View view;
    final int startHeight;

    public ResizeAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        startHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Linear blend: with a start of 100, a target of 300 and interpolatedTime 0.5, this gives
        // 100 + 200 × 0.5 = 200.
        int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        layoutParams.height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that the view's bounds change during the run.
        return true;
    }

}
