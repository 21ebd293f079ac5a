/*
 * Stand-alone Swing window for updating the installed application: an HTML notice sits above a
 * centered row of Update and Close buttons, which are wired to UpdateAction and CloseListener.
 * Links in the notice go through openUrl, which hands them to the desktop browser on macOS and to
 * rundll32 elsewhere. UpdateAction uses isAppRunning to refuse to start while the Windows task
 * list shows an instance. main picks the Nimbus look and feel, adjusts option pane spacing, and
 * starts UpdateStarter on the Swing event thread.
 */
package app.ui;

import com.melsanex.common.ui.UIColor;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class UpdateUtilityFrame extends JFrame {
 
  public UpdateUtilityFrame() {
    this.setLayout(new GridBagLayout());
    this.setTitle("ChartDesk Update Utility");
    
    // One constraints object serves both rows. GridBagLayout copies the constraints on add, so
    // changing fields afterwards affects only later components.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;
    c.insets.bottom = 0;
    c.insets.top = 0;
    c.weightx = 1;
    c.weighty = 0;

    JEditorPane label = new JEditorPane();
    // Read-only HTML pane used as a label; hyperlink activation events are delivered only while
    // the pane is not editable.
    label.setEditable(false);
    HTMLEditorKit kit = new HTMLEditorKit();
    label.setEditorKit(kit);
    StyleSheet styleSheet = kit.getStyleSheet();
    styleSheet.addRule("body{ margin: 0px; font-family:arial; font-size: 1em; }");
    styleSheet.addRule("h2{ margin: 5px 5px 5px 5px; }");
    styleSheet.addRule("p{ margin: 5px 5px 5px 5px; }");
    // A document created by the kit carries the style sheet rules added above.
    label.setDocument(kit.createDefaultDocument());
    label.addHyperlinkListener(new HyperlinkOpener(this));
    // A fully transparent background together with non-opaque painting lets the frame's own
    // background show through.
    label.setBackground(new UIColor(255, 255, 255, 0));
    label.setOpaque(false);
    
    String text = "";
    text = text + "<html><body><h2>Update Utility</h2>";
    text = text + "<p>This utility will update ChartDesk to the latest "
        + "version. <b>Please make sure you close all instances of ChartDesk before you begin.</b></p>";
    text = text + "<p>Click the <b>Update</b> button below to begin "
        + "this operation.  Click <b>Close</b> to close this window.  "
        + "If you are having issues with new version, you may restore ChartDesk to the previous version with the <b>Restore Version</b> utillity.</b></p>";
    text = text + "<p>If this utility does not properly update ChartDesk, "
        + "you may need to download and install manually from: "
        + "<a href=\"https://www.chartdesk.example/download.htm\">www.chartdesk.example/download.htm</a></p>";
    text = text + "</body></html>";

    label.setText(text);
    label.setPreferredSize(new Dimension(500,195));
    
    c.weighty = 1;
    this.add(label, c);
    c.weighty = 0;

    c.gridx=0;
    c.gridy++;
    // Both rows end with weighty 1, so extra height is split evenly between the notice and the
    // button row.
    c.weighty = 1;
    c.weightx = 1;
    c.insets.bottom = 10;
    JPanel bottom = new JPanel();
    bottom.setLayout(new FlowLayout(FlowLayout.CENTER));
    this.add(bottom, c);

    JButton updateButton = new JButton("Update");
    JButton closeButton = new JButton("Close");
    bottom.add(updateButton);
    bottom.add(closeButton);
    closeButton.addActionListener(new CloseListener(this));
    updateButton.addActionListener(new UpdateAction(this, updateButton, closeButton));
    
    pack();
  }
  
  // Scans the Windows task list for a running instance of the application
  static boolean isAppRunning() {
    try {
      // Each output line of tasklist is matched case-insensitively against a fixed executable
      // name. An IOException, such as where cmd cannot run, is printed and counts as not running.
      Process process = Runtime.getRuntime().exec(new String[] {"cmd", "/c", "tasklist"});
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line = null;
      while((line = reader.readLine()) != null) {
        if (line.toLowerCase().indexOf("melsanex.exe") >= 0) {
          return true;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  public static void openUrl(String url) {
    try {
      if (url == null || url.trim().equals("")) return;
      url = url.trim();
      if (!url.startsWith("mailto") && !url.startsWith("http://") && !url.startsWith("https://")) url = "https://" + url;
      if (isMacOs()) {
        Desktop.getDesktop().browse(new URI(url));
      } else {
        // Single-string exec splits the command on whitespace. Any failure here or in browse is
        // printed, not thrown.
        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isMacOs() {
    String os = System.getProperty("os.name");
    if (os == null) return false;
    os = os.toUpperCase();
    // Exact match after upper-casing, so only an os.name equal to Mac OS X, in any case, counts.
    return os.equals("MAC OS X");
  }
  
  public static void main(String[] args) {
    // Setup Look and Feel
    try {
      // If Nimbus is not installed, the loop sets nothing and the defaults below are changed on
      // the current look and feel. An exception anywhere in this block falls back to the system
      // look and feel.
      for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
        if ("Nimbus".equals(info.getName())) {
          UIManager.setLookAndFeel(info.getClassName());
          break;
        }
      }

      UIDefaults uidefaults = UIManager.getLookAndFeelDefaults();
      uidefaults.put("OptionPane.contentMargins", new Insets(5,5,5,5));
      uidefaults.put("OptionPane.buttonOrientation", SwingConstants.CENTER);
      uidefaults.put("OptionPane:\"OptionPane.messageArea\".contentMargins", new Insets(0,0,0,5));
      uidefaults.put("OptionPane:\"OptionPane.messageArea\":\"OptionPane.label\".contentMargins", new Insets(0,5,5,5));

    } catch (Exception e) {
      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception exc) {
      }
    }
    SwingUtilities.invokeLater(new UpdateStarter());
  }
  
}
