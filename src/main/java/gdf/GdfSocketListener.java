package gdf;

import com.melsanex.common.CommonUtil;

import java.net.http.WebSocket;
import java.util.concurrent.CompletionStage;

import org.json.JSONObject;

/**
 * Reads the JSON messages of the GDF web socket. The answer to the Authenticate request sets the
 * service's logon status and wakes the connecting thread; every other message goes to the
 * service's message handler.
 */
class GdfSocketListener implements WebSocket.Listener {
    final GdfService service;
    StringBuilder buffer = new StringBuilder();

    GdfSocketListener(GdfService service) {
        this.service = service;
    }

    @Override
    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
        // A message may come in parts; it is handled once its last part arrives
        buffer.append(data);
        if (last) {
            String text = buffer.toString();
            buffer = new StringBuilder();
            try {
                onMessage(new JSONObject(text));
            }
            catch (Exception ex) {
                CommonUtil.LOG.warning("GDFService::onText() invalid message: " + text + " " + ex.getMessage()); //$NON-NLS-1$
                ex.printStackTrace();
            }
        }
        webSocket.request(1);
        return null;
    }

    private void onMessage(JSONObject message) {
        if (CommonUtil.isEqual(message.str("MessageType"), "AuthenticateResult")) { //$NON-NLS-1$ //$NON-NLS-2$
            service.logonError = message.str("Comment"); //$NON-NLS-1$
            service.logonStatus = message.getBoolean("Complete") ? 1 : 0; //$NON-NLS-1$
            synchronized (service.connectSync) {
                service.connectSync.notifyAll();
            }
            return;
        }
        service.handleMessage(message);
    }

    @Override
    public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
        CommonUtil.LOG.warning("GDFService::onClose() " + statusCode + "," + reason); //$NON-NLS-1$ //$NON-NLS-2$
        // A close the service did not ask for is a lost connection
        if (!service.isStopping() && service.isConnected()) service.connectionLost();
        synchronized (service.connectSync) {
            service.connectSync.notifyAll();
        }
        return null;
    }

    @Override
    public void onError(WebSocket webSocket, Throwable error) {
        CommonUtil.LOG.warning("GDFService::onError() " + error); //$NON-NLS-1$
        if (!service.isStopping() && service.isConnected()) service.connectionLost();
        synchronized (service.connectSync) {
            service.connectSync.notifyAll();
        }
    }
}
