/*
 * Holds one fan ray with its ratio label and color, hit-tests within 6 pixels of the ray or inside
 * the label, and draws both.
 */
package app.drawing.gann;

import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class GannLevel {
    public Line2D line;
    public TextBox label;
    public Color color;

    public GannLevel(Line2D l, TextBox tb, Color c) {
        line = l;
        label = tb;
        color = c;
    }

    public boolean isHit(double xNc, double yNc) {
          if (line != null && GeometryUtil.distanceToLine(xNc, yNc, line) < 6)
              return true;
          if (label != null)
              return label.contains(xNc, yNc);
          return false;
    }

    /**
     * Sets the color before drawing the line; the label paints last, so it sits over the ray.
     */
    public void draw(Graphics2D g) {
          g.setColor(color);
          g.draw(line);
          label.paint(g);
    }
}
