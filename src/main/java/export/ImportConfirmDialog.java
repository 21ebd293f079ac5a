/*
 * Shows the file being imported with editable symbol, exchange, trading hours, bar size and, where
 * supported, bar data fields, then resolves the chosen symbol to an instrument. The shared
 * ImportInfo seeds the fields and receives the final selections together with the resolved
 * instrument, so the caller reads its result from that object. When no instrument matches, the
 * user may create one through a prefilled InstrumentDialog. Skip and create-all choices are kept
 * as flags that the caller queries after the dialog closes.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.ImportInfo;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.BarSize;

import app.ui.BaseDialog;
import app.ui.BarDataMenuButton;
import app.ui.InstrumentPicker;
import app.licensing.AppSettings;
import com.melsanex.platform.service.ServiceManager;

import java.util.List;

import javafx.stage.Window;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Confirms the settings of a data file import and creates the instrument if it does not exist yet
 */
public class ImportConfirmDialog extends BaseDialog {
  /**
   * Set only by the skip and create-all buttons; the caller reads them through isSkipped and
   * isCreateAll after the dialog has closed.
   */
  private boolean skipped = false;
  private boolean createAllInstruments = false;
  private InstrumentPicker symbolField;
  private ExchangeSelector exchangeField;
  private TradingHoursCombo tradingHoursField;
  private ComboBox barSizeBox;
  private BarDataMenuButton barDataBox;
  private TextField fileField;
  /**
   * Seeds the initial field values and is written back with the chosen settings and the resolved
   * instrument, so it carries the dialog's result.
   */
  private ImportInfo info;

  public ImportConfirmDialog(Window parent, boolean skip, ImportInfo info) {
    super(parent);
    setTitle(getString("TITLE_CONFIRM_IMPORT"));
    setMessage("MSG_CONFIRM_IMPORT", 550);
    setIcon(Enums$Icon.IMPORT_DATA);
    this.info = info;

    // The dialog closes only when resolveInstrument succeeds; if the user declines to create a
    // missing instrument or cancels the instrument dialog, it stays open for another try.
    setDefaultHandler((EventHandler<ActionEvent>) e -> {
      if(resolveInstrument()) close(false);
    });


    // Declining the cancel confirmation keeps the dialog open; confirming closes it the same way
    // as the skip button, but without setting the skipped flag.
    addButton("BTN_CANCEL_IMPORT", e -> {
      // present cancel confirmation
      if(!confirm("TITLE_IMPORT_CONFIRM_CANCEL", "MSG_IMPORT_CONFIRM_CANCEL")) {
        return;
      }
      close(true);
    });

    Button skipButton = createButton("BTN_SKIP", e -> {
      skipped = true;
      close(true);
    });

    Button createAllButton = createButton("BTN_AUTO_CREATE_INSTRUMENTS",  e -> {
      // confirm creating all missing instruments
      if(!confirm("TITLE_IMPORT_CONFIRM_CREATE_ALL_INSTR", "MSG_IMPORT_CONFIRM_CREATE_ALL_INSTR")) {
        return;
      }

      // The flag is set before resolution, and the current selections are copied into info, which
      // resolveInstrument also does itself before looking up the instrument.
      createAllInstruments = true;

      // apply the current selections to the import info
      info.setBarSize(getBarSize());
      info.setSymbol(symbolField.getSymbol());
      info.setExchange(exchangeField.getExchange());
      info.setTradingHoursID(tradingHoursField.getTradingHours() == null ? null : tradingHoursField.getTradingHours().getName());
      if(resolveInstrument()) close(false);
    });

    // The skip and create-all buttons are only offered when the constructor is called with skip
    // set to true.
    if(skip) {
      addButtons(primaryButton, skipButton, createAllButton, defaultButton);
    }else {
      addButtons(primaryButton, defaultButton);
    }

    try {
      // getCanonicalPath can throw an IOException, which is printed; the constructor then goes on
      // building the other fields.
      fileField = createTextField(info.getFile().getCanonicalPath(), 400, false);
      fileField.setEditable(false);
    }catch(Exception ex) {
      ex.printStackTrace();
    }

    symbolField = new InstrumentPicker(false);
    // A symbol that already has an instrument preselects it; otherwise the raw symbol text is
    // placed in the picker's editor so the user can still create it.
    MWInstrument instr = MWInstrument.bySymbol(info.getSymbol());
    if(instr != null) {
      symbolField.setInstrument(instr);
    }else {
      symbolField.editorProperty().setValue(info.getSymbol());
    }
    exchangeField = new ExchangeSelector(info.getExchange());
    tradingHoursField = new TradingHoursCombo(TradingHours.get(info.getTradingHoursID()));

    // Only these four bar sizes are offered; the loop selects the one whose interval in minutes
    // equals info's bar size, for example 30 selects the third entry. If none matches, nothing is
    // selected and getBarSize later yields -1.
    List<BarSize> sizes = CommonUtil.listOf(BarSize.getBarSize(1), BarSize.getBarSize(5), BarSize.getBarSize(30), BarSize.getBarSize(1440));
    BarSize defaultBar = null;
    for(BarSize size : sizes) {
      if(size.getIntervalMinutes() == info.getBarSize()) defaultBar = size;
    }
    barSizeBox = createComboBox(sizes, defaultBar);

    barDataBox = new BarDataMenuButton((com.melsanex.platform.sdk.common.Enums.BarData)AppSettings.getSettingsMap().get("deBarData"));

    {
      GridPane grid = getGrid();

      int row = 0;
      grid.addRow(row++, createLabel("LBL_DATA_FILE"), fileField);
      grid.addRow(row++, createLabel("LBL_SYMBOL"), symbolField);
      grid.addRow(row++, createLabel("LBL_EXCHANGE"), exchangeField);
      grid.addRow(row++, createLabel("LBL_TRADING_HOURS"), tradingHoursField);
      grid.addRow(row++, createLabel("LBL_BAR_SIZE"), barSizeBox);
      // The bar data row is only added when the service manager reports bar data support;
      // barDataBox is still built either way.
      if(ServiceManager.isBarDataSupported(null)){
        grid.addRow(row++, createLabel("LBL_BAR_DATA"), barDataBox);
      }

      grid.setPadding(createInsets(10,10,5,10));
      setContent(grid);
    }

    // A blank symbol leaves info's previous symbol in place, while the button state is refreshed
    // on every change.
    symbolField.symbolProperty().addListener((ChangeListener)(observable, oldValue, newValue)->{
      if(!CommonUtil.isBlank((String)newValue)) {
        info.setSymbol((String)newValue);
      }
      updateButtonState();
    });

    setInitialFocus(symbolField);
  }

  @Override
  public void destroy() {
    super.destroy();
    // Child controls are destroyed after the base dialog so each one can release its own
    // listeners.
    exchangeField.destroy();
    tradingHoursField.destroy();
    symbolField.destroy();
    barDataBox.destroy();
  }

  /**
   * Copies the current selections into info and then resolves an instrument: the one picked in the
   * picker, else a lookup by symbol, else a newly created one. Returns false, leaving info without
   * an instrument, when the user declines creation, cancels the instrument dialog or creation
   * throws.
   */
  private boolean resolveInstrument() {
    String symbol = symbolField.getSymbol();
    MWInstrument instr = symbolField.getInstrument();
    info.setBarSize(getBarSize());
    info.setSymbol(symbol);
    info.setExchange(exchangeField.getExchange());
    info.setTradingHoursID(tradingHoursField.getTradingHours() == null ? null : tradingHoursField.getTradingHours().getName());

    if(instr == null) {
      instr = MWInstrument.bySymbol(symbol);
    }

    if(instr == null) {
      if(!confirm(getString("TITLE_CREATE_INSTRUMENT", symbol), getString("MSG_CREATE_INSTRUMENT", symbol))) return false;

      try {
        InstrumentDialog instrDlg = new InstrumentDialog(null);
        instrDlg.setExchange(exchangeField.getExchange());
        instrDlg.setSymbol(symbol);
        if(!CommonUtil.isBlank(info.getTitle())) {
          instrDlg.setInstrumentTitle(info.getTitle());
          instrDlg.setDescription(info.getTitle());
        }
        instrDlg.setMinTick(info.getMinTick());
        // The import's minimum tick is used as both the minimum tick and the point size of the new
        // instrument.
        instrDlg.setPointSize(info.getMinTick());
        instrDlg.setLocalDataOnly(true);
        instrDlg.setSupportsExtendedData(false);
        instrDlg.setTradingHours(tradingHoursField.getTradingHours());

        // showAndWait blocks until the instrument dialog closes; a null instrument means none was
        // created.
        instrDlg.showAndWait();
        instr = instrDlg.getInstrument();
        if(instr == null) return false;
        // A bar size of 1440 minutes is one day, so the new instrument is marked as having no
        // intraday data and the change is saved.
        if(info.getBarSize() == 1440) {
          instr.setIntradayData(false);
          MWInstrument.update(instr);
        }
      }catch(Exception ex) {
        ex.printStackTrace();
        return false;
      }
    }

    // The stored symbol is taken from the resolved instrument rather than from the text typed into
    // the picker.
    info.setSymbol(instr.getSymbol());
    info.setInstrument(instr);
    return true;
  }

  /**
   * Returns -1 when no bar size is selected.
   */
  private int getBarSize() {
    if(barSizeBox.getValue() == null) return -1;
    return ((BarSize)barSizeBox.getValue()).getIntervalMinutes();
  }

  public boolean isSkipped() { return skipped; }
  public boolean isCreateAll() { return createAllInstruments; }

  @Override
  public void updateButtonState() {
    boolean isDisabled = false;
    MWInstrument instr = symbolField.getInstrument();
    // The primary button stays enabled while either an instrument is picked or some symbol text is
    // present.
    if(instr == null && CommonUtil.isBlank(symbolField.getSymbol())) isDisabled = true;
    primaryButton.setDisable(isDisabled);
  }
}
