/*
 * Dock layout presets, each tied to the path of a preview image loaded through ImageLoader.
 * getImage and getFXImage load the image again on every call, and the enum itself keeps no cached
 * copy; getImage also converts the JavaFX image into an AWT BufferedImage for code that needs one.
 * The names fall into account, chart, scan and option families plus a few single presets. Several
 * presets share one image path, so their previews look the same.
 */
package com.melsanex.platform.common;

import java.awt.image.BufferedImage;

import javafx.scene.image.Image;

import com.melsanex.common.ui.ImageLoader;

public enum Enums$DockLayout
{
  ACCOUNT_TOPLEFT( "images/layouts/account_topleft.png" ),
  ACCOUNT_TOP_RIGHT( "images/layouts/account_topright.png" ),
  ACCOUNT_LEFT( "images/layouts/account_left.png" ),
  ACCOUNT( "images/layouts/account.png" ),
  ACCOUNT_RIGHT( "images/layouts/account_right.png" ),

  CHART_BOTTOM2( "images/layouts/chart_bottom2.png" ),
  
  CHART1( "images/layouts/chart1.png" ),
  CHART2( "images/layouts/chart2.png" ),
  CHART3( "images/layouts/chart3.png" ),
  CHART4( "images/layouts/chart4.png" ),
  CHART6( "images/layouts/chart6.png" ),
  CHART9( "images/layouts/chart9.png" ),
  CHART12( "images/layouts/chart12.png" ),
  CHART1_LEFT( "images/layouts/chart1_left.png" ),
  CHART2_LEFT( "images/layouts/chart2_left.png" ),
  CHART4_LEFT( "images/layouts/chart4_left.png" ),
  /**
   * TSU_CHARTS uses the same preview image as CHART4_LEFT.
   */
  TSU_CHARTS( "images/layouts/chart4_left.png" ),
  DIAMOND( "images/layouts/diamond4.png" ),
  CHART6_LEFT( "images/layouts/chart6_left.png" ),
  CHART1_RIGHT( "images/layouts/chart1_right.png" ),
  CHART2_RIGHT( "images/layouts/chart2_right.png" ),
  CHART4_RIGHT( "images/layouts/chart4_right.png" ),
  CHART6_RIGHT( "images/layouts/chart6_right.png" ),
  CHART1_BOTTOM( "images/layouts/chart1_bottom.png" ),
  CHART2_BOTTOM( "images/layouts/chart2_bottom.png" ),
  CHART3_BOTTOM( "images/layouts/chart3_bottom.png" ),
  CHART4_BOTTOM( "images/layouts/chart4_bottom.png" ),
  CHART6_BOTTOM( "images/layouts/chart6_bottom.png" ),
  CHART1_TOP( "images/layouts/chart1_top.png"),
  CHART2_TOP( "images/layouts/chart2_top.png"),
  CHART3_TOP( "images/layouts/chart3_top.png"),
  CHART4_TOP( "images/layouts/chart4_top.png"),
  CHART6_TOP( "images/layouts/chart6_top.png"),
  CHART1_BOTTOM_LEFT( "images/layouts/chart1_bottom_left.png" ),
  CHART2_BOTTOM_LEFT( "images/layouts/chart2_bottom_left.png" ),
  CHART3_BOTTOM_LEFT( "images/layouts/chart3_bottom_left.png" ),
  CHART4_BOTTOM_LEFT( "images/layouts/chart4_bottom_left.png" ),
  CHART6_BOTTOM_LEFT( "images/layouts/chart6_bottom_left.png" ),
  CHART1_BOTTOM_RIGHT( "images/layouts/chart1_bottom_right.png" ),
  CHART2_BOTTOM_RIGHT( "images/layouts/chart2_bottom_right.png" ),
  CHART3_BOTTOM_RIGHT( "images/layouts/chart3_bottom_right.png" ),
  CHART4_BOTTOM_RIGHT( "images/layouts/chart4_bottom_right.png" ),
  CHART6_BOTTOM_RIGHT( "images/layouts/chart6_bottom_right.png" ),
  CHART1_TOP_BOTTOM_LEFT( "images/layouts/chart1_top_bottom_left.png" ),
  CHART2_TOP_BOTTOM_LEFT( "images/layouts/chart2_top_bottom_left.png" ),
  CHART4_TOP_BOTTOM_LEFT( "images/layouts/chart4_top_bottom_left.png" ),
  CHART1_TOP_BOTTOM_RIGHT( "images/layouts/chart1_top_bottom_right.png" ),
  CHART2_TOP_BOTTOM_RIGHT( "images/layouts/chart2_top_bottom_right.png" ),
  CHART4_TOP_BOTTOM_RIGHT( "images/layouts/chart4_top_bottom_right.png" ),

  SCAN_CHART1( "images/layouts/scan_chart1.png" ),
  SCAN2_CHART_BOTTOM( "images/layouts/scan2_chart_bottom.png" ),
  SCAN2_CHART_TOP( "images/layouts/scan2_chart_top.png" ),

  OPTION1( "images/layouts/option1.png" ),
  OPTION2A( "images/layouts/option2a.png" ),
  OPTION2B( "images/layouts/option2b.png" ),
  OPTION3_TOP( "images/layouts/option3_top.png" ),
  OPTION3_BOTTOM( "images/layouts/option3_bottom.png" ),
  OPTION4( "images/layouts/option4.png" ),
  
  /**
   * OPTIMIZE and NEWS reuse the single-chart preview of CHART1.
   */
  OPTIMIZE( "images/layouts/chart1.png" ),
  FLOATING( "images/layouts/floating.png" ),
  NEWS( "images/layouts/chart1.png" ),
  ;

  /**
   * The path is kept as given and passed unchanged to both loaders.
   */
  Enums$DockLayout(String path)
  {
    this.path = path;
  }

  /**
   * Loads the JavaFX image and converts it with SwingFXUtils.fromFXImage; passing null makes the
   * conversion allocate a new BufferedImage, and a null load yields null instead of an exception.
   */
  public BufferedImage getImage()
  {
    Image fx = ImageLoader.load(path);
    return fx == null ? null : javafx.embed.swing.SwingFXUtils.fromFXImage(fx, null);
  }
  
  /**
   * Returns the JavaFX image straight from ImageLoader.loadFX, without the AWT conversion that
   * getImage does.
   */
  public Image getFXImage()
  {
    return ImageLoader.loadFX(path);
  }

  /**
   * Package-private and not final; it is set only by the constructor in the code shown.
   */
  String path;
}
