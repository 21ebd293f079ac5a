/*
 * Lets the user name a dock page and choose its type and layout, either for a new page or when
 * editing an existing one. Each supported page type becomes a fixed tab holding a tile pane of
 * layout toggle buttons. All of these buttons share one ToggleGroup, so at most one layout is
 * selected across every tab. Selecting or double-clicking a tile stores that layout in
 * selectedLayout and refreshes the state. The onChange rule keeps OK disabled while the name is
 * blank, fails validation or, for a new page, no layout is chosen. Callers read getPageName,
 * getPageType, getSelectedLayout and isReset once the dialog closes.
 */
package export;

import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$PageType;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.dock.PageInfo;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class PageDialog extends BaseDialog {
  private DockStation dockStation;
  private TextField pageNameField;
  private Enums$DockLayout selectedLayout;
  /**
   * Set only by the reset-layout confirmation, so callers can use isReset to tell a reset close
   * from an OK close.
   */
  private boolean reset = false;

  public PageDialog(Stage owner, PageInfo page) {
    super(owner);
    setTitle(translate(page == null ? "TITLE_NEW_PAGE" : "TITLE_EDIT_PAGE"));
    setIcon(com.melsanex.common.Enums$Icon.LAYOUT);
    setMessage(page == null ? "MSG_NEW_PAGE" : "MSG_EDIT_PAGE", 700);
    createOkButton();
    // This local button shadows the reset field, so the lambda writes the flag through this.reset.
    Button reset = createButton("BTN_RESET_LAYOUT", e -> {
      confirm("TITLE_RESET_CONSOLE_LAYOUT", "MSG_RESET_CONSOLE_LAYOUT", wasOk -> {
        setClosable(false);
        this.reset = true;
        close();
      });
    });

    // The reset button is offered only when an existing page is being edited in a Console window.
    if(page != null && getOwnerStage() instanceof Console)
      setButtons(okButton, reset, createCancelButton());
    else setButtons(okButton, createCancelButton());

    pageNameField = createTextField(page == null ? "" : ((DockPage)page).getTitle(), 350, true);
    pageNameField.setPromptText(translate("LBL_ENTER_PAGE_NAME"));
    configureField(pageNameField);

    if(owner instanceof DockableWindow) {
      List<String> names = new ArrayList();
      for(DockPage p : ((DockableWindow)owner).getDockPane().getPages())
        names.add(p.getTitle());
      // The edited page's own title is removed from the list, so keeping the unchanged name is not
      // flagged as a duplicate of itself by validateUnique.
      if(page != null) names.remove(((DockPage)page).getTitle());
      validateUnique(pageNameField, names, "MSG_PAGE_EXISTS");
    }

    dockStation = new DockStation();
    dockStation.initTabs();
    dockStation.setTabsClosable(false);
    dockStation.setTabsDraggable(false);
    dockStation.setTabsDetachable(false);
    dockStation.setFixedTabs(true);
    dockStation.setPrefSize(UIUtil.scale(900),UIUtil.scale(470));
    VBox.setMargin(dockStation, UIUtil.insets(10,0,0,0));

    // init starts at the first supported type's tab and is replaced by the tab that matches the
    // edited page's type, so a new page opens on the first tab.
    PageTypeTab init = null;
    ToggleGroup g = new ToggleGroup();
    for(Enums$PageType pageType : Enums$PageType.getSupportedTypes()) {
      TilePane tiles = new TilePane(5, 5);
      tiles.setPadding(insets(5));
      ScrollPane scrollPane = createScrollPane(tiles);
      scrollPane.setFitToWidth(true);
      PageTypeTab tab = new PageTypeTab(pageType, scrollPane);
      dockStation.addTab(tab);
      if(init == null) init = tab;
      if(page != null && page.getPageType() == pageType)
        init = tab;

      List<Enums$DockLayout> layouts = CommonUtil.toList(pageType.getLayouts());
      // When the feature flag is on, chart pages get the diamond layout inserted at index 0, so it
      // shows as the first tile.
      if(pageType == Enums$PageType.CHART && FeatureFlags.hasDiamond())
        layouts.add(0, Enums$DockLayout.DIAMOND);

      for(Enums$DockLayout layout : layouts) {
        ToggleButton tb = new ToggleButton("", new ImageView(layout.getFXImage()));
        tb.setToggleGroup(g);
        tb.setOnAction(e -> {
          if(tb.isSelected()) {
            this.selectedLayout = layout;
            updateSelection();
          }
        });
        // A double-click selects the layout and confirms in one step. Button.fire does nothing
        // while OK is disabled, for example while the name is blank.
        tb.setOnMouseClicked(e -> {
          if(UIUtil.isDoubleClick(e)) {
           this.selectedLayout = layout;
           updateSelection();
            okButton.fire();
          }
        });
        tiles.getChildren().add(tb);
      }
    }
    dockStation.selectTab(init);

    // Enter fires OK, which is ignored while OK is disabled. Every key release then re-runs the
    // state check so the OK button follows the typed name.
    pageNameField.setOnKeyReleased(e -> {
      if(e.getCode().equals(KeyCode.ENTER))
        okButton.fire();
      updateSelection();
    });

    setContent(createPageLayout(createRow(createLabel("LBL_PAGE_NAME"), pageNameField), dockStation));
    // Switching tabs copies the new tab's title into the name field only while that field is
    // blank, so a name the user has typed is never overwritten.
    dockStation.selectedTabProperty().addListener((val,old,nw) -> {
      if(!CommonUtil.isBlank(pageNameField.getText())) return;
      pageNameField.setText(nw.getTitle());
    });

    // The layout rule applies only when page is null. Editing a page with no layout clicked keeps
    // OK enabled, while a new page needs both a name and a layout.
    onChange(() -> okButton.setDisable(CommonUtil.isBlank(getPageName()) || hasErrors() || (page == null && getSelectedLayout() == null)));
    updateSelection();
    setInitialFocus(pageNameField);
  }

  /** Recomputes the OK state after the layout or the page name changed */
  private void updateSelection() {
    refreshState();
  }

  public boolean isReset() {
    return reset;
  }

  public Enums$DockLayout getSelectedLayout() {
    return selectedLayout;
  }

  public String getPageName() {
    return CommonUtil.trimmed(pageNameField.getText());
  }

  public Enums$PageType getPageType() {
    PageTypeTab tab = (PageTypeTab)dockStation.getSelectedTab();
    // Returns null when no tab is selected; otherwise the type comes from the tab that is
    // currently shown.
    if(tab == null) return null;
    return tab.pageType;
  }
}
