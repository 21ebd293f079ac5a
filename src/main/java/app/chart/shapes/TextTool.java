/*
 * Creates text comments from the factory passed in. A drag sizes a new comment from the drag
 * rectangle, at least one line high and one "X" wide, and opens a TextNoteEditor over it. A click
 * instead drops a comment at the point, adds it and selects it. Both paths take the comment font
 * from AppSettings when the style has none, and both end the tool.
 */
package app.chart.shapes;

import annotations.CommentComponent;

import app.chart.tools.TextNoteEditor;
import app.licensing.AppSettings;

import chart.style.TextStyle2;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

public class TextTool extends ShapeTool {
	public TextTool(CompositeGraph chart, Enums$Cursor c, Callback factory) {
		super(chart, c, factory);
	}

	@Override
	protected void selectFiguresInRect(MouseEvent e, DrawableArea panel) {
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		g.deselectAll();
		// The factory must return a CommentComponent or this cast fails.
		CommentComponent c = (CommentComponent) componentFactory.call(g);
		registerComponent(c);
		c.setAnchor(toPoint(e));
		Rectangle2D bounds = (Rectangle2D) g.getDragBounds().clone();
		Insets p = c.getPadding();
		// This moves the origin up and left by the padding; the size set below adds the padding
		// back, so the padded frame surrounds the dragged area.
		bounds.setRect(bounds.getX() - p.left, bounds.getY() - p.top, bounds.getWidth(), bounds.getHeight());
		TextStyle2 style = c.getDataSource();
		if (style.getFont() == null) style.setFont(AppSettings.getCommentFont());
		FontMetrics fm = UIUtil.getFontMetrics(style.getFont());
		int height = fm.getHeight();
		int width = fm.stringWidth("X");
		double tx = bounds.getX(); //top left X
		double ty = bounds.getY(); //top left Y
		// For example, a 2-pixel drag with a font 15 high and "X" 9 wide still yields a 9 by 15
		// area.
		double tw = Math.max(bounds.getWidth(), width); //total width
		double th = Math.max(bounds.getHeight(), height); //total height
		bounds.setRect(tx, ty, tw, th);
		Point2D tlc = toAnchorPoint(tx, ty);
		c.setTopLeft(tlc);
		c.setSize(tw + p.left + p.right, th + p.top + p.bottom);
		g.clearDragBounds();
		g.redraw();
		TextNoteEditor ted = new TextNoteEditor(g, c, bounds, null);
		ted.showAt(tlc);
		finish();
	}

	@Override
	public void onMouseClick(MouseEvent e) {
		DrawableArea panel = getPanelAt(e);
		if (!(panel instanceof Graph)) return;
		Graph g = (Graph) panel;
		g.stopEditing();
		CommentComponent c = (CommentComponent) componentFactory.call(g);
		c.setText(getMessage("MSG_SELECT_AND_TYPE"));
		registerComponent(c);
		TextStyle2 style = c.getDataSource();
		if (style.getFont() == null) style.setFont(AppSettings.getCommentFont());
		c.setAnchor(toPoint(e));
		c.setText(style.getText());
		g.deselectAll();
		g.addComponent(c);
		g.selectComponent(c, false);
		finish();
	}
}
