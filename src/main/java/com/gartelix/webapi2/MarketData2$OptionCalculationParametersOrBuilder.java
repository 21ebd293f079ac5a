/*
 * Read-only view shared by the parameters message and its builder: maturity symbol presence, its
 * string or UTF-8 bytes, and indexed strike contract IDs.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MarketData2$OptionCalculationParametersOrBuilder extends
    MessageLiteOrBuilder {

  
  boolean hasOptionMaturitySymbolId();
  String getOptionMaturitySymbolId();
  ByteString
      getOptionMaturitySymbolIdBytes();
  
  
  List getStrikeContractIdsList();
  int getStrikeContractIdsCount();
  int getStrikeContractIds(int index);
}
