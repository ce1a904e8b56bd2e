/*
 * Produces the animated outline of one shape as a Path and caches it until something changes. The
 * path keyframe animation, collected trims and modifier animations all report to invalidate, which
 * marks the cache stale and redraws the drawable. getPath then rebuilds from the animation's
 * current value, sets even-odd filling and applies the trims. setContents must run before getPath
 * for trims and modifiers to take effect.
 */
package shapes;

import android.graphics.Path;

import animation.AnimationListener;
import animation.ShapeKeyframeAnimation;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import common.CompoundTrim;
import keypath.KeyPath;
import layer.BaseLayer;
import model.ShapePathModel;
import utils.KeyPathUtils;
import value.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFill implements PathContent, AnimationListener, KeyPathContent {

    public final Path path = new Path();
    public final CompoundTrim trimPaths = new CompoundTrim(1, false);
    public final String name;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final ShapeKeyframeAnimation pathAnimation;
    /**
     * Starts false, so the first getPath call always computes the path.
     */
    public boolean pathValid;

    public ShapeFill(LottieDrawable drawable, BaseLayer layer, ShapePathModel shape) {
        name = shape.name;
        hidden = shape.hidden;
        this.drawable = drawable;
        pathAnimation = new ShapeKeyframeAnimation(shape.shapePath.keyframes);
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    @Override
    public final void invalidate() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        List contains = null;
        // Only contents that come before this one are scanned; contentsAfter is not used.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = (Content) contentsBefore.get(i);
            // Trims whose type is 1 join trimPaths and get this class as a listener, so a change
            // in the trim also invalidates the path.
            if (
                content instanceof ShapeTrim content2
                        && content2.type == 1) {
                trimPaths.contents.add(content2);
                content2.addListener(this);
            } else if (content instanceof ShapeModifier) {
                if (contains == null) {
                    contains = new ArrayList();
                }
                ShapeModifier modifier = (ShapeModifier) content;
                modifier.modifierAnimation.addUpdateListener(this);
                contains.add(modifier);
            }
        }
        // Stays null when no modifier is found, which replaces any list set by an earlier call.
        pathAnimation.shapeModifiers = contains;
    }

    @Override
    public final void addValueCallback(Object property, ValueCallback callback) {
        // Only property K is handled here; any other property is ignored.
        if (property == LottieProperty.K) {
            pathAnimation.setValueCallback(callback);
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        KeyPathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final Path getPath() {
        // With a value callback set, the path is rebuilt on every call, because the callback's
        // result can change without an update event.
        if (!pathValid || pathAnimation.valueCallback != null) {
            path.reset();
            // A hidden shape gives an empty path, marked valid so it is not rebuilt until the next
            // invalidate.
            if (hidden) {
                pathValid = true;
                return path;
            }
            Path pathEffectResolved = (Path) pathAnimation.getValue();
            // pathValid stays false here, so the next call tries again and meanwhile returns the
            // empty path.
            if (pathEffectResolved == null) {
                return path;
            }
            path.set(pathEffectResolved);
            path.setFillType(Path.FillType.EVEN_ODD);
            trimPaths.apply(path);
            pathValid = true;
            return path;
        }
        return path;
    }

    @Override
    public final String getName() {
        return name;
    }
}
