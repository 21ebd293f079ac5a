/*
 * One row of the periods table, wrapping the PeriodData for a single period. getProperty maps a
 * column id to a value picked by the tab's direction combo (both, long or short), and for the
 * period column by the tab's period combo. Averages and percentages are worked out here from the
 * totals. format turns the same values into display text. Ids that are not handled explicitly are
 * read from the data as a bean property, giving an empty string if that read throws.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$StrategyDirection;
import com.melsanex.platform.common.Enums$StrategyPeriod;
import com.melsanex.platform.databean.NonObservable;
import com.melsanex.platform.databean.PeriodData;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.service.ServiceManager;

class PeriodRow implements NonObservable, PropertyBean {
  PeriodData data;
  final PeriodsTab panel;

  PeriodRow(PeriodsTab panel, PeriodData data) {
    this.panel = panel;
    this.data = data;
  }
  
  @Override
  public Object getProperty(String id) {
    // The direction is read from the tab on every call, so no per-row state needs updating when
    // the combo changes.
    Enums$StrategyDirection dir = (Enums$StrategyDirection)panel.directionCombo.getValue();
    String s = id;
    
    switch (s) {
    case "netProfit":
      switch (dir) {
        case BOTH: return data.getNetProfit();
        case LONG: return data.getNetProfitLong();
        case SHORT: return data.getNetProfitShort();
      }
      break;
    case "grossProfit":
      switch (dir) {
        case BOTH: return data.getGrossProfit();
        case LONG: return data.getGrossProfitLong();
        case SHORT: return data.getGrossProfitShort();
      }
      break;
    case "grossLoss":
      switch (dir) {
        case BOTH: return data.getGrossLoss();
        case LONG: return data.getGrossLossLong();
        case SHORT: return data.getGrossLossShort();
      }
      break;
    case "avgTrade":
      switch (dir) {
        // Net profit divided by trade count, for example a long net profit of 300 over 4 long
        // trades gives 75; the long and short cases return 0.0 when their trade count is zero.
        case BOTH: return data.getNetProfit() / data.getTotalTrades();
        case LONG: return data.getTotalTradesLong() == 0 ? 0.0 : data.getNetProfitLong() / data.getTotalTradesLong();
        case SHORT: return data.getTotalTradesShort() == 0 ? 0.0 : data.getNetProfitShort() / data.getTotalTradesShort();
      }
      break;
    case "avgWinningTrade":
      switch (dir) {
        // Gross profit divided by the number of winning trades, with 0.0 when there are no winners
        // on that side.
        case BOTH: return data.getTotalWinningTrades() == 0 ? 0.0 : data.getGrossProfit() / data.getTotalWinningTrades();
        case LONG: return data.getTotalWinningTradesLong() == 0 ? 0.0 : data.getGrossProfitLong() / data.getTotalWinningTradesLong();
        case SHORT: return data.getTotalWinningTradesShort() == 0 ? 0.0 : data.getGrossProfitShort() / data.getTotalWinningTradesShort();
      }
      break;
    case "avgLosingTrade":
      switch (dir) {
        // Gross loss divided by the number of losing trades, with 0.0 when there are no losers on
        // that side.
        case BOTH: return data.getTotalLosingTrades() == 0 ? 0.0 : data.getGrossLoss() / data.getTotalLosingTrades();
        case LONG: return data.getTotalLosingTradesLong() == 0 ? 0.0 : data.getGrossLossLong() / data.getTotalLosingTradesLong();
        case SHORT: return data.getTotalLosingTradesShort() == 0 ? 0.0 : data.getGrossLossShort() / data.getTotalLosingTradesShort();
      }
      break;
    case "totalTrades":
      switch (dir) {
        case BOTH: return data.getTotalTrades();
        case LONG: return data.getTotalTradesLong();
        case SHORT: return data.getTotalTradesShort();
      }
      break;
    case "largestWinningTrade":
                switch (dir) {
                    case BOTH:
                        return data.getLargestWinningTrade();
                    case LONG:
                        return data.getLargestWinningTradeLong();
                    case SHORT:
                        return data.getLargestWinningTradeShort();
                }
                break;
            case "largestLosingTrade":
                switch (dir) {
                    case BOTH:
                        return data.getLargestLosingTrade();
                    case LONG:
                        return data.getLargestLosingTradeLong();
                    case SHORT:
                        return data.getLargestLosingTradeShort();
                }
                break;
            case "MFE":
                switch (dir) {
                    case BOTH:
                        return data.getMFE();
                    case LONG:
                        return data.getMFELong();
                    case SHORT:
                        return data.getMFEShort();
                }
                break;
            case "MAE":
                switch (dir) {
                    case BOTH:
                        return data.getMAE();
                    case LONG:
                        return data.getMAELong();
                    case SHORT:
                        return data.getMAEShort();
                }
                break;
            case "ETD":
                switch (dir) {
                    case BOTH:
                        return data.getETD();
                    case LONG:
                        return data.getETDLong();
                    case SHORT:
                        return data.getETDShort();
                }
                break;
            case "maxDrawdown":
                switch (dir) {
                    case BOTH:
                        return data.getMaxDrawDown();
                    case LONG:
                        return data.getMaxDrawDownLong();
                    case SHORT:
                        return data.getMaxDrawDownShort();
                }
                break;
            case "percentWinningTrades":
                switch (dir) {
                    case BOTH:
                        // The result is a fraction, not a percentage: the cast makes the division
                        // floating point, so 3 winners out of 4 trades gives 0.75.
                        return data.getTotalWinningTrades() / (double) data.getTotalTrades();
                    case LONG:
                        return data.getTotalTradesLong() == 0 ? 0.0 : data.getTotalWinningTradesLong() / (double) data.getTotalTradesLong();
                    case SHORT:
                        return data.getTotalTradesShort() == 0 ? 0.0 : data.getTotalWinningTradesShort() / (double) data.getTotalTradesShort();
                }
                break;
            case "percentOfTrades":
                switch (dir) {
                    case BOTH:
                        // This period's trade count as a share of the whole report's trades, taken
                        // from the dialog's current report; for example 5 of 20 gives 0.25.
                        return data.getTotalTrades() / (double) panel.dialog.getReport().getTotalTrades();
                    case LONG:
                        return data.getTotalTradesLong() == 0 ? 0.0 : data.getTotalTradesLong() / (double) panel.dialog.getReport().getTotalTradesLong();
                    case SHORT:
                        return data.getTotalTradesShort() == 0 ? 0.0 : data.getTotalTradesShort() / (double) panel.dialog.getReport().getTotalTradesShort();                
                }
                break;
            case "period":
                // The period column shows time of day for hourly and half-hourly grouping and the
                // weekday for day-of-week grouping; every other grouping falls through to the
                // period's time.
                switch ((Enums$StrategyPeriod)panel.periodCombo.getValue()) {
                  case HOUR:
                  case HALF_HOUR:
                    return data.getTimeOfDay();
                  case DAY_OF_WEEK:
                    return data.getDayOfWeek();
                  default:
                    // Fall through
                }
                return data.getTime();
        }

    // Any other property is read directly from the period data
    try {
          // Any exception from the bean read is swallowed, so an unknown id ends in the empty
          // string below.
          return CommonUtil.getBeanProperty(data, id);
    } catch (Exception e) {
        }
    return "";
  }
  
  @Override
  public String format(String id) {
    // These ids are the money-valued cases of getProperty; each value is converted to a double and
    // formatted with the service's money format.
    if (CommonUtil.isOneOf(id, new String[] {"netProfit", "grossProfit", "grossLoss", "avgTrade", "avgWinningTrade", "avgLosingTrade", "largestWinningTrade", "largestLosingTrade", "MFE", "MAE", "ETD", "maxDrawdown"})) {
      return CommonUtil.formatMoney(CommonUtil.toDouble(getProperty(id)), ServiceManager.getMoneyFormat());
    }
    else if (id == "totalTrades") {
      // The trade count is shown as a plain number through string concatenation.
      return "" + getProperty(id);
    }
    else if (id == "percentWinningTrades") {
      // The value from getProperty is a fraction such as 0.75, and it is formatted as a percentage
      // with 2 decimal places.
      return CommonUtil.formatPercent(CommonUtil.toDouble(getProperty(id)), 2);
    }
    else if (id == "percentOfTrades") {
      return CommonUtil.formatPercent(CommonUtil.toDouble(getProperty(id)), 2);
    }
    try {
      // Columns without special formatting show the bean property's display string, or the empty
      // string if reading it throws.
      return CommonUtil.toDisplayString(CommonUtil.getBeanProperty(data, id));
    } catch (Exception e) {
    }

    return "";
  }
}
