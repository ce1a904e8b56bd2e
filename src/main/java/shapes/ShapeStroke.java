/*
 * Draws one animated stroke through BaseStroke with a keyframed color and an optional color
 * filter. The constructor maps the model's cap and join values to Paint constants, then registers
 * the color animation with the layer and listens to it. addValueCallback can override the color or
 * install, replace or clear a color-filter animation. draw sets the current color and filter on
 * paint before the base class draws.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import animation.ColorKeyframeAnimation;
import animation.ValueCallbackAnimation;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.x_2;
import layer.BaseLayer;
import model.StrokeModel;
import utils.DrawParams;
import value.ValueCallback;

import java.util.ArrayList;

public final class ShapeStroke extends BaseStroke {

    public final String name;
    public final boolean hidden;
    public final ColorKeyframeAnimation colorAnimation;
    public final BaseLayer layer;
    /**
     * Null until a color-filter callback is installed through LottieProperty.F, and set back to
     * null when that callback is cleared.
     */
    public ValueCallbackAnimation colorFilterAnimation;

    public ShapeStroke(LottieDrawable drawable, BaseLayer layer, StrokeModel stroke) {
        // For caps, an x_2.b value of 0 gives BUTT, 1 gives ROUND and anything else gives SQUARE;
        // for joins, 0 gives MITER, 1 ROUND, 2 BEVEL and any other value passes null.
        super(drawable, layer, x_2.b(stroke.capType) != 0 ?
                x_2.b(stroke.capType) != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT
                , x_2.b(stroke.joinType) != 0 ?
                        x_2.b(stroke.joinType) != 1 ? x_2.b(stroke.joinType) != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER
                , stroke.miterLimit, stroke.opacity, stroke.width, (ArrayList) stroke.lineDashPattern, stroke.dashOffset);
        this.layer = layer;
        name = stroke.name;
        hidden = stroke.hidden;
        ColorKeyframeAnimation colorAnim = (ColorKeyframeAnimation) stroke.color.createAnimation();
        colorAnimation = colorAnim;
        colorAnim.addUpdateListener(this);
        layer.addAnimation(colorAnim);
    }

    @Override
    public final void addValueCallback(Object property, ValueCallback callback) {
        // The base class sees every property first, before this class checks its own two.
        super.addValueCallback(property, callback);
        PointF pointProperty = LottieProperty.a;
        // the color property is keyed by the boxed Integer 2
        Integer colorProperty = 2;
        // == compares identity; an autoboxed 2 still matches because Integer.valueOf caches small
        // values, but an Integer made with new would not.
        if (property == colorProperty) {
            colorAnimation.setValueCallback(callback);
            return;
        }


        if (property == LottieProperty.F) {
            ValueCallbackAnimation previous = colorFilterAnimation;
            BaseLayer layer = this.layer;
            // The old filter animation is removed from the layer first, so the layer never holds
            // two filter animations for this stroke.
            if (previous != null) {
                layer.removeAnimation(previous);
            }
            if (callback == null) {
                colorFilterAnimation = null;
                return;
            }

            ValueCallbackAnimation colorFilterAnimation = new ValueCallbackAnimation(null, callback);
            this.colorFilterAnimation = colorFilterAnimation;
            // Adding this stroke as a listener means it is notified when the filter value updates,
            // as with the color animation.
            colorFilterAnimation.addUpdateListener(this);
            layer.addAnimation(colorFilterAnimation);
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawParams parentBounds) {
        if (hidden) {
            return;
        }
        ColorKeyframeAnimation colorAnimation = this.colorAnimation;
        // The color is recomputed on each draw from the current keyframe at the interpolated
        // progress.
        int color = colorAnimation.getIntValue(colorAnimation.keyframes.getCurrentKeyframe(), colorAnimation.getInterpolatedProgress());
        Paint paint = this.paint;
        paint.setColor(color);
        ValueCallbackAnimation colorFilter = colorFilterAnimation;
        // When no filter animation is set, setColorFilter is not called here.
        if (colorFilter != null) {
            paint.setColorFilter((ColorFilter) colorFilter.getValue());
        }
        // The base draw runs last, after color and filter have been put on paint.
        super.draw(canvas, parentMatrix, parentAlpha, parentBounds);
    }
}
