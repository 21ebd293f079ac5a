/*
 * Holds a service's enabled flag, address, name and optional detail, and builds a display name
 * from the name and detail.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;

/**
 * Service status info container.
 */
public class ServiceInfo2 {
    private boolean enabled;
    private String name;
    private String address;
    private String detail;
    
    /**
     * Enabled, with empty address and name and a null detail.
     */
    public ServiceInfo2() {
        this(true, "", "", null);
    }
    public ServiceInfo2(boolean enabled, String address, String name) {
        this(enabled, address, name, null);
    }
    public ServiceInfo2(boolean enabled, String address, String name, String detail) {
        this.enabled = enabled;
        this.address = address;
        this.name = name;
        this.detail = detail;
    }    
    public boolean isEnabled() { return this.enabled; }
    public String getAddress() { return this.address; }
    public String getDetail() { return this.detail; }
    /**
     * Example: name Live with detail EU gives Live (EU); when CommonUtil.isEmpty holds for the
     * detail, only the name is returned.
     */
    public String getDisplayName() { return CommonUtil.isEmpty(this.detail)?this.name:this.name+" ("+this.detail+")"; }
}
