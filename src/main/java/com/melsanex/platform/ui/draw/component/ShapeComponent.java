/*
 * Holds the shape, label and color for one level of a ratio drawing, and resolves how that level
 * is styled, painted and measured. The constructor takes its styling either from the drawing-wide
 * settings of the owning RatioComponent (when the level uses defaults) or from the level's own
 * line and font style, and ignoreIndividualStyle suppresses the per-level colors and stroke. paint
 * repeats the same defaults-or-own choice for the stroke and reads the shared settings on every
 * call. The geometry getters merge the shape's bounds with the label's, returning -1 or null once
 * the shape is gone; dispose clears the references, so later paints return early.
 */
package com.melsanex.platform.ui.draw.component;

import app.drawing.FibRatioSettings;
import app.drawing.RatioLevel;

import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Defines data and UI styling for a single level of a ratio component
 */
public class ShapeComponent {
    
    private RatioComponent component;
    public Shape shape;          // shape drawn for this level
    /**
     * Starts as the same reference as shape and is cleared with it in dispose.
     */
    public Shape shapeCopy;      // shape as originally given
    public TextBox label;        // text box for the level
    public Color color;          // color of shape and label border
    private RatioLevel style;
    /**
     * Set from outside through setHighlighted; when true, paint draws the level bold even if the
     * component is not being handled.
     */
    private boolean highlighted = false;

    public ShapeComponent(RatioComponent component, Shape shape, TextBox textBox, Color color, RatioLevel style) {
        this(component, shape, textBox, color, style, false);
    }

    /**
     * The color argument may be null, in which case a fallback is chosen below. When
     * ignoreIndividualStyle is true, only the outline shape of the label is applied from the
     * chosen source, and per-level colors and stroke are skipped.
     */
    public ShapeComponent(RatioComponent component, Shape shape, TextBox textBox, Color color, RatioLevel style, boolean ignoreIndividualStyle) {
        this.component = component;
        this.style = style;
        this.shape = shape;
        this.shapeCopy = shape;
        this.label = textBox;
        this.color = color;

        FibRatioSettings settings = component.getDataModel();
        // Defaults branch: the label outline and background and the fallback line color come from
        // the drawing-wide settings rather than from this level's RatioLevel.
        if (style.isUseDefaults()) {
            if (textBox != null) {
                // NONE still sets a rounded outline but turns the border off, so the label is
                // drawn without a visible frame.
                if (settings.getLabelOutline() == Enums$OutlineStyle.NONE) {
                    textBox.setOutline(Enums.Text.Outline.ROUNDED);
                    textBox.setBordered(false);
                } else if (settings.getLabelOutline() == Enums$OutlineStyle.RECTANGLE) {
                    textBox.setOutline(Enums.Text.Outline.RECTANGLE);
                } else {
                    textBox.setOutline(Enums.Text.Outline.ROUNDED);
                }
                if (!ignoreIndividualStyle && settings.getLabelColor2() != null) {
                    textBox.setBackgroundColor(settings.getLabelColor2());
                }
            }
            // A color passed in wins, and the settings line color is used only when none was
            // given.
            if (color == null) {
                this.color = settings.getLineColor2();
            }
        } else {
            LineStyle line = style.getLine();
            FontInfo font = style.getFontInfo();

            if (textBox != null) {
                if (style.getOutlineStyle() == Enums$OutlineStyle.NONE) {
                    textBox.setOutline(Enums.Text.Outline.ROUNDED);
                    textBox.setBordered(false);
                } else if (style.getOutlineStyle() == Enums$OutlineStyle.RECTANGLE) {
                    textBox.setOutline(Enums.Text.Outline.RECTANGLE);
                } else {
                    textBox.setOutline(Enums.Text.Outline.ROUNDED);
                }
                if (!ignoreIndividualStyle && font.isEnabled() && font.getColor() != null) {
                    textBox.setTextColor(font.getColor());
                }
                if (!ignoreIndividualStyle && font.isEnabled() && font.getBgColor() != null) {
                    textBox.setBackgroundColor(font.getBgColor());
                }
                if (line.isEnabled()) {
                    if (!ignoreIndividualStyle && line.getColor() != null) {
                        textBox.setBorderColor(line.getColor());
                    }
                    if (!ignoreIndividualStyle && line.getStroke() != null) {
                        // The cast requires the level's line stroke to be a BasicStroke whenever
                        // it is non-null.
                        BasicStroke bs = (BasicStroke) line.getStroke();
                        textBox.setStroke(bs);
                    }
                }
            }
            // Precedence for the level color: an enabled line color on the level, then the color
            // passed in, then the shared ratio line color. For example, a disabled level line with
            // a null argument ends up using settings.getRatioLine().getColor().
            if (!ignoreIndividualStyle && line.isEnabled() && line.getColor() != null) {
                this.color = line.getColor();
            } else if (color == null) {
                this.color = settings.getRatioLine().getColor();
            }
        }
    }

    /**
     * Destroys the label before dropping it. After this, paint returns at once because component
     * is null.
     */
    public void dispose() {
        component = null;
        if (label != null) {
            label.destroy();
        }
        label = null;
        shape = null;
        shapeCopy = null;
    }

    /**
     * A line shape counts as hit within 6 pixels of the point. Otherwise, or for any other shape,
     * the result depends only on whether the label contains the point.
     */
    public boolean contains(double x, double y) {
        Shape shape = this.shape;
        if (shape != null && shape instanceof Line2D) {
            double dist = GeometryUtil.distance(x, y, (Line2D) shape);
            if (dist < 6) {
                return true;
            }
        }
        TextBox label = this.label;
        if (label != null) {
            return label.contains(x, y);
        } else {
            return false;
        }
    }

    /**
     * Reads the fields into locals once, so the whole paint call works with one consistent set of
     * objects.
     */
    public void paint(Graphics2D gc) {
        final RatioComponent component = this.component;
        if (component == null || component.isDestroyed()) {
            return;
        }
        final FibRatioSettings m = component.getDataModel();
        if (m == null) {
            return;
        }
        gc.setColor(color);

        // Bold applies while the owning component is being handled or this level is highlighted,
        // and UIUtil.adjustStroke receives that flag.
        boolean bold = component.handled || highlighted;
        final TextBox label = this.label;
        final java.awt.Shape shape = this.shape;

        final LineStyle line = style.getLine();
        Stroke stroke = null;

        // Mirrors the constructor: the level's own stroke is used only when it has its own style
        // with the line enabled, and the drawing-wide stroke is used otherwise. A null stroke
        // leaves the graphics stroke unchanged.
        if (!style.isUseDefaults() && line.isEnabled()) {
            stroke = line.getStroke();
        } else {
            stroke = m.getLineStroke();
        }

        if (stroke != null) {
            gc.setStroke(UIUtil.adjustStroke(stroke, bold));
        }

        if (shape != null) {
            gc.draw(shape);
        }

        // The label border is reset to the level color on every paint, and labels are hidden when
        // the settings turn them off.
        if (label != null && m.isShowLabels2()) {
            label.setBorderColor(color);
            label.setBold(bold);
            label.paint(gc);
        }
    }

    /**
     * Returns the smaller of the shape's top and the label's y, so a label above the line raises
     * the top.
     */
    public double getTop() {
        Shape shape = this.shape;
        if (shape == null) {
            return -1;
        }
        double top = shape.getBounds2D().getMinY();
        TextBox label = this.label;
        if (label == null) {
            return top;
        }
        return CommonUtil.min(top, label.getY());
    }

    public double getCenterY() {
        Shape shape = this.shape;
        if (shape == null) {
            return -1;
        }
        Rectangle2D bounds = shape.getBounds2D();
        if (bounds == null) {
            return -1;
        }
        return bounds.getCenterY();
    }

    public double getBottom() {
        Shape shape = this.shape;
        if (shape == null) {
            return -1;
        }
        double bottom = shape.getBounds2D().getMaxY();
        TextBox label = this.label;
        if (label == null) {
            return bottom;
        }
        // The bottom edge is whichever of the shape bottom and the label bottom lies lower.
        return CommonUtil.max(new double[] { bottom, label.getMaxY() });
    }

    public double getCenterX2() {
        Shape shape = this.shape;
        if (shape == null) {
            return -1;
        }
        return shape.getBounds2D().getCenterX();
    }

    public double getRight() {
        Shape shape = this.shape;
        if (shape == null) {
            return -1;
        }
        double right = shape.getBounds2D().getMaxX();
        TextBox label = this.label;
        if (label == null) {
            return right;
        }
        return CommonUtil.max(new double[] { right, label.getMaxX() });
    }

    /**
     * Returns the union of the shape and label rectangles, or null when there is no shape, even if
     * a label still exists.
     */
    public Rectangle2D getBounds() {
        Shape shape = this.shape;
        if (shape == null) {
            return null;
        }
        TextBox label = this.label;
        if (label == null) {
            return shape.getBounds2D();
        }
        return shape.getBounds2D().createUnion(label.getBounds());
    }

    public void setHighlighted(boolean b) {
        this.highlighted = b;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Returns the level's ratio value from its RatioLevel.
     */
    public double getWidth() {
        return style.getRatio();
    }
}
