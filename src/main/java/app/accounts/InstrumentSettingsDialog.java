package app.accounts;

import app.events2.OrderPresets;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderPreset;

import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Edits the order preset of an instrument: the quantity new orders start with and the step the
 * quantity is changed by.
 */
public class InstrumentSettingsDialog extends BaseDialog {
  private final MWInstrument instrument;
  private final Spinner quantity;
  private final Spinner quantityInc;

  public InstrumentSettingsDialog(MWInstrument instrument) {
    super(false);
    this.instrument = instrument;
    setTitle(localize("TITLE_INSTRUMENT_SETTINGS", instrument == null ? "" : instrument.getSymbol()));
    setIcon(Enums$Icon.PREFERENCES);
    OrderPreset preset = OrderPresets.getForInstrument(instrument);
    quantity = createIntSpinner(preset == null ? 1 : preset.getQuantity(), 1, 999999, 1);
    quantityInc = createIntSpinner(preset == null ? 1 : preset.getQuantityInc(), 1, 999999, 1);
    GridPane grid = createGridPane();
    grid.addRow(0, createLabel("LBL_DEFAULT_QUANTITY"), quantity);
    grid.addRow(1, createLabel("LBL_QUANTITY_INCREMENT"), quantityInc);
    setContent(grid);
    setButtons(createOkButton(e -> save()), createCancelButton());
    setInitialFocus(quantity);
  }

  private void save() {
    checkInputs(getContentPane());
    OrderPreset preset = OrderPresets.getForInstrument(instrument);
    if (preset == null) preset = new OrderPreset(instrument);
    preset.setQuantity(CommonUtil.toInt(quantity.getValue()));
    preset.setQuantityInc(CommonUtil.toInt(quantityInc.getValue()));
    OrderPresets.add(preset);
    OrderPresets.saveIfDirty();
    closeDialog(false);
  }
}
