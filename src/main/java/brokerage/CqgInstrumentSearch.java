/*
 * Supplies the instrument search panel with its title key, a localized symbol label and the table
 * layout for results: six columns, sorted by default on the first one, the underlying.
 */
package brokerage;

import static com.melsanex.platform.databean.Columns$Instrument.CURRENCY;
import static com.melsanex.platform.databean.Columns$Instrument.DESCRIPTION;
import static com.melsanex.platform.databean.Columns$Instrument.EXCHANGE;
import static com.melsanex.platform.databean.Columns$Instrument.EXPIRY_DATE;
import static com.melsanex.platform.databean.Columns$Instrument.SYMBOL;
import static com.melsanex.platform.databean.Columns$Instrument.UNDERLYING;

import app.ui.instrument.InstrumentSelectionPanel;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.databean.Columns$Instrument;

public class CqgInstrumentSearch extends InstrumentSelectionPanel {

  public CqgInstrumentSearch(ConnectionService srvc) {
    super(srvc, "MSG_SEARCH_CQG_INSTRUMENTS");
  }

  @Override
  protected String getSymbolLabel() {
    return localize("LBL_SYMBOL");
  }

  @Override
  protected TableConfig createTableConfig(Enums$InstrumentType type) {
    // The type argument is not used, so every instrument type gets the same columns; index 0 on
    // the next line is UNDERLYING, the first column given here.
    TableConfig config = new TableConfig(UNDERLYING, SYMBOL, EXPIRY_DATE, CURRENCY, EXCHANGE, DESCRIPTION);
    config.setDefaultSortColumn(0);
    return config;
  }
}
