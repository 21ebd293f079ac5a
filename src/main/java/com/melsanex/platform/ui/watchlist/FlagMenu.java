/*
 * Builds a pop-up panel of flag buttons for one instrument. It shows recently used flags, a
 * standard grid of shape and color pairs, a button that opens FlagChooserDialog, and buttons that
 * clear this instrument's flag or every flag in the owner's watch list. Each button sets or clears
 * a flag id and then calls WatchLists.notifyAllUpdated so displays redraw. Picking a standard flag
 * also adds it to the recent list, while picking a recent one does not.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.common.Enums$Flag;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Flag;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.WLEntry;
import com.melsanex.platform.databean.WatchLists;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

class FlagMenu extends VBox
{
  FlagMenu(MergedTickOperation owner, MWInstrument instrument)
  {
    this.owner=owner;
    int rw = 0, col = 0;
    GridPane gpRecent = new GridPane();
    List<String> flags = AppSettings.getRecentFlags();
    for(String fl  : flags)
    {
      Flag fls = Flag.get(fl);
      // A recent id that no longer resolves to a flag is skipped and does not take up a grid slot.
      if (fls == null)
        continue;
      Button btn = new Button("", fls.getGraphic());
      btn.getStyleClass().add("flat-button");
      btn.setOnAction((evt) -> 
      { 
        instrument.setFlagId(fl); 
        WatchLists.notifyAllUpdated(instrument.getKey()); 
      });      
      gpRecent.add(btn, col++, rw);
      // Seven buttons per row (columns 0 to 6). Once the fifth row fills, rw reaches 5 and the
      // loop breaks, so at most 35 recent flags are shown.
      if (col > 6)
      {
        col = 0;
        rw++;
      }
      if (rw > 4)
        break;
    }

    rw = 0;
    col = 0;
    GridPane gpStd = new GridPane();
    final Color colors[] = { Color.RED, Color.BLUE, Color.PURPLE, Color.VIOLET, Color.GREEN, Color.LIGHTGREEN, Color.ORANGE, Color.YELLOW };
    // Produces one row per color, eight rows in total. Each row holds one button for every
    // Enums$Flag type that Flag.get resolves for that color, so row length depends on the enum.
    for(Color color : colors)
    {
      for(Enums$Flag type : Enums$Flag.values())
      {
        Flag flag = Flag.get(type, color);
        if (flag == null)
          continue;
        Button btn = new Button("", flag.getGraphic());
        btn.getStyleClass().add("flat-button");
        btn.setOnAction((evt) -> 
        { 
          instrument.setFlagId(flag.getId()); 
          AppSettings.addRecentFlag(flag.getId()); 
          WatchLists.notifyAllUpdated(instrument.getKey()); 
        });      
        gpStd.add(btn, col++, rw);
      }
      rw++;
      col = 0;
    }

    Button more = new Button(owner.localize("LBL_MORE_FLAGS"));
    more.getStyleClass().add("flat-button");
    more.setMaxWidth(Double.MAX_VALUE);
    more.setOnAction((evt) -> (new FlagChooserDialog(owner, instrument)).showAndWait());
  
    // The Recent heading and grid appear only when the recent list is non-empty. The grid can
    // still be empty if none of the recent ids resolved.
    if (!CommonUtil.isEmpty(flags))
      getChildren().addAll(new Label(owner.localize("LBL_RECENT")), gpRecent);
    getChildren().addAll(new Label(owner.localize("LBL_STANDARD")), gpStd, more);
    
    // The single-instrument clear button is offered only while the instrument has a flag id.
    if (!CommonUtil.isNullOrEmpty(instrument.getFlagId()))
    {
      Button btn = new Button(owner.localize("LBL_CLEAR_FLAG"));
      btn.getStyleClass().add("flat-button");
      btn.setMaxWidth(Double.MAX_VALUE);
      btn.setOnAction((evt) -> { instrument.setFlagId(null); WatchLists.notifyAllUpdated(instrument.getKey()); });
      getChildren().add(btn);
    }

    Button btn2 = new Button(owner.localize("LBL_CLEAR_ALL_FLAGS"));
    btn2.getStyleClass().add("flat-button");
    btn2.setMaxWidth(Double.MAX_VALUE);
    btn2.setOnAction((evt) -> 
    {
      // Clears flags through each entry's ticker instrument and skips entries without a ticker. It
      // then sends one notification with a null key instead of one per instrument.
      for(WLEntry entry : this.owner.controller.getWatchList().getEntries())
      {
        LiveTicker ticker = entry.getTicker();
        if (ticker != null)
          ticker.getInstrument().setFlagId(null);
      }
      WatchLists.notifyAllUpdated(null); 
    });
    getChildren().add(btn2);
  }
  
  final MergedTickOperation owner;
}
