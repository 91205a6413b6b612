// Part of the NIM SDK stand-in: a team with its id and the name the IM server holds for it
// (teams.json; none for a team the app only opened or sent to); no icon or server data. The user
// is its one member.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.model.Team;

class LocalTeam implements Team {
    private final String id;
    private final String name;
    private String extension;

    LocalTeam(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public int getMemberCount() {
        return 1;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String getExtServer() {
        return null;
    }

    @Override
    public boolean isMyTeam() {
        return true;
    }
}
