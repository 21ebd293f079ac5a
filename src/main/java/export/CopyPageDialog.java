/*
 * Builds a dialog that copies a console page under a new name. Its confirm button asks the dock
 * for a new page, loads the source page's JSON into it, titles it with the trimmed entered name,
 * adds and selects it, saves the layout and closes. The name field is checked against the titles
 * of the dock's pages. The button state is recomputed on each key release and on open, and Enter
 * fires the confirm button.
 */
package export;

import com.melsanex.common.Enums$Icon;
import static com.melsanex.common.Util.isBlank;
import static com.melsanex.common.Util.trim;

import com.melsanex.common.Enums;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.ui.console.dock.ConsolePage;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class CopyPageDialog extends BaseDialog {
    TextField nameField;

    public CopyPageDialog(Stage stage, DockHome dock, ConsolePage page) {
        super(stage, false);
        nameField = new TextField();
        setTitle(localize("TITLE_COPY_PAGE", page.getTitle()));
        setDialogIcon(Enums$Icon.COPY);
        setMessage("MSG_COPY_PAGE", 425);

        setButtons(new ButtonBase[] { createButton(e -> {
            // The copy is made by round-tripping the source through JSON into a page the dock
            // creates; the cast expects that page to be a ConsolePage.
            ConsolePage p = (ConsolePage)dock.createPage();
            p.loadJSON(page.toJSON());
            // Set after loadJSON so the new page ends with the entered name whatever the loaded
            // state held.
            p.setTitle((trim(nameField.getText())));
            dock.addPage(p);
            dock.setCurrentPage(p);
            UiHelper.saveLayout();
            closeDialog(false);
        }), createCancelButton()});

        nameField.setPromptText(localize("LBL_ENTER_PAGE_NAME"));
        nameField.setPrefWidth(scaled(300));
        // Suggest the original title with a "2" suffix as the default copy name
        nameField.setText(page.getTitle() + "2");
        installNameFilter(nameField);

        // The list includes the source page's own title, so the uniqueness check covers it as
        // well.
        List<String> names = new ArrayList<>();
        for(DockPage p : dock.getPages())
            names.add(p.getTitle());
        validateUnique(nameField, names, localize("MSG_PAGE_EXISTS"));

        HBox hb = new HBox(scaled(8), createLabel("LBL_NAME"), nameField);
        hb.setAlignment(Pos.CENTER_LEFT);
        setDialogContent(hb);

        // On key release the typed character is already in the field, so the button state reflects
        // the current text.
        nameField.setOnKeyReleased(e -> {
            updateButtonState();
            if(e.getCode().equals(KeyCode.ENTER))
                okButton.fire();
        });

        nameField.requestFocus();

        // Sets the initial state for the suggested default name before any key is pressed.
        updateButtonState();
    }

    @Override
    public void updateButtonState() {
        // A name of only spaces, e.g. "   ", trims to blank and keeps the button disabled.
        okButton.setDisable(isBlank(trim(nameField.getText())) || hasValidationErrors());
    }
}
