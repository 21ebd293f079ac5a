package app.login;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.srvc.ServiceDefinition;
import com.t4login.api.Market;
import com.t4login.api.T4HostService;
import com.t4login.api.UserLogin;
import com.t4login.messages.MsgAuthenticationTokenResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A login to the CTS T4 host through its SDK. The host service runs one login at a time: its
 * handler (LoginResponseHandler) answers an expired password and a two-factor request with
 * dialogs and records the result here, waking the thread that waits on the lock. Once logged in,
 * the session asks the host for API authentication tokens and for the markets of a contract.
 */
public class LoginSession {
	static final long loginTimeoutMs=60000;
	static final long requestTimeoutMs=30000;

	/** The host service of the running login. */
	static T4HostService service;

	final ServiceDefinition host;
	final Credentials credentials;
	final String url;
	final Object lock=new Object();
	final Object pickerLock=new Object();
	/** The markets the picker returned, by contract id. */
	final Map<String, List<Market>> marketLists=new HashMap<>();
	volatile boolean loggedIn=false;
	volatile String errorMessage;

	/** The firm, user and password a login is made with. */
	static class Credentials {
		final String firm, user, password;

		Credentials(String firm, String user, String password) {
			this.firm=firm;
			this.user=user;
			this.password=password;
		}

		String getFirm() { return firm; }
		String getUser() { return user; }
		String getPassword() { return password; }
	}

	public LoginSession(ServiceDefinition host, String url, String firm, String user, String password) {
		this.host=host;
		this.url=url;
		this.credentials=new Credentials(firm, user, password);
	}

	/** The name the host knows the login by: the user within the firm. */
	public String getUsername() {
		return credentials.getUser();
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Starts the host service with the credentials and waits until the host answers the login
	 * (or the wait times out). Returns whether the login succeeded; the error message tells why
	 * not.
	 */
	public boolean login() throws InterruptedException {
		if(service!=null)
			service.stop();
		loggedIn=false;
		errorMessage=null;
		synchronized(lock) {
			service=new T4HostService(url, new LoginResponseHandler(this));
			service.start(new UserLogin(new UserLogin(getUsername(), credentials.getFirm(), credentials.getUser()), credentials.getPassword(), null));
			long end=System.currentTimeMillis()+loginTimeoutMs;
			while(!loggedIn && errorMessage==null) {
				long left=end-System.currentTimeMillis();
				if(left<=0) {
					errorMessage="Login timed out";
					break;
				}
				lock.wait(left);
			}
		}
		if(!loggedIn)
			CommonUtil.log.warning("LoginSession::login() " + host.getName() + ": " + errorMessage);
		return loggedIn;
	}

	/**
	 * Asks the host for a new API authentication token and waits for the answer. Returns the token,
	 * or null when the host refused or did not answer in time.
	 */
	public String refreshAPITokenViaHost() throws InterruptedException {
		if(service==null || !loggedIn)
			return null;
		BlockingQueue<MsgAuthenticationTokenResponse> queue=new LinkedBlockingQueue<>();
		AuthTokenMessageHandler handler=new AuthTokenMessageHandler(this, queue);
		service.addMessageHandler(handler);
		try {
			service.requestAuthenticationToken();
			MsgAuthenticationTokenResponse resp=queue.poll(requestTimeoutMs, TimeUnit.MILLISECONDS);
			if(resp==null) {
				CommonUtil.log.warning("refreshAPITokenViaHost(), no authentication response");
				return null;
			}
			if(CommonUtil.isEmpty(resp.getToken()))
				CommonUtil.log.warning("refreshAPITokenViaHost(), " + resp.getFailMessage());
			return resp.getToken();
		}
		finally {
			service.removeMessageHandler(handler);
		}
	}

	/**
	 * The markets of a contract as the host's market picker lists them, waiting for the list; null
	 * when the host did not answer in time.
	 */
	public List<Market> getMarkets(String exchangeId, String contractId) throws InterruptedException {
		if(service==null || !loggedIn)
			return null;
		synchronized(pickerLock) {
			marketLists.remove(contractId);
			service.requestMarketPickerList(exchangeId, contractId, new MarketPickerCallback(this));
			long end=System.currentTimeMillis()+requestTimeoutMs;
			while(!marketLists.containsKey(contractId)) {
				long left=end-System.currentTimeMillis();
				if(left<=0)
					return null;
				pickerLock.wait(left);
			}
			return marketLists.get(contractId);
		}
	}

	/** The host closed the connection: the session is logged out and a waiting login fails. */
	void onDisconnected() {
		loggedIn=false;
		if(errorMessage==null)
			errorMessage="Disconnected";
		synchronized(lock) {
			lock.notifyAll();
		}
	}

	public void logout() {
		if(service!=null)
			service.stop();
		service=null;
		loggedIn=false;
	}
}
