/*
 * Builds an intent for the given action. setPackage limits it to components in the calling app's
 * own package.
 */
package com.lannenia.baselib.util;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {

    public static Intent createPackageIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
