/*
 * A GartleyTool set to the CRAB pattern, with its own cursor for each click from X to D. The B, C
 * and D cursors are also registered with addAllowedCursors, and ButterflyTool and DeepCrabTool
 * inherit this whole cursor set.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class CrabTool extends GartleyTool {
    public CrabTool(CompositeGraph chart) {
        super(chart);
        pattern = Enums$HarmonicPattern.CRAB;
        startCursor = Enums$Cursor.CRAB_CLICKX;
        busyCursor = Enums$Cursor.CRAB_CLICKA;
        cursorClickB = Enums$Cursor.CRAB_CLICKB;
        cursorClickC = Enums$Cursor.CRAB_CLICKC;
        cursorClickD = Enums$Cursor.CRAB_CLICKD;
        addAllowedCursors(new Enums$Cursor[]{cursorClickB, cursorClickC, cursorClickD});
    }
}
