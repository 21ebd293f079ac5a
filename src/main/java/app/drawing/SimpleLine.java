/*
 * Non-snappable line model that keeps its start and end in its own fields rather than as named
 * coordinates. createFigure draws it with the platform TrendLine figure. clone gives the copy its
 * own positions, and equals compares both ends after the inherited check.
 */
package app.drawing;

import com.melsanex.common.Util;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class SimpleLine extends ComponentModel {
	private LinkedPosition start;
	private LinkedPosition end;

	public SimpleLine() { 
	}
	
	public SimpleLine(LinkedPosition start, LinkedPosition end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public boolean isSnappable() {
		return false;
	}

	@Override
	public String getTypeKey() {
		return "simple_line";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new com.melsanex.platform.ui.draw.component.graph.TrendLine(this, (Graph)graph);
	}
	public LinkedPosition getStart() {
		return start;
	}
	public void setStart(LinkedPosition start) {
		this.start = start;
	}
	public LinkedPosition getEnd() {
		return end;
	}
	public void setEnd(LinkedPosition end) {
		this.end = end;
	}
	
	@Override
	public SimpleLine clone() {
		// A null end stays null in the copy; a present end is replaced with its copy() result, so
		// the clone does not keep this line's position objects.
		SimpleLine cp = (SimpleLine)super.clone();
		if (start != null) cp.start = start.copy();
		if (end != null) cp.end = end.copy();
		return cp;
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) return false;
		if (obj instanceof SimpleLine) {
			SimpleLine item = (SimpleLine)obj;
			return Util.isEqual(start, item.start) && Util.isEqual(end, item.end);
		}
		return false;
	}
}
