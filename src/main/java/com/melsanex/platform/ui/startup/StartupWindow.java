/*
 * Transparent, undecorated splash window where the user picks a workspace, opens it, exits, or
 * opens option dialogs; it then serves as the progress display while the workspace loads. Continue
 * hides the controls and passes the chosen workspace, with this window, to Startup.loadWorkspace2,
 * which reports back through the ProgressPanel methods; reset restores the controls and complete
 * closes the window. The workspace list is rebuilt on each directory update via
 * WorkspaceUpdateListener. When a license loads, a command run through Globals.executeCommand logs
 * in to the cloud and then loads cloud workspaces. close undoes the listener and style
 * registrations made in the constructor.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.ImageLoader;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$WindowTheme;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.common.Version;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.DirectoryListener;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.ui.component.ProgressPanel;

import ui.AdvancedDialog;
import app.ui.AppearanceDialog;
import app.ui.AutoUpdateDialog;
import app.ui.Refreshable;
import app.ui.StyleManager;

import app.licensing.AppSettings;
import app.licensing.CloudSync;
import app.licensing.License;
import app.licensing.LicenseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class StartupWindow extends Stage implements ProgressPanel, Refreshable {
  /**
   * Unscaled window size; scale() converts it for the stage size and for centring on screen.
   */
  static final int WIDTH=650, HEIGHT=435;
  private ProgressBar progressBar;
  private Label messageLabel;
  private ComboBox workspaceCombo;
  private Button continueButton, exitButton;
  private MenuButton optionsButton;
  private CheckBox autoLoginCheckBox;
  /**
   * Denominator for progress, so the bar shows completed/progressTotal. It starts at 140,
   * advance() raises it, and each Continue sets it back to 140.
   */
  private double progressTotal = 140;
  /**
   * Registered with Workspace in the constructor and removed in close(), so a closed window no
   * longer gets list refreshes.
   */
  private DirectoryListener workspaceListener = new WorkspaceUpdateListener(this);

  public StartupWindow() {
    UIUtil.darkTheme = AppSettings.getWindowTheme() == Enums$WindowTheme.DARK;
    initStyle(StageStyle.UNDECORATED);
    initStyle(StageStyle.TRANSPARENT);
    getIcons().removeAll();
    javafx.scene.image.Image icon = ImageLoader.loadIcon(AppSettings.getBrandImagePath() + "icon_512x512.png");
    if (icon != null) getIcons().add(icon);
    setWidth(scale(WIDTH));
    setHeight(scale(HEIGHT));
    setTitle(BarAggregator.getTitle());

    // Time limited builds exit once 20 minutes have passed since the launch timestamp
    if (!AppSettings.isTestMode() && CommonUtil.isTimeLimited()) {
      // The limit is 1000 * 60 * 20 = 1,200,000 ms after the parsed TS value; test mode skips this
      // check entirely.
      long ts = CommonUtil.parseTimestamp(System.getenv().get("TS"));
      if (System.currentTimeMillis() - ts > (1000L * 60 * 20)) {
        CommonUtil.LOG.warning(BarAggregator.getMessage("lsksdfaiasdflasjdf"));
        System.exit(0);
      }
    }

    progressBar = new ProgressBar(0);
    // The items given here are replaced by refreshWorkspaceList, which puts the placeholder string
    // at index 0.
    workspaceCombo = createComboBox((Collection)Workspace.getSupportedWorkspaces(), localize("LBL_SELECT_WORKSPACE"));
    workspaceCombo.setMaxWidth(scale(300));
    workspaceCombo.setPrefWidth(-1);
    workspaceCombo.setStyle("-fx-font-weight: bold;");
    // Every selection change re-evaluates whether Continue is enabled.
    workspaceCombo.valueProperty().addListener((observable, oldValue, newValue) -> updateContinueState());

    continueButton = createButton("BTN_CONTINUE", Enums$Icon.ARROW_RIGHT.icon(Color.rgb(0,150,201)), e -> {
      Workspace workspace = (Workspace)workspaceCombo.getValue();

      // Opening a version 4 workspace needs explicit confirmation; a dismissed dialog (null
      // result) or a cancel returns before any control is hidden.
      if (workspace.isVersion4()) {
        Alert alert = new Alert(AlertType.CONFIRMATION);
        alert.setTitle("Version 4 Workspace");
        alert.setHeaderText("Version 4 Workspace");
        alert.setContentText("The workspace you are about to open was creating using Version 4 of MelsaNex (or earlier).  Opening this workspace in Version 5 will change the data formats and make it incompatible with older versions of MelsaNex.\n\nAre you sure you want to do this?");
        alert.showAndWait();
        ButtonType result = alert.getResult();
        if (result == null || result.getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
          return;
        }
      }

      // The controls are hidden and the total is set back to 140 before each load, so a retry
      // after reset() starts on a fresh scale.
      setControlsVisible(false);
      progressTotal = 140;
      Globals.executeTask(() -> Startup.loadWorkspace2(workspace, this));
    });

    exitButton = createButton("BTN_EXIT", Enums$Icon.CANCEL_CIRCLE.twoToneIcon(Color.rgb(200, 0, 0), Color.WHITE), e -> {
      // The wait cursor stays until exit. License release and database shutdown each have their
      // own try, so a failure in one is logged and the other still runs; close and System.exit
      // then run back on the FX thread.
      getScene().setCursor(Cursor.WAIT);
      Globals.executeTask(() -> {
        try {
          LicenseManager.releaseLicense();
        }
        catch (Exception ex) {  CommonUtil.LOG.warning(ex.getMessage());  }
        try {
          WorkspaceDatabase.shutdownDerbySystem();
        }
        catch (Exception ex) {  CommonUtil.LOG.warning(ex.getMessage());  }
        UIUtil.runOnFxThread(() -> {
          close();
          System.exit(0);
        });
      });
    });

    optionsButton = new MenuButton(localize("BTN_OPTIONS"), Enums$Icon.GEARS.icon(Color.WHITE));
    optionsButton.setStyle("-fx-font-weight: bold;");
    addMenuItem(optionsButton.getItems(), "BTN_WORKSPACES", e -> { GlobalActions.performAction(Action.WORKSPACES); });
    addMenuItem(optionsButton.getItems(), "BTN_LICENSE", e -> { GlobalActions.performAction(Action.UPDATE_LICENSE); });
    addMenuItem(optionsButton.getItems(), "BTN_APPEARANCE", e -> {
      // After the dialog closes, the combo width, the window size and position, and the button
      // icons are rebuilt, so changed appearance settings take effect at once.
      new AppearanceDialog(this).showAndWait();
      workspaceCombo.setMaxWidth(scale(250));
      workspaceCombo.setPrefWidth(-1);
      setWidth(scale(WIDTH));
      setHeight(scale(HEIGHT));
      centerOnScreen();
      continueButton.setGraphic(Enums$Icon.ARROW_RIGHT.icon(Color.rgb(0, 150, 201)));
      exitButton.setGraphic(Enums$Icon.CANCEL_CIRCLE.twoToneIcon(Color.rgb(200, 0, 0), Color.WHITE));
      optionsButton.setGraphic(Enums$Icon.GEARS.icon(Color.WHITE));
    });
    addMenuItem(optionsButton.getItems(), "BTN_ADVANCED", e -> { new AdvancedDialog(this).show(); });
    addMenuItem(optionsButton.getItems(), "BTN_AUTO_UPDATE", e -> { new AutoUpdateDialog(this).show(); });
    addMenuItem(optionsButton.getItems(), "BTN_LOG_FILES", e -> { GlobalActions.performAction(Action.OPEN_LOG_FILES); });

    // The language item appears only when there is more than one language and isEdgeProx is false;
    // Purchase Updates likewise needs non-blank updates info.
    if (BarAggregator.getLanguages().size() > 1 && !AppSettings.isEdgeProx()) {
      addActionMenuItem(optionsButton.getItems(), Action.CHOOSE_LANGUAGE, e -> { GlobalActions.performAction(Action.CHOOSE_LANGUAGE); });
    }

    addMenuItem(optionsButton.getItems(), "BTN_ABOUT", e -> { GlobalActions.performAction(Action.HELP_ABOUT); });
    if (!CommonUtil.isBlank(AppSettings.getUpdatesInfo()) && !AppSettings.isEdgeProx()) {
      addMenuItem(optionsButton.getItems(), Action.PURCHASE_UPDATES.getName(), e -> { GlobalActions.performAction(Action.PURCHASE_UPDATES); });
    }

    autoLoginCheckBox = createCheckBox("LBL_AUTO_LOGIN", AppSettings.isAutoLogin());
    // Each toggle is written to the settings and saved at once.
    autoLoginCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> { AppSettings.setAutoLogin(newValue); AppSettings.saveSettings(); });
    autoLoginCheckBox.setTooltip(new Tooltip(localize("MSG_AUTO_LOGIN_HELP")));
    VBox.setMargin(autoLoginCheckBox, uniformInsets(5));

    HBox buttonContainer = new HBox(createSpacer(), exitButton, optionsButton);
    buttonContainer.setAlignment(Pos.CENTER_RIGHT);

    VBox bottomContainer = new VBox(createSpacer(), workspaceCombo, continueButton, buttonContainer, autoLoginCheckBox);
    bottomContainer.setAlignment(Pos.CENTER_RIGHT);

    messageLabel = createLabel("MSG_CHOOSING_WORKSPACE");
    messageLabel.getStyleClass().add("splash-message");
    messageLabel.setAlignment(Pos.BOTTOM_LEFT);

    Label copyrightLabel = createLabel(PlatformSettings.getCopyright());
    copyrightLabel.getStyleClass().add("splash-copyright");
    copyrightLabel.setAlignment(Pos.BOTTOM_LEFT);

    Label versionLabel = createLabel(localize("LBL_VERSION") + ": " + Version.getVersion());
    versionLabel.getStyleClass().add("splash-info");
    versionLabel.setAlignment(Pos.BOTTOM_RIGHT);

    HBox messageContainer = createRow(messageLabel, createFiller());
    HBox copyrightContainer = createRow(copyrightLabel, createFiller(), versionLabel);
    VBox.setMargin(bottomContainer, createInsets(50, 15, 0, 0));
    VBox.setMargin(messageContainer, createInsets(0, 5, 3, 5));
    VBox.setMargin(copyrightContainer, createInsets(0, 5, 3, 5));

    VBox container = new VBox(createFiller(), bottomContainer, createFiller(), messageContainer, copyrightContainer, progressBar);
    progressBar.prefWidthProperty().bind(container.widthProperty());

    // Java versions above 8 get the larger banner file and height (Java 17 → suffix 200, fit
    // height 100; Java 8 → 160 and 80). isEdgeProx overrides the file name.
    String img = AppSettings.getBrandImagePath() + "banner_dark_" + (getJavaVersion() > 8 ? "200" : "160") + ".png";
    if (AppSettings.isEdgeProx()) img = AppSettings.getBrandImagePath() + "banner_dark.png";
    ImageView banner = new ImageView(ImageLoader.loadImage(img));
    banner.setPreserveRatio(true);
    banner.setFitHeight(getJavaVersion() > 8 ? 100 : 80);

    StackPane.setAlignment(banner, Pos.TOP_LEFT);
    Component background = new Component(this);
    // Children stack in order: background at the back, the banner over it, and the controls on
    // top. The background is bound 10 px shorter than the root.
    StackPane root = new StackPane(background, banner, container);
    StackPane.setMargin(banner, createInsets(45, 15, 0, 25));
    root.setPrefHeight(HEIGHT);
    root.setPrefWidth(WIDTH);

    background.widthProperty().bind(root.widthProperty());
    background.heightProperty().bind(root.heightProperty().subtract(10));

    // Set backgrounds to null after adding Component
    container.setBackground(null);
    root.setBackground(null);

    // The combo gets the real list and a default choice before the listener starts delivering
    // updates.
    refreshWorkspaceList();
    Workspace.addListener(workspaceListener);

    Scene scene = new Scene(root);
    UiHelper.applyFontStylesheet(scene);
    scene.setFill(Color.TRANSPARENT);
    setScene(scene);
    Rectangle2D bounds = Screen.getPrimary().getBounds();
    // This centres the window on the primary screen. For example, on a 1920-wide screen at minX 0
    // with a scale factor of 1, x = 960 − 325 = 635.
    setX(bounds.getMinX() + bounds.getWidth() / 2.0 - scale(WIDTH) / 2);
    setY(bounds.getMinY() + bounds.getHeight() / 2.0 - scale(HEIGHT) / 2);

    StyleManager.getInstance().register(scene);
    Globals.executeCommand(() -> {
      // Without a license the cloud steps are skipped; otherwise login runs before the cloud
      // workspaces load.
      if (License.loadLicense2() == null) return; // return if no license
      CloudSync.login2();
      Workspace.loadFromCloud();
    });
  }

  @Override
  public void close() {
    Workspace.removeListener(workspaceListener);
    StyleManager.getInstance().unregister(getScene());
    super.close();
  }

  @Override
  public void updateContinueState() {
    // Guard for calls made before continueButton is assigned. The button is enabled only when a
    // real Workspace, not the placeholder string, is selected.
    if (continueButton == null) return;
    continueButton.setDisable(!(workspaceCombo.getValue() instanceof Workspace));
  }

  /**
   * Rebuilds the items as the placeholder string followed by the supported workspaces, keeping the
   * current choice when it can.
   */
  public void refreshWorkspaceList() {
    List<Object> list = new ArrayList<>();
    String defaultVal = localize("LBL_SELECT_WORKSPACE");
    List<Workspace> workspaces = Workspace.getSupportedWorkspaces();
    list.add(defaultVal);
    list.addAll(workspaces);
    Object selected = workspaceCombo.getValue();
    // No current value is treated as the placeholder and goes to the default-selection branch.
    if (selected == null) selected = list.get(0);
    workspaceCombo.getItems().setAll(list);
    if (selected == null || !(selected instanceof Workspace)) {  // select default value
      // Exactly one workspace is selected automatically; zero or several workspaces show the
      // placeholder.
      if (workspaces.size() == 1) workspaceCombo.setValue(workspaces.get(0));
      else workspaceCombo.setValue(defaultVal);
    }
    else {
      // The old selection is matched by name and replaced by the list's instance with that name.
      // If nothing matches and the old object is not in the list, the placeholder is shown.
      for (Object obj : workspaceCombo.getItems())
        if (obj instanceof Workspace && ((Workspace)obj).getName().equals(((Workspace)selected).getName())) {
          selected = obj;
          break;
        }

      if (workspaceCombo.getItems().contains(selected)) workspaceCombo.setValue(selected);
      else workspaceCombo.setValue(defaultVal);
    }

    updateContinueState();
  }

  private void setControlsVisible(boolean visible) {
    continueButton.setVisible(visible);
    optionsButton.setVisible(visible);
    exitButton.setVisible(visible);
    workspaceCombo.setVisible(visible);
    autoLoginCheckBox.setVisible(visible);
  }

  @Override
  public void advance(double amount) {
    UIUtil.runOnFxThread(() -> {
      // Grows the total while completed work stays fixed, so the fraction drops. For example, 0.5
      // of 140 is 70, and advancing by 60 gives 70/200 = 0.35.
      double value = progressBar.getProgress() * progressTotal;
      progressTotal += amount;
      progressBar.setProgress(value / progressTotal);
    });
  }

  @Override
  public void advanceWithMessage(String message, double amount) {
    UIUtil.runOnFxThread(() -> {
      messageLabel.setText(message);
      // Adds the amount to completed work at the current total: 0.5 of 140 plus 14 gives 84/140 =
      // 0.6.
      double value = progressBar.getProgress() * progressTotal;
      progressBar.setProgress((value + amount) / progressTotal);
    });
  }

  @Override
  public void addProgress(double amount) {
    UIUtil.runOnFxThread(() -> {
      // Same arithmetic as advanceWithMessage, but the message is left unchanged.
      double value = progressBar.getProgress() * progressTotal;
      progressBar.setProgress((value + amount) / progressTotal);
    });
  }

  @Override
  public void setProgress(double value) {
    UIUtil.runOnFxThread(() -> {
      // The value is absolute work, not a fraction: 70 against a total of 140 shows 0.5.
      progressBar.setProgress(value / progressTotal);
    });
  }

  @Override
  public void reset() {
    UIUtil.runOnFxThread(() -> {
      messageLabel.setText(localize("MSG_CHOOSING_WORKSPACE"));
      progressBar.setProgress(0);
      setControlsVisible(true);
    });
  }

  @Override
  public double getRemaining() {
    // Work left in absolute units: a total of 140 at progress 0.25 leaves 105.
    return progressTotal - (progressBar.getProgress() * progressTotal);
  }

  @Override
  public void complete() {
    // Called when loading finishes; close() also removes the listener and the style registration.
    close();
  }

  @Override
  public void showError(String title, String message) {
    showAlert(title, message, AlertType.ERROR);
  }

  @Override
  public void showWarning(String title, String message) {
    showAlert(title, message, AlertType.WARNING);
  }

  @Override
  public void showInfo(String title, String message) {
    showAlert(title, message, AlertType.INFORMATION);
  }

  private void showAlert(String title, String message, AlertType type) {
    // Deferred with UIUtil.runLater. The title and message pass through localize before they are
    // shown.
    UIUtil.runLater(() -> {
      Alert alert = new Alert(type);
      alert.setTitle(localize(title));
      alert.setHeaderText(localize(title));
      alert.setContentText(localize(message));
      alert.showAndWait();
    });
  }

  /** The major version of the running Java (8, 11, 17, ...). */
  private static int getJavaVersion() {
    return Runtime.version().feature();
  }
}
