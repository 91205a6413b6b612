// Stand-in for the NIM SDK: a member of a team.
package com.netease.nimlib.sdk.team.model;

public interface TeamMember {
    String getTid();

    String getAccount();
}
