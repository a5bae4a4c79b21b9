package com.dcproxy.framework.bean;

/** Stands in for the host SDK's payment bean: what the game buys, for which role, and the order id it gets. */
public class DcPayParam extends DcRoleParam {
    private final String extension;
    private final float price;
    private String orderID;

    public DcPayParam(String extension, float price, String roleId, String roleName, int roleLevel,
            String serverId, String serverName) {
        super(roleId, roleName, roleLevel, serverId, serverName);
        this.extension = extension;
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public float getPrice() {
        return price;
    }
}
