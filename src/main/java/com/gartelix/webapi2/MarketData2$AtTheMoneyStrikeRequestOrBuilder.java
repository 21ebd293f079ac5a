package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by the message and its builder. hasOptionMaturitySymbolId tells an unset field
 * from one set to an empty string, since both read back as empty. The bytes form is re-encoded as
 * UTF-8 on each call.
 */
public interface MarketData2$AtTheMoneyStrikeRequestOrBuilder extends MessageLiteOrBuilder {
        /**
         * <pre>
         *Ask for ATM Strike for Option Maturity Symbol ID 
         * </pre>
         *
         * <code>optional string option_maturity_symbol_id = 1;</code>
         * @return Whether the optionMaturitySymbolId field is set.
         */
        public  boolean hasOptionMaturitySymbolId();
        /**
         * <pre>
         *Ask for ATM Strike for Option Maturity Symbol ID 
         * </pre>
         *
         * <code>optional string option_maturity_symbol_id = 1;</code>
         * @return The optionMaturitySymbolId.
         */
        public  String getOptionMaturitySymbolId();
        /**
         * <pre>
         *Ask for ATM Strike for Option Maturity Symbol ID 
         * </pre>
         *
         * <code>optional string option_maturity_symbol_id = 1;</code>
         * @return The bytes for optionMaturitySymbolId.
         */
        public  ByteString
            getOptionMaturitySymbolIdBytes();
      }
