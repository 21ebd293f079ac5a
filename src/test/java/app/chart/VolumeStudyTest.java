package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import testsupport.Fx;

/** The volume study of a chart (ChartFixture): a new analysis overlays it, the chart's volume toggle takes it off and puts it back. */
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
}
