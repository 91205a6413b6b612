// Stand-in for the Getui push SDK (com.igexin.sdk): no push server is reached. Registering the
// intent service hands the app a client id made on this device (kept in SharedPreferences), which
// it can bind an alias and tags to; those are kept locally too. Feedback messages are accepted.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_standin";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        clientId(context);
    }

    /**
     * Starts the app's GTIntentService with the client id, which arrives at onReceiveClientId.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context));
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // a service can't be started from the background on newer systems; the id stays saved
            e.printStackTrace();
        }
    }

    public boolean bindAlias(Context context, String alias) {
        clientId(context);
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }

    /**
     * @return 0 when the tags are saved (the code of "set tag succeeded")
     */
    public int setTag(Context context, Tag[] tags, String sn) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : tags) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(tag.getName());
        }
        prefs(context).edit().putString("tags", names.toString()).apply();
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = prefs(context);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}
