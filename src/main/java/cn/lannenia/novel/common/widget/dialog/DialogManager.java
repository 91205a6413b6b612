/*
 * Keeps at most one LoadingDialog through a static weak reference and reuses it across show calls
 * while the Context stays the same. show compares the held dialog's context with the new one and,
 * on a mismatch, dismisses and replaces it. It then applies title, message and cancel settings
 * before showing. dismiss clears the reference before dismissing, so the next show builds a new
 * dialog.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.etouch.logger.Logger;

import java.lang.ref.WeakReference;

public class DialogManager {

    /**
     * Held weakly, so a dialog no longer referenced elsewhere can be collected; getCurrentDialog
     * then returns null and show creates a new one.
     */
    private static WeakReference<LoadingDialog> currentDialog;

    public static LoadingDialog show(Context context, String content) {
        return show(context, null, content, true, null);
    }

    @Nullable
    private static LoadingDialog getCurrentDialog() {
        return currentDialog == null ? null : currentDialog.get();
    }

    /**
     * Walks the dialog context's ContextWrapper chain by base context and returns true when any
     * link is the very same instance; for example, a themed wrapper around an activity matches
     * that activity.
     */
    private static boolean isSameContext(Context dialogContext, Context context) {
        Context c = dialogContext;
        while (c != null) {
            if (c == context) {
                return true;
            }
            if (!(c instanceof ContextWrapper)) {
                return false;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    public static boolean isShowing() {
        Dialog dialog = getCurrentDialog();
        return dialog != null && dialog.isShowing();
    }

    @Deprecated
    public static LoadingDialog show(Context context, String title, String content, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = getCurrentDialog();
        // A dialog tied to a different context is discarded, so the new dialog attaches to the
        // caller's window.
        if (dialog != null && !isSameContext(dialog.getContext(), context)) {
            // 当传入的context更换了， 此时隐藏掉原来的context弹出框
            dismiss();
            Logger.log("there is a leaked window here,orign context: " + dialog.getContext() + " now: " + context);
            dialog = null;
        }

        if (dialog == null) {
            dialog = new LoadingDialog(context, content);
            currentDialog = new WeakReference<>(dialog);
        }
        // An empty or null title or content leaves the current value in place; for a new dialog,
        // content was already passed to the constructor.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            dialog.setMessage(content);
        }
        dialog.setCancelable(cancelable);
        // Replaces any earlier cancel listener, even with null.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();

        return dialog;
    }

    public static void dismiss() {
        LoadingDialog dialog = getCurrentDialog();
        if (null == dialog) {
            return;
        }
        // Cleared even when the dialog is not showing, so a later show always creates a fresh
        // dialog.
        currentDialog.clear();
        if (dialog.isShowing()) {
            // Any exception thrown by dismiss is ignored.
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
