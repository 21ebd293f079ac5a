/*
 * Instrument search panel with its own search message key and a symbol field label that changes
 * with the selected instrument type.
 */
package app.oec;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.service.srvc.ConnectionService;

import app.ui.instrument.InstrumentSelectionPanel;

public class OecInstrumentSearch extends InstrumentSelectionPanel {

	public OecInstrumentSearch(ConnectionService connection) {
		super(connection);
	}

	@Override protected String getSearchMessageKey() { return "MSG_SEARCH_OEC_INSTRUMENTS"; }
	
	@Override protected String getSymbolLabel() {
		Enums$InstrumentType type = getSelectedType();
		// Option types search by their underlying. A null type gets the plain search label.
		if (type != null && type.isOption()) return translate("LBL_UNDERLYING");
		return translate("LBL_SEARCH_TEXT");
	}
}
