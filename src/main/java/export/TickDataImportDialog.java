package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.ui.draw.Callback3;

import app.bars2.TickData;
import app.bars2.TickFactory;
import app.chart.ChartPanel;
import app.ui.BaseDialog;
import app.ui.TimeZoneSelector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Imports the ticks of a text file into the stored tick data of the chart's instrument, then
 * reloads the chart. One tick a line, the fields split by commas, semicolons or tabs: the date and
 * time (one field, or a date field and a time field), the price, the volume and, optionally, the
 * bid and the ask. Lines that do not read as a tick (a header, say) are skipped.
 */
public class TickDataImportDialog extends BaseDialog
{
  private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyyMMdd HHmmss",
      "yyyyMMdd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss.SSS", "MM/dd/yyyy HH:mm:ss" };

  private final ChartPanel chart;
  private final TextField fileField;
  private final TimeZoneSelector timeZoneCombo;
  private File file;

  public TickDataImportDialog(ChartPanel chart)
  {
    super(null, false);
    this.chart = chart;
    setTitle(translate("TITLE_IMPORT_TICK_DATA"));
    setHeaderMessage("MSG_IMPORT_TICK_DATA", 500);
    setDialogIcon(Enums$Icon.IMPORT_DATA);

    fileField = createTextField("", 350, false);
    timeZoneCombo = new TimeZoneSelector(AppSettings.getTimeZone());
    MWInstrument instr = getInstrument();
    GridPane grid = createGridPane();
    grid.addRow(0, createLabel("LBL_INSTRUMENT"), createTextLabel(instr == null ? "" : instr.getSymbol()));
    grid.addRow(1, createLabel("LBL_DATA_FILE"), createRow(fileField, createButton("BTN_BROWSE", e -> chooseFile())));
    grid.addRow(2, createLabel("LBL_TIME_ZONE"), timeZoneCombo);
    setContent(grid);
    setButtons(new ButtonBase[] { createDefaultButton("BTN_IMPORT", e -> runImport()), createCancelButton() });
  }

  private MWInstrument getInstrument() { return chart == null ? null : chart.getInstrument(); }

  private void chooseFile()
  {
    FileChooser fc = new FileChooser();
    File dir = AppSettings.getSettings().getDataImportDirNotNull();
    if (dir != null && dir.isDirectory()) fc.setInitialDirectory(dir);
    fc.setTitle(translate("TITLE_CHOOSE_CSV_FILES"));
    fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_DATA_FILES"), "*.txt", "*.TXT", "*.csv", "*.CSV"));
    File f = fc.showOpenDialog(this);
    if (f == null) return;
    file = f;
    fileField.setText(f.getAbsolutePath());
    AppSettings.getSettings().set("dataImportDir", f.getParentFile());
    refreshState();
  }

  @Override
  public void updateButtonStates()
  {
    defaultButton.setDisable(file == null || getInstrument() == null);
  }

  private void runImport()
  {
    MWInstrument instr = getInstrument();
    File f = file;
    TimeZone tz = timeZoneCombo.getZone();
    setBusy(true);
    Globals.runAsync(() -> {
      try
      {
        List<TickData> ticks = readTicks(f, tz);
        if (!ticks.isEmpty()) HistData.saveTicks(instr, ticks, CommonUtil.startOfHour(ticks.get(0).getTime()));
        UIUtil.runLater(() -> {
          setBusy(false);
          if (ticks.isEmpty()) {
            showError("TITLE_E_IMPORT_DATA", translate("E_IMPORT_FILE", f.getName(), translate("E_NO_DATA")));
            return;
          }
          if (chart.getCurrentGraph() != null) chart.getCurrentGraph().loadFullHistory((Callback3)null);
          closeDialog(false);
        });
      }
      catch (IOException e)
      {
        UIUtil.runLater(() -> {
          setBusy(false);
          showError("TITLE_E_IMPORT_DATA", translate("E_IMPORT_FILE", f.getName(), e.getMessage()));
        });
      }
    });
  }

  /** The ticks of the file, oldest first; a trade at or above the last one counts as at the ask */
  private static List<TickData> readTicks(File f, TimeZone tz) throws IOException
  {
    List<TickData> ticks = new ArrayList<>();
    float last = 0;
    try (BufferedReader br = new BufferedReader(new FileReader(f)))
    {
      for (String line = br.readLine(); line != null; line = br.readLine())
      {
        String[] t = line.trim().split("[,;\t]");
        int i = t.length > 1 && t[1].contains(":") ? 2 : 1;
        if (t.length < i + 2) continue;
        long time = parseTime(i == 2 ? t[0] + " " + t[1] : t[0], tz);
        if (time < 0) continue;
        try
        {
          float price = Float.parseFloat(t[i].trim()), volume = Float.parseFloat(t[i + 1].trim());
          if (t.length > i + 3)
            ticks.add(TickFactory.createTick(price, volume, Float.parseFloat(t[i + 2].trim()), 0, Float.parseFloat(t[i + 3].trim()), 0, time));
          else
            ticks.add(TickFactory.create(price, volume, time, price >= last));
          last = price;
        }
        catch (NumberFormatException e)
        {
          // not a tick line
        }
      }
    }
    ticks.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
    return ticks;
  }

  /** The time of the text in the zone, -1 when no known date format reads all of it */
  private static long parseTime(String text, TimeZone tz)
  {
    for (String pattern : DATE_FORMATS)
    {
      SimpleDateFormat df = new SimpleDateFormat(pattern);
      df.setTimeZone(tz);
      df.setLenient(false);
      ParsePosition pos = new ParsePosition(0);
      Date d = df.parse(text.trim(), pos);
      if (d != null && pos.getIndex() == text.trim().length()) return d.getTime();
    }
    return -1;
  }
}
