/*
 * Draws a fixed marker for one recorded alert, together with a hover label that lists its details.
 * onInit2 builds the label text once. onDeselected works out the anchor pixel from the alert's bar
 * time and last value, and onPointsChanged then places the label next to that anchor and sets the
 * component bounds. Hovering toggles the open flag and re-runs the layout, so the bounds grow to
 * take in the label while it is shown. The component refuses editing, resizing, selection,
 * deletion and clicks; its only action is a context-menu entry that removes the history record.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.Enums$Icon;
import app.drawing.AlertHistoryDrawing;
import app.licensing.AppSettings;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.AlertHistory;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;

/**
 * Drawing and interaction support for AlertHistory points
 */
public class AlertHistoryComponent extends LineBasedComponent {
	/**
	 * Pixel position of the alert marker. It stays null until onDeselected computes it, and both
	 * painting and layout skip their work while it is null.
	 */
	private Point anchor;
	private TextBox label;
	/**
	 * True while the pointer hovers. It decides whether paintHover draws the label and whether the
	 * bounds include the label.
	 */
	private boolean open = false;


	public AlertHistoryComponent(DrawableArea al, AlertHistory history) {
		this(new AlertHistoryDrawing(history), (Graph)al);
	}
	
	public AlertHistoryComponent(AlertHistoryDrawing drawing, Graph graph) {
		super(drawing, graph, Enums$Feature.ALERTS );
		setPadding(1, 1, 1, 1);
	}

	public void populateContextMenu(ContextMenu menu, Point point) {
		// Deletion goes through AlertDirectory rather than isDeletable, which returns false.
		addItem(menu, "DELETE_ALERT_HISTORY", Enums$Icon.DELETE, (EventHandler)evt -> AlertDirectory.removeHistory(getHistory()));
	}

	@Override
	protected boolean isEditable() {
		return false;
	}
	
	@Override
	public boolean isInteractive2() {
		return false;
	}
	
	public boolean isTransient() {
		return false;
	}
	
	@Override
	public boolean isClickable() {
		return false;
	}
	
	@Override
	protected void onInit2() {
		final AlertHistory alert = getHistory();
		
		// Lines are joined with CRLF. The location line is added only when the location is
		// non-zero and differs from the activation value; the bar size line only for non-global
		// alerts; the signal and order lines only when those names are non-empty.
		String labelText = alert.getName() + "\r\n" + getString("LBL_ACTIVATED") + ": " + alert.format("activated");
		if (alert.getLocation() != alert.getActivated() && alert.getLocation() != 0) 
			labelText += "\r\n" + getString("LBL_LOCATION_BAR") + ": " + alert.format("location");
		labelText += "\r\n" + getString("LBL_LAST_VALUE") + ": " + alert.format("lastValue");
		if (!alert.isGlobal() && alert.getBarSize() != null)
			labelText += "\r\n" + getString("LBL_BAR_SIZE") + ": " + alert.getBarSize();
		if (!CommonUtil.isEmpty(alert.getSignalName()))
			labelText += "\r\n" + getString("LBL_SIGNAL") + ": " + alert.getSignalName();
		if (!CommonUtil.isEmpty(alert.getOrderName()))
			labelText += "\r\n" + getString("LBL_ORDER") + ": " + alert.getOrderName();

		
		label = new TextBox(labelText, AppSettings.getAlertLabelFont(), new Insets(2, 4, 2, 4), true);
		label.setFilled(true);
		label.setBordered(true);
		label.setOutline(Enums.Text.Outline.ROUNDED);
        label.setBackgroundColor(getTheme().MSG_BG);
        label.setTextColor(getTheme().MSG_FG);
		label.setBorderColor(getTheme().MSG_BORDER);
	}
	
	@Override
    public CursorProvider getCursor(Point point) {
    	return Enums$Cursor.DEFAULT;
    }
    
	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public boolean isDeletable() {
		return false;
	}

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
	public boolean isSelectable2() {
		return false;
	}

	@Override
	public boolean hitTestPoints(double x, double y) {		
		// Hit testing uses the whole current bounds, which include the label while it is open.
		return getBounds().contains(x, y);
	}
	
	@Override
	protected void drawOverlay(Graphics2D graphics) {
		if (anchor == null) return;
		int ax = (int)Math.round(anchor.getX());
		int ay = (int)Math.round(anchor.getY());
		// Centres the marker on the anchor: the corner sits 8 scaled pixels up and left, and the
		// fill is inset one pixel inside the 16-pixel outline.
		int x = ax - UIUtil.scale(8);
		int y = ay - UIUtil.scale(8);
		
		boolean dark = isDarkTheme();
		// The alert history balloon is filled with the color specified in the alert history or white/black if not defined
		Color c = getHistory().getColor();
		if (c == null) { 
			c = dark ? ColorConstants.BLACK : ColorConstants.WHITE;
		}
		graphics.setPaint(c);
		graphics.fillOval(x+1, y+1, 15, 15);

		// Draw an outline in the opposite color of the background
		graphics.setPaint(dark ? ColorConstants.WHITE : ColorConstants.BLACK);
		graphics.setStroke(LineStyles.SOLID_LINE_2PT);
		graphics.drawOval(x, y, 16, 16);
		
		// Draw a line to connect the balloon to the alert point
		graphics.setPaint( CommonUtil.getContrastColor(c));
		graphics.setStroke(LineStyles.SOLID_LINE);
		// Draws two short strokes from the anchor, one straight up by 4 scaled pixels and one to
		// the right by 3.
		graphics.drawLine(ax-1, ay, ax-1, ay-UIUtil.scale(4));
		graphics.drawLine(ax-1, ay, ax-1+UIUtil.scale(3), ay);

		// Display the label when enabled
		if (shouldShowInfo()) label.paint(graphics);
	}

	@Override
	public void paintHover(Graphics2D gc) {
		if (open) {
			label.paint(gc);
		}
	}
	
	/**
	 * Returns null when the data model is missing; onInit2 and drawOverlay call
	 * getHistory().get... on the result without a null check.
	 */
	private AlertHistory getHistory() {
		AlertHistoryDrawing drawing = (AlertHistoryDrawing)getDataModel();
		if (drawing == null) return null;
		return drawing.getAlertHistory();
	}

    @Override
	public String toString() {
    	AlertHistory history = getHistory();
    	if (history == null) return super.toString();
    	return history.getName();
	}

	/**
	 * Returns true only when the hover state actually changes. Opening also brings the component
	 * to the front, so the label paints over other drawings.
	 */
	public boolean onHover(Point2D point) {
		if (open) return false;
		setOpen(true);
		onPointsChanged();
		return true;
	}
	
	public boolean onHoverExit(Point2D point) {
		if (!open) return false;
		setOpen(false);
		onPointsChanged();
		return true;
	}
	
	private void setOpen(boolean b) {
		open = b;
		if (b) getGraph().bringToFront(this);
	}

	/**
	 * Positions the anchor at the alert location and last value
	 */
	public synchronized void onDeselected() {
		Graph graph = getGraph();
		AlertHistory history = getHistory();
		if (graph == null || history == null) return;
		// The value axis is looked up by the alert's input key. Nothing is placed if that axis is
		// absent.
		VerticalAxis axis = graph.getAxis(history.getInputKey());
		if (axis == null) return;
		anchor = new Point((int)graph.timeToX(history.getLocation()), (int)axis.valueToPixel(history.getLastValue()));
		onPointsChanged();
		
		updated = true;
	}
		
    protected void onPointsChanged() {
		Graph graph = getGraph();
    	Point anchor = this.anchor;
    	TextBox label = this.label;
		// Layout waits until the graph layout is valid and both the anchor and the label exist.
		if (graph == null || !graph.isLayoutValid() || anchor == null || label == null) return;
		int offset = UIUtil.scale(10);
		int x = (int)(anchor.getX() - offset);
		int y = (int)(anchor.getY() - offset);
		// The label starts 20 pixels to the right of the marker's corner, 10 scaled pixels above
		// and left of the anchor. When its bottom would reach the plot's bottom edge, it is lifted
		// so its bottom sits one pixel above that edge.
		label.setLocation(x+20, y);
		Rectangle2D bounds = graph.getPlotBounds();
		// If the hover balloon extends past the bottom of the graph, move it up so it fits
		double mx = bounds.getMaxY();
		if (label.getMaxY() >= mx) {
			label.setLocation(label.getX(), mx-label.getHeight3()-1);
		}
		// The closed bounds are a 22-pixel square from that corner; when open they become the
		// union with the label.
		Rectangle alertBounds = new Rectangle(x, y, 22, 22);
		if (open) { // if open, expand bounds to include label
			Rectangle union = new Rectangle();
			Rectangle2D.union(alertBounds, label.getBounds(), union);
			alertBounds = union;
		}
		setBounds(alertBounds);
    }
}
