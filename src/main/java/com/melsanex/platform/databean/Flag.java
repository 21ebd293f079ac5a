package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Flag;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.SVGPath;
import javafx.scene.shape.Shape;

/**
 * <p>A colored marker an instrument can be flagged with in watch lists: a shape and a color</p>
 * Its id, stored with the instrument, is the shape and the web color, for example
 * "CIRCLE:#ff0000"; equal ids give the same flag.
 */
public class Flag
{
  private Flag(Enums$Flag type, Color color) {
    this.type = type;
    this.color = color;
  }

  private static final Map<String, Flag> flags = new HashMap<>();

  /** The flag of the shape and color */
  public static Flag get(Enums$Flag type, Color color) {
    if (type == null || color == null) return null;
    String id = idOf(type, color);
    synchronized (flags) {
      return flags.computeIfAbsent(id, k -> new Flag(type, color));
    }
  }

  /** The flag with the id, or null for a missing or unreadable id */
  public static Flag get(String id) {
    if (CommonUtil.isBlank(id)) return null;
    int colon = id.indexOf(':');
    if (colon <= 0) return null;
    try {
      return get(Enums$Flag.valueOf(id.substring(0, colon)), Color.web(id.substring(colon + 1)));
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }

  private static String idOf(Enums$Flag type, Color c) {
    return type.name() + ":" + String.format("#%02x%02x%02x", Math.round(c.getRed() * 255), Math.round(c.getGreen() * 255), Math.round(c.getBlue() * 255));
  }

  public String getId() { return idOf(type, color); }
  public Enums$Flag getType() { return type; }
  public Color getColor() { return color; }

  /** The flag drawn 12 pixels high in its color */
  public Node getGraphic() {
    Shape s;
    switch (type) {
      case TRIANGLE: s = new Polygon(6, 0, 12, 12, 0, 12); break;
      case SQUARE: s = new Rectangle(11, 11); break;
      case STAR: s = new Polygon(6, 0, 7.8, 4.2, 12, 4.6, 8.8, 7.4, 9.7, 12, 6, 9.5, 2.3, 12, 3.2, 7.4, 0, 4.6, 4.2, 4.2); break;
      case FLAG: {
        SVGPath p = new SVGPath();
        p.setContent("M1 0 L2 0 L2 1 L11 3.5 L2 6 L2 12 L1 12 Z");
        s = p;
        break;
      }
      case CHECK: {
        SVGPath p = new SVGPath();
        p.setContent("M0 6 L2 4 L5 7 L10 1 L12 3 L5 11 Z");
        s = p;
        break;
      }
      case OCTOGON: s = new Polygon(3.5, 0, 8.5, 0, 12, 3.5, 12, 8.5, 8.5, 12, 3.5, 12, 0, 8.5, 0, 3.5); break;
      default: s = new Circle(6, 6, 6);
    }
    s.setFill(color);
    return s;
  }

  @Override
  public String toString() { return getId(); }

  private final Enums$Flag type;
  private final Color color;
}
