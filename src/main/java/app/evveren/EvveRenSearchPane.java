/*
 * Search panel that finds instruments by free text and lists the matches in a two-column table; it
 * reuses the inherited selection panel and replaces only its control layout and its result
 * columns.
 */
package app.evveren;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.srvc.ConnectionService;

import app.ui.instrument.InstrumentSelectionPanel;
import com.melsanex.platform.databean.Columns$Instrument;

public class EvveRenSearchPane extends InstrumentSelectionPanel {
  
  public EvveRenSearchPane(ConnectionService connection) {
    super(connection, "MSG_SEARCH_MNE_INSTRUMENTS");
  }
  
  @Override
  protected void layoutControls() {
    symbolField.setPrefWidth(scaled(350));
    // setAll drops whatever controls were there before, leaving one row of label, text field and
    // button.
    controls.getChildren().setAll(buildRow(label("LBL_SEARCH_TEXT"), symbolField, okButton));
  }

  @Override
  protected TableConfig getTableConfig(Enums$InstrumentType instr) {
    return new TableConfig(Columns$Instrument.SYMBOL, Columns$Instrument.SEARCH_DESC2);
  }

}
