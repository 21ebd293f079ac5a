package app.wave3;

import app.bars2.BaseBar;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.wave.SyneRelComponent;
import app.wave.ImpulseWave;
import app.wave2.WaveBuilder;
import app.wave2.WaveMatch;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

/**
 * Click-driven tool for drawing an impulse wave from six anchors, with createWave as an automatic
 * alternative that picks the best of impulse, leading diagonal and ending diagonal.
 */
public class ImpulseWaveTool extends WaveToolBase {
	private Enums$Cursor click2Cursor, click3Cursor, click4Cursor, click5Cursor;
	private LinkedPosition thirdPoint, fourthPoint, fifthPoint;
	
	public ImpulseWaveTool(CompositeGraph cg) {
		super(cg);
		defaultCursor = Enums$Cursor.IMPULSE_CLICK0;
		click1Cursor = Enums$Cursor.IMPULSE_CLICK1;
		click2Cursor = Enums$Cursor.IMPULSE_CLICK2;
		click3Cursor = Enums$Cursor.IMPULSE_CLICK3;
		click4Cursor = Enums$Cursor.IMPULSE_CLICK4;
		click5Cursor = Enums$Cursor.IMPULSE_CLICK5;
		addAllowedCursors(click2Cursor, click3Cursor, click4Cursor, click5Cursor);
	}

	@Override
	public void destroy() {
		super.destroy();
		fifthPoint = thirdPoint = fourthPoint = null;
		click5Cursor = click4Cursor = click3Cursor = click2Cursor = null;
	}

	@Override
	protected SyneRelComponent createWave(BaseBar start, BaseBar end, boolean full) {
		DataContext2 ctx = BarWindowFactory.create(chart, start.getStartTime(), end.getStartTime()); // create a data context for the new wave
		ctx.setUp(full);
		// True when the window ends before the series' last bar, so the wave is treated as
		// complete.
		boolean complete = end != chart.getBarSeries().getLastBar();
		WaveBuilder lead = new WaveBuilder(ctx, null, null, Enums$Wave.LEADING_DIAGONAL, complete, null, 0);
		WaveBuilder end2 = new WaveBuilder(ctx, null, null, Enums$Wave.ENDING_DIAGONAL, complete, null, 0);
		WaveBuilder imp = new WaveBuilder(ctx, null, null, Enums$Wave.IMPULSE, complete, null, 0);
		// A builder that throws is only logged, so its getResult is still read below and may be
		// null.
		try {
			lead.run(); // generate the best leading diagonal wave
			end2.run(); // generate the best ending diagonal wave
			imp.run(); // generate the best impulse wave
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		WaveMatch lm, em, im, m = null;
		lm = (WaveMatch)lead.getResult();
		em = (WaveMatch)end2.getResult();
		im = (WaveMatch)imp.getResult();
		// compare the results based on score and direction
		if (im != null) m = im; // use the impulse as the best default
		if (lm != null && lm.getWave() != null) {
			if (m != null) { // see if the leading diagonal has better score and direction
				// A downward diagonal never displaces a non-downward pick, even with a higher
				// score.
				if (lm.getScore() > m.getScore() && !(lm.getDirection() < 0 && m.getDirection() >= 0))
					m = lm;
			}
			else
				m = lm;
		}
		// Runs after the leading diagonal check, so the ending diagonal must beat whichever of the
		// two is currently held.
		if (em != null && em.getWave() != null) {
			if (m != null) { // see if the ending diagonal has better score and direction
				if (em.getScore() > m.getScore() && !(em.getDirection() < 0 && m.getDirection() >= 0))
					m = em;
			}
			else
				m = em;
		}
		// if there is no wave result then return null and display an error
		if (m == null) {
			setChartOption("TITLE_UNABLE_TO_MATCH_WAVE", "MSG_UNABLE_TO_MATCH_WAVE");
			return null;
		}
		// m is non-null here, so the component is built from the winning match on the main graph.
		return (SyneRelComponent)m.toComponent(chart.getMainGraph());
	}

	/** Called each time a mouse click occurs to set each point */
	@Override
	protected void onPointPlaced(Graph graph, Point2D pos, LinkedPosition point) {
		int w = graph.getWidth();
		// A click past the graph's right edge ends the wave at this stage, filling the unplaced
		// anchors with the point after the last placed one.
		if (clickCount == 2) {
			lastAnchor = point;
			if (pos.getX() > w) {
				ImpulseWave wave = new ImpulseWave(graph, startAnchor, lastAnchor, lastAnchor.getNext(), lastAnchor.getNext(), lastAnchor.getNext(), lastAnchor.getNext());
				wave.setStage(2);
				finishWave(graph, wave);
			}
			else {
				addTextMarker(graph, "1", pos);
				setCursor(click2Cursor);
			}
		}
		else if (clickCount == 3) {
			// Stored before the edge check so that cursorFor in clickCount 4 can compare against it.
			thirdPoint = point;
			if (pos.getX() > w) {
				ImpulseWave wave = new ImpulseWave(graph, startAnchor, lastAnchor, thirdPoint, thirdPoint.getNext(), thirdPoint.getNext(), thirdPoint.getNext());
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
				ImpulseWave wave = new ImpulseWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fourthPoint.getNext(), fourthPoint.getNext());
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
				finishWave(graph, new ImpulseWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, point, p.getNext()));
			}
			else {
				// fifthPoint is set only on this branch; the hovered branch finishes without it.
				fifthPoint = point;
				if (pos.getX() > w) {
					ImpulseWave wave = new ImpulseWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, fifthPoint.getNext());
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
			// The sixth click always finishes the wave, whatever its position.
			finishWave(graph, new ImpulseWave(graph, startAnchor, lastAnchor, thirdPoint, fourthPoint, fifthPoint, point));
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
				// In normal orientation wave 1 must end above the start anchor; inv flips every
				// value comparison.
				if (point.getIndex() >= lastAnchor.getIndex() && (inv && point.getValue() < lastAnchor.getValue() || !inv && point.getValue() > lastAnchor.getValue()))
					return click2Cursor;
				break;
			case 3:
				// Wave 2 must end below the end of wave 1, meaning a retracement that does not
				// pass the wave 1 peak.
				if (point.getIndex() >= thirdPoint.getIndex() && (inv && point.getValue() > lastAnchor.getValue() || !inv && point.getValue() < lastAnchor.getValue()))
					return click3Cursor;
				break;
			case 4: 
				// Wave 4 must stay between the wave 3 end and the wave 2 end, for example between
				// 110 and 120 when wave 2 ends at 100 and wave 3 at 120.
				if (point.getIndex() >= fourthPoint.getIndex() && (inv && point.getValue() < fourthPoint.getValue() && point.getValue() > thirdPoint.getValue() || !inv && point.getValue() > fourthPoint.getValue() && point.getValue() < thirdPoint.getValue()))
					return click4Cursor;
				break;
			case 5: 
				if (point.getIndex() >= fifthPoint.getIndex() && (inv && point.getValue() > fifthPoint.getValue() || !inv && point.getValue() < fifthPoint.getValue()))
					return click5Cursor;
				break;
		}
		// Any point failing the current clickCount's rule, or any clickCount past 5, shows the idle cursor.
		return defaultCursor;
	}
}
