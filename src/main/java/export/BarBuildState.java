package export;

import app.ui.BaseDialog;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.ui.console.DockableWindow;

import javafx.scene.control.ButtonBase;

/**
 * Shown (not modal) when the page layout of a console window changed: offers to save the changed
 * layout now rather than only when the platform closes.
 */
public class BarBuildState extends BaseDialog {

  public BarBuildState(DockableWindow console) {
    super(console, false, false);
    setTitle(translate("TITLE_LAYOUT_CHANGED"));
    setDialogIcon(Enums$Icon.SAVE);
    setMessage("MSG_SAVE_LAYOUT", 400);
    setButtons(new ButtonBase[] { createDefaultButton("BTN_SAVE", e -> {
      UiHelper.saveLayout();
      closeDialog(false);
    }), createCancelButton() });
  }
}
