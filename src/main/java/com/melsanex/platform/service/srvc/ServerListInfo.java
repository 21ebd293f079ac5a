/*
 * Adds a list of servers to the service status info. Only the list constructor marks it enabled,
 * and the name-based constructors leave the servers null.
 */
package com.melsanex.platform.service.srvc;

import java.util.List;

/**
 * Server list container.
 */
public class ServerListInfo extends ServiceInfo2 {
    private List servers=null;
    /**
     * Enabled, with empty address, name and detail.
     */
    public ServerListInfo(List servers) {
        this(true, servers, "", "", "");
    }
    public ServerListInfo(String name) {
        this(false, null, "", name, "");
    }
    public ServerListInfo(String address, String name) {
        this(false, null, address, name, "");
    }
    public ServerListInfo(boolean enabled,List servers, String address, String name, String detail) {
        super(enabled, address, name, detail);
        this.servers=servers;
    }
    public List getServers() {
        return this.servers; 
    }
}
