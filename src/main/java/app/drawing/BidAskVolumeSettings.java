/*
 * Settings for a volume profile drawing that also carries bid and ask colors and two flags.
 * Setters write into the keyed store with set, and onChange copies each changed value into a field
 * that the getters read. Defaults come from the shared static definition, and createFigure hands
 * this object to a VolumeProfilePainter.
 */
package app.drawing;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.common.ColorConstants;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import app.chart2.VolumeProfilePainter;

import java.awt.Color;

public class BidAskVolumeSettings extends VolumeProfileSettings {
	
	/**
	 * These initial values match the defaults in BidAskVolumeDefinition, so the getters give the
	 * same answers before any change arrives.
	 */
	private boolean showBAVol = false;
	private boolean useBars = false;
	private Color bidColor = ColorConstants.RED;
	private Color askColor = ColorConstants.GREEN;
	
	public BidAskVolumeSettings() {
	}

	public BidAskVolumeSettings(LinkedPosition start, LinkedPosition end) {
		super(start, end);
	}
	
	@Override
	public String getTypeKey() {
		return "vp";
	}
	
	@Override
	public Figure createFigure(DrawableArea area) {
		// The area is cast to Graph, so passing any other DrawableArea throws ClassCastException.
		return new VolumeProfilePainter(this, (Graph)area);
	}

	public Color getBidColor() {
		return bidColor;
	}
	
	public void setBidColor(Color bidColor) {
		set("bidColor", bidColor);
	}
	
	public Color getAskColor() {
		return askColor;
	}
	
	public void setAskColor(Color askColor) {
		set("askColor", askColor);
	}
	
	/** The background of the profile range is filled when its range fill is on */
	public boolean isShowBackground() {
		ColorInfo fill = getRangeFill();
		return fill != null && fill.isEnabled();
	}

	public boolean isShowBAVol() {
		return showBAVol;
	}
	
	public void setShowBAVol(boolean showBAVol) {
		set("showBAVol", showBAVol);
	}
	
	public boolean isUseBars() {
		return useBars;
	}
	
	// Caches the changed setting in its field
	@Override
	protected void onChange(String key, Object oldValue, Object newValue) {
		// The parent handles its own keys first, and keys not listed below leave these fields
		// unchanged.
		super.onChange(key, oldValue, newValue);
		switch (key) {
		case "showBAVol":
			showBAVol = is(key);
			break;
		case "useBars":
			useBars = is(key);
			break;
		case "bidColor":
			bidColor = (Color)get(key);
			break;
		case "askColor":
			askColor = (Color)get(key);
			break;
		}
	}
	
	/**
	 * Built once when the class loads and shared by every instance.
	 */
	private static Definition DEFINITION;
	static {
		DEFINITION = new BidAskVolumeDefinition();

	};
	
	@Override
	public Definition getDefinition() {
		return DEFINITION;
	}
}
