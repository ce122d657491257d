/*
 * Turns each backend operation into a blocking call on a GateClient and delivers polled events to
 * an EventService. BackendClient.start installs the gate client and schedules fetchEvents on its
 * timer thread, while callers invoke the other methods from their own threads over that same gate
 * client. Every method except ping goes through sendRequest, which checks the reply for a server
 * error before any result is read. Calls made before setGateClient fail with a
 * NullPointerException.
 */
package com.obsaza.backend.api.table;

import com.obsaza.backend.api.BackendException;
import com.obsaza.backend.api.BooleanResponse;
import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.FetchEvents;
import com.obsaza.backend.api.FetchEventsResponse;
import com.obsaza.backend.api.Ping;
import com.obsaza.backend.api.Request;
import com.obsaza.backend.api.Response;
import com.obsaza.backend.api.table.operation.CallStaff;
import com.obsaza.backend.api.table.operation.CloseTableSession;
import com.obsaza.backend.api.table.operation.EditChatUser;
import com.obsaza.backend.api.table.operation.ExitChat;
import com.obsaza.backend.api.table.operation.GetAdvertisements;
import com.obsaza.backend.api.table.operation.GetAdvertisementsResponse;
import com.obsaza.backend.api.table.operation.GetChatUserList;
import com.obsaza.backend.api.table.operation.GetChatUserListResponse;
import com.obsaza.backend.api.table.operation.GetCompanyInfo;
import com.obsaza.backend.api.table.operation.GetCompanyInfoResponse;
import com.obsaza.backend.api.table.operation.GetMap;
import com.obsaza.backend.api.table.operation.GetMapResponse;
import com.obsaza.backend.api.table.operation.GetMenu;
import com.obsaza.backend.api.table.operation.GetMenuResponse;
import com.obsaza.backend.api.table.operation.GetOrderList;
import com.obsaza.backend.api.table.operation.GetOrderListResponse;
import com.obsaza.backend.api.table.operation.GetResources;
import com.obsaza.backend.api.table.operation.GetResourcesResponse;
import com.obsaza.backend.api.table.operation.OpenTableSession;
import com.obsaza.backend.api.table.operation.PlaceOrder;
import com.obsaza.backend.api.table.operation.SendChatMessage;
import com.obsaza.backend.api.table.operation.StartChat;
import com.obsaza.backend.api.table.operation.StatData;
import com.obsaza.backend.data.Advertisement;
import com.obsaza.backend.data.ChatUserList;
import com.obsaza.backend.data.Menu;
import com.obsaza.backend.data.Order;
import com.obsaza.backend.data.OrderList;
import com.obsaza.backend.data.Resource;
import com.obsaza.backend.data.Room;
import com.obsaza.backend.gate.AuthenticationException;
import com.obsaza.backend.gate.GateProtocolException;
import com.obsaza.backend.gate.client.GateClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client API.
 * <p>
 * Each call builds one request, sends it through the gate client and casts the reply to the
 * type expected for that request. A reply of another type raises ClassCastException.
 */
public class OperationService {

    private static final Logger log = LoggerFactory.getLogger(OperationService.class);

    /**
     * Null until BackendClient.start sets it; getGateClient exposes it for raw requests such as
     * the restart request in ClientTest.
     */
    private GateClient gateClient;

    /**
     * Passed as is to every event's dispatch; it is not checked here, so a null value reaches the
     * event classes.
     */
    private EventService eventService;

    public void setGateClient(GateClient gateClient) {
        this.gateClient = gateClient;
    }

    public GateClient getGateClient() {
        return gateClient;
    }

    public void setEventService(EventService eventService) {
        this.eventService = eventService;
    }

    /**
     * The cast fails with ClassCastException if the body is not a Response; throwIfError then
     * raises the text stored by Response.setException, e.g. a NullPointerException without message
     * arrives as BackendException 'java.lang.NullPointerException'.
     */
    private Response sendRequest(Request request) throws BackendException, IOException {
        Response response = (Response) gateClient.sendRequest(request);
        response.throwIfError();
        return response;
    }

    /**
     * Runs on the polling timer thread; catching every exception matters because a java.util.Timer
     * task that throws kills the timer thread and no further polls would run.
     */
    public void fetchEvents() {
        try {
            FetchEvents request = new FetchEvents();
            FetchEventsResponse response = (FetchEventsResponse) sendRequest(request);
            List<Event> events = response.getEvents();
            // A null event list is treated like an empty one; events are dispatched in list order.
            if (events != null) {
                for (Event event : events) {
                    try {
                        // The inner catch confines a handler failure to its event, while the outer
                        // one covers send, cast and error-reply failures for the whole batch.
                        event.dispatch(eventService);
                    } catch (Exception e) {
                        log.error("Event processing error", e);
                    }
                }
            }
        } catch (Exception e) {
            log.error("polling error", e);
        }
    }

    /**
     * Sends directly instead of via sendRequest: the reply is neither cast nor checked, so only
     * authentication, protocol and IO failures surface, and a reply carrying a server error still
     * returns normally.
     */
    public void ping() throws AuthenticationException, GateProtocolException, IOException {
        Ping request = new Ping();
        gateClient.sendRequest(request);
    }

    public Menu getMenu() throws BackendException, IOException {
        GetMenu request = new GetMenu();
        // The reply type must match the request; here it is GetMenuResponse, and the same
        // request-to-response pairing holds for each getter below.
        GetMenuResponse response = (GetMenuResponse) sendRequest(request);
        return response.getMenu();
    }

    /**
     * Only the error check is applied to the reply; its content is discarded, as in the other void
     * operations.
     */
    public void callStaff(String type) throws BackendException, IOException {
        CallStaff request = new CallStaff();
        request.setType(type);
        sendRequest(request);
    }

    public void openTableSession() throws BackendException, IOException {
        OpenTableSession request = new OpenTableSession();
        sendRequest(request);
    }

    public void closeTableSession() throws BackendException, IOException {
        CloseTableSession request = new CloseTableSession();
        sendRequest(request);
    }

    public void placeOrder(Order order) throws BackendException, IOException {
        PlaceOrder request = new PlaceOrder();
        request.setOrder(order);
        sendRequest(request);
    }

    public OrderList getOrderList() throws BackendException, IOException {
        GetOrderList request = new GetOrderList();
        GetOrderListResponse response = (GetOrderListResponse) sendRequest(request);
        return response.getOrderList();
    }

    public void statData(Map<String, Integer> data) throws BackendException, IOException {
        StatData request = new StatData();
        request.setData(data);
        sendRequest(request);
    }

    public ChatUserList getChatUserList() throws BackendException, IOException {
        GetChatUserList request = new GetChatUserList();
        GetChatUserListResponse response = (GetChatUserListResponse) sendRequest(request);
        return response.getChatUserList();
    }

    public boolean startChat(String nickname, String status) throws BackendException, IOException {
        StartChat request = new StartChat();
        request.setNickname(nickname);
        request.setStatus(status);
        // A reported error throws before the flag is read; otherwise the server's boolean is
        // returned as is, the same for editChatUser and sendChatMessage.
        BooleanResponse response = (BooleanResponse) sendRequest(request);
        return response.isValue();
    }

    public boolean editChatUser(String nickname, String status) throws BackendException, IOException {
        EditChatUser request = new EditChatUser();
        request.setNickname(nickname);
        request.setStatus(status);
        BooleanResponse response = (BooleanResponse) sendRequest(request);
        return response.isValue();
    }

    public boolean sendChatMessage(int receiverChatUserId, String text) throws BackendException, IOException {
        SendChatMessage request = new SendChatMessage();
        request.setReceiverChatUserId(receiverChatUserId);
        request.setText(text);
        BooleanResponse response = (BooleanResponse) sendRequest(request);
        return response.isValue();
    }

    public void exitChat() throws BackendException, IOException {
        ExitChat request = new ExitChat();
        sendRequest(request);
    }

    public List<Resource> getResources() throws BackendException, IOException {
        GetResources request = new GetResources();
        GetResourcesResponse response = (GetResourcesResponse) sendRequest(request);
        return response.getResources();
    }

    public Map<String, String> getCompanyInfo() throws BackendException, IOException {
        GetCompanyInfo request = new GetCompanyInfo();
        GetCompanyInfoResponse response = (GetCompanyInfoResponse) sendRequest(request);
        return response.getProperties();
    }

    public List<Room> getMap() throws BackendException, IOException {
        GetMap request = new GetMap();
        GetMapResponse response = (GetMapResponse) sendRequest(request);
        return response.getRooms();
    }

    public List<Advertisement> getAdvertisements() throws BackendException, IOException {
        GetAdvertisements request = new GetAdvertisements();
        GetAdvertisementsResponse response = (GetAdvertisementsResponse) sendRequest(request);
        return response.getAdvertisements();
    }
}
