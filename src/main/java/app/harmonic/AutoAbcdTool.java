/*
 * Matches an ABCD or alternate ABCD pattern automatically from one or two wave points instead of
 * placing each point, then draws the better match on the main graph or shows a failure message.
 */
package app.harmonic;

import harmonic.PatternDrawing;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.CompositeGraph;

import patternmatch.PatternMatch;
import harmonic2.PatternMatcher;

import swings.BarWindow;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WavePoint;

public class AutoAbcdTool extends AbstractHarmonicTool {

    public AutoAbcdTool(CompositeGraph chart) {
        super(chart);
        initialCursor = Enums$Cursor.AUTO_ABCD;
    }

    @Override
    protected boolean hasMouseClickAction() {
        return false;
    }

    @Override
    protected PatternDrawing findPattern(WavePoint p1, WavePoint p2) {
        DataContext2 dc = BarWindowFactory.create(chart, p1, p2);
        boolean complete = p2 != null;
        PatternMatcher abcd = new PatternMatcher(dc, Enums$HarmonicPattern.ABCD, complete);
        PatternMatcher altAbcd = new PatternMatcher(dc, Enums$HarmonicPattern.ALT_ABCD, complete);
        // If abcd.run() throws, altAbcd.run() is skipped, but both results are still read below.
        try {
            abcd.run();
            altAbcd.run();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Find the highest scoring pattern
        PatternMatch result = null;
        PatternMatch abcdR = abcd.getResult();
        PatternMatch altAbcdR = altAbcd.getResult();
        if (abcdR != null) {
            result = abcdR;
        }
        // The alternate match replaces the ABCD match only with a strictly higher score, and not
        // when that would trade a non-negative bias for a negative one. E.g. ABCD scoring 0.7 with
        // bias 1 against ALT_ABCD scoring 0.9 with bias -1 keeps ABCD. An equal score also keeps
        // ABCD.
        if (altAbcdR != null) {
            if (result != null) {
                if (altAbcdR.getScore() > result.getScore()) {
                    if (!(altAbcdR.getBias() < 0 && result.getBias() >= 0)) result = altAbcdR;
                }
            } else result = altAbcdR;
        }

        if (result == null) {
            showMessage("TITLE_UNABLE_TO_MATCH_PATTERN", "MSG_UNABLE_TO_MATCH_PATTERN");
            return null;
        }
        return result.draw(chart.getMainGraph());
    }
}
