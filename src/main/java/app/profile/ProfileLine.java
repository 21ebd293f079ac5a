/*
 * Builds and paints one line of a volume profile study. computeValues fills the coordinate list,
 * buildPath turns it into a screen path through the study's graph, and draw strokes that path.
 * Values come from the coordinate calculator over the bars between the study's anchors. When no
 * calculator is set, they come from the profile source over the study's snapshots instead. draw
 * uses only the last built path, and buildPath only the last computed values, so the steps run in
 * that order after data or view changes.
 */
package app.profile;

import app.drawing.VpaDrawing;
import chart.style.LineStyle;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.orderflow.OFAEnums.VPVariable;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ProfileLine {
  VPVariable vpVariable;
  LineStyle lineStyle;
  List values;
  Path2D path;
  ProfileSource profileSource;
  CoordinateCalculator coordinateCalculator;
  final VolumeProfileStudy2 study;

  ProfileLine(
    final VolumeProfileStudy2 study,
    final LineStyle lineStyle,
    final VPVariable vpVariable,
    final ProfileSource profileSource,
    final CoordinateCalculator coordinateCalculator) {
    this.study = study;
    this.lineStyle = lineStyle;
    this.vpVariable = vpVariable;
    this.profileSource = profileSource;
    this.coordinateCalculator = coordinateCalculator;
  }

  void draw(final Graphics2D gc) {
    if (path == null || !lineStyle.isEnabled()) {
      return;
    }

    gc.setStroke(lineStyle.getStroke());
    // A line style without its own color uses the theme's line color.
    gc.setPaint(lineStyle.getColor() == null
      ? study.getTheme().LINE
      : lineStyle.getColor());
    gc.draw(path);
  }

  void buildPath() {
    final Graph g = study.getGraph();
    // Fewer than two points cannot form a line, so the path is cleared and draw does nothing.
    if (!lineStyle.isEnabled() || g == null ||
      CommonUtil.isNullOrEmpty(values) || values.size() == 1) {
      path = null;
      return;
    }

    final Path2D.Double p1 = new Path2D.Double();
    for (final Iterator it = values.iterator(); it.hasNext();) {
      final Coordinate c = (Coordinate)it.next();
      final double x = g.getX(c.getTime());
      final double y = g.getY(c.getValue());
      
      // A point left of the visible area restarts the path, so only the last off-screen point
      // joins the visible line.
      if (x < 0) {
        p1.reset();
        p1.moveTo(x, y);
      }
      else if (p1.getCurrentPoint() == null) {
        p1.moveTo(x, y);
      }
      else {
        p1.lineTo(x, y);
      }
    }

    path = p1;
  }

  void computeValues() {
    final Graph g = study.getGraph();
    final VpaDrawing vpaDrawing = study.getVpaDrawing();

    if (g == null || vpaDrawing == null || study.inactive) {
      values = null;
      return;
    }
    
    final List values = new ArrayList();

    // A calculator takes precedence over the profile source. With neither set, values becomes an
    // empty list rather than null.
    if (coordinateCalculator != null) {
      long start = study.startAnchor.getTime(g);
      long end = study.endAnchor.getTime(g);
      // Anchors may sit in either order; swapping makes start the earlier time.
      if (start > end) {
        final long temp = start;
        start = end;
        end = temp;
      }

      final List bars = g.getBars(start, end);
      // Only the first bar is type-checked, and a single bar cannot make a line, so both cases
      // give no values.
      if (bars == null || bars.size() <= 1 ||
        (!(bars.get(0) instanceof ProbeBar))) {
        this.values = null;
        return;
      }
      for (final Iterator it = bars.iterator(); it.hasNext();) {
        final ProbeBar pb = (ProbeBar)it.next();
        coordinateCalculator.addCoordinates(pb, values);
      }
    }
    else if (profileSource != null) {
      final List profiles = study.profiles;
      if (CommonUtil.isNullOrEmpty(profiles)) {
        this.values = null;
        return;
      }
      for (final Iterator it = profiles.iterator(); it.hasNext();) {
        final AlertSnapshot snapshot = (AlertSnapshot)it.next();
        profileSource.addCoordinates(snapshot, values);
      }
    }

    this.values = values;
  }
}
