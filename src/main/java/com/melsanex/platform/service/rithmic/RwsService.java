package com.melsanex.platform.service.rithmic;

import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.srvc.DelegateService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.List;

/**
 * The Rithmic (R | Protocol over web sockets) connection service of each Rithmic service type (RWS,
 * RITHMIC and the brokers that clear through Rithmic): the host RWSDelegate works for.
 * The delegate logs in on the order, ticker, history and PnL plants; its instruments are keyed
 * "SYMBOL.EXCHANGE.RWS", as the platform keys the instruments of this service.
 */
public class RwsService extends DelegateService {
  public RwsService(Enums$ServiceType type) {
    super(new ServiceDefinition(type) {
      /** The login form's locations (Chicago first chosen) and the systems each location's server lists */
      @Override public List getLocations() { return RWSDelegate.listLocations(); }
      @Override public boolean hasLocationList() { return true; }
      @Override public String getDefaultLocation() { return "Chicago"; }
      /** A server that cannot be reached lists no system: the form offers a blank one (its login fails) */
      @Override public List getSystems(String location) {
        List systems = RWSDelegate.listSystemNames(location);
        return systems == null ? List.of("") : systems;
      }
    }, new RWSDelegate());
  }
}
