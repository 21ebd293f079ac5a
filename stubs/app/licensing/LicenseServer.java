package app.licensing;

// Stand-in for the maker's licence server, which cannot be reached from here. Every request
// gets the same answer: a refusal with the invalid-licence code, no edition and no features.
// The callers already handle that answer (Startup prompts for another licence).

import com.melsanex.platform.common.Enums$ResponseCode;

public class LicenseServer {

  private LicenseServer() {}

  /** Asks the server whether the licence is valid: it never is here. */
  public static ServerResponse validate(License license) {
    return refusal();
  }

  /** Registers this installation with the server: refused. */
  public static ServerResponse register() {
    return refusal();
  }

  /** Releases the licence held by this installation: refused. */
  public static ServerResponse release() {
    return refusal();
  }

  private static ServerResponse refusal() {
    ServerResponse r = new ServerResponse();
    r.responseCode = Enums$ResponseCode.INVALID_LICENSE;
    r.success = false;
    r.edition = null;
    return r;
  }
}
