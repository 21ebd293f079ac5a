package com.melsanex.platform.databean;

import app.licensing.SettingsCipher;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.ConnectionDetails;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * <p>How to log in to one service: the service type, user, password or API key and secret, and
 * the server details some services need (server, port, system, firm, location)</p>
 * The password and API secret are stored encrypted (AES-GCM with a key made from this machine's
 * id), so a workspace copied to another machine asks for them again.
 */
public class ConnectionInfo implements Callback2, Cloneable
{
  public ConnectionInfo(Enums$ServiceType type) { this.type = type; }

  public ConnectionInfo(Enums$ServiceType type, String username, String server, int port, Integer connectionType) {
    this.type = type;
    this.username = username;
    this.server = server;
    this.port = port;
    if (connectionType != null) this.connectionType = connectionType;
  }

  public ConnectionInfo(JSONObject json) { fromJSON(json); }

  /** The definition of the service type (its capabilities and options), or null for an unknown type */
  public ServiceDefinition getDescriptor() { return type == null ? null : ServiceManager.getDescriptor(type); }

  public Enums$ServiceType getType() { return type; }
  public String getUsername() { return username; }
  public void setUsername(String s) { username = s; }
  public String getPassword() { return password; }
  public void setPassword(String s) { password = s; }
  public String getApiKey() { return apiKey; }
  public void setApiKey(String s) { apiKey = s; }
  public String getApiSecret() { return apiSecret; }
  public void setApiSecret(String s) { apiSecret = s; }
  public String getServer() { return server; }
  public void setServer(String s) { server = s; }
  public int getPort() { return port; }
  public void setPort(int p) { port = p; }
  public int getConnectionType() { return connectionType; }
  public void setConnectionType(int t) { connectionType = t; }
  public int getClientId() { return clientId; }
  public void setClientId(int id) { clientId = id; }
  public String getFirm() { return firm; }
  public void setFirm(String s) { firm = s; }
  public String getSystem() { return system; }
  public void setSystem(String s) { system = s; }
  public String getLocation() { return location; }
  public void setLocation(String s) { location = s; }

  /**
   * The login details a connection is opened with, packed as the login dialog packs them: the user
   * in the exchange, the password in the description, the API key in the code and its secret in the
   * name, the server (or environment) in the currency, the firm in the expiry, the system in the
   * month, the location in the group and the connection type in the value. The password, key and
   * secret that the login form saved (encrypted with SettingsCipher) are given as they were typed.
   */
  public InstrumentInfo toCredentials() {
    ConnectionDetails d = new ConnectionDetails();
    d.setExchange(apiKey != null && username == null ? typed(apiKey) : username);
    d.setDescription(typed(apiSecret != null && password == null ? apiSecret : password));
    d.setCode(typed(apiKey));
    d.setName(typed(apiSecret));
    d.setCurrency(server);
    d.setExpiry(firm);
    d.setMonth(system);
    d.setGroup(location);
    d.setValue(connectionType);
    return d;
  }

  /** A credential as typed: the login form saves it encrypted with SettingsCipher (which gives other text back as it is) */
  private static String typed(String saved) { return saved == null ? null : SettingsCipher.decrypt(saved); }

  @Override
  public List getNVPs() {
    return CommonUtil.asList(nvp("type", type == null ? null : type.name()), nvp("username", username), nvp("password", encrypt(password)),
        nvp("apiKey", apiKey), nvp("apiSecret", encrypt(apiSecret)), nvp("server", server), nvp("port", port, 0),
        nvp("connectionType", connectionType, 0), nvp("clientId", clientId, 0), nvp("firm", firm), nvp("system", system), nvp("location", location));
  }

  @Override
  public void fromJSON(JSONObject json) {
    if (json.has("type")) type = Enums$ServiceType.read(json.str("type"));
    username = json.str("username");
    password = decrypt(json.str("password"));
    apiKey = json.str("apiKey");
    apiSecret = decrypt(json.str("apiSecret"));
    server = json.str("server");
    port = json.getInt("port", 0);
    connectionType = json.getInt("connectionType", 0);
    clientId = json.getInt("clientId", 0);
    firm = json.str("firm");
    system = json.str("system");
    location = json.str("location");
  }

  private static SecretKeySpec key() throws Exception {
    byte[] k = MessageDigest.getInstance("SHA-256").digest(("ConnectionInfo:" + app.licensing.AppSettings.getMachineId()).getBytes(StandardCharsets.UTF_8));
    return new SecretKeySpec(k, 0, 16, "AES");
  }

  /** The text encrypted (AES-GCM, random IV first) and Base64 encoded; null stays null */
  static String encrypt(String text) {
    if (text == null) return null;
    try {
      byte[] iv = new byte[12];
      new SecureRandom().nextBytes(iv);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
      byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + enc.length).put(iv).put(enc).array());
    }
    catch (Exception e) {
      CommonUtil.logger.warning("ConnectionInfo::encrypt() " + e.getMessage());
      return null;
    }
  }

  /** The text written by encrypt; null when it cannot be read (made on another machine) */
  static String decrypt(String text) {
    if (CommonUtil.isBlank(text)) return null;
    try {
      byte[] all = Base64.getDecoder().decode(text);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, 12));
      return new String(c.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      return null;
    }
  }

  @Override
  public ConnectionInfo clone() {
    try {
      return (ConnectionInfo)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ConnectionInfo)) return false;
    ConnectionInfo c = (ConnectionInfo)o;
    return type == c.type && CommonUtil.isEqual(username, c.username) && CommonUtil.isEqual(password, c.password)
      && CommonUtil.isEqual(apiKey, c.apiKey) && CommonUtil.isEqual(apiSecret, c.apiSecret) && CommonUtil.isEqual(server, c.server)
      && port == c.port && connectionType == c.connectionType && clientId == c.clientId && CommonUtil.isEqual(firm, c.firm)
      && CommonUtil.isEqual(system, c.system) && CommonUtil.isEqual(location, c.location);
  }

  @Override
  public int hashCode() { return (type == null ? 0 : type.hashCode()) * 31 + (username == null ? 0 : username.hashCode()); }

  private Enums$ServiceType type;
  private String username, password, apiKey, apiSecret, server, firm, system, location;
  private int port, connectionType, clientId;
}
