package export;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.TableColumnInfo;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;

/**
 * Exports the executions (trade history) to a CSV file with the columns the executions table
 * shows, in its order: a header row of the column names (optional), then one row per execution.
 */
public class ExportExecutionsDialog extends BaseDialog {
  private final List<TableColumnInfo> columns;
  private final TextField fileField;
  private final CheckBox headerBox;

  public ExportExecutionsDialog(List<TableColumnInfo> columns) {
    super(UIUtil.getMainWindow());
    this.columns = new ArrayList<>(columns);
    setTitle(localize("TITLE_EXPORT_EXECUTIONS"));
    setMessage("MSG_EXPORT_EXECUTIONS", 450);

    fileField = createTextField("", 350, false);
    fileField.setEditable(false);
    var browse = createBrowseButton(this, fileField, "TITLE_EXPORT_EXECUTIONS", "executions.csv");
    headerBox = createCheckBox("LBL_INCLUDE_HEADER", true);

    GridPane pane = createGridPane();
    pane.addRow(0, new Node[]{createLabel("LBL_FILE"), createRow(fileField, browse)});
    pane.add(headerBox, 1, 1);
    setContent(pane);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      try {
        write(new File(fileField.getText()));
        closeDialog(false);
      } catch (Exception ex) {
        showError("TITLE_EXPORT_EXECUTIONS", ex.getMessage());
      }
    }), createCancelButton()});
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(CommonUtil.isBlank(fileField.getText()) || columns.isEmpty());
  }

  private void write(File file) throws Exception {
    try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
      if (headerBox.isSelected()) {
        List<String> names = new ArrayList<>();
        for (TableColumnInfo c : columns) names.add(csv(c.getLabel()));
        out.println(String.join(",", names));
      }
      for (Execution ex : Executions.getAll()) {
        List<String> cells = new ArrayList<>();
        for (TableColumnInfo c : columns) cells.add(csv(ex.format(c.getProperty())));
        out.println(String.join(",", cells));
      }
    }
  }

  /**
   * The button that chooses the CSV file to write (starting in the last data folder, which it
   * remembers) and shows its path in the field
   */
  static Button createBrowseButton(BaseDialog dialog, TextField fileField, String title, String fileName) {
    return dialog.createButton("BTN_BROWSE", e -> {
      FileChooser fc = new FileChooser();
      fc.setTitle(dialog.localize(title));
      fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(dialog.localize("MSG_CSV_FILES"), "*.csv", "*.CSV"));
      File dir = AppSettings.getLastDataDirectory();
      if (dir != null && dir.isDirectory()) fc.setInitialDirectory(dir);
      fc.setInitialFileName(fileName);
      File f = fc.showSaveDialog(dialog);
      if (f == null) return;
      AppSettings.setLastDataDirectory(f.getParentFile());
      fileField.setText(f.getAbsolutePath());
      dialog.refreshState();
    });
  }

  /** A CSV field: quoted when it holds a comma, a quote or a line break */
  static String csv(String s) {
    if (s == null) return "";
    if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0) return s;
    return '"' + s.replace("\"", "\"\"") + '"';
  }
}
