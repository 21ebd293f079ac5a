package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.Columns$Journal;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.TableState;

import app.ui.BaseDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Writes the journal table's columns, in the order shown, and its entries to a CSV file.
 */
public class ExportJournalDialog extends BaseDialog {
  public ExportJournalDialog(TableState table) {
    super(UIUtil.getMainWindow());
    setTitle(getString("TITLE_EXPORT_JOURNAL", new Object[0]));
    setMessage("MSG_EXPORT_JOURNAL", 475);
    setIcon(Enums$Icon.EXPORT_EXCEL);
    setButtons(createDefaultOkButton(), createCancelButton());

    Button fileBtn = createSimpleButton("BTN_BROWSE");
    TextField fileField = createTextField("", 400, false);
    fileField.setEditable(false);
    fileField.setOnMouseClicked(e -> fileBtn.fire());

    File dir = AppSettings.getExportDir();
    if (dir == null || !dir.exists()) dir = CommonUtil.getDefaultDir();
    // Colons of the time are dashes, as file systems refuse ':' in names.
    String name = "Journal " + CommonUtil.replace(CommonUtil.formatTime(System.currentTimeMillis()), ":", "-") + ".csv";
    fileField.setText(new File(dir, name).getAbsolutePath());

    HBox box = createHBox(createKeyLabel("LBL_FILE"), fileField, fileBtn);
    box.setPadding(createPadding(5));
    setContent(box);

    fileBtn.setOnAction(e -> {
      File file = new File(fileField.getText());
      FileChooser chooser = new FileChooser();
      chooser.setInitialDirectory(file.getParentFile());
      chooser.setTitle(getString("TITLE_CHOOSE_DATA_FILE", new Object[0]));
      chooser.getExtensionFilters().add(new ExtensionFilter(getString("MSG_CSV_FILES", new Object[0]), new String[] { "*.csv", "*.CSV" }));
      chooser.setInitialFileName(file.getName());
      file = chooser.showSaveDialog(this);
      if (file == null) return;
      AppSettings.setExportDir(file.getParentFile());
      fileField.setText(file.getAbsolutePath());
    });

    okButton.setOnAction(e -> {
      // The journal columns of the table's specs, in the table's order.
      List<TableColumnInfo> infos = new ArrayList<>();
      for (ColumnSpec spec : (List<ColumnSpec>) table.getColumnSpecs()) {
        for (TableColumnInfo info : Columns$Journal.ALL) {
          if (info.getProperty().equals(spec.getName())) infos.add(info);
        }
      }
      try (PrintWriter pw = new PrintWriter(new FileWriter(fileField.getText()))) {
        List<String> cells = new ArrayList<>();
        for (TableColumnInfo info : infos) cells.add(CommonUtil.escapeCsv(CommonUtil.toPlainText(info.getLabel())));
        pw.println(String.join(",", cells));
        for (Object bean : table.getBeans()) {
          cells.clear();
          for (TableColumnInfo info : infos) cells.add(CommonUtil.escapeCsv(info.formatValue(bean)));
          pw.println(String.join(",", cells));
        }
      }
      catch (Exception ex) {
        CommonUtil.log.warning("ExportJournalDialog::export() " + ex.getMessage());
        showError("TITLE_EXPORT_JOURNAL", ex.getMessage());
        return;
      }
      closeDialog(false);
    });
  }
}
