package brokerage;

import com.gartelix.webapi2.MarketData2$RealTimeMarketData;
import com.gartelix.webapi2.Webapi2$ServerMsg;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.MessageConsumer;

class CqgMsgConsumer extends MessageConsumer {

  final CqgService service;

  CqgMsgConsumer(CqgService service, String name) {
    super(name);
    this.service = service;
  }

  /**
   * Logon, logoff and market data are dispatched first, then the whole message goes to
   * processMessage. Any throwable is logged so one bad message does not stop consumption.
   */
  protected void consume(Webapi2$ServerMsg msg, long time) {
    try {
      if(msg.hasLogonResult()) service.onLogon(msg.getLogonResult());
      if(msg.hasLoggedOff()) service.onLoggedOff(msg.getLoggedOff());
      if(msg.getRealTimeMarketDataCount() > 0) {
        for(MarketData2$RealTimeMarketData md:msg.getRealTimeMarketDataList()) {
          service.onRealTimeMarketData(md, time);
        }
      }
      service.processMessage(msg);
    } catch(Throwable t) {
      CommonUtil.logger.warning("CQGService::consume() Error! "+msg);
      t.printStackTrace();
    }
  }

  @Override
  protected void process(Object o, long time) {
    // Only ServerMsg objects are expected. Anything else throws here, outside consume's catch.
    consume((Webapi2$ServerMsg)o, time);
  }
}
