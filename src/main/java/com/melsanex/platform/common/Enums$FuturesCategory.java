/*
 * Futures categories; with no label field, toString returns the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$FuturesCategory
{
  CURRENCY, ENERGY, FINANCIAL, GRAIN, INDEX, MEAT, METAL, SOFT, EUREX, FAIRX, CRYPTO;
}
