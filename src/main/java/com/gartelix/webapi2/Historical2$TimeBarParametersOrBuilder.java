/*
 * Read-only accessors shared by the message and its builder, so code can read either one. Each
 * singular field pairs a has-check with a getter; the repeated tick types are read as a list, a
 * count or by index.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Historical2$TimeBarParametersOrBuilder extends MessageLiteOrBuilder {
    
    boolean hasContractId();

    
    int getContractId();

    
    boolean hasBarUnit();

    
    int getBarUnit();

    
    boolean hasUnitNumber();

    
    int getUnitNumber();

    
    boolean hasFromUtcTime();

    
    long getFromUtcTime();

    
    boolean hasToUtcTime();

    
    long getToUtcTime();

    
    boolean hasUseSettlements();

    
    boolean getUseSettlements();

    
    boolean hasContinuationParameters();

    
    Historical2$ContinuationParameters getContinuationParameters();

    
    List getTickTypesList();

    
    int getTickTypesCount();

    
    int getTickTypes(int index);
}
