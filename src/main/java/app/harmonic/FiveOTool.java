/*
 * Places a six-point 5-0 pattern through clicks labelled 0, X, A, B, C and D, then builds a
 * FiveOPattern from the six anchors and ends the placement. The step counter ties onPointPlaced to
 * cursorFor. onPointPlaced stores each anchor and sets the next cursor, and cursorFor checks the
 * hovered position against the last stored anchor. resetPoints clears every stored anchor so a new
 * placement starts from point 0.
 */
package app.harmonic;

import harmonic.FiveOPattern;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class FiveOTool extends AbstractHarmonicTool {
    private LinkedPosition pointA;
    private LinkedPosition pointB;
    private LinkedPosition pointC;
    /**
     * One cursor for each remaining click; all four are registered in the constructor through
     * addAllowedCursors.
     */
    private Enums$Cursor cursorA, cursorB, cursorC, cursorD;

    public FiveOTool(CompositeGraph chart) {
        super(chart);
        initialCursor = Enums$Cursor.FIVE_0_CLICK0;
        secondCursor = Enums$Cursor.FIVE_0_CLICKX;
        cursorA = Enums$Cursor.FIVE_0_CLICKA;
        cursorB = Enums$Cursor.FIVE_0_CLICKB;
        cursorC = Enums$Cursor.FIVE_0_CLICKC;
        cursorD = Enums$Cursor.FIVE_0_CLICKD;
        addAllowedCursors(new Enums$Cursor[]{cursorA, cursorB, cursorC, cursorD});
    }

    @Override
    protected void onPointPlaced(Graph g, Point2D point, LinkedPosition anchor) {
        if (step == 1) {
            firstAnchor = anchor;
            addLabel(g, "0", point);
            setCursor(secondCursor);
        } else if (step == 2) {
            secondAnchor = anchor;
            addLabel(g, "X", point);
            setCursor(cursorA);
        } else if (step == 3) {
            pointA = anchor;
            addLabel(g, "A", point);
            setCursor(cursorB);
        } else if (step == 4) {
            pointB = anchor;
            addLabel(g, "B", point);
            setCursor(cursorC);
        }
        else if (step == 5) {
            pointC = anchor;
            addLabel(g, "C", point);
            setCursor(cursorD);
        }
        else if (step == 6) {
            // The sixth click is D; it goes straight into FiveOPattern with the five stored
            // anchors and is never kept in a field.
            addPattern(g, new FiveOPattern(g, firstAnchor, secondAnchor, pointA, pointB, pointC, anchor));
            finishPlacement();
        }
    }

    @Override
    public Enums$Cursor cursorFor(LinkedPosition bp) {
        boolean inv = isInverted();
        // Each point after X must not be earlier than the previous one and must alternate in
        // price. With isInverted false, A is above X, B below A, C above B and D below C; e.g. X
        // at 100 accepts A at 104 but not 96. isInverted swaps every side. At step 1 only a
        // strictly later time is needed, and step 6 or beyond gets defaultCursor.
        switch (step) {
            case 0:
                return initialCursor;
            case 1:
                if (bp.getTime() > firstAnchor.getTime()) return secondCursor;
                break;
            case 2:
                if (bp.getTime() >= secondAnchor.getTime()) {
                    if (inv && bp.getPrice() < secondAnchor.getPrice() ||
                            !inv && bp.getPrice() > secondAnchor.getPrice()) return cursorA;
                }
                break;
            case 3:
                if (bp.getTime() >= pointA.getTime()) {
                    if (inv && bp.getPrice() > pointA.getPrice() ||
                            !inv && bp.getPrice() < pointA.getPrice()) return cursorB;
                }
                break;
            case 4:
                if (bp.getTime() >= pointB.getTime()) {
                    if (inv && bp.getPrice() < pointB.getPrice() ||
                            !inv && bp.getPrice() > pointB.getPrice()) return cursorC;
                }
                break;
            case 5:
                if (bp.getTime() >= pointC.getTime()) {
                    if (inv && bp.getPrice() > pointC.getPrice() ||
                            !inv && bp.getPrice() < pointC.getPrice()) return cursorD;
                }
                break;
        }
        return defaultCursor;
    }

    @Override
    protected void resetPoints() {
        super.resetPoints();
        pointC = null;
        pointB = null;
        pointA = null;
        secondAnchor = null;
        firstAnchor = null;
    }

    @Override
    public Enums$HarmonicPattern getPattern() {
        // Always FIVE_O; unlike AbcdTool, this tool has no pattern field for subclasses to change.
        return Enums$HarmonicPattern.FIVE_O;
    }
}
