/*
 * Settings of a regression drawing between two positions. It reuses the ratio drawing's stored
 * properties and XML loading, and adds a regression type, a bar input and a standard deviation
 * value. The type controls whether the drawing is treated as a channel and whether it offers
 * standard deviation lines and extended information. Its figure is a ComponentContext built on the
 * graph it is drawn in.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import app.chart2.ComponentContext;
import org.w3c.dom.Element;

public class RegressionSettings extends FibRatioSettings {
	public RegressionSettings() {}
	
	/**
	 * Only the start and end coordinates are set here; the source-leg coordinates used by the
	 * ratio constructor are left unset.
	 */
	public RegressionSettings(LinkedPosition start, LinkedPosition end, Enums$RegressionType type) {
		setCoordinate(Enums$Coordinate.START, start);
		setCoordinate(Enums$Coordinate.END, end);
		setRegressionType(type);
	}

	@Override
	public String getTypeName() { return "regression"; }
	@Override
	public Figure createFigure(DrawableArea graph) { return new ComponentContext(this, (Graph)graph); }
	@Override
	public boolean supportsStdDevLines() { return getRegressionType() != Enums$RegressionType.LINE; }
	@Override
	public boolean hasExtendedInfo() { return getRegressionType() != Enums$RegressionType.LINE; }
	@Override
	public boolean isBarBased() { return true; }

	/**
	 * Both CHANNEL and CHANNEL_STD count as channels.
	 */
	public boolean isChannel() { return getRegressionType() == Enums$RegressionType.CHANNEL || getRegressionType() == Enums$RegressionType.CHANNEL_STD; }
	
	public Enums$RegressionType getRegressionType() { return (Enums$RegressionType)get("regressionType"); }
	public void setRegressionType(Enums$RegressionType type) { set("regressionType", type); }
	
	public BarInput getInput() { return (BarInput)get("input"); }
	public void setInput(BarInput input) { set("input", input); }
	
	public double getStdDev() { return get("stdDev", 0.); }
	public void setStdDev(double lineWidth) { set("stdDev", lineWidth); }

	public void setType(Enums$RegressionType type) { setRegressionType(type); }

	/** How many standard deviations the channel lines are from the regression line */
	public void setStdDevMultiplier(double multiplier) { setStdDev(multiplier); }

	@Override
	protected void readXml(Element elem) {
		// The superclass reads all the ratio attributes first, and only then are the regression
		// attributes read.
		super.readXml(elem);
		try {
			// A missing or unknown input or type name makes valueOf throw; the exception is
			// swallowed and the current value is kept.
			setInput(BarInput.valueOf(elem.getAttribute("input")));
		} catch(Exception ex) {}
		try {
			setRegressionType(Enums$RegressionType.valueOf(elem.getAttribute("type")));
		} catch(Exception ex) {}
		// Unlike the two values above, stdDev is parsed and written even when the attribute is
		// absent.
		setStdDev(CommonUtil.parseDouble(elem.getAttribute("stdDev")));
	}
	
	@Override
	public Definition getDefinition() {
		return definition;
	}

	/**
	 * Replaces the ratio definition, so regression drawings report their own property definitions.
	 */
	private static Definition definition = new RegressionDefinition();
}
