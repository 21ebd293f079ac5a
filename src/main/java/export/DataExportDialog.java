/*
 * A dialog that writes market data for one instrument to a text file: bars fetched by count or
 * over all available time, recent ticks, or the bars and indicator columns of the chart it was
 * opened from. The OK handler stores the choices in the historical data settings, then runs the
 * export on a background task while a progress pane is shown, and shows an error if the write
 * fails. The bar size choice decides which formats are offered and which writer runs. The
 * instrument, bar data, format and chart choice decide the suggested file name. updateControls
 * enables fields according to the bar size and chart data check box.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Tasks;
import com.melsanex.common.Util;
import com.melsanex.common.util.Holder;
import com.melsanex.platform.common.Enums$DataFormat;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.HistDataSettings;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.DataRequest;
import com.melsanex.platform.service.DataServices;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.chart.ChartPanel;
import app.ui.BarDataMenuButton;
import app.ui.BaseDialog;
import app.ui.InstrumentPicker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * The field instrument fixes the initial picker value, the bar size list and which optional rows
 * appear; after that, export and file naming read the picker's current instrument instead.
 */
public class DataExportDialog extends BaseDialog
{
  private InstrumentPicker instrumentSelector;
  private Spinner barCountSpinner;
  private CheckBox allAvailableCheck, rthOnlyCheck, chartDataCheck;
  private ComboBox barSizeCombo, formatCombo;
  private BarDataMenuButton barDataSelector;
  private TextField filePathField;
  /**
   * Null when built from an instrument alone; the chart data row and chart export are only
   * available when it is set.
   */
  private ChartPanel chartSource;
  private MWInstrument instrument;

  /**
   * A null source leaves the instrument null as well.
   */
  public DataExportDialog(ChartPanel source)
  {
    super((Stage)null);
    this.chartSource = source;
    instrument = source == null ? null : source.getInstrument();
    buildUi();
  }

  public DataExportDialog(MWInstrument instrument)
  {
    super((Stage)null);
    this.instrument = instrument;
    buildUi();
  }

  /**
   * The OK handler refers to controls created further down, which is fine because it only runs on
   * click; the final calls need formatCombo and filePathField to exist first.
   */
  private void buildUi()
  {
    setTitle(localize("TITLE_EXPORT_DATA"));
    setDialogIcon(Enums$Icon.EXPORT_DATA);

    final HistDataSettings dataSettings = PlatformSettings.getHistDataSettings();
    // Without an instrument the click does nothing, so nothing is saved or written.
    setButtons(createButton(e -> {
      MWInstrument inst = instrumentSelector.getInstrument();
      if (inst == null)
        return;

      BarData barData;
      // Instruments without bar data support always export PRICE, whatever the hidden selector
      // holds.
      if (DataServices.supportsBarData(inst))
        barData = barDataSelector.getBarData();
      else
        barData = BarData.PRICE;
      dataSettings.set("deBarSize", Integer.valueOf(getBarSizeMinutes()));
      dataSettings.set("deBarCount", Integer.valueOf(Util.toInt(barCountSpinner.getValue())));
      dataSettings.set("deBarData", barData);
      dataSettings.set("deFormat", formatCombo.getValue());
      File file = new File(filePathField.getText());
      // The folder is remembered per instrument and also as the general export folder used by the
      // browse button.
      dataSettings.setDataExportDir(inst, file.getParentFile());
      dataSettings.set("dataExportDir", file.getParentFile());

      ProgressPopupPane pane = new ProgressPopupPane();
      // getCanonicalPath can throw IOException; the pane then simply has no message and the export
      // still goes ahead.
      try
      {
        pane.setMessage(localize("MSG_EXPORTING_DATA", new Object[] { file.getCanonicalPath() }));
      } catch (Exception ex) {
      }

      final BarData finalData = barData;
      // Shared between the background task and this thread; the task sets it to false when the
      // export throws.
      final Holder status = new Holder(Boolean.valueOf(true));

      // Chart data takes precedence over the bar size; otherwise any bar size value not above 0
      // goes to writeTicks. Control values are read inside the task, when it runs.
      Tasks.runAsync(() -> {
        try
        {
          // The check box only counts when a chart source exists, because its row is only added in
          // that case.
          if (chartDataCheck.isSelected() && chartSource != null)
          {
            writeChartData(file, chartSource.getCompositeGraph());
          }
          else
          {
            if (getBarSizeMinutes() > 0)
              writeBars(file, inst, finalData, Util.toInt(barCountSpinner.getValue()), allAvailableCheck
                .isSelected());
            else
              writeTicks(file, inst, (Enums$DataFormat)formatCombo.getValue(), finalData, Util.toInt(barCountSpinner.getValue()));
          }
        }
        catch (Exception ex)
        {
          status.set(Boolean.valueOf(false));
          ex.printStackTrace();
          showError("TITLE_E_EXPORT_DATA", ex.getMessage());
        }
        // Reached on success and on failure alike, since the catch does not rethrow.
        finish();
      });

      showPane(pane);
      // setWaiting(false) is only called when the task recorded no failure.
      if (((Boolean)status.get()).booleanValue())
        setWaiting(false);
    }), createCloseButton());

    instrumentSelector = new InstrumentPicker(instrument);
    List barSizes = new ArrayList();
    // The tick entry is added first so it heads the list, and only when the instrument supports
    // ticks.
    if (DataServices.supportsTicks(instrument))
    {
      barSizes.add(BarSize.getBarSize(BarSizeType.TICK, -1));
    }
    // Default preselection is the chart's bar size, or the platform default for the instrument;
    // the loop below overrides it with the size whose minutes match the stored deBarSize.
    BarSize preBarSize = this.chartSource == null ? 
      BarSize.getBarSize(PlatformSettings.getDefaultBarSize(this.instrument)) : 
      this.chartSource.getCompositeGraph().getBarSize();

    // Every size is checked against the stored minutes, but only linear sizes are added to the
    // list; when several sizes match, the last one wins.
    for (BarSize size : (List<BarSize>)PlatformSettings.getBarSizes(instrument)) {
      if (size.isLinear())
        barSizes.add(size);
      if (size.getIntervalMinutes() == ((Integer)dataSettings.get("deBarSize", Integer.valueOf(0))).intValue())
        preBarSize = size;
    }
    barSizeCombo = createCombo(barSizes, preBarSize);
    // Switching between tick and bar sizes swaps the available format list.
    barSizeCombo.valueProperty().addListener((ChangeListener)( (val, ov, nv) -> updateFormatChoices()));
    barDataSelector = new BarDataMenuButton((BarData)dataSettings.get("deBarData"));
    // Starts at the stored deBarCount, limited to 1 to 1,000,000 in steps of 1.
    barCountSpinner = createSpinner((Integer)dataSettings.get("deBarCount"), 1, 1000000, 1);
    allAvailableCheck = createCheckBox("LBL_ALL_AVAILABLE", false);
    rthOnlyCheck = createCheckBox("LBL_RTH_DATA", true);
    chartDataCheck = createCheckBox("LBL_CHART_DATA", false);
    filePathField = createTextField("", 400, true);
    // The path can only be set by the browse button or by updateFileName.
    filePathField.setEditable(false);
    Button button = this.createNamedButton("BTN_BROWSE", e -> {
      FileChooser fc = new FileChooser();
      fc.setTitle(localize("TITLE_CHOOSE_DATA_FILE"));
      File last = (File)dataSettings.get("dataExportDir");
      // Falls back to the home folder when no folder is stored or it has since been deleted.
      if ((last == null) || (!last.exists()))
        last = Util.getHomeDir();
      // Only the name part of the current path is kept as the suggested file name.
      File f = new File(last, filePathField.getText());
      fc.setInitialDirectory(last);
      fc.setInitialFileName(f.getName());
      fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(
        localize("MSG_DATA_FILES"), new String[] { "*.txt", "*.TXT", "*.csv", "*.CSV" }));
      File file = fc.showSaveDialog(DataExportDialog.this);
      if (file == null)
        return;
      dataSettings.set("dataExportDir", file.getParentFile());
      PlatformSettings.setLastDirectory(file.getParentFile());
      filePathField.setText(file.getAbsolutePath());
      // Re-evaluates OK enablement now that a path is present.
      updateControls();
    });
    formatCombo = createEnumCombo(dataSettings, "deFormat", Enums$DataFormat.values());
    instrumentSelector.getInstrumentProperty().addListener((val, oldVal, newVal) -> {
      onSelectionChanged();
    });
    barDataSelector.barDataProperty().addListener((val, oldVal, newVal) -> {
      onSelectionChanged();
    });

    // Row counter, so the optional bar data and chart data rows leave no gaps in the grid.
    int ctr = 0;
    GridPane grid = this.createGrid();
    grid.addRow(ctr++, new Node[] { createKeyLabel("LBL_SYMBOL"), instrumentSelector });
    grid.addRow(ctr++, new Node[] { createKeyLabel("LBL_BAR_SIZE"), barSizeCombo });
    // Based on the instrument the dialog opened with, not on the picker's later choice.
    if (DataServices.supportsBarData(instrument))
      grid.addRow(ctr++, new Node[] { createKeyLabel("LBL_BAR_DATA"), barDataSelector });
    grid.addRow(ctr++, new Node[] { createKeyLabel("LBL_BAR_COUNT"), hbox(new Node[] { barCountSpinner, allAvailableCheck }) });
    grid.addRow(ctr++, new Node[] { createLabel(""), rthOnlyCheck });
    if (chartSource != null)
      grid.addRow(ctr++, new Node[] { createLabel(""), chartDataCheck });
    grid.addRow(ctr++, new Node[] { createKeyLabel("LBL_DATA_FILE"), this.hbox(new Node[] { filePathField, button }) });
    grid.addRow(ctr++, new Node[] { createKeyLabel("LBL_FORMAT"), formatCombo });
    setContent(grid);
    bindPicker(instrumentSelector);

    updateFileName();
    updateFormatChoices();
  }

  /** Another instrument or bar data: the file name (which holds the symbol) and the controls follow */
  private void onSelectionChanged()
  {
    updateFileName();
    updateControls();
  }

  /**
   * Replaces the format items for the current bar size and keeps the selected format if it is
   * still listed; otherwise it falls back to CSV1 for bars or TICK_CSV1 for ticks. A value of -1
   * (no bar size) takes the tick branch.
   */
  private void updateFormatChoices()
  {
    int barSize = getBarSizeMinutes();
    if (barSize > 0)
    {
      formatCombo.getItems().setAll(Enums$DataFormat.linearFormats());
      if (!formatCombo.getItems().contains(formatCombo.getValue()))
        formatCombo.setValue(Enums$DataFormat.CSV1);
    }
    else
    {
      formatCombo.getItems().setAll(Enums$DataFormat.tickFormats());
      if (!formatCombo.getItems().contains(formatCombo.getValue()))
        formatCombo.setValue(Enums$DataFormat.TICK_CSV1);
    }
  }

  // 0 for tick data, -1 when nothing is selected
  private int getBarSizeMinutes()
  {
    // For example, a 5 minute bar gives 5, a tick size gives 0, and an empty combo gives -1.
    BarSize barSize = (BarSize)barSizeCombo.getValue();
    if (barSize == null)
      return -1;
    return barSize.isTick() ? 0 : barSize.getIntervalMinutes();
  }

  /**
   * With range set, all bars from time 0 up to now are fetched and the count is ignored; otherwise
   * the last bars up to now are fetched. The minutes value from getBarSizeMinutes serves as the
   * bar size id for the request and for the date pattern.
   */
  private void writeBars(File file, MWInstrument inst, BarData barData, int bars, boolean range) throws IOException
  {
    int barSizeId = getBarSizeMinutes();
    Enums$DataFormat fmt = (Enums$DataFormat)formatCombo.getValue();
    if (fmt == null)
      fmt = Enums$DataFormat.CSV1;
    DataRequest settings = new DataRequest(null, inst, barSizeId, rthOnlyCheck
        .isSelected()); List values;
    if (range) values = DataHome.getBarsByTime(settings, 0L, DataServices.getCurrentTime());
    else
      values = DataHome.getBarsByCount(settings, DataServices.getCurrentTime(), bars, 0L);
    // FileWriter replaces any existing file content.
    PrintWriter out = new PrintWriter(new FileWriter(file));
    SimpleDateFormat sdf = createDateFormat(fmt, BarSize.getBarSize(barSizeId));
    sdf.setTimeZone(PlatformSettings.getTimeZone());
    // CSV1 and CSV2 write the start time, open, high, low, close and volume, separated by commas.
    // The two NinjaTrader formats use semicolons, with the end time or the start time
    // respectively. Any other format leaves the file empty.
    switch (fmt)
    {
    case CSV2:
    case CSV1:
      for (BaseBar v : (List<BaseBar>)values)
        out.println(new StringBuilder().append(
          sdf.format(Long.valueOf(v.getStartTime()))).append(",").append(inst.round(v.getOpenValue(barData))).append(",").append(
          inst.round(v.getHighValue(barData))).append(",").append(inst.round(v.getLowValue(barData))).append(",").append(inst.round(v.getCloseValue(barData))).
          append(",").append(v.getVolume()));
      break;
    case NINJA_TRADER_END:
      for (BaseBar v : (List<BaseBar>)values)
        out.println(sdf.format(Long.valueOf(v.getEndTime())) + ";" + inst.round(v.getOpenValue(barData)) + ";" +
          inst.round(v.getHighValue(barData)) + ";" + inst.round(v.getLowValue(barData)) + ";" + inst.round(v.getCloseValue(barData)) +
          ";" + v.getVolume());
      break;
    case NINJA_TRADER_START:
      for (BaseBar v : (List<BaseBar>)values)
        out.println(sdf.format(Long.valueOf(v.getStartTime())) + ";" + inst.round(v.getOpenValue(barData)) + ";" +
          inst.round(v.getHighValue(barData)) + ";" + inst.round(v.getLowValue(barData)) + ";" + inst.round(v.getCloseValue(barData)) +
          ";" + v.getVolume());
      break;
    default:
      break;
    }

    out.flush();
    out.close();
  }

  /**
   * CSV2 uses day/month/year with slashes; every other format uses the compact yyyyMMdd pattern.
   * Intraday sizes add the time of day in both cases.
   */
  private SimpleDateFormat createDateFormat(Enums$DataFormat fmt, BarSize bs)
  {
    switch (fmt)
    {
    // Both branches return, so only formats other than CSV2 reach the code after the switch.
    case CSV2:
      if (bs.isIntraday())
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      return new SimpleDateFormat("dd/MM/yyyy");
    }
    if (bs.isIntraday())
      return new SimpleDateFormat("yyyyMMdd HHmmss");
    return new SimpleDateFormat("yyyyMMdd");
  }

  /**
   * Works in two passes. The first pass fills every bar from every graph into an insertion-ordered
   * map to collect the column names and builds the header from them. The second pass refills the
   * map for each bar and writes the values in that fixed column order. The time zone and bar data
   * type come from the chart's own settings, not from the platform.
   */
  private void writeChartData(File file, CompositeGraph chart) throws IOException
  {
    List values = chart.getBars();
    MWInstrument inst = chart.getInstrument();
    PrintWriter out = new PrintWriter(new FileWriter(file));
    BarData barData = chart.getSettings().getBarDataType();
    SimpleDateFormat sdf;
    if (chart.getBarSize().isIntraday())
      sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    else
      sdf = new SimpleDateFormat("dd/MM/yyyy");
    sdf.setTimeZone(chart.getSettings().getTimeZone());
    // The date and OHLC columns are fixed; graph columns are appended through Util.csvValue.
    String header = "Date/Time, Open, High, Low, Close";
    Map data = new LinkedHashMap();
    for (Graph graph : chart.getGraphs())
    {
      for (int i = 0; i < values.size(); i++) {
        // A value that fails is printed and skipped, so one bad value does not abort the whole
        // export.
        try {
          graph.fillValues(data, i);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      // the bar columns are already part of the header
      if (graph.hasOhlc())
      {
        data.remove(localize("LBL_TIME"));
        data.remove(localize("LBL_HIGH"));
        data.remove(localize("LBL_LOW"));
        data.remove(localize("LBL_OPEN"));
        data.remove(localize("LBL_CLOSE"));
      }
    }
    for (Object name : data.keySet()) {
      header = header + "," + Util.csvValue((String)name);
    }
    out.println(header);
    // A snapshot of the keys fixes the column order so that each row matches the header.
    List names = new ArrayList(data.keySet());
    for (int i = 0; i < values.size(); i++)
    {
      BaseBar b = (BaseBar)values.get(i);
      // Cleared so that values from the previous bar do not carry over into this row.
      data.clear();
      for (Graph graph : chart.getGraphs())
      {
        try {
          graph.fillValues(data, i);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        if (graph.hasOhlc())
        {
          data.remove(localize("LBL_TIME"));
          data.remove(localize("LBL_HIGH"));
          data.remove(localize("LBL_LOW"));
          data.remove(localize("LBL_OPEN"));
          data.remove(localize("LBL_CLOSE"));
        }
      }

      String s = new StringBuilder().append(
        sdf.format(Long.valueOf(b.getStartTime()))).append(",").append(inst.round(b.getOpenValue(barData))).append(",").append(
        inst.round(b.getHighValue(barData))).append(",").append(inst.round(b.getLowValue(barData))).append(",").append(inst.round(b.getCloseValue(barData))).toString();

      for (Object key : names) {
        String s1 = Util.csvValue((String)data.get(key));
        s = s + "," + s1;
      }
      out.println(s);
    }
    out.flush();
    out.close();
  }

  /**
   * Takes the last ticks up to now from the instrument's live ticker. Both tick formats write the
   * time, price, bid, ask and volume, and differ only in the date pattern. Any other format writes
   * nothing, and the RTH check box is not consulted.
   */
  private void writeTicks(File file, MWInstrument inst, Enums$DataFormat fmt, BarData barData, int ticks) throws IOException
  {
    List values = LiveTicker.get(inst).getTicksByCount(DataServices.getCurrentTime(), ticks, false);
    PrintWriter out = new PrintWriter(new FileWriter(file));

    SimpleDateFormat sdf = null;
    switch (fmt)
    {
    case TICK_CSV1:
      sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
      sdf.setTimeZone(PlatformSettings.getTimeZone());
      for (TickData t : (List<TickData>)values) {
        out.println(sdf.format(Long.valueOf(t.getTime())) + "," + inst.round(t.getPrice()) + "," + inst.round(t.getBidPrice()) + "," + inst.round(t.getAskPrice()) + "," + t.getVolume());
      }
      break;
    case TICK_CSV2:
      sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      sdf.setTimeZone(PlatformSettings.getTimeZone());
      for (TickData t : (List<TickData>)values) {
        out.println(sdf.format(Long.valueOf(t.getTime())) + "," + inst.round(t.getPrice()) + "," + inst.round(t.getBidPrice()) + "," + inst.round(t.getAskPrice()) + "," + t.getVolume());
      }
      break;
    default:
      break;
    }

    out.flush();
    out.close();
  }

  /**
   * NinjaTrader formats get a symbol-based name ending in .Ask.txt, .Bid.txt or .Last.txt. Cash
   * instruments get a "$" prefix with slashes removed, so EUR/USD becomes $EURUSD.Last.txt.
   * Futures with an expiry use the underlying plus the expiry as MM-yy. Other formats get "symbol
   * - bar size - RTH/ETH.csv".
   */
  private void updateFileName()
  {
    String symbol = "";
    MWInstrument inst = instrumentSelector.getInstrument();
    String s = "";
    if ((formatCombo.getValue() == Enums$DataFormat.NINJA_TRADER_END) || (formatCombo.getValue() == Enums$DataFormat.NINJA_TRADER_START))
    {
      if (inst != null)
      {
        if (inst.getType() == Enums$InstrumentType.CASH)
          symbol = new StringBuilder().append("$").append(Util.replace(inst.getSymbol(), "/", "")).toString();
        else if (inst.getType() == Enums$InstrumentType.FUTURE)
        {
          Date date = inst.getExpiryDate();
          if (date != null)
          {
            // Only the month and two-digit year of the expiry become part of the name.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-yy");
            symbol = new StringBuilder().append(inst.getUnderlying()).append(" ").append(sdf.format(date)).toString();
          }
          else {
            symbol = inst.getSymbol();
          }
        } else {
          symbol = inst.getSymbol();
        }
      }

      BarData barData = barDataSelector.getBarData();
      if (barData == BarData.ASK)
        s = new StringBuilder().append(symbol).append(".Ask.txt").toString();
      else if (barData == BarData.BID)
        s = new StringBuilder().append(symbol).append(".Bid.txt").toString();
      else
        s = new StringBuilder().append(symbol).append(".Last.txt").toString();
    }
    else
    {
      if (inst != null) {
        symbol = Util.replace(inst.getSymbol(), "/", "");
      }
      BarSize size = (BarSize)barSizeCombo.getValue();

      // For chart export, the chart's bar size is named instead of the combo choice.
      if ((chartSource != null) && (chartDataCheck.isSelected()))
        size = chartSource.getCompositeGraph().getBarSize();

      s = symbol + " - " + size;

      boolean rthOnly = rthOnlyCheck.isSelected();

      if ((chartSource != null) && (chartDataCheck.isSelected()))
        rthOnly = chartSource.getCompositeGraph().isReversed();

      if (rthOnly)
        s = new StringBuilder().append(s).append(" - RTH").toString();
      else {
        s = new StringBuilder().append(s).append(" - ETH").toString();
      }
      s = new StringBuilder().append(s).append(".csv").toString();
    }

    // The folder of an existing path takes precedence over the instrument's stored export folder,
    // so a browsed folder is kept when the name is rebuilt; the home folder is the last fallback.
    File dir = PlatformSettings.getHistDataSettings().getDataExportDir(inst);
    if (!Util.isEmpty(filePathField.getText()))
      dir = new File(filePathField.getText()).getParentFile();
    if (dir == null)
      dir = Util.getHomeDir();
    File file = new File(dir, s);

    filePathField.setText(file.getAbsolutePath());
  }

  @Override
  public void refresh() {
    updateFileName();
  }

  @Override
  public void updateControls() {
    boolean valid = true;
    if (instrumentSelector.getInstrument() == null)
      valid = false;
    if (Util.isEmpty(filePathField.getText()))
      valid = false;
    int barSize = getBarSizeMinutes();

    barSizeCombo.setDisable(chartDataCheck.isSelected());
    rthOnlyCheck.setDisable(chartDataCheck.isSelected());
    allAvailableCheck.setDisable((barSize == 0) || (chartDataCheck.isSelected()));
    formatCombo.setDisable(chartDataCheck.isSelected());
    barCountSpinner.setDisable(((barSize > 0) && (allAvailableCheck.isSelected())) || (chartDataCheck.isSelected()));
    okButton.setDisable(!valid);
  }
}
