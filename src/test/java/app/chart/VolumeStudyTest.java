package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import app.datacontext.StudyFactory;
import app.datacontext.StudyWrapper;
import app.ui.settings.StudyDialog;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import java.util.List;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import testsupport.Fx;

/** The studies of a chart (ChartFixture): its volume study, on and off, and a study added through the study dialog. */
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

  /** As the study chooser does (ADD_STUDY): the study's dialog opens in creation mode; its create button adds it to the chart. */
  @Test
  void aStudyIsAddedThroughItsDialog() throws Exception {
    CompositeGraph cg = openChart();
    StudyInfo info = ((List<StudyInfo>) StudyFactory.getSupportedStudies()).stream().filter(i -> i.getID().equals("ID_MA")).findFirst().orElseThrow();
    Fx.run(() -> GlobalActions.addStudyToGraph(info, cg.getMainGraph(), false));
    StudyDialog dialog = Fx.call(() -> (StudyDialog) Window.getWindows().stream().filter(w -> w instanceof StudyDialog).findFirst().orElseThrow());
    Fx.run(() -> dialog.getOkButton().fire());
    Fx.waitFor(() -> cg.getMainGraph().getFigures().stream().anyMatch(f -> f instanceof StudyWrapper && ((StudyWrapper) f).getStudyInfo() == info));
  }
}
