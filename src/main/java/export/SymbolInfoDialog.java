package export;

import static com.melsanex.common.CommonUtil.*;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.SymbolInfo;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Adds or edits the symbol an instrument has at one data service (the instrument dialog's
 * connections table): the service, then the symbol, its description, underlying, exchanges and
 * currency there. getResult gives the entry as entered once OK is pressed.
 */
public class SymbolInfoDialog extends BaseDialog {

  private final ComboBox serviceType;
  private final TextField symbol, description, underlying, exchange, primaryExchange, currency;
  private SymbolInfo result;

  /**
   * @param types the service types that may be chosen (those with no entry yet)
   * @param inst the instrument whose symbols are edited; its values prefill a new entry
   * @param info the entry edited, or null for a new one
   */
  public SymbolInfoDialog(BaseDialog parent, List types, MWInstrument inst, SymbolInfo info) {
    super(parent, false);
    setTitle(translate(info == null ? "TITLE_ADD_SYMBOL_INFO" : "TITLE_EDIT_SYMBOL_INFO"));
    setIcon(info == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);

    // The edited entry's own service stays selectable even though the table already holds it.
    List choices = new ArrayList(types == null ? List.of() : types);
    if (info != null && info.getServiceType() != null && !choices.contains(info.getServiceType()))
      choices.add(0, info.getServiceType());
    serviceType = createComboBox(choices, info != null ? info.getServiceType() : choices.isEmpty() ? null : choices.get(0));

    symbol = createTextField(info != null ? nullToEmpty(info.getSymbol()) : inst == null ? "" : nullToEmpty(inst.getSymbol()), 180, true);
    description = createTextField(info != null ? nullToEmpty(info.getDescription()) : inst == null ? "" : nullToEmpty(inst.getTitle()), 250, true);
    underlying = createTextField(info == null ? "" : nullToEmpty(info.getUnderlying()), 180, true);
    exchange = createTextField(info != null ? nullToEmpty(info.getExchange()) : inst == null ? "" : nullToEmpty(inst.getExchange()), 120, true);
    primaryExchange = createTextField(info == null ? "" : nullToEmpty(info.getPrimaryExchange()), 120, true);
    currency = createTextField(info != null ? nullToEmpty(info.getCurrency()) : inst == null ? "" : nullToEmpty(inst.getCurrency()), 80, true);

    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, createLabel("LBL_SERVICE"), serviceType);
    grid.addRow(row++, createLabel("LBL_SYMBOL"), symbol);
    grid.addRow(row++, createLabel("LBL_DESC"), description);
    grid.addRow(row++, createLabel("LBL_UNDERLYING"), underlying);
    grid.addRow(row++, createLabel("LBL_EXCHANGE"), exchange);
    grid.addRow(row++, createLabel("LBL_PRIMARY_EXCHANGE"), primaryExchange);
    grid.addRow(row++, createLabel("LBL_CURRENCY"), currency);
    setContent(grid);

    setButtons(createOkButton(e -> {
      result = new SymbolInfo((Enums$ServiceType) serviceType.getValue(), blankToNull(trim(description.getText())),
          blankToNull(trim(underlying.getText())), trim(symbol.getText()), blankToNull(trim(exchange.getText())),
          blankToNull(trim(primaryExchange.getText())), blankToNull(trim(currency.getText())));
      closeDialog(false);
    }), createCancelButton());
    // An entry needs a service and a symbol.
    okButton.disableProperty().bind(serviceType.valueProperty().isNull().or(symbol.textProperty().isEmpty()));
  }

  private static String blankToNull(String s) { return s == null || s.isEmpty() ? null : s; }

  /** The entry as entered; null until OK is pressed. */
  public SymbolInfo getResult() { return result; }
}
