package cn.lannenia.novel.basecomponent.network;

import android.text.TextUtils;

import cn.etouch.eloader.a.e;
import cn.etouch.eloader.j;
import cn.etouch.eloader.l;
import cn.etouch.eloader.m;
import cn.etouch.eloader.p;
import cn.lannenia.novel.basecomponent.common.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * json请求类
 */
public class JsonStringRequest<T> extends m<T> {

    private static final String CONTENT_TYPE = String.format(
            "application/json; charset=%s", "utf-8");
    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final p.b_2<T> listener;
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
                             p.b_2<T> listener, p.a_2 errorListener,
                             StringResponseListener<T> responseCallback) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.body = body;
        this.listener = listener;
        this.headers = headers;
        this.responseCallback = responseCallback;
    }

    @Override
    public Map<String, String> h()
            throws cn.etouch.eloader.a_2 {
        return (headers != null) ? headers : super.h();
    }

    @Override
    public String o() {
        // Always the JSON string, even when there is no body.
        return CONTENT_TYPE;
    }

    @Override
    public byte[] p() throws cn.etouch.eloader.a_2 {
        // A null or empty body sends no bytes; an encoding failure is only printed and also yields
        // null.
        if (!TextUtils.isEmpty(body)) {
            try {
                return body.getBytes(n());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected p<T> c(String data) {
        return null;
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
            String json = new String(response.b, "UTF_8");
            Logger.debug(json);
            Object obj = gson.fromJson(json, responseClass);
            // Gson yields null for an empty body, reported as an error instead of a null response.
            if (obj == null) {
                return p.a(
                        new l(new Exception("Net Error")));
            } else {
                // Only IllegalArgumentException from the callback is swallowed; other exceptions
                // fall to the outer catch and the response becomes an error.
                try {
                    if (responseCallback != null) {
                        responseCallback.onResponse((T) obj);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return p.a((T) obj, e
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
     * Optional hook called with the parsed object before this parse returns; may be null.
     */
    public interface StringResponseListener<T> {
        void onResponse(T response);
    }
}
