// Stand-in for DKPlayer (not served): shown when the video fails to play; a tap tries again.
package com.dueeeke.videoplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends ComponentView {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(0xFF000000);
        TextView message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setText("视频加载失败，点击重试");
        addView(message, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (controlWrapper != null) {
                    controlWrapper.replay(false);
                }
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Unlike DKPlayer's error view, this one is not brought to front when shown. Components
        // added before it stay drawn above it, since each component is inserted at index 0.
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
