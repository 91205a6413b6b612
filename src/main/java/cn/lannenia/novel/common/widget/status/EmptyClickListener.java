/*
 * A View.OnClickListener whose onClick does nothing.
 */
package cn.lannenia.novel.common.widget.status;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
