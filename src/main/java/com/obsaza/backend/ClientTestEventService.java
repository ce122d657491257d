/*
 * Implements each TableEventService callback by writing one info line that names the event, so a
 * console run shows which server events were polled. Arguments of waiterLinkedToTable and
 * chatMessageReceived are not logged, and restartRequested is the only callback whose log line
 * includes its argument.
 */
package com.obsaza.backend;

import com.obsaza.backend.api.constants.RestartMode;
import com.obsaza.backend.api.table.TableEventService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple events logging.
 * <p>
 * Each callback only logs the event name. Callbacks run on the client's polling timer thread;
 * an exception thrown here is logged by OperationService, and the remaining events in the
 * batch are still delivered.
 */
class ClientTestEventService implements TableEventService {

    private static final Logger log = LoggerFactory.getLogger(ClientTestEventService.class);

    @Override
    public void menuChanged() {
        log.info("event menuChanged");
    }

    @Override
    public void staffCallConfirmed() {
        log.info("event staffCallConfirmed");
    }

    @Override
    public void tableSessionOpened() {
        log.info("event tableSessionOpened");
    }

    @Override
    public void tableSessionClosed() {
        log.info("event tableSessionClosed");
    }

    @Override
    public void orderListChanged() {
        log.info("event orderListChanged");
    }

    @Override
    public void orderAdded() {
        log.info("event orderAdded");
    }

    @Override
    public void waiterLinkedToTable(int waiterId, String waiterName) {
        // waiterId and waiterName are received but left out of the log line.
        log.info("event waiterLinkedToTable");
    }

    @Override
    public void chatMessageReceived(int senderChatUserId, String text, boolean isPublicChat) {
        // The sender id, message text and public-chat flag are all left out of the log line.
        log.info("event chatMessageReceived");
    }

    @Override
    public void chatClosed() {
        log.info("event chatClosed");
    }

    @Override
    public void chatBanned() {
        log.info("event chatBanned");
    }

    @Override
    public void chatUserListChanged() {
        log.info("event chatUserListChanged");
    }

    @Override
    public void resourcesChanged() {
        log.info("event resourcesChanged");
    }

    @Override
    public void companyInfoChanged() {
        log.info("event companyInfoChanged");
    }

    @Override
    public void mapChanged() {
        log.info("event mapChanged");
    }

    @Override
    public void advertisementsChanged() {
        log.info("event advertisementsChanged");
    }

    @Override
    public void restartRequested(RestartMode mode) {
        // Logged under the name rebootRequested; %s prints the constant name, e.g. 'event
        // rebootRequested Soft', and a null mode prints 'null'.
        log.info(String.format("event rebootRequested %s", mode));
        // Enum constants are singletons, so == comparison is exact; a null mode matches neither
        // branch.
        if (mode == RestartMode.Hard) {

        } else if(mode == RestartMode.Soft) {

        }
    }

}
