/*
 * Lets the user draw a triangle wave with pivots labelled A to D by clicking, or asks WaveFactory
 * to fit one over a bar window. onPointPlaced stores each click in the field for its stage, marks
 * it and advances the cursor; cursorFor then checks hovered points against the most recently
 * stored pivot. The valid direction alternates each stage, so, not inverted, each new pivot must
 * fall below, then rise above, the previous one. A click past the right edge of the graph finishes
 * the wave early at the current stage.
 */
package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WaveSearchResult;
import app.wave.SyneRelComponent;
import app.wave.TriangleWave;
import app.wave2.BaseWave;
import app.wave2.WaveFactory;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

public class TriangleWaveTool extends WaveToolBase {
	private Enums$Cursor click2Cursor, click3Cursor, click4Cursor, click5Cursor;
	
	private LinkedPosition thirdPoint, fourthPoint, fifthPoint;
	
	public TriangleWaveTool(CompositeGraph cg) {
		super(cg);
		defaultCursor = Enums$Cursor.TRIANGLE_CLICK0;
		click1Cursor = Enums$Cursor.TRIANGLE_CLICKA;
		click2Cursor = Enums$Cursor.TRIANGLE_CLICKB;
		click3Cursor = Enums$Cursor.TRIANGLE_CLICKC;
		click4Cursor = Enums$Cursor.TRIANGLE_CLICKD;
		click5Cursor = Enums$Cursor.TRIANGLE_CLICKE;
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
		WaveSearchResult result = null;
		// The window's end bar decides which factory overload runs: the two-argument form when it
		// is not the series' last bar, otherwise the form taking a null base wave.
		if (end != chart.getBarSeries().getLastBar()) // check if this is the final wave created or not
			result = WaveFactory.create(ctx, Enums$Wave.TRIANGLE);
		else
			result = WaveFactory.create(ctx, (BaseWave)null, null, Enums$Wave.TRIANGLE);
		if (result == null) {
			setChartOption("TITLE_UNABLE_TO_MATCH_WAVE", "MSG_UNABLE_TO_MATCH_WAVE");
			return null;
		}
		return (SyneRelComponent)result.toComponent(chart.getMainGraph());
	}

	/** Called each time a mouse click occurs to set each point */
	@Override
	protected void onPointPlaced(Graph graph, Point2D pos, LinkedPosition point) {
		int w = graph.getWidth();
		if (clickCount == 2) {
			lastAnchor = point;
			if (pos.getX() > w) {
				// A click past the graph width ends at stage 2, with the four unplaced pivots all
				// set to the point after A.
				TriangleWave wave = new TriangleWave(graph, startAnchor, lastAnchor, lastAnchor.getNext(), lastAnchor.getNext(), lastAnchor.getNext(), lastAnchor.getNext());
				wave.setStage(2);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "A", pos);
				setCursor(click2Cursor);
			}
		}
		else if (clickCount == 3) {
			thirdPoint = point;
			if (pos.getX() > w) {
				TriangleWave wave = new TriangleWave(graph, startAnchor, lastAnchor, thirdPoint, thirdPoint.getNext(), thirdPoint.getNext(), thirdPoint.getNext());
				wave.setStage(3);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "B", pos);
				setCursor(click3Cursor);
			}
		}
		// This is a separate if, not else-if, yet the branches stay exclusive because clickCount is only
		// compared, never changed, in this method.
		if (clickCount == 4) {
			fourthPoint = point;
			if (pos.getX() > w) {
				TriangleWave wave = new TriangleWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fourthPoint.getNext(), fourthPoint.getNext());
				wave.setStage(4);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "C", pos);
				setCursor(click4Cursor);
			}
		}
		else if (clickCount == 5) {
			// Unlike the other stages, fifthPoint is stored before the hover check, so it holds
			// this click even when the wave closes on a hovered segment.
			fifthPoint = point;
			if (hoveredSegment != null) {
				LinkedPosition p = hoveredSegment.getAnchors().getFirst();
				// The final pivot comes from the point after the hovered segment's first anchor
				// rather than from a sixth click.
				finishWave(graph, new TriangleWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, p.getNext()));
			}
			else if (pos.getX() > w) {
				TriangleWave wave = new TriangleWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, fifthPoint.getNext());
				wave.setStage(5);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "D", pos);
				setCursor(click5Cursor);
			}
		}
		else if (clickCount == 6) { // finish the uncompleted wave
			// The sixth click becomes the last pivot and completes the wave.
			finishWave(graph, new TriangleWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, point));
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
				// Not inverted, each stage's value test alternates direction: below A here, above
				// B, below C, then above D. Example: with A at 100, a point of 97 at or after A's
				// index gets click2Cursor, while 103 falls through to defaultCursor.
				if (point.getIndex() >= lastAnchor.getIndex() && (inv && point.getValue() > lastAnchor.getValue() || !inv && point.getValue() < lastAnchor.getValue()))
					return click2Cursor;
				break;
			case 3:
				// Here both the index and the value are compared with thirdPoint, the pivot placed
				// on the previous click.
				if (point.getIndex() >= thirdPoint.getIndex() && (inv && point.getValue() < thirdPoint.getValue() || !inv && point.getValue() > thirdPoint.getValue()))
					return click3Cursor;
				break;
			case 4: 
				if (point.getIndex() >= fourthPoint.getIndex() && (inv && point.getValue() > fourthPoint.getValue() || !inv && point.getValue() < fourthPoint.getValue()))
					return click4Cursor;
				break;
			case 5: 
				// Not inverted, with D at 90, a point of 93 at or after D's index passes, while 88
				// does not.
				if (point.getIndex() >= fifthPoint.getIndex() && (inv && point.getValue() < fifthPoint.getValue() || !inv && point.getValue() > fifthPoint.getValue()))
					return click5Cursor;
				break;
		}
		// Any other clickCount or a failed rule falls back to the idle cursor.
		return defaultCursor;
	}
}
