/*
 * Guards a ChapterListView's background while an animation runs: its click listener is cleared
 * when the animation starts and, once it ends, replaced with one that hides the list.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.animation.Animation;

class ChapterListAnimListener implements Animation.AnimationListener{
    final ChapterListView owner;

    ChapterListAnimListener(ChapterListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Clearing the listener stops a tap from calling hide in the middle of the animation.
        owner.backgroundLayout.setOnClickListener(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new ChapterListClickListener is built at each end and holds this listener, so it can
        // reach owner through it.
        owner.backgroundLayout.setOnClickListener(new ChapterListClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
