package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.NonObservable;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.order_mgmt.Execution;

/**
 * Table row over one execution of a back test, giving the values of the execution table's
 * columns (Columns$Execution).
 */
class ExecutionRow implements NonObservable, PropertyBean {
  final Execution execution;

  ExecutionRow(Execution execution) {
    this.execution = execution;
  }

  @Override
  public Object getProperty(String id) {
    switch (id) {
      case "id": return execution.getId();
      case "symbol": return execution.getInstrument() == null ? null : execution.getInstrument().getSymbol();
      case "time": return execution.getTime();
      case "action": return execution.getAction();
      // The column holds whole quantities (Integer), as the table sorts them.
      case "quantity": return Math.round(execution.getQuantityAsFloat());
      case "avgPrice": return (double) execution.getAvgPrice();
      case "commission": return (double) execution.getCommission();
    }
    return null;
  }
}
