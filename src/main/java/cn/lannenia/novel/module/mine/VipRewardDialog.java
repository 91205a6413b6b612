/*
 * Dialog announcing a membership reward of a given number of hours. It shows the hour count, an
 * underlined link that opens MemberActivity, and a confirm button that closes the dialog.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.member.MemberActivity;

/**
 * VIP reward dialog.
 */
public class VipRewardDialog extends Dialog implements View.OnClickListener
{
    private TextView rewardText;
    private TextView vipLink;
    private TextView commitButton;
    private Activity activity;
    private boolean cancelable; //是否可取消
    /**
     * Inserted unchanged into "恭喜您获得N小时会员" (you have received N hours of membership), so 0 is
     * shown as 0 hours.
     */
    private int hours = 0; //奖励小时

    public VipRewardDialog(Activity activity, boolean cancelable, int hours)
    {
        super(activity, R.style.loading_dialog);
        this.activity = activity;
        this.hours = hours;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_reward);
        setCancelable(cancelable);
        initViews();
    }

    private void initViews()
    {
        rewardText = (TextView) findViewById(R.id.tv_reward);
        rewardText.setText("恭喜您获得" + hours + "小时会员");
        vipLink = (TextView) findViewById(R.id.tv_vip);
        // setFlags replaces the paint's whole flag set with the underline bit alone, rather than
        // adding to it.
        vipLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        vipLink.setOnClickListener(this);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Opening the membership page leaves this dialog showing; only the confirm button
        // dismisses it here.
        if (v.getId() == R.id.tv_commit)
        {
            dismiss();
        }
        else if (v.getId() == R.id.tv_vip)
        {
            // 会员详情
            MemberActivity.launch(activity);
        }
    }
}
