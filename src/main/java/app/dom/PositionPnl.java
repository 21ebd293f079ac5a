/*
 * Holds the long and short costs and quantities of a position, along with lazily computed P&L for
 * each side. update marks a side's cached P&L as -1 only when that side's cost changes, and the
 * getters recompute it from the owner's ticker, active instrument and base currency on the next
 * read.
 */
package app.dom;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;

class PositionPnl {
	double longCost;
	double shortCost;
	// -1 marks a cached P&L that must be recalculated
	double longPnl;
	double shortPnl;
	int longQty;
	int shortQty;
	final DomTable owner;
	
	PositionPnl(DomTable dom) {
		owner=dom;
		longCost=0;
		shortCost=0;
		longPnl=0;
		shortPnl=0;
		longQty=0;
		shortQty=0;
	}

	double getLongPnl() {
		// Recomputes from the ticker's mid or last price only when marked stale; with no active
		// instrument it returns 0 and leaves the mark in place.
		if (longPnl!=-1) return longPnl;
		Ticker t=owner.getTicker();
		MWInstrument instr=owner.getActiveInstrument();
		if (instr==null) return 0;
		longPnl=instr.calcPnLAndConvert(t.getMidOrLast(), (float)longCost, owner.getBaseCurrency2());
		return longPnl;
	}

	double getShortPnl() {
		if (shortPnl!=-1) return shortPnl;
		Ticker t=owner.getTicker();
		MWInstrument instr=owner.getActiveInstrument();
		if (instr==null) return 0;
		shortPnl=instr.calcPnLAndConvert(t.getMidOrLast(), (float)shortCost, owner.getBaseCurrency2());
		return shortPnl;
	}
	
	double getLongRatio() {
		// Returns 0 instead of dividing by zero; longCost 300 and shortCost 100 give 3.0 here and
		// about 0.33 from getShortRatio.
		if (shortCost==0) return 0;
		return longCost/shortCost;
	}
	
	double getNetCost() {
		return longCost-shortCost;
	}

	double getShortRatio() {
		if (longCost==0) return 0;
		return shortCost/longCost;
	}
	
	double getNetQty() {
		return shortCost-longCost;
	}
	
	void update(double longCost, int longQty, double shortCost, int shortQty) {
		if (longCost!=this.longCost) {
			this.longCost=longCost;
			this.longPnl=-1;
		}
		if (shortCost!=this.shortCost) {
			this.shortCost=shortCost;
			this.shortPnl=-1;
		}
		// Quantities are always overwritten, but only the cost change invalidates a cached P&L.
		this.longQty=longQty;
		this.shortQty=shortQty;
	}

	void reset() {
		longCost=shortCost=longPnl=shortPnl=longQty=shortQty=0;
	}
}
