// Stand-in for the NIM UIKit's round avatar view: loads an avatar address through Glide, cropped
// to a circle. A user's or team's avatar by account comes from the IM server's user info, which
// is not reached: those show the address the team carries, or nothing.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.team.model.Team;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url)
                .apply(RequestOptions.circleCropTransform()).into(this);
    }

    public void loadBuddyAvatar(String account) {
        setImageDrawable(null);
    }

    public void loadTeamIconByTeam(Team team) {
        loadAvatar(team == null ? null : team.getIcon());
    }
}
