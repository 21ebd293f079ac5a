/*
 * Provides the instrument search panel for this broker. It reuses InstrumentSelectionPanel with
 * the given connection and overrides only the title key and the table layout.
 */
package app.broker;

import app.ui.instrument.InstrumentSelectionPanel;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.common.Enums$InstrumentType;

public class TkInstrumentSearch extends InstrumentSelectionPanel {
    public TkInstrumentSearch(ConnectionService connection) {
        super(connection);
    }

    @Override
    protected String getTitleKey() {
        // Returns a message key, not display text.
        return "MSG_SEARCH_TK_INSTRUMENTS";
    }

    /**
     * Configure the table configuration settings per instrument type.
     */
    @Override
    protected TableConfig getTableConfig(Enums$InstrumentType type) {
        // The type argument is ignored, so every instrument type gets the same five columns, built
        // anew on each call.
        return new TableConfig(Columns$Instrument.UNDERLYING, Columns$Instrument.SYMBOL,
                Columns$Instrument.CURRENCY, Columns$Instrument.EXCHANGE, Columns$Instrument.DESCRIPTION);
    }
}
