package app.drawing;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * Connector line drawn as Tirone levels (the top, middle and bottom levels of the high-low range
 * between its two points); the endpoint handling comes from ConnectorLine.
 */
public class TironeLevelsDrawing extends ConnectorLine {

	public TironeLevelsDrawing() {
	}

	public TironeLevelsDrawing(LinkedPosition s, LinkedPosition e) {
		super(s, e);
	}

	@Override
	public String getTypeKey() {
		return "tironeLevels";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.chart2.TironeLevels(this, (Graph)graph);
	}
}
