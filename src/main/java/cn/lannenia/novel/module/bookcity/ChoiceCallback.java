/*
 * Callback for a choice action, with a nested listener for completion, load failure and reset.
 */
package cn.lannenia.novel.module.bookcity;

public interface ChoiceCallback {

    public interface ChoiceListener {
        void onChoiceDone();

        void onLoadFailed();

        void reset();
    }

    void onChoice();
}
