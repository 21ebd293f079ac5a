package com.melsanex.platform.service.srvc;

/**
 * The result of a delegate's connect or disconnect: success, or the message of the failure (bad
 * credentials, a timeout).
 */
public class ForkBottomComponent extends ServiceResult {
  public ForkBottomComponent() {}

  public ForkBottomComponent(String error) {
    super("E_CONNECTION", error);
  }
}
