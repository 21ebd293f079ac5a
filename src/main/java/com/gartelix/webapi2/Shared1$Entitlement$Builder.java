/*
 * Wraps a Shared1$Entitlement under construction. Each getter reads straight from the held
 * instance. Each setter or clear first calls copyOnWrite, then forwards to the message's own
 * mutator and returns the builder so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Shared1$Entitlement$Builder extends Builder implements Shared1$EntitlementOrBuilder {
  // Starts from the default instance.
  Shared1$Entitlement$Builder()
  {
    super(Shared1$Entitlement.DEFAULT_INSTANCE);
  }
  

 @Override
  public boolean hasEntitlementType()
  {
    // Reads skip copyOnWrite because they leave the held instance unchanged.
    return ((Shared1$Entitlement) instance).hasEntitlementType();
  }
 @Override
  public int getEntitlementType()
  {
    return ((Shared1$Entitlement) instance).getEntitlementType();
  }
  public Shared1$Entitlement$Builder setEntitlementType(int value)
  {
    // copyOnWrite must run before the mutation so the change lands on a private copy, not on an
    // instance that may be shared, such as the default instance the constructor starts from.
    copyOnWrite();
    ((Shared1$Entitlement) instance).setEntitlementType(value);
    return this;
  }
  public Shared1$Entitlement$Builder clearEntitlementType()
  {
    copyOnWrite();
    ((Shared1$Entitlement) instance).clearEntitlementType();
    return this;
  }
 @Override
  public boolean hasEntitlementCode()
  {
    return ((Shared1$Entitlement) instance).hasEntitlementCode();
  }
 @Override
  public String getEntitlementCode()
  {
    return ((Shared1$Entitlement) instance).getEntitlementCode();
  }
 @Override
  public com.google.protobuf.ByteString getEntitlementCodeBytes()
  {
    return ((Shared1$Entitlement) instance).getEntitlementCodeBytes();
  }
  public Shared1$Entitlement$Builder setEntitlementCode(String value)
  {
    copyOnWrite();
    ((Shared1$Entitlement) instance).setEntitlementCode(value);
    return this;
  }
  public Shared1$Entitlement$Builder clearEntitlementCode()
  {
    copyOnWrite();
    ((Shared1$Entitlement) instance).clearEntitlementCode();
    return this;
  }
  public Shared1$Entitlement$Builder setEntitlementCodeBytes(com.google.protobuf.ByteString value)
  {
    copyOnWrite();
    ((Shared1$Entitlement) instance).setEntitlementCodeBytes(value);
    return this;
  }
}
