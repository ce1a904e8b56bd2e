/*
 * Applies pinch gestures to a tutorial image on one of two screens. The running scale is written
 * back into a field on the target, so each gesture continues from where the last one ended. The
 * target is kept as an Object and cast by mode on every event, so a mode that does not match the
 * target type throws ClassCastException at the first pinch.
 */
package app.listener;

import android.view.ScaleGestureDetector;

import com.lorreria.jzyjtcq.ui.activity.set.AppUseTutorActivity;
import com.lorreria.jzyjtcq.ui.fragment.TutorialsFragment;

/**
 * Pinch-zoom for a tutorial image. Mode 0 scales the image of an {@link AppUseTutorActivity},
 * any other mode the image of a {@link TutorialsFragment}. The scale is kept between 0.5 and 3.
 */
public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int mode;
    public final Object target;

    public ZoomScaleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            case 0:
                AppUseTutorActivity activity = (AppUseTutorActivity) target;
                activity. scaleFactor *= detector.getScaleFactor();
                // Each event multiplies by that event's step and then clamps. For example, 2.5 ×
                // 1.4 = 3.5 is clamped to 3.0, and a following step of 0.9 gives 2.7, because the
                // stored value is the clamped one.
                activity.scaleFactor = Math.max(0.5f, Math.min(activity.scaleFactor, 3.0f));
                activity.tutorialImage.setScaleX(activity.scaleFactor);
                activity.tutorialImage.setScaleY(activity.scaleFactor);
                // Returning true tells the detector the step was used, so the next getScaleFactor
                // is measured from this event rather than from the gesture start.
                return true;
            default:
                TutorialsFragment fragment=(TutorialsFragment) target;
                // Same multiply-and-clamp to 0.5–3.0 as mode 0, kept in the fragment's own scale
                // field.
                fragment.scale *= detector.getScaleFactor();
                fragment.scale = Math.max(0.5f, Math.min(fragment.scale, 3.0f));
                fragment.tutorialImage.setScaleX(fragment.  scale);
                fragment.tutorialImage.setScaleY(fragment.scale);
                return true;
        }
    }
}
