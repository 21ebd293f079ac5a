/*
 * Forwards authentication-token responses from the connection into a blocking queue for another
 * thread to take; all other message types are ignored.
 */
package app.login;

import com.melsanex.common.CommonUtil;
import com.t4login.connection.IMessageHandler;
import com.t4login.messages.Message;
import com.t4login.messages.MessageType;
import com.t4login.messages.MsgAuthenticationTokenResponse;

import java.util.concurrent.BlockingQueue;

class AuthTokenMessageHandler implements IMessageHandler {
	final BlockingQueue<MsgAuthenticationTokenResponse> queue;

	AuthTokenMessageHandler(LoginSession session, BlockingQueue<MsgAuthenticationTokenResponse> queue) {
		this.queue=queue;
	}

	@Override
	public void onMessage(Message incomingMessage) {
		if(incomingMessage.getMessageType().equals(MessageType.AuthenticationTokenResponse)) {
			try {
				// put blocks while the queue is full; if the thread is interrupted while waiting,
				// the response is logged and dropped.
				queue.put((MsgAuthenticationTokenResponse)incomingMessage);
			} catch(InterruptedException e) {
				CommonUtil.log.severe("refreshAPITokenViaHost(), Failed to publish authentication response to the channel " + e.getMessage());
			}
		}
	}
}
