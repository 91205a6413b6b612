/*
 * Runs the fragment's UI updates on the handler's looper. 1002 builds the channel pages, and 1001
 * turns the recommended items into scrolling search hints. Any other code is ignored.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.R;

class MainHandler extends Handler {
    final BookCityFragment fragment;

    MainHandler(BookCityFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 1002:
                fragment.setupPages();
                break;
            case 1001:
                // An empty or missing list leaves hasHints false, so the fragment's onResume and
                // onPause never touch the scroll.
                if (fragment.recommendBeans != null && fragment.recommendBeans.size() > 0) {
                    for (int i = 0; i < fragment.recommendBeans.size(); i++) {
                        // Hints are appended to the existing list, one item_title per recommended
                        // item.
                        fragment.searchHints.add(fragment.recommendBeans.get(i).item_title);
                    }
                    fragment.searchTextView.setTextList(fragment.searchHints);

                    // getResources needs an attached fragment. When it is not attached, only the
                    // text style is skipped, and the timing and scroll still apply.
                    if (fragment.isAdded()) {
                        fragment.searchTextView.setText(14f, 0, fragment.getResources().getColor(R.color.social_yuan)); //设置属性
                    }
                    fragment.searchTextView.setTextStillTime(3000);  //设置停顿时间
                    fragment.searchTextView.setAnimTime(500); //设置滚动时间

                    // A tap on any hint opens the search screen, whatever its position.
                    fragment.searchTextView.setOnItemClickListener(new SearchHintClickListener(this));
                    fragment.hasHints = true;
                    fragment.searchTextView.startAutoScroll();
                }
                break;
            default:
                break;
        }
    }
}
