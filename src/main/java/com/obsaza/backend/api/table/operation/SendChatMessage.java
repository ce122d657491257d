/*
 * Request carrying a chat message, a receiver id and text, both set through setters.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;

public class SendChatMessage extends Request {
    /**
     * A primitive int, so it reads 0 until setReceiverChatUserId is called.
     */
    private int receiverChatUserId;
    private String text;

    public int getReceiverChatUserId() {
        return receiverChatUserId;
    }

    public void setReceiverChatUserId(int receiverChatUserId) {
        this.receiverChatUserId = receiverChatUserId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
