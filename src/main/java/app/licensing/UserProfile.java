package app.licensing;

/** The licensee's details as the licence holds them */
public final class UserProfile
{
  private UserProfile() { }

  /** The licensee's e-mail address */
  public static String getEmail() { return AppSettings.getEmail(); }
}
