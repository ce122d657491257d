/*
 * Plain holder for a chat user's id, nickname and status; BackendClientTest finds a user's id by
 * matching the nickname in the chat user list.
 */
package com.obsaza.backend.data;

/**
 * A chat user; id is the number that chat messages name as receiverChatUserId and senderChatUserId.
 */
public class ChatUser {

	protected int id;
	protected String nickname;
	protected String status;

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getStatus() {
		return status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
