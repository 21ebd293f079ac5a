package com.melsanex.platform.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A named list of symbols: a watch list or symbol group a service starts a workspace with.
 */
public class EntryList {
  private final String name;
  private final List<String> symbols;

  public EntryList(String name, String... symbols) {
    this.name = name;
    this.symbols = new ArrayList<>(Arrays.asList(symbols));
  }

  public String getName() { return name; }

  public List<String> getSymbols() { return Collections.unmodifiableList(symbols); }

  @Override
  public String toString() { return name; }
}
