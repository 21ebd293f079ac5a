package com.melsanex.platform.service.srvc;

import com.melsanex.platform.databean.ConnectionID;

/**
 * The service a broker delegate (DomColumn) works for: the connection its instruments come from, the
 * instruments it trades by key, its definition (the name in the instrument keys) and whether it is
 * shutting down.
 */
public interface DelegateHost {
  ConnectionID getSource();
  model.PriceRounder getInstrument(String key);
  ServiceDefinition getDefinition();
  /** Whether the service is shutting down (a lost connection is then not reported) */
  boolean isShutdown();
}
