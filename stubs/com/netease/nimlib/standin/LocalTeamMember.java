// Part of the NIM SDK stand-in: a member of a team.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.model.TeamMember;

class LocalTeamMember implements TeamMember {
    private final String tid;
    private final String account;

    LocalTeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }
}
