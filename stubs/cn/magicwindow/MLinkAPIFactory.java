// Stand-in for the MagicWindow mLink SDK: makes the MLinkAPI the app routes its links through.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {
    public static MLinkAPI createAPI(Context context) {
        return MLinkAPI.INSTANCE;
    }
}
