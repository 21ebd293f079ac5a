package export;

import app.ui.BaseDialog;

import static export.ExportExecutionsDialog.csv;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.Columns$Trade;
import com.melsanex.platform.databean.StrategyMetric;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.Trade;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Exports the results of a strategy analysis report to a CSV file: its metrics (all, long and short
 * trades) and, when chosen, its trades with the trade table's columns.
 */
public class ReportExportDialog extends BaseDialog {
  private final BTExecutionReport report;
  private final TextField fileField;
  private final CheckBox metricsBox, tradesBox;

  public ReportExportDialog(BTExecutionReport report, String name) {
    super(UIUtil.getMainWindow());
    this.report = report;
    setTitle(localize("TITLE_EXPORT_REPORT"));
    setMessage("MSG_EXPORT_REPORT", 450);

    fileField = createTextField("", 350, false);
    fileField.setEditable(false);
    var browse = ExportExecutionsDialog.createBrowseButton(this, fileField, "TITLE_EXPORT_REPORT", (CommonUtil.isBlank(name) ? "report" : name) + ".csv");
    metricsBox = createCheckBox("LBL_METRICS", true);
    tradesBox = createCheckBox("LBL_TRADES", true);

    GridPane pane = createGridPane();
    pane.addRow(0, new Node[]{createLabel("LBL_FILE"), createRow(fileField, browse)});
    pane.add(createRow(metricsBox, tradesBox), 1, 1);
    setContent(pane);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      try {
        write(new File(fileField.getText()));
        closeDialog(false);
      } catch (Exception ex) {
        showError("TITLE_EXPORT_REPORT", ex.getMessage());
      }
    }), createCancelButton()});
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(report == null || CommonUtil.isBlank(fileField.getText()) || (!metricsBox.isSelected() && !tradesBox.isSelected()));
  }

  private void write(File file) throws Exception {
    try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
      if (metricsBox.isSelected()) {
        out.println(String.join(",", csv(localize("LBL_METRIC")), csv(localize("LBL_ALL_TRADES")), csv(localize("LBL_LONG_TRADES")), csv(localize("LBL_SHORT_TRADES"))));
        for (Object o : report.getMetrics()) {
          StrategyMetric m = (StrategyMetric)o;
          out.println(csv(m.getMetric()) + "," + m.getAllTrades() + "," + m.getLongTrades() + "," + m.getShortTrades());
        }
        if (tradesBox.isSelected()) out.println();
      }
      if (tradesBox.isSelected()) {
        List<String> names = new ArrayList<>();
        for (TableColumnInfo c : Columns$Trade.ALL) names.add(csv(c.getLabel()));
        out.println(String.join(",", names));
        for (Object o : report.getTrades()) {
          Trade t = (Trade)o;
          List<String> cells = new ArrayList<>();
          for (TableColumnInfo c : Columns$Trade.ALL) cells.add(csv(t.format(c.getProperty())));
          out.println(String.join(",", cells));
        }
      }
    }
  }
}
