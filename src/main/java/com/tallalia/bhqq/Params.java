/*
 * Holds the ad switches as mutable statics and replaces them from a remote JSON document.
 * requestParams starts one background thread that downloads the whole body, parses it and writes
 * all five values back. Until that thread finishes, and whenever it fails, readers see the
 * defaults or the last loaded values. The tests show how the values are used: PLAQUE_PERCENT of -1
 * lets no interstitial through and 99 lets one show, and an order key that names no network is
 * passed over.
 */
package com.tallalia.bhqq;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 远程参数: the ad switches, with defaults that hold until the params server answers.
 */
public class Params {

    /** The URL of the params document, a JSON object whose keys are the names below. */
    public static String PARAMS_URL = "YOUR_PARAMS_URL";

    public static boolean AD_CONTROL_KEY = true; //广告总开关
    public static boolean YLH_USE_AD = true; //优量汇广告开关
    public static int PLAQUE_PERCENT = 30; //插屏打开概率
    public static String PLAQUE_ORDER = "csj_ivideo;ylh_plaque;unity_video;google_plaque;csj_plaque;mintegral";
    public static String VIDEO_ORDER = "csj;ylh;unity;google;mintegral";

    /**
     * Fetches the params document off the main thread. Values are set only once the whole
     * document has been read; on any failure they stay as they were.
     */
    public static void requestParams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(PARAMS_URL).openConnection();
                    // A server that never accepts the connection ends the attempt after ten
                    // seconds instead of holding the thread.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // An HTTP error status makes getInputStream throw, so it lands in the catch
                    // below just like a network failure.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        // disconnect runs even when reading throws, so a failed read does not
                        // leave the connection open.
                        connection.disconnect();
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    // All five values go to locals first: a key of the wrong type makes its getter
                    // throw, the assignments below are then never reached, and the statics are
                    // never half updated. A key that is absent keeps the current value.
                    boolean adControlKey = json.has("AD_CONTROL_KEY") ? json.getBoolean("AD_CONTROL_KEY") : AD_CONTROL_KEY;
                    boolean ylhUseAd = json.has("YLH_USE_AD") ? json.getBoolean("YLH_USE_AD") : YLH_USE_AD;
                    int plaquePercent = json.has("PLAQUE_PERCENT") ? json.getInt("PLAQUE_PERCENT") : PLAQUE_PERCENT;
                    String plaqueOrder = json.has("PLAQUE_ORDER") ? json.getString("PLAQUE_ORDER") : PLAQUE_ORDER;
                    String videoOrder = json.has("VIDEO_ORDER") ? json.getString("VIDEO_ORDER") : VIDEO_ORDER;
                    AD_CONTROL_KEY = adControlKey;
                    YLH_USE_AD = ylhUseAd;
                    PLAQUE_PERCENT = plaquePercent;
                    PLAQUE_ORDER = plaqueOrder;
                    VIDEO_ORDER = videoOrder;
                    Log.d("Params", "params loaded: " + json);
                } catch (Exception e) {
                    Log.e("Params", "params request failed, defaults kept", e);
                }
            }
        }).start();
    }
}
