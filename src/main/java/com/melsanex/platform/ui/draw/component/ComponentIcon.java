package com.melsanex.platform.ui.draw.component;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.SvgIconPane;
import com.melsanex.common.ui.util.FXIcon;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

/**
 * The icons of the drawing components, drawn in up to four colors that a custom component can
 * change. The art of these icons is not available: each is blank, drawn at 16x16.
 */
public enum ComponentIcon implements FXIcon
{
  A,
  ABCD,
  ALT_BAT,
  ANGLE_WEDGE,
  ANGLE_WEDGE_EXT,
  ANNOTATION,
  ARC_RATIO,
  ARROW_RIGHT,
  B,
  BALLOON_CALLOUT,
  BAT,
  BOX,
  BOX_CALLOUT,
  BUTTERFLY,
  C,
  CHANNEL,
  CHANNEL_EXTENDED,
  CHANNEL_RETRACE,
  CIRCLE,
  CIRCLE_DIAMETER,
  CIRCLE_RADIUS,
  CIRCLE_RATIO,
  COMBO,
  COMMENT,
  CRAB,
  CROSS_LINE,
  CROSS_SQUARE,
  CURLY_ANNOTATION,
  CURLY_BRACE,
  CURVE,
  CURVED_ARROW,
  CYCLE,
  CYPHER,
  D,
  DEEP_CRAB,
  DIAGONAL,
  DIAMOND,
  DISJOINT_ANGLE_WEDGE,
  DISJOINT_FREE_WEDGE,
  DOUBLE_CURVE,
  DOUBLE_CURVED_ARROW,
  E,
  EIGHT,
  ELLIPSE,
  EXPANSION,
  EXP_NO_LINES,
  EXTENSION,
  EXT_NO_LINES,
  F,
  FAN,
  FIB_BAR,
  FIVE,
  FIVE_O,
  FLAT_BOTTOM_WEDGE,
  FLAT_TOP_WEDGE,
  FORK,
  FORK_BOTTOM,
  FORK_CENTER,
  FOUR,
  FREE_WEDGE,
  FREE_WEDGE_EXT,
  G,
  GANN_ANGLE,
  GARTLEY,
  GRID,
  H,
  HALF_ARC_RATIO,
  HORIZONTAL_LINE,
  HORIZONTAL_LINE_EXT,
  I,
  IMPULSE,
  LABELLED_LINE_BC,
  LABELLED_LINE_BL,
  LABELLED_LINE_CC,
  LABELLED_LINE_CL,
  LABELLED_LINE_TC,
  LABELLED_LINE_TL,
  LINE_CALLOUT,
  NINE,
  NOTE,
  NUMBER_TIMELINE,
  OCTOGON,
  ONE,
  PRICE_LABEL,
  PRICE_LABEL_BLUE,
  PRICE_LABEL_BLUE_DASH,
  PRICE_LABEL_GREEN,
  PRICE_LABEL_GREEN_DASH,
  PRICE_LABEL_MARKER,
  PRICE_LABEL_PURPLE,
  PRICE_LABEL_RED,
  PRICE_LABEL_RED_DASH,
  PRICE_LABEL_RIGHT,
  PRICE_RANGE_SRC,
  PROFIT_LOSS,
  PROFIT_LOSS2,
  PROFIT_LOSS3,
  QUADRANT_LINES,
  QUAD_SHAPE,
  QUESTION_MARK,
  RANGE,
  RANGE_RATIO,
  RATIO,
  RATIO_BOX,
  RATIO_GRID,
  RATIO_PRICE_RANGE,
  RATIO_TIMELINE,
  REGRESSION,
  REGRESSION_ARC,
  REGRESSION_CHANNEL,
  REGRESSION_CHANNEL_EXT,
  REGRESSION_CHANNEL_RETRACE,
  REGRESSION_CIRCLE,
  REGRESSION_EXT,
  REGRESSION_FAN,
  REGRESSION_HALF_ARC,
  REGRESSION_LINE_EXT,
  REGRESSION_RETRACE,
  RESIST,
  RETRACEMENT,
  RETRACE_NO_LINES,
  ROUNDED_BOX,
  SEVEN,
  SHARK,
  SINE_WAVE,
  SIX,
  SPEED_LINES,
  SQUARE,
  SQUARE_BRACE,
  SQUARE_WEDGE,
  SQUARE_WEDGE_EXT,
  STRAIGHT_ARROW,
  SUPPORT,
  THREE,
  THREE_DRIVES,
  TIME_CYCLE,
  TIME_LABEL,
  TIME_RANGE,
  TIME_RANGE_RATIO,
  TIME_RANGE_SRC,
  TIME_RANGE_SRC_RATIO,
  TIRONE_LEVELS,
  TREND_LINE,
  TREND_LINE_EXT,
  TRIANGLE,
  TRIANGLE_DOWN,
  TRIANGLE_SHAPE,
  TRIPLE_COMBO,
  TWO,
  VOLUME_PROFILE,
  VWAP,
  W,
  WEDGE_RATIO,
  X,
  Y,
  Z,
  ZERO,
  ZONE,
  ZONE_BLUE,
  ZONE_RED;

  private static final int SIZE = 16;
  private final String path1 = "", path2 = "", path3 = "", path4 = "";

  public Color getColor1() { return UIUtil.defaultColor1(); }
  public Color getColor2() { return UIUtil.defaultColor2(); }
  public Color getColor3() { return UIUtil.defaultColor3(); }
  public Color getColor4() { return UIUtil.defaultColor4(); }

  /** A colour can be changed only where the icon has a part drawn in it. */
  public boolean supportsColor1() { return !path1.isEmpty(); }
  public boolean supportsColor2() { return !path2.isEmpty(); }
  public boolean supportsColor3() { return !path3.isEmpty(); }
  public boolean supportsColor4() { return !path4.isEmpty(); }

  @Override
  public Node get(Paint c1, Paint c2, Paint c3, Paint c4, int width, int height)
  {
    SvgIconPane icon = new SvgIconPane("CICON;" + name(), path1, path2, path3, path4,
        c1 == null ? getColor1() : c1, c2 == null ? getColor2() : c2, c3 == null ? getColor3() : c3, c4 == null ? getColor4() : c4, SIZE, SIZE);
    icon.setSize(width, height);
    icon.setIcon(this);
    return icon;
  }

  @Override
  public Node getHeight(Paint c1, Paint c2, Paint c3, Paint c4, int height)
  {
    return get(c1, c2, c3, c4, height, height);
  }

  @Override
  public Image getImage(Paint c1, Paint c2, Paint c3, Paint c4, int width, int height)
  {
    SvgIconPane icon = (SvgIconPane)get(c1, c2, c3, c4, width, height);
    return icon.getSnapshot(UIUtil.darkTheme);
  }

  @Override
  public List getPaths()
  {
    List paths = new ArrayList();
    paths.add(UIUtil.svgPath(path1));
    paths.add(UIUtil.svgPath(path2));
    paths.add(UIUtil.svgPath(path3));
    paths.add(UIUtil.svgPath(path4));
    return paths;
  }

  @Override
  public double getSrcWidth() { return SIZE; }

  @Override
  public double getSrcHeight() { return SIZE; }
}
