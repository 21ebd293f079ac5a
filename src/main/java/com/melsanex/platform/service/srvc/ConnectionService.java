package com.melsanex.platform.service.srvc;

import com.melsanex.common.MWException;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.ServiceInfo;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceInstance;

import feed.HistoryRequest;

import java.util.List;

/**
 * Service interface for connection providers.
 */
public interface ConnectionService extends Destroyable {
      
    public ServiceInfo getServiceInfo();
    public void setHandler(ServiceInstance handler);
    public ServiceDefinition getAccount();
    /** The definition of this service; the same object as getAccount. */
    public ServiceDefinition getServiceDefinition();
    /** What the service supports: its definition. */
    public ServiceDefinition getCapabilities();
    /** The configured service this connection belongs to. */
    public ServiceInfo getInfo();
    /** The source the instruments of the service are keyed by. */
    public Enums$ServiceType getSourceType();
    
    public Enums$ServiceType getServiceType();
    
    public boolean isConnected();
    public ConnectionID getConnectionId();
    public List getSubscribedSymbols();
    /** The symbols of the live tickers the connection delivers. */
    public default List getSymbols() { return getSubscribedSymbols(); }
    /** The live tickers the connection delivers. */
    public List<LiveTicker> getLiveTickers();
    /** The configured service this connection runs for (named in lists of connections). */
    public default ServiceInfo getService() { return getInfo(); }
    
    public ConnectionInfo getConnectionInfo();
    public void setConnectionInfo(ConnectionInfo cinfo);
    
    public String getLoginName();
    public void setLoginName(String loginName);
    
    /**
     * connect, login and authenticate report success as a boolean and may throw MWException.
     */
    public boolean connect() throws MWException;
    public boolean login() throws MWException;
    /** Logs in with the credentials a login form entered (see InstrumentInfo for the fields). */
    public boolean login(InstrumentInfo details, boolean fromSettings) throws MWException;
    public boolean authenticate(InstrumentInfo info, boolean showCancel) throws MWException;
    public void logout();

    public boolean subscribeInstrument(MWInstrument instrument) throws MWException;
    
    public List getPositions();
    /**
     * Both bar methods take start and end times as longs and may throw MWException.
     */
    public List fetchBars(DataSeriesSettings settings, long start, long end) throws MWException;
    public List loadBars(DataSeriesSettings settings, long start, long end) throws MWException;
    
    public void refreshSession() throws MWException;
    public void resetSession() throws MWException;
    public void shutdown();
    public void start() throws MWException;
    
    public void setPollInterval(long ms) throws MWException;
    public long getPollInterval();
    
    public List listInstruments(String group);
    public void subscribe(LiveTicker tick) throws MWException;
    /** Quotes (level 1) of a ticker; a failure is logged, not thrown. */
    public void subscribeLevel1(LiveTicker tick);
    public void unsubscribeLevel1(LiveTicker tick);
    /** The order book (level 2) of a ticker. */
    public void subscribeLevel2(LiveTicker tick) throws MWException;
    public void unsubscribeLevel2(LiveTicker tick);
    public void subscribeNews(LiveTicker tick) throws MWException;
    public void unsubscribeNews(LiveTicker tick) throws MWException;
    public LorviTia getLorviTia(MWInstrument instrument);
    /**
     * Unsubscribe methods declare no checked exception, unlike their subscribe counterparts, so
     * releasing needs no try block.
     */
    public void unsubscribe(LiveTicker tick);
    public void subscribeTrades(LiveTicker tick) throws MWException;
    public void unsubscribeTrades(LiveTicker tick);
    
    /**
     * Book subscription, unlike quote and trade subscription, declares no checked exception.
     */
    public void subscribeBook(LiveTicker tick);
    public void unsubscribeBook(LiveTicker tick);
    public LorviTia getInstrumentTicker(MWInstrument instrument);
    
    public void subscribeSince(LiveTicker ticker, long time) throws MWException;
    
    public void setTimeout(long ms) throws MWException;
    
    public String getToken(String userName, String password) throws MWException;
    
    public MWInstrument lookupInstrument(String symbol, Enums$InstrumentType type, String exchange, String expiry);
    
    public List getAllInstruments();
    /** The expiry dates (Long) of the options of an underlying. */
    public List lookupExpirations(String underlying, Enums$InstrumentType type, String exchange);
    /** The strikes (Double) of the options of an underlying and expiry. */
    public List lookupStrikes(String underlying, Enums$InstrumentType type, String exchange, Long expiry);

    public List listInstrumentsByGroup(String group);
    /**
     * The expiry date is a boxed Long, so null can be passed.
     */
    public List searchFutures(String group, Enums$InstrumentType type, String symbol, Long expiryDate) throws MWException;
    public List findInstruments(String group, Enums$InstrumentType type, String search);
    /** The instruments a search finds by symbol or description, of the type, currency and exchange when given. */
    public List findInstruments(String symbol, String description, Enums$InstrumentType type, String currency, String exchange, boolean exact);
    /**
     * Expiry and strike are boxed, so either can be passed as null.
     */
    public List findOptions(String group, Enums$InstrumentType type, String symbol, Enums$OptionType right, Long expiry, Double strike, boolean exact);
    
    public void pause();
    public void resume();
    public boolean isAvailable();
    
    /**
     * Submit and cancel have single and list forms; every order operation except updateOrder may
     * throw MWException.
     */
    public void submitOrders(List orders) throws MWException;
    public void submitOrder(MWOrder order) throws MWException;
    public void cancelOrders(List orders) throws MWException;
    public void cancelOrder(MWOrder order) throws MWException;
    public void modifyOrder(MWOrder order) throws MWException;
    public void placeOrders(List orders) throws MWException;
    
    public void subscribeHistory(HistoryRequest req) throws MWException;
    public List getHistoricalBars(com.melsanex.platform.service.HistRequest req, long start, long end) throws MWException;
    public List getTickData(com.melsanex.platform.service.HistRequest req, long start, long end) throws MWException;
    public void subscribeHistoryAt(HistoryRequest req, float volume) throws MWException;
    
    public void updateOrder(MWOrder order);
    public void dispose();
}
