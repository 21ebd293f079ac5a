package com.melsanex.platform.service;

/**
 * An OAuth token of a service: the access token for the requests, the refresh token that renews
 * it, and how long each is valid (in seconds, from the time the token was issued).
 */
public class AuthToken {
  private String accessToken, refreshToken, tokenType, scope;
  private int expiresIn, refreshTokenExpiresIn;
  private final long issuedAt = System.currentTimeMillis();

  public String getAccessToken() { return accessToken; }
  public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
  public String getRefreshToken() { return refreshToken; }
  public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
  public String getTokenType() { return tokenType; }
  public void setTokenType(String tokenType) { this.tokenType = tokenType; }
  public String getScope() { return scope; }
  public void setScope(String scope) { this.scope = scope; }
  public int getExpiresIn() { return expiresIn; }
  public void setExpiresIn(int seconds) { this.expiresIn = seconds; }
  public int getRefreshTokenExpiresIn() { return refreshTokenExpiresIn; }
  public void setRefreshTokenExpiresIn(int seconds) { this.refreshTokenExpiresIn = seconds; }
  /** The refresh token's lifetime; as getRefreshTokenExpiresIn */
  public int getRefreshExpiresIn() { return refreshTokenExpiresIn; }
  public void setRefreshExpiresIn(int seconds) { this.refreshTokenExpiresIn = seconds; }

  /** True once the access token's lifetime is over. */
  public boolean isExpired() { return System.currentTimeMillis() >= issuedAt + expiresIn * 1000L; }
  public boolean isRefreshExpired() { return System.currentTimeMillis() >= issuedAt + refreshTokenExpiresIn * 1000L; }
}
