/*
 * Retries an alias bind. It waits 100 seconds on its own thread and then calls
 * PushHelper.bindAlias2 again, which starts another such thread if that bind also fails. An
 * interrupt during the wait skips the retry.
 */
package cn.lannenia.novel.module.push;

import android.content.Context;
import android.util.Log;

final class RebindAliasThread extends Thread {
    final Context context;
    final String alias;

    RebindAliasThread(Context context, String alias) {
        this.context = context;
        this.alias = alias;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(100 * 1000);
            Log.e("bindAlias === ", "重新绑定");
            PushHelper.bindAlias2(context, alias);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
