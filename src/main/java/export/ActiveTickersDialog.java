/*
 * Shows the tickers held by each service from ServiceManager, one TickerListPane per service, plus
 * a total across all of them. With exactly one service its pane is the whole content. With
 * several, each pane sits in a non-closable tab named after its service, with the total label
 * below the tabs. The constructor and the refresh button both call refreshTotal, which reloads
 * every pane before recounting.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class ActiveTickersDialog extends BaseDialog {
  private Label tickersLabel;
  /**
   * Holds the TickerListPane for each service in ServiceManager order, and must be filled before
   * refreshTotal first runs because refreshTotal iterates it.
   */
  List panels = new ArrayList();
  
  public ActiveTickersDialog() {
    setTitle(getString("TITLE_ACTIVE_TICKERS", new Object[0]));
    setIcon(Enums$Icon.TICKER);
    setMessage("MSG_ACTIVE_TICKERS", 600);
    this.tickersLabel = createLabel(getString("LBL_TOTAL_TICKERS_ALL_SERVICES", Integer.valueOf(0)));
    for(ServiceInstance si : ServiceManager.getServices()) {
      panels.add(new TickerListPane(this, si.getTickers()));
    }
    // With a single service the total label is not placed in the content, though refreshTotal
    // still sets its text.
    if(panels.size() == 1) {
      setContent((Node)panels.get(0));
    }
    else {
      TabPane tp = new TabPane();
      tp.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
      for(TickerListPane tlp : (List<TickerListPane>)panels) {
        tp.getTabs().add(new Tab(tlp.getTickers().getService().getName(), tlp));
      }

      Node content = createVBox(tp, tickersLabel);
      setContent(content);
    }
    
    setButtons(createActionButton("BTN_REFRESH", e -> refreshTotal()), createCloseButton("BTN_CLOSE"));
    
    refreshTotal();
  }
  
  private void refreshTotal() {
    int tickerCount = 0;
    for(TickerListPane tlp : (List<TickerListPane>)panels) {
      tlp.refresh();
      // Each pane is refreshed before its symbols are counted, so the total reflects reloaded
      // data; for example, panes with 3 and 5 symbols give 8.
      tickerCount += tlp.getTickers().getSymbols().size();
    }
    tickersLabel.setText(getString("LBL_TOTAL_TICKERS_ALL_SERVICES", tickerCount));
  }
}
