/*
 * A guide drawn as a cross through one point, which is kept under the CENTER coordinate.
 * getValueAsDouble and setValueDouble read and write that point's price, and getTime and
 * setValue(long) its time. Every accessor goes through CENTER, so a CrossLine made with the
 * no-argument constructor needs that coordinate set before any of them is called.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * A guide line intersecting the vertical and horizontal axis
 *
 */
public class CrossLine extends Guide {

    public CrossLine() {
    }

    public CrossLine(LinkedPosition time) {
        setCoordinate(Enums$Coordinate.CENTER, time);
    }

    @Override
    public String getTypeName() {
        return "crossLine";
    }

    @Override
    public Figure createFigure(DrawableArea graph) {
        // The painting figure has the same simple name in app.chart2, hence the full name.
        return new app.chart2.CrossLine(this, (Graph)graph);
    }

    @Override
    public double getValueAsDouble() {
        return getCoordinate(Enums$Coordinate.CENTER).getValue();
    }

    @Override
    public void setValueDouble(double d) {
        getCoordinate(Enums$Coordinate.CENTER).setValue(d);
    }

    public long getTime() {
        return getCoordinate(Enums$Coordinate.CENTER).getTime();
    }

    @Override
    public void setValue(long value) {
        getCoordinate(Enums$Coordinate.CENTER).setTime(value);
    }
}
