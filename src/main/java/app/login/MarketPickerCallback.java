/*
 * Stores each completed market list in the session's marketLists, keyed by contract id, and wakes
 * threads waiting on pickerLock; group results are ignored.
 */
package app.login;

import com.t4login.api.Market;
import com.t4login.api.MarketPickerGroup;
import com.t4login.api.MarketPickerListHandler;

import java.util.List;

class MarketPickerCallback implements MarketPickerListHandler {
	final LoginSession session;

	MarketPickerCallback(LoginSession session) {
		this.session=session;
	}

	@Override
	public void onMarketGroupsComplete(String exchangeId, String contractId, List<MarketPickerGroup> groups) {
		// Not used
	}

	@Override
	public void onMarketPickerListComplete(String exchangeId, String contractId, MarketPickerGroup group, List<Market> markets) {
		synchronized(session.pickerLock) {
			// A later list for the same contract id replaces the earlier one.
			session.marketLists.put(contractId, markets);
			session.pickerLock.notifyAll();
		}
	}
}
