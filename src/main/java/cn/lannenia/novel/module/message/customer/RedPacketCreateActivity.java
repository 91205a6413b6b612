/*
 * Screen for composing a group red packet paid in either vouchers or coins. Text watchers copy the
 * amount, count and message into string fields as the user types. The type field, switched by the
 * two tab views, drives every label in setUpdate and every message in validation. On send, if a
 * phone is bound, sendRedpacket validates the inputs and calls GroupListApi.sendRedpacket. On
 * success it builds a team custom message from the server's reply, hands it back as the activity
 * result under the key "IMMessage", finishes and posts a RefreshBalanceEvent.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.event.RefreshBalanceEvent;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.netunit.bean.SendRedpacketBean;

import com.netease.nim.uikit.common.ui.dialog.BindPhoneNumberDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import de.greenrobot.event.EventBus;

public class RedPacketCreateActivity extends EFragmentActivity implements View.OnClickListener {

    //0 书券   1 书币
    private int type = VOUCHER_TYPE;
    private TextView tv_voucher;
    private TextView tv_currency;
    private TextView tv_unit;
    private TextView tv_coin;
    private TextView tv_back;
    private ImageView iv_back;
    private EditText et_jine;
    private EditText et_nums;
    private EditText et_leave;
    private TextView tv_my_currency;
    private TextView tv_group_num;
    private TextView tv_send;
    private TextView tv_jine;

    /**
     * Application context, used for toasts and UserManager; act below is the activity itself, used
     * for resources and the bind-phone dialog.
     */
    private Context ctx;
    private Activity act;

    /**
     * Team id from the "team_id" intent extra, sent to the API unchanged.
     */
    private String team_id;
    /**
     * Message, amount and count are kept as the raw typed text and parsed only at send time. They
     * stay null until their field is first edited, which TextUtils.isEmpty treats as empty.
     */
    private String desc;
    private String reward_kind;
    private String total_amount;
    private String total_copy;
    /**
     * Member count string from the "team_member" extra, shown as-is in tv_group_num.
     */
    private String team_members;
    private static final int VOUCHER_TYPE = 0;
    private static final int COIN_TYPE = 1;

    /**
     * Binds views and wires clicks for back, the two type tabs and send, then installs the three
     * watchers. It ends with setUpdate so the default voucher styling is applied before the first
     * draw.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_back = findViewById(R.id.tv_back);
        tv_jine = findViewById(R.id.tv_jine);
        iv_back.setOnClickListener(this);
        tv_voucher = findViewById(R.id.tv_voucher);
        tv_voucher.setOnClickListener(this);
        tv_currency = findViewById(R.id.tv_currency);
        tv_currency.setOnClickListener(this);
        tv_unit = findViewById(R.id.tv_unit);
        tv_coin = findViewById(R.id.tv_coin);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        tv_my_currency = findViewById(R.id.tv_my_currency);
        tv_group_num = findViewById(R.id.tv_group_num);
        et_jine = findViewById(R.id.et_jine);
        et_jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str;
                if (type == COIN_TYPE) {
                    str = charSequence.toString() + "书币";
                } else {
                    str = charSequence.toString() + "书券";
                }
                SpannableString spStr = setSpannableString(str, 2);
                tv_coin.setText(spStr);
                total_amount = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_nums = findViewById(R.id.et_nums);
        et_nums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Count is stored as text; sendRedpacket rejects empty, zero or unparseable
                // values.
                total_copy = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_leave = findViewById(R.id.et_leave);
        et_leave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty message is replaced by a type-specific default at send time rather than
                // here.
                desc = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        setUpdate();
    }

    /**
     * Runs three checks in order, and each failure shows a toast and returns before any network
     * call. The amount must be present, an int and non-zero. The count must pass the same checks.
     * The amount must not be below the count. For example, amount "5" with count "10" fails the
     * last check and shows the "人数大于…" toast.
     */
    private void sendRedpacket() {
        if (type == VOUCHER_TYPE) {
            reward_kind = "VOUCHER";
        } else if (type == COIN_TYPE) {
            reward_kind = "COIN";
        }
        // Works on a local copy, so the desc field stays empty and the default is picked again for
        // whichever type is active on the next send.
        String sendDesc = desc;
        if (TextUtils.isEmpty(sendDesc)) {
            if (type == VOUCHER_TYPE) {
                sendDesc = "书券领不停，好书看不完";
            } else {
                sendDesc = "书币领不停，好书看不完";
            }

        }
        if (!TextUtils.isEmpty(total_amount)) {
            try {
                // Integer.parseInt throws for non-digits or values outside int range, such as
                // "abc" or "9999999999". The catch below turns that into the "请输入正确…" toast.
                if (Integer.parseInt(total_amount) == 0) {
                    if (type == VOUCHER_TYPE) {
                        ToastManager.show(ctx, "请输入书券数");
                    } else {
                        ToastManager.show(ctx, "请输入书币数");
                    }
                    return;
                }
            } catch (Exception e) {
                if (type == VOUCHER_TYPE) {
                    ToastManager.show(ctx, "请输入正确书券数");
                } else {
                    ToastManager.show(ctx, "请输入正确书币数");
                }
                return;
            }
        } else {
            if (type == VOUCHER_TYPE) {
                ToastManager.show(ctx, "请输入书券数");
            } else {
                ToastManager.show(ctx, "请输入书币数");
            }
            return;
        }

        if (!TextUtils.isEmpty(total_copy)) {
            try {
                if (Integer.parseInt(total_copy) == 0) {
                    ToastManager.show(ctx, "请输入红包人数");
                    return;
                }
            } catch (Exception e) {
                ToastManager.show(ctx, "请输入正确红包人数");
                return;
            }
        } else {
            ToastManager.show(ctx, "请输入红包人数");
            return;
        }

        if (!TextUtils.isEmpty(total_amount) && !TextUtils.isEmpty(total_amount)) {
            try {
                // Both strings were already parsed successfully above, so here they are only
                // compared.
                if (Integer.parseInt(total_amount) < Integer.parseInt(total_copy)) {
                    if (type == VOUCHER_TYPE) {
                        ToastManager.show(ctx, "人数大于书券数");
                    } else {
                        ToastManager.show(ctx, "人数大于书币数");
                    }
                    return;
                }
            } catch (Exception e) {

            }
        }

        // Amount and count go to the API as the original strings, not the parsed ints.
        GroupListApi.sendRedpacket(ctx, sendDesc, reward_kind, team_id, total_amount, total_copy, new RequestCallback2() {
            @Override
            public void onStart(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                // If the reply or its data is null, nothing happens: the screen stays open and no
                // toast is shown.
                final SendRedpacketBean redpacketBean = (SendRedpacketBean) object;
                if (redpacketBean != null && redpacketBean.data != null) {
                    Intent intent = new Intent();
                    // The attachment is filled from the server's reply (id, desc, kind, action
                    // url, team id), not from the local inputs; the source is fixed to "LUCK".
                    RedPacketAttachment attachment = new RedPacketAttachment();
                    attachment.setItemId(redpacketBean.data.id + "");
                    attachment.setItemName(redpacketBean.data.desc);
                    attachment.setRewardKind(redpacketBean.data.reward_kind);
                    attachment.setSource("LUCK");
                    attachment.setActionUrl(redpacketBean.data.action_url);
                    attachment.setTeamId(redpacketBean.data.team_id);

                    String content = getString(R.string.chat_deleteoraddteam);
                    // The message counts toward history and unread totals but is created with push
                    // disabled.
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableHistory = true;
                    config.enableUnreadCount = true;
                    config.enablePush = false;
                    // The message is only built here, not sent. It travels back in the result
                    // Intent as a Serializable under "IMMessage".
                    IMMessage sendMsg = MessageBuilder.createCustomMessage(redpacketBean.data.team_id, SessionTypeEnum.Team, content, attachment, config);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMMessage", sendMsg);
                    intent.putExtras(bundle);
                    // setResult must come before finish for the result to be delivered. The event
                    // is posted afterwards, which still runs because finish does not end this
                    // method.
                    setResult(RESULT_OK, intent);
                    RedPacketCreateActivity.this.finish();
                    //通知书券余额更新
                    EventBus.getDefault().post(new RefreshBalanceEvent());

                }
            }

            @Override
            public void onFail(Object object) {
                // Shows the server's error text when present, otherwise a generic network-error
                // toast.
                ErrorInfo info = (ErrorInfo) object;
                if (info != null && info.desc != null) {
                    ToastManager.show(ctx, info.desc);
                } else {
                    ToastManager.show(ctx, "网络出错，请重试");
                }
            }

            public void onTaskCancel() {

            }
        });
    }

    //设置个别字体大小
    private SpannableString setSpannableString(String str, int length) {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(str);
        //设置字体大小
        sp.setSpan(new AbsoluteSizeSpan(40, true), 0, sp.length() - length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The length argument is the size of the trailing suffix. For "0书券" (3 chars) with length
        // 2, [0,1) gets 40dp and [1,3) gets 24dp.
        sp.setSpan(new AbsoluteSizeSpan(24, true), sp.length() - length, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Re-renders every type-dependent label; it is called from initView and from each tab click.
     * The selected tab gets the red rounded background and white text, the other gets white with
     * grey text. The balance comes from UserManager's voucher or coin count. The preview is reset
     * to "0" plus the unit, while the typed fields keep their text.
     */
    private void setUpdate() {
        Drawable dr = null;
        if (type == VOUCHER_TYPE) {
            tv_voucher.setBackground(act.getResources().getDrawable(R.drawable.shape_corner_red));
            tv_voucher.setTextColor(act.getResources().getColor(R.color.color_ffffff));
            tv_currency.setBackground(act.getResources().getDrawable(R.color.bg_white));
            tv_currency.setTextColor(act.getResources().getColor(R.color.color_666666));
            tv_back.setText("书券红包");
            tv_unit.setText("书券");
            SpannableString spStr = setSpannableString("0书券", 2);
            tv_coin.setText(spStr);
            tv_my_currency.setText(UserManager.getInstance(ctx).getVoucherCount() + "书券");
            tv_group_num.setText("本群" + team_members + "人");
            tv_send.setText("使用书券发红包");
            et_leave.setHint(new SpannableString("书券领不停，好书看不完"));
            dr = act.getResources().getDrawable(R.mipmap.icon_voucher);
            tv_jine.setText("书券金额");
        } else if (type == COIN_TYPE) {
            tv_voucher.setBackground(act.getResources().getDrawable(R.color.bg_white));
            tv_voucher.setTextColor(act.getResources().getColor(R.color.color_666666));
            tv_currency.setBackground(act.getResources().getDrawable(R.drawable.shape_corner_red));
            tv_currency.setTextColor(act.getResources().getColor(R.color.color_ffffff));
            tv_back.setText("书币红包");
            tv_unit.setText("书币");
            SpannableString spStr = setSpannableString("0书币", 2);
            tv_coin.setText(spStr);
            tv_send.setText("使用书币发红包");
            tv_my_currency.setText(UserManager.getInstance(ctx).getCoinCount() + "书币");
            tv_group_num.setText("本群" + team_members + "人");
            et_leave.setHint(new SpannableString("书币领不停，好书看不完"));
            dr = act.getResources().getDrawable(R.mipmap.icon_coin);
            tv_jine.setText("书币金额");
        }

        // Sets the type's icon to the left of the balance; dr stays null, clearing the icon, if
        // type matches neither branch.
        tv_my_currency.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        tv_my_currency.setCompoundDrawablePadding(10);
    }


    /**
     * Dispatches by view id; the tab cases change type and then redraw through setUpdate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_voucher:
                type = VOUCHER_TYPE;
                setUpdate();
                break;
            case R.id.tv_currency:
                type = COIN_TYPE;
                setUpdate();
                break;
            case R.id.tv_send:
                // Sending requires a bound phone; otherwise BindPhoneNumberDialog is shown and no
                // request is made.
                if (UserManager.getInstance(ctx).isPhoneBound()) {
                    sendRedpacket();
                } else {
                    BindPhoneNumberDialog dialog = new BindPhoneNumberDialog(act, 1);
                    dialog.show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * act and ctx must be assigned and both extras read before initView, because setUpdate uses
     * act's resources and ctx for UserManager and displays team_members.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        ctx = this.getApplicationContext();

        team_id = getIntent().getStringExtra("team_id");
        team_members = getIntent().getStringExtra("team_member");

        setContentView(R.layout.activity_redpacket_create);
        StatusBarUtils.setStatusBar(act, false);
        initView();
    }

    /**
     * Launches with startActivity and adds no extras, so team_id and team_members are null when
     * the screen is opened this way.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity, RedPacketCreateActivity.class);

        activity.startActivity(intent);

    }
}
