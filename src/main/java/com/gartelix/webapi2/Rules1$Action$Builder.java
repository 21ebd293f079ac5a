/*
 * Builds Rules1$Action messages by editing the message held in the inherited instance field.
 * Getters read that message directly. Every mutator first calls copyOnWrite, so a message already
 * returned by build() is not changed. It then delegates to the message's package-private list
 * methods and returns this for chaining.
 */
package com.gartelix.webapi2;

public final class Rules1$Action$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Rules1$Action, Rules1$Action$Builder>
    implements
    Rules1$ActionOrBuilder {
  // Construct using Rules1$Action.newBuilder()
  Rules1$Action$Builder() {
    super(Rules1$Action.DEFAULT_INSTANCE);
  }


  @java.lang.Override
  public java.util.List<Shared1$Destination> getDestinationList() {
    // Wrapped read-only so callers cannot edit the list directly and skip copyOnWrite; every
    // change must go through the methods below.
    return java.util.Collections.unmodifiableList(
        instance.getDestinationList());
  }
  @java.lang.Override
  public int getDestinationCount() {
    return instance.getDestinationCount();
  }
  @java.lang.Override
  public Shared1$Destination getDestination(int index) {
    return instance.getDestination(index);
  }
  public Rules1$Action$Builder setDestination(
      int index, Shared1$Destination value) {
    // A null value fails with NullPointerException in the message's null check, and an index
    // outside 0 to count-1 fails in the list's set.
    copyOnWrite();
    instance.setDestination(index, value);
    return this;
  }
  public Rules1$Action$Builder setDestination(
      int index, Shared1$Destination$Builder builderForValue) {
    copyOnWrite();
    // The given builder is built at call time, and the resulting message is stored instead of the
    // builder.
    instance.setDestination(index,
        builderForValue.build());
    return this;
  }
  public Rules1$Action$Builder addDestination(Shared1$Destination value) {
    copyOnWrite();
    instance.addDestination(value);
    return this;
  }
  public Rules1$Action$Builder addDestination(
      int index, Shared1$Destination value) {
    copyOnWrite();
    instance.addDestination(index, value);
    return this;
  }
  public Rules1$Action$Builder addDestination(
      Shared1$Destination$Builder builderForValue) {
    copyOnWrite();
    instance.addDestination(builderForValue.build());
    return this;
  }
  public Rules1$Action$Builder addDestination(
      int index, Shared1$Destination$Builder builderForValue) {
    copyOnWrite();
    instance.addDestination(index,
        builderForValue.build());
    return this;
  }
  public Rules1$Action$Builder addAllDestination(
      java.lang.Iterable<? extends Shared1$Destination> values) {
    copyOnWrite();
    instance.addAllDestination(values);
    return this;
  }
  public Rules1$Action$Builder clearDestination() {
    copyOnWrite();
    // Replaces the list with a fresh empty one instead of clearing the old list in place.
    instance.clearDestination();
    return this;
  }
  public Rules1$Action$Builder removeDestination(int index) {
    copyOnWrite();
    instance.removeDestination(index);
    return this;
  }
}
