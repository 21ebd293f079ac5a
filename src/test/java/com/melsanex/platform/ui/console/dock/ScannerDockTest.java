package com.melsanex.platform.ui.console.dock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.licensing.AppSettings;
import app.ui.InstrumentSelector;
import app.ui.StudySettingsEntry;
import app.ui.dialogs.StudySettingsDialog;
import app.ui.settings.SettingsPanel;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$EvalMethod;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$Operator;
import com.melsanex.platform.common.Enums$PatternScore;
import com.melsanex.platform.common.Enums$ScanType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.ScanResult;
import com.melsanex.platform.databean.StudyCondition;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.ui.scanner.ScannerWizard;
import export.StudyChooserDialog;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.StudyRun;
import testsupport.TestWorkspace;

/**
 * A study scan as the scanner runs it: the scan (studies, conditions, instruments, bar size) is
 * saved and read back as the workspace keeps it, picked in the scanner dock and started; the dock
 * loads each instrument's stored bars, runs the studies and lists the instruments that match.
 * The edition is the one a passed licence leaves behind (the licence itself is not touched).
 */
class ScannerDockTest {
  static final BarSize DAY = BarSize.getBarSize(1440);
  static final long T0 = 1_600_000_000_000L;
  @TempDir static Path dir;

  @BeforeAll
  static void startUp() {
    TestWorkspace.start(dir);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
    Fx.start();
  }

  static MWInstrument stock(String symbol, float... closes) {
    MWInstrument inst = MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
    store(inst, 0, closes);
    return inst;
  }

  static void store(MWInstrument inst, int from, float... closes) {
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < closes.length; i++)
      bars.add(new OhlcBar(DAY, T0 + (from + i) * 86400000L, closes[i] + 1, closes[i] - 1, closes[i], closes[i], 1000));
    if (!bars.isEmpty()) HistData.importBars(inst, bars, false);
  }

  /** count closes from the first, each step apart */
  static float[] line(int count, float first, float step) {
    float[] c = new float[count];
    for (int i = 0; i < count; i++) c[i] = first + i * step;
    return c;
  }

  static StudySettingsEntry study(String id, Object... settings) { return StudyRun.pick(id, settings); }

  static StudyCondition condition(StudySettingsEntry entry, String var, Enums$Operator op, Object valueOrInput) {
    StudyCondition c = new StudyCondition();
    c.setStudy(entry);
    c.setVariable(entry.getStudy().getRuntimeDescriptor().findExportedValue(var));
    c.setOperator(op);
    if (valueOrInput instanceof BarInput) { c.setRelativeComparison(true); c.setBarInput2((BarInput) valueOrInput); }
    else c.setValue(valueOrInput);
    return c;
  }

  /** Saves the scan and reads the scans back as the workspace does at its start; gives the one read */
  static ScanInfo saveAndRead(String name, List instruments, Enums$EvalMethod eval, int lookback, List<StudySettingsEntry> studies, StudyCondition... conditions) {
    ScanInfo scan = new ScanInfo(name);
    scan.setType(Enums$ScanType.STUDY);
    scan.setScanList(new ArrayList(instruments));
    scan.setBarSizes(List.of(DAY));
    scan.setMinBars(10);
    scan.setEvalMethod(eval);
    scan.setLookback(lookback);
    scan.setStudies(new ArrayList(studies));
    scan.setConditions(new ArrayList(List.of(conditions)));
    scan.update();
    ScanInfo.saveAll();
    ScanInfo.read();
    return ScanInfo.find(name);
  }

  /** Picks the scan in a new scanner dock, starts it and waits for it to complete; gives the results */
  static List<ScanResult> run(ScannerDock dock, ScanInfo scan) throws Exception {
    Button start = Fx.call(() -> {
      dock.setSelectedScan(scan);
      Button b = (Button) ((HBox) ((BorderPane) dock.getNode()).getTop()).getChildren().get(1);
      b.fire();
      return b;
    });
    long until = System.currentTimeMillis() + 20000;
    while (!Fx.call(() -> start.getText().equals(dock.translate("BTN_RESTART_SCAN")))) {
      if (System.currentTimeMillis() > until) throw new AssertionError("the scan did not complete");
      Thread.sleep(50);
    }
    return Fx.call(() -> new ArrayList<ScanResult>(((TableView) ((BorderPane) dock.getNode()).getCenter()).getItems()));
  }

  static String symbols(List<ScanResult> results) {
    return results.stream().map(ScanResult::getSymbol).sorted().collect(Collectors.joining(","));
  }

  @Test
  void aStudyScanListsTheInstrumentsWhoseCloseIsAboveItsAverage() throws Exception {
    MWInstrument up = stock("SCUP", line(30, 10, 1));
    MWInstrument down = stock("SCDN", line(30, 40, -1));
    MWInstrument none = stock("SCNO");
    StudySettingsEntry ma = study("ID_MA", "period", 3);
    WatchList list = new WatchList("scanned");
    WatchLists.create(list);
    list.add(up);
    list.add(down);
    ScanInfo scan = saveAndRead("above average", List.of(list, none), Enums$EvalMethod.ALL, 0, List.of(ma),
        condition(ma, "MA", Enums$Operator.LT, BarInput.CLOSE));

    List<ScanResult> results = run(Fx.call(ScannerDock::new), scan);
    assertEquals("SCUP", symbols(results));
    ScanResult r = results.get(0);
    assertEquals(DAY, r.getBarSize());
    assertEquals(0, r.getBarIndex());
    assertEquals(Enums$PatternScore.EXCELLENT, r.getScore());
    assertEquals(up, r.getAnalysis().getInstrument());
  }

  /** The control of the scan settings row labelled by the key (offset 1: the row below it) */
  static Node row(ScannerWizard wizard, String key, int offset) {
    GridPane grid = (GridPane) wizard.getScene().getRoot().lookupAll(".label").stream()
        .filter(l -> ((Label) l).getText().equals(wizard.localize(key)) && l.getParent() instanceof GridPane).findFirst().get().getParent();
    int r = grid.getChildren().stream().filter(n -> n instanceof Label && ((Label) n).getText().equals(wizard.localize(key))).findFirst().map(GridPane::getRowIndex).get() + offset;
    return grid.getChildren().stream().filter(n -> GridPane.getRowIndex(n) == r && GridPane.getColumnIndex(n) == 1).findFirst().get();
  }

  /** As a user does from the scanner: a new study scan gets an instrument, a study and a condition (its average under the close) in the wizard, and runs. */
  @Test
  void aStudyScanMadeInTheWizardRuns() throws Exception {
    MWInstrument up = stock("WZUP", line(30, 10, 1)), down = stock("WZDN", line(30, 40, -1));
    AppSettings.setBarSizes(List.of(BarSize.getBarSize(60), DAY)); // as the bar size preferences keep them
    ScannerDock dock = Fx.call(ScannerDock::new);
    Button newScan = Fx.call(() -> (Button) dock.getControls().stream().filter(n -> n instanceof Button && ((Button) n).getTooltip() != null
        && ((Button) n).getTooltip().getText().equals(dock.translate("NEW_SCAN"))).findFirst().get());
    ScannerWizard wizard = Fx.opened(ScannerWizard.class, newScan::fire);
    Fx.run(() -> {
      ((ComboBox) row(wizard, "LBL_TYPE", 0)).setValue(Enums$ScanType.STUDY);
      ((TextField) row(wizard, "LBL_NAME", 0)).setText("made in the wizard");
      HBox instrument = (HBox) row(wizard, "LBL_INSTRUMENT", 0);
      for (MWInstrument i : List.of(up, down)) { ((InstrumentSelector) instrument.getChildren().get(0)).setValue(i); ((Button) instrument.getChildren().get(1)).fire(); }
      ((ListView) row(wizard, "LBL_BAR_SIZES", 0)).getSelectionModel().select(DAY);
      ((Spinner) row(wizard, "LBL_MIN_BARS", 0)).getValueFactory().setValue(10);
    });
    Button addStudy = Fx.call(() -> (Button) ((HBox) row(wizard, "LBL_STUDIES", 0)).getChildren().get(1));
    StudyChooserDialog chooser = Fx.opened(StudyChooserDialog.class, addStudy::fire);
    Fx.run(() -> {
      TableView studies = Fx.find(chooser.getScene().getRoot(), TableView.class);
      studies.getSelectionModel().select(studies.getItems().stream().filter(i -> ((StudyInfo) i).getID().equals("ID_MA")).findFirst().get());
      chooser.getOkButton().fire();
    });
    StudySettingsDialog settings = Fx.opened(StudySettingsDialog.class, () -> {});
    Fx.run(() -> {
      ((com.melsanex.platform.sdk.common.Settings) Fx.find(settings.getScene().getRoot(), SettingsPanel.class).getSettings()).setValue("period", 3);
      ((Button) settings.getScene().getRoot().lookupAll(".button").stream()
        .filter(b -> ((Button) b).getText().equals(settings.localize("BTN_ADD"))).findFirst().get()).fire();
    });
    Fx.run(() -> {
      HBox condition = (HBox) row(wizard, "LBL_CONDITIONS", 1);
      ((ComboBox) condition.getChildren().get(2)).setValue(Enums$Operator.LT);
      ((ComboBox) condition.getChildren().get(3)).setValue(BarInput.CLOSE);
      ((Button) condition.getChildren().get(5)).fire();
      wizard.finish();
    });
    ScanInfo scan = ScanInfo.find("made in the wizard");
    assertEquals(1, scan.getConditions().size());
    assertEquals("WZUP", symbols(run(dock, scan)));
  }

  @Test
  void conditionsCombineAllOrAnyLookBackAndSkipInstrumentsWithTooFewBars() throws Exception {
    float[] dip = line(30, 41, -1);
    dip[29] = 15;                                     // after a long fall one bar up: above its average, RSI still low
    float[] peak = line(30, 1, 1);
    peak[28] = 27; peak[29] = 24;                     // close above its average two bars back only
    MWInstrument up = stock("CBUP", line(30, 10, 1)), down = stock("CBDN", line(30, 40, -1)), d = stock("CBDP", dip);
    MWInstrument p = stock("CBPK", peak), shortOne = stock("CBSH", line(12, 10, 1));
    StudySettingsEntry ma = study("ID_MA", "period", 3), rsi = study("ID_RSI", "period", 14);
    List scanned = List.of(up, down, d, p, shortOne);

    ScannerDock dock = Fx.call(ScannerDock::new);
    ScanInfo all = saveAndRead("all", scanned, Enums$EvalMethod.ALL, 0, List.of(ma, rsi),
        condition(ma, "MA", Enums$Operator.LT, BarInput.CLOSE), condition(rsi, "RSI", Enums$Operator.LT, 30.0));
    assertEquals("CBDP", symbols(run(dock, all)));

    ScanInfo any = saveAndRead("any", scanned, Enums$EvalMethod.ONE_OR_MORE, 0, List.of(ma, rsi),
        condition(ma, "MA", Enums$Operator.LT, BarInput.CLOSE), condition(rsi, "RSI", Enums$Operator.LT, 30.0));
    assertEquals("CBDN,CBDP,CBUP", symbols(run(dock, any)));

    ScanInfo back = saveAndRead("back", List.of(p, down), Enums$EvalMethod.ALL, 3, List.of(ma),
        condition(ma, "MA", Enums$Operator.LT, BarInput.CLOSE));
    List<ScanResult> results = run(dock, back);
    assertEquals("CBPK", symbols(results));
    assertEquals(2, results.get(0).getBarIndex());
    assertEquals(Enums$PatternScore.GOOD, results.get(0).getScore());
  }

  @Test
  void aRerunTakesTheBarsStoredSinceTheLastRun() throws Exception {
    MWInstrument down = stock("RRDN", line(30, 40, -1));
    StudySettingsEntry ma = study("ID_MA", "period", 3);
    ScanInfo scan = saveAndRead("rerun", List.of(down), Enums$EvalMethod.ALL, 0, List.of(ma),
        condition(ma, "MA", Enums$Operator.LT, BarInput.CLOSE));
    ScannerDock dock = Fx.call(ScannerDock::new);
    assertEquals("", symbols(run(dock, scan)));

    store(down, 30, 20);                              // a new bar closes above the average of 12, 11, 20
    assertEquals("RRDN", symbols(run(dock, scan)));
    assertEquals("RRDN", symbols(run(dock, scan)));   // run again: the results are not doubled
  }
}
