package desktop;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.HBox;

/** The row beside a window's status bar that holds its status labels */
public class StatusBarPane extends HBox
{
  public StatusBarPane()
  {
    super(8);
    setAlignment(Pos.CENTER_LEFT);
    setPadding(new Insets(0, 4, 0, 4));
    getStyleClass().add("status-bar-pane");
  }
}
