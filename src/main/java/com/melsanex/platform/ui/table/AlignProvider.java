package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$Align;

/** Gives the alignment a column paints its text with in its table. */
@FunctionalInterface
public interface AlignProvider {
  Enums$Align getAlign(Table table);
}
