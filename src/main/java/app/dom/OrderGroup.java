/*
 * Groups orders that share one on-screen rectangle and makes a short label for that cell, with a
 * 24-wide button strip at its right edge. The constructor sorts the orders newest first, builds
 * the label, and takes its price from the first order that remains. Building the label mutates the
 * caller's list: inactive orders are dropped as long as more than one order is left.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.TextUtil;
import com.melsanex.platform.databean.MWOrder;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class OrderGroup {
	List orders;
	float avgPrice;
	Rectangle2D bounds;
	Rectangle2D buttonBounds;
	String label;

	OrderGroup(List orders, Rectangle2D bounds) {
		this.orders=orders;
		this.bounds=bounds;
		// The button strip takes the rightmost 24 units of the group bounds at full height.
		buttonBounds=UIUtil.createRect(bounds.getMaxX()-24, bounds.getMinY(), 24, bounds.getHeight());
		// most recently modified order first
		orders.sort((Comparator<MWOrder>)(A, B)->Long.compare(B.getLastModified(), A.getLastModified()));
		// The label is built after the sort, so the order it describes first is the most recently
		// modified one that survives the pruning of inactive orders.
		label=buildLabel(orders);
		MWOrder o=(MWOrder)orders.get(0);
		// Uses the stop-trail price when it is non-zero, otherwise the limit price, of the first
		// remaining order.
		avgPrice=o.getStopTrailOrderPrice()==0 ? o.getLimitPrice() : o.getStopTrailOrderPrice();
	}

	private static String buildLabel(List orders) {
		if (CommonUtil.isEmpty((Collection)orders)) return "";
		if (orders.size()>1) {
			// Iterates a copy so that removing from the original is allowed; the size check keeps
			// at least one order even when all are inactive.
			for (MWOrder order : new ArrayList<MWOrder>(orders)) {
				if (!order.isActive() && orders.size()>1)
					orders.remove(order);
			}
		}
		MWOrder o=(MWOrder)orders.get(0);
		boolean exit=true;
		if (orders.size()==1)
			return describeOrder(o);
		else {
			boolean limit=true;
			boolean stop=true;
			boolean mit=true;
			for (Iterator it=orders.iterator(); it.hasNext();) {
				MWOrder order=(MWOrder) it.next();
				if (!order.isExitStep()) exit=false;
				if (!order.isLimit()) limit=false;
				if (!order.isStop()) stop=false;
				if (!order.isMIT()) mit=false;
			}
			// When the orders are not all limit, all stop or all MIT orders, only the newest one
			// is described, in brackets.
			if (!limit && !stop && !mit)
				return '['+describeOrder(o)+']';
		}
		float qty=0;
		float queuePos=-1;
		float estQueuePos=-1;
		for (Iterator it=orders.iterator(); it.hasNext();) {
			MWOrder order=(MWOrder)it.next();
			// Sums remaining quantity, falling back to full quantity once nothing remains; queue
			// positions keep the smallest non-negative value. For example, remaining 3 and 2 with
			// queue positions 5 and 2 give quantity 5 with "(2)".
			qty+=order.getRemaining()>0 ? order.getRemaining() : order.getQuantity();
			float pos=order.getPositionInQueue();
			if (pos>=0 && (pos<queuePos || queuePos==-1)) queuePos=pos;
			float estPos=order.getEstPositionInQueue();
			if (estPos>=0 && (estPos<estQueuePos || estQueuePos==-1)) estQueuePos=estPos;
		}
		String text=""+o.getType()+' '+TextUtil.formatQuantity(Math.abs(qty), o.getAcctInstrument());
		if (queuePos>=0) text+=" ("+TextUtil.formatNumber(queuePos)+')';
		else if (estQueuePos>=0) text+=" (~"+TextUtil.formatNumber(estQueuePos)+')';
		// The asterisk marks the group only when every order is an exit step.
		if (exit) text="*"+text;
		return '['+text+']';
	}

	private static String describeOrder(MWOrder order) {
		String text=""+order.getType()+' '+order.format("quantity");
		// The display quantity is shown only when enabled, positive and smaller than the full
		// quantity.
		if (order.isMaxShowQtyEnabled() && order.getMaxShowQty()>0 && order.getMaxShowQty()<order.getQuantity())
			text+="("+order.format("maxShowQty")+")";
		if (order.isActive()) {
			if (order.getPositionInQueue()>=0)
				text+=" ("+order.format("positionInQueue")+')';
			else if (order.getEstPositionInQueue()>=0)
				text+=' '+"(~"+order.format("estPositionInQueue")+')';
		}
		if (order.isExitStep())
			text="*"+text;
		return text;
	}
}
