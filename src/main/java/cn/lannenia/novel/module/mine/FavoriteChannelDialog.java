/*
 * Bottom-anchored, full-width dialog for picking a favorite channel from three options: male,
 * female or publishing. onCreate sizes the window and binds the views, reads the stored choice
 * from SettingsStore and darkens that option's label. Each option tap repaints the labels, updates
 * the in-memory channel and reports a click event with a one-letter channel code. Only the save
 * button writes the channel back to SettingsStore and closes the dialog.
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
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.reader.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet for selecting user favorite channel.
 */
public class FavoriteChannelDialog extends Dialog implements View.OnClickListener
{

    /**
     * Holds 0 for female, 1 for male and 2 for publishing, matching the values read from and
     * written to SettingsStore. bindViews overwrites the initial 0.
     */
    private int channel = 0; // 性别渠道
    private TextView manView;
    private TextView femaleView;
    private TextView publishingView;
    private TextView saveView;
    private Context context;
    /**
     * Passed to setCancelable in onCreate. With false, the back key and outside taps cannot close
     * the dialog, and save is the only button here that dismisses it.
     */
    private boolean cancelable; // 是否可取消

    public FavoriteChannelDialog(Context context, boolean cancelable)
    {
        super(context, R.style.MyDialog);
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_favorite);
        setCancelable(cancelable);
        // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height turns the dialog into a
        // full-width sheet along the bottom edge. The edited attributes are written back through
        // setAttributes.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bindViews();
    }

    private void bindViews()
    {
        manView = (TextView) findViewById(R.id.tv_man);
        manView.setOnClickListener(this);
        femaleView = (TextView) findViewById(R.id.tv_female);
        femaleView.setOnClickListener(this);
        publishingView = (TextView) findViewById(R.id.tv_publishing);
        publishingView.setOnClickListener(this);
        saveView = (TextView) findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
        // All three labels are reset to the social_yuan color first, so only the stored choice
        // ends up black. A stored value outside 0 to 2 leaves no label highlighted.
        resetTextColors();
        // 初始化本地数据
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
            publishingView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each option tap follows the same steps: reset the colors, set channel, blacken the
        // tapped label, then report event 70005 with a body such as {"channel":"M"} (W for female,
        // P for publishing). A JSONException is only printed, and the selection still stands.
        if (v.getId() == R.id.tv_man)
        {
            resetTextColors();
            channel = 1;
            manView.setTextColor(context.getResources().getColor(R.color.black));
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("channel", "M");
                PeacockEventReporter.reportSimpleClick("70005", "-1011", "", jsonObject.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if (v.getId() == R.id.tv_female)
        {
            resetTextColors();
            channel = 0;
            femaleView.setTextColor(context.getResources().getColor(R.color.black));
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("channel", "W");
                PeacockEventReporter.reportSimpleClick("70005", "-1011", "", jsonObject.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if (v.getId() == R.id.tv_publishing)
        {
            resetTextColors();
            channel = 2;
            publishingView.setTextColor(context.getResources().getColor(R.color.black));
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("channel", "P");
                PeacockEventReporter.reportSimpleClick("70005", "-1011", "", jsonObject.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if (v.getId() == R.id.tv_save)
        {
            // 更新本地
            SettingsStore.getInstance(context).setMyFavorite(channel);
            // Nothing reaches SettingsStore until save is tapped, so closing the dialog any other
            // way discards the picked channel.
            dismiss();
        }
    }

    /**
     * Puts every option label back to the unselected social_yuan color; callers then blacken the
     * one chosen label.
     */
    private void resetTextColors()
    {
        manView.setTextColor(context.getResources().getColor(R.color.social_yuan));
        femaleView.setTextColor(context.getResources().getColor(R.color.social_yuan));
        publishingView.setTextColor(context.getResources().getColor(R.color.social_yuan));

    }
}
