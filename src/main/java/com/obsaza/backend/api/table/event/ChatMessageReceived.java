package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.table.TableEventService;

/**
 * Carries one chat message. Dispatch forwards all three fields to TableEventService.
 */
public class ChatMessageReceived extends Event {
    private int senderChatUserId;
    private String text;
    /**
     * This is a boxed Boolean, so it may be null, and a null is passed on as false.
     */
    private Boolean isPublicChat;

    public int getSenderChatUserId() {
        return senderChatUserId;
    }

    public void setSenderChatUserId(int senderChatUserId) {
        this.senderChatUserId = senderChatUserId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(Boolean isPublicChat) {
        this.isPublicChat = isPublicChat;
    }

    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).chatMessageReceived(senderChatUserId, text, Boolean.TRUE.equals(isPublicChat));
    }
}
