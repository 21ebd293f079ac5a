/*
 * Builds an arrow drawing on a drawing area that must be a Graph. It uses an ArrowFigure made from
 * four fixed chart coordinates and a false flag.
 */
package app.chart2;

import annotations.ArrowDrawing;
import app.drawing.ArrowFigure;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class DefaultDisjointWedge extends ArrowDrawing {
    /** Creates a new component from four default points. */
    public DefaultDisjointWedge(DrawableArea area) {
        super(new ArrowFigure(((Graph)area).createCoordinate(0, 80), ((Graph)area).createCoordinate(100, 0),
            ((Graph)area).createCoordinate(20, 0), ((Graph)area).createCoordinate(80, 100), false), (Graph)area);
    }
}
