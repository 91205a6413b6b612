/*
 * Shows text cut to a set number of lines and ending in a colored, clickable more link, which
 * expands it to the full text ending in a less link that collapses it again. setCollapsedLines
 * starts the cycle: it stores the full text and then either truncates or appends the less link.
 * Truncation waits for the next global layout, when line ends are known, keeps the text of the
 * allowed lines, trims room for the ellipsis, the link and a few extra characters, and then
 * addExpandLink turns that tail into the link. Tapping more restores fullText with no line limit;
 * tapping less runs truncation again.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ShowMoreTextView extends AppCompatTextView {
    private static final String TAG = ShowMoreTextView.class.getName();
    private String moreText = "Show more";
    private String lessText = "Show less";
    private String ellipsis = "...";
    /**
     * Text that the more link restores; captured at inflation, by setCollapsedLines, or on the
     * first truncation pass if not yet saved.
     */
    private String fullText;
    private int maxLines = 1;
    private int collapsedLength;
    /**
     * Characters cut from the collapsed text beyond the room the ellipsis and link take, so the
     * appended suffix does not push the text past the last allowed line.
     */
    private int extraLength = 5;
    private boolean truncated;
    private int moreColor = Color.RED, lessColor = Color.RED;
    private boolean fullTextSaved;
    private boolean collapsed = true;

    public static class ExpandState {
        public ExpandState() {
        }
    }

    public ShowMoreTextView(Context context) {
        super(context);
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fullText = getText().toString();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    private void truncateText() {

        ViewTreeObserver vto = getViewTreeObserver();
        // Line ends exist only after layout, so the work runs in a global layout listener that
        // removes itself once it completes without an exception.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    String text = getText().toString();
                    if (!fullTextSaved){
                        fullText = getText().toString();
                        fullTextSaved = true;
                    }
                    // With truncated set, the text is cut at collapsedLength instead of being
                    // measured line by line.
                    if (truncated) {
                        text = text.substring(0, collapsedLength) + ellipsis + moreText;
                        collapsed = true;
                        setText(text);
                    } else {
                        // Text that already fits in maxLines is left alone and gets no link.
                        if (maxLines >= getLineCount()) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        int currentStart = 0, currentEnd = 0;
                        String shown = "";
                        // Joins the first maxLines lines of the layout; with maxLines 2 and line
                        // ends at 40 and 82, that is characters 0 to 82.
                        for (int i = 0; i < maxLines; i++) {
                            currentEnd = getLayout().getLineEnd(i);
                            shown = shown + text.substring(currentStart, currentEnd);
                            currentStart = currentEnd;

                        }
                        // Drops ellipsis length plus link length plus extraLength characters from
                        // the end: with the defaults that is 3 + 9 + 5 = 17, leaving 65 characters
                        // before the suffix in the example. Shorter text makes substring throw,
                        // and the catch below leaves the text unchanged.
                        shown = shown.substring(0, shown.length() - (ellipsis.length() + moreText.length() + extraLength));
                        shown = shown + ellipsis + moreText;
                        collapsed = true;
                        setText(shown);
                    }
                    addExpandLink();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {

                }
            }
        });

    }

    private void addExpandLink() {
        SpannableString span = new SpannableString(getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@Nullable View view) {
                // Lifting the line limit before setting fullText lets the whole text show before
                // the less link is appended.
                setMaxLines(Integer.MAX_VALUE);
                setText(fullText);
                collapsed = false;
                addCollapseLink();
                Log.d(TAG, "Item clicked: " + fullText);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        };

        // The link spans exactly the last ellipsis plus moreText characters, which requires the
        // current text to end with the suffix truncateText appended.
        span.setSpan(clickableSpan, getText().length() - (ellipsis.length() + moreText.length()), getText().length(), 0);
        span.setSpan(new ForegroundColorSpan(moreColor), getText().length() - (ellipsis.length() + moreText.length()), getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(span, BufferType.SPANNABLE);
    }

    private void addCollapseLink() {
        // The ellipsis goes before the less link too, so the expanded text reads as the full text
        // followed by "...Show less" with the defaults.
        String text = this.getText() + this.ellipsis + lessText;
        SpannableString span = new SpannableString(text);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@Nullable View widget) {
                // Restores the collapsed limit; the text is cut again on the next layout pass.
                setMaxLines(maxLines);
                truncateText();
                Log.d(TAG, "Item clicked: ");
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        };
        span.setSpan(clickableSpan1, text.length() - (ellipsis.length() + lessText.length()), text.length(), 0);
        span.setSpan(new ForegroundColorSpan(lessColor), text.length() - (ellipsis.length() + lessText.length()), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(span, BufferType.SPANNABLE);
    }

    /**
     * 0 is rejected with a logged stack trace and nothing changes. Otherwise this view's expand
     * state chooses between truncating and showing the full text with the less link.
     */
    public void setCollapsedLines(int lines) {
        if (lines == 0) {
            try {
                throw new Exception("Line Number cannot be 0");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            this.truncated = false;
            this.maxLines = lines;
            fullText = getText().toString();
            fullTextSaved = true;
            setMaxLines(lines);
            // collapsed starts true, so the first call truncates; once the user has expanded the
            // text, a later call keeps it expanded and appends the less link again.
            if (collapsed) {
                truncateText();
            } else {
                setMaxLines(Integer.MAX_VALUE);
                addCollapseLink();
            }
        }


    }

    public void setMoreText(String text) {
        this.moreText = text;
    }

    public void setLessText(String text) {
        this.lessText = text;
    }

    /**
     * Both links take this one color, and it applies the next time a link is built.
     */
    public void setLessColor(int color) {
        this.moreColor = color;
        this.lessColor = color;
    }
}
