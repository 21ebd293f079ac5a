/*
 * Wraps a ChartPanel as a console dock tab. The constructor copies the panel's title, adds a
 * pop-out action, attaches the tab to the panel, binds the tab's lock to the panel's locked
 * property and runs a license check. The accessors, the close and detach answers and destroy all
 * work on that one wrapped panel. The license check reads a stored key through parseLicenseData,
 * which uses rot13 and parseRadixLong, and ends the process when the key does not pass.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.GlobalActions;

import app.chart.AnalysisDock;
import app.chart.ChartPanel;
import app.licensing.LicenseSettings;
import app.ui.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;

public class ChartDockable extends ConsoleDockable implements ChartDockTab, AnalysisDock {

   public ChartDockable(ChartPanel chartPanel) {
      super(chartPanel);
      setTitle(chartPanel.getTitle());
      setIcon(Enums$Icon.CHART);
      setFactoryId("chartFactory");
      addIconAction("OPEN_CHART", Enums$Icon.POPOUT, e -> GlobalActions.openChartWindow(chartPanel));
      chartPanel.attach(this);
      // From here on the tab's lock state follows the chart's locked property.
      getLockProperty().bind(chartPanel.getLockedProperty());
      // The check runs last, so a failing key stops the process after the tab has been fully
      // built.
      checkLicense();
   }

  @Override
  public void updated(Enums$ConfigOption option) {
     // Only a DOCK option change makes the chart reload its settings and repaint; every other
     // option is ignored.
     if (option == Enums$ConfigOption.DOCK) {
        ChartPanel chart = getComponent();
        chart.reloadSettings();
        chart.repaintChart();
     }
  }

   @Override
   public ChartPanel getComponent() {
      return (ChartPanel) super.getComponent();
   }

   @Override
   public ChartPanel getChart() {
      return getComponent();
   }

   /** The graph of the analysis the chart shows at present. */
   @Override
   public CompositeGraph getAnalysis() {
      return getComponent().chartProperty().get();
   }

   /** The tab is not shown at present: its chart is in no scene. */
   @Override
   public boolean isDetached() {
      ChartPanel chart = getComponent();
      return chart == null || chart.getScene() == null;
   }

   @Override
   public boolean shouldConfirmClose() {
      // Any one of three states asks for confirmation: unsaved edits, a chart never persisted, or
      // a save still pending. A saved, unchanged chart closes without asking.
      return getComponent().isModified() || !getComponent().isPersisted() || getComponent().isPendingSave();
   }

   @Override
   public boolean isDetachable() {
      // A pinned chart stays in its dock.
      return !getComponent().isPinned();
   }

   @Override
   public void destroy() {
      ChartPanel chart = getComponent();
      // The panel may already be gone, so it is null-checked before super.destroy releases the tab
      // itself.
      if (chart != null) chart.destroy();
      super.destroy();
   }

   public static DockItemFactory createFactory(ChartActions context) {
      return new ChartDockableFactory(context);
   }

   // Exits the application when the license expiry lies too far ahead or has lapsed beyond its grace period
   private void checkLicense() {
      // Stays false only if every step below succeeds; any exception, including a null result or a
      // short key, lands in the catch and marks the key invalid.
      boolean invalid = false;
      long now = System.currentTimeMillis();

      try {
         long expires;
         String key, id = LicenseSettings.getIdAliasL();
         Object values[] = parseLicenseData(id);
         // An empty result is turned into an exception so that it takes the same exit path as a
         // parse failure.
         if (CommonUtil.isEmptyArray(values))
            throw new Exception();

         expires = CommonUtil.toLong(values[0]);
         key = CommonUtil.toText(values[1]);
         // 172800000 ms is two days, so an expiry more than two days ahead is rejected outright.
         if (expires > (now + 172800000L))
            invalid = true;
         else if (CommonUtil.contains(key, "OWN", "ZYZ", "LEASE")) {
            // These three key types get a grace period of 864000000 ms (ten days) after expiry.
            // All other types get 432000000 ms (five days). For example, a key that expired seven
            // days ago passes for type OWN but fails for any other type.
            if (expires < (now - 864000000L))
               invalid = true;
         }
         else {
            if (expires < (now - 432000000L))
               invalid = true;
         }
      }
      catch (Exception e) {
         invalid = true;
      }

      if (invalid) {
         CommonUtil.logger.warning("DockableChart() " + LicenseSettings.getIdAliasL());
         // Status 0 is used even though the check failed.
         System.exit(0);
      }
   }

   int rand(int min, int max) {
      return (int) Math.floor(Math.random() * (max - min)) + min;
   }

   // Decodes the license key into its expiry time (ms) and license type, or null if it does not verify
   public static Object[] parseLicenseData(String key) {
      // The key needs at least 60 characters, so the slice from 50 to length minus 3 below keeps
      // at least 7 of them.
      if (CommonUtil.isEmpty(key) || key.length() < 60)
         return null;
      key = ChartDockable.rot13(key, new int[]{-1,2,1,-2,4,2,0,-3});
      String licenseKey = key;
      key = key.substring(50, key.length() - 3);
      int index = key.indexOf('+');
      // The payload must contain a '+'. The text before it carries the time and the text after it
      // carries the type.
      if (CommonUtil.isEmpty(key) || index < 0)
         return null;
      String s = ChartDockable.rot13(key.substring(0, index), new int[]{-2,3,0,-1,3,4,-1,-2});
      // The text is read as hexadecimal seconds and scaled to milliseconds. parseRadixLong returns
      // 0 for bad digits, which gives a time of 0, and checkLicense then treats that as long
      // expired.
      long time = parseRadixLong(s, 16) * 1000L;
      // This drops the two characters after '+' and then the characters at positions 2 and 3. For
      // example "XYabcdef" becomes "abcdef" and then "abef". Fewer than four characters left makes
      // substring throw.
      key = key.substring(index + 1).substring(2);
      key = key.substring(0, 2) + key.substring(4);
      s = "`ddbihgehlljqpompttryxwux|B@GFECFJJHONMKNRRPWVUSVZZX43203775<;";
      s = ChartDockable.rot13(s, new int[]{-1,2,1,-2,4,2,0,-3});
      // The check character is picked by the time divided by 22000 ms, modulo the table length. It
      // must equal character 3 of the shifted key, or the key fails.
      int x = (int) ((time / 22000L) % s.length());

      if (licenseKey.charAt(3) != s.charAt(x))
         return null;

      // Element 0 is the expiry as a Long in milliseconds and element 1 is the type text.
      return new Object[]{time, key};
   }

   // Shifts each character back by the repeating mask value
   public static String rot13(String param, int[] mask) {
      // The position wraps to 0 at the end of the mask, so a mask shorter than the text repeats.
      int pos = 0;
      if (CommonUtil.isEmpty(param))
         return param;
      char[] params = param.toCharArray();
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < params.length; i++) {
         int val = mask[pos] * -1;
         // The mask value is subtracted from each character. With mask {-1,2}, "ab" becomes 'b'
         // and then '`'.
         buf.append((char) (params[i] + val));
         pos++;
         if (pos >= mask.length)
            pos = 0;
      }
      return buf.toString();
   }

   public static long parseRadixLong(String s, int radix) {
      long result = 0;
      boolean negative = false;
      int i = 0, len = s.length();
      // Non-negative numbers are limited to -Long.MAX_VALUE while accumulating; a leading '-'
      // widens the limit to Long.MIN_VALUE.
      long limit = -Long.MAX_VALUE;
      long multmin;
      int digit;

      // An empty string has no first character, so this throws rather than returning 0.
      char firstChar = s.charAt(0);
      if (firstChar < '0') { // Possible leading "+" or "-"
         if (firstChar == '-') {
            negative = true;
            limit = Long.MIN_VALUE;
         } else if (firstChar != '+')
            return 0;

         if (len == 1) // Cannot have lone "+" or "-"
            return 0;
         i++;
      }
      multmin = limit / radix;
      while (i < len) {
         // Accumulating negatively avoids surprises near MAX_VALUE
         digit = Character.digit(s.charAt(i++),radix);
         if (digit < 0)
            return 0;
         // Returns 0 instead of throwing when the next multiply would overflow; a bad digit or a
         // lone sign also gives 0.
         if (result < multmin)
            return 0;
         result *= radix;
         if (result < limit + digit)
            return 0;
         result -= digit;
      }
      // For example "1f" in radix 16 goes 0, -1, -16, -31, and the result is negated to 31.
      return negative?result:-result;
   }
}
