/*
 * Orders figures. The same instance or equal ids tie. With ascending set, nulls come first, then
 * figures that are not SyneRelComponents, then SyneRelComponents ranked from higher to lower wave
 * degree. Two SyneRelComponents of the same degree tie whatever their ids. Other figures compare
 * as integers when both ids are numeric and by id text otherwise. Clearing ascending, the default,
 * reverses the order. The raw compare casts both arguments to Figure.
 */
package com.melsanex.platform.ui.draw.component;

import app.wave.SyneRelComponent;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.ui.draw.Figure;

import java.util.Comparator;

public class FigureComparator implements Comparator {
  private boolean ascending;

  public FigureComparator() {
    this(false);
  }

  public FigureComparator(boolean ascending) {
    this.ascending = ascending;
  }

  public int compareFigures(Figure f1, Figure f2) {
    if (f1 == null && f2 == null) return 0;
    if (f1 == f2) return 0;
    if (f1 == null) return ascending ? -1 : 1;
    if (f2 == null) return ascending ? 1 : -1;
    if (CommonUtil.areEqual(f1.getID(), f2.getID())) return 0;
    if (!(f1 instanceof SyneRelComponent) && f2 instanceof SyneRelComponent) return ascending ? -1 : 1;
    if (f1 instanceof SyneRelComponent) {
      if (!(f2 instanceof SyneRelComponent)) return ascending ? 1 : -1;
      Enums$WaveDegree d1 = ((SyneRelComponent)f1).getDegree();
      Enums$WaveDegree d2 = ((SyneRelComponent)f2).getDegree();
      if (d1 == d2) return 0;
      if (d1 == null) return ascending ? 1 : -1;
      if (d2 == null) return ascending ? -1 : 1;
      if (d1.isHigher(d2)) return ascending ? -1 : 1;
      else return ascending ? 1 : -1;
    }

    // A mixed pair, one numeric id and one not, falls through to text comparison; the integer path
    // runs only when both ids parse as numbers.
    if (CommonUtil.isNumeric(CommonUtil.toText(f1.getID())) && CommonUtil.isNumeric(CommonUtil.toText(f2.getID()))) {
      int id1 = CommonUtil.toInt(f1.getID());
      int id2 = CommonUtil.toInt(f2.getID());
      if (id1 == id2) return 0;
      else if (id1 < id2) return ascending ? -1 : 1;
      else return ascending ? 1 : -1;
    }
    String s1 = CommonUtil.toText(f1.getID());
    String s2 = CommonUtil.toText(f2.getID());
    if (ascending) return s1.compareTo(s2);
    return s2.compareTo(s1);
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareFigures((Figure)o1, (Figure)o2);
  }
}
