package app.barbuilder;

import com.melsanex.platform.service.ServiceManager;

public abstract class AbstractBarBuilder implements BarBuilder {
    // Times more than five minutes ahead of the server clock are not accepted
    protected boolean isRecent(long time) {
        if (time > ServiceManager.getServerTime() + 300000) return false;
        return true;
    }
}
