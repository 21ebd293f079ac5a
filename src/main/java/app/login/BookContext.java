package app.login;

import com.t4login.api.Market;

/**
 * What building a book from a market-by-order snapshot needs: the converter that turns the host's
 * prices into the book's prices.
 */
class BookContext {
	final PriceConverter converter;

	BookContext() {
		this(new PriceConverter());
	}

	BookContext(PriceConverter converter) {
		this.converter=converter;
	}

	/** Turns a host price into a book price on the market's tick grid. */
	static class PriceConverter {
		float toPrice(double price, Market market) {
			double tick=market==null ? 0 : market.getMinPriceIncrement();
			if(tick<=0)
				return (float)price;
			return (float)(Math.round(price/tick)*tick);
		}
	}
}
