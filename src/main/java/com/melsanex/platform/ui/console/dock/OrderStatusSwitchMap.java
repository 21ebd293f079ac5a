/*
 * Builds a lookup table from each order status constant's ordinal to a case number from 1 through
 * 9, so that a switch over order status can branch on a fixed int. The static initializer fills
 * the table once. Each assignment sits in its own try, so a constant missing from the status enum
 * at run time is skipped through NoSuchFieldError instead of failing class loading. Its slot then
 * stays 0, as does the slot of any status not listed here.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.common.Enums$OrderStatus;

import com.melsanex.platform.common.Enums;

class OrderStatusSwitchMap {
  static final int[] $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus;

  static { // Generated
    // The table is sized from the enum's constant count at run time, so indexing by the ordinal of
    // any constant stays in range.
    $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus = new int[Enums$OrderStatus.values().length];
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.NEW.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.SUBMITTED.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.FILLED.ordinal()] = 3;
    } catch (NoSuchFieldError e3) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.PARTIALLY_FILLED.ordinal()] = 4;
    } catch (NoSuchFieldError e4) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.CANCELED.ordinal()] = 5;
    } catch (NoSuchFieldError e5) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.PRE_SUBMITTED.ordinal()] = 6;
    } catch (NoSuchFieldError e6) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.SUSPENDED.ordinal()] = 7;
    } catch (NoSuchFieldError e7) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.PENDING_REVIEW.ordinal()] = 8;
    } catch (NoSuchFieldError e8) {}
    try {
      $SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[Enums$OrderStatus.PENDING_SUBMIT.ordinal()] = 9;
    } catch (NoSuchFieldError e9) {}
  }
}
