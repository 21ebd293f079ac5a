/*
 * Wizard page that embeds a web trial form, fills its fields from saved user settings, and
 * advances the wizard when the thank-you page loads. The web view is built once, by the first
 * loadTrialForm call that onPanelShown makes. After that, one listener reacts to each page load by
 * matching the document URI, and another reports failed loads through the wizard.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.platform.common.Enums$ServiceType;

import wizard.WizardPage;

import javafx.concurrent.Worker;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import app.licensing.AppSettings;

import org.w3c.dom.Document;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;

public class Stage5TrialPanel extends WizardPage {
  private WebView webView;

  public Stage5TrialPanel() {
    super(StartupWizard.Panel.S5_TRIAL, StartupWizard.Panel.WSNAME, StartupWizard.Panel.CONNECTION);
    // Only the decline button exists at first; Next is added after the form has been submitted.
    addButton("BTN_NO_THANKS");
  }

  public void loadTrialForm() {
    if (webView != null) return;

    webView = createWebView();
    WebEngine engine = webView.getEngine();

    engine.documentProperty().addListener((observable, oldValue, newValue) -> {
      Document doc = newValue;
      if (doc == null) return;

      if (doc.getDocumentURI().indexOf("S5CQGDemoForm.html") > 0) {
        DomXmlUtil.setInputValue(doc, "first_name", AppSettings.getFirstName());
        DomXmlUtil.setInputValue(doc, "last_name", AppSettings.getLastName());
        DomXmlUtil.setInputValue(doc, "email", AppSettings.getEmail());
        String country = AppSettings.getCountry();
        // The settings value "United States" is rewritten to "USA" before it is selected, and a
        // blank country leaves the select untouched.
        if (CommonUtil.objectsEqual(country, "United States")) country = "USA";
        if (!CommonUtil.isBlank(country)) DomXmlUtil.setSelectValue(doc, "country", country);
      }
      else if (doc.getDocumentURI().indexOf("S5CQGDemoFormThankYou.html") > 0) {
        ((ConnectionPanel)wizard.getPanel(StartupWizard.Panel.CONNECTION)).addService(Enums$ServiceType.STAGE5_CQG);
        addButton("BTN_NEXT");
        wizard.nextPanel();
      }
    });

    engine.getLoadWorker().exceptionProperty().addListener((ov, t, t1) -> {
      // This reports only loads that really failed; the message is the page location plus the
      // exception text, or a generic line if there is none.
      if (engine.getLoadWorker().getState() == Worker.State.FAILED) {
        wizard.showError("Loading error...", t1 != null ? engine.getLocation() + "\n" + t1.getMessage() : engine.getLocation() + "\nUnexpected error.");
      }
    });

    engine.load("https://stage5trading.com/web/s5demo/S5CQGDemoForm.html");
    BorderPane container = getRoot();
    container.setTop(createMessage("MSG_STAGE5_TRIAL_OFFER", 800));
    container.setPadding(uniformInsets(0));
    container.setCenter(webView);
  }

  @Override
  public void onPanelShown() {
    super.onPanelShown();
    if (webView != null) {  // Reset back to the main form
      WebEngine engine = webView.getEngine();
      // If the user has navigated to some other page, the form is reloaded; a document on the form
      // or the thank-you page is left as it is.
      if (engine != null && engine.getDocument() != null && engine.getDocument().getDocumentURI().indexOf("S5CQGDemoFormThankYou.html") < 0 && engine.getDocument().getDocumentURI().indexOf("S5CQGDemoForm.html") < 0) {
        engine.load("https://stage5trading.com/web/s5demo/S5CQGDemoForm.html");
      }
    }
    loadTrialForm();
  }
}
