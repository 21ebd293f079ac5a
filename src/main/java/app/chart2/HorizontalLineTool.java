/*
 * Creates a preset line tool whose model is a HORIZONTAL line drawing between two coordinates
 * sharing the second value 50, with right extension switched on.
 */
package app.chart2;

import app.drawing.LineDrawing;

import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class HorizontalLineTool extends BaseLineTool {
    
    public HorizontalLineTool(DrawableArea area) {
        super(new LineDrawing(((Graph)area).createCoordinate(50, 50), ((Graph)area).createCoordinate(150, 50), Enums$LineType.HORIZONTAL), (Graph)area);
        getLineModel().setExtendRight(true);
        setPreset(true);
    }
}
