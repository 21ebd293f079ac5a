/*
 * Prompts for a single instrument through an InstrumentPicker and keeps OK disabled while no
 * instrument is chosen. Callers may preset a choice with setInstrument and read the result with
 * getInstrument.
 */
package export;

import com.melsanex.platform.databean.MWInstrument;

import app.ui.BaseDialog;
import app.ui.InstrumentPicker;

import javafx.application.Platform;
import javafx.stage.Stage;

public class SymbolDialog extends BaseDialog {
  private InstrumentPicker symbolField;

  public SymbolDialog(Stage owner, String titleKey, String messageKey) {
    super(owner);
    setTitle(translate(titleKey));
    setMessage(messageKey, 350);
    setButtons(createOkButton(), createCancelButton());

    symbolField = new InstrumentPicker();
    symbolField.instrumentProperty().addListener((val,old,nw) -> okButton.setDisable(symbolField.getInstrument() == null));
    // The picker's key handler fires OK, and firing has no effect while OK is disabled.
    symbolField.setKeyHandler(e ->okButton.fire());
    setContent(createRow(createLabel("LBL_SYMBOL"), symbolField));
    okButton.setDisable(symbolField.getInstrument() == null);
    // The focus request is deferred with runLater so that it runs on a later pass of the FX
    // thread, after the dialog content has been set.
    Platform.runLater(() -> symbolField.requestFocus());
  }

  public void setInstrument(MWInstrument instrument) {
    symbolField.setInstrument(instrument);
  }

  public MWInstrument getInstrument() {return symbolField.getInstrument();}
}
