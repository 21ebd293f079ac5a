package export;

import static org.junit.jupiter.api.Assertions.*;

import app.bars2.TickData;
import app.chart.ChartPanel;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.DataSeriesSettings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** Tick data import: the ticks of a CSV file are stored for the chart's instrument and read back. */
class TickDataImportDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() { TestWorkspace.open(dir, "importtest"); }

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
}
