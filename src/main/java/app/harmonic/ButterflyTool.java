/*
 * A CrabTool that keeps the crab cursors but sets the pattern to BUTTERFLY in its constructor.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class ButterflyTool extends CrabTool {

    public ButterflyTool(CompositeGraph chart) {
        super(chart);
        pattern = Enums$HarmonicPattern.BUTTERFLY;
    }
}
