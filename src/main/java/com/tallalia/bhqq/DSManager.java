/*
 * Runs a single ad and analytics manager bound to one Activity. onCreate sets up MobclickAgent
 * analytics, adds banner and message containers over the activity content, starts several ad SDKs
 * and preloads interstitial and rewarded ads from csj, ylh, Unity, Google and Mintegral. SDK
 * listener callbacks set and clear per-network ready flags, and the open methods read them in the
 * order given by Params strings, then in a fixed order. A caller's PlaquePlayDeleage or
 * VideoPlayDeleage is stored when an ad is opened and called from those listeners for start,
 * reward and close. onCreate must run before anything else, and most methods return early when
 * Params.AD_CONTROL_KEY is false.
 */
package com.tallalia.bhqq;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.gz.icecube.R;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Instances come only from getInstance, so every field below is state shared by the load and open
 * methods and by the SDK listener callbacks that write the ready flags.
 */
public class DSManager {
    /**
     * The activity given to the first getInstance call; it is the context for every SDK call,
     * layout inflation and analytics event here.
     */
    private Activity mActivity = null;
    /**
     * Created lazily and stays null until the first getInstance call.
     */
    private static DSManager single = null;
    /**
     * Loads native ad images from URLs into image views; created in onCreate, so the csj banner
     * and message renderers need onCreate to have run with ads enabled.
     */
    private AQuery mAQuery;

    /**
     * Static flag written by the delayed process check in onPause and read by onResume; true when
     * this app's process was found at service importance.
     */
    private static boolean canOpenAweak = false; //从后台回到前台，是否需要打开插屏

    /**
     * Both are looked up inside overlay layouts added in onCreate and stay null when ads are
     * disabled, which is why most methods that touch them check AD_CONTROL_KEY first.
     */
    private ViewGroup bannerGroup, messageGroup; //Banner容器、消息广告容器
    /**
     * Stored by openInterstitial and called from interstitial listeners; the csj full-screen and
     * Google close handlers set it to null after plaqueClose.
     */
    private PlaquePlayDeleage plaquePlayCallback; //插屏广播接口
    /**
     * Stored by openVideo; rewarded listeners call videoStart, videoGiveReward and videoClose on
     * it, and most close handlers null it so later callbacks find no caller to notify.
     */
    private VideoPlayDeleage videoPlayCallback; //视频播放广播接口

    /**
     * Created in onCreate after TTAdSdk.init; every csj load method calls it without a null check.
     */
    private TTAdNative mTTAdNative = null; //广告加载接口
    /**
     * Holds the first ad from the last successful loadMessage; openMessage renders it, and a later
     * load can replace it.
     */
    private TTNativeAd messageAd = null; //头条的消息广告，需要缓存


    /* 广告是否就绪 */
    private boolean csjMessageReady = false;
    /**
     * Each flag is set by a load or render success callback and cleared on a load error or when
     * its ad shows; the open methods and reloadAd read them, so a true flag means the stored ad
     * object is taken as showable.
     */
    private boolean csjPlaqueReady = false;
    private boolean csjInterstitialReady = false;
    private boolean csjVideoReady = false;
    private boolean ylhPlaqueReady = false;
    private boolean ylhVideoReady = false;
    private boolean unityPlaqueReady = false;
    private boolean unityVideoReady = false;
    private boolean googlePlaqueReady = false;
    private boolean googleVideoReady = false;

    private boolean giveReward = true;

    /* 头条广告 */
    TTNativeExpressAd csj_plaque;
    /**
     * Replaced by each successful full-screen load; shown only while csjInterstitialReady is true.
     */
    TTFullScreenVideoAd csj_interstitialAd;
    TTRewardVideoAd csj_videoAd;

    /* 优量汇广告 */
    UnifiedInterstitialAD ylh_iad;
    /**
     * Recreated on every load_ylh_video call and left null while YLH_USE_AD is false, which the
     * expiry checks test for.
     */
    RewardVideoAD ylh_videoAd = null;
    /**
     * Created anew by each openYlhBanner call; closeBanner uses it to stop refreshing.
     */
    UnifiedBannerView ylh_banner = null;

    /* Google广告 */
    private InterstitialAd googlePlaqueAd = null;
    /**
     * Taken from MobileAds in load_google_Video; shown by the open methods only while
     * googleVideoReady is true.
     */
    private RewardedVideoAd googleVideoAd = null;


    private boolean isFirstLaunch = true;
    /**
     * Private, so instances are made only through getInstance.
     */
    private DSManager(Activity activity) {
        mActivity = activity;
    }
    /**
     * Creates the instance with the given activity on the first call; later calls ignore their
     * argument, so the manager stays bound to the first activity.
     */
    public static DSManager getInstance(Activity activity) {
        if (single == null) {
            single = new DSManager(activity);
        }
        return single;
    }

    /**
     * Reads versionName from this app's own package info; returns an empty string when the lookup
     * throws NameNotFoundException.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            // --获取包管理器
            PackageManager pm = mActivity.getApplicationContext().getPackageManager();
            // --获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(mActivity.getPackageName(), 0);
            // 获取版本号
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /*------------------------------ Lifecycle methods of activity ----------------------------*/
    public void onCreate()
    {
        /* 友盟 */
        UMConfigure.init (mActivity, "YOUR_UMENG_APP_KEY", "01", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Analytics is set up before the AD_CONTROL_KEY check, so it runs even with ads turned
        // off. That early return also skips the splash activity and every loader. bannerGroup,
        // messageGroup, mAQuery and mTTAdNative then stay null, and each loader below checks the
        // same flag before using them. TTAdSdk.init must run before createAdNative, and
        // mTTAdNative must be set before the load_csj_* calls.
        UMConfigure.setProcessEvent (true);

        //取消广告
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }

        /* 初始化Banner条 */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchors the overlay to the parent's bottom edge; a subject of 0 sets CENTER_HORIZONTAL
        // to false.
        params.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule (RelativeLayout.CENTER_HORIZONTAL, 0);
        // Inflated with no parent and attached through addContentView, so the layout sits on top
        // of the activity's existing content instead of replacing it.
        View contentView = LayoutInflater.from (mActivity).inflate (R.layout.banner_container, null);
        mActivity.addContentView (contentView, params);
        // The inner view that banner ads are added to and removed from.
        bannerGroup = contentView.findViewById (R.id.banner_container);

        /* 初始化消息广告容器 */
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A second full-size overlay; openMessage sizes and offsets the inner container within it.
        View messageView = LayoutInflater.from(mActivity).inflate(R.layout.message_container, null);
        mActivity.addContentView(messageView, messageParams);
        messageGroup = messageView.findViewById(R.id.message_container);

        /* AQuery */
        mAQuery = new AQuery(mActivity);

        /* 初始化远程参数 */
        Params.requestParams();

        /* 初始化Mintegral SDK */
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // Mintegral is initialised here, before load_mintegral_ivideo and load_mintegral_rvideo
        // create their handlers further down this method.
        sdk.init (sdk.getMTGConfigurationMap ("YOUR_MINTEGRAL_APP_ID", "YOUR_MINTEGRAL_APP_KEY"), mActivity);

        /* 初始化头条SDK */
        PackageManager packageManager = mActivity.getPackageManager();
        ApplicationInfo applicationInfo = mActivity.getApplicationInfo();
        String appName = applicationInfo.loadLabel(packageManager).toString();
        // Sets the app ID and label, a dark title bar, notification and lock-screen display, the
        // network types allowed for direct downloads, single-process mode and no debug logging.
        TTAdSdk.init(mActivity, new TTAdConfig.Builder()
                        .appId("YOUR_CSJ_APP_ID")
                        .useTextureView(false)
                        .appName(appName)
                        .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(false)
                        .directDownloadNetworkType(4, 5)
                        .supportMultiProcess(false)
                        .build());

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);



        //---------------------------------- 启动闪屏页面 ----------------------------------------
        Intent intent = new Intent(mActivity, SplashActivity.class);
        // startActivity returns at once, so the loads below begin while the splash activity is
        // being launched.
        mActivity.startActivity(intent);




        //---------------------------------- 广告加载 -----------------------------------------

        load_csj_Plaque();
        // Preloads one ad per slot so the open methods can show without waiting; most loaders then
        // reload themselves from their own show or close callbacks.
        load_csj_video();
        load_csj_InterstitalAd();
        load_ylh_video();
        load_ylh_intersitital();
        load_mintegral_ivideo();
        load_mintegral_rvideo();


        /* 初始化Unity广告 */
        UnityAds.initialize(mActivity, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {
            /**
             *  广告加载完成
             */
            @Override
            public void onUnityAdsReady(String placementId) {
                // Unity readiness is tracked per placement ID: "rewardedVideo" drives
                // unityVideoReady and "video" drives unityPlaqueReady; any other ID is ignored.
                if(placementId.equals("rewardedVideo"))
                {
                    unityVideoReady = true;
                    MobclickAgent.onEvent(mActivity, "unity_rVideo","Load_success");
                }

                if(placementId.equals("video"))
                {
                    unityPlaqueReady = true;
                    MobclickAgent.onEvent(mActivity, "unity_plaque","Load_success");
                }
            }

            /**
             *  广告开始播放
             */
            @Override
            public void onUnityAdsStart(String placementId) {

                // Start is forwarded only for the two placements this manager shows, and only
                // while a caller callback is stored.
                if (placementId.equals("rewardedVideo") && videoPlayCallback != null) {
                    videoPlayCallback.videoStart();
                }
                if (placementId.equals("video") && plaquePlayCallback != null) {
                    plaquePlayCallback.plaqueStart();
                }
            }

            /**
             *  广告播放完毕，奖励玩家
             */
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                if (placementId.equals("rewardedVideo") && videoPlayCallback != null) {
                    // A skipped rewarded video still reaches videoClose below but gets no reward;
                    // every other finish state grants it.
                    if(state == UnityAds.FinishState.SKIPPED) {
                        //未播放完即中断了视频
                    }
                    else
                    {
                        //完成视频播放
                        videoPlayCallback.videoGiveReward();
                    }
                    // The callback field is not reset here, so it stays stored until the next
                    // openVideo or another network's close handler replaces it.
                    videoPlayCallback.videoClose();
                }
                if (placementId.equals("video") && plaquePlayCallback != null) {
                    plaquePlayCallback.plaqueClose();
                }
            }

            /**
             *  广告加载异常
             */
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError e, final String placementId) {
                // Errors clear the matching flag, so isVideoReady and the open methods pass over
                // Unity until onUnityAdsReady fires again for that placement.
                if(placementId.equals("rewardedVideo"))
                {
                    unityVideoReady = false;
                    MobclickAgent.onEvent(mActivity, "unity_rVideo","Load_fail");
                    Log.d("dsManager", "onUnityAdsError rvideo");
                }
                if(placementId.equals("video"))
                {
                    unityPlaqueReady = false;
                    MobclickAgent.onEvent(mActivity, "unity_plaque","Load_fail");
                    Log.d("dsManager", "onUnityAdsError ivideo");
                }
            }
        });

        /* 初始化Google广告 */
        MobileAds.initialize(mActivity, "YOUR_ADMOB_APP_ID");

        // Both Google loaders run after MobileAds.initialize above.
        load_google_Intersitital();
        load_google_Video();

        //加载消息广告
        loadMessage();
    }

    /**
     * Every callback of the listener set below only logs and sends an analytics event.
     */
    private void load_mintegral_ivideo(){
        // The handler is created once and reused. Each call replaces its listener and starts a new
        // load. Readiness comes from isReady(), not a flag. openInterstitial uses mintegral_ivider
        // without a null check, so this has to have run from onCreate first.
        if(mintegral_ivider==null){
            // The unit ID is fixed when the handler is built, so later calls keep using this first
            // handler.
            mintegral_ivider = new MTGInterstitialVideoHandler(mActivity, "YOUR_MINTEGRAL_IVIDEO_UNIT_ID");
        }
        MobclickAgent.onEvent(mActivity, "mintegral_ivideo","loading");
        // None of these callbacks calls plaquePlayCallback, so an interstitial shown through this
        // handler sends no plaqueStart or plaqueClose to the caller.
        mintegral_ivider.setInterstitialVideoListener (new InterstitialVideoListener(){
            @Override
            public void onLoadSuccess(String placementId) {
                Log.e("dsManager_mi","onLoadSuccess:" + Thread.currentThread());
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onLoadSuccess");
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                Log.e("dsManager_mi","onVideoLoadSuccess:" + Thread.currentThread());
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onVideoLoadSuccess");
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.e("dsManager_mi","onVideoLoadFail errorMsg:" + errorMsg);
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onVideoLoadFail");
            }

            @Override
            public void onShowFail(String errorMsg) {
                Log.e("dsManager_mi","onShowFail=" + errorMsg);
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onShowFail");
            }

            @Override
            public void onAdShow() {
                Log.e("dsManager_m","onAdShow");
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onAdShow");
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                Log.e("dsManager_mi","onAdClose rewardinfo :isCompleteView：" + isCompleteView);
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onAdClose");
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Log.e("dsManager_mi", "onVideoAdClicked");
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onVideoAdClicked");
            }

            @Override
            public void onVideoComplete(String placementId) {
                Log.e("dsManager_mi", "onVideoComplete");
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onVideoComplete");
            }

            @Override
            public void onEndcardShow(String placementId) {
                Log.e("dsManager_mi", "onEndcardShow");
                MobclickAgent.onEvent(mActivity, "mintegral_ivideo","onEndcardShow");
            }
        });
        // The listener is attached before load() so its callbacks are in place when the request
        // completes.
        mintegral_ivider.load();
    }

    /**
     * Created lazily by the two Mintegral loaders and reused after that; both stay null when
     * onCreate returned before loading.
     */
    MTGInterstitialVideoHandler mintegral_ivider = null;
    MTGRewardVideoHandler mintegral_rvideo = null;
    private void load_mintegral_rvideo(){

        // The handler is created once and reused, and each call replaces its listener.
        // openVideo calls isReady() on it without a null check, so onCreate must have run this
        // first.
        if(mintegral_rvideo==null){
            mintegral_rvideo = new MTGRewardVideoHandler(mActivity,"YOUR_MINTEGRAL_RVIDEO_UNIT_ID");
        }
        MobclickAgent.onEvent(mActivity, "mintegral_rvideo","Loading");
        // Each call swaps in a fresh listener; only onAdShow and onAdClose reach the caller's
        // video callback.
        mintegral_rvideo.setRewardVideoListener (new RewardVideoListener(){
            @Override
            public void onLoadSuccess(String placementId) {
                Log.e("dsManager_mr","onLoadSuccess:" + Thread.currentThread());
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onLoadSuccess");
            }

            @Override
            public void onVideoLoadSuccess(String placementId){
                Log.e("dsManager_mr","onVideoLoadSuccess:" + placementId);
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onVideoLoadSuccess");
            }

            @Override
            public void onVideoLoadFail(String placementId){
                Log.e("dsManager_mr","onVideoLoadFail:" + placementId);
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onVideoLoadFail");
            }

            @Override
            public void onShowFail(String placementId){
                Log.e("dsManager_mr","onShowFail:" + placementId);
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onShowFail");
            }

            @Override
            public void onAdShow(){
                Log.e("dsManager_mr","onAdShow:");
                // Start is forwarded only while openVideo has stored a callback.
                if(videoPlayCallback!=null) {
                    videoPlayCallback.videoStart();
                }
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onAdShow");
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount){
                Log.e("dsManager_mr","onAdClose");
                // With no stored callback the close returns before the analytics event below, so
                // that event is recorded only for shows that still had a caller.
                if(videoPlayCallback ==null)
                    return;
                // videoGiveReward is sent on every close that gets here; isCompleteView only picks
                // the analytics label, onAdClose0 for a complete view and onAdClose1 otherwise.
                videoPlayCallback.videoGiveReward();
                videoPlayCallback.videoClose();
                // Clearing the field keeps later callbacks from notifying the same caller again;
                // this slot is loaded again only when reloadAd finds isReady() false.
                videoPlayCallback = null;

                if (isCompleteView) {
                    Log.e("dsManager_mr","onAdClose is  CompleteView");
                    MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onAdClose0");
                } else {
                    Log.e("dsManager_mr","onAdClose not CompleteView");
                    MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onAdClose1");
                }
            }

            @Override
            public void onVideoAdClicked(String placementId){
                Log.e("dsManager_mr", " onVideoAdClicked");
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onVideoAdClicked");
            }

            @Override
            public void onVideoComplete(String placementId){
                Log.e("dsManager_mr", " onVideoComplete");
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onVideoComplete");
            }

            @Override
            public void onEndcardShow(String placementId){
                Log.e("dsManager_mr", " onEndcardShow");
                MobclickAgent.onEvent(mActivity, "mintegral_rvideo","onEndcardShow");
            }
        });

        mintegral_rvideo.load();
    }

    /**
     * 加载消息通知广告
     */
    private void loadMessage() {
        // Asks for up to three csj native banner-type ads at 640x400 and keeps only the first;
        // called from onCreate, after each openMessage, and from reloadAd while csjMessageReady is
        // false.
        Log.d("DSManager", "load Message");
        // Needed because mTTAdNative exists only when onCreate ran with ads enabled.
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_MESSAGE_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 400)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(3)
                .build();
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("banner", message);
                MobclickAgent.onEvent(mActivity, "csj_Banner","LoadFail");
                csjMessageReady = false;
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                Log.d("banner","success");
                // Reads the first element directly; a null first ad leaves csjMessageReady and
                // messageAd unchanged.
                if (ads.get(0) == null) {
                    return;
                }
                csjMessageReady = true;
                // Overwrites any message ad still cached from an earlier load.
                messageAd = ads.get(0);
            }
        });
    }

    /**
     * 打开消息通知广告
     * @param marginX X轴位置
     * @param marginY Y轴位置
     * @param width 绘制宽度
     * @param height 绘制高度
     */
    public void openMessage(int marginX, int marginY, int width, int height){
        // Draws nothing until a message ad has loaded; showing one does not clear the flag, so
        // calling again redraws the cached ad until a new load replaces it.
        if(!csjMessageReady)
        {
            return;
        }

        //设置广告位置
        // This cast requires the layout params of messageGroup to be LinearLayout.LayoutParams;
        // any other type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageGroup.getLayoutParams();
        // Values are pixels; for example openMessage(20, 100, 600, 200) makes the container
        // 600x200, 20 from the left and 100 from the top of its parent.
        params.width = width;
        params.height = height;
        params.leftMargin = marginX;
        params.topMargin = marginY;
        messageGroup.setLayoutParams (params);

        // Held in a final local so the reload at the end of this method can replace messageAd
        // without touching the view built here.
        final TTNativeAd ttNativeAd = messageAd;

        // native view
        View view = LayoutInflater.from (mActivity).inflate (R.layout.native_message, null);
        // Any earlier message is removed first, so at most one message view is shown.
        messageGroup.removeAllViews();
        messageGroup.addView(view);


        // Looked up through the container, which now holds only the newly inflated layout.
        ImageView img = messageGroup.findViewById(R.id.native_mgs_img);
        TextView title = messageGroup.findViewById(R.id.native_title);
        title.setText(ttNativeAd.getDescription());

        Button btn = messageGroup.findViewById(R.id.closeBtn);
        // The close button removes the whole message view through closeMessage.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMessage();
            }
        });


        // get image
        // 广告中图片视图
        if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
            // Only the first valid image is used, and AQuery fetches it from its URL into the
            // image view.
            TTImage image = ttNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                String url = image.getImageUrl();
                mAQuery.id(img).image(url);
            }
        }


        // The whole inflated view is the click target list, and messageGroup is passed as the
        // container to the csj SDK.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        ttNativeAd.registerViewForInteraction (messageGroup, clickViewList, null, new TTNativeAd.AdInteractionListener () {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("banner", "onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                MobclickAgent.onEvent(mActivity, "csj_Message","clicked");

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("banner", "onAdShow");
                MobclickAgent.onEvent(mActivity, "csj_Message","opened");
            }
        });

        //重新加载消息
        loadMessage();
    }

    public void closeMessage() {
        // Needed because messageGroup is null when ads are disabled; removing the views hides the
        // message but keeps messageAd and its ready flag.
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        messageGroup.removeAllViews();
    }

    /**
     * 头条插屏广告
     */
    private void load_csj_Plaque()
    {
        // Asks for one 900x900 express interstitial; the slot counts as ready only after render
        // succeeds, and showing it starts the next load.
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "csj_plaque","loading");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_PLAQUE_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(900, 900)
                .setImageAcceptedSize(900, 900)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                csjPlaqueReady = false;
                Log.e("dsManager", "csj plaque OnError, code:" + code + "s:" + message);
                MobclickAgent.onEvent(mActivity, "csj_plaque","Load_fail");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("dsManager", "csj plaque onNativeExpressAdLoad");

                // A null first ad makes this slot fall back to a Google banner rather than an
                // interstitial, and the slot is not loaded again until reloadAd runs.
                if (ads.get(0) == null)
                {
                    MobclickAgent.onEvent(mActivity, "csj_plaque","Load_fail_fin1");
                    openGoodleBanner();
                    return;
                }
                MobclickAgent.onEvent(mActivity, "csj_plaque","Load_success");

                // Overwrites any earlier express ad; it becomes showable only after render() below
                // succeeds.
                csj_plaque = ads.get(0);
                csj_plaque.setExpressInteractionListener (new TTNativeExpressAd.ExpressAdInteractionListener () {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("dsManager", "csj plaque onAdClicked");
                        MobclickAgent.onEvent(mActivity, "csj_plaque","clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("dsManager", "csj plaque onAdShow");
                        // Flagged not ready and reloaded as soon as it appears, so the next open
                        // can use a fresh ad.
                        csjPlaqueReady = false;
                        load_csj_Plaque();
                        MobclickAgent.onEvent(mActivity, "csj_plaque","show");
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        Log.e("dsManager", "csj plaque OnError, code:" + code + "s:" + message);
                        csjPlaqueReady = false;
                        MobclickAgent.onEvent(mActivity, "csj_plaque","render_fail_"+code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        csjPlaqueReady = true;
                        Log.d("dsManager", "csj plaque onRenderSuccess, width:" + width + ",height:" + height);
                        MobclickAgent.onEvent(mActivity, "csj_plaque","renderSucc");
                    }
                });
                // Rendering reports back through onRenderSuccess or onRenderFail above, and only
                // success makes openPlaque and openInterstitial consider this slot.
                csj_plaque.render();
            }
        });
    }

    /**
     * 头条插屏视频广告
     */
    private void load_csj_InterstitalAd() {
        // Asks for a vertical 1080x1920 full-screen video; unlike the express interstitial it is
        // ready as soon as it loads, and it reloads itself from onAdClose.
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "csj_iVideo","loading");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_IVIDEO_CODE_ID")
                .setSupportDeepLink (true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                csjInterstitialReady = false;
                MobclickAgent.onEvent(mActivity, "csj_iVideo","Load_fail");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A null ad is recorded as a failure but leaves csjInterstitialReady as it was.
                if (ad == null) {
                    MobclickAgent.onEvent(mActivity, "csj_iVideo","Load_fail");
                    return;
                }
                csjInterstitialReady = true;
                MobclickAgent.onEvent(mActivity, "csj_iVideo","Load_success");

                csj_interstitialAd = ad;
                csj_interstitialAd.setFullScreenVideoAdInteractionListener (new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener () {
                    @Override
                    public void onAdShow() {
                        // Cleared on show, so an open made while this one plays falls through to
                        // other networks.
                        csjInterstitialReady = false;
                        MobclickAgent.onEvent(mActivity, "csj_iVideo","opened");

                        if(plaquePlayCallback != null)
                        {
                            plaquePlayCallback.plaqueStart ();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MobclickAgent.onEvent(mActivity, "csj_iVideo","clicked");
                    }

                    @Override
                    public void onAdClose() {
                        // plaqueClose is sent once, then the callback is dropped so a later close
                        // from another network does not reach the same caller.
                        if(plaquePlayCallback != null)
                        {
                            plaquePlayCallback.plaqueClose();
                            plaquePlayCallback = null;
                        }

                        //重新加载
                        load_csj_InterstitalAd ();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * 激励视频
     */
    private void load_csj_video()
    {
        // Asks for one vertical reward video with a fixed reward name, amount and user id passed
        // to the csj SDK; the flag is set on load and cleared on show.
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "csj_rVideo","Loading");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId ("YOUR_CSJ_RVIDEO_CODE_ID")
                .setSupportDeepLink (true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName ("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123") //用户id
                .setOrientation (TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                csjVideoReady = false;
                MobclickAgent.onEvent(mActivity, "csj_rVideo","Load_fail");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                csjVideoReady = true;
                MobclickAgent.onEvent(mActivity, "csj_rVideo","Load_success");
                csj_videoAd = ad;

                csj_videoAd.setRewardAdInteractionListener (new TTRewardVideoAd.RewardAdInteractionListener () {
                    @Override
                    public void onAdShow() {
                        // Cleared on show, so isVideoReady reports false for this network while
                        // the video plays.
                        csjVideoReady = false;
                        if(videoPlayCallback != null)
                        {
                            videoPlayCallback.videoStart ();
                        }

                        MobclickAgent.onEvent(mActivity, "csj_rVideo","opened");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MobclickAgent.onEvent(mActivity, "csj_rVideo","clicked");
                    }

                    @Override
                    public void onAdClose() {
                        // With no stored callback the close is ignored, including the reload
                        // below, so this slot then loads again only when reloadAd finds
                        // csjVideoReady false.
                        if(videoPlayCallback ==null)
                            return;
                        // The reward is granted on any close while a callback is stored;
                        // onRewardVerify and onSkippedVideo do nothing.
                        videoPlayCallback.videoGiveReward();

                        videoPlayCallback.videoClose();
                        videoPlayCallback = null;

                        load_csj_video();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });


            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * 优量汇插屏广告
     */
    private void load_ylh_intersitital()
    {
        //不开启
        if(!Params.YLH_USE_AD)
        {
            return;
        }
        // Gated by YLH_USE_AD rather than AD_CONTROL_KEY; each call builds a new
        // UnifiedInterstitialAD into ylh_iad and starts its load.
        MobclickAgent.onEvent(mActivity, "ylh_plaque","Loading");
        ylh_iad = new UnifiedInterstitialAD (mActivity, "YOUR_YLH_APP_ID", "YOUR_YLH_PLAQUE_POS_ID", new UnifiedInterstitialADListener(){
            @Override
            public void onADReceive() {
                Log.d("DSManager", "onADReceive");
                MobclickAgent.onEvent(mActivity, "ylh_plaque","Load_success");
                // openPlaque and openInterstitial show ylh_iad only while this is true.
                ylhPlaqueReady = true;
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d("DSManager", "onNoAD");
                MobclickAgent.onEvent(mActivity, "ylh_plaque","Load_fail");
                ylhPlaqueReady = false;
            }

            @Override
            public void onADOpened() {
                // No plaqueStart or plaqueClose is sent from this listener, so plaquePlayCallback
                // stays stored after a ylh interstitial closes.
                ylhPlaqueReady = false;
                MobclickAgent.onEvent(mActivity, "ylh_plaque","opened");
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                MobclickAgent.onEvent(mActivity, "ylh_plaque","clicked");
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Reloading replaces ylh_iad with a new object and a new listener.
                load_ylh_intersitital();
            }
        });

        ylh_iad.loadAD();
    }

    /**
     * 优量汇激励视频广告
     */
    private void load_ylh_video()
    {
        //不开启
        if(!Params.YLH_USE_AD)
        {
            return;
        }

        // Builds a new RewardVideoAD each call; besides the flag, isVideoReady, openVideo and
        // reloadAd also check the ad's expiry timestamp.
        MobclickAgent.onEvent(mActivity, "ylh_video","Loading");
        ylh_videoAd = new RewardVideoAD(mActivity, "YOUR_YLH_APP_ID", "YOUR_YLH_VIDEO_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                ylhVideoReady = true;
                Log.d("dsManager", "ylh video onADLoad");
                MobclickAgent.onEvent(mActivity, "ylh_video","Load_success");
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                ylhVideoReady = false;
                Log.d("dsManager", "ylh video onADShow");
                MobclickAgent.onEvent(mActivity, "ylh_video","opened");
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                giveReward = true;
            }

            @Override
            public void onADClick() {
                MobclickAgent.onEvent(mActivity, "ylh_video","clicked");
            }

            @Override
            public void onVideoComplete() {
                Log.d("dsManager", "ylh video onVideoComplete");
            }

            @Override
            public void onADClose() {
                // As with the csj reward close, any stored callback gets the reward on close, and
                // the reload below runs only when a callback was stored.
                if(videoPlayCallback ==null)
                    return;
                videoPlayCallback.videoGiveReward();

                videoPlayCallback.videoClose();
                videoPlayCallback = null;

                load_ylh_video();
            }

            @Override
            public void onError(AdError adError) {
                ylhVideoReady = false;
                Log.d("dsManager", "ylh video onError");
                MobclickAgent.onEvent(mActivity, "ylh_video","Load_fail");
            }
        });

        ylh_videoAd.loadAD();
    }

    /**
     * Fallback banner used after a csj banner error and when a csj banner or express interstitial
     * load returns a null ad; a new AdView is built on every call.
     */
    private void openGoodleBanner(){
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "google_Banner","Loading");

        final AdView adView = new AdView (mActivity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId ("ca-app-pub-3940256099942544/6300978111");    //测试单元
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener (new AdListener () {
            @Override
            public void onAdLoaded() {
                MobclickAgent.onEvent(mActivity, "google_Banner","loaded");
                // The current banner is replaced only once the Google banner has loaded, so a
                // failed load leaves whatever was showing.
                bannerGroup.removeAllViews();
                bannerGroup.addView(adView);
                Log.d("dsManagerBanner", "run in google banner onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                MobclickAgent.onEvent(mActivity, "google_Banner","Load_fail1");
                Log.d("dsManagerBanner", "run in google banner onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.d("dsManagerBanner", "run in google banner onAdOpened");
            }

            @Override
            public void onAdClicked() {
                MobclickAgent.onEvent(mActivity, "google_Banner","click");
                Log.d("dsManagerBanner", "run in google banner onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("dsManagerBanner", "run in google banner onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                MobclickAgent.onEvent(mActivity, "google_Banner","close");
                Log.d("dsManagerBanner", "run in google banner onAdClosed");
            }
        });

    }

    /**
     * Builds a fresh InterstitialAd on every call, replacing googlePlaqueAd and its listener; the
     * new ad reloads itself from onAdClosed.
     */
    private void load_google_Intersitital(){

        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "google_plaque","Loading");
        googlePlaqueAd = new InterstitialAd(mActivity);
        googlePlaqueAd.setAdUnitId ("ca-app-pub-3940256099942544/1033173712");   //测试单元
        AdRequest adRequest = new AdRequest.Builder().build();
        googlePlaqueAd.loadAd(adRequest);
        googlePlaqueAd.setAdListener (new AdListener () {
            @Override
            public void onAdLoaded() {
                MobclickAgent.onEvent(mActivity, "google_plaque","Load_success");
                googlePlaqueReady = true;
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
                MobclickAgent.onEvent(mActivity, "google_plaque","Load_fail");
                googlePlaqueReady = false;

            }

            @Override
            public void onAdOpened() {
                // Cleared on open, so isPlaqueReady and the open methods stop offering this ad
                // while it is on screen.
                googlePlaqueReady = false;
                if(plaquePlayCallback != null)
                {
                    plaquePlayCallback.plaqueStart ();
                }

                MobclickAgent.onEvent(mActivity, "google_plaque","opened");
            }

            @Override
            public void onAdClicked() {
                MobclickAgent.onEvent(mActivity, "google_plaque","clicked");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if(plaquePlayCallback != null)
                {
                    plaquePlayCallback.plaqueClose();
                    plaquePlayCallback = null;
                }

                // The next ad is requested on every close, whether or not a caller callback was
                // stored.
                load_google_Intersitital();
            }

            @Override
            public void onAdImpression() {

            }
        });
    }

    /**
     * Each call fetches the rewarded video object from MobileAds, starts a load and then attaches
     * a new listener to it.
     */
    private void load_google_Video(){
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "google_rVideo","Loading");
        googleVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        googleVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build());
        googleVideoAd.setRewardedVideoAdListener (new RewardedVideoAdListener () {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("dsManager", "google video onRewardedVideoAdLoaded");
                MobclickAgent.onEvent(mActivity, "google_rVideo","Load_success");
                googleVideoReady = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                // Cleared on open, so isVideoReady stops counting Google while the video plays.
                googleVideoReady = false;
                if(videoPlayCallback != null)
                {
                    videoPlayCallback.videoStart ();
                }

                MobclickAgent.onEvent(mActivity, "google_rVideo","opened");
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closed before completion: the close is reported without a reward, then it
                // reloads. After a completed video the callback is already cleared.
                if(videoPlayCallback != null)
                {
                    videoPlayCallback.videoClose();
                    videoPlayCallback = null;
                    load_google_Video();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                MobclickAgent.onEvent(mActivity, "google_rVideo","clicked");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errCode) {
                Log.d("dsManager", "google video onRewardedVideoAdFailedToLoad");
                MobclickAgent.onEvent(mActivity, "google_rVideo","Load_fail");
                googleVideoReady = false;
            }

            @Override
            public void onRewardedVideoCompleted() {

                // Reward, close and reload happen here, on completion. onRewardedVideoAdClosed
                // then finds no callback.
                if(videoPlayCallback != null)
                {
                    videoPlayCallback.videoGiveReward();
                    videoPlayCallback.videoClose();
                    videoPlayCallback = null;
                }

                load_google_Video();
            }
        });
    }

    /**
     * Records the pause with analytics, then checks 500 ms later whether this app's process has
     * dropped to service importance, which decides what the next onResume does.
     */
    public void onPause()
    {
        MobclickAgent.onPause(mActivity);

        /* 判断App是否处于后台 */
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    return;
                }
                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                // Only the entry whose process name equals the package name is used; other
                // processes of the app are skipped.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    String packageName = appProcess.processName;
                    if (packageName.equals(mActivity.getPackageName())) {
                        // Any importance other than IMPORTANCE_SERVICE counts as foreground and
                        // clears the flag; exactly IMPORTANCE_SERVICE sets it.
                        if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                            canOpenAweak = false;
                            Log.e("dsmanager", "前台");
                        } else {
                            canOpenAweak = true;
                            Log.e("dsmanager", "后台");

                        }
                        Log.d("dsmanager", "bacground " + appProcess.importance);
                    }
                }
            }
        }, 500);
    }

    public void onResume()
    {
        MobclickAgent.onResume (mActivity);
        // The flag is not reset here; only the next delayed check in onPause changes it.
        if(canOpenAweak == true)
        {
            // This callback only logs, and openInterstitial still applies its random gate before
            // anything is shown.
            PlaquePlayDeleage callback = new PlaquePlayDeleage(){
                @Override
                public void plaqueStart(){
                    Log.d("DSManager", "短视频类型的插屏广告开始播放");
                    Log.d("DSManager", "关闭游戏背景音乐");
                }

                @Override
                public void plaqueClose(){

                    Log.d("DSManager", "短视频类型的插屏广告广告关闭");
                    Log.d("DSManager", "打开游戏背景音乐");
                }
            };
            openInterstitial (callback);
        }
    }



    /**
     * 打开Banner广告
     */
    public void openBanner()
    {
        // The banner chain starts with ylh; its onNoAD and onADClosed hand over to openCsjBanner,
        // whose failures hand over to openGoodleBanner.
        openYlhBanner();
    }

    /**
     * 头条Banner
     */
    public void openCsjBanner()
    {
        Log.d("DSManager", "openBanner");
        // Loads csj native banner ads at 320x50 and renders the first one into bannerGroup with
        // the native_banner layout.
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(320, 50)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(3)
                .build();

        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("dsManagerBanner", "run in csj banner onError");
                // The current banner is cleared before the Google fallback, so on an error nothing
                // shows until the Google banner loads.
                closeBanner();
                MobclickAgent.onEvent(mActivity, "csj_Banner","Load_fail");
                MobclickAgent.onEvent(mActivity, "csj_Banner","Load_fail_" + code);
                Log.e("dsManager", "open csj banner error, code:" + code + ", message:" + message);
                openGoodleBanner();
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                Log.d("dsManagerBanner", "run in csj banner onNativeAdLoad");
                // A null first ad goes straight to the Google fallback without clearing the
                // current banner.
                if (ads.get(0) == null) {
                    MobclickAgent.onEvent(mActivity, "csj_Banner","Load_fail_fin1");
                    openGoodleBanner();
                    return;
                }

                final TTNativeAd ttNativeAd = ads.get(0);

                // native view
                View view = LayoutInflater.from (mActivity).inflate (R.layout.native_banner, null);
                // Replaces whatever is in the banner container with the new native view.
                bannerGroup.removeAllViews();
                bannerGroup.addView(view);

                TextView title = view.findViewById(R.id.native_title);
                title.setText(ttNativeAd.getDescription());
                ImageView img = view.findViewById(R.id.native_img);

                // The close button records an analytics event and clears the banner through
                // closeBanner.
                Button btn = view.findViewById(R.id.closeBtn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(mActivity, "csj_Banner","close");
                        closeBanner();
                    }
                });

                // get image
                // 广告中图片视图
                if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
                    TTImage image = ttNativeAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        String url = image.getImageUrl();
                        mAQuery.id(img).image(url);
                    }
                }

                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(view);
                ttNativeAd.registerViewForInteraction (bannerGroup, clickViewList, null, new TTNativeAd.AdInteractionListener () {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Log.d("banner", "onAdClicked");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // A creative click calls openBanner, which starts the chain again with a
                        // new ylh banner that replaces this native view.
                        openBanner();

                        Log.d("banner", "onAdClicked");
                        MobclickAgent.onEvent(mActivity, "csj_Banner","clicked");

                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        Log.d("banner", "onAdShow");
                        MobclickAgent.onEvent(mActivity, "csj_Banner","opened");
                    }
                });
            }
        });
    }

    /**
     * 优量汇Banner
     */
    public void openYlhBanner(){
        // Builds a new ylh banner on each call, clears the container and adds the banner view; a
        // load failure or close hands over to openCsjBanner.
        Log.d("dsManager","run in openYlhBanner");
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }
        MobclickAgent.onEvent(mActivity, "ylh_Banner","Loading");
        ylh_banner = new UnifiedBannerView(mActivity, "YOUR_YLH_APP_ID", "YOUR_YLH_BANNER_POS_ID", new UnifiedBannerADListener () {
            @Override
            public void onNoAD(AdError error) {
                Log.d("dsManagerBanner", "run in ylh banner onNoAD");
                openCsjBanner();
                MobclickAgent.onEvent(mActivity, "ylh_Banner","Load_fail");
            }

            @Override
            public void onADReceive() {
                Log.d("dsManagerBanner", "run in ylh banner onADReceive");
                MobclickAgent.onEvent(mActivity, "ylh_Banner","opened");
            }

            @Override
            public void onADExposure() {
                Log.d("dsManagerBanner", "run in ylh banner onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.d("dsManagerBanner", "run in ylh banner onADClosed");
                openCsjBanner();
                MobclickAgent.onEvent(mActivity, "ylh_Banner","closed");
            }

            @Override
            public void onADClicked() {
                Log.d("dsManagerBanner", "run in ylh banner onADClicked");
                MobclickAgent.onEvent(mActivity, "ylh_Banner","clicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.d("dsManagerBanner", "run in ylh banner onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.d("dsManagerBanner", "run in ylh banner onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.d("dsManagerBanner", "run in ylh banner onADCloseOverlay");
            }
        });
        ylh_banner.loadAD();
        // closeBanner runs after ylh_banner already holds the new banner, so its setRefresh(0)
        // applies to that banner and the next line sets a refresh interval of 30 again.
        closeBanner();
        ylh_banner.setRefresh(30);
        // Added right after loadAD, before any result, so a later onNoAD can still replace it
        // through openCsjBanner.
        bannerGroup.addView(ylh_banner);
    }

    /**
     * 关闭Banner广告
     */
    public void closeBanner() {
        //取消广告
        if(!Params.AD_CONTROL_KEY)
        {
            return;
        }

        // Banner views are removed, and setRefresh(0) stops the ylh banner's automatic refresh.
        // The early return covers the case where onCreate never created bannerGroup.
        bannerGroup.removeAllViews();

        if(ylh_banner != null)
        {
            ylh_banner.setRefresh(0);
        }
        Log.d("DSManager", "closeBanner");
    }

    /**
     * 增加自定义事件统计
     * @param eventId 事件ID
     * @param label
     */
    public void adTJEvent(String eventId, String label)
    {
        // Sends a caller-defined event straight to MobclickAgent, even when AD_CONTROL_KEY is
        // false.
        Log.d("DSManager", "adTJEvent");
        MobclickAgent.onEvent(mActivity, eventId, label);
    }

    /**
     * 插屏广告
     */
    public void openPlaque()
    {
        // Shows the first ready of csj express, ylh and Google interstitials in that fixed order
        // without storing a callback; when none is ready nothing is shown.
        if(csjPlaqueReady)
        {
            csj_plaque.showInteractionExpressAd(mActivity);
        }
        else
        if(ylhPlaqueReady)
        {
            ylh_iad.show(mActivity);
        }
        else if(googlePlaqueReady)
        {
            googlePlaqueAd.show();
        }

        // Runs whether or not anything was shown, requesting every slot whose flag is false.
        reloadAd();
    }

    /**
     * Tries the one network named by key and returns true once it has asked that network to show;
     * unknown keys and networks that are not ready give false.
     */
    private boolean openInterstitialAdByKey(String key) {
        if (key.equals("csj_ivideo") && csjInterstitialReady) {
            csj_interstitialAd.showFullScreenVideoAd(mActivity);
            return true;
        }
        if (key.equals("csj_plaque") && csjPlaqueReady) {
            csj_plaque.showInteractionExpressAd(mActivity);
            return true;
        }
        if (key.equals("ylh_plaque") && ylhPlaqueReady) {
            ylh_iad.show(mActivity);
            return true;
        }
        // Returns true on unityPlaqueReady alone, so the caller's loop stops here even if UnityAds
        // then reports the placement not ready and nothing shows.
        if (key.equals("unity_video") && unityPlaqueReady) {
            openUnityPlaque();
            return true;
        }
        if (key.equals("google_plaque") && googlePlaqueReady) {
            // Both the flag and isLoaded must hold; a set flag with isLoaded false falls through
            // to the later checks and ends in false.
            if (googlePlaqueAd.isLoaded()) {
                googlePlaqueAd.show();
                return true;
            }
        }
        // Mintegral readiness comes from the handler's isReady() rather than a flag.
        if (key.equals("mintegral") && mintegral_ivider.isReady()) {
            mintegral_ivider.show();
            return true;
        }
        return false;
    }

    /**
     * 展现插屏广告
     * @param callback 插屏广告回调
     */
    public void openInterstitial(PlaquePlayDeleage callback) {
        Log.d("dsManager", "openInterstitial");

        if (!Params.AD_CONTROL_KEY) {
            return;
        }

        // nextInt(100) gives 0 to 99 and draws above PLAQUE_PERCENT skip the ad; with 30, draws 0
        // to 30 go on, so about 31 in 100 calls try to show, and 99 or more never skips.
        int probability = new Random().nextInt(100);
        //随机数大于设定参数就不开了
        if (probability > Params.PLAQUE_PERCENT) {
            Log.d("dsManager", "openInterstitial jump:" + probability + ">" + Params.PLAQUE_PERCENT);
            MobclickAgent.onEvent(mActivity, "game", "openInterstitialJump");
            return;
        }

        //执行到这儿了，说明准备打开插屏，现在重新加载广告
        Log.d("dsManager", "openInterstitial not jump: " + probability + "<=" + Params.PLAQUE_PERCENT);
        // Missing ads are requested first; those loads finish later, so they cannot supply an ad
        // for this call.
        reloadAd();

        // Stored before any show so the chosen network's start and close listeners can reach it;
        // it stays stored even when nothing is shown.
        plaquePlayCallback = callback;
        // PLAQUE_ORDER holds semicolon-separated keys; for example "google_plaque;csj_ivideo"
        // tries Google first and stops at the first key that shows.
        String[] keyList = Params.PLAQUE_ORDER.split(";");
        for (int i = 0; i < keyList.length; ++i) {
            if (openInterstitialAdByKey(keyList[i])) {
                Log.d("dsManager", "openInterstitialAdReadyByKey ->" + keyList[i]);
                return;
            }
        }

        // Past the loop a fixed order is used: csj full-screen, ylh, Unity, Google, csj express,
        // then Mintegral, and only the first true flag is acted on.
        Log.d("dsManager", "openInterstitialAdReadyByKey fail");

        //按优先级请求
        if (csjInterstitialReady) {
            // If Google's flag is the first true one but isLoaded is false, nothing is shown and
            // no failure event is sent.
            csj_interstitialAd.showFullScreenVideoAd(mActivity);
        } else if (ylhPlaqueReady) {
            ylh_iad.show(mActivity);
        } else if (unityPlaqueReady) {
            openUnityPlaque();
        } else if (googlePlaqueReady) {
            if (googlePlaqueAd.isLoaded()) {
                googlePlaqueAd.show();
            }
        } else if (csjPlaqueReady) {
            csj_plaque.showInteractionExpressAd(mActivity);
        }else if (mintegral_ivider.isReady()) {
            mintegral_ivider.show();
        }else {
            MobclickAgent.onEvent(mActivity, "game", "openInterstitialFail");
        }
    }


    /**
     * 视频是否预加载好了
     * @return
     */
    public boolean isVideoReady()
    {
        // Returns true as soon as any rewarded network counts as ready, checking Google first; the
        // ylh check writes an expired result back to ylhVideoReady.
        if(googleVideoReady)
        {
            return true;
        }

        if(ylhVideoReady )
        {
            // An ad is dropped 5 seconds before its expiry timestamp; for example with a timestamp
            // of 600000, any elapsedRealtime above 595000 clears the flag.
            if(ylh_videoAd == null || SystemClock.elapsedRealtime() > ylh_videoAd.getExpireTimestamp() - 5 * 1000)
            {
                ylhVideoReady = false;
            }
        }

        if(ylhVideoReady)
            return true;

        if(csjVideoReady)
            return true;

        if(unityVideoReady)
            return  true;

        // Null-checked here, so this method also returns normally when the Mintegral handler was
        // never created.
        if(mintegral_rvideo != null && mintegral_rvideo.isReady()){
            return true;
        }
        return false;
    }

    /*
        检测插屏广告是否已准备好
     */
    public boolean isPlaqueReady()
    {
        // Counts only csj express, ylh and Google interstitials; csj full-screen, Unity and
        // Mintegral interstitials are left out even though openInterstitial can show them.
        if(csjPlaqueReady)
        {
            return true;
        }

        if(ylhPlaqueReady)
        {
            return true;
        }

        if(googlePlaqueReady)
        {
            return true;
        }

        return false;
    }

    /**
     * Keys are csj, ylh, unity, google and mintegral; returns true when that network's flag, or
     * Mintegral's isReady(), allowed a show call, and for unity the show may still do nothing.
     */
    private boolean openVideoAdByKey(String key) {
        if (key.equals("csj") && csjVideoReady) {
            csj_videoAd.showRewardVideoAd(mActivity);
            return true;
        }
        if (key.equals("ylh") && ylhVideoReady) {
            ylh_videoAd.showAD();
            return true;
        }
        if (key.equals("unity") && unityVideoReady) {
            openUnityVideo();
            return true;
        }
        if (key.equals("google") && googleVideoReady) {
            googleVideoAd.show();
            return true;
        }

        if (key.equals("mintegral") && mintegral_rvideo.isReady()) {
            mintegral_rvideo.show("1");
            return true;
        }
        return false;
    }

    /**
     * Follows openInterstitial without the random gate: reload missing ads, store the callback,
     * drop an expiring ylh ad, try VIDEO_ORDER keys, then a fixed order.
     */
    public void openVideo(VideoPlayDeleage callback) {
        if (!Params.AD_CONTROL_KEY) {
            return;
        }

        reloadAd();

        // Stored before showing so the network's listeners can deliver videoStart, videoGiveReward
        // and videoClose; when nothing is ready it stays stored and only the analytics event
        // records the outcome.
        videoPlayCallback = callback;

        //检查优量汇视频是否已过期
        if (ylhVideoReady) {
            // The same 5-second expiry margin as isVideoReady, applied before any network is
            // chosen.
            if (ylh_videoAd == null || SystemClock.elapsedRealtime() > ylh_videoAd.getExpireTimestamp() - 5 * 1000) {
                ylhVideoReady = false;
            }
        }

        //按优先级请求
        String[] keyList = Params.VIDEO_ORDER.split(";");
        // For example VIDEO_ORDER "unity;csj" tries Unity, then csj, logging each key that could
        // not show.
        for (int i = 0; i < keyList.length; ++i) {
            if (openVideoAdByKey(keyList[i])) {
                Log.d("dsManager", "openVideoAdByKey ->" + keyList[i]);
                return;
            }
            else
            {
                Log.d("dsManager", "openVideoAdByKey FAIL!->" + keyList[i]);
            }
        }

        //按优先级请求
        if (csjVideoReady) {
            // Fixed fallback order when no listed key showed: csj, ylh, Unity, Google, then
            // Mintegral.
            csj_videoAd.showRewardVideoAd(mActivity);
        } else if (ylhVideoReady) {
            ylh_videoAd.showAD();
        } else if (unityVideoReady) {
            openUnityVideo();
        } else if (googleVideoReady) {
            googleVideoAd.show();
        }else if(mintegral_rvideo.isReady()){
            mintegral_rvideo.show("1");
        }else {
            MobclickAgent.onEvent(mActivity, "game", "openVideoFail");
        }
    }

    /*
        打开Unity插屏广告
     */
    private void openUnityPlaque()
    {
        // When Unity reports the placement not ready, nothing is shown and no callback fires. The
        // start callback is sent by onUnityAdsStart.
        if (UnityAds.isReady("video")) {
            UnityAds.show(mActivity, "video");
            MobclickAgent.onEvent(mActivity, "unity_plaque","Opened");
        }
    }

    private void openUnityVideo()
    {
        // When Unity reports "rewardedVideo" not ready, this shows nothing and sends no callback.
        // The start callback is sent by onUnityAdsStart.
        if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(mActivity, "rewardedVideo");
            MobclickAgent.onEvent(mActivity, "unity_rVideo","Opened");
        }
    }


    /**
     * 重新加载各个广告
     */
    private void reloadAd(){
        // Starts a load for each slot whose flag is false; Unity is not reloaded here, and
        // Mintegral handlers are checked through isReady() instead of a flag.
        if(!csjPlaqueReady)
        {
            load_csj_Plaque();
        }
        // Loads again only while no message ad is cached, because showing a message never clears
        // csjMessageReady.
        if (!csjMessageReady) {
            loadMessage();
        }
        if(!ylhPlaqueReady)
        {
            load_ylh_intersitital();
        }
        if(!csjInterstitialReady)
        {
            load_csj_InterstitalAd();
        }
        if(!csjVideoReady)
        {
            load_csj_video();
        }
        if(!googlePlaqueReady)
        {
            load_google_Intersitital();
        }
        if(!googleVideoReady)
        {
            load_google_Video();
        }
        // ylh expiry is checked again, so an ad close to expiring is replaced even though its flag
        // was still true.
        if(ylhVideoReady )
        {
            if(ylh_videoAd == null || SystemClock.elapsedRealtime() > ylh_videoAd.getExpireTimestamp() - 5 * 1000)
            {
                ylhVideoReady = false;
            }
        }
        if(!ylhVideoReady)
        {
            load_ylh_video();
        }

        // Null checks let this run when the Mintegral handlers were never created.
        if(mintegral_rvideo != null && !mintegral_rvideo.isReady()){
            Log.d("dsManager", "mintegral_rvideo reload");
            load_mintegral_rvideo();
        }

        if(mintegral_ivider != null && !mintegral_ivider.isReady()){
            load_mintegral_ivideo();
        }

    }
}
