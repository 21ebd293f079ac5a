/*
 * Draws a harmonic pattern from two clicks, where the first click fixes the start of the first
 * leg. On each mouse move, A, B and C are found from bar swings or estimated, and a live preview
 * of whatever pattern HarmonicPatternDrawing.detectPattern recognizes is redrawn. The second click
 * places D and ends the placement. onMouseClick sets anchorBar, inverted and pointA, which
 * onMouseMove reads while step is 1. The preview lives in drawing until it is replaced or removed.
 * findPattern scores eight pattern types separately and draws the best.
 */
package app.harmonic;

import harmonic.HarmonicPatternDrawing;
import harmonic.PatternDrawing;

import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import app.bars2.BaseBar;
import swings.BarWindow;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WavePoint;

import patternmatch.PatternMatch;
import harmonic2.PatternMatcher;

import com.melsanex.common.CommonUtil;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javafx.scene.input.MouseEvent;

public class HarmonicTool extends AbstractHarmonicTool {

	public HarmonicTool(CompositeGraph chart) {
		super(chart);
		initialCursor = Enums$Cursor.AUTO_HARMONIC;
		secondCursor = Enums$Cursor.HARMONIC_CLICKD;
	}

	@Override
	protected boolean hasMouseClickAction() {
		return true;
	}

	@Override
	public void onMouseClick(MouseEvent e) {
		// Clicks on panels that are not a Graph are dropped entirely, not passed to the parent.
		if (!(getPanelAt(e) instanceof Graph g)) return;

		g.refresh();
		if (isReadyToPlace() && hasMouseClickAction()) {
			// Once placement has started, a click on a different graph from the one holding the
			// preview is ignored.
			if (step > 0 && drawing != null && drawing.getGraph() != g) return;

			Point point = toPoint(e);
			Point2D pt = point;
			LinkedPosition lp = g.getAnchorAt(point);
			// A snap target replaces the raw click unless a modifier key is held. The anchor is
			// rebuilt from the snap's time and price so it matches pt.
			if (snapPoint != null && !hasModifierKey(e)) {
				pt = snapPoint.getPoint();
				lp = new LinkedPosition(snapPoint.getTime(), (float) snapPoint.getPrice());
			}

			g.commitPoint();
			step++;

			if (step == 1) {
				firstAnchor = lp;
				setCursor(secondCursor);
				DataManager dm = chart.getBarSeries();
				List bars = dm.getBarList();
				// anchorBar is the index of the bar at the clicked time. pointA starts at the
				// click and moves only if a swing range is found below.
				anchorBar = BarAggregator.indexForTime(bars, firstAnchor.getTime());
				pointA = lp;

				if (anchorBar >= 0 && anchorBar < bars.size()) {
					BarData bd = dm.getBarData();
					Enums$BarType bt = dm.getBarType();
					int endIndex = anchorBar + 30;
					if (endIndex <= 0) endIndex = bars.size() - 1;
					BarWindow dc = new BarWindow(g.getInstrument(), bars, anchorBar, endIndex, bd, bt);
					int iHigh = dc.indexOfHighest(anchorBar);
					int iLow = dc.indexOfLowest(anchorBar);
					float high = ((BaseBar) bars.get(iHigh)).getHighValue(bd, bt);
					float low = ((BaseBar) bars.get(iLow)).getLowValue(bd, bt);

					inverted = false;
					// The leg is treated as inverted when the clicked price is nearer the window's
					// high than its low. E.g. high 110, low 90 and a click at 105 give 5 < 15, so
					// inverted is true.
					if (high - lp.getPrice() < lp.getPrice() - low) {
						inverted = true;
					}

					// When buildSwingRange returns a point, both anchorBar and pointA move to it,
					// so the preview starts from that swing rather than the exact click.
					WavePoint range = buildSwingRange(anchorBar, inverted);
					if (range != null) {
						anchorBar = range.getBarIndex();
						pointA = new LinkedPosition(range.getTime(), range.getPrice());
					}
				}
			} else if (step >= 2) {
				secondAnchor = lp;
				addLabel(g, "D", pt);

				// The preview is removed and nulled first, so resetPoints finds no drawing left to
				// remove.
				if (drawing != null) g.removeDrawable(drawing);
				drawing = null;
				finishPlacement();
				resetPoints();
			}
		} else {
			super.onMouseClick(e);
		}
	}

	@Override
	public void onMouseMove(MouseEvent e) {
		if (!hasMouseClickAction()) {
			super.onMouseMove(e);
			return;
		}
		if (isOverChartElement(e)) {
			super.onMouseMove(e);
			return;
		}

		// Movement over a panel that is not a Graph, or over no panel, goes to the parent, as
		// click handling also filters non-Graph panels.
		if (!(getPanelAt(e) instanceof Graph g)) {
			super.onMouseMove(e);
			return;
		}
		// While a preview exists, moves over another graph go to the parent and the preview is not
		// redrawn there.
		if (drawing != null && drawing.getGraph() != g) {
			super.onMouseMove(e);
			return;
		}
		if (step == 1) {
			Point p = toPoint(e);
			DataManager dm = chart.getBarSeries();
			List bars = dm.getBarList();

			Point2D start = g.toPoint2D(pointA.getTime(), pointA.getPrice());
			double diff = p.getX() - start.getX();
			Point2D A, B, C;

			// dir is 1 when the first leg rises from start to A and -1 when it falls. It also sets
			// the sign of the fixed fallback offsets.
			int dir = 1;
			A = B = C = null;
			// The swing search needs the anchor bar strictly inside the bar list; otherwise A
			// stays null and the fixed fallback below is used.
			if (anchorBar > 0 && anchorBar < bars.size() - 1) {
				BarData bd = dm.getBarData();
				Enums$BarType bt = dm.getBarType();
				int endIndex = g.getBarIndexAt(p.getX());
				if (endIndex <= 0) endIndex = bars.size() - 1;
				if (endIndex >= bars.size()) endIndex = bars.size() - 1;
				BarWindow dc = new BarWindow(g.getInstrument(), bars, anchorBar, endIndex, bd, bt);
				int topIndex = dc.indexOfHighest(anchorBar);
				int bottomIndex = dc.indexOfLowest(anchorBar);
				double high = ((BaseBar) bars.get(topIndex)).getHighValue(bd, bt);
				double low = ((BaseBar) bars.get(bottomIndex)).getLowValue(bd, bt);
				WavePoint wp;
				BaseBar a = (BaseBar) bars.get(anchorBar);
				// A is the window's high if that high exceeds the anchor bar's high and either the
				// low stays at or above the anchor's low, or that low comes no earlier than the
				// high. Otherwise A is the low and dir becomes -1. E.g. a higher high at index 12
				// and a lower low at index 8 picks the low.
				if (!(high <= a.getHighValue(bd, bt)) && (!(low < a.getLowValue(bd, bt)) || bottomIndex >= topIndex)) {
					wp = new WavePoint(dc, topIndex, true);
				} else {
					dir = -1;
					wp = new WavePoint(dc, bottomIndex, false);
				}

				BarWindow vdc = new BarWindow(dc, wp.getBarIndex(), endIndex);
				List<WavePoint> upSwings = vdc.getUpSwings();
				List<WavePoint> downSwings = vdc.getDownSwings();
				if (upSwings.size() > 20) upSwings = CommonUtil.subList(upSwings, 0, 19);
				if (downSwings.size() > 20) downSwings = CommonUtil.subList(downSwings, 0, 19);
				Collections.sort(upSwings, WavePoint.timeComparator);
				Collections.sort(downSwings, WavePoint.timeComparator);

				// With the list in time order, swings within 5 bars after A are removed from the
				// front until the first one beyond that. E.g. A at bar 40 with up swings at 42, 44
				// and 47 leaves only 47.
				for (WavePoint sp : new ArrayList<>(upSwings)) {
					if (sp.getBarIndex() > wp.getBarIndex() + 5) break;
					upSwings.remove(sp);
				}
				for (WavePoint sp : new ArrayList<>(downSwings)) {
					if (sp.getBarIndex() > wp.getBarIndex() + 5) break;
					downSwings.remove(sp);
				}

				WavePoint B1 = null;
				WavePoint C1 = null;
				// For a rising leg, C starts as the up swing with the largest min span, ties going
				// to the later one. B is the lowest down swing up to C's time. C then becomes the
				// highest up swing at or after B. The dir == -1 branch mirrors this with highs and
				// lows swapped.
				if (dir == 1 && !CommonUtil.isEmpty((Collection) downSwings) && !CommonUtil.isEmpty((Collection) upSwings)) {
					C1 = upSwings.get(0);
					for (WavePoint sp : upSwings) {
						if (sp.getMinSpan() >= C1.getMinSpan()) C1 = sp;
					}
					B1 = downSwings.get(0);
					for (WavePoint sp : downSwings) {
						// B candidates must come before C
						if (sp.getTime() > C1.getTime()) break;
						if (sp.getPrice() <= B1.getPrice()) B1 = sp;
					}
					for (WavePoint sp : upSwings) {
						if (sp.getTime() < B1.getTime()) continue;
						if (sp.getPrice() >= C1.getPrice()) C1 = sp;
					}
				} else if (dir == -1 && upSwings.size() > 0 && downSwings.size() > 0) {
					C1 = downSwings.get(0);
					for (WavePoint sp : downSwings) {
						if (sp.getMinSpan() >= C1.getMinSpan()) C1 = sp;
					}
					B1 = upSwings.get(0);
					for (WavePoint sp : upSwings) {
						// B candidates must come before C
						if (sp.getTime() > C1.getTime()) break;
						if (sp.getPrice() >= B1.getPrice()) B1 = sp;
					}
					for (WavePoint sp : downSwings) {
						if (sp.getTime() < B1.getTime()) continue;
						if (sp.getPrice() <= C1.getPrice()) C1 = sp;
					}
				}
				A = wp.toPoint2D(g);
				if (B1 != null) B = B1.toPoint2D(g);
				if (C1 != null) C = C1.toPoint2D(g);

				if (A != null) {
					// Estimate missing points from the first leg
					double yOffset = A.getY() - start.getY();
					// With neither B nor C found, they go halfway and three quarters of the way
					// from A to the mouse. E.g. start.y 300, A at (100, 200) and mouse x 200 give
					// yOffset -100, B at (150, 276) and C at (175, 221).
					if (B == null && C == null) {
						diff = p.x - A.getX();
						B = new Point((int) (A.getX() + diff / 2.0), (int) (start.getY() + 0.232 * yOffset));
						C = new Point((int) (A.getX() + 3.0 * diff / 4.0), (int) (start.getY() + 0.786 * yOffset));
					} else if (C == null && B != null) {
						diff = p.x - B.getX();
						C = new Point((int) (B.getX() + diff / 2.0), (int) (start.getY() + 0.786 * yOffset));
					}
				}
			}

			// With no swing-based A, all three points sit at fractions of diff along x and at
			// fixed pixel offsets from start, mirrored by dir. E.g. start.y 300 with dir 1 puts A
			// at y 222, B at 280 and C at 234.
			if (A == null) {
				A = new Point((int) (start.getX() + diff / 4.0), (int) (start.getY() - 78 * dir));
				B = new Point((int) (start.getX() + diff / 2.0), (int) (start.getY() - 20 * dir));
				C = new Point((int) (start.getX() + 3.0 * diff / 4.0), (int) (start.getY() - 66 * dir));
			}

			Enums$HarmonicPattern pat = HarmonicPatternDrawing.detectPattern(start, A, B, C, p);
			Harmonic hp = new Harmonic(pat, g.getAnchorAt(start), g.getAnchorAt(A),
					g.getAnchorAt(B), g.getAnchorAt(C), g.getAnchorAt(p));
			HarmonicPatternDrawing drawing = new HarmonicPatternDrawing(hp, g);

			// The local drawing shadows the field. The old preview in this.drawing is removed
			// before the new one is added and stored, so one preview replaces the last.
			if (this.drawing != null) g.removeFromChart(this.drawing);
			g.addDrawable(drawing);
			this.drawing = drawing;
			g.repaint();
		}

		Enums$Cursor c = cursorFor(g.getAnchorAt(toPoint(e)));
		atDefault = c == defaultCursor;
		// While placing, or when the cursor is the default one, this tool handles cursor, snapping
		// and crosshair itself; at step 0 with any other cursor the parent handles the move.
		if (step != 0 || atDefault) {
			g.clearHover();
			g.updateOverlay();
			chart.removeItems("barWidth");

			setCursor(c);

			if (!atDefault && state != 2 && hasModifierKey(e) == false) {
				snapPoint = findSnapTarget(e);
			} else {
				clearSnapTarget();
			}

			g.updateCrossHair(toPoint(e), e.isAltDown());
		} else super.onMouseMove(e);
	}

	@Override
	public Enums$Cursor cursorFor(LinkedPosition bp) {
		// Only two cursors exist here: the start cursor, and the D cursor, which needs a time
		// strictly after the first anchor. Every other case gets defaultCursor.
		switch (step) {
			case 0:
				return initialCursor;
			case 1:
				if (bp.getTime() > firstAnchor.getTime()) return secondCursor;
				break;
		}
		return defaultCursor;
	}

	@Override
	protected void resetPoints() {
		super.resetPoints();
		secondAnchor = null;
		firstAnchor = null;

		if (drawing != null) {
			Graph g = drawing.getGraph();
			if (g != null) g.removeFromChart(drawing);
			drawing = null;
		}
	}

	@Override
	protected PatternDrawing findPattern(WavePoint p1, WavePoint p2) {
		PatternMatch resultPattern = findBestMatch(p1, p2);

		if (resultPattern == null) {
			showMessage("TITLE_UNABLE_TO_MATCH_PATTERN", "MSG_UNABLE_TO_MATCH_PATTERN");
			return null;
		}
		return resultPattern.draw(chart.getMainGraph());
	}

	private PatternMatch findBestMatch(WavePoint p1, WavePoint p2) {
		DataContext2 dc = BarWindowFactory.create(chart, p1, p2);
		boolean complete = p2 != null;

		// All eight matchers share one data context. An exception stops the remaining run calls,
		// but every result is still read below.
		PatternMatcher bf = new PatternMatcher(dc, Enums$HarmonicPattern.GARTLEY, complete);
		PatternMatcher bat = new PatternMatcher(dc, Enums$HarmonicPattern.BAT, complete);
		PatternMatcher altBat = new PatternMatcher(dc, Enums$HarmonicPattern.ALT_BAT, complete);
		PatternMatcher crab = new PatternMatcher(dc, Enums$HarmonicPattern.CRAB, complete);
		PatternMatcher deep = new PatternMatcher(dc, Enums$HarmonicPattern.DEEP_CRAB, complete);
		PatternMatcher butterfly = new PatternMatcher(dc, Enums$HarmonicPattern.BUTTERFLY, complete);
		PatternMatcher shark = new PatternMatcher(dc, Enums$HarmonicPattern.SHARK, complete);
		PatternMatcher cypher = new PatternMatcher(dc, Enums$HarmonicPattern.CYPHER, complete);
		try {
			bf.run();
			bat.run();
			altBat.run();
			crab.run();
			deep.run();
			butterfly.run();
			shark.run();
			cypher.run();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Find the highest scoring pattern
		PatternMatch result = null;
		PatternMatch bfR = bf.getResult();
		PatternMatch batR = bat.getResult();
		PatternMatch altBatR = altBat.getResult();
		PatternMatch crabR = crab.getResult();
		PatternMatch deepR = deep.getResult();
		PatternMatch butterR = butterfly.getResult();
		PatternMatch sharkR = shark.getResult();
		PatternMatch cypherR = cypher.getResult();
		// Candidates are taken in a fixed order starting with GARTLEY. Each later one replaces the
		// current result only with a strictly higher score, and not if that would swap a
		// non-negative bias for a negative one, so ties keep the earlier pattern. E.g. with only
		// these three matching: GARTLEY 0.8 with bias 1, then BAT 0.9 with bias -1 is rejected,
		// then CRAB 0.85 with bias 0 wins.
		if (bfR != null) {
			result = bfR;
		}
		if (batR != null) {
			if (result != null) {
				if (batR.getScore() > result.getScore()) {
					if (!(batR.getBias() < 0 && result.getBias() >= 0)) result = batR;
				}
			} else result = batR;
		}
		if (altBatR != null) {
			if (result != null) {
				if (altBatR.getScore() > result.getScore()) {
					if (!(altBatR.getBias() < 0 && result.getBias() >= 0)) result = altBatR;
				}
			} else result = altBatR;
		}
		if (crabR != null) {
			if (result != null) {
				if (crabR.getScore() > result.getScore()) {
					if (!(crabR.getBias() < 0 && result.getBias() >= 0)) result = crabR;
				}
			} else result = crabR;
		}
		if (deepR != null) {
			if (result != null) {
				if (deepR.getScore() > result.getScore()) {
					if (!(deepR.getBias() < 0 && result.getBias() >= 0)) result = deepR;
				}
			} else result = deepR;
		}
		if (butterR != null) {
			if (result != null) {
				if (butterR.getScore() > result.getScore()) {
					if (!(butterR.getBias() < 0 && result.getBias() >= 0)) result = butterR;
				}
			} else result = butterR;
		}
		if (sharkR != null) {
			if (result != null) {
				if (sharkR.getScore() > result.getScore()) {
					if (!(sharkR.getBias() < 0 && result.getBias() >= 0)) result = sharkR;
				}
			} else result = sharkR;
		}
		if (cypherR != null) {
			if (result != null) {
				if (cypherR.getScore() > result.getScore()) {
					if (!(cypherR.getBias() < 0 && result.getBias() >= 0)) result = cypherR;
				}
			} else result = cypherR;
		}
		return result;
	}

	/**
	 * Index of the bar where the first leg starts; set by the first click and possibly moved by
	 * buildSwingRange.
	 */
	protected int anchorBar;
	protected boolean inverted = false;
	protected PatternDrawing drawing;
	/**
	 * Start of the first leg and origin of the preview; the preview's A point is computed
	 * separately on each move.
	 */
	protected LinkedPosition pointA;
}
