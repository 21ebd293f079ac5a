package app.ui.dialogs;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Window;

/** Questions the settings tabs ask outside a dialog of their own */
final class DialogUtil
{
  private DialogUtil() { }

  /** Asks a yes/no question over the active window; true when the answer is yes */
  static boolean confirm(String titleKey, String messageKey)
  {
    Alert a = new Alert(Alert.AlertType.CONFIRMATION, BarAggregator.getString(messageKey), ButtonType.YES, ButtonType.NO);
    a.setTitle(BarAggregator.getString(titleKey));
    a.setHeaderText(null);
    Window w = UIUtil.getActiveWindow();
    if (w != null) a.initOwner(w);
    return a.showAndWait().orElse(ButtonType.NO) == ButtonType.YES;
  }
}
