/*
 * Arranges the inherited selection controls in a two-row grid and puts that grid in contentPane,
 * replacing whatever it held before.
 */
package app.instrument;

import app.ui.instrument.InstrumentSelectionPanel;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.service.srvc.ConnectionService;

import javafx.geometry.Pos;
import javafx.scene.layout.GridPane;

/**
 * The instrument selection/search panel
 */
public class InstrumentPane extends InstrumentSelectionPanel { 

  public InstrumentPane(ConnectionService service) {
    super(service);
  }
  
  @Override
  protected void layoutControls() {
    // Futures get the underlying label for the symbol field. Every other type, including no
    // selection, gets the symbol label.
    Enums$InstrumentType type = getSelectedType();
    
    GridPane grid = gridPane();
    grid.setAlignment(Pos.CENTER_LEFT);
    contentPane.getChildren().setAll(grid);
    // Row 0 fills columns 0 to 7 with four label and control pairs.
    int row = 0, col = 0;
    int fillSize = 3;
    grid.add(label(type == Enums$InstrumentType.FUTURE ? "LBL_UNDERLYING" : "LBL_SYMBOL"), col++, row);
    grid.add(symbolField, col++, row);
    grid.add(label("LBL_TYPE"), col++, row); grid.add(typeCombo, col++, row);
    grid.add(label("LBL_EXCHANGE"), col++, row); grid.add(exchangeCombo, col++, row);
    grid.add(label("LBL_CURRENCY"), col++, row); grid.add(currencyCombo, col++, row);
    
    row++;
    col = 0;
    grid.add(label("LBL_DESCRIPTION"), col++, row);
    GridPane.setColumnSpan(descriptionField, fillSize);
    grid.add(descriptionField, col++, row);
    col++;
    col++;
    // Trace for row 1: the label takes column 0 and the description starts at column 1, spanning
    // columns 1 to 3. The two skips move col from 2 to 4, so OK sits at column 4.
    grid.add(okButton, col, row);
  }
}
