/*
 * Settings model for a rotatable square drawing spanned by START and END points and split into a
 * grid of rows and columns. createFigure hands it to the gann RotatableSquare figure. Its options
 * (cross lines, invert, rows, columns) live in the inherited key-value settings and are read with
 * zero defaults for the counts. readXml fills them from element attributes after the parent has
 * read its own.
 */
package app.drawing;

import com.melsanex.common.Util;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

public class RotatableSquare extends FibRatioSettings {

	public RotatableSquare() {
	}

	public RotatableSquare(LinkedPosition s, LinkedPosition e, int rows, int cols) {
		setCoordinate(Enums$Coordinate.START, s);
		setCoordinate(Enums$Coordinate.END, e);
		setRows(rows);
		setColumns(cols);
	}

	@Override
	public String getTypeKey() {
		return "rotatableSquare";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.drawing.gann.RotatableSquare(this, (Graph)graph);
	}

	@Override
	public boolean isMultiPoint() {
		return true;
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	@Override
	public boolean isMovable() {
		return true;
	}
	
	public boolean isShowCrossLines() {
		return is("showCrossLines");
	}
	
	public void setShowCrossLines(boolean b) {
		set("showCrossLines", b);
	}

	public boolean isFillEnabled() {
		return isFilled();
	}

	public boolean isInvert() {
		return is("invert");
	}
	
	public void setInvert(boolean b) {
		set("invert", b);
	}
	
	public int getRows() {
		return get("rows", 0);
	}

	public void setRows(int rows) {
		set("rows", rows);
	}

	public int getColumns() {
		return get("columns", 0);
	}
	
	public void setColumns(int numColumns) {
		set("columns", numColumns);
	}

	@Override
	protected void readXml(Element me) {
		super.readXml(me);
		String s = me.getAttribute("showCrossLines");
		// A missing or empty attribute leaves that setting as it was, so a saved element that
		// lacks a key keeps the value already set.
		if (!Util.isEmpty(s)) setShowCrossLines(Util.toBoolean((Object)s));
		s = me.getAttribute("invert");
		if (!Util.isEmpty(s)) setInvert(Util.toBoolean((Object)s));
		s = me.getAttribute("rows");
		if (!Util.isEmpty(s)) setRows(Util.toInt(s));
		s = me.getAttribute("columns");
		if (!Util.isEmpty(s)) setColumns(Util.toInt(s));
	}
	
	@Override
	public Settings.Definition getDefinition() {
		return definition;
	}
	
	/**
	 * One definition is shared by every instance and returned by getDefinition.
	 */
	private static Settings.Definition definition = new RotatableSquareDefinition();
}
