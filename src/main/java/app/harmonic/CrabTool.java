package app.harmonic;

import com.melsanex.platform.common.Enums.Cursor;
import com.melsanex.platform.common.Enums.HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * Uses the parent's click flow with crab-specific cursors for each of the five points.
 */
public class CrabTool extends GartleyTool {
    public CrabTool(CompositeGraph chart) {
        super(chart);
        pattern = HarmonicPattern.CRAB;
        initialCursor = Cursor.CRAB_CLICKX;
        secondCursor = Cursor.CRAB_CLICKA;
        cursorClickB = Cursor.CRAB_CLICKB;
        cursorClickC = Cursor.CRAB_CLICKC;
        cursorClickD = Cursor.CRAB_CLICKD;
        // The B, C and D cursors must be registered or the tool may not be allowed to show them.
        addAllowedCursors(new Cursor[]{cursorClickB, cursorClickC, cursorClickD});
    }
}
