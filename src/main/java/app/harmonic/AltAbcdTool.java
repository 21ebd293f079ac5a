/*
 * An AbcdTool with the same four clicks and cursor checks, whose pattern, given to ABCDPattern and
 * returned by getPattern, is set to ALT_ABCD.
 */
package app.harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class AltAbcdTool extends AbcdTool {

    public AltAbcdTool(CompositeGraph chart) {
        super(chart);
        pattern = Enums$HarmonicPattern.ALT_ABCD;
    }

    @Override
    public Enums$HarmonicPattern getPattern() {
        return pattern;
    }
}
