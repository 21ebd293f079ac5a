/*
 * Groups market-by-order snapshot orders into PriceLevel entries keyed by converted price. Each
 * new level is registered with the BookUpdater as an ask or a bid before the order is added to it.
 */
package app.login;

import app.lorvitia.BookUpdater;
import app.lorvitia.PriceLevel;

import com.t4login.api.MBOSnapshot;
import com.t4login.api.Market;
import com.t4login.definitions.BidOffer;

import java.util.HashMap;
import java.util.function.Consumer;

class OrderLevelCollector implements Consumer<MBOSnapshot.Order> {
	final BookContext context;
	final Market market;
	final HashMap<Float, PriceLevel> levels;
	final BookUpdater updater;

	OrderLevelCollector(BookContext context, Market market, HashMap<Float, PriceLevel> levels, BookUpdater updater) {
		this.context=context;
		this.market=market;
		this.levels=levels;
		this.updater=updater;
	}

	@Override
	public void accept(MBOSnapshot.Order order) {
		addOrder(order);
	}

	public void addOrder(MBOSnapshot.Order order) {
		float price=context.converter.toPrice(order.getPrice(), market);
		boolean offer=order.getBidOffer()==BidOffer.Offer;
		PriceLevel lvl=levels.get(price);
		// Keys are exact float prices. If the stored level is on the other side, a new level
		// replaces it in the map: an offer at 100.5 after a bid at 100.5 starts a fresh offer
		// level.
		if(lvl==null || lvl.isOffer()!=offer) {
			levels.put(price, lvl=new PriceLevel(price, offer));
			if(offer)
				updater.addAsk(lvl);
			else
				updater.addBid(lvl);
		}
		lvl.addOrder(order.getOrderID(), order.getPriority(), order.getVolume());
	}
}
