/*
 * Adapts Ks ads to the mediation SDK's custom banner loader: load reads the slot config, asks
 * KsAdSDK for one ad, builds a banner view and reports success, failure, shows, clicks and closes
 * through the base class callbacks. Template ads (adStyleType 1) use the SDK's own feed view,
 * squeezed in height when first shown. Self-rendered ads (adStyleType 2) are wrapped in an
 * IMediationNativeAdInfo adapter, whose adImageMode picks a layout builder that inflates a layout
 * and calls bindData to fill and register it. mContext and mBannerView are shared state written
 * during load and its callbacks, so getAdView only works after callLoadSuccess.
 */
package com.melmedex.app.alroria.ks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.core.webview.KsAdWebView
import com.kwad.sdk.widget.RatioFrameLayout
import com.melmedex.app.alroria.R

import imageloader.ImageLoaders
import imagerequest.ImageRequestBuilder
import metrics.MetricStore

class SJKsCustomerBanner : MediationCustomBannerLoader() {

    /**
     * Set by load and read by every layout builder; bindData casts it to Activity, so a
     * non-Activity context makes registration throw ClassCastException.
     */
    private var mContext: Context? = null
    private var mAdSlot: AdSlot? = null
    /**
     * The view getAdView hands out: the Ks feed view for template ads, or a FrameLayout wrapping
     * an inflated layout for self-rendered ads; null until a load succeeds.
     */
    private var mBannerView: View? = null

    /**
     * Fills a freshly inflated layout from the adapter and registers it for interaction: the root
     * and every text, icon and image slot go into clickViews, the call-to-action button goes into
     * creativeViews, and the button's label and visibility follow interactionType. The holder's
     * fields must already be found in convertView; a slot the layout lacks stays null, is still
     * added to clickViews, and is skipped by the ?. assignments.
     */
    private fun bindData(
        convertView: View,
        adViewHolder: AdViewHolder,
        data: IMediationNativeAdInfo,
        viewBinder: MediationViewBinder
    ) {
        val clickViews: MutableList<View?> = ArrayList()
        clickViews.add(convertView)
        clickViews.add(adViewHolder.mSource)
        clickViews.add(adViewHolder.mTitle)
        clickViews.add(adViewHolder.mDescription)
        clickViews.add(adViewHolder.mIcon)

        // Only the image slot of the holder's own subtype is added, so the image area of each
        // layout is clickable too; the group layout contributes all three images.
        if (adViewHolder is LargeAdViewHolder) {
            clickViews.add(adViewHolder.mLargeImage)
        } else if (adViewHolder is SmallAdViewHolder) {
            clickViews.add(adViewHolder.mSmallImage)
        } else if (adViewHolder is VerticalAdViewHolder) {
            clickViews.add(adViewHolder.mVerticalImage)
        } else if (adViewHolder is VideoAdViewHolder) {
            clickViews.add(adViewHolder.videoView)
        } else if (adViewHolder is GroupAdViewHolder) {
            clickViews.add(adViewHolder.mGroupImage1)
            clickViews.add(adViewHolder.mGroupImage2)
            clickViews.add(adViewHolder.mGroupImage3)
        }

        val creativeViews: MutableList<View?> = ArrayList()
        creativeViews.add(adViewHolder.mCreativeButton)

        // This calls the adapter from getGMNativeAdInfo, which passes only the container and
        // clickViews on to KsNativeAd.registerViewForInteraction; directDownloadViews is empty.
        data.registerView(
            mContext as Activity, convertView as ViewGroup, clickViews,
            creativeViews, emptyList(), viewBinder
        )
        adViewHolder.mTitle?.text = data.title
        adViewHolder.mDescription?.text = data.description
        // A fixed fallback label is used only when the source is null or empty; the adapter's
        // source is the Ks app score turned into text.
        adViewHolder.mSource?.text =
            if (TextUtils.isEmpty(data.source)) "广告来源" else data.source

        // The icon loads asynchronously through ImageLoaders into mIcon; nothing loads when the
        // URL is null or the layout has no icon slot, as with the large layout.
        val iconUrl = data.iconUrl
        if (iconUrl != null) {
            adViewHolder.mIcon?.let {
                val imageLoader = ImageLoaders.get(it.getContext())
                val request = ImageRequestBuilder(it.getContext())
                request.data = iconUrl
                request.target(it)
                imageLoader.enqueue(request.build())
            }
        }

        val creativeButton = adViewHolder.mCreativeButton

        // interactionType comes from the adapter's mapping: Ks type 1 becomes 4 and Ks type 2
        // becomes 3, anything else -1. So a Ks type 1 ad shows the button with actionText or the
        // download fallback, a type 2 ad shows actionText or the details fallback, and -1 falls to
        // the else branch and hides the button. Case 5 shows a fixed call label.
        when (data.interactionType) {
            4 -> {
                if (creativeButton != null) {
                    creativeButton.visibility = View.VISIBLE
                }
                if (creativeButton != null) {
                    creativeButton.text =
                        if (TextUtils.isEmpty(data.actionText)) "立即下载" else data.actionText
                }
            }
            5 -> {
                if (creativeButton != null) {
                    creativeButton.visibility = View.VISIBLE
                }
                if (creativeButton != null) {
                    creativeButton.text = "立即拨打"
                }
            }
            2, 3 -> {
                if (creativeButton != null) {
                    creativeButton.visibility = View.VISIBLE
                }
                if (creativeButton != null) {
                    creativeButton.text =
                        if (TextUtils.isEmpty(data.actionText)) "查看详情" else data.actionText
                }
            }
            else -> {
                if (creativeButton != null) {
                    creativeButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Maps adImageMode to a layout builder: 2 small, 3 large, 4 group of three, 5 and 15 video, 16
     * vertical; any other value yields null, which loadNativeAd reports as a failed load. With
     * getGMNativeAdInfo only 3, 4, 5 or -1 arise, e.g. Ks material type 2 gives mode 3 and so
     * getLargeAdView.
     */
    private fun getBannerViewFromNativeAd(ad: IMediationNativeAdInfo): View? {
        var bannerView: View? = null
        if (ad.adImageMode == 2) {
            bannerView = getSmallAdView(null, ad)
        } else if (ad.adImageMode == 3) {
            bannerView = getLargeAdView(null, ad)
        } else if (ad.adImageMode == 4) {
            bannerView = getGroupAdView(null, ad)
        } else if (ad.adImageMode == 5) {
            bannerView = getVideoView(null, ad)
        } else if (ad.adImageMode == 16) {
            bannerView = getVerticalAdView(null, ad)
        } else if (ad.adImageMode == 15) {
            bannerView = getVideoView(null, ad)
        }
        return bannerView
    }

    /**
     * Wraps one KsNativeAd in the mediation SDK's IMediationNativeAdInfo so the layout builders
     * and bindData can read it. Each getter reads the Ks ad again on every call, and none throws
     * when the ad is null; most then return null or -1.
     */
    private fun getGMNativeAdInfo(mKsNativeAd: KsNativeAd?): IMediationNativeAdInfo {
        return object : IMediationNativeAdInfo {
            /**
             * The title is taken from the Ks ad's adSource field.
             */
            override fun getTitle(): String? {
                return mKsNativeAd?.adSource
            }

            override fun getDescription(): String? {
                return mKsNativeAd?.getAdDescription()
            }

            override fun getSource(): String? {
                return mKsNativeAd?.getAppScore().toString()
            }

            override fun getActionText(): String? {
                return mKsNativeAd?.getActionDescription()
            }

            /**
             * Picks one display image by Ks material type: type 2 takes the first entry of the
             * image list when there is one, type 1 takes the video cover image; any other type or
             * missing data gives null, and the large, small and vertical layouts then load no main
             * image.
             */
            override fun getImageUrl(): String? {
                if (mKsNativeAd?.getMaterialType() == 2) {
                    if (mKsNativeAd.getImageList() != null && !mKsNativeAd.getImageList()
                            .isEmpty()
                    ) {
                        if (mKsNativeAd.getImageList()
                                .get(0) != null
                        ) {
                            return mKsNativeAd.getImageList()
                                .get(0)
                                .imageUrl
                        }
                    }
                }

                if (mKsNativeAd?.getMaterialType() == 1) {
                    if (mKsNativeAd.getVideoCoverImage() != null) {
                        return mKsNativeAd.getVideoCoverImage().imageUrl
                    }
                }
                return null
            }

            /**
             * Returns the URLs of all Ks images in list order, or null when the list is null or
             * empty; getGroupAdView needs at least three of them.
             */
            override fun getImageList(): MutableList<String>? {
                if (mKsNativeAd?.getImageList() != null && mKsNativeAd?.getImageList()!!
                        .size > 0
                ) {
                    var result =  mutableListOf<String>()
                    mKsNativeAd?.getImageList()!!
                        .forEach {
                            result.add(it.imageUrl)
                        }
                    return result
                }
                return null
            }

            override fun getIconUrl(): String? {
                return mKsNativeAd?.getAppIconUrl()
            }

            override fun getStarRating(): Double {
                return 0.toDouble()
            }

            /**
             * No dislike dialog is offered; hasDislike below reports false to match.
             */
            override fun getDislikeDialog(activity: Activity, extra: Map<String, Any>): MediationAdDislike? {
                return null
            }

            override fun getDislikeDialog(activity: Activity): MediationAdDislike? {
                return getDislikeDialog(activity, emptyMap())
            }

            override fun registerView(
                activity: Activity, container: ViewGroup,
                clickViews: List<View>,
                creativeViews: List<View>, directDownloadViews: List<View>,
                viewBinder: IMediationViewBinder
            ) {
                // A video ad plays in the media view that the binder names.
                if (mKsNativeAd?.getMaterialType() == 1) {
                    // The Ks video view is built with a default play config and added only when
                    // the container holds a FrameLayout with the binder's mediaViewId, which only
                    // the video layout sets, to native_video. The cast holds because every builder
                    // in this class passes a MediationViewBinder.
                    mKsNativeAd.getVideoView(activity, KsAdVideoPlayConfig.Builder().build())?.let {
                        container.findViewById<FrameLayout>((viewBinder as MediationViewBinder).mediaViewId)?.addView(it)
                    }
                }
                // Clicks and impressions reported by the Ks SDK are forwarded to the mediation
                // callbacks; the download tip hooks do nothing and handleDownloadDialog returns
                // false.
                mKsNativeAd?.registerViewForInteraction(container, clickViews,
                    object : KsNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View, ksNativeAd: KsNativeAd) {
                            callBannerAdClick()
                        }

                        override fun onAdShow(ksNativeAd: KsNativeAd) {
                            callBannerAdShow()
                        }

                        override fun onDownloadTipsDialogShow() {
                        }

                        override fun onDownloadTipsDialogDismiss() {

                        }

                        override fun handleDownloadDialog(onClickListener: DialogInterface.OnClickListener): Boolean {
                            return false
                        }
                    })
            }

            override fun hasDislike(): Boolean {
                return false
            }

            /**
             * Converts the Ks material type to the mode getBannerViewFromNativeAd switches on: 2
             * gives 3 (large layout), 3 gives 4 (group layout), 1 gives 5 (video layout), any
             * other type gives -1 and so no view.
             */
            override fun getAdImageMode(): Int {
                if (mKsNativeAd?.getMaterialType() == 2) {
                    return 3
                } else if (mKsNativeAd?.getMaterialType() == 3) {
                    return 4
                } else if (mKsNativeAd?.getMaterialType() == 1) {
                    return 5
                }
                return -1
            }

            /**
             * Produces the values bindData's button switch expects: Ks interaction type 1 gives 4,
             * type 2 gives 3, anything else gives -1, which hides the button.
             */
            override fun getInteractionType(): Int {
                return if (mKsNativeAd?.getInteractionType() == 1) {
                    4
                } else if (mKsNativeAd?.getInteractionType() == 2) {
                    3
                } else -1
            }

            /**
             * Always returns a non-null object with only appName filled from the Ks ad; authorName
             * and versionName keep their defaults.
             */
            override fun getNativeAdAppInfo(): MediationNativeAdAppInfo? {
                val appInfo = MediationNativeAdAppInfo()
                appInfo.appName = mKsNativeAd?.getAppName()
                return appInfo
            }

        }
    }

    /**
     * Inflates the three-image layout; unlike the other builders it also finds the source, logo
     * and app-info views, so only here does bindData fill the source text.
     */
    private fun getGroupAdView(convertView: ViewGroup?, ad: IMediationNativeAdInfo): View {
        val mLayoutInflater = LayoutInflater.from(mContext)
        val convertView = mLayoutInflater.inflate(R.layout.native_item_ad_group_img, convertView, false)
        val adViewHolder = GroupAdViewHolder()

        adViewHolder.mTitle = convertView.findViewById<View>(R.id.native_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.native_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.native_text) as TextView
        adViewHolder.mGroupImage1 = convertView.findViewById<View>(R.id.native_image_group1) as ImageView
        adViewHolder.mGroupImage2 = convertView.findViewById<View>(R.id.native_image_group2) as ImageView
        adViewHolder.mGroupImage3 = convertView.findViewById<View>(R.id.native_image_group3) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.native_icon_image) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.native_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.native_cta) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.logo_layout)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)
        // The binder lists the view ids for this layout; mainImageId and groupImage1Id both name
        // the first group image. The adapter's registerView reads only mediaViewId from a binder,
        // which this layout leaves unset.
        val viewBinder: MediationViewBinder = MediationViewBinder.Builder(R.layout.native_item_ad_group_img)
            .titleId(R.id.native_title)
            .descriptionTextId(R.id.native_text)
            .sourceId(R.id.native_source)
            .mainImageId(R.id.native_image_group1)
            .logoLayoutId(R.id.logo_layout)
            .callToActionId(R.id.native_cta)
            .iconImageId(R.id.native_icon_image)
            .groupImage1Id(R.id.native_image_group1)
            .groupImage2Id(R.id.native_image_group2)
            .groupImage3Id(R.id.native_image_group3)
            .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)

        val images: List<String>? = ad.imageList
        var imageUrl1: String? = null
        var imageUrl2: String? = null
        var imageUrl3: String? = null
        // Group images load only with at least three URLs: with two URLs all three slots stay
        // empty, with four the fourth is ignored.
        if ((images != null) && (images.size >= 3)) {
            imageUrl1 = images[0]
            imageUrl2 = images[1]
            imageUrl3 = images[2]
        }

        if (imageUrl1 != null) {
            adViewHolder.mGroupImage1?.let {
                val imageLoader = ImageLoaders.get(it.context)
                val request = ImageRequestBuilder(it.context)
                request.data = imageUrl1
                request.target(it)
                imageLoader.enqueue(request.build())
            }
        }

        if (imageUrl2 != null) {
            adViewHolder.mGroupImage2?.let {
                val imageLoader = ImageLoaders.get(it.context)
                val request = ImageRequestBuilder(it.context)
                request.data = imageUrl2
                request.target(it)
                imageLoader.enqueue(request.build())
            }
        }

        if (imageUrl3 != null) {
            adViewHolder.mGroupImage3?.let {
                val imageLoader = ImageLoaders.get(it.context)
                val request = ImageRequestBuilder(it.context)
                request.data = imageUrl3
                request.target(it)
                imageLoader.enqueue(request.build())
            }
        }

        return convertView
    }

    /**
     * Inflates the single large image layout, binds it, then loads imageUrl into native_image;
     * this layout has no icon or source slot, so bindData skips them.
     */
    private fun getLargeAdView(convertView: ViewGroup?, ad: IMediationNativeAdInfo): View? {
        val mLayoutInflater = LayoutInflater.from(mContext)
        val convertView = mLayoutInflater.inflate(R.layout.native_item_ad_big_img, convertView, false)
        val adViewHolder = LargeAdViewHolder()

        adViewHolder.mTitle = convertView.findViewById<View>(R.id.native_title) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.native_text) as TextView
        adViewHolder.mLargeImage = convertView.findViewById<View>(R.id.native_image) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.native_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.native_cta) as Button
        val viewBinder: MediationViewBinder = MediationViewBinder.Builder(R.layout.native_item_ad_big_img)
            .titleId(R.id.native_title)
            .descriptionTextId(R.id.native_text)
            .mainImageId(R.id.native_image)
            .callToActionId(R.id.native_cta)
            .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)

        // For a Ks material type 2 ad this is the first URL of its image list; with no URL the
        // image view stays blank.
        if (ad.imageUrl != null) {
            val imageUrl: String? = ad.imageUrl
            if (adViewHolder.mLargeImage != null) {
                adViewHolder.mLargeImage?.let {
                    val imageLoader = ImageLoaders.get(it.context)
                    val request = ImageRequestBuilder(it.context)
                    request.data = imageUrl
                    request.target(it)
                    imageLoader.enqueue(request.build())
                }
            }
        }

        return convertView
    }

    /**
     * Formats a map as one "key : value \n" line per entry in key order of the map, e.g.
     * {size=10MB} becomes "size : 10MB \n"; a null map gives no text and a null value prints as
     * null.
     */
    private fun getPermissionsContent(map: Map<String, String>?): String = map?.let {
            val stringBuilder = StringBuffer()
            map.keys.forEach {
                stringBuilder.append("$it : ${map[it].toString()} \n")
            }
            stringBuilder.toString()
        }
        ?: ""

    /**
     * Builds the small image layout, always inflated without a parent; the steps match the large
     * layout plus an icon slot.
     */
    private fun getSmallAdView(convertView: ViewGroup?, ad: IMediationNativeAdInfo): View? {
        val mLayoutInflater = LayoutInflater.from(mContext)
        val convertView = mLayoutInflater.inflate(R.layout.native_item_ad_small_img, null, false)
        val adViewHolder = SmallAdViewHolder()

        adViewHolder.mTitle = convertView.findViewById<View>(R.id.native_title) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.native_text) as TextView
        adViewHolder.mSmallImage = convertView.findViewById<View>(R.id.native_image) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.native_icon_image) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.native_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.native_cta) as Button
        val viewBinder: MediationViewBinder = MediationViewBinder.Builder(R.layout.native_item_ad_small_img)
            .titleId(R.id.native_title)
            .descriptionTextId(R.id.native_text)
            .mainImageId(R.id.native_image)
            .callToActionId(R.id.native_cta)
            .iconImageId(R.id.native_icon_image)
            .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)

        if (ad.imageUrl != null) {
            val imageUrl: String? = ad.imageUrl
            if (adViewHolder.mSmallImage != null) {
                adViewHolder.mSmallImage?.let {
                    val imageLoader = ImageLoaders.get(it.context)
                    val request = ImageRequestBuilder(it.context)
                    request.data = imageUrl
                    request.target(it)
                    imageLoader.enqueue(request.build())
                }
            }
        }

        return convertView
    }

    /**
     * 根据传入的布局文件获取到对应View
     */
    private fun getVerticalAdView(convertView: ViewGroup?, ad: IMediationNativeAdInfo): View? {
        // Same steps as the small layout: find the views, build a binder, run bindData, then load
        // imageUrl into native_image.
        val mLayoutInflater = LayoutInflater.from(mContext)
        val convertView =
            mLayoutInflater.inflate(R.layout.native_item_ad_vertical_img, convertView, false)
        val adViewHolder = VerticalAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById<View>(R.id.native_title) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.native_text) as TextView
        // The ImageView type is inferred from the field, so no explicit cast is written here.
        adViewHolder.mVerticalImage = convertView.findViewById(R.id.native_image)
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.native_icon_image) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.native_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.native_cta) as Button
        val viewBinder: MediationViewBinder =
            MediationViewBinder.Builder(R.layout.native_item_ad_vertical_img)
                .titleId(R.id.native_title)
                .descriptionTextId(R.id.native_text)
                .mainImageId(R.id.native_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)

        if (ad.imageUrl != null) {
            val imageUrl: String? = ad.imageUrl
            if (adViewHolder.mVerticalImage != null) {
                adViewHolder.mVerticalImage?.let {
                    val imageLoader = ImageLoaders.get(it.context)
                    val request = ImageRequestBuilder(it.context)
                    request.data = imageUrl
                    request.target(it)
                    imageLoader.enqueue(request.build())
                }
            }
        }

        return convertView
    }

    /**
     * Any exception while inflating or binding is caught, and the result is then null.
     */
    private fun getVideoView(convertView: ViewGroup?, ad: IMediationNativeAdInfo): View? {
        // itemView stays null if inflation throws; a later failure in a cast or in bindData also
        // returns null, so a half-bound view is never handed back.
        var itemView: View? = null
        try {
            val mLayoutInflater = LayoutInflater.from(mContext)
            itemView =
                mLayoutInflater.inflate(R.layout.native_item_ad_video, convertView, false)
            val adViewHolder = VideoAdViewHolder()

            adViewHolder.mTitle = itemView.findViewById<View>(R.id.native_title) as TextView
            adViewHolder.mDescription = itemView.findViewById<View>(R.id.native_text) as TextView
            // native_video is the FrameLayout that the adapter's registerView fills with the Ks
            // video view, found through the mediaViewId set in the binder below.
            adViewHolder.videoView = itemView.findViewById<View>(R.id.native_video) as FrameLayout
            adViewHolder.mIcon = itemView.findViewById<View>(R.id.native_icon_image) as ImageView
            adViewHolder.mDislike = itemView.findViewById<View>(R.id.native_dislike) as ImageView
            adViewHolder.mCreativeButton = itemView.findViewById<View>(R.id.native_cta) as Button
            val viewBinder: MediationViewBinder =
                MediationViewBinder.Builder(R.layout.native_item_ad_video)
                    .titleId(R.id.native_title)
                    .descriptionTextId(R.id.native_text)
                    .mediaViewIdId(R.id.native_video)
                    .callToActionId(R.id.native_cta)
                    .iconImageId(R.id.native_icon_image)
                    .build()
            adViewHolder.viewBinder = viewBinder
            bindData(itemView, adViewHolder, ad, viewBinder)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return itemView
    }

    /**
     * The non-null assertion throws NullPointerException when this runs before a load has
     * succeeded, or after a failed load.
     */
    override fun getAdView(): View {
        return mBannerView!!
    }

    /**
     * When the base class's biddingType is 1, both loaders report success with the ad's ecpm as a
     * price; otherwise success carries no price.
     */
    fun isClientBidding() = biddingType == 1

    /**
     * Entry point from the mediation SDK. The whole body runs inside MetricStore.execute, so
     * return@execute ends only that block. The context and slot are stored before any request, so
     * the layout builders and bindData can use mContext later.
     */
    override fun load(
        context: Context, adSlot: AdSlot,
        mediationCustomServiceConfig: MediationCustomServiceConfig
    ) {
        MetricStore.execute {
            mContext = context
            mAdSlot = adSlot
            val subAdtype = mediationCustomServiceConfig.subAdtype
            Log.e(TAG, "load $subAdtype")
            // Only subAdtype 4 starts a request. 3 and any other value report a failed load.
            when (subAdtype) {
                3 -> {
                    Log.e(TAG, "不存在banner类型")
                    callLoadFail(-1, "不存在banner类型")
                }
                // posId is the network slot id parsed as a Long; a non-numeric id reports a
                // failure and ends the block. The scene asks for one ad, and both loaders use only
                // the first entry returned.
                4 -> {
                    val adStyleType = mediationCustomServiceConfig.adStyleType
                    var posId = 0L
                    try {
                        posId = mediationCustomServiceConfig.getADNNetworkSlotId().toLong()
                    } catch (e: Exception) {
                        callLoadFail(-1, "msg")
                        return@execute
                    }
                    val scene = KsScene.Builder(posId)
                        .adNum(1)
                        .build()
                    Log.e(TAG, "adStyleType  $adStyleType")
                    // 1 uses the SDK's template feed view and 2 builds the layouts in this class;
                    // any other adStyleType starts no request and reports neither success nor
                    // failure.
                    when (adStyleType) {
                        1 -> {        // 模板
                            loadExpressAd(context, scene, mediationCustomServiceConfig)
                        }

                        2 -> { // 自渲染

                            loadNativeAd(context, scene, mediationCustomServiceConfig)
                        }
                    }
                    MediationAdSlot.Builder()
                        .setBidNotify(true)
                }
                else -> callLoadFail(-1, "不存在banner类型")
            }
        }
    }

    /**
     * The lifecycle hooks only delegate to the base class and log.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
    }

    /**
     * The bid outcome is passed to the base class and logged; no other state changes here.
     */
    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extra: Map<String, Any?>?
    ) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra)
        Log.d(
            TAG,
            "receiveBidResult: win: $win, winnerPrice: $winnerPrice, loseReason: $loseReason, extra: $extra"
        );
    }

    /**
     * Detaches a view from its ViewGroup parent so it can be added elsewhere; a null view or one
     * without a ViewGroup parent is left alone, and exceptions are printed rather than thrown.
     */
    fun removeSelfFromParent(view: View?) {
        if (view != null) {
            try {
                val parent = view.parent
                if (parent != null && parent is ViewGroup) {
                    parent.removeView(view)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Slots for the views a layout holds; each builder sets only those its layout has, so the rest
     * stay null, and bindData and setDownLoadAppInfo use ?. to skip them.
     */
    open class AdViewHolder {
        var mTitle: TextView? = null
        var mDescription: TextView? = null
        var mCreativeButton: Button? = null
        var mDislike: ImageView? = null
        var mIcon: ImageView? = null
        var mSource: TextView? = null
        var mLogo: RelativeLayout? = null
        var viewBinder: MediationViewBinder? = null
        var app_info: LinearLayout? = null
        var app_name: TextView? = null
        var author_name: TextView? = null
        var package_size: TextView? = null
        var permissions_url: TextView? = null
        var privacy_agreement: TextView? = null
        var permissions_content: TextView? = null
        var version_name: TextView? = null
    }

    /**
     * Each subtype adds the image slot that bindData adds to the clickable views for that layout.
     */
    class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    class LargeAdViewHolder : AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    class GroupAdViewHolder : AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    class VerticalAdViewHolder : AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    class VideoAdViewHolder : AdViewHolder() {
        var videoView: FrameLayout? = null
    }

    companion object {
        private const val TAG = "KsCustomerBanner"
    }

    private fun loadExpressAd(
        context: Context,
        scene: KsScene,
        mediationCustomServiceConfig: MediationCustomServiceConfig
    ) {
        // Without a load manager the method returns before any callLoadFail, so the load reports
        // nothing; otherwise loadConfigFeedAd delivers template feed ads to the listener.
        val loadManager = KsAdSDK.getLoadManager() ?: return
        Log.i(TAG, "loadExpressAd ")
        loadManager.loadConfigFeedAd(
            scene,
            object : KsLoadManager.FeedAdListener {
                override fun onError(i: Int, s: String) {
                    Log.i(TAG, "onNoAD errorCode = $i errorMessage = $s")
                    callLoadFail(i, s)
                }

                override fun onFeedAdLoad(list: List<KsFeedAd>?) {
                    // A null or empty result is reported as failure code 9999 with a fixed
                    // message.
                    if (list == null || list.isEmpty()) {
                        Log.i(TAG, "onNoAD error ")
                        callLoadFail(9999, "没有返回数据")
                        return
                    }
                    val ad = list[0]
                    ad.setAdInteractionListener(
                        object : KsFeedAd.AdInteractionListener {
                            override fun onAdClicked() {
                                callBannerAdClick()
                            }

                            // The impression reaches the mediation SDK first; then the first child
                            // of the feed view is squeezed to half height, which assumes
                            // getFeedView returned a ViewGroup.
                            override fun onAdShow() {
                                callBannerAdShow()
                                mBannerView?.run {
                                    scaleView((this as ViewGroup).getChildAt(0), 0.5f)
                                }
                            }

                            override fun onDislikeClicked() {
                                callBannerAdClosed()
                            }

                            override fun onDownloadTipsDialogShow() {}
                            override fun onDownloadTipsDialogDismiss() {}
                        }
                    )
                    // mBannerView is set before callLoadSuccess, so getAdView returns it as soon
                    // as success is reported, and onAdShow above reads this same field.
                    mBannerView = ad.getFeedView(context)
                    Log.i(TAG, "successs ")
                    if (isClientBidding()) {
                        // A negative ecpm is clamped: -1 reports a price of 0.0, while 150 reports
                        // 150.0.
                        var ecpm = ad.getECPM().toDouble()
                        if (ecpm < 0) {
                            ecpm = 0.0
                        }

                        Log.e("KsCustomerBanner", "ksbannerecpm:$ecpm")

                        callLoadSuccess(ecpm)
                    } else {
                        callLoadSuccess()
                    }
                }
            }
        )
    }

    /**
     * Squeezes a view tree in height, children first. A KsAdWebView also gets JavaScript, overview
     * mode and a wide viewport, and a CSS transform scaling the body vertically by a fixed 0.5
     * from the top, whatever the scale argument. Every view with layout params then gets a
     * one-shot pre-draw listener that sets its height to its measured height times scale.
     */
    @SuppressLint("SetJavaScriptEnabled")
    internal fun scaleView(view: View?, scale: Float) {
        if (view is ViewGroup) {
            val count: Int = view.childCount
            for (index in 0 until count) {
                val child: View = view.getChildAt(index)
                scaleView(child, scale)
            }
        }
        if (view is KsAdWebView) {
            //可适配
            val settings = view.settings
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            view.settings.javaScriptEnabled = true
            view.evaluateJavascript(
                "javascript:document.body.style.transform = 'scale(1, 0.5)';" +
                        "document.body.style.transformOrigin = 'top center';",
                null
            )
            //页面加载完成后再次缩放
            view.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    view.loadUrl(
                        "javascript:document.body.style.transform = 'scale(1, 0.5)';" +
                                "document.body.style.transformOrigin = 'top center';"
                    )
                }
            }
        }
        val layoutParams = view?.layoutParams
        if (view != null && layoutParams != null) {
            // The listener removes itself first so it runs once, on the first draw after layout
            // when the real height is known; returning true lets that draw proceed. E.g. a 400 px
            // high view with scale 0.5 gets height 200.
            view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    view?.viewTreeObserver?.removeOnPreDrawListener(this)
                    layoutParams.height = (view.height * scale).toInt()
                    view.layoutParams = layoutParams
                    if (view is RatioFrameLayout) {
                        val childCount = view.childCount
                        for (i in 0 until childCount) {
                            Log.i(TAG, "childView " + view.getChildAt(i))
                        }
                        // params is the object just assigned, so a RatioFrameLayout is halved a
                        // second time: 400 becomes 200 and then 100.
                        val params = view.layoutParams
                        if (params != null) {
                            Log.i(TAG, "ratioFrameLayout ")
                            params.height = (params.height * 0.5f).toInt()
                            view.layoutParams = params
                        }
                    }
                    if (view is KsAdWebView) {
                        val settings = view.settings
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                    }
                    return true
                }
            })
        }
    }

    /**
     * Shows the app-info row with labelled name, developer and version when the ad has app info,
     * and hides it otherwise; only the group layout fills app_info, so for other holders the ?.
     * calls do nothing.
     */
    private fun setDownLoadAppInfo(ad: IMediationNativeAdInfo?, adViewHolder: AdViewHolder?) {
        if (adViewHolder == null) {
            return
        }
        if (ad != null && ad.nativeAdAppInfo != null) {
            adViewHolder.app_info?.visibility = View.VISIBLE
            val item: MediationNativeAdAppInfo = ad.nativeAdAppInfo
            adViewHolder.app_name?.text = "应用名称：" + item.appName
            adViewHolder.author_name?.text = "开发者：" + item.authorName
            adViewHolder.version_name?.text = "版本号：" + item.versionName
        } else {
            adViewHolder.app_info?.visibility = View.GONE
        }
    }

    private fun loadNativeAd(
        context: Context,
        scene: KsScene,
        mediationCustomServiceConfig: MediationCustomServiceConfig
    ) {

        // As in loadExpressAd, a missing load manager ends the load with no callback.
        val loadManager = KsAdSDK.getLoadManager() ?: return
        loadManager.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            override fun onError(i: Int, s: String) {
                callLoadFail(i, s)
            }

            // The first ad is adapted, a layout is chosen by its image mode, and the result is
            // wrapped in a new FrameLayout stored in mBannerView before success is reported.
            override fun onNativeAdLoad(list: List<KsNativeAd>?) {
                if (list == null || list.isEmpty()) {
                    callLoadFail(9999, "没有返回数据")
                    return
                }

                val ks: KsNativeAd = list[0]

                val ad: IMediationNativeAdInfo = getGMNativeAdInfo(ks)

                val adView: View? = getBannerViewFromNativeAd(ad)
                // A material with no layout, or a layout that failed to bind, is a failed load.
                if (adView == null) {
                    callLoadFail(9999, "没有可用的广告视图")
                    return
                }
                mBannerView = FrameLayout(context)
                (mBannerView as FrameLayout).addView(adView)
                if (isClientBidding()) {
                    // Same clamp as the template path: a negative ecpm reports 0.0.
                    var ecpm = ks.getECPM().toDouble()
                    if (ecpm < 0) {
                        ecpm = 0.0
                    }
                    Log.e(TAG, "ecpm:$ecpm")
                    callLoadSuccess(ecpm)
                } else {
                    callLoadSuccess()
                }
            }
        })
    }
}
