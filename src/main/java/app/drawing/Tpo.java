/*
 * Settings view for a TPO profile drawing, built on the volume profile settings and drawn by
 * TpoProfileDrawing. Its getters read typed values from the key-value settings, whose defaults
 * come from TpoDefinition. These cover the sub-interval, the cell look, open and close markers,
 * fonts, the poc method, the open and ibr ranges with four extension levels, three session windows
 * and an optional volume profile. Numeric getters pass a zero fallback, and object getters cast
 * whatever is stored under their key.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$PocMethod;
import com.melsanex.platform.common.Enums$VPSide;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import chart.style.LineStyle;

import java.awt.Color;

public class Tpo extends VolumeProfileSettings {

	public Tpo() {
	}

	public Tpo(LinkedPosition start, LinkedPosition end) {
		super(start, end);
	}

	@Override
	public String getTypeKey() {
		return "tpo";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.chart2.TpoProfileDrawing(this, (Graph)graph);
	}
	
	public int getSubInterval() {
		return get("subInterval", 0);
	}
	
	/** The background of the profile range is filled when its range fill is on */
	public boolean isBackgroundVisible() {
		// A missing range fill counts as off, so the background shows only when a fill exists and
		// is enabled.
		ColorInfo fill = getRangeFill();
		return fill != null && fill.isEnabled();
	}

	/** The colour of a footprint cell, of the cell at the point of control and of the highlighted cells */
	public Color getDefaultColor() {
		return getBarColor();
	}

	public Color getPocColor() {
		return getPocBarColor();
	}

	public ColorInfo getHighlight() {
		// The stored object is cast, so the key must hold a ColorInfo, as TpoDefinition maps it;
		// any other type throws ClassCastException.
		return (ColorInfo)get("highlight");
	}

	public boolean isShowHighlight() {
		return is("showHighlight");
	}

	public boolean isCellGradient() {
		return is("cellGradient");
	}

	public int getCellWidth() {
		return get("cellWidth", 0);
	}

	public ColorInfo getOpenMarker() {
		return (ColorInfo)get("openMarker");
	}

	public ColorInfo getCloseMarker() {
		return (ColorInfo)get("closeMarker");
	}

	public FontInfo getRowTotalsFont() {
		return (FontInfo)get("rowTotals");
	}
	
	public FontInfo getLettersFont() {
		return (FontInfo)get("letters");
	}
	
	public Enums$PocMethod getPocMethod() {
		return (Enums$PocMethod)get("pocMethod");
	}

	public int getOpenRange() {
		return get("openRange", 0);
	}
	
	public ColorInfo getOrColor() {
		return (ColorInfo)get("orColor");
	}

	public int getIbrRange() {
		return get("ibrRange", 0);
	}
	
	public ColorInfo getIbrColor() {
		return (ColorInfo)get("ibrColor");
	}
	
	/**
	 * Each of the four ibr extensions pairs a numeric level (50, 100, 200 and 300 by default) with
	 * top and bottom line styles under the keys carrying the same number.
	 */
	public double getIbrExt1() {
		return get("ibrExt1", 0.0);
	}
	
	public LineStyle getIbrExtTop1() {
		return (LineStyle)get("ibrExtTop1");
	}

	public LineStyle getIbrExtBottom1() {
		return (LineStyle)get("ibrExtBottom1");
	}

	public double getIbrExt2() {
		return get("ibrExt2", 0.0);
	}
	
	public LineStyle getIbrExtTop2() {
		return (LineStyle)get("ibrExtTop2");
	}

	public LineStyle getIbrExtBottom2() {
		return (LineStyle)get("ibrExtBottom2");
	}

	public double getIbrExt3() {
		return get("ibrExt3", 0.0);
	}
	
	public LineStyle getIbrExtTop3() {
		return (LineStyle)get("ibrExtTop3");
	}

	public LineStyle getIbrExtBottom3() {
		return (LineStyle)get("ibrExtBottom3");
	}

	public double getIbrExt4() {
		return get("ibrExt4", 0.0);
	}
	
	public LineStyle getIbrExtTop4() {
		return (LineStyle)get("ibrExtTop4");
	}

	public LineStyle getIbrExtBottom4() {
		return (LineStyle)get("ibrExtBottom4");
	}

	/**
	 * The three sessions are TimeFrame windows. By default they span 9 to 13, 13 to 17 and 17 to 9
	 * hours in milliseconds, so the third ends before it starts.
	 */
	public TimeFrame getSession1() {
		return (TimeFrame)get("session1");
	}
	
	public ColorInfo getSession1Color() {
		return (ColorInfo)get("session1Color");
	}

	public TimeFrame getSession2() {
		return (TimeFrame)get("session2");
	}
	
	public ColorInfo getSession2Color() {
		return (ColorInfo)get("session2Color");
	}

	public TimeFrame getSession3() {
		return (TimeFrame)get("session3");
	}
	
	public ColorInfo getSession3Color() {
		return (ColorInfo)get("session3Color");
	}
	
	public boolean isShowVP() {
		return is("showVP");
	}

	/**
	 * The vp keys describe the volume profile drawn with the TPO when showVP is on; it is off by
	 * default.
	 */
	public Enums$VPSide getVpSide() {
		return (Enums$VPSide)get("vpSide");
	}

	public int getVpWidth() {
		return get("vpWidth", 0);
	}

	public Color getVpBarColor() {
		// vpBarColor and the bid and ask colours are stored as plain Color, unlike the ColorInfo
		// colours, so they carry no enabled flag of their own.
		return (Color)get("vpBarColor");
	}

	public ColorInfo getVpPocColor() {
		return (ColorInfo)get("vpPocColor");
	}

	public LineStyle getVpPocLine() {
		return (LineStyle)get("vpPocLine");
	}
	
	public boolean isShowVpBA() {
		return is("showVpBA");
	}

	public Color getVpBidColor() {
		return (Color)get("vpBidColor");
	}

	public Color getVpAskColor() {
		return (Color)get("vpAskColor");
	}

	public FontInfo getVpVolFont() {
		return (FontInfo)get("vpVolFont");
	}

	public boolean isShowVPVA() {
		return is("showVPVA");
	}

	public double getVpVAP() {
		// vpVAP defaults to 70.0 in TpoDefinition.
		return get("vpVAP", 0.0);
	}
	
	public LineStyle getVpRangeLines() {
		return (LineStyle)get("vpRangeLines");
	}

	public ColorInfo getVpRangeFill() {
		return (ColorInfo)get("vpRangeFill");
	}

	public ColorInfo getVpVaBarColor() {
		return (ColorInfo)get("vpVaBarColor");
	}

	@Override
	public Settings.Definition getDefinition() {
		return definition;
	}
	
	/**
	 * Shared by every Tpo; getDefinition returns this one object rather than a copy per instance.
	 */
	private static Settings.Definition definition = new TpoDefinition();

}
