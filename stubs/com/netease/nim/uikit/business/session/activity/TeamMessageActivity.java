// Stand-in for the NIM UIKit's team chat screen: the MessageFragment of one team session
// (EXTRA_ACCOUNT is the team id), titled with the team's name or id.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.LocalStore;

/**
 * Registers the EXTRA_ACCOUNT team in LocalStore, titles the screen with its name or id, and adds
 * the MessageFragment only on first creation.
 */
public class TeamMessageActivity extends FragmentActivity {
    public static final String EXTRA_ACCOUNT = MessageFragment.EXTRA_ACCOUNT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String teamId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        Team team = LocalStore.get().team(teamId);
        setTitle(TextUtils.isEmpty(team.getName()) ? teamId : team.getName());
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            MessageFragment fragment = new MessageFragment();
            Bundle args = new Bundle();
            args.putString(MessageFragment.EXTRA_ACCOUNT, teamId);
            args.putSerializable(MessageFragment.EXTRA_TYPE, SessionTypeEnum.Team);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
    }
}
