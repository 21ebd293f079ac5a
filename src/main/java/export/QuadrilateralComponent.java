package export;

/**
 * The licence prompt at start when the licence is missing or invalid: the user enters a key, which
 * is taken only when the licence server accepts it (see UpdateLicenseDialog), or cancels, which ends
 * the start. The prompt is shown (and waited for) as soon as it is made.
 */
public class QuadrilateralComponent extends UpdateLicenseDialog {

  public QuadrilateralComponent() {
    super();
    showAndWait();
  }
}
