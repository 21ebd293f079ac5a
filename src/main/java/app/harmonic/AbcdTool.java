/*
 * Places an ABCD pattern in four clicks, labelling A, B and C, and builds an ABCDPattern from all
 * four anchors on the last click. The step count ties onPointPlaced to cursorFor, so both must use
 * the same numbering. onPointPlaced stores each anchor and sets the next cursor. cursorFor checks
 * the hovered position against the last stored anchor.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import harmonic.ABCDPattern;

import java.awt.geom.Point2D;

public class AbcdTool extends AbstractHarmonicTool {
    protected LinkedPosition pointC;
    protected Enums$Cursor cursorC;
    protected Enums$Cursor cursorD;
    /**
     * Subclass constructors overwrite this value; it is both the type handed to ABCDPattern and
     * what getPattern returns.
     */
    protected Enums$HarmonicPattern pattern = Enums$HarmonicPattern.ABCD;

    public AbcdTool(CompositeGraph chart) {
        super(chart);
        initialCursor = Enums$Cursor.ABCD_CLICKA;
        secondCursor = Enums$Cursor.ABCD_CLICKB;
        cursorC = Enums$Cursor.ABCD_CLICKC;
        cursorD = Enums$Cursor.ABCD_CLICKD;
        addAllowedCursors(new Enums$Cursor[]{cursorC, cursorD});
    }

    @Override
    protected void onPointPlaced(Graph g, Point2D point, LinkedPosition anchor) {
        if (step == 1) {
            firstAnchor = anchor;
            addLabel(g, "A", point);
            setCursor(secondCursor);
        } else if (step == 2) {
            secondAnchor = anchor;
            addLabel(g, "B", point);
            setCursor(cursorC);
        } else if (step == 3) {
            pointC = anchor;
            addLabel(g, "C", point);
            setCursor(cursorD);
        } else if (step == 4) {
            // D is the current click itself and is never kept in a field.
            addPattern(g, new ABCDPattern(g, pattern, firstAnchor, secondAnchor, pointC, anchor));

            finishPlacement();
        }
    }

    @Override
    public Enums$Cursor cursorFor(LinkedPosition bp) {
        boolean inv = isInverted();
        // A position gets the next cursor only if it is not earlier than the previous point and
        // lies on the expected side of it. With isInverted false, C must be above B and D below C;
        // e.g. B at 50 accepts C at 52 but not 48. Anything else gets defaultCursor.
        switch (step) {
            case 0:
                return initialCursor;
            case 1:
                if (bp.getTime() > firstAnchor.getTime()) return secondCursor;
                break;
            case 2:
                if (bp.getTime() >= secondAnchor.getTime()) {
                    if (inv && bp.getPrice() < secondAnchor.getPrice() ||
                            !inv && bp.getPrice() > secondAnchor.getPrice()) return cursorC;
                }
                break;
            case 3:
                if (bp.getTime() >= pointC.getTime()) {
                    if (inv && bp.getPrice() > pointC.getPrice() ||
                            !inv && bp.getPrice() < pointC.getPrice()) return cursorD;
                }
                break;
        }
        return defaultCursor;
    }

    @Override
    public Enums$HarmonicPattern getPattern() {
        return pattern;
    }

    @Override
    protected void resetPoints() {
        super.resetPoints();
        pointC = null;
        secondAnchor = null;
        firstAnchor = null;
    }

}
