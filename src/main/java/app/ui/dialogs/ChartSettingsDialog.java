package app.ui.dialogs;

import app.prefs.TimeAxisSettingsPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.CompositeGraph;

import javafx.stage.Stage;

/**
 * The settings of one chart, a page a tab: general, scale, bars, labels, theme, trading,
 * watermark, time axis and Elliott waves. OK and Apply save the changed pages and redraw the
 * chart.
 */
public class ChartSettingsDialog extends TabDialog {

  private final CompositeGraph chart;
  private final BarSettingsPanel barPage;

  public ChartSettingsDialog(CompositeGraph chart) {
    super(chart != null && chart.getScene() != null && chart.getScene().getWindow() instanceof Stage
        ? (Stage) chart.getScene().getWindow() : UIUtil.getMainStage());
    this.chart = chart;
    setTitle(localize("TITLE_CHART_SETTINGS"));
    setIcon(Enums$Icon.PREFERENCES);
    addPage(new ChartSettingsPage(this));
    addPage(new ScaleSettingsTab(this));
    barPage = new BarSettingsPanel(this);
    addPage(barPage);
    addPage(new ChartLabelsPanel(this));
    addPage(new ThemeSettingsTab(this));
    addPage(new TradeSettingsTab(this));
    addPage(new WatermarkSettingsTab(this));
    addPage(new TimeAxisSettingsPage(this));
    addPage(new SyneRelTab(this));
  }

  /** The chart whose settings are edited. */
  public CompositeGraph getChart() { return chart; }

  /** Opens the dialog on the bars page. */
  public void selectBarTab() {
    UIUtil.selectTab(tabPane, barPage);
  }

  @Override
  protected void applyAll() {
    super.applyAll();
    if (chart != null) chart.refresh();
  }
}
