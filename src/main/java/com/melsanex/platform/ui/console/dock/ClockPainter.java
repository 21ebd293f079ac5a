/*
 * Paints a clock, with an optional location line above the time, into a GraphicsPane. updateFormat
 * must run before the first paint, because paint uses the cached format and location text. setSize
 * records the area that paint centers the text in.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.GraphicsPane;
import com.melsanex.platform.ui.table.Paintable;

import settings.FontStyle;
import com.melsanex.platform.sdk.common.TextStyle;
import app.ui.StyledText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class ClockPainter implements Paintable {

   final ClockDockable owner;
   double width, height;
   GraphicsPane table;
   DateFormat dateFormat;
   String locationText;
   TimeZone timeZone;

   ClockPainter(ClockDockable owner) {
      this.owner = owner;
      table = new GraphicsPane();
      table.setModel(this);
   }

   void updateFormat() {
      TimeZone tz;
      // The time zone comes from the settings only when it is enabled and set; otherwise the
      // application's default zone is used.
      if (owner.settings.getTz().isEnabled() && owner.settings.getTz().getZone() != null)
         tz = owner.settings.getTz().getZone();
      else
         tz = AppSettings.getDefaultTimeZone();

      // The switch covers every format, so dateFormat is never left unset here. Each "h" and "a"
      // variant gives 12-hour time with AM/PM.
      dateFormat = switch (owner.settings.getFormat()) {
         case FULL -> new SimpleDateFormat("MMM-dd H:mm:ss");
         case FULL_12 -> new SimpleDateFormat("MMM-dd h:mm:ss a");
         case HH_MM_SS -> new SimpleDateFormat("H:mm:ss");
         case HH_MM_SS_12 -> new SimpleDateFormat("h:mm:ss a");
         case HH_MM -> new SimpleDateFormat("H:mm");
         case HH_MM_12 -> new SimpleDateFormat("h:mm a");
      };
      dateFormat.setTimeZone(tz);

      locationText = null;
      if (owner.settings.getLocStyle().isEnabled()) {
         locationText = owner.settings.getLocText();
         if (CommonUtil.isEmpty(locationText)) {
            locationText = tz.getID();
            // With no custom text, the label is the zone id after its last '/', with underscores
            // turned into spaces. For example "America/New_York" becomes "New York".
            locationText = locationText.lastIndexOf('/') > 0 ? locationText.substring(locationText.lastIndexOf('/') + 1) : locationText;
            locationText = CommonUtil.replace(locationText, "_", " ");
         }
      }
   }

   @Override
   public void setSize(double width, double height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public void paint(FXGraphics2D g) {
      long time = ServiceManager.getCurrentTime();
      String text = dateFormat.format(new Date(time));

      FontStyle fs = owner.settings.getClockStyle();
      g.setColor(fs.getBackground());
      g.fill(UIUtil.rectangle(0.0, 0.0, width, height));

      StyledText st = BarAggregator.createStyledText(text, new TextStyle(fs.getFont()));
      double totalHeight = st.getHeight4();
      // With a location, the block is the label, a 5 px gap and the time, and the block is
      // centered vertically. For example, with height 100, label 14 and time 20, the total is 39,
      // the label goes at y 30.5 and the time at 49.5.
      if (!CommonUtil.isEmpty(locationText)) {
         StyledText st2 = BarAggregator.createStyledText(locationText, new TextStyle(owner.settings.getLocStyle().getFont()));
         totalHeight += st2.getHeight4() + 5;
         g.setColor(owner.settings.getLocStyle().getColor());
         double y = (height - totalHeight) / 2d;
         st2.draw(g, (width - st2.getWidth()) / 2d, y);
         g.setColor(fs.getColor());
         st.draw(g, (width - st.getWidth()) / 2d, y + st2.getHeight4() + 5);
      }
      else {
         g.setColor(fs.getColor());
         st.draw(g, (width - st.getWidth()) / 2d, (height - st.getHeight4()) / 2d);
      }
   }

}
