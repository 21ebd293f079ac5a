package com.melsanex.platform.service.srvc;

import com.melsanex.platform.common.Enums$ServiceType;

/**
 * The service a broker delegate (DomColumn) works for: the data source its instruments carry, the
 * instruments it trades by key, its definition (the name in the instrument keys) and whether it is
 * shutting down.
 */
public interface DelegateHost {
  Enums$ServiceType getSource();
  model.PriceRounder getInstrument(String key);
  ServiceDefinition getDefinition();
  /** Whether the service is shutting down (a lost connection is then not reported) */
  boolean isShutdown();
}
