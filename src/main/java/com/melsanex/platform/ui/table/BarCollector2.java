package com.melsanex.platform.ui.table;

/** The text style provider of one line of a two-line cell. */
@FunctionalInterface
public interface BarCollector2 extends DefaultInstrumentListener {
}
