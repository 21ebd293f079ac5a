/*
 * Lets the user pick a flag shape and color for one instrument, or clear its flag. The dialog
 * preselects the instrument's current flag, or a red circle when no flag is found for its id. OK
 * stores the resolved flag id on the instrument, records it as a recent flag and notifies every
 * watch list about that instrument. Clear only removes the id and notifies.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.common.Enums$Flag;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Flag;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.WatchLists;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

/** Dialog for choosing a flag to apply */
class FlagChooserDialog extends BaseDialog
{
  public FlagChooserDialog(MergedTickOperation owner, MWInstrument instrument)
  {
    setTitle(localizeFormat("TITLE_CHOOSE_FLAG", instrument.getSymbol()));
    setMessage("MSG_CHOOSE_FLAG", 450);
    Flag flag = Flag.get(instrument.getFlagId());
    // Color and type fall back independently only when Flag.get found nothing; otherwise both come
    // from the existing flag.
    Color color  = (flag == null?Color.RED: flag.getColor());
    Enums$Flag type = (flag == null?Enums$Flag.CIRCLE:flag.getType());
    colorChooser = fxColorButton(color);
    typeCombo = createSelectComboBox(Enums$Flag.values(), type);
    GridPane gp = createGrid();
    gp.addRow(0, label("LBL_TYPE"), typeCombo);
    gp.addRow(1, label("LBL_COLOR"), colorChooser);
    setContent(gp);
    
    // The selected type and color are turned into a flag by Flag.get, and that flag's id is what
    // gets stored. dismiss(false) runs last, so the dialog closes only after the notification has
    // been sent.
    setButtons(okButton((evt)->{ Flag newFlag = Flag.get((Enums$Flag)typeCombo.getValue(), colorChooser.getColor()); instrument.setFlagId(newFlag.getId()); AppSettings.addRecentFlag(newFlag.getId()); WatchLists.notifyAllUpdated(instrument.getKey()); dismiss(false); }),
        button("BTN_CLEAR", (evt)-> { instrument.setFlagId(null); WatchLists.notifyAllUpdated(instrument.getKey()); dismiss(false); }),
        cancelButton());
  }

  private ColorMenuButton2 colorChooser;
  private ComboBox typeCombo;
}
