/*
 * Draws a second instrument's bars over a chart, matching each chart bar to the instrument bar at
 * or nearest its start time and scaling them on the overlay's own price axis, or on the chart's
 * axis in percent-change mode. onDataLoaded and calculateRange collect the matched bars for the
 * visible window into overlayBars and set the axis range. onDeselected turns them into a line path
 * with a fill path, or into PriceBar figures, plus one point per bar. On each tick, recalculate
 * and getHitArea update only the last bar. paintFigures draws the result, while a ticker listener
 * moves the high, low, bid, ask and last markers on the axis.
 */
package app.datacontext;

import app.drawing.InstrumentStudy;
import app.bars2.BaseBar;
import app.chart3.PriceGraph;
import app.ui.dialogs.InstrumentOverlayDialog;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import com.melsanex.platform.ui.draw.component.graph.InstrumentPriceAxis;
import com.melsanex.platform.ui.draw.component.graph.PriceBar;
import com.melsanex.platform.ui.draw.component.graph.PriceScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;

public class InstrumentOverlay extends LegendComponent implements OverlayFigure{
	/**
	 * Matched instrument bars, one entry per chart bar in the visible window; an entry is null
	 * where no instrument bar exists. setUpdated nulls the last entry so recalculate looks it up
	 * again.
	 */
	private List overlayBars=new ArrayList();
	/**
	 * PriceBar figures built by onDeselected for bar types other than lines; they keep null
	 * placeholders so their indices line up with overlayBars. onDataLoaded clears this to null
	 * until onDeselected runs again.
	 */
	private List figures=null;
	/**
	 * Set to null by destroy, so methods that read it after destroy must check for null.
	 */
	private InstrumentPriceAxis priceLevels;

	/** The price axis of this overlay's own price levels. */
	// The range of the chart's own bars in view, worked out with the overlay's range
	private double bounds2Min, bounds2Max;
	public InstrumentPriceAxis getAxis() { return priceLevels; }
	/**
	 * The fill path is a closed shape: it starts at the plot's bottom-left corner, follows the
	 * points, and drops back to the plot bottom at the last x.
	 */
	private Path2D linePath, fillPath;
	/**
	 * Vertical extent of the gradient fill: fillTop is the smallest pixel y of any point (the
	 * highest on screen), and fillBottom is the plot's bottom edge.
	 */
	private int fillTop, fillBottom;
	/**
	 * Live quote of the instrument; it is kept so that tickerListener can be removed from it
	 * again.
	 */
	private Ticker ticker;
	private HoverPopupItem hoveredFigure;
	/**
	 * Once the axis range has been set from data, later rebuilds reset it only when the chart's
	 * auto-scale is on, so a range the user dragged stays put.
	 */
	private boolean rangeSet=false;
	/**
	 * updating stops onDeselected from running inside itself and makes getHitArea return null
	 * while paths are rebuilt; painting stops paintFigures from running inside itself.
	 */
	private boolean updating=false, painting=false;
	/**
	 * True when the data manager holds a bar list of the instrument's own; setData2 reads it.
	 */
	private boolean hasExtraData=false;
	private TextBox label;

	/**
	 * Only property names that match an axis item ("high", "low", "askPrice", "bidPrice",
	 * "lastPrice", added in setupPriceLevels) move a marker; all other changes are ignored.
	 */
	private PropertyChangeListener tickerListener=evt->{
		if (priceLevels==null) return;
		String name=evt.getPropertyName();
		if (!priceLevels.hasItem(name)) return;
		priceLevels.moveItem(name,CommonUtil.toDouble(evt.getNewValue()));
		getGraph().repaint();
	};

	public InstrumentOverlay(Graph graph) {
		this(new InstrumentStudy(),graph);
	}

	/**
	 * The axis sits on the right when it is shown and on the left otherwise. Ticker markers are
	 * attached here if a ticker is already available.
	 */
	public InstrumentOverlay(InstrumentStudy settings,Graph graph){
		super(settings,graph);
		priceLevels=new InstrumentPriceAxis(settings.getInstrument());
		priceLevels.setPanel(graph.getChartSettings());
		priceLevels.setTopPadding((double)AppSettings.getPriceTopPadding());
		priceLevels.setBottomPadding(AppSettings.getPriceBottomPadding());
		priceLevels.setInverted(settings.isInverted());
		priceLevels.setSides(settings.isShowAxis()?VerticalAxis.RIGHT_SIDE:VerticalAxis.LEFT_SIDE);
		setupPriceLevels();
		MWInstrument i=settings.getInstrument();
		String text=i==null?"":i.getSymbolDisplay();
		label=new TextBox(text,AppFonts.titleFont13());
		label.setTextWidth(200);
		// Until data arrives, the range spans 100 ticks from zero; for example, a 0.25 tick gives
		// 0 to 25.
		if (i!=null) priceLevels.setRange(0,i.getMinTick()*100);
	}

	@Override
	public void populateContextMenu(ContextMenu menu,Point pt){
		// The edit item and a mouse release both open the same settings dialog for this overlay.
		addItem(menu,localize("LBL_EDIT"),event->new InstrumentOverlayDialog(getGraph(),getSettings(),false).show());
		addAction(menu,Action.DELETE);
		addAction(menu,Action.HIDE_FIGURE);
	}

	@Override
	public void onMouseReleased(Point pt,int clickCount){
		new InstrumentOverlayDialog(getGraph(),getSettings(),false).show();
	}

	@Override
	public int getPadding2(){
		// A positive bar shift becomes the right padding; a zero or negative shift falls back to
		// the inherited padding.
		int shift=getSettings().getShift();
		return shift>0?shift:super.getPadding2();
	}

	@Override
	public int getBarWidth(BarSize bs){
		// Reserves the padding only when no bar size is given; for any real bar size the width is
		// 0.
		return bs==null?getPadding2():0;
	}

	@Override
	public Color getLineColor3(){
		Color c=getSettings().getLineColor();
		// With no line color in the settings, the theme's instrument line color is used.
		if (c==null) c=getBarTheme().getInstrumentLine();
		return c;
	}

	/**
	 * name of this component
	 */
	@Override
	public String getTypeName(){
		return localize("LBL_INSTRUMENT_OVERLAY");
	}

	/**
	 * Description of this component
	 */
	@Override
	public String getDescription(){
		return toString();
	}

	/**
	 * Determines if this component can be resized
	 */
	@Override
	public boolean canResize(){
		return true;
	}

	/**
	 * Should all components show the title
	 */
	@Override
	public boolean isTitleEnabled(){
		return getSettings().isShowLegend();
	}

	/**
	 * Should the user be able to select this object
	 */
	@Override
	public boolean isSelectable2(){
		return false;
	}

	/**
	 * If user hovers over this component should we show anything
	 */
	@Override
	public CursorProvider getHoverComponent(Point p){
		return null;
	}

	/**
	 * Gets all the tickers (items) we are plotting
	 */
	@Override
	public List getPlottedItems(){
		return CommonUtil.toList(getInstrument6());
	}

	/**
	 * Return the instrument we are plotting
	 */
	@Override
	public MWInstrument getInstrument6(){
		return getSettings().getInstrument();
	}

	/**
	 * Return whether this component has extra data
	 */
	@Override
	public boolean hasData(){
		return true;
	}

	@Override
	public void onMouseRelease(MouseEvent ev){
		InstrumentStudy settings=getSettings();
		ChartSettingsModel cs=getGraph()==null?null:getGraph().getChartSettings();
		if (settings==null||cs==null) return;
		Rectangle2D bar=getDragBounds();
		// The vertical drag distance in pixels becomes a price offset; for example, a 20 px
		// difference at 0.05 per pixel moves both ends of the range by 1.0. On an inverted axis
		// the sign flips.
		double delta=((bounds.getY()-bar.getY()))*priceLevels.getValuePerPixel();
		if (settings.isInverted()) delta*=-1;
		// Both ends move by the same delta, so the range keeps its width and is only shifted.
		double min=priceLevels.roundValue(priceLevels.getUnpaddedMin()+delta);
		double max=priceLevels.roundValue(priceLevels.getUnpaddedMax()+delta);
		priceLevels.setRange(min,max);
		if (!settings.isLockShift()){
			// Horizontal drag becomes a whole number of bars, rounded down. With 10 px spacing, 25
			// px gives 2 bars and -5 px gives -1, because floor(-0.5) is -1.
			int bcount=(int)Math.floor((bounds.getX()-bar.getX())/cs.getBarSpacing());
			if (bcount!=0) settings.setShift(settings.getShift()+bcount);
		}
		// Clearing moving lets paintFigures draw the legend again.
		this.moving=false;
	}

	@Override
	protected void paintAt(Graphics2D gc,Point2D p){
		InstrumentStudy settings=getSettings();
		ChartSettingsModel cs=getGraph()==null?null:getGraph().getChartSettings();
		if (settings==null||cs==null) return;
		Rectangle2D bar=getDragBounds();
		// The content is drawn offset by the distance between the pointer and the drag bounds; it
		// moves sideways only when the shift is not locked, as in onMouseRelease.
		int yTrans=(int)Math.round(p.getY()-bar.getY());
		int xTrans=0;
		if (!getSettings().isLockShift()){
			xTrans=(int)Math.round(p.getX()-bar.getX());
			xTrans=(xTrans*cs.getBarSpacing())/cs.getBarSpacing();
		}
		gc.translate(xTrans,yTrans);
		try{
			paintContent(gc);
		}finally{
			// The translation is undone even if painting throws, so later drawing on the same
			// Graphics2D is not offset.
			gc.translate(-xTrans,-yTrans);
		}
	}

	@Override
	public synchronized void destroy(){
		super.destroy();
		// The listener is removed while the ticker is still referenced, and only then are the
		// fields nulled.
		if (this.ticker!=null) this.ticker.removePropertyChangeListener(tickerListener);
		if (getGraph()!=null) getGraph().removePriceScale(priceLevels);
		if (priceLevels!=null) priceLevels.release();
		priceLevels=null;
		overlayBars=null;
		figures=null;
		ticker=null;
	}

	/**
	 * This event is called as soon as the graph component is added to the chart
	 */
	@Override
	public void onCreated(){
		super.onCreated();
		// Data is matched first, then the axis is placed; the same order is used after loading
		// from a workspace.
		onDataLoaded();
		updateGraphPlacement();
	}

	/**
	 * Called when a graph item is deserialized from the workspace
	 */
	@Override
	public void onLoaded(){
		super.onLoaded();
		onDataLoaded();
		updateGraphPlacement();
		// The label text is taken again from the loaded instrument, which may differ from the one
		// known at construction.
		MWInstrument i=getSettings().getInstrument();
		String text=i==null?"":i.getSymbolDisplay();
		label.setText(text);
		label.setTextWidth(200);
	}

	/**
	 * Event fired when the bar size changes
	 */
	@Override
	public void onBarSizeChanged(BarSize oldSize,BarSize newSize){
		updateGraphPlacement();
	}

	@Override
	public void onDetached(){
		super.onDetached();
		getGraph().removePriceScale(priceLevels);
	}

	@Override
	public boolean onHoverExit(Point2D p){
		if (hoveredFigure==null) return false;
		clearHoverFigure();
		return true;
	}

	public void showHoverPopup(Point2D p){
		// Only one figure is hovered at a time, and only the areas of the old and new figures are
		// repainted.
		HoverPopupItem figure=findFigureAt(p.getX(),p.getY());
		if (figure==null) clearHoverFigure();
		else if (figure==hoveredFigure) return;// already being shown
		else{
			clearHoverFigure();
			hoveredFigure=figure;
			hoveredFigure.setHovered(true);
			getGraph().repaint(hoveredFigure.getArea());
		}
	}

	private void clearHoverFigure(){
		if (hoveredFigure==null) return;
		hoveredFigure.setHovered(false);
		getGraph().repaint(hoveredFigure.getArea());
		hoveredFigure=null;
	}

	/**
	 * Refresh the component contents
	 */
	@Override
	public void onRefresh(){
		// While no ticker has been found, each refresh tries again to attach the price markers.
		if (ticker==null) setupPriceLevels();
	}

	private void setupPriceLevels(){
		MWInstrument inst=getSettings().getInstrument();
		if (inst==null) return;
		// Any earlier listener is removed first, so repeated calls do not register it twice.
		if (this.ticker!=null) this.ticker.removePropertyChangeListener(tickerListener);
		priceLevels.setInstrument(inst);
		this.ticker=getGraph().getDataManager().getTickerByKey(inst.getKey());
		// The data manager may not have a ticker for this instrument yet; onRefresh then retries.
		if (this.ticker==null) return;
		this.ticker.addPropertyChangeListener(tickerListener);
		// Item names must match the ticker's property names, because tickerListener finds markers
		// by the changed property's name.
		priceLevels.addStyledItem("high",ticker.getHigh(),ColorConstants.BLACK,getTheme().IND_OUTLINE,getTheme().IND_HIGH_PRICE_BG,null);
		priceLevels.addStyledItem("low",ticker.getLow(),ColorConstants.BLACK,getTheme().IND_OUTLINE,getTheme().IND_LOW_PRICE_BG,null);
		priceLevels.addStyledItem("askPrice",ticker.getAskPrice(),ColorConstants.BLACK,getTheme().IND_OUTLINE,getTheme().IND_ASK_PRICE_BG,null);
		priceLevels.addStyledItem("bidPrice",ticker.getBidPrice(),ColorConstants.BLACK,getTheme().IND_OUTLINE,getTheme().IND_BID_PRICE_BG,null);
		priceLevels.addStyledItem("lastPrice",ticker.getLastPrice(),ColorConstants.BLACK,ColorConstants.BLACK,getTheme().IND_LAST_VALUE_BG,null);
	}

	/**
	 * Return the settings for this study
	 */
	public InstrumentStudy getSettings(){
		return (InstrumentStudy)super.getData();
	}

	/**
	 * Return the graph component associated with settings
	 */
	@Override
	public VerticalAxis getGraphComponent(){
		return priceLevels;
	}

	/**
	 * Returns true if this component should update on bar changes
	 */
	@Override
	public boolean isSelectable3(){
		return getSettings().isBarUpdates();
	}

	@Override
	public void onDispose(){
		// Updates the last overlay bar, then rebuilds its point, paths or figure through
		// getHitArea.
		recalculate();
		getHitArea();
	}

	@Override
	protected void paintFigures(Graphics2D g){
		// A paint that starts while another is in progress returns at once.
		if (painting) return;
		painting=true;
		try{
			// The legend is hidden while the overlay is being dragged.
			if (!moving) drawLegend(g);
			// NO_BARS returns here, so neither the bars nor the label are drawn.
			if (getSettings().getBarType()==Enums$BarType.NO_BARS) return;// skip bars, just show text
			Path2D path=this.linePath;
			Path2D fillPath=this.fillPath;
			if (path==null&&figures==null) return;
			Enums$BarType type=getBarType();
			if (type.isLine()){
				if (path==null) return;
				Color line=getLineColor3();
				if (line==null) line=getBarTheme().getPriceLine();
				// The fill uses the line color at alpha 60 of 255.
				if (type==Enums$BarType.LINE_FILL||type==Enums$BarType.SQUARE_LINE_FILL){
					g.setColor(UIUtil.withAlpha(line,60));
					if (fillPath!=null) g.fill(fillPath);
				}else if (type==Enums$BarType.LINE_GRADIENT||type==Enums$BarType.SQUARE_LINE_GRADIENT){
					// The gradient runs from alpha 160 at the highest point down to fully
					// transparent at the plot bottom.
					g.setPaint(new LinearGradientPaint(0,fillTop,0,fillBottom,new float[]{0.0f,1.0f},new Color[]{UIUtil.withAlpha(line,160),UIUtil.withAlpha(line,0)}));
					if (fillPath!=null) g.fill(fillPath);
				}
				g.setColor(line);
				if (isSelected()) g.setStroke(getSettings().getThickStroke());
				else g.setStroke(getSettings().getThinStroke());
				g.draw(path);
			}else{
				Color col=getLineColor3();
				Color border=UIUtil.withAlpha(col,150);
				// Iterates over a copy, so a new figures list set during painting does not affect
				// this loop.
				for(HoverPopupItem figure:new ArrayList<HoverPopupItem>(figures)){
					if (figure==null) continue;
					if (!isSelected()&&!isEditing()) figure.setStroke(getSettings().getThinStroke());
					else figure.setStroke(getSettings().getThickStroke());
					figure.setFillColor(col);
					figure.setBorderColor(border);
					figure.paint(g);
					// The stroke is reset after painting, so each paint sets it again from the
					// selection state.
					figure.setStroke(null);
				}
			}
			if (getSettings()!=null&&getSettings().isShowLabel()&&label!=null){
				label.setBackgroundColor(getLineColor3());
				label.paint(g);
			}
		}finally{
			painting=false;
		}
	}

	@Override
	public boolean isNearPoint(double x,double y){
		if (super.isNearPoint(x,y)) return true;
		// The label counts as part of the overlay only while it is shown.
		if (getSettings().isShowLabel()&&label.contains(x,y)) return true;
		if (CommonUtil.isEmpty(figures)) return false;
		return findFigureAt(x,y)!=null;
	}

	public HoverPopupItem findFigureAt(double x,double y){
		if (CommonUtil.isEmpty(figures)) return null;
		int bw=getGraph().getChartSettings().getBarSpacing();
		// Turns the pixel column into a bar index; for example, x=215 with a left offset of 15 and
		// 10 px spacing gives index 20. Index 20 is then read from figures.
		int idx=((int)x-getGraph().getTimeAxis().getLeftOffset())/bw;
		if (idx>=0&&idx<figures.size()){
			HoverPopupItem figure=(HoverPopupItem)figures.get(idx);
			if (figure==null) return null;
			if (!figure.isNearPoint(x,y)) return null;
			return figure;
		}else return null;
	}

	public Float getCurrentValue(){
		List barList=this.bars;
		// At least two chart bars are needed, because an incomplete last bar falls back to the one
		// before it.
		if (CommonUtil.isEmpty(barList)||barList.size()<2) return null;
		MWInstrument inst=getSettings().getInstrument();
		DataManager dm=getGraph().getDataManager();
		BaseBar bar=(BaseBar)barList.get(barList.size()-1);
		if (bar==null) return null;
		if (!bar.isComplete()) bar=(BaseBar)barList.get(barList.size()-2);// get now completed bar
		if (bar==null) return null;
		// Uses an exact time match, not the nearest bar, so a gap in the instrument's data gives
		// null.
		BaseBar inBar=dm.getBarAtTime(inst,bar.getStartTime());
		if (inBar==null) return null;
		return inBar.getInputValue(getSettings().getBarInput(),getBarData(),getBarType());
	}

	@Override
	public void onDeselected(){
		Graph graph=getGraph();
		InstrumentStudy settings=getSettings();
		// Nothing is built until bars exist and the graph is ready and not destroyed.
		if (CommonUtil.isEmpty(bars)||graph==null||!graph.isReady()||graph.isDestroyed()||settings==null||isDestroyed()) return;
		MWInstrument inst=settings.getInstrument();
		if (inst==null) return;
		if (updating) return;
		try{
			updating=true;
			int barSize=graph.getTimeAxis().getBarPixels();
			Enums$BarType type=getBarType();
			boolean square=type.isSquare();
			boolean perVal=type==Enums$BarType.PERCENT_CHANGE;
			boolean inv=settings.isInverted();
			BarData bd=getBarData();
			InstrumentPriceAxis priceAxis=this.priceLevels;
			// With its own axis hidden, the overlay axis takes the chart axis bounds, so values
			// map onto the same pixel span.
			if (!settings.isShowAxis()) this.priceLevels.setBounds(graph.getPriceAxis().getBounds());
			// In percent-change mode the bars are plotted on the chart's own price axis.
			if (perVal) priceAxis=(InstrumentPriceAxis)graph.getPriceAxis();
			List bars=new ArrayList();
			List points=Collections.synchronizedList(new ArrayList());
			Path2D lpath=null;
			Path2D fpath=new Path2D.Double();
			Rectangle plot=graph.getPlotBounds();
			fpath.moveTo(plot.getMinX(),plot.getMaxY());
			int ptop=(int)plot.getMaxY();
			int y,x=0;
			int shift=settings.getShift();
			List overlayBars=this.overlayBars;
			int lastY=Integer.MIN_VALUE;
			for(int i=0;i<overlayBars.size();i++){
				BaseBar bar=(BaseBar)overlayBars.get(i);
				if (bar==null){
					// Bar types other than lines keep a null placeholder, so figures stay
					// index-aligned with overlayBars; lines just skip the gap.
					if (!type.isLine()) bars.add(null);
					continue;
				}
				x=(int)graph.getXForTime(bar.getStartTime());
				// Shift is counted in bars; for example, a shift of 3 at 8 px per bar moves the
				// point 24 px right.
				if (shift!=0) x+=(shift*barSize);
				float val=bar.getInputValue(settings.getBarInput(),bd,type);
				// In percent mode, inversion is done by flipping the sign; otherwise the axis
				// handles it through setInverted.
				if (perVal&&inv) val*=-1; // invert it
				y=(int)priceAxis.valueToPixel(val);
				if (type.isLine()){
					// lines plot as long as there is a valid price
					if (lpath==null){
						lpath=new Path2D.Double();
						lpath.moveTo(x,y);
					}else{
						// Square lines step across at the previous y first, then move vertically
						// to the new y.
						if (square){
							lpath.lineTo(x,lastY);
							fpath.lineTo(x,lastY);
						}
						lpath.lineTo(x,y);
					}
					fpath.lineTo(x,y);
					// Tracks the highest point on screen, which becomes fillTop for the gradient.
					if (y<ptop) ptop=y;
				}else{
					PriceBar priceBar=new PriceBar(graph,bar,type,settings.getBarInput(),priceAxis,x,inst);
					bars.add(priceBar);
				}
				// Points are recorded for every bar type; null bars add none, so points can be
				// shorter than overlayBars.
				points.add(new Point(x,y));
				lastY=y;
			}
			// The fill closes down at the last x; with no bars x stays 0.
			fpath.lineTo(x,plot.getMaxY());
			fpath.closePath();
			this.fillPath=fpath;
			fillTop=ptop;
			fillBottom=(int)plot.getMaxY();
			this.linePath=lpath;
			setBounds(plot);
			if (!CommonUtil.isEmpty(points)){
				Point2D pt=(Point2D)points.get(points.size()-1);
				// The label sits 7 px right of the last point and is centered on it vertically.
				if (pt!=null) label.setLocation(pt.getX()+7,pt.getY()-label.textHeight()/2.0);
			}
			this.points=points;
			this.figures=bars;
		}finally{
			updating=false;
		}
	}

	public Enums$BarType getBarType(){
		// A chart in percent-change mode forces the overlay into that mode, whatever its own bar
		// type.
		if (getGraph().getChartSettings().getBarType()==Enums$BarType.PERCENT_CHANGE) return Enums$BarType.PERCENT_CHANGE;
		return getSettings().getBarType();
	}

	/** The chart's last bar was updated: the overlay's bar for it is looked up again on the next refresh */
	public void setUpdated(boolean updated){
		List overlayBars=this.overlayBars;
		// Only the last entry is cleared; recalculate fetches a fresh bar for it.
		if (updated&&!CommonUtil.isEmpty(overlayBars)) overlayBars.set(overlayBars.size()-1,null);
	}

	/** The chart's bars changed: the overlay's price range is worked out again */
	public void setDirty(boolean dirty){
		if (dirty) calculateRange();
	}

	/** The bar theme of the chart the overlay is on */
	public BarTheme getBarTheme(){
		Graph graph=getGraph();
		// Falls back to the global theme when there is no graph or the graph has no theme.
		return graph==null||graph.getBarTheme()==null ? BarTheme.getTheme() : graph.getBarTheme();
	}

	/** The overlay changed; with repaint the graph is asked to paint it again */
	private void markDirty(boolean repaint){
		Graph graph=getGraph();
		if (repaint&&graph!=null) graph.requestRepaint();
	}

	/**
	 * Like onDataLoaded, but outside percent mode it only resets the axis range and keeps
	 * overlayBars. It applies the range only when min<=max, which holds once any instrument bar
	 * was found.
	 */
	public void calculateRange(){
		Graph graph=getGraph();
		List bars=this.bars;
		if (bars==null||graph==null) return;
		DataManager dm=graph.getDataManager();
		Enums$BarType type=getBarType();
		boolean perVal=type==Enums$BarType.PERCENT_CHANGE;
		boolean inv=getSettings().isInverted();
		MWInstrument inst=getSettings().getInstrument();
		BarData bd=getBarData();
		// Sentinel bounds, so the first value seen becomes both the minimum and the maximum.
		bounds2Min=Double.MAX_VALUE;
		bounds2Max=-Double.MAX_VALUE;
		BaseBar bar;
		double min=Double.MAX_VALUE;
		double max=-Double.MAX_VALUE;
		int firstIdx=getFirstVisibleIndex();
		// Subtracting the shift can give a negative first index, so it is clamped to 0.
		if (firstIdx<0) firstIdx=0;
		int lastIdx=getLastVisibleIndex();
		if (perVal){
			List overlayBars=new ArrayList();
			for(int i=firstIdx;i<=lastIdx;i++){
				BaseBar mainBar=(BaseBar)bars.get(i);
				bar=dm.getBarAtTimeOrNearest(inst,mainBar.getStartTime());// get exact match or nearest
				// Collected into a new list that replaces overlayBars, as in onDataLoaded.
				overlayBars.add(bar);
				if (bar==null) continue;
				double val=bar.getInputValue(getSettings().getBarInput(),bd,type);
				if (inv) val*=-1;
				if (val>max) max=val;
				if (val<min) min=val;
			}
			this.overlayBars=overlayBars;
			bounds2Min=min;
			bounds2Max=max;
		}else{
			for(int i=firstIdx;i<=lastIdx;i++){
				BaseBar mainBar=(BaseBar)bars.get(i);
				double low=mainBar.getLowValue(bd,type);
				double high=mainBar.getHighValue(bd,type);
				if (bounds2Min>low) bounds2Min=low;
				if (bounds2Max<high) bounds2Max=high;
				bar=dm.getBarAtTimeOrNearest(inst,mainBar.getStartTime());// get exact match or nearest
				if (bar==null) continue;
				if (type.isLine()){
					double val=bar.getInputValue(getSettings().getBarInput(),bd,type);
					if (min>val) min=val;
					if (max<val) max=val;
				}else{
					high=bar.getHighValue(bd,type);
					low=bar.getLowValue(bd,type);
					if (min>low) min=low;
					if (max<high) max=high;
				}
			}
			// Auto-scale, or no range set yet, lets data replace the range, so a dragged range
			// survives rebuilds while auto-scale is off.
			if (min<=max&&(((PriceGraph)getGraph()).isAutoScaleEnabled()||!rangeSet)){
				priceLevels.setRange(min,max);
				rangeSet=true;
			}
		}
	}

	@Override
	public void setData2(List list,BarSize size,int startIndex,int endIndex){
		// When the instrument has a bar list of its own, the rebuild is left to other data events.
		super.setData2(list,size,startIndex,endIndex);
		// rebuild only when the instrument has no bar list of its own
		if (!hasExtraData) onDataLoaded();
	}

	/**
	 * This method gets called when new data is available
	 */
	@Override
	public void onDataLoaded(){
		List bars=this.bars;
		Graph graph=getGraph();
		InstrumentStudy settings=getSettings();
		if (bars==null||graph==null||settings==null) return;
		List overlayBars=new ArrayList();
		DataManager dm=graph.getDataManager();
		BaseBar bar;
		MWInstrument inst=settings.getInstrument();
		if (inst==null) return;
		BarData bd=getBarData();
		Enums$BarType type=getBarType();
		boolean perVal=type==Enums$BarType.PERCENT_CHANGE;
		boolean inv=settings.isInverted();
		bounds2Min=Double.MAX_VALUE;
		bounds2Max=-Double.MAX_VALUE;
		figures=null;
		double min=Double.MAX_VALUE;
		double max=-Double.MAX_VALUE;
		int firstIdx=getFirstVisibleIndex();
		if (firstIdx<0) firstIdx=0;
		int lastIdx=getLastVisibleIndex();
		int cnt=0;
		// Worked out before matching, so setData2 can decide whether to rebuild.
		hasExtraData=!CommonUtil.isEmpty(dm.getInstrumentBars(inst));
		if (perVal){
			for(int i=firstIdx;i<=lastIdx;i++){
				BaseBar mainBar=(BaseBar)bars.get(i);
				bar=dm.getBarAtTimeOrNearest(inst,mainBar.getStartTime());// get exact match or nearest
				overlayBars.add(bar);
				if (bar==null) continue;
				double val=bar.getInputValue(settings.getBarInput(),bd,type);
				if (inv) val*=-1;
				if (val>max) max=val;
				if (val<min) min=val;
			}
			bounds2Min=min;
			bounds2Max=max;
		}else{
			for(int i=firstIdx;i<=lastIdx;i++){
				BaseBar mainBar=(BaseBar)bars.get(i);
				double low=mainBar.getLowValue(bd,type);
				double high=mainBar.getHighValue(bd,type);
				if (bounds2Min>low) bounds2Min=low;
				if (bounds2Max<high) bounds2Max=high;
				bar=dm.getBarAtTimeOrNearest(inst,mainBar.getStartTime());// get exact match or nearest
				overlayBars.add(bar);
				if (bar==null) continue;
				cnt++;
				if (type.isLine()){
					double val=bar.getInputValue(settings.getBarInput(),bd,type);
					if (min>val) min=val;
					if (max<val) max=val;
				}else{
					high=bar.getHighValue(bd,type);
					low=bar.getLowValue(bd,type);
					if (min>low) min=low;
					if (max<high) max=high;
				}
			}
			// cnt counts matched instrument bars; with none found, the axis range is left
			// unchanged.
			if (cnt!=0&&(((PriceGraph)getGraph()).isAutoScaleEnabled()||!rangeSet)){
				priceLevels.setRange(min,max);
				rangeSet=true;
			}
		}
		// The new list replaces the old one only after it is complete.
		this.overlayBars=overlayBars;
	}

	private int getLastVisibleIndex(){
		List bars=this.bars;
		Graph graph=getGraph();
		if (bars==null||graph==null) return getEndIndex();
		int shift=getSettings().getShift();
		// For example, shift 3 with start 100 and end 150 gives a window of 97 to 147. The end is
		// then raised to 150, and with 40 maximum bars it is capped at 97+40=137.
		int firstIdx=getStartIndex()-shift;
		int lastIdx=getEndIndex()-shift;
		// The window never ends before the main chart's end index, is clamped to the last bar, and
		// is capped at the viewport's maximum bar count (0 for no limit).
		if (lastIdx<getEndIndex()) lastIdx=getEndIndex();
		if (lastIdx>=bars.size()) lastIdx=bars.size()-1;
		int mb=graph.getViewport().getMaxBars();
		if (mb>0&&(lastIdx-firstIdx)>mb) lastIdx=firstIdx+mb;
		return lastIdx;
	}

	private int getFirstVisibleIndex(){
		List bars=this.bars;
		Graph graph=getGraph();
		if (bars==null||graph==null) return getStartIndex();
		int shift=getSettings().getShift();
		// The result may be negative; callers clamp it to 0.
		return getStartIndex()-shift;
	}

	/**
	 * Enter recalculation mode, during this time you should update the data that can change on a tick by tick basis
	 */
	@Override
	protected void recalculate(){
		List bars=this.bars;
		InstrumentStudy settings=getSettings();
		Graph graph=getGraph();
		InstrumentPriceAxis priceLevels=this.priceLevels;
		if (bars==null||settings==null||graph==null||priceLevels==null) return;// just to be safe
		List overlayBars=this.overlayBars;
		// Nothing has been matched yet, so there is no last bar to update.
		if (CommonUtil.isEmpty(overlayBars)) return;
		MWInstrument inst=settings.getInstrument();
		if (inst==null) return;
		BaseBar bar=(BaseBar)overlayBars.get(overlayBars.size()-1);
		BarData bd=getBarData();
		Enums$BarType type=getBarType();
		boolean perVal=type==Enums$BarType.PERCENT_CHANGE;
		boolean inv=settings.isInverted();
		// A null last entry, cleared by setUpdated or unmatched, is looked up again at the last
		// visible chart bar and stored back.
		if (bar==null){
			BaseBar lastBar=(BaseBar)bars.get(getLastVisibleIndex());
			if (lastBar==null) return;
			bar=graph.getDataManager().getBarAtTimeOrNearest(inst,lastBar.getStartTime());
			if (bar==null) return;
			overlayBars.set(overlayBars.size()-1,bar);
		}
		// The range only grows here: it starts from the current unpadded range and widens to
		// include the last bar. A repaint is requested only when setRange reports a change.
		double min=priceLevels.getUnpaddedMin();
		double max=priceLevels.getUnpaddedMax();
		if (type.isLine()){
			double val=bar.getInputValue(settings.getBarInput(),bd,type);
			if (perVal&&inv) val*=-1;
			if (min>val) min=val;
			if (max<val) max=val;
		}else{
			double high=bar.getHighValue(bd,type);
			double low=bar.getLowValue(bd,type);
			if (min>low) min=low;
			if (max<high) max=high;
		}
		if (priceLevels.setRange(min,max)) markDirty(true);
	}

	@Override
	protected Rectangle2D getHitArea(){
		List localBars=overlayBars;
		List localPoints=points;
		Graph graph=getGraph();
		InstrumentStudy settings=getSettings();
		if (CommonUtil.isEmpty(localBars)||CommonUtil.isEmpty(localPoints)||graph==null||settings==null||graph.isDestroyed()) return null;
		int shift=settings.getShift();
		int bw=graph.getChartSettings().getBarSpacing();
		// Returns nothing while onDeselected is replacing the paths and points.
		if (updating) return null;
		// The points list is a Collections.synchronizedList, whose lock is the list itself, so
		// this block uses the same lock as the list's own methods.
		synchronized(localPoints){
			BaseBar bar=(BaseBar)localBars.get(localBars.size()-1);
			BarData bd=getBarData();
			Enums$BarType type=getBarType();
			if (bar==null) return null;
			int x=(int)graph.getXForTime(bar.getStartTime());
			if (shift!=0) x+=(shift*bw);
			boolean perVal=type==Enums$BarType.PERCENT_CHANGE;
			boolean inv=settings.isInverted();
			double val=bar.getInputValue(settings.getBarInput(),bd,type);
			if (perVal&&inv) val*=-1;
			VerticalAxis priceAxis=this.priceLevels;
			if (type==Enums$BarType.PERCENT_CHANGE) priceAxis=graph.getPriceAxis();
			int y=(int)priceAxis.valueToPixel(val);
			// The last point is replaced by the last bar's current position; the old one is kept
			// to bound the changed area.
			Point2D first=(Point2D)localPoints.remove(localPoints.size()-1);
			Point pt=new Point(x,y);
			localPoints.add(pt);
			Rectangle2D bounds=null;
			if (type.isLine()){
				Point2D prev=null;
				if (localPoints.size()>1) prev=(Point2D)localPoints.get(localPoints.size()-2);
				// The dirty area covers the previous point and the old and new last points, that
				// is, the last segment before and after the tick.
				if (first!=null) bounds=GeometryUtil.bounds(prev,first,pt);
				Path2D lpath=null;
				Path2D.Double fpath=new Path2D.Double();
				Rectangle plot=graph.getPlotBounds();
				fpath.moveTo(plot.getMinX(),plot.getMaxY());
				int ptop=(int)plot.getMaxY();
				boolean square=type.isSquare();
				int lastY=Integer.MIN_VALUE;
				// The paths are rebuilt from a copy of the points in the same way as in
				// onDeselected, including square steps and fillTop.
				for(Object pobj:new ArrayList<>(localPoints)){
					Point2D p=(Point2D)pobj;
					if (p==null) continue;
					y=(int)p.getY();
					if (lpath==null){
						lpath=new Path2D.Double();
						lpath.moveTo(p.getX(),y);
					}else{
						if (square){
							lpath.lineTo(p.getX(),lastY);
							fpath.lineTo(p.getX(),lastY);
						}
						lpath.lineTo(p.getX(),y);
					}
					fpath.lineTo(p.getX(),y);
					if (y<ptop) ptop=y;
					lastY=y;
				}
				fpath.lineTo(x,plot.getMaxY());
				fpath.closePath();
				fillPath=fpath;
				linePath=lpath;
				fillTop=ptop;
				fillBottom=(int)plot.getMaxY();
			}else if (figures!=null){
				linePath=null;
				HoverPopupItem figure=(HoverPopupItem)figures.get(figures.size()-1);
				if (figure!=null){
					figure.recalculate();
					bounds=figure.getArea();
				}
			}
			if (bounds==null) return null;
			// Adds a 5 px margin on every side, so stroke width and antialiasing fall inside the
			// repaint area.
			bounds=new Rectangle2D.Double(bounds.getX()-5,bounds.getY()-5,bounds.getWidth()+10,bounds.getHeight()+10);
			if (settings.isShowLabel()&&label!=null){
				bounds=bounds.createUnion(label.getBounds());
			}
			return bounds;
		}
	}

	/**
	 * Places the price axis of this overlay on the graph
	 */
	public void updateGraphPlacement(){
		boolean perValue=getBarType()==Enums$BarType.PERCENT_CHANGE;
		// The overlay axis is added as its own scale only when it is shown, the mode is not
		// percent change and the title is enabled. Otherwise it is removed and put on the left,
		// and becomes the main scale only while editing.
		if (getSettings().isShowAxis()&&!perValue&&isTitleEnabledForAxis(getGraph().getChartSettings())){
			getGraph().setPriceScale((PriceScale)null);
			priceLevels.setSides(VerticalAxis.RIGHT_SIDE);
			getGraph().addPriceScale(priceLevels);
		}else{
			getGraph().removePriceScale(priceLevels);
			priceLevels.setSides(VerticalAxis.LEFT_SIDE);
			if (isEditing()&&!perValue&&isTitleEnabledForAxis(getGraph().getChartSettings())) getGraph().setPriceScale(priceLevels);
		}
		priceLevels.setInverted(getSettings().isInverted());
		priceLevels.refreshItems();
	}

	@Override
	public String toString(){
		MWInstrument i=getSettings().getInstrument();
		String text=i==null?"":i.getSymbolDisplay();
		// Bar types that need an input show it after the symbol, for example "XYZ (Close)".
		if (getBarType().requiresInput()) return text+" ("+getSettings().getBarInput()+")";
		else return text;
	}

	@Override
	public void setEditing(boolean flag){
		super.setEditing(flag);
		// While editing, a hidden overlay axis temporarily becomes the chart's price scale;
		// setSelected removes it again when selection ends.
		if (flag&&!getSettings().isShowAxis()&&getBarType()!=Enums$BarType.PERCENT_CHANGE){
			getGraph().setPriceScale(priceLevels);
			getGraph().getViewport().refreshView();
		}
	}

	@Override
	public void setSelected(boolean flag){
		// Editing state is read before the selection changes, so the temporary scale is cleared
		// only when the overlay was being edited.
		boolean ed=isEditing();
		super.setSelected(flag);
		if (!flag&&ed){
			if (!getSettings().isShowAxis()) getGraph().setPriceScale((PriceScale)null);
			getGraph().getViewport().refreshView();
		}
	}

	@Override
	public DrawingSettings getData(){
		return getSettings();
	}
}
