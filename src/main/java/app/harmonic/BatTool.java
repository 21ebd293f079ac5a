/*
 * A GartleyTool whose constructor switches the inherited pattern to BAT, keeping the rest of its
 * behavior.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class BatTool extends GartleyTool {

    public BatTool(CompositeGraph chart) {
        super(chart);
        pattern = Enums$HarmonicPattern.BAT;
    }
}
