/*
 * Provides a combo box and an add button for choosing an exchange, keeping the choice in a
 * property that the combo mirrors. The combo lists a localized prompt string followed by every
 * exchange from Exchange.getAll(). Choosing the prompt sets the property to null, and a null
 * property shows the prompt. The selector registers itself as an Exchange listener, so any
 * invalidation reloads the list, and destroy removes that registration. The add button opens
 * AddExchangeDialog, reloads the list and selects the exchange the dialog returns, if it returns
 * one.
 */
package export;

import com.melsanex.common.Enums$Icon;
import static com.melsanex.common.Util.newListWith;

import com.melsanex.common.Enums;
import com.melsanex.platform.databean.Exchange;

import app.ui.Refreshable;

import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

public class ExchangeSelector extends HBox implements Refreshable, InvalidationListener {
    /**
     * Holds the selection that callers read and observe; the combo value is only its display.
     */
    private ObjectProperty<Exchange> selectedExchange = new SimpleObjectProperty<>();
    /**
     * Raw type because the items mix the prompt String with Exchange objects.
     */
    private ComboBox exchangeCombo;

    public ExchangeSelector(Exchange exchange) {
        setSpacing(scaled(3));
        exchangeCombo = createExchangeCombo();
        exchangeCombo.setMaxWidth(scaled(250));
        Button addExchangeButton = createIconButton(Enums$Icon.PLUS, e -> {
            AddExchangeDialog d = new AddExchangeDialog();
            d.toFront();
            d.showAndWait();
            if(d.isCancelled()) return;
            // Reloads before selecting so the newly added exchange is already among the combo
            // items.
            loadExchanges();
            if(d.getExchange() != null) {
                setExchange(d.getExchange());
            }
        });
        getChildren().setAll(exchangeCombo, addExchangeButton);
        loadExchanges();
        // Disabling the selector disables both of its controls together.
        disabledProperty().addListener((ov, o, disable) -> {
            exchangeCombo.setDisable(disable);
            addExchangeButton.setDisable(disable);
        });
        selectedExchange.addListener((ov, o, n) -> {
            // Maps null back to the prompt entry, so the combo never shows an empty value.
            exchangeCombo.setValue(n == null ? localize("LBL_SELECT_EXCHANGE") : n);
        });
        // Applied before the combo listener is attached, so the initial value flows only from the
        // property to the combo.
        setExchange(exchange);
        exchangeCombo.valueProperty().addListener((ov, ov1, nv) -> {
            // Any non-Exchange value, i.e. the prompt string, clears the selection.
            setExchange(nv instanceof Exchange ? (Exchange)nv : null);
        });
        // Registered last; destroy must be called to drop this listener.
        Exchange.addListener(this);
    }

    public ExchangeSelector() {
        this(null);
    }

    @Override
    public void destroy() {
        Exchange.removeListener(this);
        selectedExchange.unbind();
    }

    public Exchange getExchange() {
        return selectedExchange.get();
    }

    public void setExchange(Exchange e) {
        selectedExchange.set(e);
    }

    public ObjectProperty exchangeProperty() {
        return selectedExchange;
    }

    public String getExchangeSymbol() {
        // Returns null when nothing is selected rather than failing on the missing exchange.
        return getExchange() == null ? null : getExchange().getSymbol();
    }

    @Override
    public void invalidated(Observable observable) {
        loadExchanges();
    }

    /** The combo of the exchanges, after the "select exchange" prompt entry (loadExchanges fills it) */
    private ComboBox createExchangeCombo() {
        ComboBox cb = new ComboBox();
        cb.setPrefWidth(scaled(150));
        return cb;
    }

    private void loadExchanges() {
        // Captured before the items are replaced, so the same selection can be restored
        // afterwards.
        Exchange exchange = getExchange();
        // The first entry is the "select exchange" prompt shown when nothing is selected
        List options = newListWith(localize("LBL_SELECT_EXCHANGE"));
        options.addAll(Exchange.getAll());
        exchangeCombo.getItems().setAll(options);
        // Restoring to the prompt entry also triggers the combo listener, which keeps the property
        // at null.
        exchangeCombo.setValue(exchange == null ? options.get(0) : exchange);
    }
}
