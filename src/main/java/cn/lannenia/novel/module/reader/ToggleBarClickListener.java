/*
 * On a click, starts topOutAnim on the top layout and bottomOutAnim on the bottom layout, like
 * RestoreBarClickListener but holding the activity directly.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class ToggleBarClickListener implements View.OnClickListener {
    final ReadActivity activity;
    ToggleBarClickListener(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.topLayout.startAnimation(activity.topOutAnim);
        activity.bottomLayout.startAnimation(activity.bottomOutAnim);
    }
}
