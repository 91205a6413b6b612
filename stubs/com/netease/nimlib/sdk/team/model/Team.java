// Stand-in for the NIM SDK: a team (group chat). The extension is free text the app writes; the
// server extension is the team's JSON data from the server.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    String getIcon();

    int getMemberCount();

    String getExtension();

    void setExtension(String extension);

    String getExtServer();

    boolean isMyTeam();
}
