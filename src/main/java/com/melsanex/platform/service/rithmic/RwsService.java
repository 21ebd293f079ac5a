package com.melsanex.platform.service.rithmic;

import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.srvc.DelegateService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

/**
 * The Rithmic (R | Protocol over web sockets) connection service of each Rithmic service type (RWS,
 * RITHMIC and the brokers that clear through Rithmic): the host RWSDelegate works for.
 * The delegate logs in on the order, ticker, history and PnL plants; its instruments are keyed
 * "SYMBOL.EXCHANGE.RWS", as the platform keys the instruments of this service.
 */
public class RwsService extends DelegateService {
  public RwsService(Enums$ServiceType type) {
    super(new ServiceDefinition(type), new RWSDelegate());
  }
}
