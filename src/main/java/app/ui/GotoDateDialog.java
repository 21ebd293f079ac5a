/*
 * Dialog asking for a start date, defaulting to 31 days before now, that converts the chosen day
 * to epoch milliseconds in a time zone given by the caller.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.util.TimeZone;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.DatePicker;

public class GotoDateDialog extends BaseDialog
{
  private DatePicker datePicker;

  public GotoDateDialog()
  {
    super(false);
    setTitle(getString("TITLE_GOTO_DATE"));
    setMessage("MSG_GOTO_DATE", 300);
    setButtons(new ButtonBase[] { createDefaultOkButton(), createCancelButton() });

    // defaults to 31 days ago
    datePicker = createDatePicker(CommonUtil.toLocalDate(CommonUtil.toDate(System.currentTimeMillis()- 31L*24*60*60*1000)));
    setContent(createHBox(createLabel("LBL_START_DATE"), datePicker));
    setInitialFocus(datePicker);
    UIUtil.setDefaultButton(datePicker, okButton);
  }

  public long getStartMillis(TimeZone tz)
  {
    // Returns midnight at the start of the picked day in tz. For example, in a zone at UTC+2 the
    // result is two hours before that date's UTC midnight.
    return datePicker.getValue().atStartOfDay(tz.toZoneId()).toInstant().toEpochMilli();
  }
}
