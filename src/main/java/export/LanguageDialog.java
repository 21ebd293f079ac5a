package export;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;

import java.util.List;
import java.util.Locale;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.layout.GridPane;

/**
 * Chooses the language of the program among the ones it has; the choice is saved and applies from
 * the next start.
 */
public class LanguageDialog extends BaseDialog {
  private final ComboBox<Locale> languageBox = new ComboBox<>();

  public LanguageDialog() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_CHOOSE_LANGUAGE"));
    setMessage("MSG_CHOOSE_LANGUAGE", 400);

    List<Locale> languages = BarAggregator.getLanguages();
    languageBox.getItems().setAll(languages);
    languageBox.setCellFactory(lv -> new LocaleCell());
    languageBox.setButtonCell(new LocaleCell());
    Locale current = AppSettings.getLocale();
    languageBox.setValue(current != null && languages.contains(current) ? current : languages.isEmpty() ? null : languages.get(0));

    GridPane pane = createGridPane();
    pane.addRow(0, new Node[]{createLabel("LBL_LANGUAGE"), languageBox});
    setContent(pane);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      Locale chosen = languageBox.getValue();
      boolean changed = chosen != null && !chosen.equals(AppSettings.getLocale());
      if (changed) {
        AppSettings.setLocale(chosen);
        AppSettings.saveSettings();
      }
      closeDialog(false);
      if (changed) showInfo("TITLE_CHOOSE_LANGUAGE", "MSG_RESTART_REQUIRED");
    }), createCancelButton()});
  }

  /** Shows a language by its own name, e.g. "Deutsch" */
  private static class LocaleCell extends ListCell<Locale> {
    @Override
    protected void updateItem(Locale item, boolean empty) {
      super.updateItem(item, empty);
      setText(empty || item == null ? null : item.getDisplayName(item));
    }
  }
}
