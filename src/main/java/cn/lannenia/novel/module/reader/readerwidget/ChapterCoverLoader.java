/*
 * Fetches the title-page cover named by titlePage.item_cover, then hands page building to one of
 * three runnables through uiHandler. CoverBitmapPoster gets the decoded bitmap, CoverDefaultPoster
 * runs when loading throws IOException, and CoverFallbackPoster runs when the URL is empty.
 * Picasso's get() blocks, so run must not execute on the main thread. The posters read all four
 * fields back through this object.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import com.squareup.picasso.Picasso;

// Loads the cover synchronously, then posts the page rendering back to the UI handler.
class ChapterCoverLoader implements Runnable {
    final EBookActivity activity;
    final CustomETImageView coverView;
    final View parentView;
    /**
     * When true, the posters reset the pages, hide the toolbars and add readerView to the
     * container before opening the chapter.
     */
    final boolean fromStart;

    ChapterCoverLoader(EBookActivity activity, CustomETImageView coverView, View parentView, boolean fromStart) {
        this.activity = activity;
        this.coverView = coverView;
        this.parentView = parentView;
        this.fromStart = fromStart;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(activity.titlePage.item_cover)) {
            try {
                Log.d("devuser====>", activity.titlePage.item_cover);
                Bitmap bitmap = Picasso.with(activity.appContext).load(activity.titlePage.item_cover).noFade().get();
                activity.uiHandler.post(new CoverBitmapPoster(this, bitmap));
            } catch (IOException e) {
                activity.uiHandler.post(new CoverDefaultPoster(this));
            }
        } else {
            activity.uiHandler.post(new CoverFallbackPoster(this));
        }
    }
}
