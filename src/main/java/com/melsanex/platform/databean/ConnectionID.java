package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Names one configured connection (service) of the workspace: its id, its name and its
 * service type</p>
 * IDs are shared: get returns the same object for the same id. Written as text (see getKey)
 * as "id:type", which get(String) reads back; a plain id is looked up among the known ids.
 */
public class ConnectionID
{
  private ConnectionID(String name, String id, Enums$ServiceType service) {
    this.name = name;
    this.id = id;
    this.service = service;
  }

  private static final Map<String, ConnectionID> ids = new HashMap<>();

  /** The id of the connection, made once per id */
  public static ConnectionID get(String name, String id, Enums$ServiceType service) {
    synchronized (ids) {
      ConnectionID c = ids.get(id);
      if (c == null) {
        c = new ConnectionID(name, id, service);
        ids.put(id, c);
      }
      else {
        if (name != null) c.name = name;
        if (service != null) c.service = service;
      }
      return c;
    }
  }

  /** The id written as text: "id:type", or a known id */
  public static ConnectionID get(String text) {
    if (CommonUtil.isBlank(text)) return null;
    int colon = text.lastIndexOf(':');
    if (colon > 0) {
      Enums$ServiceType t = Enums$ServiceType.read(text.substring(colon + 1));
      if (t != null) return get(null, text.substring(0, colon), t);
    }
    synchronized (ids) {
      ConnectionID c = ids.get(text);
      if (c != null) return c;
    }
    return get(text, text, Enums$ServiceType.read(text));
  }

  public String getId() { return id; }
  public String getName() { return name == null ? id : name; }

  /** The type of service of the connection */
  public Enums$ServiceType getService() { return service; }

  /** The running service instance of the connection, or null when it is not configured in the workspace */
  public ServiceInstance getConnection() {
    for (ServiceInstance si : ServiceManager.getServices()) {
      if (si.getServiceInfo() != null && CommonUtil.isEqual(si.getServiceInfo().getId(), id)) return si;
    }
    return null;
  }

  /** True if the connection is configured in the workspace */
  public boolean exists() { return getConnection() != null; }

  /** The id as text: "id:type" */
  public String getKey() { return service == null ? id : id + ":" + service.name(); }

  /** Shown in the source choosers: the connection's name */
  @Override
  public String toString() { return getName(); }

  private String name;
  private final String id;
  private Enums$ServiceType service;
}
