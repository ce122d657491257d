/*
 * Wrapper around the list of chat users, stored exactly as passed to setChatUsers.
 */
package com.obsaza.backend.data;

import java.util.List;

public class ChatUserList {

	protected List<ChatUser> chatUsers;

	public List<ChatUser> getChatUsers() {
		return chatUsers;
	}

	public void setChatUsers(List<ChatUser> chatUsers) {
		this.chatUsers = chatUsers;
	}

}
