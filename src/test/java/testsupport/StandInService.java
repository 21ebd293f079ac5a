package testsupport;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.Columns$CallPut;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ServiceInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.ServiceDefinition;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A broker stand-in for tests: it never connects, its quotes carry only last, bid and ask (so the
 * platform works option values out itself), its option chain shows last, bid and ask, and an option
 * search answers, as brokers do, with the options of the underlying named first.
 */
public class StandInService extends ManagedService {
  public final List<MWInstrument> options = new CopyOnWriteArrayList<>();

  public StandInService() {
    super(new ServiceDefinition(Enums$ServiceType.TRADEKING) {
      @Override public TableColumnInfo[] getTickerColumns() {
        return new TableColumnInfo[] { Columns$Ticker.LAST_PRICE, Columns$Ticker.BID_PRICE, Columns$Ticker.ASK_PRICE };
      }
      @Override public TableColumnInfo[] getDefaultCallColumns() {
        return new TableColumnInfo[] { Columns$CallPut.LAST, Columns$CallPut.BID, Columns$CallPut.ASK };
      }
    });
  }

  @Override public boolean login(InstrumentInfo info, boolean checkOnly) { return false; }

  @Override
  public List findOptions(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType right, Long expiry, Double strike, boolean exact) {
    List res = new ArrayList();
    for (MWInstrument o : options) if (CommonUtil.areEqual(underlying, o.getUnderlying())) res.add(o);
    return res;
  }

  /** Makes the stand-in the real-time service of the workspace's first (active) service instance */
  public StandInService install() {
    ServiceManager.getServices().add(0, new ServiceInstance(new ServiceInfo()) {
      @Override public ManagedService getRealTimeService() { return StandInService.this; }
      @Override public ServiceDefinition getServiceDefinition() { return StandInService.this.getServiceDefinition(); }
    });
    return this;
  }
}
