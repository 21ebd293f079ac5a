package export;

import static org.junit.jupiter.api.Assertions.*;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.chart.ChartPanel;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * Data import in a workspace whose service is offline: the ticks of a CSV file are stored for the
 * chart's instrument, bar files for instruments made from their names, and read back.
 */
class TickDataImportDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() {
    TestWorkspace.folders(dir);
    TestWorkspace.services("importtest", Enums$ServiceType.TRADEKING);
  }

  private static long time(String text) throws Exception {
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    df.setTimeZone(AppSettings.getTimeZone());
    return df.parse(text).getTime();
  }

  @Test
  void importedTicksAreStoredAndReadBack() throws Exception {
    MWInstrument instr = MWInstrument.create(new MWInstrument("IMPT", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    Path csv = dir.resolve("ticks.csv");
    Files.writeString(csv, String.join("\n",
        "Date,Time,Price,Volume",
        "2024-03-04,14:30:00,100.25,5",
        "2024-03-04 14:30:01.500,100.20,1",
        "20240304 143002,100.50,3",
        "2024-03-04,14:30:03,abc,1",
        "not a tick",
        "2024-03-04;14:30:04;100.75;2;100.50;100.75", ""));
    ChartPanel chart = Fx.call(() -> { ChartPanel c = new ChartPanel(null); c.setInstrument(instr); return c; });
    TickDataImportDialog d = Fx.call(() -> new TickDataImportDialog(chart));
    java.lang.reflect.Field file = TickDataImportDialog.class.getDeclaredField("file"); // what the file chooser sets
    file.setAccessible(true);
    Fx.run(() -> { file.set(d, csv.toFile()); d.refreshState(); d.getOkButton().fire(); });
    for (int i = 0; i < 250 && d.isCancelled(); i++) Thread.sleep(20);
    assertFalse(d.isCancelled(), "the import finished");

    List<TickData> ticks = DataHome.getTicks(new DataSeriesSettings(null, instr, 0, false), time("2024-03-04 14:00:00.000"), time("2024-03-04 15:00:00.000"));
    assertEquals(4, ticks.size(), ticks.toString());
    assertEquals(time("2024-03-04 14:30:00.000"), ticks.get(0).getTime());
    assertEquals(100.25f, ticks.get(0).getPrice());
    assertEquals(5f, ticks.get(0).getVolumeAsFloat());
    assertEquals(time("2024-03-04 14:30:01.500"), ticks.get(1).getTime());
    assertEquals(100.5f, ticks.get(2).getPrice());
    assertEquals(100.75f, ticks.get(3).getPrice());
    assertEquals(100.5f, ticks.get(3).getBidPrice());
  }

  @Test
  void barFilesAreStoredForTheInstrumentsMadeOfTheirNames() throws Exception {
    List<String> csv = new ArrayList<>(List.of("Date,Open,High,Low,Close,Volume"));
    List<String> txt = new ArrayList<>();
    for (int d = 1; d <= 12; d++) {
      csv.add(String.format("2024-01-%02d,%d.5,%d,%d,%d.25,%d", d, 10 + d, 12 + d, 9 + d, 11 + d, 100 * d));
      txt.add(String.format("202401%02d,%d,%d,%d,%d,%d", d, 20 + d, 22 + d, 19 + d, 21 + d, d));
    }
    csv.add(6, "2024-01-xx,not,a,bar");
    Path a = Files.write(dir.resolve("BIMA.csv"), csv), b = Files.write(dir.resolve("BIMB.txt"), txt);
    BulkImportDataDialog d = Fx.call(() -> new BulkImportDataDialog((ChartPanel)null));
    java.lang.reflect.Method addFiles = BulkImportDataDialog.class.getDeclaredMethod("addFiles", List.class); // what the file chooser calls
    addFiles.setAccessible(true);
    Fx.run(() -> {
      addFiles.invoke(d, List.of(a.toFile(), b.toFile()));
      for (javafx.scene.Node n : d.getScene().getRoot().lookupAll(".check-box"))
        if (((CheckBox)n).getText().equals(d.translate("LBL_AUTO_CREATE_INSTR"))) ((CheckBox)n).setSelected(true);
      d.getOkButton().fire();
    });
    assertFalse(d.isCancelled(), "the import finished");

    long from = time("2024-01-01 00:00:00.000"), to = time("2024-01-13 00:00:00.000");
    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, MWInstrument.bySymbol("BIMA"), 1440, false), from, to);
    assertEquals(12, bars.size(), bars.toString());
    assertEquals(from, bars.get(0).getStartTime());
    assertEquals(11.5f, bars.get(0).getOpen());
    assertEquals(23.25f, bars.get(11).getClose());
    bars = HistData.getBars(new DataSeriesSettings(null, MWInstrument.bySymbol("BIMB"), 1440, false), from, to);
    assertEquals(12, bars.size(), bars.toString());
    assertEquals(time("2024-01-12 00:00:00.000"), bars.get(11).getStartTime());
    assertEquals(34f, bars.get(11).getHigh());
  }

  @Test
  void aJumpOutsideTheSplitRatiosKeepsTheOlderBarsAtTheLaterSplitOnly() throws Exception {
    List<String> csv = new ArrayList<>(List.of("Date,Open,High,Low,Close,Volume"));
    int[] price = {400, 400, 400, 20, 20, 20, 10, 10, 10};   // a jump of 20 times, then a 2-for-1 split
    for (int d = 1; d <= 9; d++)
      csv.add(String.format("2024-02-%02d,%d,%d,%d,%d,100", d, price[d - 1], price[d - 1], price[d - 1], price[d - 1]));
    Path f = Files.write(dir.resolve("BISP.csv"), csv);
    BulkImportDataDialog d = Fx.call(() -> new BulkImportDataDialog((ChartPanel)null));
    java.lang.reflect.Method addFiles = BulkImportDataDialog.class.getDeclaredMethod("addFiles", List.class);
    addFiles.setAccessible(true);
    Fx.run(() -> {
      addFiles.invoke(d, List.of(f.toFile()));
      for (javafx.scene.Node n : d.getScene().getRoot().lookupAll(".check-box")) {
        if (((CheckBox)n).getText().equals(d.translate("LBL_AUTO_CREATE_INSTR"))) ((CheckBox)n).setSelected(true);
        if (((CheckBox)n).getText().equals(d.translate("LBL_IMPORT_MONITOR_FILE"))) ((CheckBox)n).setSelected(false); // bars as stored, not the file
      }
      d.getOkButton().fire();
    });

    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, MWInstrument.bySymbol("BISP"), 1440, false), time("2024-02-01 00:00:00.000"), time("2024-02-10 00:00:00.000"));
    assertEquals(9, bars.size(), bars.toString());
    for (int i = 0; i < 9; i++) assertEquals(i < 3 ? 200f : 10f, bars.get(i).getClose(), bars.toString());
  }
}
