/*
 * Builds the About dialog as a two-column grid. A theme-dependent banner spans the top row.
 * Label/value rows follow for the license key, licensee, license type, the expiry that matches
 * that type, edition, modules, product version and Java version, then footer and notice lines.
 * License values are read from License first and fall back to AppSettings when empty, and one row
 * counter advances only when a row is added, so omitted rows leave no gaps.
 */
package app.ui;

import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$Module;
import com.melsanex.platform.common.Enums$ServiceType;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.ImageLoader;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.Branding;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.Version;
import com.melsanex.platform.service.ServiceManager;

import app.licensing.AppSettings;
import app.licensing.License;

import java.util.List;

import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

public class AboutDialog extends BaseDialog
{
  public AboutDialog()
  {
    super(false);
    setTitle(formatText("TITLE_ABOUT"));
    setButtons(createCloseButton());

    GridPane grid = createGridPane();
    grid.setMinWidth(scaleSize(425));
    setContent(grid);
    BorderPane.setMargin(grid, insets(10, 20, 10, 20));

    // The banner file follows the theme, for example banner_dark_160.png under the brand image
    // path for a dark theme; when isEdgeProx is set, the file without the _160 suffix is used
    // instead.
    String logoPath = AppSettings.getBrandImagePath()+ "banner_"+(UIUtil.darkTheme ? "dark" : "light")+"_160.png";
    if (AppSettings.isEdgeProx()) logoPath = AppSettings.getBrandImagePath()+ "banner_"+(UIUtil.darkTheme ? "dark" : "light")+".png";
    ImageView iview = new ImageView(ImageLoader.load(logoPath));
    iview.setPreserveRatio(true);
    iview.setFitHeight(80);
    GridPane.setHalignment(iview, HPos.CENTER);
    GridPane.setMargin(iview, insets(5, 5, 20, 5));
    // The banner spans both columns of row 0, so it is centered over labels and values and the
    // data rows start at row 1.
    grid.add(iview, 0, 0, 2, 1);

    int row=1;
    String s = License.getLicenseKeyValue();
    // An empty stored key falls back to the key of the license returned by loadLicense2.
    if (CommonUtil.isEmpty(s)) s = License.loadLicense2().getKey();
    grid.addRow(row++, createLabel("LBL_LICENSE_KEY"), createValueLabel(s));

    s = AppSettings.getFullName();
    // The full name is shown, else the license's licensee name; a non-empty email is appended in
    // parentheses, giving "name (email)".
    if (CommonUtil.isEmpty(s)) s = License.getLicenseeNameValue();
    if (!CommonUtil.isEmpty(AppSettings.getEmail())) s += " ("+AppSettings.getEmail()+")";
    grid.addRow(row++, createLabel("LBL_LICENSED_TO"), createValueLabel(s));

    grid.addRow(row++, createLabel("LBL_LICENSE_TYPE"), createValueLabel(AppSettings.getLicenseType()));

    // Each expiry row needs a positive timestamp and a matching license type: TRIAL shows the
    // trial date, LEASE the lease date and OWN the support date, each formatted MM/dd/yyyy.
    if (AppSettings.getTrialExpires() > 0 && CommonUtil.isEqual((Object)AppSettings.getLicenseType(), (Object)"TRIAL"))
      grid.addRow(row++, createLabel("LBL_TRIAL_EXPIRES"), createValueLabel(CommonUtil.formatDate(AppSettings.getTrialExpires(), "MM/dd/yyyy")));

    if (AppSettings.getLeaseExpires() > 0 && CommonUtil.isEqual((Object)AppSettings.getLicenseType(), (Object)"LEASE"))
    {
      grid.addRow(row++, createLabel("LBL_LEASE_EXPIRES"), createValueLabel(CommonUtil.formatDate(AppSettings.getLeaseExpires(), "MM/dd/yyyy")));
      if (!FeatureFlags.hasEdgeprox())
      {
        // Unless FeatureFlags.hasEdgeprox() is set, this button opens the system browser on the
        // cancellation page, passing the account email URL-encoded as a query parameter; it sits
        // from column 1 under the lease date.
        Node btn = createButton("BTN_CANCEL_LEASE", e->
        {
          String url = "https://www.vendor.example/cancel_subscription.htm?profile_email="+UrlEncoder.encode(AppSettings.getEmail());
          UIUtil.openBrowser(url);
        });
        grid.add(btn, 1, row++, 2, 1);
      }
    }

    if (AppSettings.getSupportExpires() > 0 && CommonUtil.isEqual((Object)AppSettings.getLicenseType(), (Object)"OWN"))
      grid.addRow(row++, createLabel("LBL_SUPPORT_EXPIRES"), createValueLabel(CommonUtil.formatDate(AppSettings.getSupportExpires(), "MM/dd/yyyy")));

    Enums$Edition edition = License.getLicenseEdition();
    // A null or NONE edition from the license falls back to the settings edition; if that is null
    // as well, the row is left out.
    if (edition == null || edition == Enums$Edition.NONE) edition = AppSettings.getEdition();
    if (edition != null) grid.addRow(row++, createLabel("LBL_EDITION"), createValueLabel(edition.toString()));

    List<Enums$Module> modules = License.getLicenseModules();
    if (CommonUtil.isEmpty(modules)) modules = AppSettings.getModules();
    if (!CommonUtil.isEmpty(modules))
    {
      // Module names are joined with ", ", so modules A and B give "A, B"; the row is skipped when
      // both the license and settings lists are empty.
      s = "";
      for(Enums$Module mod : modules)
      {
        if (!CommonUtil.isEmpty(s)) s += ", ";
        s += mod.toString();
      }
      grid.addRow(row++, createLabel("LBL_MODULES"), createValueLabel(s));
    }

    grid.addRow(row++, createLabel("LBL_VERSION"), createValueLabel(Version.getVersion()));
    grid.addRow(row++, createLabel("LBL_JAVA_VERSION"), createValueLabel(CommonUtil.getJavaVersion()));

    grid.add(createCenteredLabel(Branding.getFooterKey()), 0, row++, 2, 1);

    // A custom footer still gets the standard copyright line below it
    if (!CommonUtil.isEqual((Object)Branding.getFooterKey(), (Object)"LBL_COPYRIGHT"))
    {
      Label lbl = new Label(Messages.getMessage("LBL_COPYRIGHT"));
      lbl.getStyleClass().add("label-normal");
      GridPane.setHalignment(lbl, HPos.CENTER);
      grid.add(lbl, 0, row++, 2, 1);
    }

    if (ServiceManager.hasService(Enums$ServiceType.BRIVATO))
    {
      iview = new ImageView(ImageLoader.load("images/logos/brivato.png"));
      iview.setPreserveRatio(true);
      iview.setFitHeight(60);
      GridPane.setHalignment(iview, HPos.CENTER);
      GridPane.setMargin(iview, insets(10, 0, 5, 0));
      grid.add(iview, 0, row++, 2, 1);
      s = "(c) Copyright 2024 brivaTo.  All rights reserved.";
      grid.add(createCenteredLabel(s), 0, row++, 2, 1);
    }

    if (ServiceManager.hasRithmic())
    {
      s="The R | API software is Copyright 2024 by Rithmic, LLC.  All rights reserved.";
      grid.add(createCenteredLabel(s), 0, row++, 2, 1);
      s="Trading Platform by Rithmic is a trademark of Rithmic, LLC.  All rights reserved.";
      grid.add(createCenteredLabel(s), 0, row++, 2, 1);
      s="The OMNE software is Copyright 2024 by Omnesys, LLC and Omnesys Technologies, Inc."+
              "  All rights reserved.";
      grid.add(createCenteredLabel(s), 0, row++, 2, 1);
      Node n = new ImageView(ImageLoader.load("images/logos/poweredbyomne.png"));
      s = "is a trademark of Omnesys, LLC and Omnesys Technologies, Inc.  All rights reserved.";
      grid.add(createHBox(n, createValueLabel(s)), 0, row++, 2, 1);
    }

  }

}
