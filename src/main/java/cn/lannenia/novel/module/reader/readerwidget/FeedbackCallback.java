/*
 * Reacts to the reply to a page feedback request by showing a toast and restyling the feedback
 * label as already sent. Both callbacks choose the style the same way. Night mode or reader theme
 * 1 picks the night drawable and text colour, and themes 0, 2 and 3 pick the default, green and
 * peach ones. A reader theme outside 0 to 3 without night mode leaves the label's look unchanged.
 * The label and adapter come from the FeedbackTouchListener that started the request.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.text.TextUtils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.reader.ReaderPrefs;

class FeedbackCallback implements Callback {
    private final FeedbackTouchListener touchListener;

    FeedbackCallback(FeedbackTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onSuccess(Object t) {
        ToastUtils.show(touchListener.adapter.getActivity(), "反馈成功");
        touchListener.textView.setText("已反馈");
        // Night mode shares the condition with theme 1, so it overrides any daytime theme; for
        // example, theme 2 with night on still gets the night style.
        if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 1 || touchListener.adapter.getSettings().isNight()) {
            touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_night));
            touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_night));
        } else if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 0) {
            touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_default));
            touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_default));
        } else if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 2) {
            touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_green));
            touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_green));
        } else if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 3) {
            touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_peach));
            touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_peach));
        }
    }

    @Override
    public void onError(Object t) {
        ApiResult bean = (ApiResult) t;
        if (bean != null && !TextUtils.isEmpty(bean.desc)) {
            ToastUtils.show(touchListener.adapter.getActivity(), bean.desc);
            touchListener.textView.setText("已反馈");
            if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 1 || touchListener.adapter.getSettings().isNight()) {
                touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_night));
                touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_night));
            } else if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 0) {
                touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_default));
                touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_default));
            } else if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 2) {
                touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_green));
                touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_green));
            } else if (ReaderPrefs.getInstance(touchListener.adapter.getActivity()).getReaderTheme() == 3) {
                touchListener.textView.setBackground(touchListener.adapter.getActivity().getResources().getDrawable(R.drawable.reader_feedback_bg_peach));
                touchListener.textView.setTextColor(touchListener.adapter.getActivity().getResources().getColor(R.color.reader_text2_peach));
            }
        } else {
            ToastUtils.show(touchListener.adapter.getActivity(), "网络出错，请重试");
        }
    }

    /**
     * No end-of-request work; both outcomes are fully handled above.
     */
    @Override
    public void onComplete(Object t) {

    }
}
