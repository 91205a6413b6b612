/*
 * Handles the keyboard's search action on the activity's search field. It resets paging to page 1
 * and takes the typed text as the keyword. When the text is non-empty it starts a search, hides
 * the header scroll area and toggles the soft keyboard; an empty keyword only shows a toast.
 * Unlike the top-right search button, this path does not trim the text and does not save a history
 * entry.
 */
package cn.lannenia.novel.module.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    EditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.activity.page = 1;
            this.activity.keyword = this.activity.searchEdit.getText().toString();
            if (this.activity.keyword != null && !this.activity.keyword.equals("")) {
                this.activity.search();
                this.activity.headScrollView.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                AppUtils.showToast(this.activity.context, "请输入书名或者作者名！");
            }
            // Returning true consumes the search action whether or not a search ran; any other
            // action returns false, so default handling applies.
            return true;
        }
        return false;
    }


}
