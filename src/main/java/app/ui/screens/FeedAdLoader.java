/*
 * Runs as a coroutine body and asks the ad SDK for one draw-feed ad only when every condition
 * holds. The run stops if the feed view state already holds a view, the config is null, AdHelper
 * rejects the config and order info, the context is not an Activity, or the shared draw listener
 * already has a state value. Otherwise it points that shared listener at the activity. It then
 * requests an ad sized to the full screen width and to the screen height less a 75 dp inset.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.compose.runtime.State;

import app.device.ScreenMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melmedex.app.alroria.api.model.AppConfig;
import com.melmedex.app.alroria.api.model.OrderInfo;

import ads.ecpm.AdHelper;
import ads.ecpm.DrawFeedAdListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.lang.ref.WeakReference;

/**
 * 尚无信息流视图且配置允许时，加载 Draw 信息流广告
 */
public final class FeedAdLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public final State pageState;

    public final AppConfig config;

    public final State feedView;


    public final OrderInfo info;
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance bound to the given continuation, holding the same
        // captured config, order info, context and states; the first argument is ignored.
        return new FeedAdLoader(this.config,this.info, this.context, this.feedView, this.pageState, continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((FeedAdLoader) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result; invoke passes Unit here, so
        // a normal run continues.
        kotlin.ResultKt.throwOnFailure(obj);
        View feedAdView = (View)this.feedView.getValue();
        if (feedAdView == null) {
            if (this.config != null) {
                AppConfig config1 = this.config;
                if (AdHelper.isDrawAdEnabled(config1, this.info)) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("LaunchedEffect:currentPage:" + DramaPlayContent.readInt(pageState) + " " + (this.config), "msg");
                    Context context = this.context;
                    if (context instanceof Activity) {
                        Activity activity = (Activity) this.context;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
                        DrawFeedAdListener drawFeedAdListener = AdHelper.drawManager;
                        // A non-null state on the shared listener means no new request is made
                        // from here.
                        if (drawFeedAdListener.stateCopy.getValue() == null) {
                            // The reference is weak, so the listener does not keep the activity
                            // from being garbage-collected.
                            drawFeedAdListener.activityRef = new WeakReference<>(activity);
                            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                            // Converted with the system display metrics. At density 3.0, 75 dp
                            // gives 225 px.
                            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, Resources.getSystem().getDisplayMetrics());
                            // The pair's first element is taken as the width and its second
                            // element as the height.
                            int screenWidth = ((Number) ScreenMetrics.of(activity).getFirst()).intValue();
                            int screenHeight = ((Number) ScreenMetrics.of(activity).getSecond()).intValue();
                            int drawAdWidthPx = (int) screenWidth;
                            // The float subtraction is truncated toward zero: a screen height of
                            // 2400 at density 3.0 gives 2400 - 225 = 2175.
                            int drawAdHeightPx = (int) ((float) screenHeight - px);
                            // Requests one ad, with the accepted image size set to the width and
                            // the reduced height computed above.
                            AdSlot drawAdSlot = new AdSlot.Builder()
                                    .setCodeId("YOUR_DRAW_AD_CODE_ID")
                                    .setImageAcceptedSize(drawAdWidthPx, drawAdHeightPx)
                                    .setAdCount(1)
                                    .build();
                            adNative.loadDrawFeedAd(drawAdSlot, drawFeedAdListener);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public FeedAdLoader(AppConfig config, OrderInfo info, Context context, State feedView, State pageState, Continuation continuation) {
        super(2, continuation);
        this.config=config;
        this.info=info;
        this.context=context;
        this.feedView=feedView;
        this.pageState=pageState;
    }
}
