/*
 * Adds name-based property access, backed by `CommonUtil`, to `Observable` beans. Failures become
 * false or null instead of exceptions, and the typed getters convert whatever `getProperty`
 * returns.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import settings.FontStyle;

public interface PropertyBean extends Observable {

  default String getKey() { return toString(); }

  default FontStyle getStyle() { return null; }

  /**
   * Any exception from `CommonUtil.setProperty` is swallowed and reported as false.
   */
  default boolean setProperty(String name, Object value) {
  	try {
  		CommonUtil.setProperty(this, name, value);
  		return true;
  	}
  	catch(Exception e) {
  		return false;
  	}
  }

  /**
   * Returns null on failure, so callers can't tell a failed read from a property whose value is
   * null.
   */
  default Object getProperty(String name) {
  	try {
  		return CommonUtil.getProperty(this, name);
  	}
  	catch(Exception e) {
  		return null;
  	}
  }

  default boolean hasProperty(String name) {
  	try {
  		return CommonUtil.hasProperty(this, name);
  	}
  	catch(Exception e) {
  		return false;
  	}
  }

  /**
   * Implementors such as `PositionTotal` override this to apply per-property formatting.
   */
  default String format(String name) { return CommonUtil.asString(getProperty(name));  }
  default String format(float price) { return CommonUtil.formatFloat(price); }
  default String formatPrice(float price) { return CommonUtil.formatFloat(price); }
  default String format(double value) { return CommonUtil.formatDouble(value); }

  default String getString(String name) { return CommonUtil.asString(getProperty(name)); }

	/**
	 * Returns null when the property is missing or unreadable; otherwise `CommonUtil` does the
	 * conversion.
	 */
	default Double getDouble(String name) {
		Object value = getProperty(name);
		if(value == null) return null;
		return CommonUtil.toDouble(value);
	}

	default Float getFloat(String name) {
		Object value = getProperty(name);
		if(value == null) return null;
		return CommonUtil.toFloat(value);
	}

	default Long getLong(String name) {
		Object value = getProperty(name);
		if(value == null) return null;
		return CommonUtil.toLong(value);
	}

	/**
	 * Unlike the other typed getters, this passes null straight to `toBoolean` and returns a
	 * primitive.
	 */
	default boolean getBoolean(String name) { return CommonUtil.toBoolean(getProperty(name)); }

	default Integer getInteger(String name) {
		Object value = getProperty(name);
		if(value == null) return null;
		return CommonUtil.toInteger(value);
	}
}
