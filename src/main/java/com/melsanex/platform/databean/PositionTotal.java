/*
 * Keeps one shared set of P&L, pip and roll totals across all positions and publishes each total
 * as an observable property. `add` hooks a shared listener onto a position's "pnl" and
 * "unrealizedPnL" changes, and each such event reruns `update`. `update` re-sums everything from
 * `Positions.getAll()`, splitting closed from open positions and open ones into buy and sell
 * sides. It pushes each total through its setter, then has every account from `ServiceManager`
 * recalculate its P&L. `format` renders a total by property name for display.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.service.ServiceManager;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Totals across all Positions 
 */
public class PositionTotal extends ObservableBean {

  /**
   * Written only by `update` through the setters; each field name doubles as the property name
   * used in `format` and `firePropertyChange`.
   */
  private double unrealizedPnl, closedPnl, openPnl, pips, buyPnl, sellPnl, buyPips, sellPips;
	private double roll, closedRoll;

  /**
   * Private, so `getInstance` is the only way to reach the single instance.
   */
  private PositionTotal() {}

  @Override
  public String format(String name) {
    // P&L names go through `BarAggregator.formatPnl`, while pip and roll names are shown with one
    // decimal place.
    switch (name) {
    	case "unrealizedPnl": return formatPNL(getUnrealizedPnl());
    	case "openPnl": return formatPNL(getOpenPnl());
    	case "closedPnl": return formatPNL(getClosedPnl());
      case "buyPnl": return formatPNL(getBuyPnl());
    	case "sellPnl": return formatPNL(getSellPnl());
      case "pips": return CommonUtil.formatDecimal(getPips(), 1);
      case "buyPips": return CommonUtil.formatDecimal(getBuyPips(), 1);
      case "sellPips": return CommonUtil.formatDecimal(getSellPips(), 1);
      case "roll": return CommonUtil.formatDecimal(getRoll(), 1);
      case "closedRoll": return CommonUtil.formatDecimal(getClosedRoll(), 1);
    }
    // Any name not matched above formats as an empty string, not null.
    return "";
  }

  private String formatPNL(double pnl) {
    return BarAggregator.formatPnl(pnl); 
  }

  public double getUnrealizedPnl() { return unrealizedPnl; }
  /**
   * Each setter captures the old value before assigning, so listeners receive both the old and new
   * value.
   */
  public void setUnrealizedPnl(double pnl) {
    double old = this.unrealizedPnl;
    this.unrealizedPnl = pnl;
    firePropertyChange("unrealizedPnl", old, unrealizedPnl);
  }

  public double getClosedPnl() { return closedPnl; }
  public void setClosedPnl(double pnl) {
    double old = this.closedPnl;
  	this.closedPnl = pnl;
    firePropertyChange("closedPnl", old, closedPnl);
	}

  public double getOpenPnl() { return openPnl; }
  public void setOpenPnl(double pnl) {
    double old = this.openPnl;
  	this.openPnl = pnl;
    firePropertyChange("openPnl", old, openPnl);
	}

  public double getPips() { return pips; }
  public void setPips(double pips) {
    double old = this.pips;
    this.pips = pips;
    firePropertyChange("pips", old, this.pips);
  }

  public double getBuyPnl() { return buyPnl; }
  public void setBuyPnl(double pnl) {
  	double old = this.buyPnl;
  	this.buyPnl = pnl;
  	firePropertyChange("buyPnl", old, this.buyPnl);
  }

  public double getBuyPips() { return buyPips; }
  public void setBuyPips(double pips) {
		double old = this.buyPips;
		this.buyPips = pips;
		firePropertyChange("buyPips", old, this.buyPips);
	}

  public double getSellPnl() { return sellPnl; }
  public void setSellPnl(double pnl) {
		double old = this.sellPnl;
		this.sellPnl = pnl;
		firePropertyChange("sellPnl", old, this.sellPnl);
	}

  public double getSellPips() { return sellPips; }
  public void setSellPips(double pips) {
  	double old = this.sellPips;
  	this.sellPips = pips;
  	firePropertyChange("sellPips", old, this.sellPips);
  }

	public double getRoll() { return roll; }
	public void setRoll(double roll) {
		double old = this.roll;
		this.roll = roll;
		firePropertyChange("roll", old, this.roll);
	}

	public double getClosedRoll() { return closedRoll; }
	public void setClosedRoll(double roll) {
		double old = this.closedRoll;
		this.closedRoll = roll;
		firePropertyChange("closedRoll", old, this.closedRoll);
	}

  /**
   * A single listener object is shared by all positions; `detach` must pass this same instance for
   * removal to match.
   */
  private PropertyChangeListener updater = (e) -> {
    if (CommonUtil.isOneOf(e.getPropertyName(), new String[] { "pnl", "unrealizedPnL" }))
      update();
  };

  void add(Position p) {
    // Registered once per property name, so `detach` removes it under both names.
    p.addPropertyChangeListener("pnl", updater);
    p.addPropertyChangeListener("unrealizedPnL", updater);
    // Recomputes at once so the totals include the new position.
    update();
  }

  void remove(Position p) {
    // The listener comes off first, so later changes on this position no longer trigger
    // recalculation.
    detach(p);
    update();
  }

  /** Detaches the shared updater from both property names it was registered under in add(). */
  private void detach(Position p) {
    p.removePropertyChangeListener("pnl", updater);
    p.removePropertyChangeListener("unrealizedPnL", updater);
  }

  void removeAll() {
    // Detaches from whatever positions `Positions.getAll` returns at this moment, then recomputes
    // once.
    for (Position p : Positions.getAll())
      detach(p);
    update();
  }

  // Recalculates the totals from all positions, then the account P&L
  void update() {
    // Sums build up in locals so each setter fires only once, with the final total, rather than
    // once per position.
    double unrPnl = 0, pnl = 0, closedPnl = 0;
    double pips = 0, bp = 0, bpips = 0, sp = 0, spips = 0;
  	double roll = 0, closedRoll = 0;
    for (Position p : Positions.getAll()) {
      // Closed positions feed only `closedPnl` and `closedRoll`; every other total covers open
      // positions only.
      if (p.isClosed()) {
    		closedPnl += p.getPnl();
        closedRoll += p.getRoll();
      }
      else {
        unrPnl += p.getUnrealizedPnL();
    		pnl += p.getPnl();
    		double tps = p.getPips();
    		pips += tps;
    		roll += p.getRoll();
    		// A positive quantity counts as buy; zero or negative counts as sell. For example,
    		// open positions at qty 2 with unrealized 10 and qty -1 with unrealized -4 give buyPnl
    		// 10, sellPnl -4 and unrealizedPnl 6.
    		if (p.getQuantity() > 0) {
    			bp += p.getUnrealizedPnL();
          bpips += tps;
    		}
        else {
    			sp += p.getUnrealizedPnL();
    			spips += tps;
    		}
      }
    }
    setUnrealizedPnl(unrPnl);
    setOpenPnl(pnl);
    setClosedPnl(closedPnl);
    setClosedRoll(closedRoll);
    setPips(pips);
    setBuyPnl(bp);
    setBuyPips(bpips);
    setSellPnl(sp);
    setSellPips(spips);
    setRoll(roll);
    
    // Runs after all totals are set, so anything `calcPnl` reads from this bean already holds this
    // pass's values.
    for(Account acct: ServiceManager.getAccounts())
      acct.calcPnl();
  }

  public static PositionTotal getInstance() { return instance; }

  /**
   * Created eagerly when the class loads, so `getInstance` never returns null.
   */
  private static PositionTotal instance = new PositionTotal();
}
