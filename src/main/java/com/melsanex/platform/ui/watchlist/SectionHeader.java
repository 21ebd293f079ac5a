/*
 * Builds the title bar shown above one watch-list section. The bar holds a show/hide toggle, an
 * optional chart-link icon whose menu changes or removes the link, and the section name drawn in
 * the section's colors. Toggling visibility saves the state through the controller and rebuilds
 * the owning panel on a later UI pass. Link changes notify the watch list, and right-clicking the
 * bar opens the section menu supplied by the controller.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.common.Enums$ChartLink;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.WLSection;

import fonts.FontSettings;
import app.ui.Refreshable;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;

/** Creates the Section Header panel. */
class SectionHeader extends BorderPane implements Refreshable
{
  SectionHeader(DomColumn panel, WLSection section)
  {
    this.panel = panel;
    BooleanProperty bp = new SimpleBooleanProperty(panel.controller.isSectionVisible(section));
    bp.addListener((obs,oldV,newV) -> 
    {
      this.panel.controller.setSectionVisible(section, newV);
      // The rebuild is deferred so that it runs after this listener returns, since it may replace
      // this header.
      UIUtil.runLater(()->this.panel.rebuild());
    });
    Button btnShow = toggleButton(Enums$Icon.HIDE.toNode(Color.WHITE), Enums$Icon.SHOW.toNode(Color.WHITE), localize("TIP_SHOW_HIDE"), bp);
    List<Node> barItems = CommonUtil.listOf(btnShow);
    
    // The link icon and its menu are created only if the section already has a link when the
    // header is built.
    if (section.getLink() != null)
    {
      Node lk = section.getLink().getIconFX();
      lk.addEventHandler(MouseEvent.MOUSE_CLICKED, (evt)-> 
      {
        ContextMenu mnu = new ContextMenu();
        // The menu is rebuilt on every click, so the boolean for each item is computed against the
        // current link and is true only for the entry that matches it.
        addMenuItem(mnu, "UNLINK", section.getLink() == null, (evt1)-> 
        {
          section.setLink((Enums$ChartLink)null);
          this.panel.controller.getWatchList().notifyUpdated();
        });
        for(Enums$ChartLink lnk : Enums$ChartLink.availableLinks())
        {
          // ALL is left out of the choices.
          if (lnk == Enums$ChartLink.ALL)
            continue;
          addIconMenuItem(mnu, lnk.toString(), lnk.getFXIcon(), section.getLink() == lnk, (evt1)-> 
          {
            section.setLink(lnk);
            this.panel.controller.getWatchList().notifyUpdated();
          });
        }
        
        mnu.show(lk, Side.BOTTOM, 0, 0);
      });
      barItems.add(hboxSpaced(0, spacer(1), lk, spacer(3)));
    }

    java.awt.Color bg = section.getBg();
    // Missing colors fall back: the background to Colors.groupRow, and the text to a color that
    // reads well against that background, starting from white.
    if (bg == null) bg = Colors.groupRow;
    java.awt.Color fg = section.getFg();
    if (fg == null) fg = UIUtil.readableColor(Colors.white, bg);

    Label gl = plainLabel(section.getName());
    gl.setBackground(background(Color.TRANSPARENT));
    gl.setTextFill(UIUtil.toFxColor(fg));
    gl.setFont(UIUtil.toFxFont(FontSettings.getWatchListCellFont().deriveFont(java.awt.Font.BOLD)));
    gl.setPadding(insets(3,3,3,3));
    barItems.add(gl);
    ToolBar bar = new ToolBar(barItems.toArray(new Node[0]));
    bar.setBackground(awtBackground(bg));
    // Binding the bar's preferred width to the header's width makes the bar span the full section
    // width as it resizes.
    bar.prefWidthProperty().bind(widthProperty());
    setTop(bar);

    bar.setOnContextMenuRequested((evt)-> 
    {
      ContextMenu mnu = new ContextMenu();
      this.panel.controller.addSectionMenuItems(mnu, section);
      mnu.show(ownerWindow(), evt.getScreenX(), evt.getScreenY());
    });    
  }
  
  final DomColumn panel;
}
