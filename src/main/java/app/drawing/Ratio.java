/*
 * A ratio drawing whose levels are measured on one leg (SRC_START to SRC_END) and laid out along a
 * second leg (START to END). A DisjointRatio figure paints it.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.DisjointRatio;

public class Ratio extends FibRatioSettings {

    public Ratio() {
    }

    public Ratio(LinkedPosition p1, LinkedPosition p2, LinkedPosition p3, LinkedPosition p4) {
        setCoordinate(Enums$Coordinate.SRC_START, p1);
        setCoordinate(Enums$Coordinate.SRC_END, p2);
        setCoordinate(Enums$Coordinate.START, p3);
        setCoordinate(Enums$Coordinate.END, p4);
    }

    @Override
    public String getTypeName() {
        return "ratio";
    }

    /** The source leg's levels are laid on past the target leg's start, as an extension's are */
    @Override
    public Enums$RatioComponent getRatioComponent() {
        // The inherited isGannRatio flag chooses Gann rather than Fibonacci extension levels.
        return isGannRatio() ? Enums$RatioComponent.GANN_EXTENSION : Enums$RatioComponent.FIB_EXTENSION;
    }

    @Override
    public Figure createFigure(DrawableArea graph) {
        return new DisjointRatio(this, (Graph) graph);
    }

    @Override
    public boolean isRelativeSupported() {
        // Unlike the base default, a ratio's points may be placed relative to the last bar.
        return true;
    }
}
