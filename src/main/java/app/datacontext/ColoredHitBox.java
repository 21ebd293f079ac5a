/*
 * A coloured hit area bounded by a left edge, a width and two vertical edges, with a point test.
 */
package app.datacontext;

import java.awt.Color;

class ColoredHitBox
{
    public int left, top, bottom, width;
    public Color fillColor, borderColor;

    public ColoredHitBox(int left, int top, int bottom, int width, Color color)
    {
        // The fill and the border share one colour.
        this(left, top, bottom, width, color, color);
    }

    public ColoredHitBox(int left, int top, int bottom, int width, Color fillColor, Color borderColor)
    {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.width = width;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
    }

    public boolean contains(double x, double y)
    {
        if (x < left) return false;
        // Top and bottom may come in either order: top 50 with bottom 10 accepts y from 10 to 50,
        // the same as top 10 with bottom 50.
        if ((top > bottom)) {
            if ((y > top) || (y < bottom)) return false;
        } else {
            if ((y < top) || (y > bottom)) return false;
        }
        // The left edge is inclusive and the right edge exclusive: with left 5 and width 3, x from
        // 5 up to just under 8 hits.
        return (x < (left + width));
    }
}
