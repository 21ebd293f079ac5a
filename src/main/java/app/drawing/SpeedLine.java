/*
 * Connector line variant drawn as speed lines. It keeps the parent's start and end handling and
 * changes only its type key and the figure it creates.
 */
package app.drawing;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class SpeedLine extends ConnectorLine {
	
	public SpeedLine() {
	}
	
	public SpeedLine(LinkedPosition s, LinkedPosition e) {
		super(s, e);
	}
	
	@Override
	public String getTypeKey() {
		return "speedLine";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.chart2.SpeedLines(this, (Graph)graph);
	}

}
