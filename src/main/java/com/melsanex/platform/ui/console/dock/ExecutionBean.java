/*
 * Exposes an Execution as named properties for table columns. getProperty returns raw values,
 * format returns display strings, and hasProperty gates which names a caller may ask for.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.NonObservable;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.service.ServiceManager;

/**
 * The wrapped execution is fixed at construction, and every getter reads it directly.
 */
class ExecutionBean implements NonObservable, PropertyBean {
  private Execution execution;

  ExecutionBean(Execution execution) {
    this.execution = execution;
  }

  @Override
  public Object getProperty(String name) {
    // Blank names return null before the switch, which also keeps a null name out of the string
    // switch.
    if (CommonUtil.isBlank(name)) return null;
    switch(name) {
    case "accountId": return execution.getAccountId();
    case "id": return execution.getId();
    case "instrument": return execution.getMWInstrument();
    case "symbol": return execution.getMWInstrument().getSymbol();
    case "referenceId": return execution.getId();
    case "time":
      return execution.getTime();
    case "action":
    // "action" and "type" both give the raw action, "avgPrice" and "entryPrice" both give the
    // execution price, and "pnl" and "netPnl" both give the execution's pnl.
    case "type":
      return execution.getAction();
    case "quantity":
      return execution.getQuantity();
    case "avgPrice":
    case "entryPrice":
      return execution.getPrice();
    case "pnl":
    case "netPnl":
      return execution.getPnl();
    case "commission":
      return execution.getCommission();
    // An unknown name is logged as a warning and yields null instead of throwing.
    default:
      CommonUtil.logger.warning("ExecBean::getProperty() unknown property: "+name);
      return null;
    }
  }

  @Override
  public boolean hasProperty(String name) {
    // The check is a membership test against this fixed list of names.
    return CommonUtil.contains(name, new String[] {
        "accountId", "id", "instrument", "referenceId", "time", "action", "quantity", "avgPrice", "entryPrice", "type", "pnl", "commission", "netPnl", "pips", "position", "bar", "maxPriceReached", "minPriceReached"
    });
  }

  @Override
  public String format(String name) {
    if (CommonUtil.isBlank(name)) return null;
    switch(name) {
    case "accountId": return execution.getAccountId();
    case "id": return execution.getId();
    case "symbol": return execution.getMWInstrument().getSymbol();
    case "time":
      return BarAggregator.formatTime(execution.getTime(), AppSettings.getTimeFormat());
    case "action": return CommonUtil.stringValue(execution.getAction());
    case "quantity":
      // Quantity is shown as an absolute value, so a signed quantity of -3 is displayed the same
      // as 3.
      return BarAggregator.formatQuantity(Math.abs(execution.getQuantity()));
    case "avgPrice":
    case "entryPrice":
      // Prices are formatted by the execution's instrument, so the number of decimals follows that
      // instrument.
      return execution.getMWInstrument().formatPrice(execution.getPrice());
    case "type": return execution.getAction().toString();
    // Money values use the shared money format from ServiceManager.
    case "pnl": return CommonUtil.formatNumber(execution.getPnl(), ServiceManager.getMoneyFormat());
    case "commission": return CommonUtil.formatNumber(execution.getCommission(), ServiceManager.getMoneyFormat());
    case "netPnl": return CommonUtil.formatNumber(execution.getPnl(), ServiceManager.getMoneyFormat());
    // Names without a dedicated format fall back to the string form of getProperty, which for an
    // unknown name is the logged null.
    default: return CommonUtil.stringValue(getProperty(name));
    }
  }
}
