/*
 * Holds the fields of a session as public strings. toQuery packs them into a query string, and
 * toString produces a multi-line dump.
 */
package tda;

import com.melsanex.common.CommonUtil;

public class SessionInfo {
  public String url;
  public String token;
  public String timestamp;
  public String cdDomain;
  public String userGroup;
  public String accessLevel;
  public String acl;
  public String appId;
  public String authorized;
  public String errorMessage;
  public String error;
  public String userId;
  public String company;
  public String segment;
  public boolean valid = true;
  public String sessionId;

  public String toQuery() {
    // Only company and segment go through escapeValue; the other fields are inserted as is, so a
    // null field appears as "null". userId and token appear twice, once as U and W and again
    // inside the A value.
    return "!U=" + userId + "&W=" + token + "&A=userid=" + userId + "&token=" + token + "&company=" + CommonUtil.escapeValue(company) + "&segment=" + CommonUtil.escapeValue(segment) + "&cddomain=" + cdDomain + "&usergroup=" + userGroup + "&accesslevel=" + accessLevel + "&authorized=" + authorized + "&acl=" + acl + "&timestamp=" + timestamp + "&appid=" + appId;
  }

  @Override
  public String toString() {
    // userId, company, segment, appId, sessionId and valid are not included. The last line joins
    // authorized with both error fields.
    return "url: " + url + "\r\n" +
      "token: " + token + "\r\n" +
      "timestamp: " + timestamp + "\r\n" +
      "cd_domain_id: " + cdDomain + "\r\n" +
      "usergroup: " + userGroup + "\r\n" +
      "access_level: " + accessLevel + "\r\n" +
      "acl: " + acl + "\r\n" +
      ":authorized: " + authorized + " error_msg: " + errorMessage + " error: " + error;
  }
}
