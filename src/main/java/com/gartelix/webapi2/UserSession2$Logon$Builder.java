/*
 * Builds a UserSession2$Logon protobuf-lite message step by step through a mutable builder. Every
 * read goes straight to the wrapped message that the library keeps in its instance field. Every
 * write first calls copyOnWrite, then forwards to the message's own setter, add or clear method,
 * and returns the builder so calls can be chained. The string fields each have has, get and
 * getBytes readers plus set, clear and setBytes writers, and the int and boolean scalars have has,
 * get, set and clear. One repeated int field has list, count, indexed get, set, add, addAll and
 * clear. Calls may come in any order before the library's build step.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implements UserSession2$LogonOrBuilder, so code that only reads fields can accept either a
 * finished message or a builder still being filled.
 */
public final class UserSession2$Logon$Builder extends Builder<UserSession2$Logon, UserSession2$Logon$Builder> implements UserSession2$LogonOrBuilder {
  /**
   * Package-private, so outside callers cannot construct it directly; the library starts the
   * builder from the message's shared default instance.
   */
  UserSession2$Logon$Builder() {
    super(UserSession2$Logon.DEFAULT_INSTANCE);
  }


  /**
   * Readers do not call copyOnWrite, because they change nothing; they see every change made by
   * earlier setters on this builder.
   */
  @java.lang.Override
  public boolean hasUserName() {
    return instance.hasUserName();
  }
  /**
   * Under protobuf's rules the getter returns the field default when the field is unset, so only
   * hasUserName tells an explicit value apart from an absent one.
   */
  @java.lang.Override
  public java.lang.String getUserName() {
    return instance.getUserName();
  }
  /**
   * Returns the same field as a UTF-8 ByteString; for example, the two-character name "ab" comes
   * back as two bytes.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUserNameBytes() {
    return instance.getUserNameBytes();
  }
  /**
   * copyOnWrite runs before forwarding, so a message already returned by build is not changed by
   * later setters on this builder; without it, the builder would alter an object that callers
   * treat as immutable.
   */
  public UserSession2$Logon$Builder setUserName(
      java.lang.String value) {
    copyOnWrite();
    instance.setUserName(value);
    return this;
  }
  /**
   * Resets the field, so hasUserName reports false again and getUserName falls back to the field
   * default.
   */
  public UserSession2$Logon$Builder clearUserName() {
    copyOnWrite();
    instance.clearUserName();
    return this;
  }
  /**
   * Writes the same field as setUserName, taking already-encoded bytes instead of a Java String;
   * whichever of the two is called last decides the stored value.
   */
  public UserSession2$Logon$Builder setUserNameBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setUserNameBytes(value);
    return this;
  }

  /**
   * The password follows the same has, get, set and clear pattern as the user name; this builder
   * declares no fields, so the value lives only in the wrapped message.
   */
  @java.lang.Override
  public boolean hasPassword() {
    return instance.hasPassword();
  }
  @java.lang.Override
  public java.lang.String getPassword() {
    return instance.getPassword();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPasswordBytes() {
    return instance.getPasswordBytes();
  }
  /**
   * The builder does no check of its own on the value; any validation happens in the message's
   * setter.
   */
  public UserSession2$Logon$Builder setPassword(
      java.lang.String value) {
    copyOnWrite();
    instance.setPassword(value);
    return this;
  }
  public UserSession2$Logon$Builder clearPassword() {
    copyOnWrite();
    instance.clearPassword();
    return this;
  }
  public UserSession2$Logon$Builder setPasswordBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setPasswordBytes(value);
    return this;
  }

  /**
   * As with every field, the getter reads current builder state, so a token set earlier in a call
   * chain is visible here before build.
   */
  @java.lang.Override
  public boolean hasAccessToken() {
    return instance.hasAccessToken();
  }
  @java.lang.Override
  public java.lang.String getAccessToken() {
    return instance.getAccessToken();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAccessTokenBytes() {
    return instance.getAccessTokenBytes();
  }
  public UserSession2$Logon$Builder setAccessToken(
      java.lang.String value) {
    copyOnWrite();
    instance.setAccessToken(value);
    return this;
  }
  public UserSession2$Logon$Builder clearAccessToken() {
    copyOnWrite();
    instance.clearAccessToken();
    return this;
  }
  public UserSession2$Logon$Builder setAccessTokenBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setAccessTokenBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasPartnerToken() {
    return instance.hasPartnerToken();
  }
  @java.lang.Override
  public java.lang.String getPartnerToken() {
    return instance.getPartnerToken();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPartnerTokenBytes() {
    return instance.getPartnerTokenBytes();
  }
  /**
   * Each token setter forwards only to its own message setter; the builder itself never touches
   * other fields when one is set.
   */
  public UserSession2$Logon$Builder setPartnerToken(
      java.lang.String value) {
    copyOnWrite();
    instance.setPartnerToken(value);
    return this;
  }
  public UserSession2$Logon$Builder clearPartnerToken() {
    copyOnWrite();
    instance.clearPartnerToken();
    return this;
  }
  public UserSession2$Logon$Builder setPartnerTokenBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setPartnerTokenBytes(value);
    return this;
  }

  /**
   * The one-time password is another optional string field with the same six accessors and the
   * same copy-before-write rule on every mutator.
   */
  @java.lang.Override
  public boolean hasOneTimePassword() {
    return instance.hasOneTimePassword();
  }
  @java.lang.Override
  public java.lang.String getOneTimePassword() {
    return instance.getOneTimePassword();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOneTimePasswordBytes() {
    return instance.getOneTimePasswordBytes();
  }
  public UserSession2$Logon$Builder setOneTimePassword(
      java.lang.String value) {
    copyOnWrite();
    instance.setOneTimePassword(value);
    return this;
  }
  public UserSession2$Logon$Builder clearOneTimePassword() {
    copyOnWrite();
    instance.clearOneTimePassword();
    return this;
  }
  public UserSession2$Logon$Builder setOneTimePasswordBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setOneTimePasswordBytes(value);
    return this;
  }

  /**
   * The getter reads without copying, so repeated reads between writes are cheap and return the
   * current value.
   */
  @java.lang.Override
  public boolean hasPrivateLabel() {
    return instance.hasPrivateLabel();
  }
  @java.lang.Override
  public java.lang.String getPrivateLabel() {
    return instance.getPrivateLabel();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPrivateLabelBytes() {
    return instance.getPrivateLabelBytes();
  }
  public UserSession2$Logon$Builder setPrivateLabel(
      java.lang.String value) {
    copyOnWrite();
    instance.setPrivateLabel(value);
    return this;
  }
  public UserSession2$Logon$Builder clearPrivateLabel() {
    copyOnWrite();
    instance.clearPrivateLabel();
    return this;
  }
  public UserSession2$Logon$Builder setPrivateLabelBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setPrivateLabelBytes(value);
    return this;
  }

  /**
   * The client app id and client version below are separate fields, so either one can be present
   * without the other.
   */
  @java.lang.Override
  public boolean hasClientAppId() {
    return instance.hasClientAppId();
  }
  @java.lang.Override
  public java.lang.String getClientAppId() {
    return instance.getClientAppId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getClientAppIdBytes() {
    return instance.getClientAppIdBytes();
  }
  public UserSession2$Logon$Builder setClientAppId(
      java.lang.String value) {
    copyOnWrite();
    instance.setClientAppId(value);
    return this;
  }
  public UserSession2$Logon$Builder clearClientAppId() {
    copyOnWrite();
    instance.clearClientAppId();
    return this;
  }
  public UserSession2$Logon$Builder setClientAppIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setClientAppIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasClientVersion() {
    return instance.hasClientVersion();
  }
  @java.lang.Override
  public java.lang.String getClientVersion() {
    return instance.getClientVersion();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getClientVersionBytes() {
    return instance.getClientVersionBytes();
  }
  public UserSession2$Logon$Builder setClientVersion(
      java.lang.String value) {
    copyOnWrite();
    instance.setClientVersion(value);
    return this;
  }
  public UserSession2$Logon$Builder clearClientVersion() {
    copyOnWrite();
    instance.clearClientVersion();
    return this;
  }
  public UserSession2$Logon$Builder setClientVersionBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setClientVersionBytes(value);
    return this;
  }

  /**
   * Only hasDropConcurrentSession tells a field explicitly set to false apart from one never set,
   * because the getter returns the field default in the second case.
   */
  @java.lang.Override
  public boolean hasDropConcurrentSession() {
    return instance.hasDropConcurrentSession();
  }
  @java.lang.Override
  public boolean getDropConcurrentSession() {
    return instance.getDropConcurrentSession();
  }
  /**
   * The flag passes through unchanged; setDropConcurrentSession(false) still marks the field as
   * present.
   */
  public UserSession2$Logon$Builder setDropConcurrentSession(boolean value) {
    copyOnWrite();
    instance.setDropConcurrentSession(value);
    return this;
  }
  public UserSession2$Logon$Builder clearDropConcurrentSession() {
    copyOnWrite();
    instance.clearDropConcurrentSession();
    return this;
  }

  @java.lang.Override
  public boolean hasMaxCollapsingLevel() {
    return instance.hasMaxCollapsingLevel();
  }
  @java.lang.Override
  public int getMaxCollapsingLevel() {
    return instance.getMaxCollapsingLevel();
  }
  /**
   * The builder does no range check: setMaxCollapsingLevel(-1) forwards -1 unchanged to the
   * message.
   */
  public UserSession2$Logon$Builder setMaxCollapsingLevel(int value) {
    copyOnWrite();
    instance.setMaxCollapsingLevel(value);
    return this;
  }
  public UserSession2$Logon$Builder clearMaxCollapsingLevel() {
    copyOnWrite();
    instance.clearMaxCollapsingLevel();
    return this;
  }

  /**
   * The minor and major protocol versions are separate int fields, each with its own presence
   * flag; for example, setting only major 2 leaves hasProtocolVersionMinor false.
   */
  @java.lang.Override
  public boolean hasProtocolVersionMinor() {
    return instance.hasProtocolVersionMinor();
  }
  @java.lang.Override
  public int getProtocolVersionMinor() {
    return instance.getProtocolVersionMinor();
  }
  public UserSession2$Logon$Builder setProtocolVersionMinor(int value) {
    copyOnWrite();
    instance.setProtocolVersionMinor(value);
    return this;
  }
  public UserSession2$Logon$Builder clearProtocolVersionMinor() {
    copyOnWrite();
    instance.clearProtocolVersionMinor();
    return this;
  }

  @java.lang.Override
  public boolean hasProtocolVersionMajor() {
    return instance.hasProtocolVersionMajor();
  }
  @java.lang.Override
  public int getProtocolVersionMajor() {
    return instance.getProtocolVersionMajor();
  }
  /**
   * Like the minor version, the int is stored as given, with no link to the minor field enforced
   * in this builder.
   */
  public UserSession2$Logon$Builder setProtocolVersionMajor(int value) {
    copyOnWrite();
    instance.setProtocolVersionMajor(value);
    return this;
  }
  public UserSession2$Logon$Builder clearProtocolVersionMajor() {
    copyOnWrite();
    instance.clearProtocolVersionMajor();
    return this;
  }

  @java.lang.Override
  public java.util.List getSessionSettingsList() {
    // Wraps the message's list in an unmodifiable view so callers cannot change elements through
    // it; changes must go through the mutators below, which run copyOnWrite first.
    return java.util.Collections.unmodifiableList(instance.getSessionSettingsList());
  }
  @java.lang.Override
  public int getSessionSettingsCount() {
    return instance.getSessionSettingsCount();
  }
  /**
   * Reads the same elements as the list view; a valid index runs from 0 to
   * getSessionSettingsCount() minus one, so a list of three takes 0, 1 and 2.
   */
  @java.lang.Override
  public int getSessionSettings(int index) {
    return instance.getSessionSettings(index);
  }
  /**
   * Replaces the element at an existing index instead of inserting; after adding 5 and then 7,
   * setSessionSettings(1, 9) leaves 5 and 9.
   */
  public UserSession2$Logon$Builder setSessionSettings(
      int index, int value) {
    copyOnWrite();
    instance.setSessionSettings(index, value);
    return this;
  }
  /**
   * Appends at the end and keeps duplicates, so adding 4 twice gives a count of two.
   */
  public UserSession2$Logon$Builder addSessionSettings(int value) {
    copyOnWrite();
    instance.addSessionSettings(value);
    return this;
  }
  /**
   * Appends the values in iteration order after the existing ones; copyOnWrite runs once for the
   * whole batch, not once per element.
   */
  public UserSession2$Logon$Builder addAllSessionSettings(
      java.lang.Iterable values) {
    copyOnWrite();
    instance.addAllSessionSettings(values);
    return this;
  }
  /**
   * Empties the list so the count becomes 0; a repeated field has no has method, so an empty list
   * is its only absent state.
   */
  public UserSession2$Logon$Builder clearSessionSettings() {
    copyOnWrite();
    instance.clearSessionSettings();
    return this;
  }

  @java.lang.Override
  public boolean hasMarketDataBandwidth() {
    return instance.hasMarketDataBandwidth();
  }
  @java.lang.Override
  public int getMarketDataBandwidth() {
    return instance.getMarketDataBandwidth();
  }
  /**
   * Passes a plain int through; the builder does not interpret the number or any unit behind it.
   */
  public UserSession2$Logon$Builder setMarketDataBandwidth(int value) {
    copyOnWrite();
    instance.setMarketDataBandwidth(value);
    return this;
  }
  public UserSession2$Logon$Builder clearMarketDataBandwidth() {
    copyOnWrite();
    instance.clearMarketDataBandwidth();
    return this;
  }

  /**
   * The String and ByteString setters write one field, so the last call wins: setDialectId
   * followed by setDialectIdBytes leaves the bytes value.
   */
  @java.lang.Override
  public boolean hasDialectId() {
    return instance.hasDialectId();
  }
  @java.lang.Override
  public java.lang.String getDialectId() {
    return instance.getDialectId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDialectIdBytes() {
    return instance.getDialectIdBytes();
  }
  public UserSession2$Logon$Builder setDialectId(
      java.lang.String value) {
    copyOnWrite();
    instance.setDialectId(value);
    return this;
  }
  public UserSession2$Logon$Builder clearDialectId() {
    copyOnWrite();
    instance.clearDialectId();
    return this;
  }
  public UserSession2$Logon$Builder setDialectIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setDialectIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasFingerprint() {
    return instance.hasFingerprint();
  }
  @java.lang.Override
  public java.lang.String getFingerprint() {
    return instance.getFingerprint();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFingerprintBytes() {
    return instance.getFingerprintBytes();
  }
  public UserSession2$Logon$Builder setFingerprint(
      java.lang.String value) {
    copyOnWrite();
    instance.setFingerprint(value);
    return this;
  }
  /**
   * setFingerprint followed by clearFingerprint leaves the field absent, as if it was never set,
   * because clearing removes both the value and the presence flag.
   */
  public UserSession2$Logon$Builder clearFingerprint() {
    copyOnWrite();
    instance.clearFingerprint();
    return this;
  }
  public UserSession2$Logon$Builder setFingerprintBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setFingerprintBytes(value);
    return this;
  }

  /**
   * The operating system, browser and device model are three more independent string fields with
   * the same delegation pattern.
   */
  @java.lang.Override
  public boolean hasOperatingSystem() {
    return instance.hasOperatingSystem();
  }
  @java.lang.Override
  public java.lang.String getOperatingSystem() {
    return instance.getOperatingSystem();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getOperatingSystemBytes() {
    return instance.getOperatingSystemBytes();
  }
  public UserSession2$Logon$Builder setOperatingSystem(
      java.lang.String value) {
    copyOnWrite();
    instance.setOperatingSystem(value);
    return this;
  }
  public UserSession2$Logon$Builder clearOperatingSystem() {
    copyOnWrite();
    instance.clearOperatingSystem();
    return this;
  }
  public UserSession2$Logon$Builder setOperatingSystemBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setOperatingSystemBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasBrowser() {
    return instance.hasBrowser();
  }
  @java.lang.Override
  public java.lang.String getBrowser() {
    return instance.getBrowser();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBrowserBytes() {
    return instance.getBrowserBytes();
  }
  public UserSession2$Logon$Builder setBrowser(
      java.lang.String value) {
    copyOnWrite();
    instance.setBrowser(value);
    return this;
  }
  public UserSession2$Logon$Builder clearBrowser() {
    copyOnWrite();
    instance.clearBrowser();
    return this;
  }
  public UserSession2$Logon$Builder setBrowserBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setBrowserBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasDeviceModel() {
    return instance.hasDeviceModel();
  }
  @java.lang.Override
  public java.lang.String getDeviceModel() {
    return instance.getDeviceModel();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDeviceModelBytes() {
    return instance.getDeviceModelBytes();
  }
  /**
   * Forwards the String as given; the stored text can be read back either as a String or as its
   * UTF-8 bytes.
   */
  public UserSession2$Logon$Builder setDeviceModel(
      java.lang.String value) {
    copyOnWrite();
    instance.setDeviceModel(value);
    return this;
  }
  public UserSession2$Logon$Builder clearDeviceModel() {
    copyOnWrite();
    instance.clearDeviceModel();
    return this;
  }
  /**
   * Like every mutator here, it returns this, so a chain such as
   * setDeviceModel(...).setBrowser(...) updates one builder rather than making separate builders.
   */
  public UserSession2$Logon$Builder setDeviceModelBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setDeviceModelBytes(value);
    return this;
  }
}
