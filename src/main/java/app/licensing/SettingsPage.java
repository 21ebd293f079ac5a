package app.licensing;

/**
 * Checks a licence with the licence server before the cloud settings are opened.
 */
public class SettingsPage {

  private SettingsPage() {}

  /**
   * True only when the server accepts the licence: a successful, signed answer that names an
   * edition.
   */
  public static boolean validateLicense(License license) {
    if (license == null) return false;
    ServerResponse response = LicenseServer.validate(license);
    return response != null && response.success && response.validSignature && response.edition != null;
  }
}
