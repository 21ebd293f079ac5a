/*
 * Draws and analyses a contracting triangle wave pattern made of an origin and five points A–E,
 * with an optional nine-point form that adds F–I. The wave model's coordinates decide which form
 * is active. initWaves and updateFutureWaves build or drop the matching WavePoint objects from
 * those coordinates, and isFiveWave and isNineWave then read the size of the waves list.
 * positionWave lays out default positions in a cascade from whichever point is given. addWaveLines
 * draws the two converging boundary lines. createWaveResult, validateWaves and createRatioFigures
 * turn the same points into swing analysis, validation labels and Fibonacci ratio figures.
 */
package app.wave;

import app.wave2.BaseWave;
import app.wave2.TriangleResult;
import app.wave2.WaveFactory;

import app.drawing.TimeRatio;
import app.drawing.WaveModel;
import app.drawing.WaveRatioSettings;

import app.swing.DataContext2;

import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.ValidationMessage;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class TriangleWave extends NetRetracementWave {
    /**
     * Handles to the entries of the inherited waves list. The list index order is origin 0, A 1 …
     * E 5, then F 6 … I 9, and positionWave depends on that order.
     */
    private WavePoint waveA, waveB, waveC, waveD, waveE, origin;
    //For nine-wave version
    private WavePoint waveF, waveG, waveH, waveI;

    public TriangleWave(WaveModel model, Graph graph) {
        super(model, graph);
    }

    public TriangleWave(DrawableArea container) {
        // Builds a sample five-point triangle from fixed coordinates, whose prices alternate up
        // and down with a narrowing range. The container must actually be a Graph, or the cast
        // throws ClassCastException.
        this((Graph)container, new Point2D.Double(0, 0), new Point2D.Double(25, 130), new Point2D.Double(50, 17), new Point2D.Double(72, 115), new Point2D.Double(95, 30), new Point2D.Double(115, 103));
    }

    public TriangleWave(Graph graph, Point2D p0, Point2D pA, Point2D pB, Point2D pC, Point2D pD, Point2D pE) {
        // Each point is converted to an anchor by the graph before the model is built, so the
        // model stores graph anchors rather than raw points.
        super(new WaveModel(Enums$Wave.TRIANGLE, graph.toAnchor(p0), graph.toAnchor(pA), graph.toAnchor(pB), graph.toAnchor(pC), graph.toAnchor(pD), graph.toAnchor(pE)), graph);
    }

    public TriangleWave(Graph graph, Point2D p0, Point2D pA, Point2D pB, Point2D pC, Point2D pD, Point2D pE, Point2D pF, Point2D pG, Point2D pH, Point2D pI) {
        super(new WaveModel(Enums$Wave.TRIANGLE, graph.toAnchor(p0), graph.toAnchor(pA), graph.toAnchor(pB), graph.toAnchor(pC), graph.toAnchor(pD), graph.toAnchor(pE), graph.toAnchor(pF), graph.toAnchor(pG), graph.toAnchor(pH), graph.toAnchor(pI)), graph);
    }

    public TriangleWave(Graph graph, LinkedPosition p0, LinkedPosition pA, LinkedPosition pB, LinkedPosition pC, LinkedPosition pD, LinkedPosition pE) {
        // These positions are passed to the model as given, with no conversion through the graph.
        super(new WaveModel(Enums$Wave.TRIANGLE, p0, pA, pB, pC, pD, pE), graph);
    }

    @Override
    public void buildContextMenu(ContextMenu menu, Point p) {
        // With the feature flag off, the menu gets nothing from this figure, not even the items
        // from the superclass.
        if (!FeatureFlags.isWaveMenuEnabled()) {
            return;
        }
        // A true result from addMenuItems means the click was already handled, for example on a
        // specific item, so the wave-level entries are skipped.
        if (!addMenuItems(menu, p)) {
            addBaseMenuItems(menu, p);
            addDefaultItems(menu);

            Menu rMenu = addSubMenu(menu, "LBL_RATIO_ANALYSIS");
            addActionItem(rMenu, Action.RATIO_NONE);
            addActionItem(rMenu, Action.RATIO_B_VS_A_TRIANGLE);
            addActionItem(rMenu, Action.RATIO_C_VS_A_TRIANGLE);
            addActionItem(rMenu, Action.RATIO_D_VS_B);
            addActionItem(rMenu, Action.RATIO_E_VS_C);
            addActionItem(rMenu, Action.RATIO_E_VS_D);
            if (isNineWave()) {
                addActionItem(rMenu, Action.RATIO_F_VS_D);
                addActionItem(rMenu, Action.RATIO_G_VS_E);
                addActionItem(rMenu, Action.RATIO_H_VS_F);
                addActionItem(rMenu, Action.RATIO_I_VS_G);
            }
            Menu tMenu = addSubMenu(menu, "LBL_TIME_ANALYSIS");
            addActionItem(tMenu, Action.RATIO_NONE);
            addActionItem(tMenu, Action.TIME_C_VS_A_TRIANGLE);
            addActionItem(tMenu, Action.TIME_D_VS_B);
            addActionItem(tMenu, Action.TIME_E_VS_C);
            // The lambda receives the figure the menu acts on and casts it back to TriangleWave to
            // switch between forms.
            addCheckItem(menu, "SET_FIVE_WAVE", isFiveWave(), (Figure f) -> ((TriangleWave) f).setFiveWave());
            addCheckItem(menu, "SET_NINE_WAVE", isNineWave(), (Figure f) -> ((TriangleWave) f).setNineWave());
            super.buildContextMenu(menu, p);
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void initWaves() {
        origin = new WavePoint(this, Enums$WaveType.ORIGIN_C);
        waveA = new WavePoint(this, Enums$WaveType.A);
        waveB = new WavePoint(this, Enums$WaveType.B);
        waveC = new WavePoint(this, Enums$WaveType.C);
        waveD = new WavePoint(this, Enums$WaveType.D);
        waveE = new WavePoint(this, Enums$WaveType.E);
        waves = new ArrayList<>();
        waves.add(origin);
        waves.add(waveA);
        waves.add(waveB);
        waves.add(waveC);
        waves.add(waveD);
        waves.add(waveE);
        // Nine-wave mode is detected here from the WAVEI coordinate, while updateFutureWaves tests
        // WAVEF. The model is expected to hold all four together.
        if (getWaveModel().getCoordinate(Enums$Coordinate.WAVEI) != null) {
            waveF = new WavePoint(this, Enums$WaveType.F);
            waveG = new WavePoint(this, Enums$WaveType.G);
            waveH = new WavePoint(this, Enums$WaveType.H);
            waveI = new WavePoint(this, Enums$WaveType.I);
            waves.add(waveF);
            waves.add(waveG);
            waves.add(waveH);
            waves.add(waveI);
        }
        super.initWaves();
    }

    @SuppressWarnings("duplicates")
    @Override
    public BaseWave createWaveResult() {
        DataContext2 data = WaveFactory.create(getGraph(), getBarData(), getModel());
        // A null result from the factory means there is no usable bar data, and callers get null
        // instead of a result.
        if (data == null) return null;
        data.setUp(isShow2ndWaveRange());
        TriangleResult result = null;
        // The origin swing starts at the data's start index and takes the negated second-range
        // flag. The end point below takes the flag as it is.
        app.swing.WavePoint origin = new app.swing.WavePoint(data, data.getStartIndex(), !isShow2ndWaveRange());
        origin.updateSpans();
        // Each of A–D is matched to the detected swing that contains that drawn point.
        app.swing.WavePoint pcA = data.findSwingContaining(getWavePoint(Enums$WaveType.A));
        app.swing.WavePoint pcB = data.findSwingContaining(getWavePoint(Enums$WaveType.B));
        app.swing.WavePoint pcC = data.findSwingContaining(getWavePoint(Enums$WaveType.C));
        app.swing.WavePoint pcD = data.findSwingContaining(getWavePoint(Enums$WaveType.D));
        if (isFiveWave()) {
            // If we're beyond the limit then use no end point
            app.swing.WavePoint pcE = null;
            if (!getOriginPoint().isBeyondLimit()) {
                pcE = new app.swing.WavePoint(data, data.getEndIndex(), isShow2ndWaveRange());
                pcE.updateSpans();
            }
            result = new TriangleResult(data, origin, pcA, pcB, pcC, pcD, pcE);
        }
        else {
            app.swing.WavePoint pcE = data.findSwingContaining(getWavePoint(Enums$WaveType.E));
            app.swing.WavePoint pcF = data.findSwingContaining(getWavePoint(Enums$WaveType.F));
            app.swing.WavePoint pcG = data.findSwingContaining(getWavePoint(Enums$WaveType.G));
            app.swing.WavePoint pcH = data.findSwingContaining(getWavePoint(Enums$WaveType.H));
            app.swing.WavePoint pcI = null;
            if (!getOriginPoint().isBeyondLimit()) {
                pcI = new app.swing.WavePoint(data, data.getEndIndex(), isShow2ndWaveRange());
                pcI.updateSpans();
            }
            result = new TriangleResult(data, origin, pcA, pcB, pcC, pcD, pcE, pcF, pcG, pcH, pcI);
        }
        // The wave range is applied to the result after it is built, in both the five-point and
        // nine-point branches.
        WaveUtils.setWaveRange(result, data, isShow2ndWaveRange());
        return result;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Runs after the superclass has processed the change, so the extra points follow the
        // model's current coordinates.
        updateFutureWaves();
    }

    /** Makes sure the nine-wave points are shown or hidden to match the wave model */
    @SuppressWarnings("Duplicates")
    private void updateFutureWaves() {
        // If the model has the nine-wave coordinates then make sure the extra wave points are added
        if (getWaveModel().getCoordinate(Enums$Coordinate.WAVEF) != null) {
            if (waveF == null) { // add the F-I wave points
                waveF = createWavePoint(Enums$WaveType.F);
                waveG = createWavePoint(Enums$WaveType.G);
                waveH = createWavePoint(Enums$WaveType.H);
                waveI = createWavePoint(Enums$WaveType.I);
                // The connecting lines are rebuilt because the set of points changed.
                refreshLines();
            }
        }
        else { // Not 9 wave so remove the F-I wave points if they exist
            if (waveF != null) {
                removeWavePoint(waveF);
                removeWavePoint(waveG);
                removeWavePoint(waveH);
                removeWavePoint(waveI);
                // All four references are cleared together so that later null checks on waveF
                // reflect the five-point form.
                waveI = waveH = waveG = waveF = null;
                refreshLines();
            }
        }
    }

    /**
     * Only the model is edited here. The F–I WavePoints are dropped later by updateFutureWaves, so
     * isFiveWave stays false until that has run.
     */
    public void setFiveWave() {
        // A list of 6 entries (origin plus A–E) means the pattern is already five-point, so there
        // is nothing to remove.
        if (waves.size() == 6) return;
        getWaveModel().removeCoordinate(Enums$Coordinate.WAVEF);
        getWaveModel().removeCoordinate(Enums$Coordinate.WAVEG);
        getWaveModel().removeCoordinate(Enums$Coordinate.WAVEH);
        getWaveModel().removeCoordinate(Enums$Coordinate.WAVEI);
    }

    public boolean isFiveWave() {
        // This counts the WavePoints currently in the list, not the coordinates in the model.
        return waves.size() == 6;
    }

    /** Adds the F-I coordinates, placed after wave E from the size of the D-E swing */
    public void setNineWave() {
        if (waves.size() == 10) return;
        // The new points are spaced from E using the D-to-E step. For example, with D at (95,30)
        // and E at (115,103), dx is 20 and dy is 73.
        double x = waveE.getX();
        double y = waveE.getY();
        double dx = x-waveD.getX();
        double dy = y-waveD.getY();
        // direction is +1 when E lies below D in y (dy > 0) and -1 otherwise. It sets the sign of
        // the small fixed offsets in the else branch.
        int direction = (dy > 0) ? 1 : -1;
        if (dy > 50) {
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEF, getGraph().toPosition(x + .85 * dx, y - .85 * dy));
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEG, getGraph().toPosition(x + dx*1.7, y - dy*.15));
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEH, getGraph().toPosition(x + dx*2.55, y - dy*.72));
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEI, getGraph().toPosition(x + dx*3.4, y - dy*.27));
        }
        else {
            // For a small swing, fixed offsets of 5 and 9 are used. For example, with dy 30 and
            // direction 1, F lands 25 above E and G lands 5 above E.
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEF, getGraph().toPosition(x + .85 * dx, y - (dy - 5 * direction)));
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEG, getGraph().toPosition(x + dx * 1.7, y - 5 * direction));
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEH, getGraph().toPosition(x + dx * 2.55, y - (dy - 9 * direction)));
            getWaveModel().setCoordinate(Enums$Coordinate.WAVEI, getGraph().toPosition(x + dx * 3.4, y - 9 * direction));
        }
    }

    public boolean isNineWave() {
        return waves.size() == 10;
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void positionWave(WavePoint point) {
        // The index of the given point in the waves list picks where the cascade starts. The
        // origin (0) and A (1) fall to default and are not moved.
        int idx = waves.indexOf(point);
        long x;
        double y;
        // Each leg retraces 0.618 of the previous leg's price change and lasts 0.9 of its
        // duration.
        double PCT=0.618;
        double RT0 = 0.9;
        switch(idx) {
            // There is no break between cases, so positioning one point also repositions every
            // point after it. For example, with the origin at price 100 and time 0 and A at price
            // 200 and time 1000 ms, B goes to time 1900 and price 138.2 before rounding.
            case 2: // Position waveB
                x = waveA.getTimeMillis()+(long)(RT0*(waveA.getTimeMillis()-origin.getTimeMillis()));
                y = waveA.getPrice()-PCT*(waveA.getPrice()-origin.getPrice());
                moveTo(waveB, x, getGraph().roundPrice(y));
            case 3: // Position waveC
                x = waveB.getTimeMillis() + (long) (RT0 * (waveB.getTimeMillis() - waveA.getTimeMillis()));
                y = waveB.getPrice() - PCT * (waveB.getPrice() - waveA.getPrice());
                moveTo(waveC, x, getGraph().roundPrice(y));
            case 4: // Position waveD
                x = waveC.getTimeMillis()+(long)(RT0*(waveC.getTimeMillis()-waveB.getTimeMillis()));
                y = waveC.getPrice()-PCT*(waveC.getPrice()-waveB.getPrice());
                moveTo(waveD, x, getGraph().roundPrice(y));
            case 5: // Position waveE
                x = waveD.getTimeMillis()+(long)(RT0*(waveD.getTimeMillis()-waveC.getTimeMillis()));
                y = waveD.getPrice()-PCT*(waveD.getPrice()-waveC.getPrice());
                moveTo(waveE, x, getGraph().roundPrice(y));
                // In the five-point form the cascade stops at E, because waveF through waveI are
                // null.
                if (waveF == null) break; // If we're not a 9 wave then we're done
            case 6: // Position waveF
                x = waveE.getTimeMillis()+(long)(RT0*(waveE.getTimeMillis()-waveD.getTimeMillis()));
                y = waveE.getPrice()-PCT*(waveE.getPrice()-waveD.getPrice());
                moveTo(waveF, x, getGraph().roundPrice(y));
            case 7: // Position waveG
                x = waveF.getTimeMillis()+(long)(RT0*(waveF.getTimeMillis()-waveE.getTimeMillis()));
                y = waveF.getPrice()-PCT*(waveF.getPrice()-waveE.getPrice());
                moveTo(waveG, x, getGraph().roundPrice(y));
            case 8: // Position waveH
                x = waveG.getTimeMillis()+(long)(RT0*(waveG.getTimeMillis()-waveF.getTimeMillis()));
                y = waveG.getPrice()-PCT*(waveG.getPrice()-waveF.getPrice());
                moveTo(waveH, x, getGraph().roundPrice(y));
            case 9: // Position waveI
                x = waveH.getTimeMillis()+(long)(RT0*(waveH.getTimeMillis()-waveG.getTimeMillis()));
                y = waveH.getPrice()-PCT*(waveH.getPrice()-waveG.getPrice());
                moveTo(waveI, x, getGraph().roundPrice(y));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isTriangle() {
        return true;
    }

    @Override
    protected void addWaveLines() {
        // Lines need the origin and A–D. Before initWaves has run, nothing is drawn.
        if (origin == null || waveA == null || waveB == null || waveC == null || waveD == null) {
            return;
        }

        WavePoint o = getOriginPoint();
        Point2D a, b, c, t2;
        Line2D line;

        a = waveA.getLocation();
        // The line through A and C is written as y = m·x + offset and evaluated at the x of
        // getOriginPoint. For example, A (25,130) and C (72,115) give m of about -0.319.
        double m = GeometryUtil.slope(a, waveC.getLocation());
        double offset = a.getY() - m * a.getX();
        c = createPoint(o.getX(), m*o.getX()+offset);
        line = createLine(a, c); // line thru vertices A-C
        if (line != null) lines.add(line);

        b = waveB.getLocation();
        // Compute extension of line through B and D
        m = GeometryUtil.slope(b, waveD.getLocation());
        // The B–D line is extended to the same x, so the two boundaries end on one vertical line,
        // and the mid line can join them there.
        offset = b.getY() - m * b.getX();
        t2 = createPoint(o.getX(), m*o.getX()+offset);
        if (isShowMidLines()) {
            // The mid line joins the midpoint of A and B to the midpoint of the two extended end
            // points, so it lies between the two boundary lines.
            Point2D mid1 = createPoint((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
            Point2D mid2 = createPoint((c.getX() + t2.getX()) / 2, (c.getY() + t2.getY()) / 2);
            line = createLine(mid1, mid2); // Midpoint line
            if (line != null) lines.add(line);
        }
        line = createLine(b, t2); // line thru vertices B-D
        if (line != null) lines.add(line);
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void validateWaves() {
        super.validateWaves();
        // Only points attached to another wave component are checked, and each one gets a text
        // label under its point when the check fails.
        for (WavePoint point : waves) {
            SyneRelComponent comp = getComponentFor(point);
            if (isAttached(comp)) {
                // E may also be a triangle itself, while the other points must be a Correction or
                // a CombinedWave, that is, three-wave structures.
                if (point.getType() == Enums$WaveType.E) { // waveE has more flexibility
                    if (!(comp instanceof Correction ||
                            comp instanceof TriangleWave ||
                            comp instanceof CombinedWave)) {
                        point.addTopText(ValidationMessage.E_WAVE_E_NOT_TRIANGLE_OR_CORRECTIVE.getText());
                    }
                }
                else if (!(comp instanceof Correction ||
                        comp instanceof CombinedWave)) { // not A,B, C, D wave of triangle
                    point.addTopText(ValidationMessage.E_WAVE_NOT_3_WAVES.format(point.getType()));
                }
            }
        }
    }

    @Override
    protected void createRatioFigures() {
        // When the graph hides ratios, the method returns before clearing, so existing ratio
        // figures are left as they are.
        if (!getGraph().isShowRatios()) return;
        clearRatioFigures();

        for(WaveRatioSettings ratio : getWaveModel().getWaveRatios()) {
            RatioFigure fig = null;
            // Locked ratios are drawn even when they are not marked as shown.
            if (ratio.isShown() || ratio.isLocked()) {
                switch(ratio.getRatioType()) {
                    case B_VS_A_TRIANGLE:
                        // Each RatioFigure takes the measured point followed by the two points of
                        // the reference leg, here the origin–A leg for B.
                        fig = new RatioFigure(ratio, waveB, origin, waveA, new double[] {0.618, 1.618});
                        break;
                    case C_VS_A_TRIANGLE:
                        fig = new RatioFigure(ratio, waveC, origin, waveA, new double[] {0.618, 1.618});
                        break;
                    case D_VS_B:
                        fig = new RatioFigure(ratio, waveD, waveA, waveB, new double[] {0.618, 1.618});
                        break;
                    case E_VS_C:
                        fig = new RatioFigure(ratio, waveE, waveB, waveC, new double[] {0.618, 1.618});
                        break;
                    case E_VS_D:
                        // E against D is drawn at the 0.618 level only, while the other price
                        // ratios also include 1.618.
                        fig = new RatioFigure(ratio, waveE, waveC, waveD, new double[] {0.618});
                        break;
                    case F_VS_D:
                        // These cases use waveF through waveI, which are set only in the
                        // nine-point form.
                        fig = new RatioFigure(ratio, waveF, waveC, waveD, new double[] {0.618, 1.618});
                        break;
                    case G_VS_E:
                        fig = new RatioFigure(ratio, waveG, waveD, waveE, new double[] {0.618, 1.618});
                        break;
                    case H_VS_F:
                        fig = new RatioFigure(ratio, waveH, waveE, waveF, new double[] {0.618, 1.618});
                        break;
                    case I_VS_G:
                        fig = new RatioFigure(ratio, waveI, waveF, waveG, new double[] {0.618, 1.618});
                        break;
                    default:
                        break;
                }
                if (fig != null) addFigure(fig);
            }
        }
        for(TimeRatio ratio : getWaveModel().getTimeRatios()) {
            // Time ratios take four points: the first two span the reference leg and the last two
            // span the leg being measured.
            FibonacciRetrace2 fr = null;
            if (ratio.isShown()|| ratio.isLocked()) {
                switch(ratio.getType()) {
                    case C_VS_A_TRIANGLE:
                        // The time projection for C is measured against the duration of the
                        // origin–A leg, with levels at 0.382, 0.618 and 1.618.
                        fr = new FibonacciRetrace2(ratio, origin, waveA, waveB, waveC, new double[] {0.382, 0.618, 1.618});
                        break;
                    case D_VS_B:
                        fr = new FibonacciRetrace2(ratio, waveA, waveB, waveC, waveD, new double[] {0.382, 0.618, 1.618});
                        break;
                    case E_VS_C:
                        fr = new FibonacciRetrace2(ratio, waveB, waveC, waveD, waveE, new double[] {0.382, 0.618, 1.618});
                        break;
                    default:
                        break;
                }
                if (fr != null) addFigure(fr);
            }
        }
    }
}
