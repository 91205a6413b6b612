/*
 * Set on the menu background when the show animation ends; a tap starts topOutAnim on the top
 * layout and bottomOutAnim on the bottom layout.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class RestoreBarClickListener implements View.OnClickListener{
    final ShowBarAnimationListener showBarListener;
    RestoreBarClickListener(ShowBarAnimationListener showBarListener) {this.showBarListener = showBarListener;}

    @Override
    public void onClick(View v) {
        showBarListener.activity.topLayout.startAnimation(showBarListener.activity.topOutAnim);
        showBarListener.activity.bottomLayout.startAnimation(showBarListener.activity.bottomOutAnim);
    }
}
