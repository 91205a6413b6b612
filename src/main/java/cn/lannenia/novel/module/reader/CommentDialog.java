/*
 * Bottom-sheet dialog for writing a comment, with an optional quoted passage and two switches,
 * anonymous and share. onCreate sets the layout, binds the views and then wires the listeners.
 * While the input is empty the publish button is greyed and unclickable. Clicks flip one of the
 * two flags held in the dialog, close it, or pass the flags and text to submitComment for a
 * subclass to handle. show does nothing once the owning activity is finishing.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.lannenia.novel.R;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private EditText commentInput;
    private TextView closeButton;
    private TextView publishButton;
    private TextView quoteText;
    private TextView shareToggle;
    private TextView anonymousToggle;
    private String quote;
    private CharSequence hintText;
    private Activity ownerActivity;
    /**
     * Both default to true, but the four-argument constructor overwrites them with its arguments.
     */
    private boolean isAnonymous = true, isShared = true;

    /**
     * Goes through the theme constructor with the fixed dialog style, then keeps the activity,
     * which later supplies resources and the finishing check in show.
     */
    public CommentDialog(Activity context, String quote, boolean enableShare, boolean enableAnonymous) {
        this(context, R.style.dialog_flow_layout);
        this.ownerActivity = context;
        this.quote = quote;
        this.isAnonymous = enableAnonymous;
        this.isShared = enableShare;
    }

    public CommentDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Must run after initViews, since it reads commentInput and publishButton, which that method
     * assigns.
     */
    private void setupListeners() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The img src is the drawable resource id formatted into the hint string below, so
                // parsing it gives back the id to load; bounds set to the intrinsic size make it
                // draw at its natural size.
                int id = Integer.valueOf(source);
                Drawable drawable = ownerActivity.getResources().getDrawable(id);
                drawable.setBounds(0, 0, drawable
                        .getIntrinsicWidth(), drawable
                        .getIntrinsicHeight());
                return drawable;
            }
        };
        // The mipmap id goes into the src attribute, so imgGetter renders that icon inline before
        // the prompt text.
        hintText = Html.fromHtml(String.format("<img src='%1$s'>写下你的精彩评论（限制100字）…", R.mipmap.dialog_comment_hint), imgGetter, null);
        commentInput.setHint((Spanned) hintText);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key event (repeat count 0) calls cancel, so holding the key
                // does not call it again; returning false leaves the event to the dialog's normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getRepeatCount() == 0) {
                    cancel();
                }
                return false;
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Runs on every edit: any text turns the publish button dark and clickable, and an
            // empty field greys it and disables it again.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    publishButton.setTextColor(ownerActivity.getResources().getColor(R.color.black_f));
                    publishButton.setClickable(true);
                } else {
                    publishButton.setTextColor(ownerActivity.getResources().getColor(R.color.gray_c));
                    publishButton.setClickable(false);
                }
            }
        });
        // Setting a click listener makes the view clickable even before any text is typed, so
        // onClick checks the input for emptiness itself.
        publishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.comment_publish:
                // Empty input is ignored, so submitComment is only called with non-empty text.
                if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                    submitComment(isAnonymous, isShared, commentInput.getText().toString());
                }
                break;

            case R.id.anonymousToggle:
                if (isAnonymous) {
                    isAnonymous = false;
                } else {
                    isAnonymous = true;
                }
                updateToggles();
                break;

            case R.id.shareToggle:
                if (isShared) {
                    isShared = false;
                } else {
                    isShared = true;
                }
                updateToggles();
                break;

            case R.id.comment_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.comment_close);
        closeButton.setOnClickListener(this);
        publishButton = findViewById(R.id.comment_publish);
        commentInput = findViewById(R.id.comment_input);
        quoteText = findViewById(R.id.quoteText);
        // A null or empty quote leaves the quote view as the layout defines it; otherwise the
        // quote gets a fixed prefix.
        if (!TextUtils.isEmpty(quote)) {
            quoteText.setText("引用：" + quote);
        }
        anonymousToggle = findViewById(R.id.anonymousToggle);
        anonymousToggle.setOnClickListener(this);
        shareToggle = findViewById(R.id.shareToggle);
        shareToggle.setOnClickListener(this);
        updateToggles();
    }

    /**
     * The layout must be set before initViews looks up views, and initViews must run before
     * setupListeners, which uses the views it stores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flow_layout);
        initViews();
        setupListeners();
    }

    @Override
    public void show() {
        // Nothing is shown over an activity that is finishing; the window is adjusted only after
        // super.show.
        if (!ownerActivity.isFinishing()) {
            super.show();
            adjustWindow();
            this.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Each switch gets the open icon and the dlg_txt_37 colour when its flag is true, otherwise
     * the close icon and dlg_txt_66, with the icon on the left.
     */
    private void updateToggles() {
        Drawable dra = null;
        if (isAnonymous) {
            dra = ownerActivity.getResources().getDrawable(R.mipmap.dialog_btn_open);
            anonymousToggle.setTextColor(ownerActivity.getResources().getColor(R.color.dlg_txt_37));
        } else {
            dra = ownerActivity.getResources().getDrawable(R.mipmap.dialog_btn_close);
            anonymousToggle.setTextColor(ownerActivity.getResources().getColor(R.color.dlg_txt_66));
        }
        anonymousToggle.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);

        if (isShared) {
            dra = ownerActivity.getResources().getDrawable(R.mipmap.dialog_btn_open);
            shareToggle.setTextColor(ownerActivity.getResources().getColor(R.color.dlg_txt_37));
        } else {
            dra = ownerActivity.getResources().getDrawable(R.mipmap.dialog_btn_close);
            shareToggle.setTextColor(ownerActivity.getResources().getColor(R.color.dlg_txt_66));
        }
        shareToggle.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
    }


    /**
     * Pins the dialog to the bottom of the screen at full width and content height, with the
     * action-sheet animation.
     */
    public void adjustWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationActionSheet);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    // Meant to be overridden; the base version fails.
    public void submitComment(boolean isAnonymous, boolean isShared, String commentInput) {
        throw null;
    }
}
