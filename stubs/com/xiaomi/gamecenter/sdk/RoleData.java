package com.xiaomi.gamecenter.sdk;

/** Stands in for the game SDK's role report. */
public class RoleData {
    public String level;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String zoneId;
    public String zoneName;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
