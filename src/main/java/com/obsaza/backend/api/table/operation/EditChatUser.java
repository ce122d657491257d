/*
 * Request that replaces the nickname and status of the client's existing chat user; it has the
 * same two fields as StartChat, which creates that user.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;

/**
 * Chat user's nickname and status; the server answers with a BooleanResponse.
 */
public class EditChatUser extends Request {
    private String nickname;
    private String status;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
