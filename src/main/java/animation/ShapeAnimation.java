package animation;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

import java.util.List;

/** A mask path animation over the mask's shape keyframes. */
public final class ShapeAnimation extends ShapeKeyframeAnimation {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ShapeAnimation(List<?> keyframes) {
        super((List) keyframes);
    }
}
