/*
 * Shows a dialog that lists known instruments, narrowed by symbol prefix, type, exchange, and
 * option and expired checkboxes. The dialog builds its buttons and table columns from the active
 * service's capabilities, its state and the feature flags. refreshInstruments is the single path
 * that rebuilds the table. It runs on every filter change, after deletes and when the advanced
 * dialog deletes expired instruments. Because the dialog is registered as an InvalidationListener
 * with MWInstrument, it also runs after any instrument change, and destroy removes that
 * registration. The table selection enables edit and delete. Delete works by removing the live
 * tickers of the selected instruments.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.custom_instrument.CustomContinuousWizard;
import com.melsanex.platform.ui.custom_instrument.CustomInstrumentWizard;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ManageInstrumentsDialog extends BaseDialog implements InvalidationListener {
    private TextField searchField;
    private ComboBox typeCombo;
    private ComboBox exchangeCombo;
    private CheckBox includeOptionsCheck;
    private CheckBox includeExpiredCheck;
    private TableView instrumentTable;
    private Label totalLabel;

    public ManageInstrumentsDialog() {
        super(null, true);
        setTitle(translate("TITLE_MANAGE_INSTRUMENTS"));
        setMessage("MSG_MANAGE_INSTRUMENTS", 750);
        setIcon(Enums$Icon.MANAGE_INSTRUMENTS);

        // Takes the instruments pending in BarAggregator and creates each one between beginUpdate
        // and endUpdate. It does nothing when none are pending.
        Button searchButton = createButton("BTN_SEARCH", Enums$Icon.SEARCH, e -> {
            List<MWInstrument> instrList = BarAggregator.getPendingInstruments();
            if (CommonUtil.isEmpty(instrList)) return;

            MWInstrument.beginUpdate();
            for(MWInstrument instr : instrList) MWInstrument.create(instr);
            MWInstrument.endUpdate();
        });

        // Edit acts on the first selected item only. The selection listener keeps it enabled just
        // for a single selection, and a double-click fires it, so the same rule holds there.
        Button editButton = createButton("BTN_EDIT", Enums$Icon.PENCIL, true, event -> {
            ObservableList selectedItems = instrumentTable.getSelectionModel().getSelectedItems();
            if(CommonUtil.isEmpty(selectedItems)) return;
            GlobalActions.showInstrumentWizard((MWInstrument)selectedItems.get(0));
        });

        // Both this button and the Delete key in the table go through openLiveTickers.
        Button deleteButton = createButton("BTN_DELETE", Enums$Icon.DELETE, true, event -> {
            openLiveTickers();
        });

        // The dialog passes itself so the advanced dialog can call refreshInstruments after
        // deleting expired instruments.
        Button advancedButton = createButton("BTN_ADVANCED", event -> new AdvancedInstrumentOptionsDialog(this).show());

        // Button order is search, then any of import, define and custom, then edit, delete,
        // advanced and close.
        List buttons = CommonUtil.newList(new ButtonBase[] { searchButton });
        if (ServiceManager.supportsDataImport() && FeatureFlags.hasFeature(Enums$Feature.DATA_IMPORT))
            buttons.add(createButton("BTN_IMPORT", Enums$Icon.IMPORT_DATA, e -> {
                // Import opens ExpiredInstrumentsDialog and waits for it to close.
                new ExpiredInstrumentsDialog().showAndWait();
            }));
        if (ServiceManager.supportsDefinitions())
            buttons.add(createButton("BTN_DEFINE", event -> showChild(new InstrumentDialog(null))));

        boolean customContinuous = FeatureFlags.hasCustomContinuous() && ServiceManager.supportsCustomContinuous();
        boolean customInstrument = FeatureFlags.hasCustomInstrument();
        // With both custom kinds available, one menu button offers both. With only one, a plain
        // button opens that wizard. With neither, no custom button is added.
        if (customContinuous && customInstrument) {
            MenuButton menuButton = new MenuButton(translate("BTN_CUSTOM"));
            menuButton.getItems().add(createMenuItem("BTN_CUSTOM_CONTINUOUS", event -> showChild(new CustomContinuousWizard(null))));
            menuButton.getItems().add(createMenuItem("BTN_CUSTOM_INSTRUMENT", event -> showChild(new CustomInstrumentWizard(null))));
            buttons.add(menuButton);
        }
        else if (customInstrument) buttons.add(createButton("BTN_CUSTOM", event -> showChild(new CustomInstrumentWizard(null))));
        else if (customContinuous) buttons.add(createButton("BTN_CUSTOM_CONTINUOUS", event -> showChild(new CustomContinuousWizard(null))));
        CommonUtil.addAllItems(buttons, new ButtonBase[] { editButton, deleteButton, advancedButton, createButton("BTN_CLOSE") });
        setButtons(buttons);

        searchField = createTextField("", 250, false);
        searchField.setOnKeyReleased(event -> {
            // Down or Tab moves into the table at the first row. Any other key release re-runs the
            // filter, so the list narrows with each typed character.
            if(event.getCode() == KeyCode.DOWN || event.getCode() == KeyCode.TAB) {
                instrumentTable.getSelectionModel().select(0);
                instrumentTable.requestFocus();
            }
            else
                refreshInstruments();
        });
        List typeList = CommonUtil.newList(ServiceManager.getSupportedTypes());
        // INDICATOR is added when the service does not report it. The custom types appear only
        // when their feature flags allow them.
        if (!typeList.contains(Enums$InstrumentType.INDICATOR)) typeList.add(Enums$InstrumentType.INDICATOR);
        if (FeatureFlags.hasCustomInstrument()) typeList.add(Enums$InstrumentType.CUSTOM);
        if (FeatureFlags.hasCustomContinuous() && ServiceManager.supportsCustomContinuous()) typeList.add(Enums$InstrumentType.CUSTOM_CONTINUOUS);

        // The "All" entry is not an instrument type, and getSelectedType turns it into null,
        // meaning no type filter.
        typeCombo = createComboBox(typeList, translate("LBL_ALL"));
        typeCombo.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> refreshInstruments());

        exchangeCombo = createComboBox(Exchange.getAll(), translate("LBL_ALL"));
        exchangeCombo.setMaxWidth(scaled(200));
        exchangeCombo.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> refreshInstruments());

        includeOptionsCheck = createCheckBox("LBL_INCLUDE_OPTIONS", false);
        includeOptionsCheck.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> refreshInstruments());
        includeExpiredCheck = createCheckBox("LBL_INCLUDE_EXPIRED", false);
        includeExpiredCheck.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> refreshInstruments());

        HBox searchPanel = createHBox(createLabel("LBL_SYMBOL"), searchField);
        // The type filter is shown only when the type list has more than two entries.
        if(typeList.size() > 2) {
            searchPanel.getChildren().addAll(createLabel("LBL_TYPE"), typeCombo);
        }
        if(ServiceManager.supportsExchanges()) {
            searchPanel.getChildren().addAll(createLabel("LBL_EXCHANGE"), exchangeCombo);
        }

        TableConfig config = null;
        ServiceInstance service = ServiceManager.getActiveService();
        // The column set depends on the active service's state, tested in the order stopped,
        // ready, active, and otherwise. The first state that matches wins, and only the stopped
        // layout includes option type and strike price.
        if (service.isStopped())
            config = new TableConfig(Columns$Instrument.UNDERLYING, Columns$Instrument.SYMBOL, Columns$Instrument.TYPE, Columns$Instrument.SEARCH_DESC3, Columns$Instrument.OPTION_TYPE, Columns$Instrument.STRIKE_PRICE, Columns$Instrument.EXPIRY_DATE, Columns$Instrument.EXCHANGE);
        else if (service.isReady())
            config = new TableConfig(Columns$Instrument.SYMBOL, Columns$Instrument.TYPE, Columns$Instrument.CURRENCY, Columns$Instrument.EXCHANGE, Columns$Instrument.DESCRIPTION);
        else if (service.isActive())
            config = new TableConfig(Columns$Instrument.UNDERLYING, Columns$Instrument.SYMBOL, Columns$Instrument.TYPE, Columns$Instrument.SEARCH_DESC3, Columns$Instrument.EXPIRY_DATE, Columns$Instrument.CURRENCY, Columns$Instrument.EXCHANGE, Columns$Instrument.PRIMARY_EXCHANGE);
        else
            config = new TableConfig(Columns$Instrument.UNDERLYING, Columns$Instrument.SYMBOL, Columns$Instrument.TYPE, Columns$Instrument.SEARCH_DESC3, Columns$Instrument.EXPIRY_DATE, Columns$Instrument.CURRENCY, Columns$Instrument.EXCHANGE);

        // A service-name column is added only when more than one service is connected, since it
        // would add nothing otherwise.
        if(ServiceManager.getConnectedServices().size() > 1) config.add(Columns$Instrument.SERVICE_NAME);
        // Sorting defaults to the first column of the chosen config; that column is UNDERLYING in
        // every state except ready, where it is SYMBOL.
        config.setDefaultSort(0, true);

        instrumentTable = createTable(800, 400, true);
        instrumentTable.setOnKeyReleased(event -> {
            if(UIUtil.isDeleteKey(event))
                openLiveTickers();
        });

        instrumentTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        // A menu appears only over a row that holds an instrument. Empty rows and other targets
        // show nothing.
        instrumentTable.setOnContextMenuRequested(event -> {
            TableRow row = UIUtil.findParent(event.getTarget(), TableRow.class);
            if (row == null || row.getItem() == null) return;

            MWInstrument instrument = (MWInstrument)row.getItem();
            ContextMenu popupMenu = new ContextMenu();
            addContextMenuItem(popupMenu, "LBL_CHOOSE_EXCHANGE", e -> {
                ExchangeChooserDialog dlg = new ExchangeChooserDialog();
                if(instrument != null) dlg.setExchange(Exchange.get(instrument.getExchange()));
                dlg.showAndWait();
                String ex = dlg.getExchange() == null ? null : dlg.getExchange().getSymbol();
                // If the chooser was cancelled, or no exchange was chosen, no instrument changes.
                if(!dlg.isCancelled() && ex != null) {
                    MWInstrument.beginUpdate();
                    ObservableList selectedItems = this.instrumentTable.getSelectionModel().getSelectedItems();

                    try {
                        // If the right-clicked row is part of the selection, every selected
                        // instrument gets the exchange; otherwise only the clicked one does. For
                        // example, with three rows selected, right-clicking one of them updates
                        // all three.
                        if(selectedItems.contains(instrument)) {
                            for(Iterator iter = selectedItems.iterator(); iter.hasNext(); ) {
                                MWInstrument instr = (MWInstrument)iter.next();
                                instr.setExchange(ex);
                            }
                        }
                        else if(instrument != null) instrument.setExchange(ex);
                    }
                    catch(Exception e1) {
                        e1.printStackTrace();
                    }

                    MWInstrument.endUpdate();
                }
            });
            UIUtil.showContextMenu(popupMenu, event);
        });
        instrumentTable.setOnMouseClicked(event -> {
            if(UIUtil.isDoubleClick(event)) editButton.fire();
        });
        instrumentTable.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
            // Edit needs exactly one selected row, and delete needs at least one.
            int count = instrumentTable.getSelectionModel().getSelectedItems().size();
            editButton.setDisable(count != 1);
            deleteButton.setDisable(count == 0);
        });
        config.configure(instrumentTable);
        config.configureSort(instrumentTable);
        // This first text counts the still-empty table. The refreshInstruments call below replaces
        // it with the real total.
        totalLabel = createTextLabel(translate("LBL_TOTAL_INSTRUMENTS", "" + instrumentTable.getItems().size()));
        VBox.setVgrow(instrumentTable, Priority.ALWAYS);
        // This must come after totalLabel is created, because every refresh writes the count into
        // it.
        refreshInstruments();

        // Without option support the options box is never shown and stays unchecked, so options
        // are always left out while no type is chosen.
        if (ServiceManager.supportsOptions())
            setContent(createVBox(searchPanel, instrumentTable, createGap(3), createHBox(includeOptionsCheck, includeExpiredCheck), totalLabel));
        else
            setContent(createVBox(searchPanel, instrumentTable, includeExpiredCheck, totalLabel));

        // Registered last, once the table and label exist, because each notification refreshes
        // them. destroy removes this registration.
        MWInstrument.addListener(this);
        setInitialFocus(searchField);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistering stops notifications from refreshing a dialog that has been disposed.
        MWInstrument.removeListener(this);
        disposeNode(instrumentTable);
    }

    @Override
    public void invalidated(Observable observable) {
        // runLater puts the table rebuild on the JavaFX application thread, whichever thread
        // reported the change.
        Platform.runLater(() -> {
            refreshInstruments();
        });
    }

    /** The options filter only applies when no instrument type is chosen */
    @Override
    public void updateControlStates() {
        includeOptionsCheck.setDisable(getSelectedType() != null);
    }

    private void openLiveTickers() {
        // Each selected instrument is turned into its LiveTicker, and the whole list goes to
        // deleteTickers in one call before the table is rebuilt.
        ObservableList selectedItems = instrumentTable.getSelectionModel().getSelectedItems();
        if(CommonUtil.isEmpty(selectedItems)) return;

        List items = new ArrayList();
        for(Iterator iter = selectedItems.iterator(); iter.hasNext(); ) {
            MWInstrument instr = (MWInstrument)iter.next();
            items.add(LiveTicker.get(instr));
        }
        GlobalActions.deleteTickers(this, items);
        refreshInstruments();
    }

    private Enums$InstrumentType getSelectedType() {
        Object val = typeCombo.getValue();
        // Anything other than an instrument type, such as the "All" entry, reads as null.
        return (val instanceof Enums$InstrumentType) ? (Enums$InstrumentType)val : null;
    }

    final void refreshInstruments() {
        Enums$InstrumentType type = getSelectedType();
        Object o = exchangeCombo.getValue(); String exchange = null;
        // The exchange filter uses the chosen exchange's upper-cased symbol. It stays null when
        // "All" is chosen.
        if(o instanceof Exchange) exchange = ((Exchange)o).getSymbol().toUpperCase();
        // The filter is normalized and upper-cased, so matching ignores case. A symbol passes if
        // either its raw or its normalized form starts with the filter. For example, typing "es"
        // keeps "ESM" and drops "MES".
        String filter = CommonUtil.normalizeText(searchField.getText()).toUpperCase();

        List<MWInstrument> list = new ArrayList<>();
        for(MWInstrument instr : MWInstrument.getAll()) {
            String symbol = instr.getSymbol().toUpperCase();
            if(!CommonUtil.isBlank(filter) && !symbol.startsWith(filter) && !CommonUtil.normalizeSymbol(symbol).startsWith(filter)) continue;
            // Options are dropped only when no type is chosen and the box is unchecked. Once a
            // type is chosen, the type test alone decides.
            if(type == null && !includeOptionsCheck.isSelected() && instr.isOption()) continue;
            if(!includeExpiredCheck.isSelected() && instr.isExpired()) continue;
            if(type != null && instr.getType() != type) continue;
            // A blank exchange symbol means no exchange test. Otherwise matchesValue compares it
            // with the instrument's exchange.
            if(!CommonUtil.isBlank(exchange) && !CommonUtil.matchesValue(exchange, instr.getExchange())) continue;
            list.add(instr);
        }
        instrumentTable.getItems().setAll(list);
        // setAll replaces the rows in one change, and sort then reapplies the table's current sort
        // order to them.
        instrumentTable.sort();
        totalLabel.setText(translate("LBL_TOTAL_INSTRUMENTS", list.size()));
    }
}
