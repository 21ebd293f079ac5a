/*
 * One ratio line in a pattern point's detail label: the owner's price distance from a reference
 * price, divided by the price range between two other points.
 */
package harmonic;

import chart.resize.GraphResizePoint;
import com.melsanex.common.CommonUtil;

public
class PointRatio{
  
  public PointRatio(PatternPoint point, String text, GraphResizePoint pPoint, GraphResizePoint pPoint1){
    owner = point;
    label = text;
    start = pPoint;
    end = pPoint1;
  }

  public PointRatio(PatternPoint point, String text, GraphResizePoint pPoint, GraphResizePoint pPoint1,
  		GraphResizePoint pPoint2){
    owner = point;
    label = text;
    start = pPoint;
    end = pPoint1;
    third = pPoint2;
  }

  /**
   * E.g. start 100 and end 50 give range 50; an owner price of 80 is 30 from end, giving 0.6,
   * which is formatted to one decimal and followed by the label; with a third point, the distance
   * is measured from that point instead.
   */
  public 
  String getRatioText(){
    double range = Math.abs(end.getValue(owner.getGraph()) -
    		start.getValue(owner.getGraph()));
    double distance = 0.0D;
    if(third == null)
      distance = Math.abs(owner.getPrice() -
      		end.getValue(owner.getGraph()));
    else
      distance = Math.abs(owner.getPrice() -third.getValue(owner.getGraph()));
    return CommonUtil.format(distance / range, 1) + " " + label;
  }

  final PatternPoint owner;
  
  GraphResizePoint start, end, third;
  
  String label;
  
}
