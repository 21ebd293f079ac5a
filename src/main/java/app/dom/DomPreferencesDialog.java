/*
 * Preferences dialog for a DomPanel2, built on SettingsDialog with an extra button row. A defaults
 * menu saves, applies or resets the global defaults, and a template menu saves, manages and
 * applies DOM templates. Applying defaults or a template pushes JSON settings into the study and
 * closes through closeWith(false). configurePanel adds order, account settings and account info
 * tabs.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.DOMTemplate;

import app.accounts.AccountInfoTab;
import app.accounts.AccountSettingsTab;
import app.accounts.SimpleAccountSettingsTab;
import app.settings.dialog.SettingsDialog;
import app.ui.dialogs.DOMTemplateSaveDialog;
import app.ui.dialogs.ManageDomTemplatesDialog;
import app.ui.settings.SettingsPanel;

import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.MenuButton;

/** Preferences dialog for the DOM panel. */
public class DomPreferencesDialog extends SettingsDialog {
  private DomPanel2 study;
  private MenuButton templateMenu;

  public DomPreferencesDialog(ComponentFactory settings, DomPanel2 domStudy) {
    super(settings, "TITLE_DOM_PREFERENCES");
    study = domStudy;
  }

  @Override
  protected void addButtons() {
    MenuButton defaultsMenu = new MenuButton(translate("BTN_DEFAULTS"));
    addItem(defaultsMenu.getItems(), "BTN_SAVE_DEFAULTS", (EventHandler) e -> {
      // applyChanges runs first so that the stored defaults include edits pending in the dialog.
      applyChanges();
      AppSettings.setDefault((ComponentFactory)settings.clone());
    });

    addItem(defaultsMenu.getItems(), "BTN_APPLY_DEFAULTS", (EventHandler) e -> {
      // Applies AppSettings.getCurrent() as JSON rather than the dialog's working copy.
      study.applySettings(AppSettings.getCurrent().toJsonStr());
      closeWith(false);
    });

    addItem(defaultsMenu.getItems(), "BTN_RESET_DEFAULTS", (EventHandler) e -> {
      // Reset stores a new ComponentFactory as the default before the current settings are applied
      // to the study.
      AppSettings.setDefault(new ComponentFactory());
      study.applySettings(AppSettings.getCurrent().toJsonStr());
      closeWith(false);
    });
    templateMenu = new MenuButton(translate("BTN_TEMPLATE"));
    // templateMenu must exist before refreshTemplates, which clears and refills its items.
    refreshTemplates();
    setButtons(cancelButton, applyButton, defaultsMenu, templateMenu, getOkButton());
  }

  private void refreshTemplates() {
    // Clearing first lets refreshTemplates run again without duplicating items.
    templateMenu.getItems().clear();
    addItem(templateMenu.getItems(), translate("BTN_SAVE_AS_TEMPLATE"),
        (EventHandler) e -> {
          DOMTemplateSaveDialog dlg = new DOMTemplateSaveDialog(study, () -> applyChanges());
          dlg.showAndWait();
          // Once the save dialog closes, the menu is rebuilt on a later UI pass so that a newly
          // saved template appears.
          UIUtil.runLater(() -> refreshTemplates());
        });
    addItem(templateMenu.getItems(), translate("BTN_MANAGE_TEMPLATES"),
        (EventHandler) e -> {
          ManageDomTemplatesDialog dlg = new ManageDomTemplatesDialog();
          dlg.showAndWait();
          UIUtil.runLater(() -> refreshTemplates());
        });


    List<DOMTemplate> templates = DOMTemplate.getAll();
    // With no templates, only the two action items remain, and no separator is added.
    if (CommonUtil.isEmpty(templates)) return;
    UIUtil.addSeparator(templateMenu.getItems());
    for (DOMTemplate template : templates) {
      UIUtil.addMenuItem(templateMenu.getItems(), template.getName(),
          (EventHandler) e -> {
            // Each item captures its own template, so selecting it applies that template's
            // settings and closes the dialog.
            study.applySettings(template.getSettings());
            closeWith(false);
          });
    }
  }

  @Override
  public int getDefaultWidth() {
    return 650;
  }

  @Override
  public int getDefaultHeight() {
    return 600;
  }

  @Override
  protected void configurePanel(SettingsPanel panel) {
    panel.addExtraTab(new OrderSettingsTab(this));
    // The feature flag chooses between the full and the simple account settings tab; both edit
    // workingCopy.
    if (FeatureFlags.hasCustomTradePanel())
      panel.addExtraTab(new AccountSettingsTab(workingCopy));
    else
      panel.addExtraTab(new SimpleAccountSettingsTab(workingCopy));
    panel.addExtraTab(new AccountInfoTab());
  }
}
