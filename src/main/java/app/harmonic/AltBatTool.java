/*
 * A GartleyTool whose constructor switches the inherited pattern to ALT_BAT and keeps all other
 * behavior.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class AltBatTool extends GartleyTool {

    public AltBatTool(CompositeGraph chart) {
        super(chart);
        pattern = Enums$HarmonicPattern.ALT_BAT;
    }
}
