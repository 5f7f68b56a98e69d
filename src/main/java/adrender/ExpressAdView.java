package adrender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/** An express ad drawn by its renderer into a container; the size it rendered at, once it has. */
public final class ExpressAdView {
    public final Renderer renderer;
    public final WeakReference<Context> contextRef;
    public final ViewGroup container;
    public View drawView;
    public int renderWidth = -1;
    public int renderHeight = -1;

    public ExpressAdView(Renderer renderer, Context context, ViewGroup container) {
        this.renderer = renderer;
        this.contextRef = new WeakReference<>(context);
        this.container = container;
    }

    public void notifyRenderSuccess(int width, int height) {
        renderWidth = width;
        renderHeight = height;
    }

    /** Makes the ad's view. */
    public interface Renderer {
        View getDrawView(Context context);
    }
}
