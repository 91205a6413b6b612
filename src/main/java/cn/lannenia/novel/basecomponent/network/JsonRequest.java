package cn.lannenia.novel.basecomponent.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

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
public class JsonRequest<T> extends Request<T> {

    /**
     * Shared by getBodyContentType() whenever the body is sent as JSON, so that string and the JSON body in getBody()
     * always go together.
     */
    private static final String CONTENT_TYPE = String.format(
            "application/json; charset=%s", "utf-8");
    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;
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
                       Response.Listener<T> listener, Response.ErrorListener errorListener, ResponseListener<T> responseCallback) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.bodyParams = bodyParams;
        this.listener = listener;
        this.headers = headers;
        this.responseCallback = responseCallback;
        // Applied once per request at construction; the values are passed through as shown.
        this.setRetryPolicy(new DefaultRetryPolicy(3000, 1,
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
                       Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener, ResponseListener<T> responseCallback) {
        this(method, headers, url, responseClass, null, listener, errorListener, responseCallback);
    }

    /**
     * Call before the request is queued; it switches both getBodyContentType() and getBody() between the superclass
     * behaviour and the JSON form.
     */
    public void setBodyAsJson(boolean bodyAsJson) {
        this.bodyAsJson = bodyAsJson;
    }

    @Override
    public Map<String, String> getHeaders()
            throws AuthFailureError {
        // A null headers map falls back to the superclass result rather than sending no entries.
        return (headers != null) ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return !bodyAsJson ? super.getBodyContentType() : CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // When the flag is off, the body comes from the superclass unchanged and bodyParams only
        // reaches it through getParams().
        if (!bodyAsJson) {
            return super.getBody();
        } else {
            Map<String, String> params = getParams();
            // A null or empty parameter map produces no body (null), not an empty JSON object
            // "{}".
            if (params != null && params.size() > 0) {
                return encodeParams(params, getParamsEncoding());
            }
            return null;
        }
    }

    /**
     * Every value is stored as a JSON string, e.g. page=2 becomes {"page":"2"}, never a number;
     * bytes use the encoding from getParamsEncoding().
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        try {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
            Logger.debug("reqUrl-->" + getUrl());
            Logger.debug("reqParams-->" + obj.toString());
            return obj.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Both failures become unchecked exceptions, so they escape getBody() instead of returning a
            // partial body.
            throw new RuntimeException("Encoding not supported: "
                    + paramsEncoding, uee);
        } catch (JSONException je) {
            throw new RuntimeException("JSON err: "
                    + paramsEncoding, je);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return bodyParams;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // An unknown charset name here lands in the UnsupportedEncodingException branch and
            // becomes an error result.
            String json = new String(response.data, "utf_8");
            Logger.debug("\nNetworkReqestUrl > :" + getUrl() + "\nNetworkResponse >> :" + json);
            Object obj = gson.fromJson(json, responseClass);
            // Gson yields null for an empty body, which is reported as an error rather than
            // delivered as a null response.
            if (obj == null) {
                return Response.error(
                        new ParseError(new Exception("Net Error")));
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
                return Response.success((T) obj, HttpHeaderParser
                        .parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Optional hook that sees the parsed object during parsing; pass null to skip it.
     */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }
}
