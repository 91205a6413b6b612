package cn.lannenia.novel.basecomponent.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request whose UTF-8 response is parsed by Gson into responseType. Params are sent as form
 * fields by default, or as one JSON object once paramsAsJson is set.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> responseType;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private boolean paramsAsJson = false;
    private final Response.Listener<T> successListener;
    private final ResultListener<T> resultListener;

    /**
     * Flattens params into one JSON object of string values, e.g. {a=1} becomes {"a":"1"}.
     * Encoding or JSON failures are rethrown unchecked.
     */
    private byte[] encodeJson(Map<String, String> params, String paramsEncoding) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            Logger.log("reqUrl-->" + getUrl());
            Logger.log("reqParams-->" + jsonObject.toString());
            return jsonObject.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        } catch (JSONException uee) {
            throw new RuntimeException("JSON err: " + paramsEncoding, uee);
        }
    }


    /**
     * Make a request without params and return a parsed object from JSON.
     *
     * @param method        the request method to use
     * @param url           URL of the request to make
     * @param clazz         Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     */
    public GsonRequest(int method, Map<String, String> headers, String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       ResultListener<T> resultListener) {
        this(method, headers, url, clazz, null, listener, errorListener, resultListener);
    }

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param method        the request method to use
     * @param url           URL of the request to make
     * @param clazz         Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     */
    public GsonRequest(int method, Map<String, String> headers, String url, Class<T> clazz,
                       Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener,
                       ResultListener<T> resultListener) {
        super(method, url, errorListener);
        this.responseType = clazz;
        this.params = params;
        this.successListener = listener;
        this.headers = headers;
        this.resultListener = resultListener;
        // Timeout 3000 ms with one retry. Multiplier 1.0 grows the timeout by itself, so the retry
        // waits 6000 ms.
        setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
    }

    /**
     * ParamsAsJson
     *
     * @param paramsAsJson Set paramsAsJson true, params will pass as standard json string into
     *                     request, set false, the params will pass as standard form.
     */
    public void setParamsAsJson(boolean paramsAsJson) {
        this.paramsAsJson = paramsAsJson;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if(!paramsAsJson) {
            return super.getBody();
        } else {
            // In JSON mode, null or empty params send no body at all, not "{}".
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                return encodeJson(params, getParamsEncoding());
            }
        }
        return null;
    }


    /**
     * Declares utf-8, so getParamsEncoding() must stay UTF-8, Volley's default, for body and
     * header to agree.
     */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", "utf-8");


    @Override
    public String getBodyContentType() {
        if(!paramsAsJson) {
            return super.getBodyContentType();
        } else {
            return PROTOCOL_CONTENT_TYPE;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A supplied header map replaces Volley's default headers entirely rather than adding to
        // them.
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }

    @Override
    protected void deliverResponse(T response) {
        // successListener is called without a null check, so it must be supplied.
        successListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data, "utf_8");
            Logger.log("\nNetworkReqestUrl > :" + getUrl() + "\nNetworkResponse >> :" + json);
            // Gson yields null for an empty body, which is reported as a ParseError below.
            T result = gson.fromJson(json, responseType);
            if (result == null) return Response.error(new ParseError(new Exception("Net Error")));
            // resultListener runs while parsing, before delivery. An IllegalArgumentException from
            // it is swallowed and the result is still delivered. Any other exception falls to the
            // last catch and becomes a ParseError.
            try {
                if (resultListener != null) resultListener.onResult(result);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // The cache entry is built from the response headers.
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

    /**
     * Invoked on the parse path, before deliverResponse.
     */
    public interface ResultListener<T> {
        /**
         * Called with the parsed result before it is delivered.
         */
        void onResult(T result);
    }

}
