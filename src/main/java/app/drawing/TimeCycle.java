/*
 * Model for a time cycle tool spanned between LEFT and RIGHT points. It is multi-point, movable
 * and resizable, and createFigure hands it to TimeCycleTool. Its range flag sits in the key-value
 * settings, while fill and border follow the inherited filled and outlined flags. One static
 * definition serves every instance.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class TimeCycle extends ComponentModel {
	
	public TimeCycle() {
	}

	public TimeCycle(LinkedPosition s, LinkedPosition e) {
		setCoordinate(Enums$Coordinate.LEFT, s);
		setCoordinate(Enums$Coordinate.RIGHT, e);
	}

	@Override
	public String getTypeKey() {
		return "timeCycle";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.studies.presets.TimeCycleTool(this, (Graph)graph);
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
	
	public boolean isShowRange() {
		return is("showRange");
	}
	
	public void setShowRange(boolean show) {
		set("showRange", show);
	}

	/**
	 * Fill and border are not separate settings here; they report the inherited filled and
	 * outlined state.
	 */
	public boolean isShowFill() {
		return isFilled();
	}

	public boolean isShowBorder() {
		return isOutlined();
	}
	
	@Override
	public Settings.Definition getDefinition() {
		return definition;
	}
	
	private static Settings.Definition definition = new TimeCycleDefinition();
}
