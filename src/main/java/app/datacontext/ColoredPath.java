/*
 * Pairs a path, which starts empty, with a drawing colour.
 */
package app.datacontext;

import java.awt.Color;
import java.awt.geom.Path2D;

class ColoredPath
{
    Path2D path = new Path2D.Double();
    Color color;
}
