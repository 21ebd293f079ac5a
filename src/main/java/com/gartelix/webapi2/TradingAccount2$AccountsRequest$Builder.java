/*
 * Builder for the accounts request, which has no fields; it adds nothing to the library Builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class TradingAccount2$AccountsRequest$Builder extends
        Builder<
                TradingAccount2$AccountsRequest, TradingAccount2$AccountsRequest$Builder> implements
        TradingAccount2$AccountsRequestOrBuilder {
    /**
     * Package-private, so only code in this package can create it.
     */
    TradingAccount2$AccountsRequest$Builder() {
        // Starts from the shared default request.
        super(TradingAccount2$AccountsRequest.DEFAULT_INSTANCE);
    }
}
