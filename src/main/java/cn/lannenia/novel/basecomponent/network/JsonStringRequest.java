/*
 * Volley request that sends a raw string body labelled as UTF-8 JSON and parses the response with
 * Gson into responseClass. parseNetworkResponse parses the response and calls the optional
 * StringResponseListener with the result before returning success. deliverResponse then hands the
 * same object to the Volley listener. Any decoding or parsing failure, or a null parse, becomes a
 * ParseError for the error listener. No retry policy is set here, so Volley's default applies.
 */
package cn.lannenia.novel.basecomponent.network;

import android.text.TextUtils;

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

/**
 * json请求类
 */
public class JsonStringRequest<T> extends Request<T> {

    /**
     * This header is sent with every request whatever the body is. getBody() encodes with
     * getParamsEncoding(), which in Volley defaults to UTF-8 and so matches this header.
     */
    private static final String CONTENT_TYPE = String.format(
            "application/json; charset=%s", "utf-8");
    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;
    private final Map<String, String> headers;
    private final String body;
    private final StringResponseListener<T> responseCallback;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param responseClass Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     */
    public JsonStringRequest(int method, Map<String, String> headers, String url,
                             Class<T> responseClass, String body,
                             Response.Listener<T> listener, Response.ErrorListener errorListener,
                             StringResponseListener<T> responseCallback) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.body = body;
        this.listener = listener;
        this.headers = headers;
        this.responseCallback = responseCallback;
    }

    @Override
    public Map<String, String> getHeaders()
            throws AuthFailureError {
        // Supplied headers replace the superclass ones entirely rather than being merged; a null
        // map falls back to super.
        return (headers != null) ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null or empty body sends no body. An unsupported encoding also returns null after
        // printing the stack trace.
        if (!TextUtils.isEmpty(body)) {
            try {
                return body.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the raw bytes as UTF-8 regardless of any charset in the response headers.
            String json = new String(response.data, "UTF_8");
            Logger.debug(json);
            Object obj = gson.fromJson(json, responseClass);
            // Gson returns null for empty input such as a zero-length body, and that is reported
            // as a ParseError with the message "Net Error".
            if (obj == null) {
                return Response.error(
                        new ParseError(new Exception("Net Error")));
            } else {
                // The callback runs during parsing on Volley's network thread, before delivery.
                // Only IllegalArgumentException from it is swallowed; any other exception reaches
                // the catch blocks below and turns the result into a ParseError.
                try {
                    if (responseCallback != null) {
                        responseCallback.onResponse((T) obj);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // The cache entry is built from the response headers, so Volley can cache this
                // parsed result.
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

    public interface StringResponseListener<T> {
        void onResponse(T response);
    }
}
