/*
 * Runs on uiHandler when ChapterCoverLoader's Picasso load threw IOException. It uses the bundled
 * img_book_default image as the cover, snapshots parentView into the title-page bitmap, and then
 * opens or refreshes the chapter in the same way as CoverBitmapPoster.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.graphics.Bitmap;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;

class CoverDefaultPoster implements Runnable {
    final ChapterCoverLoader loader;

    CoverDefaultPoster(ChapterCoverLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.coverView.setImageDrawable(loader.activity.getResources().getDrawable(R.mipmap.img_book_default));
        // parentView is sized to the screen and laid out first, because buildDrawingCache draws
        // only what has been laid out.
        loader.parentView.measure(View.MeasureSpec.makeMeasureSpec(Constants.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Constants.screenHeight, View.MeasureSpec.AT_MOST));
        loader.parentView.layout(0, 0, Constants.screenWidth, Constants.screenHeight);
        loader.parentView.setDrawingCacheEnabled(true);
        loader.parentView.buildDrawingCache();
        // The copy is made while the cache is enabled, since the cache is released right after.
        Bitmap cacheBitmap = Bitmap.createBitmap(loader.parentView.getDrawingCache());
        loader.parentView.setDrawingCacheEnabled(false);
        loader.parentView.destroyDrawingCache();
        loader.activity.readerView.setTitlePage(loader.activity.hasTitlePage, loader.activity.titlePage, cacheBitmap);
        // fromStart rebuilds the reader from scratch with reload forced. A pending
        // chapterNavigating flag opens the chapter once and is cleared. Otherwise refreshChapter
        // is used with needReload.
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
