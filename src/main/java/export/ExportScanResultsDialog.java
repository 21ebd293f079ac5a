/*
 * Lets the user choose a CSV file and writes the visible columns and every row of a scan-results
 * table to it. The file name is prefilled from the saved export directory, or a default one when
 * that is unset or missing, plus the given name and the current time. Browsing updates both the
 * field and the saved export directory. On OK, each visible column's user data, a TableColumnInfo,
 * supplies the header label and formats that column's value for each ScanResult.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.ScanResult;
import com.melsanex.platform.databean.TableColumnInfo;

import app.ui.BaseDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

public class ExportScanResultsDialog extends BaseDialog {
  public ExportScanResultsDialog(TableView table, String name) {
    super(UIUtil.getMainWindow());
    setTitle(getString("TITLE_EXPORT_SCAN_RESULTS", new Object[0]));
    setMessage("MSG_EXPORT_SCAN_RESULTS", 475);
    setIcon(Enums$Icon.EXPORT_EXCEL);
    setButtons(createDefaultOkButton(), createCancelButton());

    Button fileBtn = createSimpleButton("BTN_BROWSE");
    TextField fileField = createTextField("", 400, false);
    fileField.setEditable(false);
    // The field is not editable, so clicking it opens the chooser by firing the browse button.
    fileField.setOnMouseClicked(e -> fileBtn.fire());
    
    File dir = AppSettings.getExportDir();
    if(dir == null || dir.exists() == false) dir = CommonUtil.getDefaultDir();
    name = "ScanResults-"+name;
    // Colons in the formatted time become dashes to keep the name usable as a file name; if
    // formatTime gave 10:30:00 for name "Gap", the file would be "ScanResults-Gap 10-30-00.csv".
    name += " "+CommonUtil.replace(CommonUtil.formatTime(System.currentTimeMillis()), ":", "-")+".csv";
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
      // A cancelled chooser returns null, leaving the field and the saved directory unchanged.
      if(file == null) return;
      AppSettings.setExportDir(file.getParentFile());
      fileField.setText(file.getAbsolutePath());
    });
    
    okButton.setOnAction( e -> {
      File outputFile = new File(fileField.getText());
      try {
        PrintWriter pw = new PrintWriter(new FileWriter(outputFile));
        List<TableColumnInfo> colInfos = new ArrayList();
        for(TableColumn col : (List<TableColumn>)table.getColumns()) {
          // Hidden columns are left out of both header and rows, and the rest keep the table's
          // current column order.
          if(!col.isVisible()) continue;
          colInfos.add((TableColumnInfo)col.getUserData());
        }
        
        String out = "";
        for(TableColumnInfo info : colInfos) {
          if(CommonUtil.isEmpty(out) == false) out+=",";
          // Each label is turned into plain text and CSV-escaped, with commas only between labels.
          out += CommonUtil.escapeCsv(CommonUtil.toPlainText(info.getLabel()));
        }
        pw.println(out);
        
        for(ScanResult sr : (List<ScanResult>)table.getItems()) {
          out = "";
          boolean first = true;
          for(TableColumnInfo info : colInfos) {
            // The flag keeps a comma after each earlier cell even when it formats to an empty
            // string, so every row has one field per column.
            if(!first) out+=",";
            first = false;
            out += CommonUtil.escapeCsv(info.formatValue(sr));
          }
          pw.println(out);
        }
        
        pw.flush();
        pw.close();
      }
      catch(Exception ex) {
        ex.printStackTrace();
        showError("TITLE_EXPORT_SCAN_RESULTS", ex.getMessage());
        return;
      }

      closeDialog(false);
    });
  }
}
