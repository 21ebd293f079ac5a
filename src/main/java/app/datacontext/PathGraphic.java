/*
 * Groups a path with an alternative path, paint, stroke, colour, anchor and weight; visible starts
 * as true.
 */
package app.datacontext;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

class PathGraphic
{
    Path2D path, altPath;
    Paint paint;
    Stroke stroke;
    Color color;
    boolean visible = true;
    Point2D anchor;
    double weight;

    PathGraphic(Path2D path, Color color)
    {
        this.path = path;
        this.color = color;
    }
}
