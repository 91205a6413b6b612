/*
 * Shows a bottom sheet with four playback speed options and a cancel text. The constructor records
 * which option index to highlight. onCreate sizes the window and calls initViews, which finds the
 * texts, highlights the stored index and gives each option its own listener. Each option listener
 * calls resetSpeedColors, highlights its own text and passes its index, 0 to 3, to
 * onSpeedSelected, which a subclass can override. Choosing an option leaves the dialog open; the
 * cancel text dismisses it.
 */
package cn.lannenia.novel.module.audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;

public class SpeedSelectDialog extends Dialog
        implements android.view.View.OnClickListener
{

    private TextView cancelText;
    /**
     * Package-visible so the option listeners can read colours through it.
     */
    Context context;
    /**
     * The option texts are package-visible because the option listeners recolour them. They stay
     * null until initViews runs.
     */
    TextView halfSpeedText;
    TextView doubleSpeedText;
    TextView normalSpeedText;
    TextView oneHalfSpeedText;
    private boolean cancelable;
    /**
     * Holds the option index as a float, compared exactly against 0 to 3 in initViews.
     */
    private float speed;

    /**
     * selectedSpeed is compared with 0 to 3, one value per option from halfSpeedText to doubleSpeedText. Any
     * other value highlights nothing. cancelable sets whether the back key cancels.
     */
    public SpeedSelectDialog(Context context, boolean cancelable, float selectedSpeed)
    {
        super(context, R.style.MyDialog);
        // This 1.0 default is replaced by selectedSpeed two lines below.
        speed = 1.0F;
        this.context = context;
        speed = selectedSpeed;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_speed);
        // Applied here because the constructor only stores the flag.
        setCancelable(cancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // A full-width sheet as tall as its content.
        layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once they are written back to the window.
        window.setAttributes(layoutparams);
        // The views exist only after setContentView, so initViews must come after it.
        initViews();
    }

    @Override
    public void onClick(View view)
    {
        // Only the cancel id leads to dismiss. The option texts get their own listeners in
        // initViews, so their clicks do not come here.
        switch(view.getId())
        {
        default:
            return;

        case R.id.tv_cancle:
            dismiss();
            break;
        }
    }

    /**
     * Receives the tapped option's index, 0 to 3, after its text is highlighted. The body is
     * empty; a subclass overrides it to act on the choice.
     */
    public void onSpeedSelected(int i)
    {
    }

    private void initViews()
    {
        halfSpeedText = (TextView)findViewById(R.id.tv_half);
        // This listener is replaced for all four options at the end of initViews, so only
        // cancelText keeps this dialog as its listener.
        halfSpeedText.setOnClickListener(this);
        normalSpeedText = (TextView)findViewById(R.id.tv_1);
        normalSpeedText.setOnClickListener(this);
        oneHalfSpeedText = (TextView)findViewById(R.id.tv_one_half);
        oneHalfSpeedText.setOnClickListener(this);
        doubleSpeedText = (TextView)findViewById(R.id.tv_2);
        doubleSpeedText.setOnClickListener(this);
        cancelText = (TextView)findViewById(R.id.tv_cancle);
        cancelText.setOnClickListener(this);
        // The comparison is exact: a stored 1.5 matches no branch and leaves every text in its
        // layout colour.
        if(speed == 0.0F){
            halfSpeedText.setTextColor(context.getResources().getColor(R.color.text_color_f03040));
        }

        else if(speed == 1.0F){
            normalSpeedText.setTextColor(context.getResources().getColor(R.color.text_color_f03040));
        }else if(speed == 2.0F){
            oneHalfSpeedText.setTextColor(context.getResources().getColor(R.color.text_color_f03040));
        }else if(speed == 3.0F){
            doubleSpeedText.setTextColor(context.getResources().getColor(R.color.text_color_f03040));
        }
        // These replace the listeners set above, so option taps go to the dedicated listeners and
        // never to onClick.
        findViewById(R.id.tv_half).setOnClickListener(new SpeedHalfClickListener(this));
        findViewById(R.id.tv_1).setOnClickListener(new SpeedNormalClickListener(this));
        findViewById(R.id.tv_one_half).setOnClickListener(new SpeedOneHalfClickListener(this));
        findViewById(R.id.tv_2).setOnClickListener(new SpeedTwoXClickListener(this));
    }

    /**
     * Called before each highlight, so at most one option is ever highlighted.
     */
    final void resetSpeedColors()
    {
        halfSpeedText.setTextColor(context.getResources().getColor(R.color.black));
        normalSpeedText.setTextColor(context.getResources().getColor(R.color.black));
        oneHalfSpeedText.setTextColor(context.getResources().getColor(R.color.black));
        doubleSpeedText.setTextColor(context.getResources().getColor(R.color.black));
    }
}
