/*
 * Draws a TPO market profile, with an optional volume profile, over the time range between two
 * chart points. onProfileChanged loads that range's ticks on a background task into a TpoProfile
 * and a VolumeProfile. buildBars turns their rows into FootprintCell and VolumeProfileBar objects,
 * updateData and onPointsChanged lay out pixel bounds, level lines and labels, and drawOverlay
 * paints them. Live ticks feed the loaded profile through tick and start throttled rebuilds. The
 * loading and updating flags keep loads and live rebuilds apart, and while loading is set only the
 * high/low labels and a message are drawn.
 */
package app.chart2;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PocMethod;
import com.melsanex.platform.common.Enums$VPSide;
import app.drawing.ComponentModel;
import app.drawing.Tpo;
import app.drawing.VolumeProfileSettings;

import chart.ComponentSettingsDialog;
import chart.ProfileSettings;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import app.bars2.BaseBar;
import app.bars2.TickData;
import tpo.BarData;
import tpo.TpoProfile;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.scene.control.ContextMenu;

public class TpoProfileDrawing extends VolumeProfileBase {
	/**
	 * Spans from the first point's x to the end point's x, clamped to the chart, and is set in
	 * onPointsChanged; drawOverlay draws nothing while it is null.
	 */
	private Rectangle labelBounds;
	private TextBox topLabel, bottomLabel;
	/**
	 * Replaced together with volumeProfile at the end of a load in onProfileChanged; volumeProfile
	 * stays null when the volume profile is not shown.
	 */
	TpoProfile profile;
	VolumeProfile volumeProfile;
	/**
	 * Holds one cell per TpoProfile bar, built by buildBars; it is set to null when a load starts,
	 * so hover, hit tests and drawing skip the old rows.
	 */
	private List<FootprintCell> tpoRows;
	/**
	 * Built by buildBars only when the volume profile is shown, and cleared with tpoRows when a
	 * load starts.
	 */
	private List<VolumeProfileBar> volumeRows;

	/**
	 * Pixel x positions set in updateData: sideLabelX is the start of the row totals column, and
	 * labelX is where row content starts after the marker, range bars and totals.
	 */
	int labelX = 0, sideLabelX = 0;

	/**
	 * Bars 3 pixels wide at the aligned edge, built in updateData: upperRangeBar spans the IBR
	 * high to low and lowerRangeBar the lower range high to low; each is null when its color is
	 * disabled.
	 */
	private Rectangle lowerRangeBar, upperRangeBar;
	/**
	 * Triangles built once around the origin in preInit and translated to each marker's position
	 * when drawn.
	 */
	private Path2D leftMarker, rightMarker;
	/** On live data, only rebuild once every 250 millis */
	private long lastTickTime = 0;
	/**
	 * loading is true while onProfileChanged fetches ticks and builds the profile, updating while
	 * a live rebuild from tick runs; isBusy reports either.
	 */
	private boolean loading = false, updating = false;

	/**
	 * The default component spans pixel points (50,50) to (150,50), converted to chart points;
	 * with initialized false, onProfileChanged returns without loading.
	 */
	public TpoProfileDrawing(DrawableArea graph) {
		this(new Tpo(((Graph) graph).toPoint(50.0, 50.0), ((Graph) graph).toPoint(150.0, 50.0)), (Graph) graph);
		Tpo settings = getSettings();
		MWInstrument inst = getInstrument();
		if (inst != null && inst.isCash())
			settings.setTickInterval(10); // default tick interval for cash instruments
		initialized = false;
	}

	/**
	 * Passes the settings and graph straight to the base class, without the default tick interval
	 * set by the other constructor.
	 */
	public TpoProfileDrawing(Tpo component, Graph graph) {
		super(component, graph);
	}

	@Override
	public String getTypeName() {
		return getString("CMP_TPO");
	}

	@Override
	public String getDescription() {
		return getString("CMP_TPO") + " " + CommonUtil.formatDate(getStartTime(), "MM/dd/yyyy HH:mm") + " - "
				+ CommonUtil.formatDate(getEndTime(), "MM/dd/yyyy HH:mm");
	}

	@Override
	public ComponentSettingsDialog createPopupMenu() {
		return new ProfileSettings(this);
	}

	@Override
	protected void preInit() {
		// The labels need the settings' line font, so the base setup runs first.
		super.preInit();
		Font font = getSettings().getLineFont().getFont();
		topLabel = new TextBox("", font);
		bottomLabel = new TextBox("", font);
		// Must run before onPointsChanged, which looks up each level by key and sets its price.
		buildLabels();

		// Setup the markers
		int x = 0, y = 0;
		// sz is the half-width and ofs the half-height, so each triangle is 11 pixels wide and 16
		// tall.
		int sz = 5, ofs = 8;

		// Points left, with its tip at x - 6 and its base at x + 5, so drawn at the profile's
		// right edge it points into the profile.
		rightMarker = new Path2D.Double();
		rightMarker.moveTo(x + sz, y - ofs);
		rightMarker.lineTo(x - sz - 1, y);
		rightMarker.lineTo(x + sz, y + ofs);
		rightMarker.closePath();

		// Mirrors rightMarker and points right, tip at x + 6: at profileBounds.x it points into
		// the profile, and at a row's x - 6 its tip lands on the row's left edge.
		leftMarker = new Path2D.Double();
		leftMarker.moveTo(x - sz, y - ofs);
		leftMarker.lineTo(x + sz + 1, y);
		leftMarker.lineTo(x - sz, y + ofs);
		leftMarker.closePath();
	}

	@Override
	public void onLoaded() {
		// Reapplies the loaded line font and rebuilds the labels so they take the loaded alignment
		// and line styles before the base class continues.
		Font font = getSettings().getLineFont().getFont();
		topLabel.setFont(font);
		bottomLabel.setFont(font);
		buildLabels();
		super.onLoaded();
	}

	/** Build the line labels */
	private void buildLabels() {
		// Replaces the whole map, so prices set on earlier labels are lost until onPointsChanged
		// sets them again.
		levels = new HashMap<>();
		Tpo settings = getSettings();
		Font font = settings.getLineFont().getFont();
		boolean enabled = settings.getLineFont().isEnabled();

		Enums$Align align = settings.getAlign();
		// LEFT alignment with the volume profile shown on the OPPOSITE side gives RIGHT; with
		// ADJACENT, or with the volume profile hidden, the setting is kept.
		if (settings.isShowVP() && settings.getVpSide() == Enums$VPSide.OPPOSITE && align == Enums$Align.LEFT) align = Enums$Align.RIGHT;

		// The value area high and low share the range line style; each label carries a short
		// prefix shown with its price.
		levels.put("vah", new LineLabel(getGraph(), settings.getRangeLines(), align, font, "VH:", enabled));
		levels.put("val", new LineLabel(getGraph(), settings.getRangeLines(), align, font, "VL:", enabled));
		levels.put("poc", new LineLabel(getGraph(), settings.getPocLine(), align, font, "P:", enabled));
		levels.put("mid", new LineLabel(getGraph(), settings.getMidLine(), align, font, "M:", enabled));
		levels.put("high", new LineLabel(getGraph(), settings.getHighLine(), align, font, "H:", enabled));
		levels.put("low", new LineLabel(getGraph(), settings.getLowLine(), align, font, "L:", enabled));

		// IBR extension lines come in top/bottom pairs for four extension percentages, each pair
		// sharing one prefix.
		levels.put("ibrExtTop1", new LineLabel(getGraph(), settings.getIbrExtTop1(), align, font, "E1:", enabled));
		levels.put("ibrExtBottom1", new LineLabel(getGraph(), settings.getIbrExtBottom1(), align, font, "E1:", enabled));
		levels.put("ibrExtTop2", new LineLabel(getGraph(), settings.getIbrExtTop2(), align, font, "E2:", enabled));
		levels.put("ibrExtBottom2", new LineLabel(getGraph(), settings.getIbrExtBottom2(), align, font, "E2:", enabled));
		levels.put("ibrExtTop3", new LineLabel(getGraph(), settings.getIbrExtTop3(), align, font, "E3:", enabled));
		levels.put("ibrExtBottom3", new LineLabel(getGraph(), settings.getIbrExtBottom3(), align, font, "E3:", enabled));
		levels.put("ibrExtTop4", new LineLabel(getGraph(), settings.getIbrExtTop4(), align, font, "E4:", enabled));
		levels.put("ibrExtBottom4", new LineLabel(getGraph(), settings.getIbrExtBottom4(), align, font, "E4:", enabled));

		// Volume profile levels use their own line styles, apart from the TPO levels.
		levels.put("vpVah", new LineLabel(getGraph(), settings.getVpRangeLines(), align, font, "VH:", enabled));
		levels.put("vpVal", new LineLabel(getGraph(), settings.getVpRangeLines(), align, font, "VL:", enabled));
		levels.put("vpPoc", new LineLabel(getGraph(), settings.getVpPocLine(), align, font, "P:", enabled));
	}

	@Override
	protected boolean supportsHover() { return true; }

	@Override
	protected String getHoverText(Point2D pt) {
		Graph g = getGraph();
		// Without a graph or a data provider there is no hover text.
		if (g == null) return "";
		if (g.getDataProvider() == null) return "";

		// TPO rows are searched before volume rows, so where a point lies in both the TPO tooltip
		// wins; a point in no cell gets the time range and high/low summary.
		if (tpoRows != null) {
			for (FootprintCell cell : tpoRows) {
				if (cell.bounds.contains(pt.getX(), pt.getY())) return cell.getTooltip();
			}
		}

		if (volumeRows != null) {
			for (VolumeProfileBar cell : volumeRows) {
				if (cell.bounds.contains(pt.getX(), pt.getY())) return cell.getTooltip();
			}
		}

		String text = getString("CMP_TPO") + "\n";
		text += formatTimestamp(startPoint.getTime(g)) + " - " + formatTimestamp(endPoint.getTime(g));
		if (profile != null) {
			text += "\n" + getString("LBL_TOP") + ": " + g.formatPrice(profile.getHigh());
			text += "\n" + getString("LBL_BOTTOM") + ": " + g.formatPrice(profile.getLow());
		}
		return text;
	}

	@Override
	public boolean hitTestPoints(double x, double y) {
		// Points outside the overall bounds fail before any cell is checked.
		if (!getBounds().contains(x, y)) return false;
		Tpo settings = getSettings();
		if (settings == null) return false;

		if (tpoRows != null) {
			for (FootprintCell cell : tpoRows) {
				if (cell.bounds.contains(x, y)) return true;
			}
		}

		if (volumeRows != null) {
			for (VolumeProfileBar cell : volumeRows) {
				if (cell.bounds.contains(x, y)) return true;
			}
		}

		// The top and bottom labels count only under the same conditions drawOverlay uses to draw
		// them.
		if (settings.isShowHighLowLabels()) {
			if (topLabel != null && topLabel.contains(x, y) && settings.getHighLine().isEnabled()) return true;
			if (bottomLabel != null && bottomLabel.contains(x, y) && settings.getLowLine().isEnabled()) return true;
		}

		if (lowerRangeBar != null && lowerRangeBar.contains(x, y)) return true;
		if (upperRangeBar != null && upperRangeBar.contains(x, y)) return true;
		return super.hitTestPoints(x, y);
	}

	@Override
	protected void updateData() {
		Graph g = getGraph();
		// Lays out bounds only; does nothing until a profile is loaded and the graph is ready.
		if (!isDestroyed() && g != null && g.isReady() && profile != null) {
			int xOfs = 0;
			Tpo bd = getSettings();
			boolean left = bd.getAlign() == Enums$Align.LEFT;
			int sx, w = profileBounds.width;

			// With the volume profile adjacent, its width is taken off so right-aligned items end
			// before it.
			if (bd.isShowVP() && bd.getVpSide() == Enums$VPSide.ADJACENT) w -= bd.getVpWidth();

			// Offsets add up from the aligned edge: 7 for the marker, 4 for each range bar (3 wide
			// plus a gap), then the totals text width plus 4. With left alignment and all three
			// on, the IBR bar is at x+7, the lower bar at x+11 and the totals at x+15.
			if (left && bd.getOpenMarker().isEnabled()) xOfs += 7;
			else if (!left && bd.getCloseMarker().isEnabled()) xOfs += 7;

			if (bd.getIbrColor().isEnabled()) {
				// For right alignment the 3 pixel bar starts 3 pixels left of w - xOfs, so its
				// right side sits xOfs from the right edge.
				sx = profileBounds.x + (left ? xOfs : w - xOfs - 3);
				xOfs += 4;
				int top = toPixelY(profile.getIbrHigh());
				int bottom = toPixelY(profile.getIbrLow());
				upperRangeBar = new Rectangle(sx, top, 3, bottom - top);
			}
			else upperRangeBar = null;

			if (bd.getOrColor().isEnabled()) {
				sx = profileBounds.x + (left ? xOfs : w - xOfs - 3);
				xOfs += 4;
				int top = toPixelY(profile.getLowerRangeHigh());
				int bottom = toPixelY(profile.getLowerRangeLow());
				lowerRangeBar = new Rectangle(sx, top, 3, bottom - top);
			}
			else lowerRangeBar = null;

			if (bd.getRowTotalsFont().isEnabled()) {
				sideLabelX = profileBounds.x + (left ? xOfs : w - xOfs);
				// The totals column is as wide as profile.getLabelValue() rendered in the row
				// totals font.
				xOfs += UIUtil.getStringWidth("" + profile.getLabelValue(), bd.getRowTotalsFont().getFont()) + 4;
			}
			labelX = profileBounds.x + (left ? xOfs : w - xOfs);

			// Each cell recomputes its own bounds after the offsets change.
			if (!CommonUtil.isEmpty(tpoRows)) for (FootprintCell tpoRow : tpoRows) tpoRow.updateBounds();

			if (!CommonUtil.isEmpty(volumeRows)) for (VolumeProfileBar cell : volumeRows) cell.updateBounds();
		}
	}

	@Override
	protected void drawOverlay(Graphics2D gc) {
		Tpo settings = getSettings();
		Graph g = getGraph();
		Rectangle b = profileBounds, lb = labelBounds;
		// Nothing is drawn until onPointsChanged has set both bounds.
		if (settings == null || g == null || b == null || lb == null || isDestroyed()) return;

		if (settings.isBackgroundVisible()) {
			gc.setPaint(getFillColor2());
			gc.fill(b);
		}

		int sx = b.x;

		// During a load the rows are null, so only the labels, the base overlay and a message are
		// drawn.
		if (loading) {
			// Draw the top & bottom labels while the data is loading
			if (settings.isShowHighLowLabels()) {
				if (topLabel != null && settings.getHighLine().isEnabled()) topLabel.draw(gc);
				if (bottomLabel != null && settings.getLowLine().isEnabled()) bottomLabel.draw(gc);
			}

			super.drawOverlay(gc);

			gc.setFont(UIUtil.createFont("Arial", Font.PLAIN, 14, "Default", Font.PLAIN, 14));
			gc.setColor(getTheme().TEXT_FOREGROUND);
			String text = getString("MSG_LOADING_TICK_DATA");
			FontMetrics metrics = gc.getFontMetrics();
			// The message is centered in the visible part of the profile, so it stays on screen
			// when the profile runs past the chart.
			Rectangle r = profileBounds.intersection(g.getChartBounds());
			gc.drawString(text, (float) (r.getCenterX() - metrics.stringWidth(text) / 2), (float) (r.getCenterY() - metrics.getAscent() / 2));
			return;
		}

		boolean left = settings.getAlign() == Enums$Align.LEFT;

		List<FootprintCell> tpo = tpoRows;
		if (profile != null && tpo != null) {
			List<VolumeProfileBar> volume = volumeRows;
			// The volume value area uses its own percent setting, e.g. 70 becomes 0.70.
			if (volume != null && settings.isShowVP() && volumeProfile != null) {
				// Shade the Volume Profile value area
				int[] vaRange = volumeProfile.getVolumeRange(settings.getVpVAP() / 100.0);
				ColorInfo ci = settings.getVpRangeFill();
				// The range must hold exactly two row indexes, the top row's and the bottom row's.
				if (settings.isShowVPVA() && ci.isEnabled() && vaRange != null && vaRange.length == 2) {
					VolumeProfileBar topRow = volume.get(vaRange[0]);
					VolumeProfileBar bottomRow = volume.get(vaRange[1]);
					gc.setColor(ci.getColor());
					// The fill runs from the bottom row's top edge to the top row's bottom edge,
					// covering both rows.
					int y = bottomRow.bounds.y;
					int ht = (int) Math.abs(topRow.bounds.getMaxY() - bottomRow.bounds.y);
					// With a tick interval of 1, use the prices of the range instead of the row bounds
					if (settings.getTickInterval() <= 1) {
						y = (int) g.toPixelY(volumeProfile.highOf(vaRange));
						ht = (int) Math.abs(g.toPixelY(volumeProfile.lowOf(vaRange)) - y);
					}
					gc.fillRect(sx, y, b.width, ht);
				}

				// Draw the volume profile
				for (VolumeProfileBar row : volume) row.draw(gc, vaRange);
			}

			// The TPO value area is null when the value area is hidden, and the same range is
			// passed to every row in the row loop below.
			int[] vaRange = getSelectedRange();
			ColorInfo ci = ((VolumeProfileSettings) settings).getRangeFill();
			if (settings.isShowValueArea() && ci.isEnabled() && vaRange != null && vaRange.length == 2) {
				FootprintCell topRow = tpo.get(vaRange[0]);
				FootprintCell bottomRow = tpo.get(vaRange[1]);
				gc.setColor(ci.getColor());
				int y = bottomRow.bounds.y;
				int ht = (int) Math.abs(topRow.bounds.getMaxY() - bottomRow.bounds.y);
				// With a tick interval of 1, use the prices of the range instead of the row bounds
				if (settings.getTickInterval() <= 1) {
					y = (int) g.toPixelY(profile.getHighOf(vaRange));
					ht = (int) Math.abs(g.toPixelY(profile.getLowOf(vaRange)) - y);
				}
				gc.fillRect(sx, y, b.width, ht);
			}

			// Draw the level lines
			for (LineLabel label : levels.values()) label.draw(gc);

			// Draw the open/close markers
			if (left && settings.getOpenMarker().isEnabled()) {
				gc.setColor(settings.getOpenMarker().getColor());
				int y = toPixelY(profile.getLeftMarkerPrice());
				gc.translate(profileBounds.x, y);
				// The translate is undone in finally so a failed fill cannot leave later drawing
				// shifted.
				try { gc.fill(leftMarker);
				}
				finally { gc.translate(-profileBounds.x, -y); }
			}
			else if (!left && settings.getCloseMarker().isEnabled()) {
				gc.setColor(settings.getCloseMarker().getColor());
				int y = toPixelY(profile.getRightMarkerPrice());
				int x = profileBounds.x + profileBounds.width;
				// With the volume profile adjacent, the close marker moves left by its width to
				// sit at the TPO edge.
				if (settings.isShowVP() && settings.getVpSide() == Enums$VPSide.ADJACENT) x -= settings.getVpWidth();

				gc.translate(x, y);
				try { gc.fill(rightMarker);
				}
				finally { gc.translate(-x, -y); }
			}

			// Range bars are painted after the lines and markers and before the rows.
			if (settings.getIbrColor().isEnabled() && upperRangeBar != null) {
				gc.setColor(settings.getIbrColor().getColor());
				gc.fill(upperRangeBar);
			}

			if (settings.getOrColor().isEnabled() && lowerRangeBar != null) {
				gc.setColor(settings.getOrColor().getColor());
				gc.fill(lowerRangeBar);
			}

			// Draw the rows
			for (FootprintCell row : tpo) {
				row.draw(gc, vaRange);
				// With left alignment, the close marker is drawn 6 pixels past the right edge of
				// each row whose isValidTick accepts the close price, so its tip lands on that
				// edge.
				if (left && settings.getCloseMarker().isEnabled() && row.study.isValidTick(profile.getRightMarkerPrice())) {
					gc.setColor(settings.getCloseMarker().getColor());
					int y = toPixelY(profile.getRightMarkerPrice());
					gc.translate(row.bounds.x + row.bounds.width + 6, y);
					gc.fill(rightMarker);
					gc.translate(-row.bounds.x - row.bounds.width - 6, -y);
				}
				else if (!left && settings.getOpenMarker().isEnabled() && row.study.isValidTick(profile.getLeftMarkerPrice())) {
					gc.setColor(settings.getOpenMarker().getColor());
					int y = toPixelY(profile.getLeftMarkerPrice());
					gc.translate(row.bounds.x - 6, y);
					gc.fill(leftMarker);
					gc.translate(-row.bounds.x + 6, -y);
				}
			}
		}

		// The high/low labels are drawn after the rows, so they sit above them.
		if (settings.isShowHighLowLabels()) {
			if (topLabel != null && settings.getHighLine().isEnabled()) topLabel.draw(gc);
			if (bottomLabel != null && settings.getLowLine().isEnabled()) bottomLabel.draw(gc);
		}

		super.drawOverlay(gc);
	}

	@Override
	public void populateContextMenu(ContextMenu m, Point pt) {
		// Add the common items
		addCommonItems(m);

		// Add the show fill action
		addAction(m, Action.SHOW_FILL);

		super.populateContextMenu(m, pt);
	}

	@Override
	public void handleRemoved(BaseBar dp) {
		Graph g = getGraph();
		Tpo settings = getSettings();
		// After a bar is removed, a live profile moves its end to the cursor, recomputes and lays
		// out again.
		if (g == null || destroyed || settings == null) return;

		if (settings.isLiveData() && supportsGraph(g)) {
			snapEndToCursor();
			recalculate();
			onPointsChanged();
		}
	}

	/** Refresh the entire profile */
	@Override
	public void onRefresh() {
		// A forced buildBars rebuilds every row even when the high and low are unchanged.
		recalculate();
		buildBars(profile, true);
		onPointsChanged();
	}

	private int[] getSelectedRange() {
		if (profile == null) return null;
		Tpo bd = getSettings();
		if (!bd.isShowValueArea()) return null;
		// The percent becomes a fraction, e.g. 70 gives 0.7; POC method TIME picks the range by
		// time, any other method by volume.
		double vap = bd.getValueAreaPercent() / 100.0;
		return bd.getPocMethod() == Enums$PocMethod.TIME ? profile.getTimeRange(vap) : profile.getVolumeRange(vap);
	}

	@Override
	public Tpo getSettings() { return (Tpo) super.getSettings(); }

	@Override
	public Tpo getSettings2() { return (Tpo) super.getSettings2(); }

	@Override
	public void tick(TickData data) {
		final TpoProfile p = profile;
		final Graph g = getGraph();
		// Ticks are dropped during a load, which replaces profile with one filled from the ticker.
		if (p == null || g == null || destroyed || loading) return;

		// The instruments are compared by reference.
		if (data.getLiveTicker().getInstrument() != g.getInstrument()) return;

		final Tpo bd = getSettings();
		if (bd.isLiveData()) {
			// Each live tick is added to the profile even when the rebuild is skipped, so
			// throttling delays only the rebuild.
			p.addTime(data.getTime());
			p.addTickData(data);
			synchronized (this) {
				// Throttling uses tick timestamps: with lastTickTime at 1000, a tick at 1100 is
				// skipped and one at 1300 sets it to 1300 and rebuilds. An older tick resets it to
				// its own time and returns, since a negative diff is under 250.
				final long diff = data.getTime() - lastTickTime;
				if (diff < 0) lastTickTime = data.getTime();
				if (diff < 250) return;
				lastTickTime = data.getTime();
				// updating is tested and set under the same lock, so two ticks cannot both start a
				// rebuild.
				if (updating) return;
				updating = true;
			}
			Globals.executeTask(() -> {
				try {
					// Without force, buildBars rebuilds only when the high or low changed;
					// updating is cleared in finally so a failed rebuild does not block later
					// ones.
					buildBars(p, false);
					onDeselected();
				}
				finally { updating = false; }
			});
		}
	}

	@Override
	protected void onPointsChanged() {
		Graph g = getGraph();
		Tpo settings = getSettings();
		if (g == null || settings == null || !g.isReady()) return;

		// A high or low of zero is treated as not yet computed.
		if (highPrice == 0 || lowPrice == 0) recalculate();

		Rectangle cb = g.getChartBounds();
		int y1 = (int) g.toPixelY(highPrice);
		int y2 = (int) g.toPixelY(lowPrice);
		int x1 = (int) startPoint.getX();
		int x2 = (int) endPoint.getX();
		// A live profile runs to the chart's right edge.
		if (settings.isLiveData()) x2 = (int) cb.getMaxX();

		// Order the x coordinates
		if (x1 > x2) {
			int t = x1;
			x1 = x2;
			x2 = t;
		}
		// tx1 and tx2 are clamped to the chart for the drawn area, while x1 and x2 keep the raw
		// span for the label center and the padded bounds.
		int tx1 = x1, tx2 = x2;
		if (tx1 < cb.getMinX()) tx1 = (int) cb.getMinX();
		if (tx2 > cb.getMaxX()) tx2 = (int) cb.getMaxX();

		double x0 = (x1 + x2) / 2;
		int w = Math.abs(tx2 - tx1);
		int h = Math.abs(y1 - y2);
		// The top is the high price's pixel and the height spans the two prices.
		profileBounds = new Rectangle(tx1, y1, w, h);

		// The label bounds span up to the end point, clamped to the chart
		int gc = CommonUtil.clamp(x2, g.getChartLeft(), (int) cb.getMaxX());
		// With the chart from 0 to 800, tx1 100 and x2 900, x2 clamps to 800 and the width is 700.
		labelBounds = new Rectangle(tx1, y1, gc - tx1, h);

		// Both price labels are centered over the unclamped span, at the high and low prices.
		topLabel.setPosition(x0, y1);
		topLabel.setText(g.formatPrice(highPrice));
		topLabel.setTextWidth(200);
		topLabel.measureText();
		topLabel.setBackgroundColor(getTheme().TEXT_FOREGROUND);

		bottomLabel.setPosition(x0, y2);
		bottomLabel.setText(g.formatPrice(lowPrice));
		bottomLabel.setTextWidth(200);
		bottomLabel.measureText();
		bottomLabel.setBackgroundColor(getTheme().TEXT_FOREGROUND);

		// Starts as a padded rectangle and grows to take in each laid-out level label, both
		// points, both price labels and all rows, then is grown by 2 pixels as the data bounds.
		Rectangle db = toPaddedRectangle(x1, x2, y1, y2);
		TpoProfile p = profile;
		if (p != null) {
			// Null when the value area is hidden; that null goes to getHighOf and getLowOf.
			int[] vp = getSelectedRange();
			levels.get("vah").setPrice(p.getHighOf(vp));
			levels.get("val").setPrice(p.getLowOf(vp));
			levels.get("poc").setPrice(p.getPoc());
			levels.get("mid").setPrice((p.getHigh() + p.getLow()) / 2.0);
			levels.get("high").setPrice(p.getHigh());
			levels.get("low").setPrice(p.getLow());

			// IBR extension setup
			double ibrHigh = g.toPixelY(p.getIbrHigh());
			double ibrLow = g.toPixelY(p.getIbrLow());
			double ibrSize = ibrHigh - ibrLow;

			MWInstrument inst = getInstrument();
			// Each pixel offset is turned back into a price and rounded by the instrument.
			levels.get("ibrExtTop1").setPrice(inst.round(g.toPrice(ibrHigh + ibrSize * settings.getIbrExt1() / 100)));
			levels.get("ibrExtBottom1").setPrice(inst.round(g.toPrice(ibrLow - ibrSize * settings.getIbrExt1() / 100)));
			levels.get("ibrExtTop2").setPrice(inst.round(g.toPrice(ibrHigh + ibrSize * settings.getIbrExt2() / 100)));
			levels.get("ibrExtBottom2").setPrice(inst.round(g.toPrice(ibrLow - ibrSize * settings.getIbrExt2() / 100)));
			levels.get("ibrExtTop3").setPrice(inst.round(g.toPrice(ibrHigh + ibrSize * settings.getIbrExt3() / 100)));
			levels.get("ibrExtBottom3").setPrice(inst.round(g.toPrice(ibrLow - ibrSize * settings.getIbrExt3() / 100)));
			levels.get("ibrExtTop4").setPrice(inst.round(g.toPrice(ibrHigh + ibrSize * settings.getIbrExt4() / 100)));
			levels.get("ibrExtBottom4").setPrice(inst.round(g.toPrice(ibrLow - ibrSize * settings.getIbrExt4() / 100)));

			VolumeProfile vpr = volumeProfile;
			if (settings.isShowVP() && vpr != null) {
				levels.get("vpPoc").setPrice(vpr.getPocPrice());
				if (settings.isShowVPVA()) {
					// The volume value area levels are set only when that value area is shown.
					vp = volumeProfile.getVolumeRange(settings.getVpVAP() / 100.0);
					levels.get("vpVah").setPrice(vpr.highOf(vp));
					levels.get("vpVal").setPrice(vpr.lowOf(vp));
				}
			}

			// Setup the labels
			for (LineLabel label : levels.values()) {
				// Hidden labels and labels without a price are left out of layout and of the data
				// bounds.
				if (label.isVisible() && label.getPrice() != null) {
					label.setSpan(profileBounds.x, profileBounds.width);
					label.layout();
					if (label.getBounds() != null) Rectangle2D.union(label.getBounds(), db, db);
				}
			}
		}

		Rectangle2D.union(startPoint.getBounds(), db, db);
		Rectangle2D.union(endPoint.getBounds(), db, db);
		Rectangle2D.union(topLabel.getBounds(), db, db);
		Rectangle2D.union(bottomLabel.getBounds(), db, db);

		if (tpoRows != null) {
			for (FootprintCell row : tpoRows) if (row != null && row.bounds != null) Rectangle2D.union(row.bounds, db, db);
		}

		if (volumeRows != null) {
			for (VolumeProfileBar row : volumeRows) if (row != null && row.bounds != null) Rectangle2D.union(row.bounds, db, db);
		}

		setDataBounds(UIUtil.grow(db, 2.0));
		// Offset by half the size of the bounds
		setOffsetValue(-1 * w / 2, -1 * h / 2);
	}

	/** True while the profile loads its ticks or rebuilds after a live update */
	protected boolean isBusy() {
		return loading || updating;
	}

	@Override
	protected void onProfileChanged(boolean force) {
		// No load before initialization, nor while a load or live rebuild runs.
		if (isBusy() || !initialized) return;
		Globals.executeTask(() -> {
			final Graph g = getGraph();
			// Runs on a background task, so the drawing and its bars are checked again here.
			if (destroyed || g == null || startBar == null || endBar == null) return;

			long startTime = startBar.getStartTime();
			Tpo settings = getSettings();
			long endTime = endBar.getEndTime(), now = getBarTime();

			// On live data, extend the end time one hour past the current bar time
			if (getSettings().isLiveData() && startTime < now) endTime = now + (60000 * 60);

			// Checked again inside the task, since another queued task may have set it after
			// isBusy ran.
			if (loading) return;
			// upVolume and downVolume hold the start and end times of the last load; a reload
			// happens when forced, when either time differs, or when there is no profile.
			if (force || startTime != upVolume || endTime != downVolume || profile == null) {
				loading = true;
				tpoRows = null;
				volumeRows = null;
				try {
					// Fetch the tick data for the new time range and build the profiles
					Ticker ticker = g.getTicker();
					// A data provider that is not finished counts as real time when ticks are
					// walked.
					boolean isRealTime = !g.getDataProvider().isFinished();

					// The sub interval in minutes becomes milliseconds through CommonUtil.MINUTE;
					// the last argument is true when the POC method is VOLUME.
					TpoProfile rows = new TpoProfile(startTime, endTime, (int) (settings.getSubInterval() * CommonUtil.MINUTE), ticker, settings.getTickInterval(), settings.getIbrRange(),
							settings.getOpenRange(), settings.getPocMethod() == Enums$PocMethod.VOLUME);

					VolumeProfile volume = settings.isShowVP() ? new VolumeProfile(startTime, endTime, ticker, settings.getTickInterval()) : null;
					boolean useBars = settings.is("useBars");
					// Each tick goes to both profiles, so they cover the same ticks.
					ticker.forEachTick(startTime, endTime, isRealTime, useBars, t -> {
						rows.addTick(t);
						if (volume != null) volume.addTick(t);
					});

					// Assigned only after all ticks are added, so tick and drawOverlay never see a
					// half-filled profile.
					profile = rows;
					volumeProfile = volume;

					// Build the rows
					buildBars(profile, true);
				}
				catch (Exception ex) {
					// The exception is printed and swallowed; the finally block still runs.
					ex.printStackTrace();
				}
				finally {
					// The range is recorded even after a failure, so the same range is not fetched
					// again unless forced.
					upVolume = startTime;
					downVolume = endTime;
					loading = false;
					onDeselected();
					if (getGraph() != null) getGraph().repaint();
				}
			}
		});
	}

	/** Convert from profile bars to row UI objects */
	private void buildBars(TpoProfile p, boolean force) {
		Graph g = getGraph();
		Tpo bd = getSettings();
		if (p == null || g == null || bd == null) return;
		if (g.getInstrument() == null || destroyed) return;

		// Without force, rows are rebuilt only when the high or low moved; a tick inside the range
		// leaves them as they are.
		boolean change = force || highPrice != p.getHigh() || lowPrice != p.getLow();
		if (change) {
			highPrice = p.getHigh();
			lowPrice = p.getLow();

			List<FootprintCell> tpo = new ArrayList<>();
			FootprintCell prev = null;
			for (BarData bar : p.getBars()) {
				// Each cell is given the cell built before it.
				FootprintCell row = new FootprintCell(this, bar, prev);
				prev = row;
				tpo.add(row);
			}

			// Bounds are computed once the whole list exists, then the list is published in one
			// assignment.
			for (FootprintCell row : tpo) row.updateBounds();
			tpoRows = tpo;

			VolumeProfile vp = volumeProfile;
			// When the volume profile is hidden, volumeRows keeps its value.
			if (vp != null && bd.isShowVP()) {
				List<VolumeProfileBar> volume = new ArrayList<>();
				for (ImprintLayer layer : vp.getLayers()) volume.add(new VolumeProfileBar(this, layer));
				for (VolumeProfileBar row : volume) row.updateBounds();
				volumeRows = volume;
			}
		}
	}

	@Override
	public ComponentModel getDataModel() { return getSettings(); }

	@Override
	public DrawingSettings getData() { return getSettings(); }
}
