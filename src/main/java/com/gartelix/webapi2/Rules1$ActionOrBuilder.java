/*
 * Read access to the destination list, shared by the message and its builder.
 */
package com.gartelix.webapi2;

public interface Rules1$ActionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.util.List<Shared1$Destination> 
      getDestinationList();
  Shared1$Destination getDestination(int index);
  int getDestinationCount();
}
