/*
 * Holds server connection settings: an optional server list, enabled, secure and offline flags,
 * and credentials. Every constructor ends in the four-argument one, and the list forms then set
 * the servers and offline flag afterwards.
 */
package com.melsanex.platform.service.srvc;

import java.util.List;

/**
 * Server connection options.
 */
public class ServerConnectionOptions {
    /**
     * offline keeps its false initializer unless the list constructor sets it, because the
     * four-argument constructor never assigns it.
     */
    private boolean enabled, secure, offline=false;
    private List servers;
    private String password, username;
    
    /**
     * No server list and online, so the result is enabled with empty username and password.
     */
    public ServerConnectionOptions() {
        this(null, false);
    }
    public ServerConnectionOptions(List servers) {
        this(servers, false);
    }
    /**
     * List-based options are enabled, not secure and carry empty credentials.
     */
    public ServerConnectionOptions(List servers, boolean offline) {
        this(true, false, "", "");
        this.servers=servers;
        this.offline=offline;
    }
    public ServerConnectionOptions(String password) {
        // Password-only options are disabled and not secure, with an empty username, and servers
        // stays null.
        this(false, false, "", password);
    }
    public ServerConnectionOptions(String username, String password) {
        this(false, false, username, password);
    }
    public ServerConnectionOptions(boolean enabled, boolean secure, String username, String password) {
        this.enabled = enabled;
        this.secure = secure;
        this.username = username;
        this.password = password;
    }
    
    public List getServers() { return this.servers; }
    public boolean isEnabled() { return this.enabled; }
    public boolean isOffline() { return this.offline; }
    public boolean isSecure() { return this.secure; }
    public String getUsername() { return this.username; }
    public String getPassword() { return this.password; }
}
