/*
 * Uploads the image at a file path with the inherited ImageUploader upload call and returns that
 * call's JSONObject result as is.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.content.Context;

import org.json.JSONObject;

import cn.lannenia.novel.basecomponent.util.ImageUploader;

/**
 * Uploads a new avatar picture through ImageUploader.
 */
public class AvatarUploader extends ImageUploader {

    public AvatarUploader(Context context) {
        super(context);
    }

    public JSONObject uploadAvatarAsJson(String path) {
        return upload(path);
    }
}
