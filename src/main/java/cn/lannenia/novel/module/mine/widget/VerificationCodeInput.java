package cn.lannenia.novel.module.mine.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for an SMS code. Typing a digit moves the focus to the next box, delete
 * on an empty box goes back one, and when every box holds a digit the listener gets the whole code.
 * The children are the EditText boxes, in order.
 */
public class VerificationCodeInput extends LinearLayout {

    /**
     * 验证码位数
     */
    private static final int BOX_COUNT = 6;

    private OnCodeCompleteListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            addView(createBox(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(OnCodeCompleteListener listener) {
        this.listener = listener;
    }

    private EditText createBox(Context context) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                // A filled box hands the focus on; the last one checks for a full code.
                int index = indexOfChild(box);
                if (index < getChildCount() - 1) {
                    getChildAt(index + 1).requestFocus();
                }
                checkComplete();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty box clears the one before it and moves back there.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0) {
                    int index = indexOfChild(box);
                    if (index > 0) {
                        EditText previous = (EditText) getChildAt(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });
        return box;
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            CharSequence digit = ((EditText) getChildAt(i)).getText();
            if (digit.length() == 0) {
                return;
            }
            code.append(digit);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public interface OnCodeCompleteListener {
        void onComplete(String code);
    }
}
