/*
 * Checks whether the app is authorized. It does this either by posting an app id, sign and source
 * to an auth endpoint, or by fetching the app's allowed domains and matching the requested host
 * against them. authorize and isAuthorized answer at once from the cached response text. They
 * start a background thread for a fresh network check only when the stored result has expired. A
 * completed request updates status and lastCheckTime and stores the raw response in shared
 * preferences.
 */
package video.movieous.droid.player.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.movieous.droid.player.util.HttpRequest;
import video.movieous.droid.player.util.Logger;
import video.movieous.droid.player.util.Utils;

public class AuthManager {
    /**
     * When false, authorize skips every check and reports Authorized.
     */
    private static boolean enabled = true;

    private boolean checked;
    private Context context;
    private String sign;
    private String source;
    private AuthCallback listener;
    private String domain;
    /**
     * authorize returns true for both UnCheck and Authorized, so only UnAuthorized makes it report
     * failure.
     */
    private AuthStatus status = AuthStatus.UnCheck;
    /**
     * Stays zero until a check completes, so the first shouldRecheck call finds the result stale
     * whatever the TTL is.
     */
    private long lastCheckTime = 0;
    /**
     * Milliseconds; cacheTtl computes it on the first shouldRecheck call, and that value is kept
     * for later calls.
     */
    private long cacheDuration;
    /**
     * Raw response text that authorize parses for its immediate answer.
     */
    private String cache;
    private String appId;

    /**
     * Thread bodies for startCheck; each check runs on its own new Thread.
     */
    private Runnable signTask = this::runSignCheck;

    private Runnable urlTask = this::runUrlCheck;

    /**
     * The holder class creates the single instance the first time this reads it.
     */
    public static synchronized AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Asks the auth endpoint for this app's allowed domains. A 200 reply goes through
     * parseDomains, 401 means UnAuthorized, and any other code resets status to UnCheck.
     */
    private void authByUrl() {
        String appId = getAppId();
        // Without an app id nothing is sent, and status, lastCheckTime and the stored cache stay
        // as they were.
        if ("".equals(appId)) {
            return;
        }
        String strUrl = "https://api.vendor.example/api/v1/auth?appid=" + appId;
        String response = "";
        // An IOException skips every update below, leaving lastCheckTime unchanged so the next
        // startCheck tries again.
        try {
            URL url = new URL(strUrl);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("POST");
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                response = readStream(httpsURLConnection.getInputStream());
                status = parseDomains(response, domain);
            } else if (responseCode == 401) {
                status = AuthStatus.UnAuthorized;
            } else {
                status = AuthStatus.UnCheck;
            }
            httpsURLConnection.disconnect();

            // The listener is told only on a definite refusal, not when the result is UnCheck.
            if (status == AuthStatus.UnAuthorized && listener != null) {
                String errorMsg = "Url is invalid => " + domain;
                listener.onFailure(errorMsg);
            }

            // The time and response are saved for any status code; a non-200 reply stores an empty
            // response.
            lastCheckTime = System.currentTimeMillis();
            saveCache(lastCheckTime, response);
        } catch (IOException e) {
        }
    }

    /**
     * Returns an empty string when there is no context, which makes authByUrl skip its request.
     */
    private String getAppId() {
        String AppId = "";
        if (context != null) {
            AppId = Utils.getAppId(context);
        }
        return AppId;
    }

    /**
     * Posts appid, sign and source as JSON to the sign endpoint and sets status from the reply's
     * status field.
     */
    private void authBySign() {
        // An empty or null sign fails at once with no request, and lastCheckTime is not updated.
        if (TextUtils.isEmpty(sign)) {
            Logger.error("AuthManager", "Unauthorized, sign is null!");
            status = AuthStatus.UnAuthorized;
            if (listener != null) {
                listener.onFailure("Unauthorized, sign is null!");
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            object.put("sign", sign);
            object.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        HttpRequest request = new HttpRequest("POST", "https://api.vendor.example/api/shortvideo/auth", object.toString());
        String res = request.execute(false);
        // The time and raw reply are stored before parsing, so an unreadable reply is cached too
        // and status becomes UnCheck.
        lastCheckTime = System.currentTimeMillis();
        Logger.debug("AuthManager", res);
        saveCache(lastCheckTime, res);
        status = parseStatus(res);
    }

    /**
     * Example: with cacheDuration 4,500,000 ms and the last check 5,000,000 ms ago, duration
     * exceeds it and a recheck is due.
     */
    private boolean shouldRecheck() {
        long now = System.currentTimeMillis();
        long duration = now - lastCheckTime;
        // The TTL is derived only here, from whatever status holds at this first call.
        if (cacheDuration == 0) {
            cacheDuration = cacheTtl(status);
        }
        boolean result = duration > cacheDuration;
        return result;
    }

    private void runSignCheck() {
        authBySign();
    }

    private void runUrlCheck() {
        authByUrl();
    }

    public boolean isAuthorized() {
        // When checked is false, this falls back to authorize with no domain list, which takes the
        // sign path.
        if (checked) {
            return status == AuthStatus.Authorized;
        }
        return authorize(null, null);
    }

    /**
     * 授权校验
     *
     * @param domainList 域名列表
     * @param listener   状态回调
     * @return 是否通过校验
     */
    public boolean authorize(String domainList, AuthCallback listener) {
        if (!enabled) {
            status = AuthStatus.Authorized;
            return true;
        }
        // The host taken from the domain list is matched against the cached domains, giving an
        // answer before any network check.
        domain = Utils.getHost(domainList);
        status = parseDomains(cache, domain);

        // An empty domain list selects the sign check; otherwise the listener is kept and the
        // domain check runs.
        if (TextUtils.isEmpty(domainList)) {
            startCheck(true);
        } else {
            this.listener = listener;
            startCheck(false);
        }
        // This reflects the cached result only; the background check changes status later and
        // affects only later calls.
        return status != AuthStatus.UnAuthorized;
    }

    private void startCheck(Boolean bySign) {
        // With no context no check starts, so status stays whatever parseDomains gave.
        if (context == null) {
            return;
        }
        if (shouldRecheck()) {
            Thread task = null;
            if(bySign){
                task = new Thread(signTask);
            }else {
                task = new Thread(urlTask);
            }
            task.start();
        }
    }
    /**
     * The \A delimiter matches only at the start of input, so the single token is the whole
     * stream; an empty stream gives an empty string.
     */
    private String readStream(InputStream is) {
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * With no domain, the response is read as a plain status reply instead. An empty response, or
     * JSON without a domains key, gives UnCheck; a domains key gives UnAuthorized unless an entry
     * equals domain exactly.
     */
    private AuthStatus parseDomains(String domains, String domain) {
        AuthStatus status = AuthStatus.UnCheck;
        if (TextUtils.isEmpty(domain)) {
            return parseStatus(domains);
        }
        if (TextUtils.isEmpty(domains)) {
            return status;
        }
        try {
            JSONObject obj = new JSONObject(domains);
            if (obj.has("domains")) {
                JSONArray array = obj.optJSONArray("domains");
                status = AuthStatus.UnAuthorized;
                for (int i = 0; i < array.length(); i++) {
                    if (array.optString(i).equals(domain)) {
                        status = AuthStatus.Authorized;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info("AuthManager", "vendor auth: " + status);
        return status;
    }

    /**
     * Stores the time and the response Base64-encoded under ts and domainList; a null response is
     * stored as the text null.
     */
    private void saveCache(long lastCheckTime, String response) {
        SharedPreferences sharedPref = context.getSharedPreferences("movieous", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ts", Base64.encodeToString(String.valueOf(lastCheckTime).getBytes(), 0));
        editor.putString("domainList", Base64.encodeToString(String.valueOf(response).getBytes(), 0));
        editor.apply();
    }

    /**
     * Maps status ok to Authorized and fail to UnAuthorized; any other value, empty input or bad
     * JSON gives UnCheck.
     */
    private AuthStatus parseStatus(String res) {
        AuthStatus status = AuthStatus.UnCheck;
        if (TextUtils.isEmpty(res)) {
            return status;
        }
        try {
            JSONObject json = new JSONObject(res);
            String statusRes = json.optString("status");
            if (statusRes.equals("ok")) {
                status = AuthStatus.Authorized;
            } else if (statusRes.equals("fail")) {
                status = AuthStatus.UnAuthorized;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info("AuthManager", "vendor auth: " + status);
        return status;
    }

    /**
     * An Authorized result lasts 14 days plus a random number of minutes from Utils.randomInt(0,
     * 1440). Any other result lasts one hour plus a random number of seconds from
     * Utils.randomInt(0, 1800).
     */
    private long cacheTtl(AuthStatus status) {
        long dayTtl = 24 * 60 * 60 * 1000;
        long minTtl = 60 * 60 * 1000;
        long dayOffsetTtl;
        long minOffsetTtl;
        long ttl;
        if (status == AuthStatus.Authorized) {
            dayOffsetTtl = dayTtl * 14;
            minOffsetTtl = Utils.randomInt(0, 1440) * 60;
        } else {
            dayOffsetTtl = minTtl;
            minOffsetTtl = Utils.randomInt(0, 1800);
        }
        // Example: Authorized with a random value of 600 gives 1,209,600,000 + 600 * 60 * 1000 =
        // 1,245,600,000 ms; otherwise a value of 900 gives 3,600,000 + 900,000 = 4,500,000 ms.
        ttl = dayOffsetTtl + minOffsetTtl * 1000;
        return ttl;
    }

    /**
     * The instance is created once, during class initialization, when getInstance first reads it.
     */
    private static class InstanceHolder {
        private static final AuthManager instance = new AuthManager();
    }

    private enum AuthStatus {
        UnCheck,
        Authorized,
        UnAuthorized
    }
}
