/*
 * Instrument search panel with two modes picked from a type combo box: stocks/indexes, searched by
 * free text, and options, searched by underlying plus type, range and expiry filters. Changing the
 * mode clears the results, rebuilds the table columns and re-lays out the grid. Every
 * mode-dependent method reads the combo through isOptionSearch, so createControls must run before
 * any of them.
 */
package tda;

import static com.melsanex.platform.databean.Columns$Instrument.CURRENCY;
import static com.melsanex.platform.databean.Columns$Instrument.EXCHANGE;
import static com.melsanex.platform.databean.Columns$Instrument.EXPIRY_DATE;
import static com.melsanex.platform.databean.Columns$Instrument.OPTION_SYMBOL;
import static com.melsanex.platform.databean.Columns$Instrument.OPTION_TYPE;
import static com.melsanex.platform.databean.Columns$Instrument.SEARCH_DESC;
import static com.melsanex.platform.databean.Columns$Instrument.SEARCH_DESC3;
import static com.melsanex.platform.databean.Columns$Instrument.STRIKE_PRICE;
import static com.melsanex.platform.databean.Columns$Instrument.SYMBOL;
import static com.melsanex.platform.databean.Columns$Instrument.UNDERLYING;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionExpire;
import com.melsanex.platform.common.Enums$OptionRange;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.service.srvc.ManagedService;

import app.ui.instrument.AbstractInstrumentSearchPanel;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import com.melsanex.platform.databean.Columns$Instrument;

/**
 * UI panel for TDA instrument search.
 */
public class TdaSearchPanel extends AbstractInstrumentSearchPanel {
    /**
     * Stock mode uses searchField, and option mode uses underlyingField with the three filter
     * combo boxes.
     */
    private TextField searchField;
    private Button searchButton;
    private ComboBox typeCombo;
    private TextField underlyingField;
    private ComboBox optionTypeCombo, expiryCombo, rangeCombo;

    public TdaSearchPanel(ConnectionService service) {
        super(service);
    }

    @Override
    protected String getHeaderKey() {
        return "MSG_SEARCH_STOCKS_TDA";
    }

    /**
     * Focus goes to whichever text field the current mode shows.
     */
    @Override
    public void focusSearchField() {
        if (isOptionSearch())
            underlyingField.requestFocus();
        else
            searchField.requestFocus();
    }

    @Override
    protected Enums$InstrumentType getInstrumentType() {
        if (isOptionSearch()) return Enums$InstrumentType.OPTION;
        return Enums$InstrumentType.STOCK;
    }

    @Override
    protected void createControls() {
        // The mode is found by comparing the selected item with the LBL_OPTIONS label text, so
        // these items must be the same strings that getLabel returns.
        typeCombo = createComboBox(CommonUtil.toList(getLabel("LBL_STOCKS_INDEXES"), getLabel("LBL_OPTIONS")));
        // Old rows are cleared because the other mode uses a different column set.
        typeCombo.valueProperty().addListener((ChangeListener<Object>) (observable, oldValue, newValue) -> {
            resultsTable.getItems().clear();
            if (isOptionSearch()) {
                updateTable(Enums$InstrumentType.OPTION);
            } else {
                updateTable(Enums$InstrumentType.STOCK);
            }
            layoutControls();
            requestFocus();
        });
        searchField = createTextField("", 250, false);
        searchButton = createSearchButton();
        underlyingField = createTextField("", 120, false);
        // The type and range combos get an extra "All" item, which is not an enum value, and the
        // expiry combo does not.
        optionTypeCombo = createComboBox(Enums$OptionType.values(),getLabel("LBL_ALL"));
        rangeCombo = createComboBox(Enums$OptionRange.values(),getLabel("LBL_ALL"));
        expiryCombo = createComboBox(Enums$OptionExpire.values());
        addField(searchField);
        addField(underlyingField);
    }

    @Override
    protected void layoutControls() {
        // The grid is rebuilt and replaces the root's children, so calling this again on a mode
        // change replaces the old layout instead of adding to it.
        GridPane grid = createGridPane();
        rootPane.getChildren().setAll(grid);

        // Row 0 always holds the type selector. Stock mode adds one row with the search button at
        // its end, and option mode adds two rows with the button ending the second.
        int row=0, col=0;

        grid.add(createLabel("LBL_TYPE"), col++, row);
        grid.add(typeCombo, col++, row);

        row++;

        col=0;
        if (isOptionSearch()) {
            grid.add(createLabel("LBL_UNDERLYING"), col++, row);
            grid.add(underlyingField, col++, row);
            grid.add(createLabel("LBL_OPTION_TYPE"), col++, row);
            grid.add(optionTypeCombo, col++, row);
            row++;
            col=0;
            grid.add(createLabel("LBL_RANGE"), col++, row);
            grid.add(rangeCombo, col++, row);
            grid.add(createLabel("LBL_EXPIRY_DATE"), col++, row);
            grid.add(expiryCombo, col++, row);
            grid.add(searchButton, col++, row);
        } else {
            grid.add(createLabel("LBL_SEARCH_TEXT"), col++, row);
            grid.add(searchField, col++, row);
            grid.add(searchButton, col++, row);
        }
    }

    @Override
    protected TableConfig createTableConfig(Enums$InstrumentType type) {
        TableConfig columns = new TableConfig();
        // A null type gets the same generic columns as the default branch. Stock and index tables
        // set no default sort column.
        if (type == null) {
            columns.add(UNDERLYING, SYMBOL, CURRENCY, EXCHANGE, SEARCH_DESC3);
            columns.setDefaultSortColumn(1);
        } else {
            switch (type) {
                case STOCK:
                case INDEX:
                    columns.add(SYMBOL, SEARCH_DESC);
                    break;
                case OPTION:
                    columns.add(UNDERLYING, OPTION_SYMBOL, OPTION_TYPE, STRIKE_PRICE, EXPIRY_DATE);
                    columns.setDefaultSortColumn(3);
                    break;
                default:
                    columns.add(UNDERLYING, SYMBOL, CURRENCY, EXCHANGE, SEARCH_DESC3);
                    columns.setDefaultSortColumn(1);
                    break;
            }
        }
        return columns;
    }

    /**
     * This throws NullPointerException if the type combo has no selected value.
     */
    private boolean isOptionSearch() {
        return typeCombo.getValue().equals(getLabel("LBL_OPTIONS"));
    }

    @Override
    protected List searchInstruments() {
        // A filter is kept only when its combo holds the enum type. The "All" label fails the
        // instanceof test and is passed as null.
        if (isOptionSearch()) {
            Enums$OptionType optionType = null;
            Enums$OptionRange range = null;
            Enums$OptionExpire expire = null;
            Object o = optionTypeCombo.getValue();
            if (o instanceof Enums$OptionType) optionType = (Enums$OptionType) o;
            o = rangeCombo.getValue();
            if (o instanceof Enums$OptionRange) range = (Enums$OptionRange) o;
            o = expiryCombo.getValue();
            if (o instanceof Enums$OptionExpire) expire = (Enums$OptionExpire) o;
            // Option search casts the connection service to ManagedService, so any other
            // implementation fails here with ClassCastException.
            return ((ManagedService) connectionService).findOptions(CommonUtil.normalize(underlyingField.getText()),
                    Enums$InstrumentType.OPTION, optionType, range, expire, null);
        } else {
            return connectionService.findInstruments("", CommonUtil.normalize(searchField.getText()), null, null, null, false);
        }
    }

    @Override
    public void updateSearchButton() {
        if (isOptionSearch()) {
            // Only the active mode's field counts. For example, in option mode with a blank
            // underlying the button stays disabled even if searchField has text.
            searchButton.setDisable(CommonUtil.isBlank(CommonUtil.normalize(underlyingField.getText())));
        } else {
            searchButton.setDisable(CommonUtil.isBlank(CommonUtil.normalize(searchField.getText())));
         }
    }

    @Override
    protected void setControlsEnabled(boolean enabled) {
        searchField.setDisable(!enabled);
        typeCombo.setDisable(!enabled);
        underlyingField.setDisable(!enabled);
        optionTypeCombo.setDisable(!enabled);
        typeCombo.setDisable(!enabled);
        expiryCombo.setDisable(!enabled);
        rangeCombo.setDisable(!enabled);
        // When enabling, the button state is recomputed from the text rather than simply turned
        // on, so a blank field keeps it disabled.
        if (!enabled) searchButton.setDisable(true);
        else updateSearchButton();
    }
}
