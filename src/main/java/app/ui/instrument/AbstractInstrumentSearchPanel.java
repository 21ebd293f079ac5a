package app.ui.instrument;

import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.srvc.ConnectionService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * <p>A panel that searches the instruments of a connection</p>
 * The header shows a message, below it the search controls the subclass builds (buildControls or
 * createControls) and lays out (layoutControls) in the content area, and below those the table of
 * instruments found. The search (searchInstruments) runs in the background when the OK or search
 * button is pressed or Enter is typed in a registered field; choosing a row (double click or the
 * OK button with a row selected) hands the instrument to the selection handler.
 */
public abstract class AbstractInstrumentSearchPanel extends BorderPane implements Refreshable
{
  /** The connection searched; connectionService is the same service */
  protected final ConnectionService service;
  protected final ConnectionService connectionService;

  /** Where the search controls are laid out; contentPane, rootPane and controls name the same box */
  protected final VBox contentArea = new VBox();
  protected final VBox contentPane = contentArea;
  protected final VBox rootPane = contentArea;
  protected final VBox controls = contentArea;

  /** The instruments found */
  protected final TableView resultsTable = new TableView();

  /** The list of option contracts of option searches, cleared when the type changes */
  protected final ComboBox optionCombo = new ComboBox();

  /** True while the panel fills its own controls, so their listeners ignore the changes */
  protected boolean updating;

  private final String messageKey;
  private final Label headerLabel = new Label();
  private final List<TextField> fields = new ArrayList<>();
  private Consumer<MWInstrument> selectionHandler;
  private Enums$InstrumentType tableType;
  private boolean built;

  protected AbstractInstrumentSearchPanel(ConnectionService service) { this(service, null); }

  protected AbstractInstrumentSearchPanel(ConnectionService service, String messageKey)
  {
    this.service = service;
    this.connectionService = service;
    this.messageKey = messageKey;
    headerLabel.setWrapText(true);
    contentArea.setSpacing(UIUtil.verticalSpacing());
    resultsTable.setPlaceholder(new Label(""));
    resultsTable.setOnMouseClicked(e -> { if (e.getClickCount() == 2) selectInstrument(); });
    resultsTable.getSelectionModel().selectedItemProperty().addListener((obs, o, n) -> updateButtonState());
    VBox top = new VBox(UIUtil.verticalSpacing(), headerLabel, contentArea);
    top.setPadding(new Insets(8));
    setTop(top);
    setCenter(resultsTable);
    build();
  }

  private void build() {
    if (built) return;
    built = true;
    headerLabel.setText(translate(getHeaderKey()));
    updating = true;
    try {
      buildControls();
      layoutControls();
    }
    finally {
      updating = false;
    }
    updateTable(getInstrumentType());
    updateButtonState();
  }

  // ---- what subclasses build ----

  /** Makes the search controls; by default createControls does */
  protected void buildControls() { createControls(); }

  protected void createControls() { }

  /** Puts the controls in the content area */
  protected void layoutControls() { }

  /** The key of the message shown above the controls */
  protected String getHeaderKey() { return getSearchMessageKey(); }

  protected String getSearchMessageKey() { return messageKey != null ? messageKey : "MSG_SEARCH_INSTRUMENTS"; }

  protected String getTitleKey() { return getHeaderKey(); }

  /** The label of the symbol field */
  protected String getSymbolLabel() { return translate("LBL_SYMBOL"); }

  /** The columns of the result table for instruments of the type (null for any type) */
  protected TableConfig createTableConfig(Enums$InstrumentType type) { return getTableConfig(type); }

  protected TableConfig getTableConfig(Enums$InstrumentType type) { return new TableConfig(); }

  /** Looks the instruments up; runs in the background */
  protected List searchInstruments() {
    return service == null ? new ArrayList() : service.findInstruments(getSelectedExchange(), getSelectedType(), CommonUtil.trimmed(getSymbolText()));
  }

  // ---- the choices of the controls ----

  protected Enums$InstrumentType getSelectedType() { return null; }
  protected Enums$InstrumentType getInstrumentType() { return getSelectedType(); }
  protected String getSymbolText() { return ""; }
  protected String getDescription() { return null; }
  protected String getSelectedExchange() { return null; }
  protected String getSelectedCurrency() { return null; }
  protected Long getSelectedExpiration() { return null; }
  protected Double getSelectedStrike() { return null; }
  protected Enums$OptionType getSelectedOptionType() { return null; }

  /** True when a search may run with a blank symbol */
  protected boolean allowsNoSymbol() { return false; }

  /** The instrument types offered: all of them */
  protected List getInstrumentTypes() {
    List list = new ArrayList();
    for (Enums$InstrumentType t : Enums$InstrumentType.values()) list.add(t);
    return list;
  }

  protected boolean isOptionTypeShown() { return true; }
  protected boolean isExchangeShown() { return true; }
  protected boolean isCurrencyShown() { return true; }
  protected boolean isDescriptionShown() { return false; }

  /** Called before the controls are laid out for a newly chosen type */
  protected void prepareType(Enums$InstrumentType type) { }

  /** Called after a new type was chosen: the table takes that type's columns */
  protected void onTypeChanged(Enums$InstrumentType type) {
    resultsTable.getItems().clear();
    updateTable(type);
  }

  // ---- state of the controls ----

  public void focusSymbolField() { focusSearchField(); }

  public void focusSearchField() { if (!fields.isEmpty()) fields.get(0).requestFocus(); }

  /** Enables the OK/search button when a search can run or a row is chosen */
  public void updateButtonState() { updateSearchButton(); }

  public void updateSearchButton() { }

  protected void setFormEnabled(boolean enable) { setControlsEnabled(enable); }

  protected void setControlsEnabled(boolean enable) { }

  // ---- building blocks ----

  /** Registers a text field: Enter in it starts the search and typing updates the button */
  protected void registerControl(TextField field) {
    fields.add(field);
    field.setOnAction(e -> search());
    field.textProperty().addListener((obs, o, n) -> { if (!updating) updateButtonState(); });
  }

  protected void addField(TextField field) { registerControl(field); }

  /** The OK button: picks the chosen row, or searches when none is chosen */
  protected Button createOkButton() {
    Button b = createButton("BTN_OK");
    b.setDefaultButton(true);
    b.setOnAction(e -> {
      if (resultsTable.getSelectionModel().getSelectedItem() != null) selectInstrument();
      else search();
    });
    return b;
  }

  /** The search button */
  protected Button createSearchButton() {
    Button b = createButton("BTN_SEARCH");
    b.setDefaultButton(true);
    b.setOnAction(e -> search());
    return b;
  }

  protected String getLabel(String key) { return translate(key); }

  public GridPane gridPane() { return createGridPane(); }

  /** The nodes in a row */
  protected HBox wrapRow(List<Node> nodes) {
    HBox box = new HBox(UIUtil.horizontalSpacing());
    box.setAlignment(Pos.CENTER_LEFT);
    box.getChildren().setAll(nodes);
    return box;
  }

  protected HBox buildRow(Node... nodes) {
    List<Node> list = new ArrayList<>();
    for (Node n : nodes) if (n != null) list.add(n);
    return wrapRow(list);
  }

  /** Gives the result table the columns for instruments of the type */
  protected void updateTable(Enums$InstrumentType type) {
    tableType = type;
    resultsTable.getColumns().clear();
    TableConfig config = createTableConfig(type);
    if (config != null) config.configure(resultsTable);
  }

  // ---- searching and choosing ----

  /** Runs the search in the background and shows the instruments found */
  public void search() {
    if (!allowsNoSymbol() && CommonUtil.isBlank(getSymbolText()) && CommonUtil.isBlank(getDescription())) return;
    setFormEnabled(false);
    Globals.executeCommand(() -> {
      List found = null;
      try {
        found = searchInstruments();
      }
      catch (Exception ex) {
        CommonUtil.logger.warning("AbstractInstrumentSearchPanel::search() " + ex.getMessage());
      }
      final List result = found == null ? new ArrayList() : found;
      UIUtil.runOnUiThread(() -> {
        resultsTable.getItems().setAll(result);
        setFormEnabled(true);
        if (!result.isEmpty()) resultsTable.getSelectionModel().select(0);
      });
    });
  }

  /** The instrument of the chosen row, null when none is chosen */
  public MWInstrument getSelectedInstrument() {
    Object o = resultsTable.getSelectionModel().getSelectedItem();
    return o instanceof MWInstrument ? (MWInstrument)o : null;
  }

  /** Sets what receives the instrument the user chooses */
  public void setOnInstrumentSelected(Consumer<MWInstrument> handler) { this.selectionHandler = handler; }

  protected void selectInstrument() {
    MWInstrument instr = getSelectedInstrument();
    if (instr != null && selectionHandler != null) selectionHandler.accept(instr);
  }

  /** The type whose columns the result table shows */
  protected Enums$InstrumentType getTableType() { return tableType; }
}
