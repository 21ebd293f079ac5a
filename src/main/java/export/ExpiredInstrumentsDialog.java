package export;

import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * Imports data of expired contracts: the expired instruments of the workspace are listed (latest
 * expiry first) and the data of the chosen one is imported with the bulk data import dialog.
 */
public class ExpiredInstrumentsDialog extends BaseDialog {
  private final TableView<MWInstrument> table;

  public ExpiredInstrumentsDialog() {
    super(null, true);
    setTitle(translate("TITLE_EXPIRED_INSTRUMENTS"));
    setDialogIcon(Enums$Icon.IMPORT_DATA);
    setMessage("MSG_EXPIRED_INSTRUMENTS", 500);

    table = createTable(550, 300, false);
    table.getColumns().add(column("LBL_SYMBOL", i -> i.getSymbol()));
    table.getColumns().add(column("LBL_TITLE", i -> i.getTitle()));
    table.getColumns().add(column("LBL_EXPIRY_DATE", i -> CommonUtil.formatDate(i.getExpiryDate(), "yyyy-MM-dd")));
    List<MWInstrument> expired = new ArrayList<>();
    for (MWInstrument i : MWInstrument.getAll()) if (i.isExpired()) expired.add(i);
    expired.sort((a, b) -> Long.compare(b.getExpiryTime(), a.getExpiryTime()));
    table.getItems().setAll(expired);
    table.setOnMouseClicked(e -> { if (UIUtil.isDoubleClick(e)) importSelected(); });

    Button importButton = createButton("BTN_IMPORT_DATA", e -> importSelected());
    importButton.disableProperty().bind(table.getSelectionModel().selectedItemProperty().isNull());
    setContent(table);
    setButtons(new ButtonBase[] { importButton, createButton("BTN_CLOSE", e -> closeDialog(false)) });
  }

  private TableColumn<MWInstrument, Object> column(String key, Function<MWInstrument, Object> value) {
    TableColumn<MWInstrument, Object> c = new TableColumn<>(localize(key));
    c.setCellValueFactory(d -> new ReadOnlyObjectWrapper<>(value.apply(d.getValue())));
    return c;
  }

  private void importSelected() {
    MWInstrument instr = table.getSelectionModel().getSelectedItem();
    if (instr != null) new BulkImportDataDialog(instr).show();
  }
}
