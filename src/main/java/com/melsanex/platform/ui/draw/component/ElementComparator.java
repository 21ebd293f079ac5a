/*
 * Orders drawing settings models. With ascending set, wave models come first, ranked from higher
 * to lower wave degree, and two with the same degree tie. Other models follow, ordered by id:
 * numeric ids first in numeric order, then text ids in string order, with nulls last. Clearing
 * ascending, the default, reverses every result, so nulls and non-wave models lead. The raw
 * compare casts both arguments, so each element must be a DrawingSettings or null.
 */
package com.melsanex.platform.ui.draw.component;

import app.drawing.WaveModel;

import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$WaveDegree;

import java.util.Comparator;

public class ElementComparator implements Comparator {
  private boolean ascending;

  public ElementComparator() {
    this(false);
  }

  public ElementComparator(boolean ascending) {
    this.ascending = ascending;
  }

  public int compareElements(DrawingSettings m1, DrawingSettings m2) {
    if (m1 == null && m2 == null) return 0;
    if (m1 == null) return ascending ? 1 : -1;
    if (m2 == null) return ascending ? -1 : 1;
    if (m1 instanceof WaveModel) {
      if (!(m2 instanceof WaveModel)) return ascending ? -1 : 1;
      Enums$WaveDegree d1 = ((WaveModel)m1).getDegree4();
      Enums$WaveDegree d2 = ((WaveModel)m2).getDegree4();
      if (d1 == d2) return 0;
      if (d1 == null) return ascending ? 1 : -1;
      if (d2 == null) return ascending ? -1 : 1;
      if (d1.isHigher(d2)) return ascending ? -1 : 1;
      else return ascending ? 1 : -1;
    }
    if (m2 instanceof WaveModel) return ascending ? 1 : -1;

    // Equal ids tie before any numeric test. When neither id is numeric their texts are compared
    // directly, so "b" against "a" is positive when ascending.
    if (CommonUtil.areEqual(m1.getId(), m2.getId())) return 0;
    if (!CommonUtil.isNumeric(CommonUtil.toText(m1.getId())) && !CommonUtil.isNumeric(CommonUtil.toText(m2.getId()))) {
      int c = CommonUtil.toText(m1.getId()).compareTo(CommonUtil.toText(m2.getId()));
      return ascending ? c : -c;
    }
    if (!CommonUtil.isNumeric(CommonUtil.toText(m1.getId()))) return ascending ? 1 : -1;
    if (!CommonUtil.isNumeric(CommonUtil.toText(m2.getId()))) return ascending ? -1 : 1;

    int id1 = CommonUtil.toInt(m1.getId());
    int id2 = CommonUtil.toInt(m2.getId());
    if (id1 == id2) return 0;
    else if (id1 < id2) return ascending ? -1 : 1;
    else return ascending ? 1 : -1;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareElements((DrawingSettings)o1, (DrawingSettings)o2);
  }
}
