/*
 * Bundles a mouse event with the bounds, value, text style, color and row index of the table cell
 * it landed on, and answers geometry questions from those bounds. The delta and containment
 * methods compare the event's x and y against the bounds, so both must be in the same coordinate
 * space.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;

public class CellHit {
	MouseEvent event;
	Rectangle2D bounds;
	Object value;
	int index;
	TextStyle style;
	Color color;

	public CellHit(MouseEvent event, Rectangle2D bounds, Object value, TextStyle style, Color color, int index) {
		this.event = event;
		this.bounds = bounds;
		this.value = value;
		this.index = index;
		this.style = style;
		this.color = color;
	}

	public MouseEvent getEvent() {
		return event;
	}

	public Rectangle2D getBounds() {
		return bounds;
	}

	public Object getValue() {
		return value;
	}

	/** The row's item (bean) this cell shows. */
	public Object getItem() {
		return value;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * A new CellSize is built on every call from the bounds' width and height.
	 */
	public CellSize getSize() {
		return new CellSize(bounds.getWidth(), bounds.getHeight());
	}

	public double getX() {
		return bounds.getX();
	}

	public double getMaxX() {
		return bounds.getMaxX();
	}

	public double getY() {
		return bounds.getY();
	}

	public double getMaxY() {
		return bounds.getMaxY();
	}

	public double getWidth() {
		return bounds.getWidth();
	}

	public double getHeight() {
		return bounds.getHeight();
	}

	public boolean contains(double x, double y) {
		return bounds.contains(x, y);
	}

	public boolean contains(Point2D p) {
		return bounds.contains(p);
	}

	/**
	 * Horizontal offset of the mouse from the cell's left edge; for example, event x 130 with
	 * bounds x 100 gives 30.
	 */
	public double getDeltaX() {
		return event.getX() - getX();
	}

	public double getDeltaY() {
		return event.getY() - getY();
	}

	/**
	 * True when the event's point lies inside the bounds, as Rectangle2D.contains decides it.
	 */
	public boolean containsMouse() {
		return contains(event.getX(), event.getY());
	}

  public TextStyle getStyle() {
    return style;
  }

  public Color getColor() {
    return color;
  }
}
