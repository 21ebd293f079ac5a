package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.datacontext.InstrumentOverlay;
import app.datacontext.StudyFactory;
import app.drawing.InstrumentStudy;
import app.datacontext.StudyWrapper;
import app.chart3.StudyGraph;
import app.ui.dialogs.InstrumentOverlayDialog;
import app.ui.StudyToolBar;
import app.ui.settings.StudyDialog;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import export.StrategyChooserDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Slider;
import javafx.scene.control.TableView;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import testsupport.Fx;

/** The studies of a chart (ChartFixture): its volume study, on and off, a study added through the study dialog, a strategy added from Add Strategy, an instrument overlay. */
@ExtendWith(ChartFixture.class)
class VolumeStudyTest {
  @Test
  void aNewChartOverlaysVolumeAndTheToggleTakesItOffAndBack() throws Exception {
    CompositeGraph cg = openChart();
    assertTrue(Fx.call(() -> ChartActions.hasVolumeStudy(cg)), "a new analysis overlays the volume study");
    Fx.run(() -> ChartActions.toggleVolumeStudy(cg));
    assertFalse(Fx.call(() -> ChartActions.hasVolumeStudy(cg)));
    Fx.run(() -> ChartActions.toggleVolumeStudy(cg));
    assertTrue(Fx.call(() -> ChartActions.hasVolumeStudy(cg)));
  }

  /**
   * As the study chooser does (ADD_STUDY): the study's dialog opens in creation mode and its create
   * button adds it to the chart, which computes it over its bars, as it does its volume study; the
   * study's dialog then edits it. Close of bar i is 100.2 + 0.1 i, volume 100 + i.
   */
  @Test
  void aStudyAddedAndEditedThroughItsDialogShowsItsValuesOnTheChart() throws Exception {
    CompositeGraph cg = openChart();
    StudyWrapper volume = Fx.call(() -> (StudyWrapper) cg.getMainGraph().getStudies().get(0));
    assertEquals(159, value(volume, 59, "VOLUME"), 1e-9);
    StudyInfo info = ((List<StudyInfo>) StudyFactory.getSupportedStudies()).stream().filter(i -> i.getID().equals("ID_MA")).findFirst().orElseThrow();
    Fx.run(() -> GlobalActions.addStudyToGraph(info, cg.getMainGraph(), false));
    StudyDialog dialog = Fx.call(() -> (StudyDialog) Window.getWindows().stream().filter(w -> w instanceof StudyDialog).findFirst().orElseThrow());
    Fx.run(() -> dialog.getOkButton().fire());
    Fx.waitFor(() -> cg.getMainGraph().getStudies().size() == 2);
    StudyWrapper ma = Fx.call(() -> (StudyWrapper) cg.getMainGraph().getStudies().get(1));
    Fx.waitFor(() -> value(ma, 59, "MA") != null);
    assertEquals(100.2 + 0.1 * 49.5, value(ma, 59, "MA"), 1e-4);               // closes of bars 40..59

    Fx.run(() -> {
      StudyDialog edit = new StudyDialog(ma, false);
      ((Settings) edit.getSettingsPanel().getSettings()).setValue("period", 10);
      edit.getOkButton().fire();
    });
    Fx.waitFor(() -> Math.abs(Objects.requireNonNullElse(value(ma, 59, "MA"), 0.0) - (100.2 + 0.1 * 54.5)) < 1e-4);  // bars 50..59, recomputed

    // a study drawn in a pane of its own: momentum(10) is close 59 less close 49
    StudyInfo mom = ((List<StudyInfo>) StudyFactory.getSupportedStudies()).stream().filter(i -> i.getID().equals("ID_MOMENTUM")).findFirst().orElseThrow();
    Fx.run(() -> GlobalActions.addStudyToGraph(mom, cg.getMainGraph(), false));
    Fx.run(() -> ((StudyDialog) Window.getWindows().stream().filter(w -> w instanceof StudyDialog && w.isShowing()).findFirst().orElseThrow()).getOkButton().fire());
    Fx.waitFor(() -> cg.getGraphs().stream().anyMatch(g -> g instanceof StudyGraph && ((StudyGraph) g).getStudy() instanceof StudyWrapper));
    StudyWrapper momentum = Fx.call(() -> (StudyWrapper) ((StudyGraph) cg.getGraphs().stream().filter(g -> g instanceof StudyGraph).findFirst().orElseThrow()).getStudy());
    Fx.waitFor(() -> value(momentum, 59, "MOMENTUM") != null);
    assertEquals(1.0, value(momentum, 59, "MOMENTUM"), 1e-4);
  }

  /**
   * As the chart's study editor (STUDY_EDITOR) shows it: a moving average whose toolbar holds its
   * period (as the study dialog's toolbar tab saves it) gets a slider there. The slider moved twice
   * at once (the second move while the graph refresh of the first still runs) leaves the study at
   * the last value, 12.
   */
  @Test
  void aStudysToolbarSliderMovedTwiceLeavesTheStudyAtTheLastValue() throws Exception {
    CompositeGraph cg = openChart();
    StudyInfo info = ((List<StudyInfo>) StudyFactory.getSupportedStudies()).stream().filter(i -> i.getID().equals("ID_MA")).findFirst().orElseThrow();
    Fx.run(() -> GlobalActions.addStudyToGraph(info, cg.getMainGraph(), false));
    Fx.run(() -> ((StudyDialog) Window.getWindows().stream().filter(w -> w instanceof StudyDialog && w.isShowing()).findFirst().orElseThrow()).getOkButton().fire());
    Fx.waitFor(() -> cg.getMainGraph().getStudies().size() == 2);
    StudyWrapper ma = Fx.call(() -> (StudyWrapper) cg.getMainGraph().getStudies().get(1));
    Slider period = Fx.call(() -> {
      ma.getStudyModel().getSettings().setTbEditorNames(List.of("period"));
      return Fx.find(new StudyToolBar(new SimpleObjectProperty<>(cg)), Slider.class);
    });
    Fx.run(() -> { period.setValue(10); period.setValue(12); });
    Fx.waitFor(() -> Math.abs(Objects.requireNonNullElse(value(ma, 59, "MA"), 0.0) - (100.2 + 0.1 * 53.5)) < 1e-4);  // bars 48..59
    assertEquals(12, ma.getStudyModel().getSettings().getInteger("period"));
  }

  /** As ADD_STRATEGY does: a strategy chosen in the strategy chooser and confirmed with OK opens its dialog, whose OK adds it to the chart */
  @Test
  void aStrategyChosenFromAddStrategyIsAddedToTheChart() throws Exception {
    onChartWindow((w, cg, mg) -> {});
    StrategyChooserDialog chooser = Fx.opened(StrategyChooserDialog.class, () -> { window.requestFocus(); action(window, Action.ADD_STRATEGY).activate(); });
    Fx.run(() -> {
      TableView strategies = Fx.find(chooser.getScene().getRoot(), TableView.class);
      strategies.getSelectionModel().select(strategies.getItems().stream().filter(i -> ((StudyInfo) i).getID().equals("ID_PRICE_MA_STRATEGY")).findFirst().get());
      chooser.getOkButton().fire();
    });
    StudyDialog dialog = Fx.opened(StudyDialog.class, () -> {});
    CompositeGraph cg = Fx.call(() -> window.getChartPanel().getActiveGraph());
    Fx.run(() -> dialog.getOkButton().fire());
    Fx.waitFor(() -> cg.getMainGraph().getStudies().stream().anyMatch(s -> s instanceof StudyWrapper
        && ((StudyWrapper) s).getStudyInfo().getID().equals("ID_PRICE_MA_STRATEGY")));
  }

  /** As CREATE_INSTRUMENT_OVERLAY does: the overlay dialog adds another instrument (closes 50 + i) over the chart, and the chart loads its bars, all of which the overlay covers. */
  @Test
  void anOverlayShowsTheOtherInstrumentsBars() throws Exception {
    MWInstrument other = MWInstrument.create(new MWInstrument("TSTY", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < 60; i++) bars.add(new OhlcBar(BarSize.getBarSize(1), T0 + i * 60000L, 51 + i, 49 + i, 50 + i, 50 + i, 10));
    BarDataProvider.importBars(other, bars, false);
    CompositeGraph cg = openChart();
    InstrumentStudy settings = new InstrumentStudy();
    settings.setInstrument(other);
    Fx.run(() -> new InstrumentOverlayDialog(cg.getMainGraph(), settings).getOkButton().fire());
    InstrumentOverlay overlay = Fx.call(() -> (InstrumentOverlay) cg.getMainGraph().getOverlays().get(0));
    Fx.waitFor(() -> overlay.getCurrentValue() != null);
    assertEquals(109, overlay.getCurrentValue(), 1e-6);
    Fx.waitFor(() -> overlay.getAxis().getUnpaddedMin() == 50 && overlay.getAxis().getUnpaddedMax() == 109);  // its scale spans the closes of all 60 bars
  }

  /** The study's value of the name at the bar index on the chart */
  static Double value(StudyWrapper study, int index, String name) {
    for (ValueDescriptor v : study.getStudy().getRuntimeDescriptor().getExportedValues())
      if (v.getKey().toString().equals(name)) return (Double) study.getValueAt(index, v.getKey());
    return null;
  }
}
