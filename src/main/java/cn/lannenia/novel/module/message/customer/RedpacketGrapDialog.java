/*
 * Dialog shown when a received red packet is opened. It displays the sender's nick and avatar and
 * the attachment's item name. It switches to a grabbed-out or expired state when the message's
 * local extension holds 2 or 3 under "repacketype". Tapping the loading image builds a frame
 * animation, and after 500 ms a background thread calls open() if that same animation is still
 * current. open, goInfo and onCancel are empty hooks for overriding, and open runs off the UI
 * thread.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.message.FrameAnimation;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 拆开红包详情
 */
public class RedpacketGrapDialog extends Dialog {
    /**
     * volatile because the background thread in the click handler reads it. stopAnim sets it to
     * null, which cancels a pending open().
     */
    private volatile FrameAnimation mFrameAnimation;
    private ImageView iv_loading;
    private TextView tv_desc;
    /**
     * The nine frames handed to FrameAnimation in startAnim, in display order.
     */
    private int[] mImgResIds = {
            R.drawable.anima_000001, R.drawable.anima_000002,
            R.drawable.anima_000003, R.drawable.anima_000004,
            R.drawable.anima_000005, R.drawable.anima_000006,
            R.drawable.anima_000007, R.drawable.anima_000008,
            R.drawable.anima_000009
    };


    public RedpacketGrapDialog(Activity mAct, IMMessage message) {
        super(mAct, R.style.dialog);
        setContentView(R.layout.rp_grap_result_layout);
        setCancelable(true);
        HeadImageView iv_img = (HeadImageView) findViewById(R.id.iv_img);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        if (message != null && !TextUtils.isEmpty(message.getFromNick())) {
            tv_name.setText(message.getFromNick() + "的红包");
        }
        if (message != null && !TextUtils.isEmpty(message.getFromAccount())) {
            iv_img.loadBuddyAvatar(message.getFromAccount());
        }
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        if (message != null && message.getAttachment() != null) {
            // Assumes the attachment is a RedPacketAttachment; any other attachment type makes
            // this cast throw.
            RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
            if (!TextUtils.isEmpty(attachment.getItemName())) {
                tv_desc.setText(attachment.getItemName());
            }

        }

        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        //根据返回码来判断,红包状态
        if (message != null && message.getLocalExtension() != null) {
            Map map = new HashMap();
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension != null) {
                // Integer.valueOf(2).equals is null-safe and matches only an Integer 2, so a Long
                // 2 or the string "2" stored under "repacketype" is ignored.
                if (Integer.valueOf(2).equals(localExtension.get("repacketype"))) {
                    //已抢光
                    iv_loading.setVisibility(View.GONE);
                    tv_desc.setText("手慢了，红包已抢光");
                } else if (Integer.valueOf(3).equals(localExtension.get("repacketype"))) {
                    //已过期
                    iv_loading.setVisibility(View.GONE);
                    tv_desc.setText("红包已过期");
                }
            }
        }
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        RelativeLayout rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goInfo();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAnim();
                onCancel();
            }
        });
        iv_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while an animation is active is ignored, so open() is scheduled at most
                // once per animation.
                if (mFrameAnimation != null) {
                    return;
                }
                startAnim();
                // The instance is captured so the delayed check can tell whether this animation is
                // still the current one.
                final FrameAnimation anim = mFrameAnimation;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            // If stopAnim ran during the 500 ms (field now null) or a newer
                            // animation replaced it, the comparison fails and open() is skipped.
                            if (anim == mFrameAnimation) {
                                open();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start(); // 启动线程

            }
        });
    }

    /**
     * Releases the animation on every dismiss path, including refresh(3), before closing.
     */
    @Override
    public void dismiss() {
        stopAnim();
        super.dismiss();
    }

    /**
     * 打开红包
     */
    public void open() {

    }

    /**
     * 查看详情
     */
    public void goInfo() {

    }

    /**
     * 点击关闭
     */
    public void onCancel() {

    }

    /**
     * 更新红包状态
     */
    public void refresh(int type) {
        // Type 2 mirrors the constructor's grabbed-out state. Type 3 closes the dialog instead of
        // showing the expired text. Any other value is ignored.
        if (type == 2) {
            iv_loading.setVisibility(View.GONE);
            tv_desc.setText("手慢了，红包已抢光");
        } else if (type == 3) {
            dismiss();
        }

    }

    /**
     * Replaces the field with a new FrameAnimation on iv_loading over mImgResIds. The listener
     * only logs, except on pause, where it resets the background to the first frame.
     */
    public void startAnim() {
        mFrameAnimation = new FrameAnimation(iv_loading, mImgResIds, 60, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {

            @Override
            public void onAnimationStart() {
                Log.i("", "start");
            }

            @Override
            public void onAnimationRepeat() {
                Log.i("", "repeat");
            }

            @Override
            public void onAnimationPause() {
                iv_loading.setBackgroundResource(R.drawable.anima_000001);
            }

            @Override
            public void onAnimationEnd() {
                Log.i("", "end");
            }
        });
    }

    /**
     * Releasing and clearing the field is also the signal the delayed thread checks before calling
     * open().
     */
    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }
}
