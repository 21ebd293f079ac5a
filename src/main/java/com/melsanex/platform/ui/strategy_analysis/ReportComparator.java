package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OptimizeMetric;
import com.melsanex.platform.databean.BTExecutionReport;

import java.util.Comparator;

/**
 * Ranks back test reports best first by one metric: the drawdown metrics sort ascending (a lower
 * drawdown is better), every other metric descending.
 */
class ReportComparator implements Comparator<BTExecutionReport>
{
  private final Enums$OptimizeMetric metric;

  ReportComparator(Enums$OptimizeMetric metric)
  {
    this.metric = metric;
  }

  @Override
  public int compare(BTExecutionReport r1, BTExecutionReport r2)
  {
    double a = r1.getMetric(metric);
    double b = r2.getMetric(metric);
    if (CommonUtil.contains(metric, Enums$OptimizeMetric.DRAWDOWN, Enums$OptimizeMetric.DRAWDOWN_LONG, Enums$OptimizeMetric.DRAWDOWN_SHORT))
      return Double.compare(a, b);
    return Double.compare(b, a);
  }
}
