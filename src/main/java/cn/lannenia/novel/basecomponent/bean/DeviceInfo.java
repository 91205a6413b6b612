/*
 * Probes the device for SIM presence and USB debugging, and mirrors each result into
 * DeviceInfoPrefs as a 0 or 1 flag. The SIM count combines the SIM state with the active
 * subscriptions in each slot. The slot count comes from a reflective call to TelephonyManager's
 * getSimCount.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.PermissionChecker;

import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;

import java.lang.reflect.Method;

public class DeviceInfo {
    public static String TAG = "f";

    public static boolean hasPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    private static int getSimSlotCount(Context context) {
        int slotCount = -1;

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            Method method = telephonyManager.getClass().getMethod("getSimCount");
            method.setAccessible(true);
            // Any failure of the reflective lookup or call leaves -1, which countActiveSims treats
            // as having no slots.
            slotCount = ((Integer)method.invoke(telephonyManager)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return slotCount;
    }

    public static int countActiveSims(Context context) {
        // Starts at 1, so an exception thrown before the SIM state is read still returns 1, with
        // nothing stored.
        int count = 1;

        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            int simState = telephonyManager.getSimState();
            // The unknown and absent states both count as no SIM.
            count = simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT ? 0 : 1;
            // Subscriptions are counted only on API 22 and later with READ_PHONE_STATE granted;
            // otherwise a present SIM counts as 1.
            if (count == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                int activeSubscriptionCount = 0;
                SubscriptionManager manager = SubscriptionManager.from(context);
                int slotCount = getSimSlotCount(context);
                if (slotCount > 0) {
                    for (int i = 0; i < slotCount; ++i) {
                        SubscriptionInfo subscriptionInfo = manager.getActiveSubscriptionInfoForSimSlotIndex(i);
                        if (subscriptionInfo != null) {
                            ++activeSubscriptionCount;
                        }
                    }
                }

                // If no slot reports an active subscription, the state-based 1 is kept; two active
                // slots give 2.
                count = activeSubscriptionCount > 0 ? activeSubscriptionCount : count;
            }

            // Only a 0 or 1 flag is stored, so a count of 2 is saved as 1.
            if (count > 0) {
                DeviceInfoPrefs.getInstance(context).setSimCardCount(1);
            } else {
                DeviceInfoPrefs.getInstance(context).setSimCardCount(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager mgr = (TelephonyManager)context.getSystemService("phone");
        int simState = mgr.getSimState();
        // Applies the same SIM-state rule as countActiveSims, without looking at subscriptions.
        boolean hasCard = simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
        LogUtils.debug(TAG, hasCard ? "有SIM卡" : "无SIM卡");
        if (hasCard) {
            DeviceInfoPrefs.getInstance(context).setSimCardCount(1);
        } else {
            DeviceInfoPrefs.getInstance(context).setSimCardCount(0);
        }

        return hasCard;
    }

    public static int getAdbEnabled(Context context) {
        try {
            // A missing setting reads as 0, meaning disabled.
            boolean adbEnabled = Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) > 0;
            if (adbEnabled) {
                DeviceInfoPrefs.getInstance(context).setDevDebug(1);
                return 1;
            } else {
                DeviceInfoPrefs.getInstance(context).setDevDebug(0);
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure -1 is returned and the stored flag is left unchanged.
            return -1;
        }
    }
}
