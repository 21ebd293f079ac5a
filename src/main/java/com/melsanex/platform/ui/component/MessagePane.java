/*
 * A dialog body shown inside a DecoratedWindow: a centred title on top, the message with an icon
 * in the middle, and a row of buttons below whose set depends on the message type. buildLayout
 * runs from each public constructor and must finish before any setter or getter, since it creates
 * the buttons and the button row. showAndWait pushes the pane onto a window and blocks in a nested
 * event loop. hide, called by each default button handler, pops the pane and ends that loop, after
 * which the caller reads which button was pressed from the clicked flags.
 */
package com.melsanex.platform.ui.component;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.ImageLoader;
import com.melsanex.common.ui.UIUtil;

import app.ui.DecoratedWindow;
import app.ui.Refreshable;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;

public class MessagePane extends BorderPane implements Refreshable {
    /** The kind of message: which icon and buttons it shows */
    public enum Type { CONFIRM, CONFIRM_WARNING, CONFIRM_CANCEL, ERROR, WARNING, INFO, GENERIC }

    /**
     * Set by showAndWait and cleared by hide, so exitNestedEventLoop is called only when a
     * matching nested loop was entered; a pane shown by other means can still be hidden.
     */
    private boolean nestedLoopRunning = false;

    private Label titleLabel;
    private Region contentNode;
    private HBox buttonBox;

    private Button okButton;
    private Button yesButton;
    private Button noButton;
    private Button cancelButton;

    /**
     * Each flag is set by its button's default handler and never reset, so after a second showing
     * an earlier click still reads true.
     */
    private boolean okClicked = false;
    private boolean yesClicked = false;
    private boolean noClicked = false;
    private boolean cancelClicked = false;

    /**
     * Leaves every field null, so a subclass using it must call buildLayout itself before any
     * other method touches the buttons.
     */
    protected MessagePane() {}

    public MessagePane(Type type, String title, String content) {
        // The default content width is 450 before scaling.
        this(type, title, content, 450);
    }

    public MessagePane(Type type, String title, String content, int width) {
        buildLayout(type, title, content, null, width);
    }

    /**
     * Uses the GENERIC type, so no buttons are placed; the caller supplies them with setButtons.
     */
    public MessagePane(String title, String content, Node customNode, int width) { // Show custom node between content and buttons
        buildLayout(Type.GENERIC, title, content, customNode, width);
    }

    void buildLayout(Type type, String title, String content, Node customNode, int width) {
        titleLabel = new Label(localize(title));
        titleLabel.setMaxWidth(Double.POSITIVE_INFINITY);
        titleLabel.setMaxHeight(Double.POSITIVE_INFINITY);
        titleLabel.setTextAlignment(TextAlignment.CENTER);
        titleLabel.setAlignment(Pos.CENTER);
        titleLabel.getStyleClass().add("popup-pane-title");
        titleLabel.setPadding(insets(-5, 0, 5, 0));

        // Each default handler records its click and then closes the pane; all four buttons are
        // created for every type, even though only some are placed in the row.
        okButton = createButton("BTN_OK", e -> {
            okClicked = true;
            hide();
        });

        yesButton = createButton("BTN_YES", e -> {
            yesClicked = true;
            hide();
        });

        noButton = createButton("BTN_NO", e -> {
            noClicked = true;
            hide();
        });

        cancelButton = createButton("BTN_CANCEL", e -> {
            cancelClicked = true;
            hide();
        });

        buttonBox = new HBox(defaultSpacing());
        buttonBox.setAlignment(Pos.CENTER);

        // A null message is treated as empty so that the split and length checks below cannot
        // fail.
        if (content == null)
            content = "";
        contentNode = createTextContent(content, width);
        contentNode.setMaxWidth(Double.MAX_VALUE);
        ((VBox) contentNode).setAlignment(Pos.CENTER_LEFT);

        // Wrap the content in a scrollpane if necessary
        if (CommonUtil.countOccurrences(content, "\n") > 5 || content.length() > 400) {
            // Content with more than five line breaks (seven or more lines) or over 400 characters
            // goes into a vertical-only scroll pane; fit-to-width sizes the text to the viewport
            // so the labels wrap instead of needing a horizontal bar.
            ScrollPane scroll = createScrollPane(contentNode);
            scroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            scroll.setFitToWidth(true);
            contentNode = scroll;
        }

        HBox box = null;
        Insets paddingInsets = insets(10, 0, 10, 0);
        double hgap = scale(12);

        // The type picks the buttons and the icon: CONFIRM and CONFIRM_WARNING get yes and no,
        // CONFIRM_CANCEL adds cancel, ERROR, WARNING and INFO get ok alone, and GENERIC gets no
        // icon, no buttons and its own padding.
        switch (type) {
            case CONFIRM:
                buttonBox.getChildren().addAll(yesButton, noButton);
                box = new HBox(hgap, new ImageView(ImageLoader.getImage("images/function/dialog-confirm.png")), contentNode);
                break;
            case CONFIRM_WARNING:
                buttonBox.getChildren().addAll(yesButton, noButton);
                box = new HBox(hgap, new ImageView(ImageLoader.getImage("images/function/dialog-warning.png")), contentNode);
                break;
            case CONFIRM_CANCEL:
                buttonBox.getChildren().addAll(yesButton, noButton, cancelButton);
                box = new HBox(hgap, new ImageView(ImageLoader.getImage("images/function/dialog-confirm.png")), contentNode);
                break;
            case ERROR:
                buttonBox.getChildren().addAll(okButton);
                box = new HBox(hgap, new ImageView(ImageLoader.getImage("images/function/dialog-error.png")), contentNode);
                break;
            case WARNING:
                buttonBox.getChildren().addAll(okButton);
                box = new HBox(hgap, new ImageView(ImageLoader.getImage("images/function/dialog-warning.png")), contentNode);
                break;
            case INFO:
                buttonBox.getChildren().addAll(okButton);
                box = new HBox(hgap, new ImageView(ImageLoader.getImage("images/function/dialog-information.png")), contentNode);
                break;
            case GENERIC:
                box = new HBox(contentNode);
                paddingInsets = insets(5, 0, 15, 5);
                break;
        }

        if (box == null)
            box = new HBox(contentNode);

        // Create and add custom node if necessary
        box.setAlignment(Pos.CENTER_LEFT);
        Pane pane = box;
        // A custom node is stacked under the message row in a VBox, so it sits between the message
        // and the buttons.
        if (customNode != null) {
            pane = new VBox(box, customNode);
            ((VBox) pane).setAlignment(Pos.CENTER_LEFT);
        }
        BorderPane.setMargin(pane, paddingInsets);

        setBottom(buttonBox);
        setTop(titleLabel);
        setCenter(pane);
        getStyleClass().add("popup-pane");
    }


    /**
     * Replaces the default handler, so okClicked is no longer set and the pane no longer hides
     * itself unless the new handler does so; the same holds for the other three action setters.
     */
    public void setOkAction(EventHandler<ActionEvent> handler) {
        okButton.setOnAction(handler);
    }

    public void setOkText(String s) {
        okButton.setText(localize(s));
    }

    public void setYesAction(EventHandler<ActionEvent> handler) {
        yesButton.setOnAction(handler);
    }

    public void setYesText(String s) {
        yesButton.setText(localize(s));
    }

    public void setNoAction(EventHandler<ActionEvent> handler) {
        noButton.setOnAction(handler);
    }

    public void setNoText(String s) {
        noButton.setText(localize(s));
    }

    public void setCancelAction(EventHandler<ActionEvent> handler) {
        cancelButton.setOnAction(handler);
    }

    public void setCancelText(String s) {
        cancelButton.setText(localize(s));
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getYesButton() {
        return yesButton;
    }

    public Button getNoButton() {
        return noButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * Replaces the whole button row, so the standard buttons placed by the type disappear unless
     * they are passed again.
     */
    public void setButtons(Button... buttons) {
        buttonBox.getChildren().setAll(buttons);
    }

    /**
     * Does nothing when the row is empty, as for a GENERIC pane without setButtons.
     */
    public void focusFirstButton() {
        if (CommonUtil.isEmpty(buttonBox.getChildren()))
            return;
        buttonBox.getChildren().get(0).requestFocus();
    }

    /**
     * Casts whichever window is active, so a ClassCastException follows if that window is not a
     * DecoratedWindow.
     */
    public void showAndWait() {
        showAndWait((DecoratedWindow) UIUtil.getActiveWindow());
    }

    /**
     * Blocks the calling code until hide exits the loop keyed on this pane; events keep being
     * processed meanwhile. Platform requires this call on the JavaFX application thread.
     */
    public void showAndWait(DecoratedWindow window) {
        window.showPane(this);
        nestedLoopRunning = true;
        Platform.enterNestedEventLoop(this);
    }

    /**
     * The pane must still be in a scene whose window is a DecoratedWindow; popPane is called on
     * that window before the nested loop, if any, is released.
     */
    public void hide() {
        ((DecoratedWindow) getScene().getWindow()).popPane();
        if (nestedLoopRunning) {
            nestedLoopRunning = false;
            Platform.exitNestedEventLoop(this, null);
        }
    }

    public boolean isOkClicked() {
        return okClicked;
    }

    public boolean isYesClicked() {
        return yesClicked;
    }

    public boolean isNoClicked() {
        return noClicked;
    }

    public boolean isCancelClicked() {
        return cancelClicked;
    }

    /** Shows the pane over the active window and waits until it is closed */
    public void showModal() {
        showAndWait();
    }

    /** True when the pane was closed by its cancel or no button rather than by ok or yes */
    public boolean isCancelled() {
        return cancelClicked || noClicked;
    }

    /** True when the pane was closed without ok or yes */
    public boolean isDismissed() {
        // Also true when no button has been pressed at all, so it differs from isCancelled for a
        // pane not yet closed or closed by other means.
        return !okClicked && !yesClicked;
    }

    /** The message as wrapped lines of text, as wide as given */
    protected VBox createTextContent(String content, int width) {
        VBox box = new VBox(defaultSpacing());
        // Each line break starts a new label, and each label wraps at the scaled width; an empty
        // string yields one empty label, while trailing line breaks add no labels because split
        // drops trailing empty strings.
        for (String line : content.split("\n")) {
            Label l = new Label(line);
            l.setWrapText(true);
            l.setMaxWidth(scale(width));
            box.getChildren().add(l);
        }
        box.setPrefWidth(scale(width));
        return box;
    }
}
