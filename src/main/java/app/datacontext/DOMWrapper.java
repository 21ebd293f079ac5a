package app.datacontext;

import com.melsanex.platform.sdk.common.DOM;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.service.LorviTia;

import java.util.List;

/**
 * Presents a LorviTia as a DOM whose instrument is the owning TickerWrapper rather than the raw
 * ticker.
 */
class DOMWrapper implements DOM {

	private LorviTia dom;
	final TickerWrapper owner;
	
	DOMWrapper(TickerWrapper owner, LorviTia dom) {
		this.owner = owner; this.dom = dom;
	}
	
	@Override
	public Instrument getInstrument() { return owner; }

	@Override
	public List getAskRows() { return dom.getAskRows(); }

	@Override
	public List getBidRows() { return dom.getBidRows(); }

	
}
