/*
 * Reacts to login-service callbacks by recording the outcome in the shared LoginSession and waking
 * threads that wait on session.lock. Dialogs run through UIUtil.runAndWait, which blocks the
 * callback until they close, and follow-up service calls are handed to Globals.executeTask. A
 * ValueHolder carries each dialog out of its lambda so its result can be read afterwards.
 */
package app.login;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.ValueHolder;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.service.PasswordChangeDialog;
import com.melsanex.platform.service.TokenDialog;
import com.t4login.api.LoginResponse;
import com.t4login.api.T4HostService.ServiceState;
import com.t4login.api.T4HostServiceHandler;
import com.t4login.api.UserLogin;
import com.t4login.definitions.LoginResult;

class LoginResponseHandler extends T4HostServiceHandler {
	final LoginSession session;

	LoginResponseHandler(LoginSession session) {
		this.session=session;
	}

	@Override
	public boolean isActiveUI() {
		return false;
	}

	@Override
	public void onLoginResponse(LoginResponse response) {
		LoginResult res=response.getLoginResult();
		if(res.equals(LoginResult.PasswordExpired)) {
			ValueHolder<PasswordChangeDialog> dlgRef=new ValueHolder<>();
			UIUtil.runAndWait(() -> {
				PasswordChangeDialog dlg=new PasswordChangeDialog(UIUtil.getMainWindow(), session.host, session.credentials.getUser(), session.credentials.getPassword(), "LBL_CTS_CHANGE_PWD");
				dlgRef.set(dlg);
				dlg.showAndWait();
			});
			PasswordChangeDialog dlg=dlgRef.get();
			// When a new password is entered, login restarts with it and the method returns
			// without notifying, so waiters keep blocking until the restarted login reports. A
			// cancelled dialog falls through as a failed login.
			if(!dlg.isCancelled()) {
				Globals.executeTask(() -> {
					LoginSession.service.start(new UserLogin(new UserLogin(session.getUsername(), session.credentials.getFirm(), session.credentials.getUser()), session.credentials.getPassword(), dlg.getNewPassword()));
				});
				return;
			}
			session.loggedIn=false;
			session.errorMessage="Password Expired";
		}
		else if(res.equals(LoginResult.Success)) {
			session.loggedIn=true;
			session.errorMessage=null;
		}
		else {
			session.loggedIn=false;
			session.errorMessage=response.getLoginResult().toString();
		}
		// The notify happens after loggedIn and errorMessage are set, so a woken waiter reads the
		// final outcome.
		synchronized(session.lock) {
			session.lock.notifyAll();
		}
	}

	@Override
	public void on2FATokenRequest() {
		ValueHolder<TokenDialog> dlgRef=new ValueHolder<>();
		UIUtil.runAndWait(() -> {
			TokenDialog dlg=new TokenDialog(UIUtil.getMainWindow(), session.host.getName());
			dlgRef.set(dlg);
			dlg.showAndWait();
		});
		TokenDialog dlg=dlgRef.get();
		String token=dlg.getToken();
		// A cancelled dialog or an empty token marks the login as failed and wakes waiters, and
		// no token is submitted.
		if(dlg.isCancelled() || CommonUtil.isEmpty(token)) {
			session.loggedIn=false;
			session.errorMessage=BarAggregator.getString("E_TFA_TOKEN_REQUIRED");
			synchronized(session.lock) {
				session.lock.notifyAll();
			}
			return;
		}
		// The token is submitted off the callback thread, and the lock is not notified here, so
		// waiters stay blocked until onLoginResponse runs.
		Globals.executeTask(() -> {
			LoginSession.service.submit2FAToken(dlg.getToken());
		});
	}

	@Override
	public void onServiceStateChanged(ServiceState state) {
		// Started triggers the connect, Disconnected is passed to the session, and any other state
		// is ignored.
		switch(state) {
		case Started:
			LoginSession.service.beginConnect();
			break;
		case Disconnected:
			session.onDisconnected();
			break;
		}
	}
}
