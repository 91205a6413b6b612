/*
 * Sets up Getui push and manages the per-user push alias and tags. initPush registers the push
 * service and intent service on the application context and can start fetchPushConfig. That call
 * asks the server for the alias and tags only when a user is logged in. The response goes to
 * PushConfigCallback, which calls back into bindAlias2 and setTags here. A failed alias bind is
 * retried through RebindAliasThread.
 */
package cn.lannenia.novel.module.push;

import android.content.Context;
import android.util.Log;

import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.UserApi;
import cn.lannenia.novel.push.DemoIntentService;
import cn.lannenia.novel.push.DemoPushService;
import cn.lannenia.novel.util.LoginChecker;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.List;

public class PushHelper {
    public static void initPush(Context context, boolean initConfig) {
        //个推初始化
        PushManager.getInstance().initialize(context.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), DemoIntentService.class);
        if (initConfig) {
            fetchPushConfig(context.getApplicationContext());
        }
    }

    public static void fetchPushConfig(Context context) {
        // Returns without a request when no user is logged in.
        if (!LoginChecker.isLoggedIn(context)) {
            //未登录
            return;
        }
        final UserInfoPreferences userPrefs = UserInfoPreferences.getInstance(context);
        new UserApi(context);
        UserApi.fetchGtConfig(context, new PushConfigCallback(userPrefs, context));
    }

    static void bindAlias2(Context context, String alias) {
        // A failed bind starts a RebindAliasThread that calls this method again after 100 seconds.
        // Repeated failures therefore retry every 100 seconds, with one new thread per failure.
        boolean success = PushManager.getInstance().bindAlias(context, alias);
        if (!success) {
            Thread thread = new RebindAliasThread(context, alias);
            thread.start();
        } else {
            Log.e("bindAlias === ", "" + success);
        }
    }

    public static int setTags(Context context, List<String> tags) {
        // Each name becomes one Tag in the same order, so a list of "a" and "b" gives a
        // two-element array. An empty list sends an empty array.
        Tag[] tagParam = new Tag[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            Tag t = new Tag();
            t.setName(tags.get(i));
            tagParam[i] = t;
        }
        // The SDK's result code is logged and returned unchanged.
        int result = PushManager.getInstance().setTag(context, tagParam, "");
        Log.d("setTag === ", "result" + result);
        return result;
    }

}
