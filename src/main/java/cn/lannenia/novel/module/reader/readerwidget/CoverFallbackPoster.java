/*
 * Runs on uiHandler when titlePage.item_cover is empty, so no download was tried. It shows the
 * bundled img_book_default image, renders parentView into the title-page bitmap, and then opens or
 * refreshes the chapter exactly as the other two cover posters do.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.graphics.Bitmap;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;

class CoverFallbackPoster implements Runnable {
    final ChapterCoverLoader loader;

    CoverFallbackPoster(ChapterCoverLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.coverView.setImageDrawable(loader.activity.getResources().getDrawable(R.mipmap.img_book_default));
        // Measuring with AT_MOST screen specs and laying out at 0,0 gives the view a full-screen
        // size before its drawing cache is built.
        loader.parentView.measure(View.MeasureSpec.makeMeasureSpec(Constants.screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Constants.screenHeight, View.MeasureSpec.AT_MOST));
        loader.parentView.layout(0, 0, Constants.screenWidth, Constants.screenHeight);
        loader.parentView.setDrawingCacheEnabled(true);
        loader.parentView.buildDrawingCache();
        // The bitmap is taken before destroyDrawingCache runs below, so it does not depend on the
        // released cache.
        Bitmap cacheBitmap = Bitmap.createBitmap(loader.parentView.getDrawingCache());
        loader.parentView.setDrawingCacheEnabled(false);
        loader.parentView.destroyDrawingCache();
        loader.activity.readerView.setTitlePage(loader.activity.hasTitlePage, loader.activity.titlePage, cacheBitmap);
        // The branch order matters: fromStart is checked before chapterNavigating, so a start-up
        // render never clears the navigation flag.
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
