// Part of the NIM SDK stand-in: a team known on this device by its id only (its name, icon and
// server data come from the IM server, which is not reached). The user is its one member.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.model.Team;

class LocalTeam implements Team {
    private final String id;
    private String extension;

    LocalTeam(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return null;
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
