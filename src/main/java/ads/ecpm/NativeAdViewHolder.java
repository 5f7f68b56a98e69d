/*
 * Fields for one native ad's text, action button and icon views, filled after inflation and read
 * when binding.
 */
package ads.ecpm;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class NativeAdViewHolder {
    public TextView sourceView;
    public TextView descriptionView;
    public TextView titleView;
    public Button actionButton;
    public ImageView iconView;
}
