package com.gartelix.webapi2;

public  final class UserSession2$Logon extends
        com.google.protobuf.GeneratedMessageLite<
                UserSession2$Logon, UserSession2$Logon$Builder> implements
        UserSession2$LogonOrBuilder {
    private UserSession2$Logon() {
        userName_ = "";
        password_ = "";
        accessToken_ = "";
        partnerToken_ = "";
        oneTimePassword_ = "";
        privateLabel_ = "";
        clientAppId_ = "";
        clientVersion_ = "";
        sessionSettings_ = emptyIntList();
        dialectId_ = "";
        fingerprint_ = "";
        operatingSystem_ = "";
        browser_ = "";
        deviceModel_ = "";
    }
    private int bitField0_;
    public static final int USER_NAME_FIELD_NUMBER = 1;
    private java.lang.String userName_;
    /**
     * <code>optional string user_name = 1;</code>
     */
    @Override
    public boolean hasUserName() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string user_name = 1;</code>
     */
    @Override
    public String getUserName() {
        return userName_;
    }
    /**
     * <code>optional string user_name = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getUserNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userName_);
    }
    /**
     * <code>optional string user_name = 1;</code>
     */
    final void setUserName(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        userName_ = value;
    }
    /**
     * <code>optional string user_name = 1;</code>
     */
    final void clearUserName() {
        bitField0_ = (bitField0_ & ~0x00000001);
        userName_ = getDefaultInstance().getUserName();
    }
    /**
     * <code>optional string user_name = 1;</code>
     */
    final void setUserNameBytes(
            com.google.protobuf.ByteString value) {
        userName_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int PASSWORD_FIELD_NUMBER = 2;
    private java.lang.String password_;
    /**
     * <code>optional string password = 2;</code>
     */
    @Override
    public boolean hasPassword() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string password = 2;</code>
     */
    @Override
    public String getPassword() {
        return password_;
    }
    /**
     * <code>optional string password = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getPasswordBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(password_);
    }
    /**
     * <code>optional string password = 2;</code>
     */
    final void setPassword(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        password_ = value;
    }
    /**
     * <code>optional string password = 2;</code>
     */
    final void clearPassword() {
        bitField0_ = (bitField0_ & ~0x00000002);
        password_ = getDefaultInstance().getPassword();
    }
    /**
     * <code>optional string password = 2;</code>
     */
    final void setPasswordBytes(
            com.google.protobuf.ByteString value) {
        password_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static final int ACCESS_TOKEN_FIELD_NUMBER = 14;
    private java.lang.String accessToken_;
    /**
     * <code>optional string access_token = 14;</code>
     */
    @Override
    public boolean hasAccessToken() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string access_token = 14;</code>
     */
    @Override
    public String getAccessToken() {
        return accessToken_;
    }
    /**
     * <code>optional string access_token = 14;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getAccessTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(accessToken_);
    }
    /**
     * <code>optional string access_token = 14;</code>
     */
    final void setAccessToken(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        accessToken_ = value;
    }
    /**
     * <code>optional string access_token = 14;</code>
     */
    final void clearAccessToken() {
        bitField0_ = (bitField0_ & ~0x00000004);
        accessToken_ = getDefaultInstance().getAccessToken();
    }
    /**
     * <code>optional string access_token = 14;</code>
     */
    final void setAccessTokenBytes(
            com.google.protobuf.ByteString value) {
        accessToken_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int PARTNER_TOKEN_FIELD_NUMBER = 19;
    private java.lang.String partnerToken_;
    /**
     * <code>optional string partner_token = 19;</code>
     */
    @Override
    public boolean hasPartnerToken() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional string partner_token = 19;</code>
     */
    @Override
    public String getPartnerToken() {
        return partnerToken_;
    }
    /**
     * <code>optional string partner_token = 19;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getPartnerTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(partnerToken_);
    }
    /**
     * <code>optional string partner_token = 19;</code>
     */
    final void setPartnerToken(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        partnerToken_ = value;
    }
    /**
     * <code>optional string partner_token = 19;</code>
     */
    final void clearPartnerToken() {
        bitField0_ = (bitField0_ & ~0x00000008);
        partnerToken_ = getDefaultInstance().getPartnerToken();
    }
    /**
     * <code>optional string partner_token = 19;</code>
     */
    final void setPartnerTokenBytes(
            com.google.protobuf.ByteString value) {
        partnerToken_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    public static final int ONE_TIME_PASSWORD_FIELD_NUMBER = 3;
    private java.lang.String oneTimePassword_;
    /**
     * <code>optional string one_time_password = 3;</code>
     */
    @Override
    public boolean hasOneTimePassword() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string one_time_password = 3;</code>
     */
    @Override
    public String getOneTimePassword() {
        return oneTimePassword_;
    }
    /**
     * <code>optional string one_time_password = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getOneTimePasswordBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(oneTimePassword_);
    }
    /**
     * <code>optional string one_time_password = 3;</code>
     */
    final void setOneTimePassword(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        oneTimePassword_ = value;
    }
    /**
     * <code>optional string one_time_password = 3;</code>
     */
    final void clearOneTimePassword() {
        bitField0_ = (bitField0_ & ~0x00000010);
        oneTimePassword_ = getDefaultInstance().getOneTimePassword();
    }
    /**
     * <code>optional string one_time_password = 3;</code>
     */
    final void setOneTimePasswordBytes(
            com.google.protobuf.ByteString value) {
        oneTimePassword_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static final int PRIVATE_LABEL_FIELD_NUMBER = 4;
    private java.lang.String privateLabel_;
    /**
     * <code>optional string private_label = 4;</code>
     */
    @Override
    public boolean hasPrivateLabel() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional string private_label = 4;</code>
     */
    @Override
    public String getPrivateLabel() {
        return privateLabel_;
    }
    /**
     * <code>optional string private_label = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getPrivateLabelBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(privateLabel_);
    }
    /**
     * <code>optional string private_label = 4;</code>
     */
    final void setPrivateLabel(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000020;
        privateLabel_ = value;
    }
    /**
     * <code>optional string private_label = 4;</code>
     */
    final void clearPrivateLabel() {
        bitField0_ = (bitField0_ & ~0x00000020);
        privateLabel_ = getDefaultInstance().getPrivateLabel();
    }
    /**
     * <code>optional string private_label = 4;</code>
     */
    final void setPrivateLabelBytes(
            com.google.protobuf.ByteString value) {
        privateLabel_ = value.toStringUtf8();
        bitField0_ |= 0x00000020;
    }

    public static final int CLIENT_APP_ID_FIELD_NUMBER = 5;
    private java.lang.String clientAppId_;
    /**
     * <code>optional string client_app_id = 5;</code>
     */
    @Override
    public boolean hasClientAppId() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional string client_app_id = 5;</code>
     */
    @Override
    public String getClientAppId() {
        return clientAppId_;
    }
    /**
     * <code>optional string client_app_id = 5;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getClientAppIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(clientAppId_);
    }
    /**
     * <code>optional string client_app_id = 5;</code>
     */
    final void setClientAppId(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000040;
        clientAppId_ = value;
    }
    /**
     * <code>optional string client_app_id = 5;</code>
     */
    final void clearClientAppId() {
        bitField0_ = (bitField0_ & ~0x00000040);
        clientAppId_ = getDefaultInstance().getClientAppId();
    }
    /**
     * <code>optional string client_app_id = 5;</code>
     */
    final void setClientAppIdBytes(
            com.google.protobuf.ByteString value) {
        clientAppId_ = value.toStringUtf8();
        bitField0_ |= 0x00000040;
    }

    public static final int CLIENT_VERSION_FIELD_NUMBER = 6;
    private java.lang.String clientVersion_;
    /**
     * <code>optional string client_version = 6;</code>
     */
    @Override
    public boolean hasClientVersion() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional string client_version = 6;</code>
     */
    @Override
    public String getClientVersion() {
        return clientVersion_;
    }
    /**
     * <code>optional string client_version = 6;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getClientVersionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(clientVersion_);
    }
    /**
     * <code>optional string client_version = 6;</code>
     */
    final void setClientVersion(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00000080;
        clientVersion_ = value;
    }
    /**
     * <code>optional string client_version = 6;</code>
     */
    final void clearClientVersion() {
        bitField0_ = (bitField0_ & ~0x00000080);
        clientVersion_ = getDefaultInstance().getClientVersion();
    }
    /**
     * <code>optional string client_version = 6;</code>
     */
    final void setClientVersionBytes(
            com.google.protobuf.ByteString value) {
        clientVersion_ = value.toStringUtf8();
        bitField0_ |= 0x00000080;
    }

    public static final int DROP_CONCURRENT_SESSION_FIELD_NUMBER = 7;
    private boolean dropConcurrentSession_;
    /**
     * <code>optional bool drop_concurrent_session = 7;</code>
     */
    @Override
    public boolean hasDropConcurrentSession() {
        return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional bool drop_concurrent_session = 7;</code>
     */
    @Override
    public boolean getDropConcurrentSession() {
        return dropConcurrentSession_;
    }
    /**
     * <code>optional bool drop_concurrent_session = 7;</code>
     */
    final void setDropConcurrentSession(boolean value) {
        bitField0_ |= 0x00000100;
        dropConcurrentSession_ = value;
    }
    /**
     * <code>optional bool drop_concurrent_session = 7;</code>
     */
    final void clearDropConcurrentSession() {
        bitField0_ = (bitField0_ & ~0x00000100);
        dropConcurrentSession_ = false;
    }

    public static final int MAX_COLLAPSING_LEVEL_FIELD_NUMBER = 8;
    private int maxCollapsingLevel_;
    /**
     * <code>optional uint32 max_collapsing_level = 8;</code>
     */
    @Override
    public boolean hasMaxCollapsingLevel() {
        return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional uint32 max_collapsing_level = 8;</code>
     */
    @Override
    public int getMaxCollapsingLevel() {
        return maxCollapsingLevel_;
    }
    /**
     * <code>optional uint32 max_collapsing_level = 8;</code>
     */
    final void setMaxCollapsingLevel(int value) {
        bitField0_ |= 0x00000200;
        maxCollapsingLevel_ = value;
    }
    /**
     * <code>optional uint32 max_collapsing_level = 8;</code>
     */
    final void clearMaxCollapsingLevel() {
        bitField0_ = (bitField0_ & ~0x00000200);
        maxCollapsingLevel_ = 0;
    }

    public static final int PROTOCOL_VERSION_MINOR_FIELD_NUMBER = 9;
    private int protocolVersionMinor_;
    /**
     * <code>optional uint32 protocol_version_minor = 9;</code>
     */
    @Override
    public boolean hasProtocolVersionMinor() {
        return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional uint32 protocol_version_minor = 9;</code>
     */
    @Override
    public int getProtocolVersionMinor() {
        return protocolVersionMinor_;
    }
    /**
     * <code>optional uint32 protocol_version_minor = 9;</code>
     */
    final void setProtocolVersionMinor(int value) {
        bitField0_ |= 0x00000400;
        protocolVersionMinor_ = value;
    }
    /**
     * <code>optional uint32 protocol_version_minor = 9;</code>
     */
    final void clearProtocolVersionMinor() {
        bitField0_ = (bitField0_ & ~0x00000400);
        protocolVersionMinor_ = 0;
    }

    public static final int PROTOCOL_VERSION_MAJOR_FIELD_NUMBER = 10;
    private int protocolVersionMajor_;
    /**
     * <code>optional uint32 protocol_version_major = 10;</code>
     */
    @Override
    public boolean hasProtocolVersionMajor() {
        return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <code>optional uint32 protocol_version_major = 10;</code>
     */
    @Override
    public int getProtocolVersionMajor() {
        return protocolVersionMajor_;
    }
    /**
     * <code>optional uint32 protocol_version_major = 10;</code>
     */
    final void setProtocolVersionMajor(int value) {
        bitField0_ |= 0x00000800;
        protocolVersionMajor_ = value;
    }
    /**
     * <code>optional uint32 protocol_version_major = 10;</code>
     */
    final void clearProtocolVersionMajor() {
        bitField0_ = (bitField0_ & ~0x00000800);
        protocolVersionMajor_ = 0;
    }

    public static final int SESSION_SETTINGS_FIELD_NUMBER = 11;
    private com.google.protobuf.Internal.IntList sessionSettings_;
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    @Override
    public java.util.List<Integer>getSessionSettingsList() {
        return sessionSettings_;
    }
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    @Override
    public int getSessionSettingsCount() {
        return sessionSettings_.size();
    }
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    @Override
    public int getSessionSettings(int index) {
        return sessionSettings_.getInt(index);
    }
    private void ensureSessionSettingsIsMutable() {
        com.google.protobuf.Internal.IntList tmp = sessionSettings_;
        if (!tmp.isModifiable()) {
            sessionSettings_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    final void setSessionSettings(
            int index, int value) {
        ensureSessionSettingsIsMutable();
        sessionSettings_.setInt(index, value);
    }
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    final void addSessionSettings(int value) {
        ensureSessionSettingsIsMutable();
        sessionSettings_.addInt(value);
    }
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    final void addAllSessionSettings(
            Iterable<? extends Integer> values) {
        ensureSessionSettingsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, sessionSettings_);
    }
    /**
     * <code>repeated uint32 session_settings = 11;</code>
     */
    final void clearSessionSettings() {
        sessionSettings_ = emptyIntList();
    }

    public static final int MARKET_DATA_BANDWIDTH_FIELD_NUMBER = 12;
    private int marketDataBandwidth_;
    /**
     * <code>optional uint32 market_data_bandwidth = 12;</code>
     */
    @Override
    public boolean hasMarketDataBandwidth() {
        return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * <code>optional uint32 market_data_bandwidth = 12;</code>
     */
    @Override
    public int getMarketDataBandwidth() {
        return marketDataBandwidth_;
    }
    /**
     * <code>optional uint32 market_data_bandwidth = 12;</code>
     */
    final void setMarketDataBandwidth(int value) {
        bitField0_ |= 0x00001000;
        marketDataBandwidth_ = value;
    }
    /**
     * <code>optional uint32 market_data_bandwidth = 12;</code>
     */
    final void clearMarketDataBandwidth() {
        bitField0_ = (bitField0_ & ~0x00001000);
        marketDataBandwidth_ = 0;
    }

    public static final int DIALECT_ID_FIELD_NUMBER = 13;
    private java.lang.String dialectId_;
    /**
     * <code>optional string dialect_id = 13;</code>
     */
    @Override
    public boolean hasDialectId() {
        return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <code>optional string dialect_id = 13;</code>
     */
    @Override
    public String getDialectId() {
        return dialectId_;
    }
    /**
     * <code>optional string dialect_id = 13;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getDialectIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(dialectId_);
    }
    /**
     * <code>optional string dialect_id = 13;</code>
     */
    final void setDialectId(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00002000;
        dialectId_ = value;
    }
    /**
     * <code>optional string dialect_id = 13;</code>
     */
    final void clearDialectId() {
        bitField0_ = (bitField0_ & ~0x00002000);
        dialectId_ = getDefaultInstance().getDialectId();
    }
    /**
     * <code>optional string dialect_id = 13;</code>
     */
    final void setDialectIdBytes(
            com.google.protobuf.ByteString value) {
        dialectId_ = value.toStringUtf8();
        bitField0_ |= 0x00002000;
    }

    public static final int FINGERPRINT_FIELD_NUMBER = 15;
    private java.lang.String fingerprint_;
    /**
     * <code>optional string fingerprint = 15;</code>
     */
    @Override
    public boolean hasFingerprint() {
        return ((bitField0_ & 0x00004000) != 0);
    }
    /**
     * <code>optional string fingerprint = 15;</code>
     */
    @Override
    public String getFingerprint() {
        return fingerprint_;
    }
    /**
     * <code>optional string fingerprint = 15;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getFingerprintBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(fingerprint_);
    }
    /**
     * <code>optional string fingerprint = 15;</code>
     */
    final void setFingerprint(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00004000;
        fingerprint_ = value;
    }
    /**
     * <code>optional string fingerprint = 15;</code>
     */
    final void clearFingerprint() {
        bitField0_ = (bitField0_ & ~0x00004000);
        fingerprint_ = getDefaultInstance().getFingerprint();
    }
    /**
     * <code>optional string fingerprint = 15;</code>
     */
    final void setFingerprintBytes(
            com.google.protobuf.ByteString value) {
        fingerprint_ = value.toStringUtf8();
        bitField0_ |= 0x00004000;
    }

    public static final int OPERATING_SYSTEM_FIELD_NUMBER = 16;
    private java.lang.String operatingSystem_;
    /**
     * <code>optional string operating_system = 16;</code>
     */
    @Override
    public boolean hasOperatingSystem() {
        return ((bitField0_ & 0x00008000) != 0);
    }
    /**
     * <code>optional string operating_system = 16;</code>
     */
    @Override
    public String getOperatingSystem() {
        return operatingSystem_;
    }
    /**
     * <code>optional string operating_system = 16;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getOperatingSystemBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(operatingSystem_);
    }
    /**
     * <code>optional string operating_system = 16;</code>
     */
    final void setOperatingSystem(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00008000;
        operatingSystem_ = value;
    }
    /**
     * <code>optional string operating_system = 16;</code>
     */
    final void clearOperatingSystem() {
        bitField0_ = (bitField0_ & ~0x00008000);
        operatingSystem_ = getDefaultInstance().getOperatingSystem();
    }
    /**
     * <code>optional string operating_system = 16;</code>
     */
    final void setOperatingSystemBytes(
            com.google.protobuf.ByteString value) {
        operatingSystem_ = value.toStringUtf8();
        bitField0_ |= 0x00008000;
    }

    public static final int BROWSER_FIELD_NUMBER = 17;
    private java.lang.String browser_;
    /**
     * <code>optional string browser = 17;</code>
     */
    @Override
    public boolean hasBrowser() {
        return ((bitField0_ & 0x00010000) != 0);
    }
    /**
     * <code>optional string browser = 17;</code>
     */
    @Override
    public String getBrowser() {
        return browser_;
    }
    /**
     * <code>optional string browser = 17;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getBrowserBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(browser_);
    }
    /**
     * <code>optional string browser = 17;</code>
     */
    final void setBrowser(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00010000;
        browser_ = value;
    }
    /**
     * <code>optional string browser = 17;</code>
     */
    final void clearBrowser() {
        bitField0_ = (bitField0_ & ~0x00010000);
        browser_ = getDefaultInstance().getBrowser();
    }
    /**
     * <code>optional string browser = 17;</code>
     */
    final void setBrowserBytes(
            com.google.protobuf.ByteString value) {
        browser_ = value.toStringUtf8();
        bitField0_ |= 0x00010000;
    }

    public static final int DEVICE_MODEL_FIELD_NUMBER = 18;
    private java.lang.String deviceModel_;
    /**
     * <code>optional string device_model = 18;</code>
     */
    @Override
    public boolean hasDeviceModel() {
        return ((bitField0_ & 0x00020000) != 0);
    }
    /**
     * <code>optional string device_model = 18;</code>
     */
    @Override
    public String getDeviceModel() {
        return deviceModel_;
    }
    /**
     * <code>optional string device_model = 18;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getDeviceModelBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(deviceModel_);
    }
    /**
     * <code>optional string device_model = 18;</code>
     */
    final void setDeviceModel(
            java.lang.String value) {
        value.getClass();
        bitField0_ |= 0x00020000;
        deviceModel_ = value;
    }
    /**
     * <code>optional string device_model = 18;</code>
     */
    final void clearDeviceModel() {
        bitField0_ = (bitField0_ & ~0x00020000);
        deviceModel_ = getDefaultInstance().getDeviceModel();
    }
    /**
     * <code>optional string device_model = 18;</code>
     */
    final void setDeviceModelBytes(
            com.google.protobuf.ByteString value) {
        deviceModel_ = value.toStringUtf8();
        bitField0_ |= 0x00020000;
    }

    public static UserSession2$Logon parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserSession2$Logon parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserSession2$Logon parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserSession2$Logon parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserSession2$Logon parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserSession2$Logon parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserSession2$Logon parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UserSession2$Logon parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserSession2$Logon parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserSession2$Logon parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserSession2$Logon parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UserSession2$Logon parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserSession2$Logon$Builder newBuilder() {
        return (UserSession2$Logon$Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static UserSession2$Logon$Builder newBuilder(UserSession2$Logon prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserSession2$Logon();
            }
            case NEW_BUILDER: {
                return new UserSession2$Logon$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "userName_",
                        "password_",
                        "oneTimePassword_",
                        "privateLabel_",
                        "clientAppId_",
                        "clientVersion_",
                        "dropConcurrentSession_",
                        "maxCollapsingLevel_",
                        "protocolVersionMinor_",
                        "protocolVersionMajor_",
                        "sessionSettings_",
                        "marketDataBandwidth_",
                        "dialectId_",
                        "accessToken_",
                        "fingerprint_",
                        "operatingSystem_",
                        "browser_",
                        "deviceModel_",
                        "partnerToken_",
                };
                String info =
                        "\u0001\u0013\u0000\u0001\u0001\u0013\u0013\u0000\u0001\u0002\u0001\u1008\u0000" +
                                "\u0002\u1008\u0001\u0003\u1008\u0004\u0004\u1008\u0005\u0005\u1508\u0006\u0006\u1508" +
                                "\u0007\u0007\u1007\b\b\u100b\t\t\u100b\n\n\u100b\u000b\u000b\u001d\f\u100b\f\r\u1008" +
                                "\r\u000e\u1008\u0002\u000f\u1008\u000e\u0010\u1008\u000f\u0011\u1008\u0010\u0012\u1008" +
                                "\u0011\u0013\u1008\u0003";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserSession2$Logon> parser = PARSER;
                if (parser == null) {
                    synchronized (UserSession2$Logon.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<UserSession2$Logon>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private byte memoizedIsInitialized = 2;
    static final UserSession2$Logon DEFAULT_INSTANCE;
    static {
        UserSession2$Logon defaultInstance = new UserSession2$Logon();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                UserSession2$Logon.class, defaultInstance);
    }

    public static UserSession2$Logon getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserSession2$Logon> PARSER;

    public static com.google.protobuf.Parser<UserSession2$Logon> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
