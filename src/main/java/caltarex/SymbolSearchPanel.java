/*
 * Lays out the inherited instrument-selection controls in one row: a search field widened to a
 * scaled 300, then the type and exchange choices with their labels, then OK.
 */
package caltarex;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.service.srvc.ConnectionService;

import app.ui.instrument.InstrumentSelectionPanel;

import javafx.scene.Node;

public class SymbolSearchPanel extends InstrumentSelectionPanel {

  public SymbolSearchPanel(ConnectionService client) {
    super(client);
  }

  @Override
  protected void layoutControls() {
    symbolField.setPrefWidth(UIUtil.scale(300));
    // setAll replaces every earlier child of controlPane.
    controlPane.getChildren().setAll(createRow(new Node[] {
        createLabel("LBL_SEARCH_STRING"),
        symbolField,
        createLabel("LBL_TYPE"),
        typeCombo,
        createLabel("LBL_EXCHANGE"),
        exchangeCombo,
        okButton }));
  }

}
