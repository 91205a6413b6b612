// Stand-in for DKPlayer (not served): the top bar of a full-screen player, with a back button that leaves
// full screen.
package com.dueeeke.videoplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.VideoView;

public class TitleView extends ComponentView {

    private final ImageView back;
    private boolean fullScreen;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the back button is built. DKPlayer's title bar also shows the title text, the
        // battery level and the clock.
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setVisibility(GONE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.stopFullScreen();
                }
            }
        });
        addView(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        fullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        back.setVisibility(fullScreen ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        back.setVisibility(fullScreen && isVisible ? VISIBLE : GONE);
    }
}
