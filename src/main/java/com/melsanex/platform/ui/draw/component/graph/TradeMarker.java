/*
 * Draws one trade on a price graph as a right-pointing arrow at the entry point, a left-pointing
 * arrow at the exit point, and a dashed line joining them. Hovering sets the selected flag, which
 * swaps in larger arrows, a thicker outline and a text box listing the trade's details.
 * onPointsChanged converts the trade's times and prices to pixels, rebuilds every shape and places
 * the box. onInit2 has to create the box before that happens, and drawOverlay relies on the arrows
 * already being built. The marker can't be clicked, resized, deleted or edited.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.chart3.PriceGraph;
import app.drawing.TradeDrawing;
import fonts.ChartFonts;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Trade;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class TradeMarker extends LineBasedComponent {
    /**
     * True only while the pointer hovers. It is set by onHover and cleared by onHoverExit.
     */
    private boolean selected = false;

    private TextBox infoBox;
    /**
     * Each arrow has a normal shape and a hover shape, all rebuilt in onPointsChanged.
     */
    private Path2D entryArrow, entryArrowHover, exitArrow, exitArrowHover;
    private Line2D connector;

    public TradeMarker(DrawableArea area, Trade trade) {
        // The area is cast to Graph, so any other DrawableArea makes this throw.
        this(new TradeDrawing(trade), (Graph) area);
    }

    public TradeMarker(TradeDrawing data, Graph p) {
        super(data, p, Enums$Feature.TRADE);
        setPadding(1, 1, 1, 1);
    }
    
    @Override
    public boolean isInteractive2() {
        return false;
    }
    
    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    protected void onInit2() {
        // The text stays empty until the first hovered paint, when updateMessage fills it.
        infoBox = new TextBox("", ChartFonts.getHistInfoFont(), new Insets(2, 4, 2, 4), true);
        infoBox.setFilled(true);
        infoBox.setBordered(true);
        infoBox.setOutline(Enums.Text.Outline.ROUNDED);
        // The text and background take the theme's message colors swapped, so the box appears
        // inverted.
        infoBox.setTextColor(getTheme().MSG_BG);
        infoBox.setBackgroundColor(getTheme().MSG_FG);
        infoBox.setBorderColor(getTheme().MSG_BORDER);
    }

    @Override
    protected void preInit() {
    }

    @Override
    public CursorProvider getHoverComponent(Point p) {
        return Enums$Cursor.DEFAULT;
    }
    
    @Override
    public boolean isResizable() { return false; }

    @Override
    public boolean isDeletable() { return false; }

    @Override
    public boolean canResize() {
        return false;
    }

    @Override
    public boolean isTextEditable() {
        return false;
    }

    @Override
    public boolean isSizable() {
        return false;
    }

    @Override
    public boolean hitTest(double x, double y) {
        // A point outside the bounds is rejected first. After that, the normal arrows are tested
        // exactly, and the connector counts within 6 pixels.
        if (!getBounds().contains(x, y)) return false;
        if (entryArrow != null && entryArrow.contains(x, y)) return true;
        if (exitArrow != null && exitArrow.contains(x, y)) return true;
        if (connector != null) {
            if (GeometryUtil.distanceToLine(x, y, connector) < 6) return true;
        }
        return false;
    }

    @Override
    protected void drawOverlay(Graphics2D g) {
        Path2D entry = entryArrow;
        Path2D exit = exitArrow;
        // Hovering draws the larger arrow shapes.
        if (selected) {
            entry = entryArrowHover;
            exit = exitArrowHover;
        }

        // Draw fill
        Color fill = Colors.getHistSell();
        if (getTheme().isDark()) {
            fill = Colors.getHistSellLight();
            if (getTrade().getPnl() > 0) {
                if (AppSettings.isGreenBuy()) fill = Colors.getHistBuyGreenLight();
                else fill = Colors.getHistBuyBlueLight();
            }
        } else {
            if (getTrade().getPnl() > 0) {
                if (AppSettings.isGreenBuy()) fill = Colors.getHistBuyGreen();
                else fill = Colors.getHistBuyBlue();
            }
        }
        g.setColor(fill);
        g.fill(entry);
        g.fill(exit);

        // Outline
        if (selected) {
            g.setColor(getTheme().HIST_HOVER);
            g.setStroke(LineStyles.SOLID_LINE_2PT);
        } else {
            // When not hovered, the outline is a shade of the fill: brighter on dark themes and
            // darker on light ones.
            if (getTheme().isDark()) fill = fill.brighter().brighter().brighter();
            else fill = fill.darker().darker();
            g.setColor(fill);
            g.setStroke(LineStyles.SOLID_LINE);
        }
        g.draw(entry);
        g.draw(exit);

        // Connector
        g.setPaint(getTheme().LINE);
        if (selected) g.setStroke(LineStyles.DASH_LINE_2);
        else g.setStroke(LineStyles.DASH_LINE_1);
        
        if (connector != null) g.draw(connector);

        if (selected) {
            // The message is built on the first hovered paint and reused afterwards.
            updateMessage();
            infoBox.paint(g);
        }
    }

    @Override
    public TradeDrawing getDataModel() {
        return (TradeDrawing) super.getDataModel();
    }

    public Trade getTrade() {
        return getDataModel().getTrade();
    }
    
    @Override
    public String toString() {
        // Falls back to the default text when there is no data model or trade.
        if (getDataModel() == null) return super.toString();
        Trade t = getTrade();
        if (t == null) return super.toString();
        return t.toString();
    }
    
    @Override
    public boolean onHover(Point2D pnt) {
        selected = true;
        getGraph().setHovered(this);
        ((PriceGraph)getGraph()).refreshPositionFigures();
        return true;
    }

    @Override
    public boolean onHoverExit(Point2D pnt) {
        selected = false;
        return true;
    }

    @Override
    protected void onPointsChanged() {
        Graph gd = getGraph();
        Trade trade = getTrade();
        // The entry and exit time-price pairs are mapped to pixel points on the graph.
        Point2D entryPnt = getGraph().getPoint(trade.getEntryTime(), trade.getEntryPrice());
        Point2D exitPnt = getGraph().getPoint(trade.getExitTime(), trade.getExitPrice());

        Rectangle r = gd.getPlotBounds();

        // Entry arrows are anchored to the left of the entry point and exit arrows to the right of
        // the exit point. The hover variants sit one pixel further out and receive larger size
        // arguments.
        entryArrow = BarAggregator.createArrow(Enums.Orientation.RIGHT, (int) entryPnt.getX() - 5, (int) entryPnt.getY(), 2, 4, 4);
        entryArrowHover = BarAggregator.createArrow(Enums.Orientation.RIGHT, (int) entryPnt.getX() - 6, (int) entryPnt.getY(), 3, 5, 5);
        exitArrow = BarAggregator.createArrow(Enums.Orientation.LEFT, (int) exitPnt.getX() + 5, (int) exitPnt.getY(), 2, 4, 4);
        exitArrowHover = BarAggregator.createArrow(Enums.Orientation.LEFT, (int) exitPnt.getX() + 6, (int) exitPnt.getY(), 3, 5, 5);

        connector = new Line2D.Double(entryPnt, exitPnt);

        // The box goes 12 pixels right of the exit point. If its bottom would pass the plot's
        // bottom, it is lifted to end 2 pixels above it. For example, with a plot bottom of 400
        // and getHeight3 of 150, the top becomes 248.
        infoBox.setLocation(exitPnt.getX() + 12, exitPnt.getY());
        if (infoBox.getMaxY() > r.getMaxY()) infoBox.setLocation(exitPnt.getX() + 12, r.getMaxY() - infoBox.getHeight3() - 2);

        // The data bounds are the union of the hover arrows and the info box, the largest shapes
        // drawn. The connector lies between the two arrows.
        Rectangle rect = entryArrowHover.getBounds();
        Rectangle2D.union(rect, exitArrowHover.getBounds(), rect);
        Rectangle2D.union(rect, infoBox.getBounds(), rect);

        updateDataBounds(rect);
    }

    private void updateMessage() {
        // Returns early when the box text is already set, so the message is built only once.
        if (CommonUtil.isNotBlank(infoBox.getText())) return;
        
        // Set the text of the infobox with the trade info
        String msg = "";
        Trade trade = getTrade();
        String newLine = "\r\n";
        msg += getString("LBL_ENTRY_TIME") + ": " + CommonUtil.formatTime(trade.getEntryTime());
        // The opening side is buy for a long trade and sell for a short one, and the exit line
        // reverses it.
        msg += newLine + (trade.isLong() ? getString("LBL_BUY") : getString("LBL_SELL")) + " " + BarAggregator.formatAmount(trade.getQuantity()) + "@" + trade.getInstrument().format(trade.getEntryPrice());
        msg += newLine + getString("LBL_EXIT_TIME") + ": " + CommonUtil.formatTime(trade.getExitTime());
        msg += newLine + (trade.isLong() ? getString("LBL_SELL") : getString("LBL_BUY")) + " " + BarAggregator.formatAmount(trade.getQuantity()) + "@" + trade.getInstrument().format(trade.getExitPrice());
        msg += newLine + getString("LBL_PNL") + ": " + BarAggregator.formatAmount(trade.getPnl());
        // The commission line appears only when the commission is positive.
        if (trade.getCommission() > 0) {
            msg += newLine + getString("LBL_COMMISSION") + ": " + BarAggregator.formatAmount(trade.getCommission());
        }
        msg += newLine + getString("LBL_PIPS") + ": " + CommonUtil.formatDouble(trade.getPips(), 1);
        msg += newLine + getString("LBL_CUMULATIVE_PNL") + ": " + BarAggregator.formatAmount(trade.getCumulativePnl());
        msg += newLine + getString("LBL_CUMULATIVE_NET_PNL") + ": " + BarAggregator.formatAmount(trade.getCumulativeNetPnl());
        msg += newLine + getString("LBL_MAX_PRICE") + ": " + trade.getInstrument().format(trade.getMaxPrice());
        msg += newLine + getString("LBL_MIN_PRICE") + ": " + trade.getInstrument().format(trade.getMinPrice());

        infoBox.setText(msg);
        // Runs after the text is set, with a fixed width argument of 500.
        infoBox.setTextWidth(500);
    }

    @Override
    public DrawingSettings getData() {
        return getDataModel();
    }
}
