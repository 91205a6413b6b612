package cn.lannenia.novel.basecomponent.network;

import com.android.volley.toolbox.HurlStack;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes Volley's HurlStack open every connection through OkHttp via OkUrlFactory.
 */
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    @Override protected HttpURLConnection createConnection(URL url) throws IOException {
        return client.open(new URL(apiUrl(url.toString())));
    }

    /**
     * Setting novel.api.base (e.g. http://127.0.0.1:8089, the API stand-in) sends every request there, path and query
     * kept; unset by default. ImageUploader, which sends through its own client, asks here too.
     */
    public static String apiUrl(String url) {
        String apiBase = System.getProperty("novel.api.base");
        return apiBase == null || apiBase.isEmpty() ? url : apiBase + url.replaceFirst("^[a-z]+://[^/?#]*", "");
    }

    /**
     * Create an OkHttpStack backed by the given OkHttpClient.
     */
    public OkHttpStack(OkHttpClient client) {
        // Fails at construction instead of on the first request.
        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }
        this.client = new OkUrlFactory(client);
    }
}
