package quotes;

import app.ui.BaseDialog;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.VBox;

/**
 * Searches a symbol source for instruments: the text typed is looked up (Enter or the search
 * button, off the UI thread) and the instruments found are listed by symbol, name, type and
 * exchange. After OK, getSelectedInstruments gives the chosen rows; cancelled, it is empty.
 */
public class SymbolSearchDialog extends BaseDialog {
  private final SearchSource source;
  private final TextField searchField;
  private final TableView<MWInstrument> resultTable;

  public SymbolSearchDialog(boolean multiSelect, SearchSource source) {
    super(true);
    this.source = source;
    setTitle(localize("TITLE_SYMBOL_SEARCH"));
    setMessage("MSG_SYMBOL_SEARCH", 500);

    searchField = createTextField("", 250, true);
    searchField.setOnKeyReleased(e -> { if (e.getCode() == KeyCode.ENTER) search(); });
    Button searchButton = createButton("BTN_SEARCH", e -> search());

    resultTable = createTable(550, 300, multiSelect);
    resultTable.getColumns().add(column("LBL_SYMBOL", i -> i.getSymbol()));
    resultTable.getColumns().add(column("LBL_TITLE", i -> i.getTitle()));
    resultTable.getColumns().add(column("LBL_TYPE", i -> i.getType()));
    resultTable.getColumns().add(column("LBL_EXCHANGE", i -> i.getExchange()));
    resultTable.setOnMouseClicked(e -> { if (UIUtil.isDoubleClick(e) && !okButton.isDisable()) okButton.fire(); });
    resultTable.getSelectionModel().selectedItemProperty().addListener(o -> refreshState());

    setContent(new VBox(defaultSpacing(), createRow(createLabel("LBL_SEARCH_STRING"), searchField, searchButton), resultTable));
    setButtons(new ButtonBase[] { createOkButton(e -> closeDialog(false)), createCancelButton() });
    setInitialFocus(searchField);
  }

  private TableColumn<MWInstrument, Object> column(String key, java.util.function.Function<MWInstrument, Object> value) {
    TableColumn<MWInstrument, Object> c = new TableColumn<>(localize(key));
    c.setCellValueFactory(d -> new ReadOnlyObjectWrapper<>(value.apply(d.getValue())));
    return c;
  }

  private void search() {
    String text = searchField.getText();
    setBusy(true);
    Globals.runAsync(() -> {
      List<MWInstrument> found = source.search(text);
      UIUtil.runLater(() -> {
        setBusy(false);
        resultTable.getItems().setAll(found);
        if (!found.isEmpty()) resultTable.getSelectionModel().select(0);
      });
    });
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(resultTable.getSelectionModel().getSelectedItem() == null);
  }

  /** The instruments chosen; empty when the dialog was cancelled */
  public List<MWInstrument> getSelectedInstruments() {
    return isCancelled() ? new ArrayList<>() : new ArrayList<>(resultTable.getSelectionModel().getSelectedItems());
  }
}
