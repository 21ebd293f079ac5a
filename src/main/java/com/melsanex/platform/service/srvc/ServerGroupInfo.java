/*
 * Adds a list of server groups to the service status info. Only the list constructor marks it
 * enabled, and the name-based constructors leave the groups null.
 */
package com.melsanex.platform.service.srvc;

import java.util.List;

/**
 * Server list container.
 */
public class ServerGroupInfo extends ServiceInfo2 {
    private List groups=null;
    /**
     * Enabled, with empty address, name and detail.
     */
    public ServerGroupInfo(List groups) {
        this(true, groups, "", "", "");
    }
    public ServerGroupInfo(String name) {
        this(false, null, "", name, "");
    }
    public ServerGroupInfo(String address, String name) {
        this(false, null, address, name, "");
    }
    public ServerGroupInfo(boolean enabled, List groups, String address, String name, String detail) {
        super(enabled, address, name, detail);
        this.groups=groups;
    }
    public List getGroups() {
        return this.groups; 
    }
}
