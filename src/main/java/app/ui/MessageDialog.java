package app.ui;

import javafx.scene.control.Label;

/**
 * A dialog that shows a message (e.g. one the licence or update server sent) with an OK button.
 * The title and message are shown as given, not looked up as keys.
 */
public class MessageDialog extends BaseDialog
{
  public MessageDialog(String title, String message)
  {
    super(false);
    setTitle(title == null ? "" : title);
    Label label = new Label(message == null ? "" : message);
    label.setWrapText(true);
    label.setMaxWidth(scale(450));
    setContent(label);
    setButtons(createOkButton());
  }
}
