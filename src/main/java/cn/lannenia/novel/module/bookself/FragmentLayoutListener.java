/*
 * One-shot global layout listener that unregisters itself from the activity's decor view on the
 * first layout pass.
 */
package cn.lannenia.novel.module.bookself;

import android.os.Build;
import android.view.ViewTreeObserver;

class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BookShelfFragment fragment;

    FragmentLayoutListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16; older devices need the
        // removeGlobalOnLayoutListener spelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
