/*
 * Declares read-only access to a logon message's fields through MessageLiteOrBuilder, so a message
 * and its builder can share it. Most fields come as a has/get pair, and string fields also have a
 * ByteString form. Session settings are a repeated integer field, read as a list, as a count or as
 * one element by index.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UserSession2$LogonOrBuilder extends MessageLiteOrBuilder {

    boolean hasUserName();

    String getUserName();

    ByteString getUserNameBytes();

    boolean hasPassword();

    String getPassword();

    ByteString getPasswordBytes();

    boolean hasAccessToken();

    String getAccessToken();

    ByteString getAccessTokenBytes();

    boolean hasPartnerToken();

    String getPartnerToken();

    ByteString getPartnerTokenBytes();

    boolean hasOneTimePassword();

    String getOneTimePassword();

    ByteString getOneTimePasswordBytes();

    boolean hasPrivateLabel();

    String getPrivateLabel();

    ByteString getPrivateLabelBytes();

    boolean hasClientAppId();

    String getClientAppId();

    ByteString getClientAppIdBytes();

    boolean hasClientVersion();

    String getClientVersion();

    ByteString getClientVersionBytes();

    /**
     * Presence is asked apart from the value, so telling an explicit false from an absent flag
     * takes both methods.
     */
    boolean hasDropConcurrentSession();

    boolean getDropConcurrentSession();

    boolean hasMaxCollapsingLevel();

    int getMaxCollapsingLevel();

    boolean hasProtocolVersionMinor();

    int getProtocolVersionMinor();

    boolean hasProtocolVersionMajor();

    int getProtocolVersionMajor();

    /**
     * The List is raw, so its elements come back as Object; getSessionSettings(int) reads one
     * entry as a primitive int, and getSessionSettingsCount gives the bound for the index.
     */
    List getSessionSettingsList();

    int getSessionSettingsCount();

    int getSessionSettings(int index);

    boolean hasMarketDataBandwidth();

    int getMarketDataBandwidth();

    boolean hasDialectId();

    String getDialectId();

    ByteString getDialectIdBytes();

    boolean hasFingerprint();

    String getFingerprint();

    ByteString getFingerprintBytes();

    boolean hasOperatingSystem();

    String getOperatingSystem();

    ByteString getOperatingSystemBytes();

    boolean hasBrowser();

    String getBrowser();

    ByteString getBrowserBytes();

    boolean hasDeviceModel();

    String getDeviceModel();

    ByteString getDeviceModelBytes();
}
