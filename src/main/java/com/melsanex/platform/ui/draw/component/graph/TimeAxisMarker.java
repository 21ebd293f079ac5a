/*
 * Draws a rounded box on a time axis that shows a formatted time, centered on that time's pixel.
 * The label text and its width and ascent are cached by updateMetrics. That method runs at
 * construction and whenever the time or font actually changes, so draw and containsX rely on these
 * cached sizes. Paints can be swapped without recomputing metrics. A GradientPaint fill is shifted
 * to the box position before filling.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.LineStyles;
import fonts.ChartFonts;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;

class TimeAxisMarker {
    final TimeAxis axis;

    private long time;
    private Paint fillPaint, textPaint, borderPaint;
    private boolean gradient;
    private String key, labelText;
    private int textWidth, textHeight;
    private Font font;

    public TimeAxisMarker(TimeAxis axis, String key, long time, Paint textPaint, Paint borderPaint, Paint fillPaint) {
        super();
        this.axis = axis;
        this.gradient = false;
        this.key = key;
        this.time = time;
        this.textPaint = textPaint;
        this.borderPaint = borderPaint;
        // The setter is used so the gradient flag follows the fill paint.
        this.setFillPaint(fillPaint);
        // The axis is already assigned here, which updateMetrics needs because it formats the time
        // through the axis.
        updateMetrics();
    }

    public String getKey() {
        return key;
    }

    public void setTime(long time) {
        if (time == this.time) return;
        this.time = time;
        updateMetrics();
    }

    public void draw(Graphics2D g, Rectangle bounds) {
        // A time of -1 disables drawing. Times outside the axis's first and last time are skipped
        // as well.
        if (time == -1 || bounds == null) return;

        if (time < axis.getFirstTime() || time > axis.getLastTime()) return;
        
        // This is the text's left edge, centered on the time's pixel and shifted one extra pixel
        // left.
        int x = (int) Math.round(axis.getPixelForTime(time)) - textWidth / 2 - 1;

        Rectangle clipBounds = g.getClipBounds();

        Paint b = fillPaint;

        // Draw background
        RoundRectangle2D rect = new RoundRectangle2D.Double(x - 4, bounds.y + 4, textWidth + 8, textHeight + 4, 5, 5);

        // Drawing is limited to the axis bounds inside any existing clip, and the previous clip is
        // restored at the end.
        if (clipBounds == null) g.setClip(null);
        else g.setClip(bounds.intersection(clipBounds));

        g.setStroke(LineStyles.SOLID_LINE);
        g.setFont(getFont());
        if (b != null) {
            if (gradient) b = UIUtil.shiftGradient((GradientPaint) b, rect.getBounds().x, rect.getBounds().y);
            g.setPaint(b);
            g.fill(rect);
        }
        // Without a border paint, the outline uses whatever paint is current, which is the fill
        // when one is set.
        if (borderPaint != null) g.setPaint(borderPaint);
        g.draw(rect);

        g.setPaint(textPaint);
        g.drawString(labelText, x, (int) bounds.getMaxY() - 5);

        g.setClip(clipBounds);
    }

    public boolean containsX(int x) {
        // Example: a pixel of 101 and a text width of 40 give center 100 and an accepted x range
        // of 79 to 120.
        int center = (int) Math.round(axis.getPixelForTime(time)) - 1;
        int left = center - (textWidth / 2) - 1;
        int right = center + (textWidth / 2);
        return x >= left && x <= right;
    }
    
    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
        this.gradient = fillPaint instanceof GradientPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setBorderPaint(Paint borderPaint) {
        this.borderPaint = borderPaint;
    }

    public void setFont(Font font) {
        if (font == this.font) return;
        this.font = font;
        updateMetrics();
    }
    
    public Font getFont() {
        // With no font set, the chart's time-axis font is used.
        return font == null ? ChartFonts.getTimeAxisFont() : font;
    }

    private void updateMetrics() {
        FontMetrics fm = UIUtil.getFontMetrics(getFont());
        labelText = axis.formatTime(time);
        textWidth = fm.stringWidth(labelText);
        textHeight = fm.getAscent();
    }
}
