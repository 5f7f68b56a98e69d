/*
 * Builds and fills the view for a self-rendered draw feed ad. createView inflates the item layout,
 * gathers its views into a holder and builds a mediation view binder over the same ids. bindViews
 * then registers the views with the ad, copies the title, description and source, loads the icon
 * with Coil, and sets the action button's visibility and label from the ad's interaction type. Any
 * exception is printed and swallowed, so a caller gets either the inflated view or null.
 */
package ads.ecpm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.melmedex.app.alroria.R;

import java.util.ArrayList;

public abstract class DrawAdBinder {

    /**
     * The view must be a ViewGroup because it is cast for registration; a null holder field is
     * skipped when text is filled in, but it still goes into the registered lists.
     */
    public static void bindViews(View view, DrawAdViewHolder holder,
            TTDrawFeedAd drawFeedAd, MediationViewBinder mediationViewBinder,
            Activity activity, DrawFeedAdListener listener) {

        if (drawFeedAd.getMediationManager().hasDislike()) {
            drawFeedAd.getDislikeDialog(activity);
        }

        if (drawFeedAd.getComplianceInfo() != null) {
            drawFeedAd.getComplianceInfo().getAppName();
        }

        // The root and the content views form the first list given to registerViewForInteraction;
        // the action button alone forms the second.
        ArrayList<View> list = new ArrayList<>();
        list.add(view);
        list.add(holder.sourceView);
        list.add(holder.titleView);
        list.add(holder.descriptionView);
        list.add(holder.iconView);
        list.add(holder.mediaContainer);

        ArrayList<View> clickable = new ArrayList<>();
        clickable.add(holder.actionButton);

        drawFeedAd.registerViewForInteraction(
                activity, (ViewGroup) view, list, clickable, null, listener, mediationViewBinder);

        if (holder.titleView != null) {
            holder.titleView.setText(drawFeedAd.getTitle());
        }

        if (holder.descriptionView != null) {
            holder.descriptionView.setText(drawFeedAd.getDescription());
        }

        if (holder.sourceView != null) {
            holder.sourceView.setText(TextUtils.isEmpty(drawFeedAd.getSource())
                    ? "" : drawFeedAd.getSource());
        }

        String iconUrl = null;
        if (drawFeedAd.getIcon() != null) {
            iconUrl = drawFeedAd.getIcon().getImageUrl();
        }

        // The icon is fetched only when the ad has a non-empty image URL and the holder has an
        // icon view; the request is queued on Coil's shared loader and targets the ImageView
        // directly.
        if (!TextUtils.isEmpty(iconUrl) && holder.iconView != null) {

            coil.ImageLoader loader = coil.Coil.imageLoader(holder.iconView.getContext());

            coil.request.ImageRequest.Builder isb = new coil.request.ImageRequest.Builder(holder.iconView.getContext());
            isb.data(iconUrl);
            isb.target(holder.iconView);

            loader.enqueue(isb.build());
        }

        Button button = holder.actionButton;

        // Types 2 and 3 share one fallback label and type 4 has another, each used only when
        // getButtonText is empty; type 5 always shows its fixed label, and any other type hides
        // the button and shows a toast.
        switch (drawFeedAd.getInteractionType()) {
            default:
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
                Toast.makeText(activity, "交互类型异常", Toast.LENGTH_SHORT).show();
                break;

            case 3:
            case 2:
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                String label = TextUtils.isEmpty(drawFeedAd.getButtonText())
                        ? "查看详情" : drawFeedAd.getButtonText();
                if (button != null) {
                    button.setText(label);
                }
                break;

            case 4:
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                String label2 = TextUtils.isEmpty(drawFeedAd.getButtonText())
                        ? "立即下载" : drawFeedAd.getButtonText();
                if (button != null) {
                    button.setText(label2);
                }
                break;

            case 5:
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                if (button != null) {
                    button.setText("立即拨打");
                }
                break;
        }
    }

    public static View createView(TTDrawFeedAd drawFeedAd, Activity activity,
            DrawFeedAdListener listener) {
        View view = null;
        try {
            // Inflating with a null parent gives a detached view, which the caller must add to a
            // container.
            view = LayoutInflater.from(activity).inflate(R.layout.draw_ad_item, null, false);
            DrawAdViewHolder holder = new DrawAdViewHolder();

            holder.titleView = view.findViewById(R.id.tv_draw_ad_title);
            holder.descriptionView = view.findViewById(R.id.tv_draw_ad_desc);
            holder.sourceView = view.findViewById(R.id.tv_draw_ad_source);
            holder.mediaContainer = view.findViewById(R.id.draw_ad_media);
            holder.iconView = view.findViewById(R.id.draw_ad_icon);
            holder.actionButton = view.findViewById(R.id.btn_draw_ad_action);

            // Each id below matches a view stored in the holder, so the mediation renderer and the
            // holder point at the same widgets.
            MediationViewBinder.Builder builder = new MediationViewBinder.Builder(2131558602);
            builder.titleId(R.id.tv_draw_ad_title);
            builder.sourceId(R.id.tv_draw_ad_source);
            builder.descriptionTextId(R.id.tv_draw_ad_desc);
            builder.mediaViewIdId(R.id.draw_ad_media);
            builder.callToActionId(R.id.btn_draw_ad_action);
            builder.iconImageId(R.id.draw_ad_icon);
            MediationViewBinder binder = builder.build();

            bindViews(view, holder, drawFeedAd, binder, activity, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is null when inflation itself threw; otherwise it is the view, even if binding
        // failed partway.
        return view;
    }
}
