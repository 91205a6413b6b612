/*
 * Wraps a PopupWindow built through PopupWindowBuilder. It dims the host activity's window to
 * bgDarkAlpha when shown and restores full opacity when dismissed. The constructor's dismiss
 * listener does the restore, so it runs however the popup closes: dissmiss(), an outside touch or
 * back. With the default alpha of 1.0 the page is not dimmed at all.
 */
package cn.lannenia.novel.module.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口: 显示时按设定的透明度调暗所在页面, 关闭时恢复
 */
public class PopWindowMaker {

    private final Context context;
    private final PopupWindow popupWindow;
    private final float bgDarkAlpha;

    private PopWindowMaker(PopupWindowBuilder builder) {
        context = builder.context;
        bgDarkAlpha = builder.bgDarkAlpha;
        // Passing focusable true lets the popup take key events such as back.
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    public PopWindowMaker showAsDropDown(View anchor) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to change, so with any other context both dimming
        // and restoring do nothing.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;
        private float bgDarkAlpha = 1.0f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Both values go straight to PopupWindow, so layout constants such as WRAP_CONTENT work.
         * If size() is never called, both stay 0.
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public PopWindowMaker create() {
            return new PopWindowMaker(this);
        }
    }
}
