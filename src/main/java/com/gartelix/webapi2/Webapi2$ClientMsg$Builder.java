/*
 * Collects the fields of a Webapi2$ClientMsg in a working instance held by the protobuf lite base
 * builder, then hands it out through the inherited build. Reads go straight to that instance. Each
 * writer first calls copyOnWrite and then passes the change to the instance's matching method, so
 * the message class holds the real field logic and this class only adds copy protection and
 * chaining. Single nested messages get has, get, set, merge and clear, while repeated ones get
 * list, count, indexed get, set, add, addAll, clear and remove. The getters implement
 * Webapi2$ClientMsgOrBuilder, so the same read code can be given either a builder or a finished
 * message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Builder for {@link Webapi2$ClientMsg}; every mutator copies the wrapped instance before changing it.
 */
public final class Webapi2$ClientMsg$Builder extends
    Builder<Webapi2$ClientMsg, Webapi2$ClientMsg$Builder> implements
    Webapi2$ClientMsgOrBuilder {
  /**
   * Package-private, so only code in com.gartelix.webapi2 can create a builder. DEFAULT_INSTANCE
   * is passed to the base class, which takes the starting working instance from that shared empty
   * message; because every write goes through copyOnWrite, the shared default is not edited here.
   */
  Webapi2$ClientMsg$Builder() {
    super(Webapi2$ClientMsg.DEFAULT_INSTANCE);
  }


  /**
   * Reads presence straight from the working instance and never copies it, so the answer reflects
   * every set, merge and clear made through this builder so far. Reads skip copyOnWrite because
   * they change nothing.
   */
  @Override
  public boolean hasLogon() {
    return instance.hasLogon();
  }
  /**
   * Returns the Logon that the working instance holds, not a copy made by this builder. To change
   * the field, pass a new value to setLogon or mergeLogon.
   */
  @Override
  public UserSession2$Logon getLogon() {
    return instance.getLogon();
  }
  /**
   * Replaces any Logon already present as a whole, unlike mergeLogon, which combines the two.
   * Returns this builder so further calls can chain onto it.
   */
  public Webapi2$ClientMsg$Builder setLogon(UserSession2$Logon value) {
    // copyOnWrite has to run before the write. If build has already handed out the current
    // instance, this step gives the builder its own copy, so the earlier result stays as it was;
    // without it, later edits would leak into messages already built.
    copyOnWrite();
    instance.setLogon(value);
    return this;
  }
  /**
   * Overload for callers that hold a nested builder instead of a finished UserSession2$Logon. The
   * value is produced by that builder's build() at call time.
   */
  public Webapi2$ClientMsg$Builder setLogon(
      UserSession2$Logon$Builder builderForValue) {
    copyOnWrite();
    // build() runs once, here, so the stored Logon is a snapshot and later edits to
    // builderForValue do not reach this message. If build() throws, setLogon is never reached and
    // the field keeps its previous value.
    instance.setLogon(builderForValue.build());
    return this;
  }
  /**
   * Combines value with any Logon already present, following the protobuf merge rules: scalar
   * fields set in value overwrite, repeated fields are appended and nested messages merge
   * recursively. When no Logon is present, the result equals value.
   */
  public Webapi2$ClientMsg$Builder mergeLogon(UserSession2$Logon value) {
    copyOnWrite();
    instance.mergeLogon(value);
    return this;
  }
  /**
   * Removes the Logon from the working instance. Calling it when nothing is set still runs
   * copyOnWrite first, which is harmless because the copy has the same contents.
   */
  public Webapi2$ClientMsg$Builder clearLogon() {
    copyOnWrite();
    instance.clearLogon();
    return this;
  }

  /**
   * The same kind of presence read as hasLogon, here for RestoreOrJoinSession. It does not copy,
   * so calling it between writes does not affect any message already built.
   */
  @Override
  public boolean hasRestoreOrJoinSession() {
    return instance.hasRestoreOrJoinSession();
  }
  /**
   * Delegates to the working instance, so after any writer on this builder it returns the new
   * state, with no caching in between.
   */
  @Override
  public UserSession2$RestoreOrJoinSession getRestoreOrJoinSession() {
    return instance.getRestoreOrJoinSession();
  }
  /**
   * Stores value as the whole field and discards any RestoreOrJoinSession set earlier, including
   * fields that value leaves unset. Use mergeRestoreOrJoinSession to keep those.
   */
  public Webapi2$ClientMsg$Builder setRestoreOrJoinSession(UserSession2$RestoreOrJoinSession value) {
    copyOnWrite();
    instance.setRestoreOrJoinSession(value);
    return this;
  }
  /**
   * The nested builder is consumed by a single build() call at this point and is not linked
   * afterwards. To change the field later, call a setter or merge again.
   */
  public Webapi2$ClientMsg$Builder setRestoreOrJoinSession(
      UserSession2$RestoreOrJoinSession$Builder builderForValue) {
    copyOnWrite();
    instance.setRestoreOrJoinSession(builderForValue.build());
    return this;
  }
  /**
   * Merge versus set: if the stored message has fields A and B set and value sets only B, merging
   * keeps A and takes B from value, while setRestoreOrJoinSession would leave only B.
   */
  public Webapi2$ClientMsg$Builder mergeRestoreOrJoinSession(UserSession2$RestoreOrJoinSession value) {
    copyOnWrite();
    instance.mergeRestoreOrJoinSession(value);
    return this;
  }
  /**
   * Resets the RestoreOrJoinSession field of the working instance. As with every writer, the copy
   * happens first so messages built earlier keep the field.
   */
  public Webapi2$ClientMsg$Builder clearRestoreOrJoinSession() {
    copyOnWrite();
    instance.clearRestoreOrJoinSession();
    return this;
  }

  /**
   * Presence of Logoff as the working instance currently reports it, so it reflects the most
   * recent set, merge or clear.
   */
  @Override
  public boolean hasLogoff() {
    return instance.hasLogoff();
  }
  /**
   * Reads through to the working instance; no copy is made on read.
   */
  @Override
  public UserSession2$Logoff getLogoff() {
    return instance.getLogoff();
  }
  /**
   * Runs copyOnWrite even when value equals the stored Logoff, because this builder does not
   * compare before writing.
   */
  public Webapi2$ClientMsg$Builder setLogoff(UserSession2$Logoff value) {
    copyOnWrite();
    instance.setLogoff(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setLogoff(
      UserSession2$Logoff$Builder builderForValue) {
    // The order matters: copyOnWrite first, then builderForValue.build(), then the store. A
    // build() that throws leaves the field unchanged even though the copy has already happened.
    copyOnWrite();
    instance.setLogoff(builderForValue.build());
    return this;
  }
  /**
   * Merging into an absent field acts like a set, so callers do not need to check hasLogoff first.
   */
  public Webapi2$ClientMsg$Builder mergeLogoff(UserSession2$Logoff value) {
    copyOnWrite();
    instance.mergeLogoff(value);
    return this;
  }
  /**
   * Returns this after clearing, so a clear can sit in the middle of a chain of writes, for
   * example clearLogoff followed by setPing.
   */
  public Webapi2$ClientMsg$Builder clearLogoff() {
    copyOnWrite();
    instance.clearLogoff();
    return this;
  }

  /**
   * Presence of PasswordChange, read from the same working instance that every writer here
   * updates.
   */
  @Override
  public boolean hasPasswordChange() {
    return instance.hasPasswordChange();
  }
  /**
   * Delegates without copying; the interface method lets callers read a builder and a finished
   * message in the same way.
   */
  @Override
  public UserSession2$PasswordChange getPasswordChange() {
    return instance.getPasswordChange();
  }
  /**
   * The same two steps as every writer in this class: copyOnWrite, then the forwarded write.
   * Swapping them would change an instance that build may already have returned.
   */
  public Webapi2$ClientMsg$Builder setPasswordChange(UserSession2$PasswordChange value) {
    copyOnWrite();
    instance.setPasswordChange(value);
    return this;
  }
  /**
   * Lets a caller fill a UserSession2$PasswordChange$Builder and pass it straight in; what gets
   * stored is its build() result, not the builder.
   */
  public Webapi2$ClientMsg$Builder setPasswordChange(
      UserSession2$PasswordChange$Builder builderForValue) {
    copyOnWrite();
    instance.setPasswordChange(builderForValue.build());
    return this;
  }
  /**
   * Fields of value are layered over the stored PasswordChange, and repeated fields inside it grow
   * instead of being replaced. Call setPasswordChange when earlier contents must not survive.
   */
  public Webapi2$ClientMsg$Builder mergePasswordChange(UserSession2$PasswordChange value) {
    copyOnWrite();
    instance.mergePasswordChange(value);
    return this;
  }
  /**
   * After this call, getters on the builder report the field as cleared, while any message built
   * earlier still carries the old value.
   */
  public Webapi2$ClientMsg$Builder clearPasswordChange() {
    copyOnWrite();
    instance.clearPasswordChange();
    return this;
  }

  /**
   * Presence check for ObtainDemoCredentials, read from the current working instance.
   */
  @Override
  public boolean hasObtainDemoCredentials() {
    return instance.hasObtainDemoCredentials();
  }
  /**
   * Delegates to the working instance.
   */
  @Override
  public UserSession2$ObtainDemoCredentials getObtainDemoCredentials() {
    return instance.getObtainDemoCredentials();
  }
  /**
   * The returned this is the same builder object, not a new one, so chained calls and separate
   * calls on a saved reference edit the same state.
   */
  public Webapi2$ClientMsg$Builder setObtainDemoCredentials(UserSession2$ObtainDemoCredentials value) {
    copyOnWrite();
    instance.setObtainDemoCredentials(value);
    return this;
  }
  /**
   * Builds the nested builder once; building it again later gives a separate value that this
   * message does not see.
   */
  public Webapi2$ClientMsg$Builder setObtainDemoCredentials(
      UserSession2$ObtainDemoCredentials$Builder builderForValue) {
    copyOnWrite();
    instance.setObtainDemoCredentials(builderForValue.build());
    return this;
  }
  /**
   * Merges with protobuf rules into whatever ObtainDemoCredentials the working instance holds;
   * with nothing stored, the result equals value.
   */
  public Webapi2$ClientMsg$Builder mergeObtainDemoCredentials(UserSession2$ObtainDemoCredentials value) {
    copyOnWrite();
    instance.mergeObtainDemoCredentials(value);
    return this;
  }
  /**
   * Copies first, then removes the field from the working instance.
   */
  public Webapi2$ClientMsg$Builder clearObtainDemoCredentials() {
    copyOnWrite();
    instance.clearObtainDemoCredentials();
    return this;
  }

  /**
   * Presence of UserSessionStateRequest in the working instance; no copy on read.
   */
  @Override
  public boolean hasUserSessionStateRequest() {
    return instance.hasUserSessionStateRequest();
  }
  /**
   * Delegates to the working instance.
   */
  @Override
  public UserSession2$UserSessionStateRequest getUserSessionStateRequest() {
    return instance.getUserSessionStateRequest();
  }
  /**
   * A whole-field replacement; any UserSessionStateRequest set earlier is dropped, not combined.
   */
  public Webapi2$ClientMsg$Builder setUserSessionStateRequest(UserSession2$UserSessionStateRequest value) {
    copyOnWrite();
    instance.setUserSessionStateRequest(value);
    return this;
  }
  /**
   * The nested builder's build() result is taken here; if that call throws, the field keeps its
   * previous value.
   */
  public Webapi2$ClientMsg$Builder setUserSessionStateRequest(
      UserSession2$UserSessionStateRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setUserSessionStateRequest(builderForValue.build());
    return this;
  }
  /**
   * Combines value with the stored field field by field; nested repeated fields are appended, so
   * calling it twice with a value that has one list entry leaves two entries.
   */
  public Webapi2$ClientMsg$Builder mergeUserSessionStateRequest(UserSession2$UserSessionStateRequest value) {
    copyOnWrite();
    instance.mergeUserSessionStateRequest(value);
    return this;
  }
  /**
   * Removes UserSessionStateRequest after the copy step.
   */
  public Webapi2$ClientMsg$Builder clearUserSessionStateRequest() {
    copyOnWrite();
    instance.clearUserSessionStateRequest();
    return this;
  }

  /**
   * Presence of Ping, read live from the working instance.
   */
  @Override
  public boolean hasPing() {
    return instance.hasPing();
  }
  /**
   * Delegates to the working instance.
   */
  @Override
  public UserSession2$Ping getPing() {
    return instance.getPing();
  }
  /**
   * Like the other singular writers, it returns this after the write, so a message can be
   * assembled in one expression: a new builder, setPing, then build.
   */
  public Webapi2$ClientMsg$Builder setPing(UserSession2$Ping value) {
    copyOnWrite();
    instance.setPing(value);
    return this;
  }
  /**
   * The builder overload; the nested builder is built once at call time.
   */
  public Webapi2$ClientMsg$Builder setPing(
      UserSession2$Ping$Builder builderForValue) {
    copyOnWrite();
    instance.setPing(builderForValue.build());
    return this;
  }
  /**
   * Merge with protobuf rules; with nothing stored, the result equals value.
   */
  public Webapi2$ClientMsg$Builder mergePing(UserSession2$Ping value) {
    copyOnWrite();
    instance.mergePing(value);
    return this;
  }
  /**
   * Copies first so messages already built keep their Ping, then clears it here.
   */
  public Webapi2$ClientMsg$Builder clearPing() {
    copyOnWrite();
    instance.clearPing();
    return this;
  }

  /**
   * Presence of Pong in the working instance.
   */
  @Override
  public boolean hasPong() {
    return instance.hasPong();
  }
  /**
   * Delegates to the working instance.
   */
  @Override
  public UserSession2$Pong getPong() {
    return instance.getPong();
  }
  /**
   * Replaces any stored Pong as a whole after the copy step.
   */
  public Webapi2$ClientMsg$Builder setPong(UserSession2$Pong value) {
    copyOnWrite();
    instance.setPong(value);
    return this;
  }
  /**
   * The nested builder's build() is called once; later edits to that builder are not seen.
   */
  public Webapi2$ClientMsg$Builder setPong(
      UserSession2$Pong$Builder builderForValue) {
    copyOnWrite();
    instance.setPong(builderForValue.build());
    return this;
  }
  /**
   * Merges value into the stored Pong; fields value leaves unset keep their current contents.
   */
  public Webapi2$ClientMsg$Builder mergePong(UserSession2$Pong value) {
    copyOnWrite();
    instance.mergePong(value);
    return this;
  }
  /**
   * Clears Pong after copyOnWrite.
   */
  public Webapi2$ClientMsg$Builder clearPong() {
    copyOnWrite();
    instance.clearPong();
    return this;
  }

  /**
   * Presence of LogonRoutineClient, read live.
   */
  @Override
  public boolean hasLogonRoutineClient() {
    return instance.hasLogonRoutineClient();
  }
  /**
   * Delegates to the working instance.
   */
  @Override
  public UserSession2$LogonRoutineClient getLogonRoutineClient() {
    return instance.getLogonRoutineClient();
  }
  /**
   * Whole-field set; use mergeLogonRoutineClient to keep fields that value leaves unset.
   */
  public Webapi2$ClientMsg$Builder setLogonRoutineClient(UserSession2$LogonRoutineClient value) {
    copyOnWrite();
    instance.setLogonRoutineClient(value);
    return this;
  }
  /**
   * Stores the build() result of the given nested builder, taken at this moment.
   */
  public Webapi2$ClientMsg$Builder setLogonRoutineClient(
      UserSession2$LogonRoutineClient$Builder builderForValue) {
    copyOnWrite();
    instance.setLogonRoutineClient(builderForValue.build());
    return this;
  }
  /**
   * Merge with protobuf rules into the stored LogonRoutineClient.
   */
  public Webapi2$ClientMsg$Builder mergeLogonRoutineClient(UserSession2$LogonRoutineClient value) {
    copyOnWrite();
    instance.mergeLogonRoutineClient(value);
    return this;
  }
  /**
   * Clears LogonRoutineClient after the copy step.
   */
  public Webapi2$ClientMsg$Builder clearLogonRoutineClient() {
    copyOnWrite();
    instance.clearLogonRoutineClient();
    return this;
  }

  /**
   * Presence of PasswordChangeRoutineClient in the working instance.
   */
  @Override
  public boolean hasPasswordChangeRoutineClient() {
    return instance.hasPasswordChangeRoutineClient();
  }
  @Override
  public UserSession2$PasswordChangeRoutineClient getPasswordChangeRoutineClient() {
    return instance.getPasswordChangeRoutineClient();
  }
  /**
   * Replaces the stored field as a whole after copyOnWrite.
   */
  public Webapi2$ClientMsg$Builder setPasswordChangeRoutineClient(UserSession2$PasswordChangeRoutineClient value) {
    copyOnWrite();
    instance.setPasswordChangeRoutineClient(value);
    return this;
  }
  /**
   * Builds the nested builder once; if build() throws, the field is left as it was.
   */
  public Webapi2$ClientMsg$Builder setPasswordChangeRoutineClient(
      UserSession2$PasswordChangeRoutineClient$Builder builderForValue) {
    copyOnWrite();
    instance.setPasswordChangeRoutineClient(builderForValue.build());
    return this;
  }
  /**
   * Combines value with the stored field; repeated subfields are appended, not replaced.
   */
  public Webapi2$ClientMsg$Builder mergePasswordChangeRoutineClient(UserSession2$PasswordChangeRoutineClient value) {
    copyOnWrite();
    instance.mergePasswordChangeRoutineClient(value);
    return this;
  }
  /**
   * Clears the field; messages built earlier keep it thanks to the copy step.
   */
  public Webapi2$ClientMsg$Builder clearPasswordChangeRoutineClient() {
    copyOnWrite();
    instance.clearPasswordChangeRoutineClient();
    return this;
  }

  /**
   * Presence of SetCollapsingLevelRequest in the working instance.
   */
  @Override
  public boolean hasSetCollapsingLevelRequest() {
    return instance.hasSetCollapsingLevelRequest();
  }
  @Override
  public UserSession2$SetCollapsingLevelRequest getSetCollapsingLevelRequest() {
    return instance.getSetCollapsingLevelRequest();
  }
  /**
   * An ordinary whole-field setter, applied after the copy step.
   */
  public Webapi2$ClientMsg$Builder setSetCollapsingLevelRequest(UserSession2$SetCollapsingLevelRequest value) {
    copyOnWrite();
    instance.setSetCollapsingLevelRequest(value);
    return this;
  }
  /**
   * The nested builder's build() result is stored.
   */
  public Webapi2$ClientMsg$Builder setSetCollapsingLevelRequest(
      UserSession2$SetCollapsingLevelRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setSetCollapsingLevelRequest(builderForValue.build());
    return this;
  }
  /**
   * Merge with protobuf rules into the stored SetCollapsingLevelRequest.
   */
  public Webapi2$ClientMsg$Builder mergeSetCollapsingLevelRequest(UserSession2$SetCollapsingLevelRequest value) {
    copyOnWrite();
    instance.mergeSetCollapsingLevelRequest(value);
    return this;
  }
  /**
   * Clears SetCollapsingLevelRequest after copyOnWrite.
   */
  public Webapi2$ClientMsg$Builder clearSetCollapsingLevelRequest() {
    copyOnWrite();
    instance.clearSetCollapsingLevelRequest();
    return this;
  }

  /**
   * Wraps the instance's list in Collections.unmodifiableList, so add, set and remove on the
   * result throw UnsupportedOperationException. All edits then have to go through this builder's
   * writers, where copyOnWrite runs first and messages already built stay untouched.
   */
  @Override
  public java.util.List<Webapi2$InformationRequest> getInformationRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getInformationRequestsList());
  }
  /**
   * Number of InformationRequests entries now held; valid indexes for get, set and remove run from
   * 0 to this count minus one.
   */
  @Override
  public int getInformationRequestsCount() {
    return instance.getInformationRequestsCount();
  }
  /**
   * Index precondition: 0 <= index < getInformationRequestsCount(). With three entries, index 3 is
   * already out of range.
   */
  @Override
  public Webapi2$InformationRequest getInformationRequests(int index) {
    return instance.getInformationRequests(index);
  }
  /**
   * Overwrites the entry at index in place, so the count stays the same: with [a, b, c], setting
   * index 1 to x gives [a, x, c].
   */
  public Webapi2$ClientMsg$Builder setInformationRequests(
      int index, Webapi2$InformationRequest value) {
    copyOnWrite();
    instance.setInformationRequests(index, value);
    return this;
  }
  /**
   * Same as the value overload, but the element is the build() result of builderForValue, taken
   * once at call time.
   */
  public Webapi2$ClientMsg$Builder setInformationRequests(
      int index, Webapi2$InformationRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setInformationRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends at the end: with [a, b], adding c gives [a, b, c] and the count goes from 2 to 3.
   */
  public Webapi2$ClientMsg$Builder addInformationRequests(Webapi2$InformationRequest value) {
    copyOnWrite();
    instance.addInformationRequests(value);
    return this;
  }
  /**
   * Inserts before the element now at index and shifts later ones right, so index may also equal
   * the count to append: with [a, b, c], adding x at 1 gives [a, x, b, c].
   */
  public Webapi2$ClientMsg$Builder addInformationRequests(
      int index, Webapi2$InformationRequest value) {
    copyOnWrite();
    instance.addInformationRequests(index, value);
    return this;
  }
  /**
   * Appends the build() result of builderForValue; later edits to that builder do not change the
   * stored element.
   */
  public Webapi2$ClientMsg$Builder addInformationRequests(
      Webapi2$InformationRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addInformationRequests(builderForValue.build());
    return this;
  }
  /**
   * Builds once, then inserts at index with the same shifting rule as the value overload.
   */
  public Webapi2$ClientMsg$Builder addInformationRequests(
      int index, Webapi2$InformationRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addInformationRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends every element of values in iteration order after the existing entries, with a single
   * copyOnWrite for the whole batch: with [a] and values [b, c], the result is [a, b, c]. An empty
   * iterable changes nothing.
   */
  public Webapi2$ClientMsg$Builder addAllInformationRequests(
      java.lang.Iterable<? extends Webapi2$InformationRequest> values) {
    copyOnWrite();
    instance.addAllInformationRequests(values);
    return this;
  }
  /**
   * Empties the whole repeated field, so the count becomes 0; messages built earlier keep their
   * entries.
   */
  public Webapi2$ClientMsg$Builder clearInformationRequests() {
    copyOnWrite();
    instance.clearInformationRequests();
    return this;
  }
  /**
   * Removes the entry at index and shifts later ones left: with [a, b, c], removing index 0 gives
   * [b, c], so an index saved earlier may now point to a different entry.
   */
  public Webapi2$ClientMsg$Builder removeInformationRequests(int index) {
    copyOnWrite();
    instance.removeInformationRequests(index);
    return this;
  }

  /**
   * A read-only view of the TradeSubscriptions entries; changes must go through this builder's
   * writers.
   */
  @Override
  public java.util.List<TradeRouting2$TradeSubscription> getTradeSubscriptionsList() {
    return java.util.Collections.unmodifiableList(
        instance.getTradeSubscriptionsList());
  }
  /**
   * Count of TradeSubscriptions entries in the working instance.
   */
  @Override
  public int getTradeSubscriptionsCount() {
    return instance.getTradeSubscriptionsCount();
  }
  /**
   * Index must be in 0..count-1.
   */
  @Override
  public TradeRouting2$TradeSubscription getTradeSubscriptions(int index) {
    return instance.getTradeSubscriptions(index);
  }
  /**
   * Replaces one entry; the list length does not change.
   */
  public Webapi2$ClientMsg$Builder setTradeSubscriptions(
      int index, TradeRouting2$TradeSubscription value) {
    copyOnWrite();
    instance.setTradeSubscriptions(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setTradeSubscriptions(
      int index, TradeRouting2$TradeSubscription$Builder builderForValue) {
    copyOnWrite();
    instance.setTradeSubscriptions(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one subscription at the end of the list.
   */
  public Webapi2$ClientMsg$Builder addTradeSubscriptions(TradeRouting2$TradeSubscription value) {
    copyOnWrite();
    instance.addTradeSubscriptions(value);
    return this;
  }
  /**
   * Inserts at index, shifting later entries: with [s0, s1], adding x at 0 gives [x, s0, s1].
   */
  public Webapi2$ClientMsg$Builder addTradeSubscriptions(
      int index, TradeRouting2$TradeSubscription value) {
    copyOnWrite();
    instance.addTradeSubscriptions(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addTradeSubscriptions(
      TradeRouting2$TradeSubscription$Builder builderForValue) {
    copyOnWrite();
    instance.addTradeSubscriptions(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addTradeSubscriptions(
      int index, TradeRouting2$TradeSubscription$Builder builderForValue) {
    copyOnWrite();
    instance.addTradeSubscriptions(index, builderForValue.build());
    return this;
  }
  /**
   * Adds all of values after the current entries and keeps their order; entries already present
   * are not checked for duplicates, so adding the same value twice stores it twice.
   */
  public Webapi2$ClientMsg$Builder addAllTradeSubscriptions(
      java.lang.Iterable<? extends TradeRouting2$TradeSubscription> values) {
    copyOnWrite();
    instance.addAllTradeSubscriptions(values);
    return this;
  }
  /**
   * Clears every TradeSubscriptions entry after the copy step.
   */
  public Webapi2$ClientMsg$Builder clearTradeSubscriptions() {
    copyOnWrite();
    instance.clearTradeSubscriptions();
    return this;
  }
  /**
   * Removing index 1 from [s0, s1, s2] leaves [s0, s2] and the count drops to 2.
   */
  public Webapi2$ClientMsg$Builder removeTradeSubscriptions(int index) {
    copyOnWrite();
    instance.removeTradeSubscriptions(index);
    return this;
  }

  /**
   * A read-only view of the OrderRequests entries from the working instance.
   */
  @Override
  public java.util.List<Order2$OrderRequest> getOrderRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getOrderRequestsList());
  }
  /**
   * Current count of OrderRequests entries.
   */
  @Override
  public int getOrderRequestsCount() {
    return instance.getOrderRequestsCount();
  }
  @Override
  public Order2$OrderRequest getOrderRequests(int index) {
    return instance.getOrderRequests(index);
  }
  /**
   * Overwrites the OrderRequests entry at index; the index must already exist, since set does not
   * extend the list.
   */
  public Webapi2$ClientMsg$Builder setOrderRequests(
      int index, Order2$OrderRequest value) {
    copyOnWrite();
    instance.setOrderRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setOrderRequests(
      int index, Order2$OrderRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setOrderRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one order request; its position is the count before the call, for example 4 when four
   * entries were already present.
   */
  public Webapi2$ClientMsg$Builder addOrderRequests(Order2$OrderRequest value) {
    copyOnWrite();
    instance.addOrderRequests(value);
    return this;
  }
  /**
   * Inserting at index 0 puts the new request first and moves every existing entry one place
   * later.
   */
  public Webapi2$ClientMsg$Builder addOrderRequests(
      int index, Order2$OrderRequest value) {
    copyOnWrite();
    instance.addOrderRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addOrderRequests(
      Order2$OrderRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addOrderRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addOrderRequests(
      int index, Order2$OrderRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addOrderRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends every element of values in order after a single copyOnWrite.
   */
  public Webapi2$ClientMsg$Builder addAllOrderRequests(
      java.lang.Iterable<? extends Order2$OrderRequest> values) {
    copyOnWrite();
    instance.addAllOrderRequests(values);
    return this;
  }
  /**
   * Clears all OrderRequests entries.
   */
  public Webapi2$ClientMsg$Builder clearOrderRequests() {
    copyOnWrite();
    instance.clearOrderRequests();
    return this;
  }
  /**
   * Removes one entry and shifts the later ones down by one index.
   */
  public Webapi2$ClientMsg$Builder removeOrderRequests(int index) {
    copyOnWrite();
    instance.removeOrderRequests(index);
    return this;
  }

  /**
   * A read-only view of the MarketDataSubscriptions entries.
   */
  @Override
  public java.util.List<MarketData2$MarketDataSubscription> getMarketDataSubscriptionsList() {
    return java.util.Collections.unmodifiableList(
        instance.getMarketDataSubscriptionsList());
  }
  @Override
  public int getMarketDataSubscriptionsCount() {
    return instance.getMarketDataSubscriptionsCount();
  }
  /**
   * Index must lie in 0..getMarketDataSubscriptionsCount()-1.
   */
  @Override
  public MarketData2$MarketDataSubscription getMarketDataSubscriptions(int index) {
    return instance.getMarketDataSubscriptions(index);
  }
  /**
   * In-place replacement at index; the count is unchanged.
   */
  public Webapi2$ClientMsg$Builder setMarketDataSubscriptions(
      int index, MarketData2$MarketDataSubscription value) {
    copyOnWrite();
    instance.setMarketDataSubscriptions(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setMarketDataSubscriptions(
      int index, MarketData2$MarketDataSubscription$Builder builderForValue) {
    copyOnWrite();
    instance.setMarketDataSubscriptions(index, builderForValue.build());
    return this;
  }
  /**
   * Appends at the end of MarketDataSubscriptions.
   */
  public Webapi2$ClientMsg$Builder addMarketDataSubscriptions(MarketData2$MarketDataSubscription value) {
    copyOnWrite();
    instance.addMarketDataSubscriptions(value);
    return this;
  }
  /**
   * Inserts at index; index equal to the count appends, like the single-argument overload.
   */
  public Webapi2$ClientMsg$Builder addMarketDataSubscriptions(
      int index, MarketData2$MarketDataSubscription value) {
    copyOnWrite();
    instance.addMarketDataSubscriptions(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addMarketDataSubscriptions(
      MarketData2$MarketDataSubscription$Builder builderForValue) {
    copyOnWrite();
    instance.addMarketDataSubscriptions(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addMarketDataSubscriptions(
      int index, MarketData2$MarketDataSubscription$Builder builderForValue) {
    copyOnWrite();
    instance.addMarketDataSubscriptions(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values in iteration order.
   */
  public Webapi2$ClientMsg$Builder addAllMarketDataSubscriptions(
      java.lang.Iterable<? extends MarketData2$MarketDataSubscription> values) {
    copyOnWrite();
    instance.addAllMarketDataSubscriptions(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearMarketDataSubscriptions() {
    copyOnWrite();
    instance.clearMarketDataSubscriptions();
    return this;
  }
  /**
   * Removes the entry at index; indexes after it move down by one.
   */
  public Webapi2$ClientMsg$Builder removeMarketDataSubscriptions(int index) {
    copyOnWrite();
    instance.removeMarketDataSubscriptions(index);
    return this;
  }

  /**
   * A read-only view of the ReadUserAttributeRequests entries.
   */
  @Override
  public java.util.List<UserAttribute2$ReadUserAttributeRequest> getReadUserAttributeRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getReadUserAttributeRequestsList());
  }
  @Override
  public int getReadUserAttributeRequestsCount() {
    return instance.getReadUserAttributeRequestsCount();
  }
  @Override
  public UserAttribute2$ReadUserAttributeRequest getReadUserAttributeRequests(int index) {
    return instance.getReadUserAttributeRequests(index);
  }
  /**
   * Replaces the entry at index after the copy step.
   */
  public Webapi2$ClientMsg$Builder setReadUserAttributeRequests(
      int index, UserAttribute2$ReadUserAttributeRequest value) {
    copyOnWrite();
    instance.setReadUserAttributeRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setReadUserAttributeRequests(
      int index, UserAttribute2$ReadUserAttributeRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setReadUserAttributeRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request at the end.
   */
  public Webapi2$ClientMsg$Builder addReadUserAttributeRequests(UserAttribute2$ReadUserAttributeRequest value) {
    copyOnWrite();
    instance.addReadUserAttributeRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addReadUserAttributeRequests(
      int index, UserAttribute2$ReadUserAttributeRequest value) {
    copyOnWrite();
    instance.addReadUserAttributeRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addReadUserAttributeRequests(
      UserAttribute2$ReadUserAttributeRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addReadUserAttributeRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addReadUserAttributeRequests(
      int index, UserAttribute2$ReadUserAttributeRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addReadUserAttributeRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values; an empty iterable leaves the list as it was.
   */
  public Webapi2$ClientMsg$Builder addAllReadUserAttributeRequests(
      java.lang.Iterable<? extends UserAttribute2$ReadUserAttributeRequest> values) {
    copyOnWrite();
    instance.addAllReadUserAttributeRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearReadUserAttributeRequests() {
    copyOnWrite();
    instance.clearReadUserAttributeRequests();
    return this;
  }
  /**
   * With [r0, r1], removing index 0 leaves [r1] at index 0.
   */
  public Webapi2$ClientMsg$Builder removeReadUserAttributeRequests(int index) {
    copyOnWrite();
    instance.removeReadUserAttributeRequests(index);
    return this;
  }

  /**
   * A read-only view of the ModifyUserAttributeRequests entries.
   */
  @Override
  public java.util.List<UserAttribute2$ModifyUserAttributeRequest> getModifyUserAttributeRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getModifyUserAttributeRequestsList());
  }
  @Override
  public int getModifyUserAttributeRequestsCount() {
    return instance.getModifyUserAttributeRequestsCount();
  }
  @Override
  public UserAttribute2$ModifyUserAttributeRequest getModifyUserAttributeRequests(int index) {
    return instance.getModifyUserAttributeRequests(index);
  }
  /**
   * Replaces the entry at index; the list does not grow.
   */
  public Webapi2$ClientMsg$Builder setModifyUserAttributeRequests(
      int index, UserAttribute2$ModifyUserAttributeRequest value) {
    copyOnWrite();
    instance.setModifyUserAttributeRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setModifyUserAttributeRequests(
      int index, UserAttribute2$ModifyUserAttributeRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setModifyUserAttributeRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one modify request.
   */
  public Webapi2$ClientMsg$Builder addModifyUserAttributeRequests(UserAttribute2$ModifyUserAttributeRequest value) {
    copyOnWrite();
    instance.addModifyUserAttributeRequests(value);
    return this;
  }
  /**
   * Inserts at index, shifting later entries one place to the right.
   */
  public Webapi2$ClientMsg$Builder addModifyUserAttributeRequests(
      int index, UserAttribute2$ModifyUserAttributeRequest value) {
    copyOnWrite();
    instance.addModifyUserAttributeRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addModifyUserAttributeRequests(
      UserAttribute2$ModifyUserAttributeRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addModifyUserAttributeRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addModifyUserAttributeRequests(
      int index, UserAttribute2$ModifyUserAttributeRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addModifyUserAttributeRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends each element of values in order.
   */
  public Webapi2$ClientMsg$Builder addAllModifyUserAttributeRequests(
      java.lang.Iterable<? extends UserAttribute2$ModifyUserAttributeRequest> values) {
    copyOnWrite();
    instance.addAllModifyUserAttributeRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearModifyUserAttributeRequests() {
    copyOnWrite();
    instance.clearModifyUserAttributeRequests();
    return this;
  }
  /**
   * Removes one entry; the count drops by one.
   */
  public Webapi2$ClientMsg$Builder removeModifyUserAttributeRequests(int index) {
    copyOnWrite();
    instance.removeModifyUserAttributeRequests(index);
    return this;
  }

  /**
   * A read-only view of the TimeAndSalesRequests entries.
   */
  @Override
  public java.util.List<Historical2$TimeAndSalesRequest> getTimeAndSalesRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getTimeAndSalesRequestsList());
  }
  @Override
  public int getTimeAndSalesRequestsCount() {
    return instance.getTimeAndSalesRequestsCount();
  }
  @Override
  public Historical2$TimeAndSalesRequest getTimeAndSalesRequests(int index) {
    return instance.getTimeAndSalesRequests(index);
  }
  /**
   * In-place replacement at an existing index.
   */
  public Webapi2$ClientMsg$Builder setTimeAndSalesRequests(
      int index, Historical2$TimeAndSalesRequest value) {
    copyOnWrite();
    instance.setTimeAndSalesRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setTimeAndSalesRequests(
      int index, Historical2$TimeAndSalesRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setTimeAndSalesRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request at the end.
   */
  public Webapi2$ClientMsg$Builder addTimeAndSalesRequests(Historical2$TimeAndSalesRequest value) {
    copyOnWrite();
    instance.addTimeAndSalesRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addTimeAndSalesRequests(
      int index, Historical2$TimeAndSalesRequest value) {
    copyOnWrite();
    instance.addTimeAndSalesRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addTimeAndSalesRequests(
      Historical2$TimeAndSalesRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addTimeAndSalesRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addTimeAndSalesRequests(
      int index, Historical2$TimeAndSalesRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addTimeAndSalesRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values after the existing entries.
   */
  public Webapi2$ClientMsg$Builder addAllTimeAndSalesRequests(
      java.lang.Iterable<? extends Historical2$TimeAndSalesRequest> values) {
    copyOnWrite();
    instance.addAllTimeAndSalesRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearTimeAndSalesRequests() {
    copyOnWrite();
    instance.clearTimeAndSalesRequests();
    return this;
  }
  /**
   * Removes the entry at index and shifts the later ones down.
   */
  public Webapi2$ClientMsg$Builder removeTimeAndSalesRequests(int index) {
    copyOnWrite();
    instance.removeTimeAndSalesRequests(index);
    return this;
  }

  /**
   * A read-only view of the TimeBarRequests entries.
   */
  @Override
  public java.util.List<Historical2$TimeBarRequest> getTimeBarRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getTimeBarRequestsList());
  }
  @Override
  public int getTimeBarRequestsCount() {
    return instance.getTimeBarRequestsCount();
  }
  @Override
  public Historical2$TimeBarRequest getTimeBarRequests(int index) {
    return instance.getTimeBarRequests(index);
  }
  /**
   * Replaces the TimeBarRequests entry at index.
   */
  public Webapi2$ClientMsg$Builder setTimeBarRequests(
      int index, Historical2$TimeBarRequest value) {
    copyOnWrite();
    instance.setTimeBarRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setTimeBarRequests(
      int index, Historical2$TimeBarRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setTimeBarRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request; with two entries present, it lands at index 2.
   */
  public Webapi2$ClientMsg$Builder addTimeBarRequests(Historical2$TimeBarRequest value) {
    copyOnWrite();
    instance.addTimeBarRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addTimeBarRequests(
      int index, Historical2$TimeBarRequest value) {
    copyOnWrite();
    instance.addTimeBarRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addTimeBarRequests(
      Historical2$TimeBarRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addTimeBarRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addTimeBarRequests(
      int index, Historical2$TimeBarRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addTimeBarRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends each element of values in order after one copy step.
   */
  public Webapi2$ClientMsg$Builder addAllTimeBarRequests(
      java.lang.Iterable<? extends Historical2$TimeBarRequest> values) {
    copyOnWrite();
    instance.addAllTimeBarRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearTimeBarRequests() {
    copyOnWrite();
    instance.clearTimeBarRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeTimeBarRequests(int index) {
    copyOnWrite();
    instance.removeTimeBarRequests(index);
    return this;
  }

  /**
   * A read-only view of the VolumeProfileRequests entries.
   */
  @Override
  public java.util.List<Historical2$VolumeProfileRequest> getVolumeProfileRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getVolumeProfileRequestsList());
  }
  @Override
  public int getVolumeProfileRequestsCount() {
    return instance.getVolumeProfileRequestsCount();
  }
  @Override
  public Historical2$VolumeProfileRequest getVolumeProfileRequests(int index) {
    return instance.getVolumeProfileRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setVolumeProfileRequests(
      int index, Historical2$VolumeProfileRequest value) {
    copyOnWrite();
    instance.setVolumeProfileRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setVolumeProfileRequests(
      int index, Historical2$VolumeProfileRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setVolumeProfileRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addVolumeProfileRequests(Historical2$VolumeProfileRequest value) {
    copyOnWrite();
    instance.addVolumeProfileRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addVolumeProfileRequests(
      int index, Historical2$VolumeProfileRequest value) {
    copyOnWrite();
    instance.addVolumeProfileRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addVolumeProfileRequests(
      Historical2$VolumeProfileRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addVolumeProfileRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addVolumeProfileRequests(
      int index, Historical2$VolumeProfileRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addVolumeProfileRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values in iteration order.
   */
  public Webapi2$ClientMsg$Builder addAllVolumeProfileRequests(
      java.lang.Iterable<? extends Historical2$VolumeProfileRequest> values) {
    copyOnWrite();
    instance.addAllVolumeProfileRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearVolumeProfileRequests() {
    copyOnWrite();
    instance.clearVolumeProfileRequests();
    return this;
  }
  /**
   * Removes one entry and shifts the rest down.
   */
  public Webapi2$ClientMsg$Builder removeVolumeProfileRequests(int index) {
    copyOnWrite();
    instance.removeVolumeProfileRequests(index);
    return this;
  }

  /**
   * A read-only view of the NonTimedBarRequests entries.
   */
  @Override
  public java.util.List<Historical2$NonTimedBarRequest> getNonTimedBarRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getNonTimedBarRequestsList());
  }
  @Override
  public int getNonTimedBarRequestsCount() {
    return instance.getNonTimedBarRequestsCount();
  }
  @Override
  public Historical2$NonTimedBarRequest getNonTimedBarRequests(int index) {
    return instance.getNonTimedBarRequests(index);
  }
  /**
   * Replaces the entry at an existing index.
   */
  public Webapi2$ClientMsg$Builder setNonTimedBarRequests(
      int index, Historical2$NonTimedBarRequest value) {
    copyOnWrite();
    instance.setNonTimedBarRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setNonTimedBarRequests(
      int index, Historical2$NonTimedBarRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setNonTimedBarRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addNonTimedBarRequests(Historical2$NonTimedBarRequest value) {
    copyOnWrite();
    instance.addNonTimedBarRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addNonTimedBarRequests(
      int index, Historical2$NonTimedBarRequest value) {
    copyOnWrite();
    instance.addNonTimedBarRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addNonTimedBarRequests(
      Historical2$NonTimedBarRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addNonTimedBarRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addNonTimedBarRequests(
      int index, Historical2$NonTimedBarRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addNonTimedBarRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values.
   */
  public Webapi2$ClientMsg$Builder addAllNonTimedBarRequests(
      java.lang.Iterable<? extends Historical2$NonTimedBarRequest> values) {
    copyOnWrite();
    instance.addAllNonTimedBarRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearNonTimedBarRequests() {
    copyOnWrite();
    instance.clearNonTimedBarRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeNonTimedBarRequests(int index) {
    copyOnWrite();
    instance.removeNonTimedBarRequests(index);
    return this;
  }

  /**
   * A read-only view of the RuleRequests entries.
   */
  @Override
  public java.util.List<Rules1$RuleRequest> getRuleRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getRuleRequestsList());
  }
  @Override
  public int getRuleRequestsCount() {
    return instance.getRuleRequestsCount();
  }
  @Override
  public Rules1$RuleRequest getRuleRequests(int index) {
    return instance.getRuleRequests(index);
  }
  /**
   * Replaces the RuleRequests entry at index.
   */
  public Webapi2$ClientMsg$Builder setRuleRequests(
      int index, Rules1$RuleRequest value) {
    copyOnWrite();
    instance.setRuleRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setRuleRequests(
      int index, Rules1$RuleRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setRuleRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one rule request at the end.
   */
  public Webapi2$ClientMsg$Builder addRuleRequests(Rules1$RuleRequest value) {
    copyOnWrite();
    instance.addRuleRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addRuleRequests(
      int index, Rules1$RuleRequest value) {
    copyOnWrite();
    instance.addRuleRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addRuleRequests(
      Rules1$RuleRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addRuleRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addRuleRequests(
      int index, Rules1$RuleRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addRuleRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends every element of values in order.
   */
  public Webapi2$ClientMsg$Builder addAllRuleRequests(
      java.lang.Iterable<? extends Rules1$RuleRequest> values) {
    copyOnWrite();
    instance.addAllRuleRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearRuleRequests() {
    copyOnWrite();
    instance.clearRuleRequests();
    return this;
  }
  /**
   * Removes the entry at index; indexes after it shift down by one.
   */
  public Webapi2$ClientMsg$Builder removeRuleRequests(int index) {
    copyOnWrite();
    instance.removeRuleRequests(index);
    return this;
  }

  /**
   * A read-only view of the AccountLogonRequests entries.
   */
  @Override
  public java.util.List<AccountAuthorization2$AccountLogon> getAccountLogonRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getAccountLogonRequestsList());
  }
  @Override
  public int getAccountLogonRequestsCount() {
    return instance.getAccountLogonRequestsCount();
  }
  @Override
  public AccountAuthorization2$AccountLogon getAccountLogonRequests(int index) {
    return instance.getAccountLogonRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setAccountLogonRequests(
      int index, AccountAuthorization2$AccountLogon value) {
    copyOnWrite();
    instance.setAccountLogonRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setAccountLogonRequests(
      int index, AccountAuthorization2$AccountLogon$Builder builderForValue) {
    copyOnWrite();
    instance.setAccountLogonRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one account logon request.
   */
  public Webapi2$ClientMsg$Builder addAccountLogonRequests(AccountAuthorization2$AccountLogon value) {
    copyOnWrite();
    instance.addAccountLogonRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountLogonRequests(
      int index, AccountAuthorization2$AccountLogon value) {
    copyOnWrite();
    instance.addAccountLogonRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountLogonRequests(
      AccountAuthorization2$AccountLogon$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountLogonRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountLogonRequests(
      int index, AccountAuthorization2$AccountLogon$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountLogonRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values.
   */
  public Webapi2$ClientMsg$Builder addAllAccountLogonRequests(
      java.lang.Iterable<? extends AccountAuthorization2$AccountLogon> values) {
    copyOnWrite();
    instance.addAllAccountLogonRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearAccountLogonRequests() {
    copyOnWrite();
    instance.clearAccountLogonRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeAccountLogonRequests(int index) {
    copyOnWrite();
    instance.removeAccountLogonRequests(index);
    return this;
  }

  /**
   * A read-only view of the AccountPasswordChangeRequests entries.
   */
  @Override
  public java.util.List<AccountAuthorization2$AccountPasswordChange> getAccountPasswordChangeRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getAccountPasswordChangeRequestsList());
  }
  @Override
  public int getAccountPasswordChangeRequestsCount() {
    return instance.getAccountPasswordChangeRequestsCount();
  }
  @Override
  public AccountAuthorization2$AccountPasswordChange getAccountPasswordChangeRequests(int index) {
    return instance.getAccountPasswordChangeRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setAccountPasswordChangeRequests(
      int index, AccountAuthorization2$AccountPasswordChange value) {
    copyOnWrite();
    instance.setAccountPasswordChangeRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setAccountPasswordChangeRequests(
      int index, AccountAuthorization2$AccountPasswordChange$Builder builderForValue) {
    copyOnWrite();
    instance.setAccountPasswordChangeRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addAccountPasswordChangeRequests(AccountAuthorization2$AccountPasswordChange value) {
    copyOnWrite();
    instance.addAccountPasswordChangeRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountPasswordChangeRequests(
      int index, AccountAuthorization2$AccountPasswordChange value) {
    copyOnWrite();
    instance.addAccountPasswordChangeRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountPasswordChangeRequests(
      AccountAuthorization2$AccountPasswordChange$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountPasswordChangeRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountPasswordChangeRequests(
      int index, AccountAuthorization2$AccountPasswordChange$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountPasswordChangeRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values in order.
   */
  public Webapi2$ClientMsg$Builder addAllAccountPasswordChangeRequests(
      java.lang.Iterable<? extends AccountAuthorization2$AccountPasswordChange> values) {
    copyOnWrite();
    instance.addAllAccountPasswordChangeRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearAccountPasswordChangeRequests() {
    copyOnWrite();
    instance.clearAccountPasswordChangeRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeAccountPasswordChangeRequests(int index) {
    copyOnWrite();
    instance.removeAccountPasswordChangeRequests(index);
    return this;
  }

  /**
   * A read-only view of the AccountLogoffRequests entries.
   */
  @Override
  public java.util.List<AccountAuthorization2$AccountLogoff> getAccountLogoffRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getAccountLogoffRequestsList());
  }
  @Override
  public int getAccountLogoffRequestsCount() {
    return instance.getAccountLogoffRequestsCount();
  }
  @Override
  public AccountAuthorization2$AccountLogoff getAccountLogoffRequests(int index) {
    return instance.getAccountLogoffRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setAccountLogoffRequests(
      int index, AccountAuthorization2$AccountLogoff value) {
    copyOnWrite();
    instance.setAccountLogoffRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setAccountLogoffRequests(
      int index, AccountAuthorization2$AccountLogoff$Builder builderForValue) {
    copyOnWrite();
    instance.setAccountLogoffRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addAccountLogoffRequests(AccountAuthorization2$AccountLogoff value) {
    copyOnWrite();
    instance.addAccountLogoffRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountLogoffRequests(
      int index, AccountAuthorization2$AccountLogoff value) {
    copyOnWrite();
    instance.addAccountLogoffRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountLogoffRequests(
      AccountAuthorization2$AccountLogoff$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountLogoffRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addAccountLogoffRequests(
      int index, AccountAuthorization2$AccountLogoff$Builder builderForValue) {
    copyOnWrite();
    instance.addAccountLogoffRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values.
   */
  public Webapi2$ClientMsg$Builder addAllAccountLogoffRequests(
      java.lang.Iterable<? extends AccountAuthorization2$AccountLogoff> values) {
    copyOnWrite();
    instance.addAllAccountLogoffRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearAccountLogoffRequests() {
    copyOnWrite();
    instance.clearAccountLogoffRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeAccountLogoffRequests(int index) {
    copyOnWrite();
    instance.removeAccountLogoffRequests(index);
    return this;
  }

  /**
   * A read-only view of the MetadataAdminRequests entries.
   */
  @Override
  public java.util.List<MetadataAdmin2$MetadataAdminRequest> getMetadataAdminRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getMetadataAdminRequestsList());
  }
  @Override
  public int getMetadataAdminRequestsCount() {
    return instance.getMetadataAdminRequestsCount();
  }
  @Override
  public MetadataAdmin2$MetadataAdminRequest getMetadataAdminRequests(int index) {
    return instance.getMetadataAdminRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setMetadataAdminRequests(
      int index, MetadataAdmin2$MetadataAdminRequest value) {
    copyOnWrite();
    instance.setMetadataAdminRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setMetadataAdminRequests(
      int index, MetadataAdmin2$MetadataAdminRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setMetadataAdminRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addMetadataAdminRequests(MetadataAdmin2$MetadataAdminRequest value) {
    copyOnWrite();
    instance.addMetadataAdminRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addMetadataAdminRequests(
      int index, MetadataAdmin2$MetadataAdminRequest value) {
    copyOnWrite();
    instance.addMetadataAdminRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addMetadataAdminRequests(
      MetadataAdmin2$MetadataAdminRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addMetadataAdminRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addMetadataAdminRequests(
      int index, MetadataAdmin2$MetadataAdminRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addMetadataAdminRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values in iteration order.
   */
  public Webapi2$ClientMsg$Builder addAllMetadataAdminRequests(
      java.lang.Iterable<? extends MetadataAdmin2$MetadataAdminRequest> values) {
    copyOnWrite();
    instance.addAllMetadataAdminRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearMetadataAdminRequests() {
    copyOnWrite();
    instance.clearMetadataAdminRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeMetadataAdminRequests(int index) {
    copyOnWrite();
    instance.removeMetadataAdminRequests(index);
    return this;
  }

  /**
   * A read-only view of the OtcRequests entries.
   */
  @Override
  public java.util.List<Otc1$OtcRequest> getOtcRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getOtcRequestsList());
  }
  @Override
  public int getOtcRequestsCount() {
    return instance.getOtcRequestsCount();
  }
  @Override
  public Otc1$OtcRequest getOtcRequests(int index) {
    return instance.getOtcRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setOtcRequests(
      int index, Otc1$OtcRequest value) {
    copyOnWrite();
    instance.setOtcRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setOtcRequests(
      int index, Otc1$OtcRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setOtcRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addOtcRequests(Otc1$OtcRequest value) {
    copyOnWrite();
    instance.addOtcRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addOtcRequests(
      int index, Otc1$OtcRequest value) {
    copyOnWrite();
    instance.addOtcRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addOtcRequests(
      Otc1$OtcRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addOtcRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addOtcRequests(
      int index, Otc1$OtcRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addOtcRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values.
   */
  public Webapi2$ClientMsg$Builder addAllOtcRequests(
      java.lang.Iterable<? extends Otc1$OtcRequest> values) {
    copyOnWrite();
    instance.addAllOtcRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearOtcRequests() {
    copyOnWrite();
    instance.clearOtcRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeOtcRequests(int index) {
    copyOnWrite();
    instance.removeOtcRequests(index);
    return this;
  }

  /**
   * A read-only view of the RfqRequests entries.
   */
  @Override
  public java.util.List<MarketData2$RFQRequest> getRfqRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getRfqRequestsList());
  }
  @Override
  public int getRfqRequestsCount() {
    return instance.getRfqRequestsCount();
  }
  @Override
  public MarketData2$RFQRequest getRfqRequests(int index) {
    return instance.getRfqRequests(index);
  }
  /**
   * Replaces the entry at index.
   */
  public Webapi2$ClientMsg$Builder setRfqRequests(
      int index, MarketData2$RFQRequest value) {
    copyOnWrite();
    instance.setRfqRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setRfqRequests(
      int index, MarketData2$RFQRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setRfqRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request.
   */
  public Webapi2$ClientMsg$Builder addRfqRequests(MarketData2$RFQRequest value) {
    copyOnWrite();
    instance.addRfqRequests(value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addRfqRequests(
      int index, MarketData2$RFQRequest value) {
    copyOnWrite();
    instance.addRfqRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addRfqRequests(
      MarketData2$RFQRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addRfqRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addRfqRequests(
      int index, MarketData2$RFQRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addRfqRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values in order.
   */
  public Webapi2$ClientMsg$Builder addAllRfqRequests(
      java.lang.Iterable<? extends MarketData2$RFQRequest> values) {
    copyOnWrite();
    instance.addAllRfqRequests(values);
    return this;
  }
  public Webapi2$ClientMsg$Builder clearRfqRequests() {
    copyOnWrite();
    instance.clearRfqRequests();
    return this;
  }
  /**
   * Removes the entry at index.
   */
  public Webapi2$ClientMsg$Builder removeRfqRequests(int index) {
    copyOnWrite();
    instance.removeRfqRequests(index);
    return this;
  }

  /**
   * A read-only view of the OptionCalculationRequests entries; like the other repeated getters, it
   * goes through the working instance, so it never triggers a copy.
   */
  @Override
  public java.util.List<MarketData2$OptionCalculationRequest> getOptionCalculationRequestsList() {
    return java.util.Collections.unmodifiableList(
        instance.getOptionCalculationRequestsList());
  }
  @Override
  public int getOptionCalculationRequestsCount() {
    return instance.getOptionCalculationRequestsCount();
  }
  @Override
  public MarketData2$OptionCalculationRequest getOptionCalculationRequests(int index) {
    return instance.getOptionCalculationRequests(index);
  }
  /**
   * Replaces the entry at index; the index must be below getOptionCalculationRequestsCount().
   */
  public Webapi2$ClientMsg$Builder setOptionCalculationRequests(
      int index, MarketData2$OptionCalculationRequest value) {
    copyOnWrite();
    instance.setOptionCalculationRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder setOptionCalculationRequests(
      int index, MarketData2$OptionCalculationRequest$Builder builderForValue) {
    copyOnWrite();
    instance.setOptionCalculationRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends one request at the end of OptionCalculationRequests.
   */
  public Webapi2$ClientMsg$Builder addOptionCalculationRequests(MarketData2$OptionCalculationRequest value) {
    copyOnWrite();
    instance.addOptionCalculationRequests(value);
    return this;
  }
  /**
   * Inserts at index: with [o0, o1], adding x at 2 appends and gives [o0, o1, x].
   */
  public Webapi2$ClientMsg$Builder addOptionCalculationRequests(
      int index, MarketData2$OptionCalculationRequest value) {
    copyOnWrite();
    instance.addOptionCalculationRequests(index, value);
    return this;
  }
  public Webapi2$ClientMsg$Builder addOptionCalculationRequests(
      MarketData2$OptionCalculationRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addOptionCalculationRequests(builderForValue.build());
    return this;
  }
  public Webapi2$ClientMsg$Builder addOptionCalculationRequests(
      int index, MarketData2$OptionCalculationRequest$Builder builderForValue) {
    copyOnWrite();
    instance.addOptionCalculationRequests(index, builderForValue.build());
    return this;
  }
  /**
   * Appends all of values after the existing entries, with one copyOnWrite for the whole batch.
   */
  public Webapi2$ClientMsg$Builder addAllOptionCalculationRequests(
      java.lang.Iterable<? extends MarketData2$OptionCalculationRequest> values) {
    copyOnWrite();
    instance.addAllOptionCalculationRequests(values);
    return this;
  }
  /**
   * Empties OptionCalculationRequests; messages built earlier keep their entries.
   */
  public Webapi2$ClientMsg$Builder clearOptionCalculationRequests() {
    copyOnWrite();
    instance.clearOptionCalculationRequests();
    return this;
  }
  /**
   * Removes the entry at index: with [o0, o1, o2], removing index 2 leaves [o0, o1].
   */
  public Webapi2$ClientMsg$Builder removeOptionCalculationRequests(int index) {
    copyOnWrite();
    instance.removeOptionCalculationRequests(index);
    return this;
  }
}
