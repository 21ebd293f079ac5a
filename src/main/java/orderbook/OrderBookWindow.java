/*
 * Window that hosts a TradePanel and keeps it in step with the window. The panel's instrument and
 * chart link are bound both ways to the window's properties. The title is built from the panel's
 * account and the instrument. The layout, made of an optional menu bar, the panel and an optional
 * status bar, is rebuilt whenever menu or status bar visibility changes. State is saved as the
 * instrument plus the panel's JSON and read back by fromJSON.
 */
package orderbook;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.component.ChartLinkBar;
import com.melsanex.platform.ui.component.FooterPanel;
import com.melsanex.platform.ui.component.ServiceButtonBar;

import app.accounts.ComponentSettings;

import app.ui.ChartWindow;
import app.ui.ProFeatures;
import app.ui.StatusBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

/**
 * Orderbook window containing a TradePanel plus chart links and status bar.
 */
public class OrderBookWindow extends ChartWindow {
    private MenuBar menuBar;
    private StatusBar statusBar;
    private ServiceButtonBar settingsPanel;
    private ChartLinkBar toolBar;
    private FooterPanel footerPanel;
    /** The status bar's mark of the professional order book features, shown while they are licensed */
    private final javafx.scene.control.Label proPanel = new javafx.scene.control.Label(localize("LBL_PRO"));

    private TradePanel orderBook;
    /**
     * True while a constructor or fromJSON sets the instrument itself; the instrument listener
     * then skips its deferred title refresh, because those callers call onSettingsLoaded directly.
     */
    private boolean loadingSettings = false;

    /** Creates a default order book window. */
    public OrderBookWindow() {
        super();
        setIcon(Enums$Icon.BOOK);
        statusBar = new StatusBar();
        settingsPanel = new ServiceButtonBar();
        footerPanel = new FooterPanel();
        toolBar = new ChartLinkBar(chartLinkProperty(), false);

        statusBar.setOnContextMenuRequested(event -> showContextMenu(event));
        // The panel starts without an instrument; the two-way bindings let either the window or
        // the panel change the instrument and link.
        orderBook = new TradePanel((MWInstrument) null);
        orderBook.getInstrumentProperty().bindBidirectional(instrumentProperty);
        orderBook.getLinkProperty().bindBidirectional(chartLinkProperty);

        menuBar = new OrderBookMenuBar(this, this, orderBook);

        // Any change to menu or status bar visibility rebuilds the whole layout.
        menuBarVisibleProperty().addListener((observable, oldValue, newValue) -> onSettingsApplied());
        statusBarVisibleProperty().addListener((observable, oldValue, newValue) -> onSettingsApplied());

        instrumentProperty().addListener((observable, oldValue, newValue) -> {
            if (loadingSettings) {
                return;
            }
            // runLater queues the title refresh instead of running it inside the change
            // notification.
            UIUtil.runLater((Runnable) () -> onSettingsLoaded());
        });
        chartLinkProperty().addListener((observable, oldValue, newValue) -> {
            // A null link restores the book icon; otherwise the window shows the link's own icon.
            if (newValue == null) {
                setIcon(Enums$Icon.BOOK);
            }
            else {
                setIcon(newValue.getFXIcon());
            }
        });
        setSize(550, 600);
        setMinSize(300, 300);
        afterCreate();
        orderBook.setActive(true);
    }

    /**
     * Creates a window for the provided instrument.
     * @param instrument target instrument
     */
    public OrderBookWindow(MWInstrument instrument) {
        this();
        // The flag suppresses the listener's queued refresh; the title is set at once, and the
        // layout is built after the flag is cleared.
        loadingSettings = true;
        setInstrument(instrument);
        onSettingsLoaded();
        loadingSettings = false;
        onSettingsApplied();
    }

    @Override
    public void onActivate() {
        orderBook.refresh();
    }

    @Override
    protected String getType2() {
        return "order_book";
    }

    @Override
    public ComponentSettings getSelectedItem() {
        return orderBook;
    }

    @Override
    public Node getContent() {
        return orderBook;
    }

    @Override
    public void destroy() {
        orderBook.destroy();
        settingsPanel.destroy();
        super.destroy();
    }

    /**
     * @return the main tradepanel component
     */
    public TradePanel getOrderBook() {
        return orderBook;
    }

    /** {@inheritDoc} */
    @Override
    public List getNodePanes() {
        // orderBook is null until this class's constructor assigns it, so a call made during
        // super() gets an empty list.
        return orderBook == null ? new ArrayList<>() : CommonUtil.asList(orderBook);
    }

    @Override
    public List getNVPs() {
        List ret = super.getNVPs();
        // Stores the instrument under instr and the panel's JSON under settings, the two keys
        // fromJSON reads back.
        ret.add(nvp("instr", orderBook.getInstrument()));
        ret.add(jsonNvp("settings", orderBook.toJSON()));
        return ret;
    }

    @Override
    public void fromJSON(JSONObject nvps) {
        orderBook.fromJSON(nvps.obj("settings"));
        // A link that is missing or fails to parse leaves the current link unchanged.
        if (nvps.has("link"))
            try { setChartLink(Enums$ChartLink.fromString(nvps.str("link"))); } catch (Exception e) {}
        loadingSettings = true;
        // The saved instrument goes through MWInstrument.resolveExpiredContract before it is set;
        // onSettingsLoaded then updates the title immediately, while the flag stops a second,
        // queued update.
        instrumentProperty.set(MWInstrument.resolveExpiredContract(readMWInstrument(nvps, "instr")));
        onSettingsLoaded();
        loadingSettings = false;
        // The base class restores its own values last.
        super.fromJSON(nvps);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSettingsApplied() {
        VBox top = (VBox) getMainPane();
        // The status bar's children are rebuilt only while it is visible, and the pro label is
        // added only when ProFeatures.isAvailable is true at rebuild time. With both true the
        // order is spacer, settingsPanel, proPanel, spacer, toolBar, separator, footerPanel,
        // spacer.
        if (isStatusBarVisible()) {
            List highLevel = CommonUtil.asList(
                    spacer(5),
					settingsPanel);
            if (ProFeatures.isAvailable())
                highLevel.add(proPanel);
            highLevel.addAll(Arrays.asList(
                    spacer(5),
                    toolBar,
                    separator(),
                    footerPanel,
                    spacer(5)
            ));
            statusBar.getChildren().setAll(highLevel);
        }

        List<Node> list = new ArrayList<>();
        if (isMenuBarVisible())
            list.add(menuBar);

        // ALWAYS makes the panel take all spare vertical space, so the bars keep their preferred
        // heights.
        VBox.setVgrow(orderBook, Priority.ALWAYS);
        list.add(orderBook);
        if (isStatusBarVisible())
            list.add(statusBar);
        // setAll replaces the whole child list, so a hidden bar leaves the layout; with the menu
        // hidden and the status bar shown the children are orderBook, statusBar.
        top.getChildren().setAll(list);
    }

    @Override
    public void onSettingsLoaded() {
        // The title text joins account and symbol with " - " when both exist, uses either one
        // alone otherwise, or stays empty; account A1 with symbol ES gives "A1 - ES", passed to
        // translate as the TITLE_ORDER_BOOK argument.
        String accountName = orderBook.getAccount() == null ? "" : orderBook.getAccount().toString();
        String title = "";
        MWInstrument instr = getInstrument2();
        if (instr == null) {
            title = !CommonUtil.isEmpty(accountName) ? accountName : title;
        }
        else {
            title = !CommonUtil.isEmpty(accountName)
                    ? accountName + " - " + instr.getSymbol()
                    : instr.getSymbol();
        }
        setTitle(translate("TITLE_ORDER_BOOK", title));
    }
}
