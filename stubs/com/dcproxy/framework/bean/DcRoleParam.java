package com.dcproxy.framework.bean;

/** Stands in for the host SDK's role bean: the role that the game reports. */
public class DcRoleParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String serverId;
    private final String serverName;

    public DcRoleParam(String roleId, String roleName, int roleLevel, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
