/*
 * Routes streaming JSON messages for one account. Login and logout responses store the outcome and
 * wake threads waiting on the account's connection lock, while account-activity data and other
 * responses go to the account's message handler. Each market-data content row is matched to a live
 * ticker, then turned into either one published TickerUpdate or a refresh of that ticker's depth
 * book. Expiry, point value and minimum tick carried in the feed are written to the instrument and
 * saved through MWInstrument.update only when they differ. Any exception is logged with the whole
 * message, and the rest of that message is dropped.
 */
package tda;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.OrderTag;
import com.melsanex.platform.service.TickerUpdate;
import com.melsanex.platform.service.srvc.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Consumes messages for one AccountRef, which supplies ticker lookup, exchange mapping, depth
 * books and publishing, and is the only state this class keeps.
 */
class BarListener extends MessageConsumer {
	final AccountRef accountRef;

	BarListener(AccountRef accountRef, String title) {
		super(title);
		this.accountRef = accountRef;
	}

	/**
	 * Handles the three sections in a fixed order: responses, then data, then content. Within
	 * data, each row of each service is handled in arrival order, so updates for a ticker are
	 * published in feed order.
	 */
	protected void consume2(JSONObject response, final long timestamp) {
		try {
			if (response.has("response")) {
				for (JSONObject r : response.getObjList("response")) {
					switch (CommonUtil.normalize(r.str("command"))) {
					case "LOGIN":
						JSONObject ct = r.obj("content");
						// The code and message are written before notifyAll, so a thread woken
						// from connLock can read the login result straight away.
						accountRef.loginCode = ct.getInt("code");
						accountRef.loginMessage = ct.str("msg");
						synchronized (accountRef.connLock) {
							accountRef.connLock.notifyAll();
						}
						break;
					case "LOGOUT":
						// Logout stores nothing and only wakes the waiters, so they must read any
						// state they need from elsewhere.
						synchronized (accountRef.connLock) {
							accountRef.connLock.notifyAll();
						}
						break;
					default:
						// Any command other than LOGIN or LOGOUT, after normalizing, is passed
						// whole to the account's handler.
						accountRef.handleMessage((Object) r);
						break;
					}
				}
			}
			if (response.has("notify")) {

			}
			if (response.has("data")) {
				for (JSONObject data : response.getObjList("data")) {
					final String service = data.str("service");
					// A data entry with an empty service name is skipped without a log line.
					if (CommonUtil.isEmpty(service))
						continue;
					if (CommonUtil.equals((Object) service, (Object) "ACCT_ACTIVITY")) {
						// Account activity is not keyed to a ticker, so it goes to the account
						// handler instead of the per-row loop.
						accountRef.handleMessage((Object) data);
						continue;
					}
					for (JSONObject object : data.getObjList("content")) {
						// The row key selects the ticker; an unknown key is logged and the row is
						// skipped, so no update is published for it.
						final LiveTicker ticker = accountRef.getTicker(object.str("key"));
						if (ticker == null) {
							System.err.println("ticker not found for: " + object);
							continue;
						}
						final MWInstrument i = ticker.getInstrument();
						// A fresh update is built for each row, and only the fields whose numbered
						// key is present in that row are filled in below.
						final TickerUpdate u = new TickerUpdate(ticker);
						switch (service) {
						case "LEVELONE_FUTURES":
							// Prices pass through the instrument's round so they match its tick
							// size; sizes, volume and ids are stored as sent.
							if (object.has("1"))
								u.bidPrice = i.round(object.getFloat("1"));

							if (object.has("2"))
								u.askPrice = i.round(object.getFloat("2"));

							if (object.has("3"))
								u.lastPrice = i.round(object.getFloat("3"));

							if (object.has("4"))
								u.bidSize = object.getInt("4");

							if (object.has("5"))
								u.askSize = object.getInt("5");

							if (object.has("6")) // Bid ID (exchange code)
								u.bidExchange = accountRef.mapExchange(object.str("6"));

							if (object.has("7")) // Ask ID (exchange code)
								u.askExchange = accountRef.mapExchange(object.str("7"));

							if (object.has("8"))
								u.volume = object.getFloat("8");

							if (object.has("9"))
								u.lastSize = object.getInt("9");

							if (object.has("11"))
								u.tickId = object.getLong("11");

							if (object.has("12"))
								u.highPrice = i.round(object.getFloat("12"));

							if (object.has("13"))
								u.lowPrice = i.round(object.getFloat("13"));

							if (object.has("14"))
								u.closePrice = i.round(object.getFloat("14"));

							if (object.has("17")) // Quoted Exchange ID
								u.quoteExchange = accountRef.mapExchange(object.str("17"));

							if (object.has("18"))
								u.settlementPrice = i.round(object.getFloat("18"));

							if (object.has("23"))
								u.openInterest = object.getLong("23");

							if (object.has("33"))
								u.markPrice = i.round(object.getFloat("33"));

							if (object.has("35")) { // Expiration in milliseconds
								// The expiry arrives as epoch milliseconds and is compared with
								// the instrument's current expiry time, so the instrument is saved
								// only when it changes.
								long expiry = object.getLong("35");
								if (expiry != i.getExpiryTime()) {
									i.setExpiryDate(new Date(expiry));
									MWInstrument.update(i);
								}
							}

							if (object.has("31")) {
								double pointValue = object.getDouble("31");
								if (pointValue != i.getPointValue()) {
									i.setPointValue(pointValue);
									MWInstrument.update(i);
								}
							}

							if (object.has("25")) { // Min Tick
								double minTick = object.getDouble("25");
								if (minTick != i.getMinTick()) {
									i.setMinTick(minTick);
									MWInstrument.update(i);
								}
							}
							break;
						// Option-on-futures rows use the same numbering as futures, except that
						// there is no mark price, expiry or point value.
						case "LEVELONE_FUTURES_OPTIONS":
							if (object.has("1"))
								u.bidPrice = i.round(object.getFloat("1"));

							if (object.has("2"))
								u.askPrice = i.round(object.getFloat("2"));

							if (object.has("3"))
								u.lastPrice = i.round(object.getFloat("3"));

							if (object.has("4"))
								u.bidSize = object.getInt("4");

							if (object.has("5"))
								u.askSize = object.getInt("5");

							if (object.has("6")) // Bid ID (exchange code)
								u.bidExchange = accountRef.mapExchange(object.str("6"));

							if (object.has("7")) // Ask ID (exchange code)
								u.askExchange = accountRef.mapExchange(object.str("7"));

							if (object.has("8"))
								u.volume = object.getFloat("8");

							if (object.has("9"))
								u.lastSize = object.getInt("9");

							if (object.has("11"))
								u.tickId = object.getLong("11");

							if (object.has("12"))
								u.highPrice = i.round(object.getFloat("12"));

							if (object.has("13"))
								u.lowPrice = i.round(object.getFloat("13"));

							if (object.has("17")) // Quoted Exchange ID
								u.quoteExchange = accountRef.mapExchange(object.str("17"));

							if (object.has("18"))
								u.settlementPrice = i.round(object.getFloat("18"));

							if (object.has("23"))
								u.openInterest = object.getLong("23");

							if (object.has("25")) { // Min Tick
								double minTick = object.getDouble("25");
								if (minTick != i.getMinTick()) {
									i.setMinTick(minTick);
									MWInstrument.update(i);
								}
							}
							break;

						// Quote rows use their own numbering: close price is key 15, quoted
						// exchange 26 and tick id 51, unlike futures.
						case "QUOTE":
							if (object.has("1"))
								u.bidPrice = i.round(object.getFloat("1"));

							if (object.has("2"))
								u.askPrice = i.round(object.getFloat("2"));

							if (object.has("3"))
								u.lastPrice = i.round(object.getFloat("3"));

							if (object.has("4"))
								u.bidSize = object.getInt("4");

							if (object.has("5"))
								u.askSize = object.getInt("5");

							if (object.has("6")) // Bid ID (exchange code)
								u.bidExchange = accountRef.mapExchange(object.str("6"));

							if (object.has("7")) // Ask ID (exchange code)
								u.askExchange = accountRef.mapExchange(object.str("7"));

							if (object.has("8"))
								u.volume = object.getFloat("8");

							if (object.has("9"))
								u.lastSize = object.getInt("9");

							if (object.has("12"))
								u.highPrice = i.round(object.getFloat("12"));

							if (object.has("13"))
								u.lowPrice = i.round(object.getFloat("13"));

							if (object.has("15"))
								u.closePrice = i.round(object.getFloat("15"));

							if (object.has("24"))
								u.volatility = object.getFloat("24");

							if (object.has("26")) // Quoted Exchange ID
								u.quoteExchange = accountRef.mapExchange(object.str("26"));

							if (object.has("28"))
								u.settlementPrice = i.round(object.getFloat("28"));

							if (object.has("30")) {
								u.limitHigh = i.round(object.getFloat("30"));
							}

							if (object.has("31")) {
								u.limitLow = i.round(object.getFloat("31"));
							}

							if (object.has("32")) {
								u.netChange = i.round(object.getFloat("32"));
							}

							if (object.has("33"))
								u.percentChange = i.round(object.getFloat("33"));

							if (object.has("34"))
								u.tickChange = i.round(object.getFloat("34"));
							if (object.has("51"))
								u.tickId = object.getLong("51");

							if (object.has("27")) {
								// Scale code determines the minimum tick
								int scale = object.getInt("27");
								if (scale == 4) {
									// For scale 4, the tick is 0.0001 only when neither this row's
									// last price nor the ticker's stored last price is above 1.
									// For example, a last price of 0.85 gives 0.0001, while 12.5
									// gives 0.01.
									if (!(u.lastPrice > 1) && !(ticker.getLastPrice() > 1)) {
										if (i.getMinTick() != 0.0001) {
											i.setMinTick(0.0001);
											MWInstrument.update(i);
										}
									} else if (i.getMinTick() != 0.01) {
										i.setMinTick(0.01);
										MWInstrument.update(i);
									}
								} else if (scale == 3) {
									if (i.getMinTick() != 0.001) {
										i.setMinTick(0.001);
										MWInstrument.update(i);
									}
								} else if (scale == 2) {
									if (i.getMinTick() != 0.01) {
										i.setMinTick(0.01);
										MWInstrument.update(i);
									}
								}
							}
							break;
						// Option rows number their fields differently again: bid price is key 2,
						// and sizes are keys 20 to 22.
						case "OPTION":
							if (object.has("2"))
								u.bidPrice = i.round(object.getFloat("2"));

							if (object.has("3"))
								u.askPrice = i.round(object.getFloat("3"));

							if (object.has("4"))
								u.lastPrice = i.round(object.getFloat("4"));

							if (object.has("5"))
								u.highPrice = i.round(object.getFloat("5"));

							if (object.has("6"))
								u.lowPrice = i.round(object.getFloat("6"));
							if (object.has("7"))
								u.closePrice = i.round(object.getFloat("7"));

							if (object.has("8"))
								u.volume = object.getFloat("8");

							if (object.has("9"))
								u.openInterest = object.getLong("9");

							if (object.has("10"))
								u.volatility = object.getDouble("10");

							if (object.has("13"))
								u.optionValue = object.getDouble("13");

							if (object.has("18")) {
								// This uses the same scale-to-tick mapping as quotes, but scale 4
								// always gives 0.0001, with no check on the price.
								int scale = object.getInt("18");
								if (scale == 4) {
									if (i.getMinTick() != 0.0001) {
										i.setMinTick(0.0001);
										MWInstrument.update(i);
									}
								} else if (scale == 3) {
									if (i.getMinTick() != 0.001) {
										i.setMinTick(0.001);
										MWInstrument.update(i);
									}
								} else if (scale == 2) {
									if (i.getMinTick() != 0.01) {
										i.setMinTick(0.01);
										MWInstrument.update(i);
									}
								}
							}

							if (object.has("19"))
								u.settlementPrice = i.round(object.getFloat("19"));

							if (object.has("20"))
								u.bidSize = object.getInt("20");

							if (object.has("21"))
								u.askSize = object.getInt("21");

							if (object.has("22"))
								u.lastSize = object.getInt("22");

							if (object.has("29"))
								u.strikePrice = object.getFloat("29");

							if (object.has("32"))
								u.timeValue = object.getFloat("32");

							if (object.has("33"))
								u.intrinsicValue = object.getFloat("33");

							if (object.has("34"))
								u.extrinsicValue = object.getFloat("34");

							if (object.has("35"))
								u.optionPremium = object.getFloat("35");

							if (object.has("36"))
								u.optionDelta = object.getFloat("36");

							if (object.has("38"))
								u.optionTheta = object.getFloat("38");
							break;

						// Forex rows carry volume in key 6 and last size in key 7, unlike the
						// other level-one services.
						case "LEVELONE_FOREX":
							if (object.has("1"))
								u.bidPrice = i.round(object.getFloat("1"));

							if (object.has("2"))
								u.askPrice = i.round(object.getFloat("2"));

							if (object.has("3"))
								u.lastPrice = i.round(object.getFloat("3"));

							if (object.has("4"))
								u.bidSize = object.getInt("4");

							if (object.has("5"))
								u.askSize = object.getInt("5");

							if (object.has("6"))
								u.volume = object.getFloat("6");

							if (object.has("7"))
								u.lastSize = object.getInt("7");

							if (object.has("9"))
								u.tickId = object.getLong("9");

							if (object.has("10"))
								u.highPrice = i.round(object.getFloat("10"));

							if (object.has("11"))
								u.lowPrice = i.round(object.getFloat("11"));

							if (object.has("12"))
								u.closePrice = i.round(object.getFloat("12"));

							if (object.has("15"))
								u.settlementPrice = i.round(object.getFloat("15"));

							if (object.has("26"))
								u.limitHigh = i.round(object.getFloat("26"));

							if (object.has("27"))
								u.limitLow = i.round(object.getFloat("27"));

							// the min tick is applied only after all prices above were rounded
							if (object.has("21")) {
								double minTick = object.getDouble("21");
								if (minTick != i.getMinTick()) {
									i.setMinTick(minTick);
									MWInstrument.update(i);
								}
							}
							break;
						case "TIMESALE_FOREX":
						case "TIMESALE_FUTURES":
						case "TIMESALE_OPTIONS":
						case "TIMESALE_EQUITY":
							// Time-and-sales rows must carry keys 1, 2 and 3; a missing key throws
							// and ends the whole message in the catch below. The trade time is
							// used as the tick id.
							long trade_time = object.getLong("1");
							u.tickId = trade_time;
							u.lastPrice = i.round(object.getFloat("2"));
							float size = object.getFloat("3");
							// A size of zero or less leaves last size and trade size unset, so
							// only the price and time are reported for that trade.
							if (size > 0) {
								u.lastSize = size;
								u.tradeSize = u.lastSize;
							}
							u.hasTimeAndSales = true;

							// current bid/ask of the instrument
							Quote quote = accountRef.getTimeSale(i);
							u.bidPrice = quote.bidPrice;
							u.bidSize = quote.bidSize;
							u.askPrice = quote.askPrice;
							u.askSize = quote.askSize;
							break;
						case "FOREX_BOOK":
						case "FUTURES_BOOK":
						case "OPTIONS_BOOK":
						case "NASDAQ_BOOK":
						case "LISTED_BOOK":
							// A depth book is created once per ticker and then stored on the
							// account; later rows update that same book.
							LorviTia book = accountRef.getLorviTia(ticker);
							if (book == null)
								accountRef.setLorviTia(ticker, book = new LorviTia(ticker));

							List<DepthRow> bids = new ArrayList<>();
							// Each level gives price at key 0 and size at key 1, with an optional
							// list of order tags at key 3. Each tag is stored with its name
							// uppercased, the level's integer and float price, and its own size.
							for (JSONObject top : object.getObjList("2")) { // bids
								float pr = top.getFloat("0");
								int prc = ticker.priceToInt(pr);
								float sz = top.getFloat("1");
								// The fifth-to-last argument is false for bids and true for asks;
								// the integer price comes from the ticker's priceToInt.
								DepthRow row = new DepthRow(pr, prc, sz, false, book);
								if (top.has("3")) {
									for (JSONObject tag : top.getObjList("3"))
										row.addOrderTag(new OrderTag(tag.str("0").toUpperCase(), prc, pr, tag.getFloat("1")));
								}
								bids.add(row);
							}
							List<DepthRow> asks = new ArrayList<>();
							for (JSONObject top : object.getObjList("3")) { // asks
								float pr = top.getFloat("0");
								int prc = ticker.priceToInt(pr);
								float sz = top.getFloat("1");
								DepthRow row = new DepthRow(pr, prc, sz, true, book);
								if (top.has("3")) {
									for (JSONObject tag : top.getObjList("3"))
										row.addOrderTag(new OrderTag(tag.str("0").toUpperCase(), prc, pr, tag.getFloat("1")));
								}
								asks.add(row);
							}
							// Asks are handed to the book in reverse feed order. For example,
							// levels received as 10.01, 10.02, 10.03 reach the book as 10.03,
							// 10.02, 10.01.
							Collections.reverse(asks);
							book.update(bids, asks);
							// After listeners are told of the depth change, the break still
							// reaches publish below, so a TickerUpdate is also published for this
							// row.
							accountRef.notifyDepthUpdated(ticker);
							break;
						default:
							// An unknown service uses continue rather than break, so nothing is
							// published for that row.
							System.err.println("unhandled service: " + service + " " + object);
							continue;
						}
						// One update is published per handled row, after all of that row's
						// instrument changes have been saved.
						accountRef.publish(u);
					}
				}
			}
			if (response.has("content")) {
			}
		} catch (Throwable e) {
			// Catching Throwable keeps the consumer alive after a bad message, but rows after the
			// failing one in the same message are not processed.
			CommonUtil.logger.warning("CQGService::consume() Error! " + response);
			e.printStackTrace();
		}
	}

	@Override
	protected void process(Object msg, long timeStamp) {
		// The cast is outside consume2's try block, so a message that is not a JSONObject throws a
		// ClassCastException to the caller.
		consume2((JSONObject) msg, timeStamp);
	}
}
