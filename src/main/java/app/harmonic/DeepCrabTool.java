/*
 * A CrabTool that keeps the crab cursors but sets the pattern to DEEP_CRAB in its constructor.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class DeepCrabTool extends CrabTool {

    public DeepCrabTool(CompositeGraph chart) {
        super(chart);
        pattern = Enums$HarmonicPattern.DEEP_CRAB;
    }
}
