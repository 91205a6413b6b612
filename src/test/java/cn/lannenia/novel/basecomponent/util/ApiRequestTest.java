/*
 * Sends ApiClient and RequestHelper requests to a loopback HttpServer. The server records each
 * request's method, raw URI and body in a queue and replies with the JSON held in answer.
 * ApiClient.appendToken and addCommonParams are checked by direct calls. The request tests go
 * through SearchApi and BookApi, read the recorded request back and recompute the signature with
 * sign and query. Outcome catches whichever callback fires, so each test sets answer or stops the
 * server before sending.
 */
package cn.lannenia.novel.basecomponent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.api.SearchApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.netunit.BookApi;

/**
 * What the app's requests rest on: the token on urls, the common parameters and the signature ApiClient
 * adds, and how a server's answer reaches the caller's callback, both through ApiClient (api/*) and
 * through RequestHelper (netunit/*). Requests go to a loopback server through the novel.api.base setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled on the server's handler thread and polled by the tests with a timeout; each entry is
     * the method, the raw URI and the body.
     */
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /**
     * Read on the server's thread for every reply, hence volatile; the default status 1000 is the
     * one treated as success.
     */
    private volatile String answer = "{\"status\":1000,\"desc\":\"\"}";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then written into novel.api.base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(), body});
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The reply length is given up front, so the response goes out with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("novel.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        // Every test starts with tok-2 stored as the token, which the url, parameter and signature
        // checks expect.
        UserInfoPrefs.getInstance(context).setAuthToken("tok-2");
    }

    @After
    public void stopServer() {
        // Cleared so the loopback address does not leak into other tests.
        System.clearProperty("novel.api.base");
        server.stop(0);
    }

    @Test
    public void tokenGoesOnTheUrlOnceWithTheCurrentValue() {
        // Without a query, ?wlnovel_token=tok-2& is added; with one, the token follows the
        // existing parameters, and both results end in '&'.
        assertEquals("https://h/a?wlnovel_token=tok-2&", ApiClient.appendToken(context, "https://h/a"));
        assertEquals("https://h/a?id=1&wlnovel_token=tok-2&", ApiClient.appendToken(context, "https://h/a?id=1"));
        // A url that already carries an older token gets the current one in its place.
        String renewed = ApiClient.appendToken(context, "https://h/a?wlnovel_token=tok-1&id=1");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
        // exactly the number of token occurrences: one.
        assertEquals(renewed, 1, renewed.split("wlnovel_token=", -1).length - 1);
        assertTrue(renewed, renewed.contains("id=1&") && renewed.endsWith("wlnovel_token=tok-2&"));
        // An older token as the url's last parameter, with no '&' after it, is replaced too.
        assertEquals("https://h/a?id=1&wlnovel_token=tok-2&", ApiClient.appendToken(context, "https://h/a?id=1&wlnovel_token=tok-1"));
    }

    @Test
    public void commonParamsCarryTheTokenAndTheServerCorrectedTime() {
        // One hour of offset: the timestamp must equal the local clock plus this, bracketed by
        // readings taken just before and after the call.
        DeviceInfoPrefs.getInstance(context).setDeviceTimeStampOffset(3_600_000L);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("book_id", "42");
        long before = System.currentTimeMillis();
        ApiClient.addCommonParams(context, params, "GET", "https://h/api/app/book");
        long after = System.currentTimeMillis();
        // Reset straight away so the offset does not carry into other tests.
        DeviceInfoPrefs.getInstance(context).setDeviceTimeStampOffset(0L);

        assertEquals("42", params.get("book_id"));
        assertEquals("tok-2", params.get("auth_token"));
        long timestamp = Long.parseLong(params.get("timestamp"));
        assertTrue(timestamp >= before + 3_600_000L && timestamp <= after + 3_600_000L);
    }

    @Test
    public void signatureIsMd5OfMethodPathSortedParamsAndSecret() throws Exception {
        // The same parameters must sign differently per method, since the method begins the signed
        // text.
        for (String method : new String[]{"GET", "POST"}) {
            Hashtable<String, String> params = new Hashtable<>();
            params.put("payload", "斗罗 大陆");
            params.put("page", "2");
            // The url's own query, from=shelf, is left out of the signed path; sign gets the bare
            // path and the parameters the call filled in.
            ApiClient.addCommonParams(context, params, method, "https://h/service/api/app/search/v2?from=shelf");
            assertEquals(method, sign(method, "/service/api/app/search/v2", params), params.get("app_sign"));
        }
    }

    @Test
    public void requestsGoOutEncodedAndSignedOverWhatTheyCarry() throws Exception {
        // The keyword holds '&', '=' and a space, which would split the query unless encoded;
        // query decodes it back for the comparison.
        SearchApi.searchV2(context, "斗罗 & 大陆=1", 2, new Outcome());
        // poll waits up to ten seconds for the server thread to record the request; null means
        // none arrived.
        String[] get = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no GET reached the server", get);
        URI uri = URI.create(get[1]);
        Map<String, String> sent = query(uri);
        assertEquals("GET", get[0]);
        assertEquals("/service/api/app/search/v2", uri.getRawPath());
        assertEquals("斗罗 & 大陆=1", sent.get("payload"));
        assertEquals("2", sent.get("page"));
        assertEquals("tok-2", sent.get("auth_token"));
        // The signature is recomputed from what actually arrived, so encoding and signing must
        // agree with each other.
        assertEquals(sign("GET", uri.getRawPath(), sent), sent.get("app_sign"));

        // A request with a JSON body keeps its parameters on the url and is signed as a POST.
        SearchApi.submitBookRequest(context, "书名", "作者", new Outcome());
        String[] post = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no POST reached the server", post);
        uri = URI.create(post[1]);
        sent = query(uri);
        assertEquals("POST", post[0]);
        // The body is compared verbatim, so both the key order and the unescaped Chinese text
        // matter.
        assertEquals("{\"book_name\":\"书名\",\"author\":\"作者\"}", post[2]);
        assertEquals(sign("POST", uri.getRawPath(), sent), sent.get("app_sign"));
    }

    @Test
    public void theStatusDecidesBetweenSuccessAndFailure() throws Exception {
        // Set before sending, because the server reads answer when it replies.
        answer = "{\"status\":1000,\"desc\":\"\"}";
        Outcome viaApiClient = new Outcome();
        SearchApi.searchV2(context, "x", 1, viaApiClient);
        // The success callback receives the parsed ApiResult; the ApiClient path and the
        // RequestHelper path are held to the same result.
        assertEquals(1000, ((ApiResult) viaApiClient.await("success")).status);
        Outcome viaRequestHelper = new Outcome();
        BookApi.getChaptersV2(context, "b1", viaRequestHelper);
        assertEquals(1000, ((ApiResult) viaRequestHelper.await("success")).status);

        // Any other status reaches the failure callback with the parsed answer, desc included.
        answer = "{\"status\":1001,\"desc\":\"已下架\"}";
        viaApiClient = new Outcome();
        SearchApi.searchV2(context, "x", 1, viaApiClient);
        ApiResult failed = (ApiResult) viaApiClient.await("fail");
        assertEquals(1001, failed.status);
        assertEquals("已下架", failed.desc);
        viaRequestHelper = new Outcome();
        BookApi.getChaptersV2(context, "b1", viaRequestHelper);
        failed = (ApiResult) viaRequestHelper.await("fail");
        assertEquals(1001, failed.status);
        assertEquals("已下架", failed.desc);
    }

    @Test
    public void aConnectionThatFailsReachesTheFailureCallbackWithNothing() throws Exception {
        // With the server stopped the connection fails, so the failure callback gets null rather
        // than a parsed answer.
        server.stop(0);
        Outcome viaApiClient = new Outcome();
        SearchApi.searchV2(context, "x", 1, viaApiClient);
        assertNull(viaApiClient.await("fail"));
        Outcome viaRequestHelper = new Outcome();
        BookApi.getChaptersV2(context, "b1", viaRequestHelper);
        assertNull(viaRequestHelper.await("fail"));
    }

    @Test
    public void aPostWhoseConnectionFailsReachesTheFailureCallbackWithNothing() throws Exception {
        server.stop(0);
        Outcome outcome = new Outcome();
        SearchApi.submitBookRequest(context, "书名", "作者", outcome);
        assertNull(outcome.await("fail"));
    }

    @Test
    public void whereAndroidRefusesThePhoneIdsMadeUpOnesAreUsed() {
        // No ids stored yet and READ_PHONE_STATE granted: from Android 10 an ordinary app gets a
        // SecurityException for these ids.
        context.getSharedPreferences("WLNOVEL_preference", Context.MODE_PRIVATE).edit().clear().commit();
        InfoFileStore.writeInfo("{}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Withholding the shadow's phone-state permission makes the telephony id reads refuse,
        // even though the app holds READ_PHONE_STATE.
        shadowOf(context.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        DeviceInfoPrefs ids = new DeviceInfoPrefs(context);
        // The made-up ids keep a fixed shape: 01 plus 13 digits (15 in all) for the IMEI, and
        // 46001 plus 10 digits for the IMSI.
        assertTrue(ids.getUserImei().matches("01\\d{13}"));
        assertTrue(ids.getUserImsi().matches("46001\\d{10}"));
    }

    /** The server's rule: md5 (hex) of method, path, then each key and value in key order, then the app secret. */
    private static String sign(String method, String path, Map<String, String> params) throws Exception {
        // For example, GET on /p with page=2 and payload=x gives the text GET/p, then
        // page2payloadx, then the secret.
        StringBuilder text = new StringBuilder(method).append(path);
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            // app_sign itself is skipped, so the map passed in can be one that is already signed.
            if (!param.getKey().equals("app_sign")) {
                text.append(param.getKey()).append(param.getValue());
            }
        }
        text.append("YOUR_APP_SECRET");
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as positive, and %032x restores the leading
        // zeros it would drop, giving 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static Map<String, String> query(URI uri) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The raw query is split on '&'; eq > 0 skips the empty piece after a trailing '&' and any
        // piece without a key; values are URL-decoded, keys are not, and a repeated key keeps its
        // last value.
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Takes either kind of callback the api classes use, and waits on the main looper for its answer. */
    private static class Outcome implements Callback<Object>, Callbacks.StatusCallback {
        /**
         * Written by the callback on whatever thread delivers it and read by await, hence
         * volatile.
         */
        private volatile String kind;
        private volatile Object result;

        @Override
        public void onStart(Object data) {
        }

        @Override
        public void onSuccess(Object data) {
            kind = "success";
            result = data;
        }

        @Override
        public void onError(Object data) {
            // Forwarding onError to onFail lets the tests expect fail from both callback
            // interfaces.
            onFail(data);
        }

        @Override
        public void onFail(Object data) {
            kind = "fail";
            result = data;
        }

        Object await(String expected) throws InterruptedException {
            // At most 1000 rounds of idling the main looper and sleeping 10 ms (about ten
            // seconds), so callbacks posted to the main thread get to run.
            for (int i = 0; i < 1000 && kind == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Fails the test on the wrong callback or on none; otherwise the payload is handed
            // back for the caller's checks.
            assertEquals(expected, kind);
            return result;
        }
    }
}
