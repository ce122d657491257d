/*
 * Response holding one ChatUserList, which stays null until setChatUserList is called.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.data.ChatUserList;

public class GetChatUserListResponse extends Response {

    /**
     * The getter returns this same reference, so callers share the list object.
     */
    private ChatUserList chatUserList;

    public ChatUserList getChatUserList() {
        return chatUserList;
    }

    public void setChatUserList(ChatUserList chatUserList) {
        this.chatUserList = chatUserList;
    }
}
