/*
 * Builds an instrument search form whose layout follows the chosen instrument type, and passes the
 * user's choices to the base search panel through the getSelected overrides. buildControls creates
 * the controls and wires their listeners. Changing the type reruns layoutControls; for option
 * types, the typed symbol starts an expiration lookup, and the chosen expiration starts a strike
 * lookup. Both lookups run through Globals.executeCommand and post their results with
 * UIUtil.runOnUiThread. The "All" and placeholder entries in the combos are plain strings, so each
 * getter returns null while such an entry is selected.
 */
package app.ui.instrument;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ConnectionService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class InstrumentSelectionPanel extends AbstractInstrumentSearchPanel {

    protected Button okButton;
    protected TextField symbolField, descriptionField;
    /**
     * Combos hold mixed items: a translated string entry first, then typed values (enum constants,
     * Exchange, currency symbols) or ParameterDef pairs of label and raw value for expirations and
     * strikes.
     */
    protected ComboBox currencyCombo, exchangeCombo, typeCombo, expirationCombo, strikeCombo, optionTypeCombo;
    /** The pane layoutControls puts the search controls in (the content area) */
    protected final javafx.scene.layout.VBox controlPane = contentArea;

    public InstrumentSelectionPanel(ConnectionService conn) {
        super(conn);
    }

    public InstrumentSelectionPanel(ConnectionService conn, String title) {
        super(conn, title);
    }

    @Override
    public void focusSymbolField() {
        symbolField.requestFocus();
    }

    /**
     * Return true if "All" should be included in the list of instrument types.
     * Use false when a specific instrument type must always be selected.
     */
    protected boolean includeAllTypes() {
        return true;
    }

    @Override
    protected void buildControls() {

        // With includeAllTypes false, no "All" entry exists, so getSelectedType can only return
        // null before a value is chosen.
        typeCombo = includeAllTypes() ? createComboBox(getInstrumentTypes(), translate("LBL_ALL")) : createComboBox(getInstrumentTypes());
        typeCombo.setPrefWidth(scale(150));
        symbolField = createTextField("", 180, false);
        currencyCombo = createComboBox(Currency.getAllSymbols(), translate("LBL_ALL"));
        descriptionField = createTextField("", 300, false);
        exchangeCombo = createComboBox(Exchange.getAll(), translate("LBL_ALL"));
        exchangeCombo.setMaxWidth(scale(250));
        exchangeCombo.setPrefWidth(scale(120));
        optionTypeCombo = createComboBox(Enums$OptionType.values(), translate("LBL_ALL"));
        expirationCombo = createPlaceholderCombo(translate("LBL_SELECT_EXPIRATION"));
        strikeCombo = createPlaceholderCombo(translate("LBL_SELECT_STRIKE"));
        okButton = createOkButton();

        // Register the text fields with the base panel
        registerControl(symbolField);
        registerControl(descriptionField);

        // ------ Listeners / actions ------
        // When instrument type changes, adapt visibility and lists
        typeCombo.valueProperty().addListener((obs, oldVal, newVal) -> {
            // The updating flag set by the base panel suppresses reactions while values are
            // changed programmatically, so no layout pass or lookup runs mid-update.
            if (updating) return;
            Enums$InstrumentType type = getSelectedType();
            // prepareType and layoutControls run before onTypeChanged, so the grid already matches
            // the new type when subclasses are notified.
            prepareType(type);
            layoutControls();
            onTypeChanged(type);

            if (type != null && type.isOption()) {
                optionCombo.getItems().clear();
                loadExpirations();
                focusSymbolField();
            } else {
                // Leaving an option type clears the option list; switching between two non-option
                // types leaves it untouched.
                if (oldVal instanceof Enums$InstrumentType t && t.isOption()) {
                    optionCombo.getItems().clear();
                }
                focusSymbolField();
            }
        });

        // When expiration changes, load strikes for that expiration
        expirationCombo.valueProperty().addListener((obs, oldVal, newVal) -> {
            if (updating) return;
            // Any expiration change, including a reset to the placeholder, clears the strike list;
            // strikes reload only when a real expiration is selected.
            loadStrikes();
        });

        // When the symbol field loses focus or is blank, load expirations for option types
        symbolField.focusedProperty().addListener((obs, oldVal, newVal) -> {
            // The test fires on focus loss, and also on focus gain while the field is blank; in
            // that blank case loadExpirations returns at once.
            if (!symbolField.isFocused() || CommonUtil.isTrue(CommonUtil.isBlank(symbolField.getText()))) {
                Enums$InstrumentType type = getSelectedType();
                if (type != null && type.isOption()) loadExpirations();
            }
        });
    }

    protected String getSymbolLabel() {
        Enums$InstrumentType type = getSelectedType();
        // Options and futures are searched by their underlying, so the symbol label switches to
        // "Underlying" for them.
        if (type != null && (type.isOption() || type == Enums$InstrumentType.FUTURE))
            return translate("LBL_UNDERLYING");
        return translate("LBL_SYMBOL");
    }

    /**
     * Lay out the controls in the panel. The layout depends on the selected instrument type.
     */
    @Override
    protected void layoutControls() {
        Enums$InstrumentType type = getSelectedType();
        GridPane grid = new GridPane();
        grid.setHgap(UIUtil.horizontalSpacing());
        grid.setVgap(UIUtil.verticalSpacing());
        grid.setAlignment(Pos.CENTER_LEFT);
        // Each call replaces the whole content with a fresh grid; the controls themselves are
        // reused, only re-added.
        contentArea.getChildren().setAll(grid);

        if (type != null && type.isOption() && isOptionTypeShown()) {
            // Two-row layout for options
            int row = 0, col = 0;
            grid.add(createLabel(getSymbolLabel()), col++, row);
            grid.add(symbolField, col++, row);
            grid.add(createLabel("LBL_TYPE"), col++, row);
            // Row 0 has four cells and row 1 has seven (label, combo pairs plus OK), so the type
            // combo spans columns 3 to 5 to reach across the strike and call cells below it.
            GridPane.setColumnSpan(typeCombo, 3);
            grid.add(typeCombo, col++, row);

            row++; col = 0;
            grid.add(createLabel("LBL_EXPIRATION"), col++, row);
            grid.add(expirationCombo,col++, row);
            grid.add(createLabel("LBL_STRIKE"), col++, row);
            grid.add(strikeCombo, col++, row);
            grid.add(createLabel("LBL_CALL"), col++, row);
            grid.add(optionTypeCombo, col++, row);
            grid.add(okButton, col++, row);
        }
        else {
            int row = 0, col = 0;
            grid.add(createLabel(getSymbolLabel()), col, row);
            col++;

            // The whole first-row line sits in one grid cell at column 1, so col is only a logical
            // width counter used for the OK-button threshold. It starts at 2 for label and symbol
            // and grows by 2 per optional group.
            List<Node> line = CommonUtil.listOf(symbolField);
            col++;

            if (isOptionTypeShown()) {
                CommonUtil.addAll(line, spacer(8), createLabel("LBL_TYPE"), typeCombo);
                col += 2;
            }
            if (isExchangeShown()) {
                CommonUtil.addAll(line, spacer(8), createLabel("LBL_EXCHANGE"), exchangeCombo);
                col += 2;
            }
            if (isCurrencyShown() && type != Enums$InstrumentType.CASH) {
                CommonUtil.addAll(line, spacer(8), createLabel("LBL_CURRENCY"), currencyCombo);
                col += 2;
            }
            // Put the OK button on the first row when there are few controls and no description
            if (col <= 6 && !isDescriptionShown()) {
                CommonUtil.addAll(line, spacer(8), okButton);
                grid.add(wrapRow(line), 1, row);
            }
            else {
                grid.add(wrapRow(line), 1, row);
                row++;
                line.clear();
                if (isDescriptionShown()) {
                    grid.add(createLabel("LBL_DESCRIPTION"), 0, row);
                    line.add(descriptionField);
                }
                // The second row always holds OK, preceded by the description field only when it
                // is shown.
                CommonUtil.addAll(line, spacer(8), okButton);
                grid.add(wrapRow(line), 1, row);
            }
        }
    }

    private void loadExpirations() {
        String symbol = CommonUtil.trimmed(symbolField.getText());
        // The expiration combo's user data records the symbol whose expirations are loaded, so
        // refocusing with the same symbol does not query again. Only the symbol is compared, not
        // the type or exchange.
        if (CommonUtil.isBlank(symbol) || CommonUtil.sameValue(symbol, expirationCombo.getUserData())) return;
        // The active window (any stage, e.g. the search dialog) shows the wait cursor during the
        // background lookup.
        Stage win = UIUtil.getActiveWindow();
        win.getScene().setCursor(Cursor.WAIT);
        Globals.executeCommand(() -> {
            try {
                List<Long> expirations = service.lookupExpirations(symbol, getSelectedType(), getSelectedExchange());
                UIUtil.runOnUiThread(() -> {
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    // The placeholder is reinserted at index 0, so select(0) later leaves the user
                    // choosing explicitly, and getSelectedExpiration returns null until then.
                    expirationCombo.getItems().setAll(translate("LBL_SELECT_EXPIRATION"));
                    if (!CommonUtil.isEmpty(expirations)) {
                        // Skip expirations that ended more than a day ago
                        for (Long expiry : expirations) {
                            // 86400000 ms is one day; null entries are dropped as well. Each kept
                            // expiry becomes a ParameterDef whose label is MM/dd/yyyy and whose
                            // value is the raw epoch-millisecond Long.
                            if (expiry == null || (expiry + 86400000L) < ServiceManager.currentTime()) continue;
                            String label = format.format(new Date(expiry));
                            expirationCombo.getItems().add(new ParameterDef(label, expiry));
                        }
                    }
                    expirationCombo.getSelectionModel().select(0);
                    expirationCombo.setUserData(symbol);
                    // The layout pass runs again after the items change, then focus returns to the
                    // symbol field.
                    layoutControls();
                    focusSymbolField();
                });
            }
            finally {
                // The finally block runs even if the lookup throws, so the form is re-enabled and
                // the wait cursor cleared in every case.
                UIUtil.runOnUiThread(() -> {
                    this.setFormEnabled(true);
                    win.getScene().setCursor(Cursor.DEFAULT);
                });
            }
        });
    }

    private void loadStrikes() {
        // The strike list is reset before the guards run, so a blank symbol or placeholder
        // expiration still leaves only the placeholder.
        strikeCombo.getItems().setAll(translate("LBL_SELECT_STRIKE"));
        String symbol = CommonUtil.trimmed(symbolField.getText());
        Long exp = getSelectedExpiration();
        if (CommonUtil.isBlank(symbol) || exp == null) return;
        Stage win = UIUtil.getActiveWindow();
        win.getScene().setCursor(Cursor.WAIT);
        Globals.executeCommand(() -> {
            try {
                List<Double> strikes = service.lookupStrikes(symbol, getSelectedType(), getSelectedExchange(), exp);
                // An empty or null result returns early; the finally block still restores the
                // cursor and form.
                if (CommonUtil.isEmpty(strikes)) return;
                UIUtil.runOnUiThread(() -> {
                    // Strikes default to a 0.01 tick. For future options the tick is that of the
                    // underlying future, and a result of 0 keeps the default.
                    double minTick = .01;
                    if (getSelectedType() == Enums$InstrumentType.FUTURE_OPTION) {
                        double tick = SymbolUtil.getMinTick(symbol, Enums$InstrumentType.FUTURE);
                        if (tick != 0) minTick = tick;
                    }
                    for (Double strike : strikes) {
                        // Plain options always show two decimals. Other option types go through
                        // formatPrice with the tick found above, so a future option with a 0.125
                        // tick shows strike 5.375 as "5 3/8".
                        if (getSelectedType() == Enums$InstrumentType.OPTION) {
                            strikeCombo.getItems().add(new ParameterDef(CommonUtil.formatDouble(strike, 2), strike));
                        }
                        else {
                            strikeCombo.getItems().add(new ParameterDef(formatPrice(strike, minTick), strike));
                        }
                    }
                    strikeCombo.getSelectionModel().select(0);
                    focusSymbolField();
                });
            }
            finally {
                UIUtil.runOnUiThread(() -> {
                    setFormEnabled(true);
                    win.getScene().setCursor(Cursor.DEFAULT);
                });
            }
        });
    }

    private static String formatPrice(double price, double minTick) {
        // decimalPlaces is computed up front but only used by the final decimal branch.
        int decimalPlaces = CommonUtil.decimalPlaces(minTick);
        String str;
        if (minTick == .015625 || minTick == .03125 || minTick == .0078125) {
            // For these ticks, the fractional part is scaled by 320 and zero-padded to three
            // digits. For example, 101.5 gives 160, shown as "101'160", and 101.03125 gives 10,
            // shown as "101'010".
            double fraction = 320 * (price - Math.floor(price));
            str = "";
            if (fraction < 10) str = "00";
            else if (fraction < 100) str = "0";
            str = ((int) Math.floor(price)) + "'" + str + ((int) fraction);
        }
        else if (minTick == .125) {
            double whole = Math.floor(price);
            // Eighths: 5.375 has fraction 0.375, times 8 gives 3, shown as "5 3/8". The cast
            // truncates any remainder.
            double frac = (price - whole) * 8;
            str = (int) whole + " " + (int) frac + "/8";
        }
        else if (minTick == .0078125) {
            double whole = Math.floor(price);
            double frac = (price - whole) * 128;
            str = (int) whole + " " + (int) frac + "/128";
        }
        else if (minTick == .00390625) {
            double whole = Math.floor(price);
            double frac = (price - whole) * 256;
            str = (int) whole + " " + (int) frac + "/256";
        }
        else {
            str = CommonUtil.formatDouble(price, decimalPlaces);
        }
        return str;
    }

    @Override
    protected Long getSelectedExpiration() {
        if (expirationCombo == null) return null;
        Object obj = expirationCombo.getValue();
        // Expiration items other than ParameterDef (the placeholder string) yield null, which
        // loadStrikes treats as nothing selected.
        if (obj instanceof ParameterDef def) return (Long) def.getValue();
        return null;
    }

    @Override
    protected Double getSelectedStrike() {
        if (strikeCombo == null) return null;
        Object obj = strikeCombo.getValue();
        if (obj instanceof ParameterDef def) return (Double) def.getValue();
        return null;
    }

    @Override
    protected Enums$OptionType getSelectedOptionType() {
        if (optionTypeCombo == null) return null;
        Object obj = optionTypeCombo.getValue();
        if (obj instanceof Enums$OptionType type) return type;
        return null;
    }

    @Override
    protected String getSelectedExchange() {
        if (exchangeCombo == null) return null;
        Object obj = exchangeCombo.getValue();
        return obj instanceof Exchange exchange ? exchange.getSymbol() : null;
    }

    @Override
    protected String getSelectedCurrency() {
        // The currency "All" entry is compared by its translated text, so it maps to null, meaning
        // no currency filter.
        if (currencyCombo == null || CommonUtil.equalValues(currencyCombo.getValue(), translate("LBL_ALL")))
            return null;
        return (String) currencyCombo.getValue();
    }

    @Override
    protected String getSymbolText() {
        return symbolField.getText();
    }

    @Override
    protected String getDescription() {
        // The null check tolerates calls made before buildControls has created the field.
        return descriptionField == null ? null : descriptionField.getText();
    }

    @Override
    protected Enums$InstrumentType getSelectedType() {
        if (typeCombo == null) return null;
        Object obj = typeCombo.getValue();
        return obj instanceof Enums$InstrumentType type ? type : null;
    }

    @Override
    protected boolean allowsNoSymbol() {
        // A symbol is always required by this panel, never optional.
        return false;
    }

    @Override
    public void updateButtonState() {
        String strKey = CommonUtil.trimmed(symbolField.getText());
        String strDescription = CommonUtil.trimmed(descriptionField.getText());
        // OK is enabled as soon as either the symbol or the description has non-blank text after
        // trimming.
        okButton.setDisable(CommonUtil.isBlank(strKey) && CommonUtil.isBlank(strDescription));
    }

    @Override
    protected void setFormEnabled(boolean enable) {
        // Every input control is toggled together.
        symbolField.setDisable(!enable);
        descriptionField.setDisable(!enable);
        currencyCombo.setDisable(!enable);
        exchangeCombo.setDisable(!enable);
        typeCombo.setDisable(!enable);
        expirationCombo.setDisable(!enable);
        strikeCombo.setDisable(!enable);
        optionTypeCombo.setDisable(!enable);
        // When enabled, the OK button state follows the field contents
        if (!enable) okButton.setDisable(true);
        else updateButtonState();
    }
}
