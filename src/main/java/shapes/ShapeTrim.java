/*
 * Holds the start, end and offset animations of a trim and passes their changes on. The
 * constructor registers all three with the layer and listens to them. Each update reaches
 * invalidate, which calls invalidate on every listener added through addListener, in the order
 * they were added. merge and type are copied from the model so other contents can read them.
 */
package shapes;

import animation.AnimationListener;
import animation.FloatKeyframeAnimation;
import layer.BaseLayer;
import model.TrimPathModel;

import java.util.ArrayList;
import java.util.List;

public final class ShapeTrim implements Content, AnimationListener {

    public final ArrayList listeners = new ArrayList();
    public final boolean merge;
    public final int type;

    public final FloatKeyframeAnimation start;
    public final FloatKeyframeAnimation end;
    public final FloatKeyframeAnimation offset;

    public ShapeTrim(BaseLayer layer, TrimPathModel trimPath) {
        // getClass() throws NullPointerException for a null trimPath before any field is set.
        trimPath.getClass();
        merge = trimPath.merge;
        this.type = trimPath.type;
        FloatKeyframeAnimation start = trimPath.start.createAnimation();
        this.start = start;
        FloatKeyframeAnimation end = trimPath.end.createAnimation();
        this.end = end;
        FloatKeyframeAnimation offset = trimPath.offset.createAnimation();
        this.offset = offset;
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public final void invalidate() {
        int i = 0;
        // The size is read again on each pass, and an empty list returns at once.
        while (true) {
            ArrayList arrayList = listeners;
            if (i >= arrayList.size()) {
                return;
            }
            ((AnimationListener) arrayList.get(i)).invalidate();
            i++;
        }
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
    }

    /**
     * ShapeFill.setContents registers itself here for trims of type 1; duplicates are not
     * filtered.
     */
    public final void addListener(AnimationListener listener) {
        listeners.add(listener);
    }
}
