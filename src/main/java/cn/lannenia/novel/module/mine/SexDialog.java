/*
 * Bottom-anchored, full-width dialog with male, female and cancel options. onCreate sizes the
 * window, and initViews darkens the label for the favorite stored in SettingsStore. Taps on male
 * and female go to the listeners set last in initViews, which call onManSelected and
 * onFemaleSelected. Both of those methods have empty bodies, so only cancel has an effect, and it
 * closes the dialog.
 */
package cn.lannenia.novel.module.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.reader.SettingsStore;

/**
 * Simple gender selection dialog.
 */
public class SexDialog extends Dialog implements View.OnClickListener
{

    /**
     * Read from SettingsStore in initViews and used only to choose the highlighted label. Value 2
     * darkens the cancel label.
     */
    private int channel = 0; //性别渠道
    private TextView manView;
    private TextView femaleView;
    private TextView cancelView;
    private Context context;
    private boolean cancelable; //是否可取消


    public SexDialog(Context context, boolean cancelable)
    {
        super(context, R.style.MyDialog);
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        setCancelable(cancelable);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initViews();
    }

    private void initViews()
    {
        manView = (TextView) findViewById(R.id.tv_man);
        manView.setOnClickListener(this);
        femaleView = (TextView) findViewById(R.id.tv_female);
        femaleView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        channel = SettingsStore.getInstance(context).getMyFavorite();
        if (channel == 0)
        {
            femaleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (channel == 1)
        {
            manView.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (channel == 2)
        {
            cancelView.setTextColor(context.getResources().getColor(R.color.black));
        }
        // These replace the dialog itself as the listener on the two option views, so their taps
        // never reach onClick.
        findViewById(R.id.tv_female).setOnClickListener(new SexFemaleClickListener(this));
        findViewById(R.id.tv_man).setOnClickListener(new SexManClickListener(this)
        );
    }

    public void onManSelected()
    {
    }

    public void onFemaleSelected()
    {

    }


    @Override
    public void onClick(View v)
    {
        // Only the cancel view still routes here, and nothing is written to SettingsStore.
        if (v.getId() == R.id.tv_cancle)
        {
            dismiss();
        }
    }
}
