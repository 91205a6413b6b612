package cn.lannenia.novel.basecomponent.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import cn.lannenia.novel.basecomponent.network.OkHttpStack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one image file to the server and returns its JSON reply, whose "data" is the image's
 * url when "status" is "1000". It blocks, so it must run off the main thread.
 */
public class ImageUploader {

    private static final String UPLOAD_URL = "https://api.reader.example/reader/api/app/auth/upload/image";

    private final Context context;

    public ImageUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * On any failure the reply is an empty JSON object, which has no status.
     */
    public JSONObject upload(String path) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder()
                .url(OkHttpStack.apiUrl(ApiClient.appendToken(context, UPLOAD_URL)))
                .post(body)
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.body() != null) {
                return new JSONObject(response.body().string());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public JSONObject uploadImage(String path) {
        return upload(path);
    }
}
