/*
 * One vertex of a harmonic pattern drawing: a draggable GraphResizePoint holds its bar index and
 * price, and three text boxes show the point type (title), the formatted price (value, left of the
 * point) and the joined ratio texts (detail, right of the point). Callers set the point or add
 * ratios, then call update(), which refreshes the coordinate, rebuilds the label texts under the
 * owner's visibility settings, and runs layoutLabels() followed by updateBounds(). The bounds
 * rectangle that updateBounds() fills backs getTop, getBottom, getLeft and getRight, so those
 * edges are stale until update() or refresh() has run. Label placement asks the owner for the
 * neighbouring point, so the owner must supply a previous or a next point.
 */
package harmonic;

import chart.resize.GraphResizePoint;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import app.licensing.LabelFonts;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public
class PatternPoint {
  
  /**
   * The coordinate is seeded from the point type's own coordinate field and is made draggable; the
   * value and detail boxes start empty and borderless, and bounds stays an empty rectangle until
   * the first update() or refresh().
   */
  public PatternPoint(HarmonicPatternDrawing2 drawing, Enums$HarmonicPoint pointType){
    titleLabel = new TextBox();
    bounds = new Rectangle2D.Double();
    entries = new ArrayList();
    owner = drawing;
    type = pointType;
    coordinate = new GraphResizePoint(drawing, pointType.coordinate);
    coordinate.setDraggable(true);
    valueLabel = new TextBox("", LabelFonts.getInfoLabelFont(), null, true);
    valueLabel.setBordered(false);
    detailLabel = new TextBox("", LabelFonts.getInfoLabelFont(), null, true);
    detailLabel.setBordered(false);
    titleLabel.setText(pointType.getText());
    titleLabel.setFont(drawing.getSettings().getFont());
    titleLabel.setBackgroundColor(drawing.getTextColor());
    titleLabel.setTextWidth(200);
    titleLabel.measureText();
  }

  /**
   * Only the coordinate changes here; labels and bounds keep their old positions until update() is
   * called.
   */
  public 
  void setPoint(long index, double value){
    coordinate.setIndex(index);
    // The price is stored in the coordinate as given.
    coordinate.setValue(value);
  }

  /**
   * True when the point sits past the graph's last bar, e.g. bar index 105 against a last index of
   * 100.
   */
  public boolean isBeyondEnd(){
	return getBarIndex()>owner.getGraph().getLastIndex();
  }

  /**
   * Read from the owner's show-value flag and used only to gate the value label; the title label
   * is drawn and hit-tested regardless.
   */
  private 
  boolean isTitleVisible(){
    return owner.isShowValue();
  }

  private 
  boolean isDetailVisible(){
    return owner.getSettings().isShowDetails();
  }

  /**
   * Bolding does not re-measure the title, so its size and the bounds stay as they were until the
   * next measure.
   */
  public 
  void setHighlighted(boolean flag){
    titleLabel.setBold(flag);
  }

  /**
   * Restyles the title and value boxes from the owner's current settings without rebuilding any
   * label text, then lays the labels out again.
   */
  public 
  void refresh(){
    titleLabel.setFont(owner.getSettings().getFont());
    titleLabel.setBackgroundColor(owner.getTextColor());
    titleLabel.setTextWidth(200);
    titleLabel.measureText();
    valueLabel.setBackgroundColor(owner.getTextColor());
    valueLabel.setTextColor(UIUtil.contrastColor(valueLabel.getTextColor(), owner.getTextColor()));
    layoutLabels();
  }

  public 
  void update(){
    coordinate.refresh();
    // Re-measuring only when the font or background color differs keeps repeated update() calls
    // from redoing text measurement.
    if(!CommonUtil.isEqual(titleLabel.getFont(), owner.getSettings().getFont()) ||
       !CommonUtil.isEqual(titleLabel.getBackgroundColor(), owner.getTextColor())){
      titleLabel.setFont(owner.getSettings().getFont());
      titleLabel.setBackgroundColor(owner.getTextColor());
      titleLabel.setTextWidth(200);
      titleLabel.measureText();
    }
    if(isTitleVisible()){
      valueLabel.setBackgroundColor(owner.getTextColor());
      valueLabel.setTextColor(UIUtil.contrastColor(valueLabel.getTextColor(), owner.getTextColor()));
      valueLabel.setText(getGraph().formatValue(coordinate.getValue(getGraph())));
      valueLabel.setTextWidth(200);
      valueLabel.measureText();
    } else{
      // An empty text makes both layoutLabels() and updateBounds() skip this label.
      valueLabel.setText("");
    }
    if(isDetailVisible()){
      String text = "";
      boolean first = true;
      // Ratio texts are joined with CRLF and no trailing break, e.g. two ratios give text1 +
      // "\r\n" + text2; with no ratios the text stays empty and the label is skipped.
      for(Iterator iterator = entries.iterator(); iterator.hasNext();){
        PointRatio ratio = (PointRatio) iterator.next();
        if(first)
          first = false;
        else
          text = text + "\r\n";
        text = text + ratio.getRatioText();
      }

      detailLabel.setText(text);
      detailLabel.setBackgroundColor(owner.getTextColor());
      detailLabel.setTextWidth(200);
      detailLabel.measureText();
    } else{
      detailLabel.setText("");
    }
    layoutLabels();
  }

  public 
  Point2D getPoint(){
    return coordinate.getPoint();
  }

  /**
   * Checks the handle first, then the title, then the value and detail labels only when they are
   * shown.
   */
  public 
  boolean hitTest(double x, double y){
    if(coordinate.hitTest(x, y))
      return true;
    if(titleLabel.contains(x, y))
      return true;
    if(isTitleVisible() && valueLabel.contains(x, y))
      return true;
    return isDetailVisible() && detailLabel.contains(x, y);
  }

  public 
  void draw(Graphics2D g){
    titleLabel.draw(g);
    if(isTitleVisible())
      valueLabel.draw(g);
    if(isDetailVisible())
      detailLabel.draw(g);
  }

  public 
  double getCoordY(){
    return coordinate.getY();
  }

  public 
  double getCoordX(){
    return coordinate.getX();
  }

  public 
  long getBarIndex(){
    return coordinate.getIndex(getGraph());
  }

  public 
  double getPrice(){
    return coordinate.getValue(getGraph());
  }

  public 
  GraphResizePoint getCoordinate(){
	  return coordinate;
  }
  
  public 
  double getTop(){
    return bounds.getY();
  }

  public 
  double getBottom(){
    return bounds.getMaxY();
  }

  /**
   * The value label sits left of the point, yet updateBounds() never widens the left edge for it,
   * so the left edge is taken from that label directly while it is shown.
   */
  public 
  double getLeft(){
    if(isTitleVisible())
      return valueLabel.getX();
    else
      return bounds.getX();
  }

  public 
  double getRight(){
    return bounds.getMaxX();
  }

  public 
  void clearRatios(){
    entries.clear();
  }

  /**
   * The ratio is measured against the price range from pPoint to pPoint1; see
   * PointRatio.getRatioText.
   */
  public 
  void addRatio(String text, GraphResizePoint pPoint, GraphResizePoint pPoint1){
    entries.add(new PointRatio(this, text, pPoint, pPoint1));
  }

  public 
  void addTripleRatio(String text, GraphResizePoint pPoint, GraphResizePoint pPoint1,
  		GraphResizePoint pPoint2){
    entries.add(new PointRatio(this, text, pPoint, pPoint1, pPoint2));
  }

  @Override
  public 
  String toString(){
    return "PatternPoint type: " + type + " loc: " + getPoint();
  }

  /**
   * A direction of -1 moves the title toward smaller y; e.g. a previous point at y=300 and this
   * point at y=200 give -1, and a title of height 20 is centred at 200 - (10 + 4) = 186.
   */
  private 
  void layoutLabels(){
    // the title goes on the side away from the neighbouring point
    double direction = 1.0D;
    GraphResizePoint previous = owner.getPreviousPoint(this);
    if(previous != null)
      direction = previous.getY() > coordinate.getY() ? -1D : 1.0D;
    else
      direction = owner.getNextPoint(this).getY() > coordinate.getY() ? -1D : 1.0D;
    titleLabel.setCenter(coordinate.getX(), coordinate.getY() + direction * (titleLabel.getHeight3() / 2D +4));
    // The value label's right edge ends 8 px left of the point and the detail label starts 8 px
    // right of it, both vertically centred on the point.
    if(!CommonUtil.isEmpty(valueLabel.getText()))
      valueLabel.setLocation(getCoordX() - valueLabel.getWidth() - 8D, getCoordY() - valueLabel.getHeight3() / 2D);
    if(!CommonUtil.isEmpty(detailLabel.getText()))
      detailLabel.setLocation(getCoordX() + 8D, getCoordY() - detailLabel.getHeight3() / 2D);
    updateBounds();
  }

  /**
   * Union of the handle's bounds, the title and any non-empty value or detail label; the left edge
   * comes only from the handle and the title.
   */
  private 
  void updateBounds(){
	  Rectangle2D r = coordinate.getBounds();
    double left = r.getX();
    double right = r.getMaxX();
    double top = r.getY();
    double bottom = r.getMaxY();
    left = Math.min(left, titleLabel.getX());
    top = Math.min(top, titleLabel.getY());
    bottom = Math.max(bottom, titleLabel.getMaxY());
    right = Math.max(right, titleLabel.getMaxX());
    if(!CommonUtil.isEmpty(valueLabel.getText())){
      top = Math.min(top, valueLabel.getY());
      bottom = Math.max(bottom, valueLabel.getMaxY());
      right = Math.max(right, valueLabel.getMaxX());
    }
    if(!CommonUtil.isEmpty(detailLabel.getText())){
      top = Math.min(top, detailLabel.getY());
      bottom = Math.max(bottom, detailLabel.getMaxY());
      right = Math.max(right, detailLabel.getMaxX());
    }
    bounds.setRect(left, top, right - left, bottom - top);
  }

  final 
  Graph getGraph(){
    return coordinate.getGraph();
  }

  private TextBox titleLabel, valueLabel, detailLabel;
  
  private Enums$HarmonicPoint type;
  
  private Rectangle2D bounds;

  private GraphResizePoint coordinate;

  private HarmonicPatternDrawing2 owner;

  /**
   * Raw list of PointRatio entries, read only when update() builds the detail text.
   */
  private List entries;

}
