/*
 * Holds a rectangular area together with the colour associated with it.
 */
package app.datacontext;

import java.awt.Color;
import java.awt.Rectangle;

public class ContinuousState
{

    Rectangle bounds;
    Color color;

    public ContinuousState(Rectangle bounds, Color color)
    {
        this.bounds = bounds;
        this.color = color;
    }
}
