package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import java.util.List;

public final class Shared1$EmailNotif$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    Shared1$EmailNotifOrBuilder {
  // Construct using Shared1$EmailNotif.newBuilder()
  Shared1$EmailNotif$Builder() {
    super(Shared1$EmailNotif.DEFAULT_INSTANCE);
  }

  @java.lang.Override
  public List getRecipientsList() {
    return ((Shared1$EmailNotif) instance).getRecipientsList();
  }

  @java.lang.Override
  public int getRecipientsCount() {
    return ((Shared1$EmailNotif) instance).getRecipientsCount();
  }

  @java.lang.Override
  public String getRecipients(int index) {
    return ((Shared1$EmailNotif) instance).getRecipients(index);
  }

  @java.lang.Override
  public com.google.protobuf.ByteString getRecipientsBytes(int index) {
    return ((Shared1$EmailNotif) instance).getRecipientsBytes(index);
  }
}
