/*
 * Declares read-only access to the password request's fields. Both the message and its builder
 * implement it, so either can be passed where only reading is needed. The five single fields have
 * presence checks, and encodings are a repeated message list.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UserSession2$PasswordRequestOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasRequestId();
    int getRequestId();

    boolean hasPasswordType();
    int getPasswordType();

    boolean hasUserPromptType();
    String getUserPromptType();
    ByteString
    getUserPromptTypeBytes();

    boolean hasUserPromptTypeAlt();
    String getUserPromptTypeAlt();
    ByteString
    getUserPromptTypeAltBytes();

    boolean hasUserPrompt();
    String getUserPrompt();
    ByteString
    getUserPromptBytes();

    List
    getEncodingsList();
    UserSession2$Encoding getEncodings(int index);
    int getEncodingsCount();
}
