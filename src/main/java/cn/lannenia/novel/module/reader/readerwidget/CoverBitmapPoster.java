/*
 * Runs on uiHandler after ChapterCoverLoader has decoded the cover. It snapshots parentView at
 * screen size into a bitmap, hands that to readerView as the title page, and then opens or
 * refreshes the current chapter. It reads, and may clear, the activity's chapterNavigating flag.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.graphics.Bitmap;
import android.view.View;

import cn.lannenia.novel.basecomponent.common.Constants;

class CoverBitmapPoster implements Runnable {
    final ChapterCoverLoader loader;
    final Bitmap bitmap;

    CoverBitmapPoster(ChapterCoverLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.coverView.setImageBitmap(bitmap);
        // The view must be measured and laid out before its drawing cache has content. AT_MOST
        // specs cap it at Constants.screenWidth by screenHeight.
        loader.parentView.measure(View.MeasureSpec.makeMeasureSpec(Constants.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Constants.screenHeight, View.MeasureSpec.AT_MOST));
        loader.parentView.layout(0, 0, Constants.screenWidth, Constants.screenHeight);
        loader.parentView.setDrawingCacheEnabled(true);
        loader.parentView.buildDrawingCache();
        // The snapshot is taken before the cache is disabled and destroyed on the next two lines.
        Bitmap cacheBitmap = Bitmap.createBitmap(loader.parentView.getDrawingCache());
        loader.parentView.setDrawingCacheEnabled(false);
        loader.parentView.destroyDrawingCache();
        loader.activity.readerView.setTitlePage(loader.activity.hasTitlePage, loader.activity.titlePage, cacheBitmap);
        // There are three cases. fromStart attaches readerView and opens with reload forced to
        // true. chapterNavigating opens with needReload and clears the flag so later posts
        // refresh. Otherwise refreshChapter updates the chapter in place.
        if (loader.fromStart) {
            loader.activity.readerView.resetPages();
            loader.activity.hideToolbars();
            loader.activity.readWidgetContainer.addView(loader.activity.readerView);
            loader.activity.readerView.openChapter(loader.activity.chapterDetail, true);
        } else if (loader.activity.chapterNavigating) {
            loader.activity.chapterNavigating = false;
            loader.activity.readerView.openChapter(loader.activity.chapterDetail, loader.activity.needReload);
        } else {
            loader.activity.readerView.refreshChapter(loader.activity.chapterDetail, loader.activity.needReload);
        }
    }
}
