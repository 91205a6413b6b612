/*
 * Dialog that lets the user report a missing book by entering a title, an author name, or both.
 * Tapping the submit view hides the keyboard. It refuses the request only when both fields are
 * empty; otherwise it sends both values through SearchApi with a CommitBookCallback, which later
 * closes this dialog. Tapping the close icon dismisses the dialog directly.
 */
package cn.lannenia.novel.module.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.SearchApi;

/****
 *
 *   缺书提交
 *
 */
public class CommitBookDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept so the dialog can reach the input method service and the application context for the
     * validation toast.
     */
    private Activity activity;

    private EditText titleInput;
    private EditText authorInput;
    private TextView commitView;
    private ImageView closeView;

    public CommitBookDialog(Activity activity){
        super(activity, R.style.loading_dialog);
        this.activity=activity;
        setContentView(R.layout.dialog_commit_book);
        setCanceledOnTouchOutside(true);
        titleInput=(EditText)findViewById(R.id.et_book_name);
        authorInput=(EditText)findViewById(R.id.et_book_auth);
        commitView=(TextView)findViewById(R.id.tv_commit);
        commitView.setOnClickListener(this);
        closeView=(ImageView)findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        //提交
        if(v.getId()==R.id.tv_commit){
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // At least one field must be filled: a title alone or an author alone is accepted, and
            // only two empty fields are refused.
            if(titleInput.getText().toString().equals("")&&authorInput.getText().toString().equals("")){
                AppUtils.showToast(activity.getApplicationContext(),"请输入书名或者作者名");
            }else {
                // Concatenating each Editable with an empty string passes its text as a String.
                SearchApi.submitBookRequest(getContext(), "" + titleInput.getText(), "" + authorInput.getText(), new CommitBookCallback(this));
            }
        }else if(v.getId()==R.id.iv_close){
            dismiss();
        }
    }

}
