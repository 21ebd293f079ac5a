package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testsupport.Fx;

/** The volume study of a chart (ChartFixture): a new analysis overlays it, the chart's volume toggle takes it off and puts it back. */
class VolumeStudyTest {
  @BeforeAll
  static void store() throws Exception { storeHistory(); }

  @AfterEach
  void close() throws Exception { closeChart(); }

  @Test
  void aNewChartOverlaysVolumeAndTheToggleTakesItOffAndBack() throws Exception {
    CompositeGraph cg = openChart();
    assertTrue(Fx.call(() -> ChartActions.hasVolumeStudy(cg)), "a new analysis overlays the volume study");
    Fx.run(() -> ChartActions.toggleVolumeStudy(cg));
    assertFalse(Fx.call(() -> ChartActions.hasVolumeStudy(cg)));
    Fx.run(() -> ChartActions.toggleVolumeStudy(cg));
    assertTrue(Fx.call(() -> ChartActions.hasVolumeStudy(cg)));
  }
}
