package com.melsanex.platform.databean;

/**
 * What a position row shows whether it is one position (Position) or the sum of an account's
 * positions in an instrument (PositionSummary): the instrument, the account and the signed
 * quantity (positive when long).
 */
public interface PositionBase
{
  MWInstrument getInstrument();

  Account getAccount();

  float getQuantity();
}
