package com.obsaza.backend.api.table;

import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.constants.RestartMode;

/**
 * Handler for events from server.
 * <p>
 * Each callback is called on the single polling thread in server order; a handler running longer
 * than the polling delay postpones the next fetch.
 */
public interface TableEventService extends EventService {

    void menuChanged();

    void staffCallConfirmed();

    void tableSessionOpened();

    void tableSessionClosed();

    void orderListChanged();

    void orderAdded();

    void waiterLinkedToTable(int waiterId, String waiterName);

    void chatMessageReceived(int senderChatUserId, String text, boolean isPublicChat);

    void chatClosed();

    void chatBanned();

    void chatUserListChanged();

    void resourcesChanged();

    void companyInfoChanged();

    void mapChanged();

    void advertisementsChanged();

    void restartRequested(RestartMode mode);

}
