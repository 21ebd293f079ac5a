/*
 * Draws one ratio leg of a harmonic pattern: a line between two screen points, a rounded ratio box
 * centred on its midpoint, a value box to the right of the end point, and a short tick across the
 * end point. The constructor fixes text, font and positions once, while draw() rereads the line
 * and font settings and settles colors on every call. Colors that match the global theme defaults
 * are replaced with the owner's theme colors, so default-colored labels follow the drawing's
 * theme. getMaxX and getMaxY report extents over both boxes and both endpoints.
 */
package harmonic;

import chart.style.LineStyle;
import chart.style.TextStyle2;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public
class RatioLabel{
  private TextBox ratioLabel, valueLabel;

  public Line2D line;
  
  private Point2D startPoint, endPoint;

  final HarmonicPatternDrawing2 owner;

  /**
   * Compact mode gives the ratio box a taller top inset; a missing ratio font falls back to the 12
   * pt hint font, but the box color still comes from the setting.
   */
  public RatioLabel(HarmonicPatternDrawing2 drawing, String ratioText,String valueText, Point2D start, Point2D end){
  	  owner=drawing;

		  line = owner.createLine(start, end);

  	  startPoint=start;
  	  endPoint=end;
  	  // The ratio font setting supplies both the font and the box color, so it must be present in
  	  // the harmonic preferences.
  	  FontInfo fontInfo = (FontInfo) AppSettings.getHarmonicSettings().get("ratioFont");
  	  Font font = fontInfo.getFont();
      if(font == null)
          font = AppFonts.hintFont12();
  	  if(CommonUtil.isCompact()) 
  	  	ratioLabel = new TextBox(ratioText, font, new Insets(3, 3, 0, 1), true);
  	  else
  	    ratioLabel = new TextBox(ratioText, font, new Insets(1, 3, 1, 1), true);
  	  Color color = fontInfo.getColor();
  	  ratioLabel.setBackgroundColor(color);
  	  ratioLabel.setOutline(Enums.Text.Outline.ROUNDED);
  	  ratioLabel.setAlign(Enums.Text.Align.HCENTER);
  	  ratioLabel.setInnerAlign(Enums.Text.Align.VCENTER);
  	  ratioLabel.setCenter(GeometryUtil.midpoint(start, end));
  	  valueLabel = new TextBox(valueText, font);
  	  valueLabel.setBackgroundColor(color);
  	  // The value box's left edge lands 14 px past the end point, e.g. end x=100 and width 40 give
  	  // centre 134 and left edge 114.
  	  int x =  (int)end.getX();
  	  int y = (int)end.getY();
  	 valueLabel.setCenter(x + valueLabel.getWidth() / 2.0D + 14D, y);
	
  }


    
  public
  double getRatioX(){
  	return CommonUtil.ratio(valueLabel.getX(),startPoint.getX(),endPoint.getX(),ratioLabel.getX());	
  }

  /**
   * Largest x among the value box's right edge, both endpoints and the ratio box's right edge.
   */
  public
  double getMaxX(){
	return CommonUtil.max(new double[]{valueLabel.getMaxX(),startPoint.getX(),endPoint.getX(),ratioLabel.getMaxX()});
  }
  
  public
  double getRatioY(){
  	return CommonUtil.ratio(valueLabel.getY(),startPoint.getY(),endPoint.getY(),ratioLabel.getY());
  }
  
  /**
   * Uses the top y of both boxes and the y of both endpoints.
   */
  public
  double getMaxY(){
  	return CommonUtil.max(new double[]{valueLabel.getY(),startPoint.getY(),endPoint.getY(),ratioLabel.getY()});
  }
  
  public
  void draw(Graphics2D g){
	// The line and font settings are reread on every draw, so changes in the harmonic preferences show up
	// without rebuilding the label.
	LineStyle lineStyle = (LineStyle) AppSettings.getHarmonicSettings().get("ratioLine");
    FontInfo fontInfo = (FontInfo) AppSettings.getHarmonicSettings().get("ratioFont");
    g.setStroke(lineStyle.getStroke());
    // The useRatioFontColor flag picks the ratio font's color over the ratio line's color.
    Color paint = AppSettings.getHarmonicSettings().is("useRatioFontColor")?
    		fontInfo.getColor():
    		lineStyle.getColor();
    // A missing color, or one equal to the global theme's line or text foreground, is replaced by
    // the owner's theme line color.
    if(paint == null || CommonUtil.isEqual(paint, ChartTheme.getTheme().LINE) || CommonUtil.isEqual(paint, ChartTheme.getTheme().TEXT_FOREGROUND))
      paint =owner.getTheme().LINE;
    g.setPaint(paint);
    if(line != null) g.draw(line);
    // The 20 px tick across the end point is always drawn solid at 2 pt, bolder while the owner is highlighted,
    // whatever the ratio line style is.
    g.setStroke(UIUtil.createStroke(LineStyles.SOLID_LINE_2PT, owner.highlighted));
    int i = (int)endPoint.getX();
    int j = (int)endPoint.getY();
    g.drawLine(i - 10, j, i + 10, j);

    // The ratio box is drawn only when the owner's settings enable it; its border matches its fill
    // and its text color is contrasted against that fill.
    if (owner.getSettings().isShowRatioLabel()){
      paint = ratioLabel.getBackgroundColor();
      if(paint == null || CommonUtil.isEqualAny(paint, new Object[]{TextStyle2.defaultForeground, ChartTheme.getTheme().TEXT_FOREGROUND}))
        paint = owner.getTheme().TEXT_FOREGROUND;

      ratioLabel.setBackgroundColor(paint);
      ratioLabel.setTextColor(UIUtil.contrastColor(ratioLabel.getTextColor(), paint));
      ratioLabel.setBorderColor(paint);
      ratioLabel.draw(g);
    }
    paint = valueLabel.getBackgroundColor();
    if(paint == null || CommonUtil.isEqual(paint, TextStyle2.defaultForeground) || CommonUtil.isEqual(paint, ChartTheme.getTheme().TEXT_FOREGROUND))
      paint = owner.getTheme().TEXT_FOREGROUND;

    valueLabel.setBackgroundColor(paint);
    // The value text color is contrasted from the ratio box's text color, not the value box's own.
    valueLabel.setTextColor(UIUtil.contrastColor(ratioLabel.getTextColor(), paint));
    valueLabel.draw(g);
	  
  }
}
