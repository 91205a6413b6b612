/*
 * Glide listener for the splash image. Once the image is ready, it posts activity.timeoutTask to
 * the handler and reports a page view plus a view event that carries the picture id.
 */
package cn.lannenia.novel.module;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏图片加载监听
 */
class SplashImageListener implements RequestListener {

    final SplashActivity activity;

    SplashImageListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide; nothing else happens here, so no
        // timeout task is posted on failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        activity.handler.post(activity.timeoutTask);
        PeacockEventReporter.reportPageView("70009", "-1", "", "");
        JSONObject map = new JSONObject();
        try {
            map.put("pic_id",activity.operateBeans.id);
            PeacockEventReporter.reportSimpleView("70009", "-1001", "", map.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning false lets Glide set the resource on the target as usual.
        return false;
    }
}
