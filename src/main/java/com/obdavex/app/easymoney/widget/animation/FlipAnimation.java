/*
 * Rotates a view about the Y axis through a half turn for a card-flip effect, with a fixed 500 ms
 * duration. Each frame, applyTransformation reports progress to an optional listener, works out
 * the angle and a depth push from the interpolated time, and builds the frame matrix with a
 * Camera. The Camera is created in initialize and is centred on the given pivot.
 */
package com.obdavex.app.easymoney.widget.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

  private final float pivotX;
  private final float pivotY;
  private final boolean forward;
  private FlipListener listener;

  public FlipAnimation(float pivotX, float pivotY, boolean forward) {
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    this.forward = forward;
    setDuration(500);
  }

  private Camera camera;

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    camera = new Camera();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    if (listener != null) {
      listener.onProgress(interpolatedTime);
    }
    float from;
    float to;

    // Forward runs from 0 to 180 degrees and backward from 360 to 180. At t = 0.25, forward gives
    // 45 and backward gives 315.
    if (forward) {
      from = 0;
      to = 180;
    } else if (!forward) {
      from = 360;
      to = 180;
    } else {
      from = to = 0;
    }
    float rotation = from + ((to - from) * interpolatedTime);

    // 超过一半时减去180度，让翻过来的一面正向显示
    if (interpolatedTime > 0.5f) {
      // For example, forward at t = 0.75 gives 135, which is shown as -45, so the back face is not
      // drawn mirrored.
      rotation -= 180f;
    }

    float depthZ;
    // Depth peaks at 15 at mid-flip and is 0 at both ends. For example, t = 0.25 gives 30 × 0.25 =
    // 7.5.
    depthZ = 30 * (0.5f - Math.abs(interpolatedTime - 0.5f));

    // 应用反转
    Matrix matrix = t.getMatrix();
    // save and restore keep the shared camera's state from piling up across frames.
    camera.save();
    camera.translate(0, 0, depthZ);
    camera.rotateY(rotation);
    camera.getMatrix(matrix);
    camera.restore();
    // Moving the pivot to the origin before the rotation and back after it makes the turn happen
    // around (pivotX, pivotY) instead of the view's top-left corner.
    matrix.preTranslate(-pivotX, -pivotY);
    matrix.postTranslate(pivotX, pivotY);
  }

  public interface FlipListener {
    void onProgress(float progress);
  }
}
