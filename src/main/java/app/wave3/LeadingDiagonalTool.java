/*
 * Lets the user draw a five-pivot leading diagonal on a chart by clicking, or asks a WaveBuilder
 * to fit one over a bar window. Each click goes to onPointPlaced, which stores the point in the
 * field for its stage, drops a numbered text marker and advances the cursor. cursorFor reads those
 * same stored points to judge whether a hovered point is a valid next pivot, so a stage's field
 * must be set before the next stage's cursor check runs. A click past the graph's right edge ends
 * the drawing early and records the stage reached.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.wave.SyneRelComponent;
import app.wave.LeadingDiagonal;
import app.wave2.WaveBuilder;
import app.wave2.WaveMatch;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class LeadingDiagonalTool extends WaveToolBase {
	private Enums$Cursor click2Cursor, click3Cursor, click4Cursor, click5Cursor;
	
	private LinkedPosition thirdPoint, fourthPoint, fifthPoint;
	
	public LeadingDiagonalTool(CompositeGraph cg) {
		super(cg);
		defaultCursor = Enums$Cursor.LDIAGONAL_CLICK0;
		click1Cursor = Enums$Cursor.LDIAGONAL_CLICK1;
		click2Cursor = Enums$Cursor.LDIAGONAL_CLICK2;
		click3Cursor = Enums$Cursor.LDIAGONAL_CLICK3;
		click4Cursor = Enums$Cursor.LDIAGONAL_CLICK4;
		click5Cursor = Enums$Cursor.LDIAGONAL_CLICK5;
		addAllowedCursors(click2Cursor, click3Cursor, click4Cursor, click5Cursor);
	}
	
	
	@Override
	public void destroy() {
		super.destroy();
		fifthPoint = thirdPoint = fourthPoint = null;
		click5Cursor = null;
		click4Cursor = null;
		click3Cursor = null;
		click2Cursor = null;
	}

	
	@Override
	protected SyneRelComponent createWave(BaseBar start, BaseBar end, boolean full) {
		DataContext2 ctx = BarWindowFactory.create(chart, start.getStartTime(), end.getStartTime()); // create a data context for the new wave
		ctx.setUp(full);
		// Passed to the builder as true only when the window stops before the series' last bar.
		boolean complete = end != chart.getBarSeries().getLastBar();
		WaveBuilder lead = new WaveBuilder(ctx, null, null, Enums$Wave.LEADING_DIAGONAL, complete, null, 0);
		// Any exception from run is printed and swallowed, and execution still goes on to read
		// getResult.
		try {
			lead.run(); // generate the best leading diagonal wave
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		WaveMatch lm = (WaveMatch)lead.getResult();
		// if there is no wave result then return null and display an error
		if (lm == null) {
			setChartOption("TITLE_UNABLE_TO_MATCH_WAVE", "MSG_UNABLE_TO_MATCH_WAVE");
			return null;
		}
		return (SyneRelComponent)lm.toComponent(chart.getMainGraph());
	}
	
	/** Called each time a mouse click occurs to set each point */
	@Override
	protected void onPointPlaced(Graph graph, Point2D pos, LinkedPosition point) {
		int w = graph.getWidth();
		if (clickCount == 2) {
			lastAnchor = point;
			// An x beyond the graph width finishes the wave at stage 2, filling all four missing
			// pivots with the point after lastAnchor.
			if (pos.getX() > w) {
				LeadingDiagonal wave = new LeadingDiagonal(graph, startAnchor, lastAnchor, lastAnchor.getNext(), lastAnchor.getNext(), lastAnchor.getNext(), lastAnchor.getNext());
				wave.setStage(2);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "1", pos);
				setCursor(click2Cursor);
			}
		}
		else if (clickCount == 3) {
			thirdPoint = point;
			if (pos.getX() > w) {
				LeadingDiagonal wave = new LeadingDiagonal(graph, startAnchor, lastAnchor, thirdPoint, thirdPoint.getNext(), thirdPoint.getNext(), thirdPoint.getNext());
				wave.setStage(3);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "2", pos);
				setCursor(click3Cursor);
			}
		}
		else if (clickCount == 4) {
			fourthPoint = point;
			if (pos.getX() > w) {
				LeadingDiagonal wave = new LeadingDiagonal(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fourthPoint.getNext(), fourthPoint.getNext());
				wave.setStage(4);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "3", pos);
				setCursor(click4Cursor);
			}
		}
		else if (clickCount == 5) {
			// see if we are hovering a cursor
			if (hoveredSegment != null) {
				LinkedPosition p = hoveredSegment.getAnchors().getFirst();
				// Hovering an existing segment closes the wave with that segment's first anchor's
				// next point as the final pivot; fifthPoint is not stored and no "4" marker is
				// drawn.
				finishWave(graph, new LeadingDiagonal(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, point, p.getNext()));
			}
			else {
				fifthPoint = point;
				if (pos.getX() > w) {
					LeadingDiagonal wave = new LeadingDiagonal(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, fifthPoint.getNext());
					wave.setStage(5);
					finishWave(graph, wave);
				}
				else {
					addTextMarker(graph, "4", pos);
					setCursor(click5Cursor);
				}
			}
		}
		else if (clickCount == 6) { // finish the uncompleted wave
			// The sixth click supplies the final pivot directly, so all six anchors come from user
			// clicks.
			finishWave(graph, new LeadingDiagonal(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, point));
		}
	}
	
	/** Determine which cursor to use for the specified point */
	@Override
	public Enums$Cursor cursorFor(LinkedPosition point) {
		boolean inv = isInverted();
		switch(clickCount) {
			case 0: 
				return defaultCursor;
			case 1: 
				if (point.getIndex() > startAnchor.getIndex())
					return click1Cursor;
				break;
			case 2: 
				// Example, not inverted: with lastAnchor at 100, a point at or after its index
				// must be above 100 to get click2Cursor; inversion flips every value comparison.
				if (point.getIndex() >= lastAnchor.getIndex() && (inv && point.getValue() < lastAnchor.getValue() || !inv && point.getValue() > lastAnchor.getValue()))
					return click2Cursor;
				break;
			case 3:
				// The index is checked against thirdPoint, but the value is compared with
				// lastAnchor, so pivot 2 must stay below pivot 1 (not inverted).
				if (point.getIndex() >= thirdPoint.getIndex() && (inv && point.getValue() > lastAnchor.getValue() || !inv && point.getValue() < lastAnchor.getValue()))
					return click3Cursor;
				break;
			case 4: 
				// Not inverted, the point must exceed both pivot 3 and pivot 1; e.g. with
				// lastAnchor 100 and fourthPoint 95, a value of 102 qualifies while 98 fails the
				// lastAnchor test.
				if (point.getIndex() >= fourthPoint.getIndex() && (inv && point.getValue() < fourthPoint.getValue() && point.getValue() < lastAnchor.getValue() || !inv && point.getValue() > fourthPoint.getValue() && point.getValue() > lastAnchor.getValue()))
					return click4Cursor;
				break;
			case 5: 
				if (point.getIndex() >= fifthPoint.getIndex() && (inv && point.getValue() > fifthPoint.getValue() || !inv && point.getValue() < fifthPoint.getValue()))
					return click5Cursor;
				break;
		}
		// Reached for a point that fails the current stage's test and for any clickCount above 5.
		return defaultCursor;
	}
	

}
