package app.settings.dialog;

/**
 * Lets a page report edits made outside its property controls.
 */
public interface ModifiableContent {

  /** Indicates whether the underlying model has been modified. */
  public boolean isModified();
}
