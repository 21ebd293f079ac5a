/*
 * Model for a sine wave tool spanned between a LEFT and a RIGHT point. It reports itself as
 * multi-point, movable and resizable, and createFigure hands it to SineWaveTool for drawing.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class SineWave extends ComponentModel {
	
	public SineWave() {
	}

	/**
	 * The points go in as the LEFT and RIGHT coordinates rather than START and END.
	 */
	public SineWave(LinkedPosition s, LinkedPosition e) {
		setCoordinate(Enums$Coordinate.LEFT, s);
		setCoordinate(Enums$Coordinate.RIGHT, e);
	}

	@Override
	public String getTypeKey() {
		return "sineWave";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.studies.presets.SineWaveTool(this, (Graph)graph);
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	@Override
	public boolean isMultiPoint() {
		return true;
	}
}
