/*
 * A Volley request that sends a ready-made string as a JSON body and uses Gson to turn the reply
 * into an object of the given class. Volley calls parseNetworkResponse on its network thread.
 * There the reply is logged, parsed, passed to the optional ResultListener and wrapped with cache
 * headers. The parsed object later reaches the success listener through deliverResponse. A parse
 * failure, including a null result, becomes a ParseError for the error listener.
 */
package cn.lannenia.novel.basecomponent.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import cn.etouch.logger.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonBodyRequest<T> extends Request<T> {

    /**
     * Content type for request body.
     */
    private static final String BODY_CONTENT_TYPE =
            String.format("application/json; charset=%s", "utf-8");
    private final Gson gson = new Gson();
    private final Class<T> responseType;
    private final Map<String, String> headers;
    private final Response.Listener<T> successListener;
    private final ResultListener<T> resultListener;
    /**
     * Raw request body; null or empty means no body is sent.
     */
    private final String body;


    public GsonBodyRequest(int method, Map<String, String> headers, String url, Class<T> clazz,
                           String params, Response.Listener<T> listener, Response.ErrorListener errorListener,
                           ResultListener<T> resultListener) {
        super(method, url, errorListener);
        this.responseType = clazz;
        this.body = params;
        this.successListener = listener;
        this.headers = headers;
        this.resultListener = resultListener;
    }

    @Override
    protected void deliverResponse(T response) {
        successListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!TextUtils.isEmpty(body)) {
            try {
                // Encoded with Volley's params encoding, which is UTF-8 unless getParamsEncoding
                // is overridden, so it matches the charset in the content type.
                return body.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        // Declared as JSON even when getBody returns null.
        return BODY_CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied map replaces Volley's default headers entirely rather than adding to them.
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data, "UTF_8");
            Logger.log(json);
            T result = gson.fromJson(json, responseType);
            // Gson returns null for an empty reply, so an empty body is reported as an error
            // instead of delivering null.
            if (result == null) return Response.error(new ParseError(new Exception("Net Error")));
            try {
                // Runs on the parsing thread, before delivery. An IllegalArgumentException it
                // throws is printed and ignored, but any other exception falls to the outer catch
                // and turns the whole response into a ParseError.
                if (resultListener != null) resultListener.onResult(result);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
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

    public interface ResultListener<T> {
        /**
         * Called with the parsed result before it is delivered.
         */
        void onResult(T result);
    }

}
