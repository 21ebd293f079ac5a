package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.TextStyle;

/** Gives the text style a table cell paints a row's bean with. */
@FunctionalInterface
public interface DefaultInstrumentListener {
  TextStyle getFont(PropertyBean bean);
}
