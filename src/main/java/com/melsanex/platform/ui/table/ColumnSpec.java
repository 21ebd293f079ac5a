package com.melsanex.platform.ui.table;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.StringUtil;
import com.melsanex.platform.databean.TableColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies a table column by name and width.
 */
public class ColumnSpec implements Identifiable {
	String name;
	double width;
	
	public ColumnSpec(String name) {
		this(name, -1);
	}
	
	public ColumnSpec(String name, double width) {
		this.name = name;
		this.width = width;
	}
	
	/** Returns the column name, matching a key in the supported columns. */
	public String getName() {
		return name;
	}
	
	/** Returns the width of the column or -1 for default width. */
	public double getWidth() {
		return width;
	}
	
	/** Sets the width of the column or -1 for default width. */
	public void setWidth(double width) {
		this.width = width;
	}
	
	public ColumnSpec copy() {
		return new ColumnSpec(name, width);
	}
	
	/**
	 * Return a description of the column specification.
	 */
	public String describe() {
		return toString();
	}

	// Format it as a quoted csv
	@Override
	public String toString() {
		String s = StringUtil.quote(name);
		// The width is written only when positive, so -1 (default width) gives just the quoted
		// name. For example, width 80 gives the name followed by ",80" formatted with one decimal
		// place.
		if (width > 0) s += "," + CommonUtil.formatNumber(width, 1);
		return s;
	}

	
	@Override
	public boolean equals(Object o) {
	  if (o == null) return false;
	  if (o == this) return true;
	  try {
	    // Any non-ColumnSpec makes the cast throw, and that is reported as not equal.
	    ColumnSpec other = (ColumnSpec)o;
	    return CommonUtil.isEqual(name, other.name) && width == other.width;
	  } catch(Exception e) {
	    return false;
	  }
	}
	  
	@Override
	public int hashCode() {
	  // Hashes the CSV form, which holds the same name and width that equals compares.
	  return toString().hashCode();
	}
	
	/** Returns true if the column is supported by this instance of MelsaNex.  */
	public boolean isAvailable() {
    // Without the ADV_DOM feature, the listed order-flow column names are reported as unavailable.
    if (!FeatureFlags.hasFeature(Enums$Feature.ADV_DOM) && CommonUtil.isOneOf(name, new String[]{"notes", "atBid", "atAsk", "bidDelta", "askDelta", "bidVol", "askVol", "deltaVol"}))
      return false;
    return true;
  }


	/** Returns true if the user may hide or show the column: every column this instance supports. */
	public boolean isHideable() {
		return isAvailable();
	}

	/** Create a ColumnSpec from a text representation. */
	public static ColumnSpec parse(String s) {
		List<String> toks = StringUtil.splitList(s);
		// The first token is the name. A missing or unparseable second token leaves the width at
		// -1 (default).
		ColumnSpec c = new ColumnSpec(toks.get(0));
		if (toks.size() > 1)
  		c.width = CommonUtil.toDouble(toks.get(1), -1d);
		else
		  c.width = -1;
		return c;
	}
	
	public static List<ColumnSpec> fromColumnInfos(List<TableColumnInfo> columns) {
	  ArrayList<ColumnSpec> list = new ArrayList<ColumnSpec>();
    for(TableColumnInfo ti : columns) {
      list.add(ti.toColumnInfo());
    }
    return list;
	}
	
	public static List<ColumnSpec> fromColumnInfos(TableColumnInfo...columns) {
	  ArrayList<ColumnSpec> list = new ArrayList<ColumnSpec>();
	  for(TableColumnInfo ti : columns) list.add(ti.toColumnInfo());
	  return list;
	}

  @Override
  public Object clone() {
    return copy();
  }

}
