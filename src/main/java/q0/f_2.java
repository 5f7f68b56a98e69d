package q0;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

/**
 * coil's ImageRequest.Builder under its shrunk name: c is the data, b() the target, a() builds.
 */
public final class f_2 {
    private final Context context;
    public Object c;
    private ImageView target;

    public f_2(Context context) {
        this.context = context;
    }

    public void b(ImageView imageView) {
        target = imageView;
    }

    public ImageRequest a() {
        return new ImageRequest.Builder(context).data(c).target(target).build();
    }
}
