/*
 * A hit target centred on a point, with fill and border colours and a PriceData reference. Points
 * are tested against a horizontal half-width and a vertical span from top to bottom.
 */
package app.datacontext;

import com.melsanex.platform.sdk.common.PriceData;

import java.awt.Color;

class PriceHitBox
{
    public int top, bottom;
    public int centerX, centerY;
    public int offsetX, offsetY;
    public int size;
    public Color fillColor, borderColor;
    public PriceData priceData;

    public PriceHitBox(int centerX, int centerY, int top, int bottom, int offsetX, int offsetY, int size, Color color)
    {
        this(centerX, centerY, top, bottom, offsetX, offsetY, size, color, color);
    }

    public PriceHitBox(int centerX, int centerY, int top, int bottom, int offsetX, int offsetY, int size, Color fillColor, Color borderColor)
    {
        this.centerX = centerX;
        this.centerY = centerY;
        this.top = top;
        this.bottom = bottom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.size = size;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
    }

    public boolean contains(double x, double y)
    {
        // The half-width is size/2 with a floor of 1, so sizes 0 and 1 still give a target; size 7
        // gives pad 3.
        int pad = ((size / 2) > 0 ? (size / 2) : 1);
        // Accepts x from centerX-pad inclusive to centerX+pad exclusive, and y from top to bottom
        // inclusive. Top is expected to be no greater than bottom; if it is greater, no point is
        // accepted.
        return (!((x < (centerX - pad)) || (y < top) ||
                 (y > bottom)) && (x < (centerX + pad)));
    }
}
