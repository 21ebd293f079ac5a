/*
 * Turns JSON market messages into ticker updates and order-book changes on a MarketDataHub.
 * handleJsonMessage routes each message by its integer TYPE to one handler. Each handler looks up
 * a LiveTicker from the hub by a "FROM/TO" symbol and a market name, and returns without
 * publishing when none is found. Price messages become MarketUpdate objects passed to hub.publish.
 * Book messages build or edit a LorviTia and then call hub.refreshDepth.
 */
package app.feed;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.MarketUpdate;
import com.melsanex.platform.service.MessageConsumer;

import java.util.List;

import org.json.JSONObject;

class JsonTickerHandler extends MessageConsumer {
	final MarketDataHub hub;

	JsonTickerHandler(MarketDataHub hub, String name) {
		super(name);
		this.hub=hub;
	}

	@Override
	protected void process(Object message, long time) {
		// A message that is not a JSONObject fails here with a ClassCastException.
		handleJsonMessage((JSONObject)message, time);
	}

	protected void handleJsonMessage(JSONObject obj, long time) {
		int msgType=obj.getInt("TYPE");
		switch(msgType) {
		case 999: // ignored
			break;
		case 3: // ignored
			break;
		case 16: // ignored
			break;
		case 0: // trade
			handleTrade(obj);
			break;
		case 30: // best bid/ask
			handleBestBook(obj);
			break;
		case 5: // price update for the market and the last market
			handleAggregatedPricing(obj);
			break;
		case 9: // book snapshot, up to 1000 levels per side
			handleBookSnapshot(obj);
			break;
		case 8: // book delta
			handleBookDelta(obj);
			break;
		// Unknown types are logged as a warning with the full message text and otherwise dropped.
		default:
			CommonUtil.log.warning(obj.toString());
		}
	}
	
	private void handleTrade(JSONObject obj) {
		String market=obj.str("M");
		LiveTicker ticker=hub.findTicker(obj.str("FSYM") + "/" + obj.str("TSYM"), market);
		// If the returned ticker's exchange differs from M, the trade is skipped.
		if(ticker==null || !CommonUtil.isEqual(ticker.getExchange(),market)) return;
		MarketUpdate bid=new MarketUpdate(ticker);
		bid.price=obj.getFloat("P");
		// TS is taken as seconds and scaled to milliseconds, e.g. 1700000000 becomes
		// 1700000000000.
		bid.timestamp=obj.getLong("TS")*1000L;
		bid.volume=obj.getFloat("Q");
		// When present, TOTAL replaces the per-trade quantity Q as the published volume.
		if(obj.has("TOTAL"))
			bid.volume=obj.getFloat("TOTAL");
		bid.hasPrice=true;
		bid.exchange=market;
		hub.publish(bid);
	}
	
	private void handleBestBook(JSONObject obj) {
		LiveTicker ticker=hub.findTicker(obj.str("FSYM") + "/" + obj.str("TSYM"), obj.str("M"));
		if(ticker==null || !CommonUtil.isEqual(ticker.getExchange(),obj.str("M"))) return;
		MarketUpdate bid=new MarketUpdate(ticker);
		// Only the first entry of each side is read. The list in bids holds the ASK side first and
		// is then reused for BID, and an empty side leaves its fields unset.
		List<JSONObject> bids=obj.getObjList("ASK");
		if(bids.size()>0) {
			JSONObject b=bids.get(0);
			bid.askPrice=b.getFloat("P");
			bid.askSize=b.getFloat("Q");
		}
		bids=obj.getObjList("BID");
		if(bids.size()>0) {
			JSONObject b=bids.get(0);
			bid.bidPrice=b.getFloat("P");
			bid.bidSize=b.getFloat("Q");
		}
		hub.publish(bid);
	}
	
	private void handleAggregatedPricing(JSONObject obj) {
		String exch=obj.str("MARKET");
		String symbol=obj.str("FROMSYMBOL") + "/" + obj.str("TOSYMBOL");
		LiveTicker ticker=hub.findTicker(symbol, exch);
		String lastExch=obj.str("LASTMARKET");
		// An empty LASTMARKET falls back to the ticker's last exchange, so the second update below
		// can still fire.
		if(CommonUtil.isEmpty(lastExch) && ticker!=null) lastExch=ticker.getLastExchange();
		// Up to two updates are published: this one for the MARKET ticker, tagged with the last
		// exchange, and one below for the LASTMARKET ticker when that names a different, non-empty
		// exchange.
		if(ticker!=null && CommonUtil.isEqual(ticker.getExchange(),exch)) {
			MarketUpdate bid=new MarketUpdate(ticker);
			if(obj.has("PRICE")) {
				bid.price=obj.getFloat("PRICE");
				bid.hasPrice=true;
			}
			// Without LASTUPDATE the ticker's own last timestamp is reused; with it, seconds are
			// scaled to milliseconds.
			if(obj.has("LASTUPDATE"))
				bid.timestamp=obj.getLong("LASTUPDATE")*1000L;
			else
				bid.timestamp=ticker.getLastTimestamp();
			// LASTVOLUMETO takes precedence over LASTVOLUME; with neither, volume is left unset.
			if(obj.has("LASTVOLUMETO"))
				bid.volume=obj.getFloat("LASTVOLUMETO");
			else if(obj.has("LASTVOLUME"))
				bid.volume=obj.getFloat("LASTVOLUME");
			bid.exchange=lastExch;
			hub.publish(bid);
		}
		if(!CommonUtil.isEqual(lastExch,exch) && !CommonUtil.isEmpty(lastExch)) {
			ticker=hub.findTicker(symbol, lastExch);
			if(ticker==null || !CommonUtil.isEqual(ticker.getExchange(),lastExch)) return;
			MarketUpdate bid=new MarketUpdate(ticker);
			if(obj.has("PRICE")) {
				bid.price=obj.getFloat("PRICE");
				bid.hasPrice=true;
			}
			if(obj.has("LASTUPDATE"))
				bid.timestamp=obj.getLong("LASTUPDATE")*1000L;
			else
				bid.timestamp=ticker.getLastTimestamp();
			if(obj.has("LASTVOLUMETO"))
				bid.volume=obj.getFloat("LASTVOLUMETO");
			else if(obj.has("LASTVOLUME"))
				bid.volume=obj.getFloat("LASTVOLUME");
			bid.exchange=lastExch;
			hub.publish(bid);
		}
	}
	
	private void handleBookSnapshot(JSONObject obj) {
		LiveTicker ticker=hub.findTicker(obj.str("FSYM") + "/" + obj.str("TSYM"), obj.str("M"));
		if(ticker==null) return;
		LorviTia book=new LorviTia(ticker);
		int cnt=0;
		for(JSONObject ask : obj.getObjList("ASK")) {
			book.addAsk(ask.getFloat("P"), ask.getFloat("Q"));
			// The counter is checked after each add, so the 1000th level is added and then the
			// loop stops, keeping at most 1000 levels per side.
			if(++cnt>=1000) break;
		}
		cnt=0;
		for(JSONObject bid : obj.getObjList("BID")) {
			book.addBid(bid.getFloat("P"), bid.getFloat("Q"));
			if(++cnt>=1000) break;
		}
		hub.publishDepth(ticker, book);
		hub.refreshDepth(ticker);
	}
	
	private void handleBookDelta(JSONObject obj) {
		LiveTicker ticker=hub.findTicker(obj.str("FSYM") + "/" + obj.str("TSYM"), obj.str("M"));
		if(ticker==null) return;
		LorviTia book=hub.findLorviTia(ticker);
		// A delta is discarded while the hub holds no LorviTia for the ticker.
		if(book==null) return;
		float price=obj.getFloat("P");
		float vol=obj.getFloat("Q");
		int side=obj.getInt("ACTION");
		// ACTION 2 forces the quantity to zero for that price, whatever Q says.
		if(side==2) vol=0;
		// SIDE 0 edits the ask side; any other value edits the bid side.
		if(obj.getInt("SIDE")==0) {
			book.updateAsk(price, vol);
		}
		else {
			book.updateBid(price, vol);
		}
		hub.refreshDepth(ticker);
	}
}
