/*
 * Starts the push SDK and keeps the device's push alias and tags in line with the server. init
 * starts the SDK and registers DemoIntentService. syncAliasAndTags, called directly or through
 * setAlias, bindAlias or updateAlias, fetches the config for a logged-in user, stores and binds
 * the alias, and applies any tags. An alias bind that the SDK rejects is retried on a background
 * thread until it succeeds.
 */
package cn.lannenia.novel.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.utils.UserUtils;
import cn.lannenia.novel.netunit.bean.GtConfigBean;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.List;

public class PushAliasHelper {


    /**
     * On failure it retries after 100000 ms (100 s) on a new thread, recursing with no attempt
     * limit until bindAlias returns true. An interrupt during the sleep ends the chain.
     */
    private static void bindAliasWithRetry(final Context context, final String alias) {
        boolean result = PushManager.getInstance().bindAlias(context, alias);
        if (result) {
            Log.e("bindAlias === ","true");
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(100000L);
                        Log.e("bindAlias === ","重新绑定");
                        bindAliasWithRetry(context, alias);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }

    public static void init(Context context, boolean isInit) {
        PushManager.getInstance().initialize(context.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), DemoIntentService.class);
        // The SDK is started either way; the alias and tag sync runs only when isInit is true.
        if (isInit) {
            syncAliasAndTags(context.getApplicationContext());
        }
    }


    /**
     * 登录状态变化后(退出登录成为游客、登录、验证手机号)重新向服务器取别名和标签并绑定
     */
    public static void setAlias(Context context) {
        syncAliasAndTags(context);
    }

    /**
     * Like setAlias and updateAlias, this only delegates to syncAliasAndTags.
     */
    public static void bindAlias(Context context) {
        syncAliasAndTags(context);
    }

    public static void updateAlias(Context context) {
        syncAliasAndTags(context);
    }

    public static void syncAliasAndTags(final Context context) {

        // For a user who is not logged in nothing happens, and no request is made.
        if (UserUtils.isLoggedIn(context)) {
            final UserInfoPrefs prefs = UserInfoPrefs.getInstance(context);
            new UserApi(context);
            Callback callback = new Callback() {
                @Override
                public void onSuccess(Object responseBean) {
                    GtConfigBean.GtConfigBeans gtConfigBeans = ((GtConfigBean) responseBean).data;
                    // The alias is stored and bound only when both alias and alias_type are
                    // non-empty; otherwise the saved values stay as they were.
                    if (!TextUtils.isEmpty(gtConfigBeans.alias) && !TextUtils.isEmpty(gtConfigBeans.alias_type)) {
                        prefs.setPushAlias(gtConfigBeans.alias);
                        prefs.setPushAliasType(gtConfigBeans.alias_type);
                        bindAliasWithRetry(context, gtConfigBeans.alias);
                    }
                    List<String> tags = gtConfigBeans.tags;
                    // Tags are applied only when the list is non-null and non-empty, whatever the
                    // alias check decided.
                    if (tags != null && tags.size() > 0) {
                        PushAliasHelper.setTags(context, gtConfigBeans.tags);
                    }
                }

                // Fetch failures are ignored here.
                @Override
                public void onError(Object errorMessage) {
                }

                @Override
                public void onComplete(Object e) {
                }
            };
                UserApi.fetchGtConfig(context, callback);
        }
    }

    /**
     * 修改标签
     */
    public static int setTags(Context context, List<String> tags ) {
        // Each name becomes one Tag, in the same order; an empty list gives an empty array.
        Tag[] param = new Tag[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = new Tag();
            String name = tags.get(i);
            tag.setName(name);
            param[i] = tag;
        }

        // The SDK's return code is logged and handed back to the caller unchanged.
        int result = PushManager.getInstance().setTag(context, param, "");
        Log.d("setTag === ","result" + result);

      return result;
    }
}
