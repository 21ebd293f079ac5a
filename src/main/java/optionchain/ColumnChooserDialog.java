/*
 * Wraps a ColumnSelector in a dialog with OK and Cancel buttons, a caller-given title and a
 * message. The caller shows the dialog, checks that it was not cancelled, and then reads the
 * columns back with getSelectedColumns.
 */
package optionchain;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;

import app.ui.BaseDialog;
import app.ui.ColumnSelector;

import java.util.List;

import javafx.scene.control.ButtonBase;
import javafx.stage.Stage;

public class ColumnChooserDialog extends BaseDialog
{
  private ColumnSelector chooser;

  public ColumnChooserDialog(Stage stage, String title, String desc, List columns, List selected)
  {
    super(stage);
    setTitle(title);
    setIcon(Enums$Icon.PENCIL);
    setMessage(desc, 600);

    setButtons(new ButtonBase[] { createOkButton(), createCancelButton() });
    chooser = new ColumnSelector(columns, selected);
    setContent(chooser);
  }

  @Override
  public void destroy()
  {
    // Hands teardown to the selector that the constructor built.
    chooser.destroy();
  }

  public List getSelectedColumns()
  {
    // Returns whatever the selector holds at the moment of the call, so callers check isCancelled
    // first, as the preferences dialog does.
    return chooser.getColumns();
  }
}
