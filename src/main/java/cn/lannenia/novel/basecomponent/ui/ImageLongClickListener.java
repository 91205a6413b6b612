/*
 * Handles long presses on the web view. When the press lands on an image, it reports the image's
 * address to the view's URL listener and shows a one-item popup whose item saves that image.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

class ImageLongClickListener implements View.OnLongClickListener {
    final ETWebView webView;
    final Context context;

    ImageLongClickListener(ETWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        // 如果是图片类型
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            // 获取长按的图片的路径

            String imageUrl = result.getExtra();
            if (webView.urlListener != null && !TextUtils.isEmpty(imageUrl)) {
                webView.urlListener.onImageUrl(imageUrl);
            }
            ListMenuPopup dialog = new ListMenuPopup(context, new String[]{"保存图片"},
                    new SaveImageItemClickListener(this, imageUrl));
            dialog.showAt(webView);
        }

        // Returns false even after showing the popup, so the long click is not consumed and other
        // handling still runs.
        return false;
    }
}
