/*
 * Holds provider connection settings: an optional connection listener, enabled, secure and offline
 * flags, and credentials. Every constructor ends in the four-argument one, and the listener forms
 * then set the listener and offline flag afterwards.
 */
package com.melsanex.platform.service.srvc;

/**
 * Provider connection options.
 */
public class ConnectionOptions {
    private feed.ConnectionListener listener;
    /**
     * offline keeps its false initializer unless the listener constructor sets it, because the
     * four-argument constructor never assigns it.
     */
    private boolean enabled, secure, offline=false;
    private String password, username;
    
    /**
     * No listener and online, so the result is enabled with empty username and password.
     */
    public ConnectionOptions() {
        this(null, false);
    }
    public ConnectionOptions(feed.ConnectionListener listener) {
        this(listener, false);
    }
    /**
     * Listener-based options are enabled, not secure and carry empty credentials.
     */
    public ConnectionOptions(feed.ConnectionListener listener, boolean offline) {
        this(true, false, "", "");
        this.listener=listener;
        this.offline=offline;
    }
    /**
     * Password-only options are disabled and not secure, with an empty username.
     */
    public ConnectionOptions(String password) {
        this(false, false, "", password);
    }
    public ConnectionOptions(String username, String password) {
        this(false, false, username, password);
    }
    public ConnectionOptions(boolean enabled, boolean secure, String username, String password) {
        this.enabled = enabled;
        this.secure = secure;
        this.username = username;
        this.password = password;
    }
    
    public feed.ConnectionListener getListener() { return this.listener; }
    public boolean isEnabled() { return this.enabled; }
    public boolean isOffline() { return this.offline; }
    public boolean isSecure() { return this.secure; }
    public String getUsername() { return this.username; }
    public String getPassword() { return this.password; }
}
