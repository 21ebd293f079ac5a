package export;

import static org.junit.jupiter.api.Assertions.*;

import app.bars2.Bar2;
import app.bars2.BaseBar;
import com.melsanex.platform.common.Enums$DataFormat;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.databean.HistDataSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.HistData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** Bar data export: the stored daily bars of an instrument are written as CSV (date, open, high, low, close, volume). */
class DataExportDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() { TestWorkspace.open(dir, "exporttest"); }

  @Test
  void storedBarsAreExportedAsCsv() throws Exception {
    MWInstrument instr = MWInstrument.create(new MWInstrument("BARX", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
    day.setTimeZone(PlatformSettings.getTimeZone());
    List<BaseBar> bars = new ArrayList<>();
    String[][] rows = { { "20240304", "10.5", "12.25", "9.75", "11", "1000" }, { "20240305", "11", "13", "10.5", "12.5", "2000" } };
    for (String[] r : rows) { // as the bar import makes them
      BaseBar b = new Bar2(BarSize.getBarSize(1440), day.parse(r[0]).getTime());
      b.setOpenPrice(Float.parseFloat(r[1]));
      b.setHighPrice(Float.parseFloat(r[2]));
      b.setLowPrice(Float.parseFloat(r[3]));
      b.setClosePrice(Float.parseFloat(r[4]));
      b.setVolume(Float.parseFloat(r[5]));
      bars.add(b);
    }
    HistData.importBars(instr, bars, false);

    HistDataSettings settings = PlatformSettings.getHistDataSettings();
    settings.set("deBarSize", 1440);
    settings.set("deBarCount", 10);
    settings.set("deFormat", Enums$DataFormat.CSV1);
    settings.setDataExportDir(instr, dir.toFile());
    DataExportDialog d = Fx.call(() -> new DataExportDialog(instr));
    javafx.scene.control.Button export = Fx.call(() -> (javafx.scene.control.Button) ((javafx.scene.layout.Pane) ((javafx.scene.layout.BorderPane) d.getMainPane()).getBottom()).getChildren().get(0));
    Fx.run(export::fire);
    Path csv = dir.resolve("BARX - " + BarSize.getBarSize(1440) + " - RTH.csv");
    for (int i = 0; i < 250 && d.isCancelled(); i++) Thread.sleep(20);
    assertFalse(d.isCancelled(), "the export finished");
    List<String> lines = Files.readAllLines(csv);
    assertEquals(2, lines.size(), lines.toString());
    for (int i = 0; i < rows.length; i++) {
      String[] f = lines.get(i).split(",");
      assertEquals(rows[i][0], f[0]);
      for (int k = 1; k < 6; k++) assertEquals(Double.parseDouble(rows[i][k]), Double.parseDouble(f[k]), 1e-6, lines.get(i));
    }
  }
}
