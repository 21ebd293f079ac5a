package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import java.util.List;

public interface Shared1$EmailNotifOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  List getRecipientsList();
  int getRecipientsCount();
  String getRecipients(int index);
  com.google.protobuf.ByteString getRecipientsBytes(int index);
}
