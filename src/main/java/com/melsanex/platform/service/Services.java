package com.melsanex.platform.service;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.srvc.ObnoViaService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

/**
 * The services of an instrument by what they offer.
 */
public class Services {
  private Services() {}

  /**
   * The time and sales of the instrument's service (of the active service without an
   * instrument), or null when the service has no time and sales.
   */
  public static ObnoViaService getObnoViaService(MWInstrument instrument) {
    ServiceInstance si = instrument == null ? ServiceManager.getActiveService() : ServiceManager.getServiceInstance(instrument);
    ServiceDefinition sd = si == null ? null : si.getServiceDefinition();
    if (sd == null || !sd.supportsTimeAndSales()) return null;
    return () -> {
      TableColumnInfo[] cols = sd.getObnoViaColumns();
      return cols == null || cols.length == 0 ? sd.getTimeSaleColumns() : cols;
    };
  }
}
