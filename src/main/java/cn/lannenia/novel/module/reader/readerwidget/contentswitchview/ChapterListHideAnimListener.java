/*
 * Drives the hide animation of a ChapterListView: the background stops taking clicks as soon as
 * the animation starts, and when it ends both the content layout and the whole view become
 * invisible.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.View;
import android.view.animation.Animation;

class ChapterListHideAnimListener implements Animation.AnimationListener{
    final ChapterListView owner;

    ChapterListHideAnimListener(ChapterListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.backgroundLayout.setOnClickListener(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, unlike GONE, keeps the space of both views in layout.
        owner.contentLayout.setVisibility(View.INVISIBLE);
        owner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
