/*
 * Shows a time-and-sales table of ticks for one ticker, newest at the top. setTicker attaches the
 * table as a tick listener and schedules a reload. loadRows fetches recent history, passes it
 * through the current AggregateFilter and replaces the rows list. Live ticks pass through the same
 * filter, whose sink appends rows and trims the oldest. Every settings change reruns
 * updateColumnOrder, which rebuilds the filter and reloads when the filter or the row count no
 * longer matches. The tick callbacks, the loader and paint share the rows list, and each guards it
 * with synchronized(rows).
 */
package obnovia;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$TSPriceFormat;
import com.melsanex.platform.common.Enums$TSTimeFormat;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.AggregateFilter;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.CellHit;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.GraphicsPane;
import com.melsanex.platform.ui.table.TableColumn2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import app.bars2.TickData;
import app.bars2.TickFactory;
import app.events2.TickListener;

import settings.FontStyle;
import settings.NumberInfo;
import com.melsanex.platform.databean.Columns$TimeSale;

public class ObnoViaTable extends com.melsanex.platform.ui.table.Table implements TickListener {
	/**
	 * Taken from the panel, so it is shared with the panel and with the input handler.
	 */
	ObnoViaSettings settings;
	TextStyle rowTextStyle;
	Ticker ticker;
	boolean fractionalVolume = false;
	/**
	 * Set while loadRows runs. scheduleReload and loadRows both return early while it is true, so
	 * only one load runs at a time.
	 */
	boolean loading = false;
	/**
	 * Rebuilt by each updateColumnOrder call. Its sink appends to rows, and loadRows uses a copy
	 * with a different sink.
	 */
	AggregateFilter aggregateFilter = null;

	/**
	 * Ordered oldest first, with the newest tick at the end. Every read or write is done while
	 * holding the list's own lock.
	 */
	List rows = new LinkedList();
	ObnoViaPanel panel;

	/**
	 * Registered as a settings listener in the constructor and removed in destroy.
	 */
	private Runnable refreshTask = () -> updateColumnOrder();
	/**
	 * Runs the reload in loadRows, which fetches history and rebuilds rows.
	 */
	private Runnable loadTask = () -> loadRows();
	/**
	 * Attached only to InstrumentImpl tickers. Any change of the replay property triggers a
	 * reload.
	 */
	private ChangeListener replayListener = (value, oldValue, newValue) -> onReplayChanged(value, (Boolean) oldValue, (Boolean) newValue);
	
	/**
	 * These formatters are static and shared between calls. SimpleDateFormat keeps mutable state,
	 * so formatDate locks each one while it uses it.
	 */
	static SimpleDateFormat hmsFormat = new SimpleDateFormat("HH:mm:ss");
	static SimpleDateFormat msFormat = new SimpleDateFormat("mm:ss");
	static SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm");
	static SimpleDateFormat mFormat = new SimpleDateFormat("mm");
	static SimpleDateFormat sFormat = new SimpleDateFormat("ss");
	static SimpleDateFormat hmsmsFormat = new SimpleDateFormat("HH:mm:ss.SSS");
	static SimpleDateFormat msmsFormat = new SimpleDateFormat("mm:ss.SSS");
	static SimpleDateFormat smsFormat = new SimpleDateFormat("ss.SSS");

	/**
	 * Creates one ObnoViaColumn for every entry in Columns$TimeSale.ALL, in that order.
	 */
	static List buildColumns() {
		List list = new ArrayList();
		for (TableColumnInfo colInfo : Columns$TimeSale.ALL)
			list.add(new ObnoViaColumn(colInfo));
		return list;
	}
	
	/**
	 * A null format is treated as FULL, which returns the price unchanged.
	 */
	static String formatPrice(Enums$TSPriceFormat fmt, String price) {
		if (fmt == null) fmt = Enums$TSPriceFormat.FULL;
		switch(fmt) {
		case FULL: return price;
		case LAST6: return lastDigits(price, 6);
		case LAST5: return lastDigits(price, 5);
		case LAST4: return lastDigits(price, 4);
		case LAST3: return lastDigits(price, 3);
		case LAST2: return lastDigits(price, 2);
		default: return price;
		}
	}

	/**
	 * A null format is treated as FULL, which uses TickFactory's own time formatting. Every other
	 * format goes through a shared SimpleDateFormat.
	 */
	static String formatTime(Enums$TSTimeFormat fmt, long time) {
		if (fmt == null) fmt = Enums$TSTimeFormat.FULL;
		switch(fmt) {
		case FULL: return TickFactory.formatTime(time);
		case HH_MM_SS: return formatDate(hmsFormat, time);
		case MM_SS: return formatDate(msFormat, time);
		case HH_MM: return formatDate(hmFormat, time);
		case MM: return formatDate(mFormat, time);
		case SS: return formatDate(sFormat, time);
		case HH_MM_SS_ZZZ: return formatDate(hmsmsFormat, time);
		case MM_SS_ZZZ: return formatDate(msmsFormat, time);
		case SS_ZZZ: return formatDate(smsFormat, time);
		default: return TickFactory.formatTime(time);
		}
	}

	private static String formatDate(SimpleDateFormat fmt, long time) {
		synchronized(fmt) {
			// The time zone is compared by identity and reset whenever the app's zone object
			// differs, so a zone change in the settings takes effect on the next call.
			if (fmt.getTimeZone() != AppSettings.getTimeZone())
				fmt.setTimeZone(AppSettings.getTimeZone());
			return fmt.format(new Date(time));
		}
	}

	/**
	 * Scans from the right and counts only digit characters, so a decimal point stays inside the
	 * result. For "12.5" with 2 digits, '5' leaves 1, '.' is skipped and '2' reaches 0, so the
	 * method returns "2.5". A price with fewer digits than requested is returned whole.
	 */
	private static String lastDigits(String price, int digits) {
		for (int i = price.length() - 1; i >= 0; i--) {
			if (Character.isDigit(price.charAt(i))) digits--;
			if (digits == 0) return price.substring(i);
		}
		return price;
	}

	/**
	 * The input handler is wired to a new GraphicsPane, which is also the container and takes this
	 * table as its model. The final updateColumnOrder call sets styles, row height and the filter
	 * before any ticker is set.
	 */
	public ObnoViaTable(ObnoViaPanel panel) {
		super(buildColumns(), 0);
		this.panel = panel;
		settings = panel.getSettings();
		GraphicsPane gp = new GraphicsPane();
		setViewModel(new ObnoViaInputHandler(this, gp, this));
		setContainer(gp);
		gp.setModel(this);
		settings.addListener(refreshTask);
		updateColumnOrder();
	}
	
	@Override
	public int getDefaultRowLimit() {
		return AppSettings.getInstance().getObnoViaRowLimit();
	}

	@Override
	public List getRows() {
		return rows;
	}
	
	/**
	 * Unhooks the settings, tick and replay listeners that setTicker and the constructor added.
	 * The ticker is read once into a local variable.
	 */
	@Override
	public void destroy() {
		super.destroy();
		settings.removeListener(refreshTask);
		Ticker t = ticker;
		if (t != null) t.removeTickListener(this);
		if (t instanceof InstrumentImpl)
			((InstrumentImpl) t).replayProperty().removeListener(replayListener);
	}

	public ObnoViaSettings getSettings() {
		return settings;
	}

	@Override
	public boolean isRowSelectable() {
		// Rows can be selected only while the vertical scroll bar is enabled.
		return settings.isVerticalScroll();
	}

	@Override
	public boolean isHeaderVisible() {
		return settings.isHeaderVisible();
	}
	
	@Override
	public boolean isFooterVisible() {
		return false;
	}
	
	@Override
	public boolean isAlternating() {
		return settings.isAlternating();
	}
	
	@Override
	public FontStyle getPalette() {
		return settings.getFontStyleSetting();
	}

	@Override
	public List getColumnSpecs() {
		return settings.getColumnSpecs();
	}
	
	@Override
	public void tick(TickData dp) {
		// Live ticks reach the rows only through the aggregate filter, and only while isLiveMode
		// reports false.
		if (!settings.isLiveMode() && aggregateFilter != null) aggregateFilter.onTick(dp);
	}
	
	@Override
	public void updateColumnOrder() {
		super.updateColumnOrder();
		// The font style setting is used when it is enabled. Otherwise a 13-point label font
		// applies.
		rowTextStyle = settings.getFontStyleSetting().isEnabled() ? settings.getFontStyleSetting().getValue() : new TextStyle(AppFonts.labelFont13());
		setFixedRowHeight(palette.getDefaultStyle().getHeight());
		// The default row height is the palette's text height plus 8 pixels of padding. An enabled
		// row height setting replaces it.
		double rowHeight =  palette.getDefaultStyle().getHeight()+8;
		if (settings.getRowHeightSetting().isEnabled()) rowHeight = settings.getRowHeightSetting().getValue();
		setRowHeight(rowHeight);
		
		// A disabled min or max step counts as 0, and the same holds for the volume threshold
		// passed below.
		float minSize = settings.getMinStepSetting().isEnabled() ? settings.getMinStepSetting().getValue() : 0;
		float maxSize = settings.getMaxStepSetting().isEnabled() ? settings.getMaxStepSetting().getValue() : 0;
		var oldFilter = aggregateFilter;
		aggregateFilter = new AggregateFilter(settings.isMergeEnabled(), settings.getVolumeThresholdSetting().isEnabled() ? settings.getVolumeThresholdSetting().getValue() : 0, minSize, maxSize, (tick) -> {
			// The sink runs for each tick that passes the filter. It appends the row, drops rows
			// from the front until at most getMaxRows remain, and clears the row cache only while
			// the list is still below that limit.
			synchronized(rows) {
				rows.add(new ObnoViaRow(this, (TickData) tick));
				while (rows.size() > settings.getMaxRows())
					rows.remove(0);
				if (rows.size() < settings.getMaxRows())
					clearRowCache();
			}
			notifyChanged();
		});
		var endTimeSetting = settings.getEndTimeSetting();
		if (endTimeSetting.isEnabled() && endTimeSetting.getValue() != null)
			aggregateFilter.setEndTime(endTimeSetting.getValue());
		int rowsSize = 0;
		// Existing rows are refreshed under the lock so that they pick up the new settings without
		// being rebuilt.
		synchronized(rows) {
			for (Iterator it = rows.iterator(); it.hasNext();)
				((ObnoViaRow) it.next()).refresh();
			rowsSize = rows.size();
		}
	
		if (ticker == null) return;
		// A reload is needed when the filter differs from the previous one by equals, because the
		// old rows were filtered differently. It is also needed when the row count differs from
		// the configured maximum.
		if (!aggregateFilter.equals(oldFilter) || rowsSize != settings.getMaxRows())
			scheduleReload();
	}
	
	@Override
	public void syncColumnSpecs() {
		// With no columns, the stored specs are left as they are rather than cleared.
		if (columns.isEmpty()) return;
		settings.getColumnSpecs().clear();
		for (TableColumn2 col : (List<TableColumn2>) columns) {
			ColumnSpec cs = col.toColumnSpec();
			// Columns whose spec reports not available are left out of the saved settings.
			if (!cs.isAvailable()) continue;
			settings.getColumnSpecs().add(cs);
		}
	}

	/**
	 * Setting the same ticker again does nothing. All other work runs between
	 * ServiceManager.beginUpdate and endUpdate, and the finally block makes sure endUpdate runs.
	 */
	public void setTicker(Ticker ticker) {
		if (ticker == this.ticker) return;
		try {
			ServiceManager.beginUpdate();
			if (this.ticker != null) {
				this.ticker.removeTickListener(this);
				if (this.ticker instanceof InstrumentImpl)
					((InstrumentImpl) this.ticker).replayProperty().removeListener(replayListener);
			}
			this.ticker = ticker;
			MWInstrument inst = ticker == null ? null : ticker.getInstrument();
			// Reads whether the instrument supports fractional volume. Without a ticker or
			// instrument this is false.
			fractionalVolume = inst == null ? false : inst.supportsFractionalVolume();
			
			synchronized(rows) {
				// Old rows are cleared before the new ticker's listener is attached, so no ticks
				// from the previous ticker stay in the list.
				rows.clear();
			}
			scheduleReload();
			
			if (ticker != null) {
				ticker.addTickListener(this);
				if (ticker instanceof InstrumentImpl)
					((InstrumentImpl) ticker).replayProperty().addListener(replayListener);
			}
			notifyChanged();
		}
		finally {
			ServiceManager.endUpdate();
		}
	}
	
	@Override
	public void setSize(double width, double height) {
		// A reload is scheduled only on the first resize that follows a zero height, when the
		// viewport first gets a size.
		boolean update = viewportSize.getHeight() <= 0;
		super.setSize(width, height);
		if (update) scheduleReload();
	}

	public double getScrollOffset() {
		// Gives the pixel shift of the first visible row. For example, first row 3 with height 20
		// and scrollPosition 70 gives 60 − 70 = −10.
		return getFirstVisibleRow() * getRowHeight() - scrollPosition;
	}

	@Override
	public double getScale() {
		return 1;
	}
	
	@Override
	public void paint(FXGraphics2D g) {
		// Nothing is painted, not even the background, until a ticker is set.
		if (ticker == null) return;
		Color bg1 = getHeaderBackground(), bg2 = bg1;
		g.setColor(bg1);
		g.fill(UIUtil.createRect(0, 0, viewportSize.getWidth(), viewportSize.getHeight()));

		double top = bodyBounds.getMinY();
		double y = bodyBounds.getY();
		double rowHeight = getRowHeight();
		
		double xOffset = this.columnOffset;
		// Columns are drawn at their full positions, and shifting left by the column offset
		// scrolls them horizontally. Each translate in this method is paired with an opposite one
		// in a finally block.
		g.translate(-xOffset, 0);
		try {
			double width = viewportSize.getWidth() + xOffset;
			int firstRow = getFirstVisibleRow();
			int lastRow = getLastVisibleRow();
			
			Rectangle2D r2 = UIUtil.createRect(0, 0, width, rowHeight);
			
			// When alternating, odd rows use the selected background. Otherwise both parities use
			// the header background.
			bg2 = getSelectedBackground();
			if (!isAlternating()) bg2 = bg1;
			
			double x = 0;
			double y2 = firstRow*rowHeight - scrollPosition;
			synchronized(rows) {
				if (rows.isEmpty()) {
					paintHeader(g);
					paintFooter(g);
					g.translate(xOffset, 0);
					return;
				}
			}
			g.translate(0, top);
			try {
				synchronized(rows) {
					int sz = rows.size();
					for (int row = firstRow; row < lastRow; row++) {
						// The newest row is at the end of the list, so with 100 rows screen row 0
						// maps to index 99.
						int index = sz - row - 1;
						if (index < 0) index = 0;
						if (index >= sz) index = sz - 1;
						// Rows are painted in reverse, so row 0 on screen is the newest tick. The
						// clamped index above is used for this lookup.
						ObnoViaRow ds = (ObnoViaRow) rows.get(index);
						g.translate(0, y2);
						try {
							// Even screen rows take bg1 and odd rows take bg2. A row style with
							// its own background replaces both, shaded by 0.08 when alternating is
							// on.
							Color bgc = (row%2 == 0 ? bg1 : bg2);
							TextStyle style = ds.getStyle();
							if (style.getBgColor() != null) {
								bgc = style.getBgColor();
								bgc = isAlternating() ? UIUtil.shade(bgc, 0.08) : bgc;
							}
							g.setColor(bgc);
							
							g.fill(r2);
							x = 0;
							for (int col = 0; col < columns.size(); col++) {
								TableColumn2 column = (TableColumn2) columns.get(col);
								// skip columns scrolled out to the left
								if (x + column.getWidth() < xOffset) { 
									x += column.getWidth();
									continue;
								}
								
								g.translate(x, 0);
								try {
									TextStyle cellStyle = style;
									// The volume column uses the row's separate volume style when
									// one is present.
									if (ds.volumeStyle != null && column.matchesName("volume"))
										cellStyle = ds.volumeStyle; 
									CellHit hit = column.newCellHit(null, x - xOffset, y, column.getWidth(), rowHeight, ds, cellStyle, bgc, col);
									column.paintCell(g, hit);
								}
								finally {
									g.translate(-x, 0);
								}
								x += column.getWidth();
								// Painting of the row stops after the first column that reaches
								// past the visible body width.
								if (x - xOffset > bodyBounds.getWidth()) break;
							}
							
						}
						finally {
							g.translate(0, -y2);
						}
						
						y2 += rowHeight;
						y += rowHeight;
					}
				}
				// A horizontal line is drawn at the top edge of every visible row.
				if (settings.getRowBorder().isEnabled()) {
					y2 = firstRow*rowHeight - scrollPosition;
					y = 0;
					for (int row = firstRow; row < lastRow; row++) {
						g.translate(0, y2);
						try {
							settings.getRowBorder().apply(g);
							g.drawLine(0, 0, width, 0);
						}
						finally {
							g.translate(0, -y2);
						}
						y2 += rowHeight;
					}
				}
	
				// A vertical line is drawn at the right edge of every column, across the body's
				// full height.
				if (settings.getColumnBorder().isEnabled()) {
					double x2 = 0;
					settings.getColumnBorder().apply(g);
					for (TableColumn2 column : (List<TableColumn2>) columns) {
						x2 += column.getWidth();
						g.drawLine(x2, 0, x2, bodyBounds.getHeight());
					}
				}
				
				paintScrollBar((Graphics2D) g);
			}
			finally {
				g.translate(0, -top);
			}
			
			paintHeader(g);
			paintFooter(g);
		}
		finally {
			g.translate(xOffset, 0);
		}
		dirty = false;
	}
	
	/**
	 * Requests are batched: the load runs 50 ms later through Globals.runUpdateAfter, and requests
	 * made while loading are ignored.
	 */
	public void scheduleReload() {
		if (loading) return;
		Globals.runUpdateAfter(loadTask, 50L);
	}
	
	private void loadRows() {
		Ticker t = ticker;
		if (t == null || loading) return;

		loading = true;
		try {
			int qty = settings.getMaxRows();
			float minSize = settings.getMinStepSetting().isEnabled() ? settings.getMinStepSetting().getValue() : 0;
			float maxSize = settings.getMaxStepSetting().isEnabled() ? settings.getMaxStepSetting().getValue() : 0;
			// filtering can drop ticks, so request more of them
			if (settings.getVolumeThresholdSetting().isEnabled() || settings.isMergeEnabled() || minSize > 0 || maxSize > 0)
				qty = qty * 10;
			
			NumberInfo ni = settings.getEndTimeSetting();
			// Without an enabled end time, history is read up to five minutes past server time.
			// During replay, the limit is lowered to the ticker's last timestamp.
			long time = ni.isEnabled() && ni.getValue() != null ? ni.getValue() : (ServiceManager.getServerTime() + 1000*60*5);
			if (t.isReplay()) {
				long replayTime = t.getLastTimestamp();
				if (replayTime < time) time = replayTime;
			}
			List dps = LiveTicker.get(t.getInstrument()).getTicksByCount(time, qty, false);
			List out = new ArrayList();
			// withOp gives a filter with the same settings but a sink that collects into out, so a
			// reload does not touch the live rows list.
			AggregateFilter agg = aggregateFilter.withOp((tick) -> out.add((TickData) tick));
			for (Iterator<TickData> it = dps.iterator(); it.hasNext();)
				agg.onTick(it.next());
			
			// Only the newest getMaxRows results are kept. For example, with a maximum of 200, a
			// filter in use and 2000 ticks passing, the request asks for 2000 and copying starts
			// at index 1800.
			int startAtIndex = out.size() - settings.getMaxRows();
			if (startAtIndex < 0) startAtIndex = 0;
			List rows2 = new ArrayList();
			for (int i = startAtIndex; i < out.size(); i++)
				rows2.add(new ObnoViaRow(this, (TickData) out.get(i)));
			// The new rows are built outside the lock and swapped in at once, so paint never sees
			// a half-built list.
			synchronized(rows) {
				rows.clear();
				rows.addAll(rows2);
			}
			clearRowCache();
		}
		catch(Exception ex) {
			// Exceptions are printed and the rows are left unchanged. The finally block still
			// clears loading, so later reloads can run.
			ex.printStackTrace();
		}
		finally {
			loading = false;
		}
		// The repaint runs after every load attempt, whether it succeeded or failed.
		repaint();
	}	
	
	private void onReplayChanged(ObservableValue value, Boolean oldValue, Boolean newValue) {
		scheduleReload();
	}
}
