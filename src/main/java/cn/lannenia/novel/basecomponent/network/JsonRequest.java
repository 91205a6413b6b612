package cn.lannenia.novel.basecomponent.network;

import cn.etouch.eloader.e;
import cn.etouch.eloader.j;
import cn.etouch.eloader.l;
import cn.etouch.eloader.m;
import cn.etouch.eloader.p;
import cn.lannenia.novel.basecomponent.common.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json请求类
 */
public class JsonRequest<T> extends m<T> {

    /**
     * Shared by o() whenever the body is sent as JSON, so that string and the JSON body in p()
     * always go together.
     */
    private static final String CONTENT_TYPE = String.format(
            "application/json; charset=%s", "utf-8");
    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final p.b_2<T> listener;
    private final Map<String, String> headers;
    private final Map<String, String> bodyParams;
    private final ResponseListener<T> responseCallback;
    private boolean bodyAsJson = false;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param responseClass Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     */
    public JsonRequest(int method, Map<String, String> headers, String url,
                       Class<T> responseClass, Map<String, String> bodyParams,
                       p.b_2<T> listener, p.a_2 errorListener, ResponseListener<T> responseCallback) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.bodyParams = bodyParams;
        this.listener = listener;
        this.headers = headers;
        this.responseCallback = responseCallback;
        // Applied once per request at construction; the values are passed through as shown.
        this.a(new e(3000, 1,
                1.0f));
    }

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param responseClass Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     */
    public JsonRequest(int method, Map<String, String> headers, String url,
                       Class<T> responseClass, p.b_2<T> listener, p.a_2 errorListener, ResponseListener<T> responseCallback) {
        this(method, headers, url, responseClass, null, listener, errorListener, responseCallback);
    }

    /**
     * Call before the request is queued; it switches both o() and p() between the superclass
     * behaviour and the JSON form.
     */
    public void setBodyAsJson(boolean bodyAsJson) {
        this.bodyAsJson = bodyAsJson;
    }

    @Override
    public Map<String, String> h()
            throws cn.etouch.eloader.a_2 {
        // A null headers map falls back to the superclass result rather than sending no entries.
        return (headers != null) ? headers : super.h();
    }

    @Override
    public String o() {
        return !bodyAsJson ? super.o() : CONTENT_TYPE;
    }

    @Override
    public byte[] p() throws cn.etouch.eloader.a_2 {
        // When the flag is off, the body comes from the superclass unchanged and bodyParams only
        // reaches it through m().
        if (!bodyAsJson) {
            return super.p();
        } else {
            Map<String, String> params = m();
            // A null or empty parameter map produces no body (null), not an empty JSON object
            // "{}".
            if (params != null && params.size() > 0) {
                return encodeParams(params, n());
            }
            return null;
        }
    }

    /**
     * Every value is stored as a JSON string, e.g. page=2 becomes {"page":"2"}, never a number;
     * bytes use the encoding from n().
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
            Logger.debug("reqUrl-->" + c());
            Logger.debug("reqParams-->" + obj.toString());
            return obj.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Both failures become unchecked exceptions, so they escape p() instead of returning a
            // partial body.
            throw new RuntimeException("Encoding not supported: "
                    + paramsEncoding, uee);
        } catch (JSONException je) {
            throw new RuntimeException("JSON err: "
                    + paramsEncoding, je);
        }
    }

    @Override
    protected p<T> c(String data) {
        return null;
    }

    @Override
    protected Map<String, String> m() throws cn.etouch.eloader.a_2 {
        return bodyParams;
    }

    @Override
    protected void b(T response) {
        listener.a(response);
    }

    @Override
    protected p<T> a(j response) {
        try {
            // An unknown charset name here lands in the UnsupportedEncodingException branch and
            // becomes an error result.
            String json = new String(response.b, "utf_8");
            Logger.debug("\nNetworkReqestUrl > :" + c() + "\nNetworkResponse >> :" + json);
            Object obj = gson.fromJson(json, responseClass);
            // Gson yields null for an empty body, which is reported as an error rather than
            // delivered as a null response.
            if (obj == null) {
                return p.a(
                        new l(new Exception("Net Error")));
            } else {
                // The extra callback runs during parsing, before this method returns. Only
                // IllegalArgumentException is swallowed so the parsed object is still returned;
                // anything else reaches the outer catch and turns the whole response into an
                // error.
                try {
                    if (responseCallback != null) {
                        responseCallback.onResponse((T) obj);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return p.a((T) obj, cn.etouch.eloader.a.e
                        .a(response));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return p.a(new l(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return p.a(new l(e));
        } catch (Exception e) {
            e.printStackTrace();
            return p.a(new l(e));
        }
    }

    /**
     * Optional hook that sees the parsed object during parsing; pass null to skip it.
     */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }
}
