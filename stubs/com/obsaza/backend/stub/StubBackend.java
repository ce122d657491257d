package com.obsaza.backend.stub;

import com.obsaza.backend.api.BooleanResponse;
import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.FetchEvents;
import com.obsaza.backend.api.FetchEventsResponse;
import com.obsaza.backend.api.Ping;
import com.obsaza.backend.api.Response;
import com.obsaza.backend.api.table.BackendXStreamFactory;
import com.obsaza.backend.api.table.event.ChatMessageReceived;
import com.obsaza.backend.api.table.event.ChatUserListChanged;
import com.obsaza.backend.api.table.event.RestartRequested;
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
import com.obsaza.backend.api.web.WebXStreamFactory;
import com.obsaza.backend.api.web.operation.RequestRestart;
import com.obsaza.backend.api.web.operation.WaiterLinkedToTable;
import com.obsaza.backend.data.ChatUser;
import com.obsaza.backend.data.ChatUserList;
import com.obsaza.backend.data.OrderList;
import com.obsaza.backend.gate.EnvelopeBody;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the backend server, which cannot be had here. It serves the table gate (BackendXStreamFactory) and the
 * web gate (WebXStreamFactory) on this machine with one password for every client id, answers from its data file,
 * and keeps each table client's events, orders and chat user in memory.
 * <p>
 * Arguments: [tablePort [webPort [password [dataFile]]]], by default 8080 8081 password stubs/backend-data.xml.
 */
public class StubBackend implements Closeable {
    private static final Logger log = LoggerFactory.getLogger(StubBackend.class);

    /**
     * Web requests whose table event has another name; the others reach the tables as the event of their own name.
     */
    private static final Map<String, String> WEB_EVENT_NAMES = Map.of(
            "OpenTableSession", "TableSessionOpened",
            "CloseTableSession", "TableSessionClosed",
            "ResetMenu", "MenuChanged",
            "SynchronizeMenu", "MenuChanged");

    /**
     * What the stand-in keeps for one table client.
     */
    private static class Table {
        final List<Event> events = new ArrayList<>();
        final OrderList orderList = new OrderList();
        ChatUser chatUser;

        Table() {
            orderList.setOrders(new ArrayList<>());
        }
    }

    private final StubData data;
    /**
     * Every table client met on the table gate, by client id.
     */
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, Integer> statTotals = new TreeMap<>();
    private int lastChatUserId;
    private final StubGate tableGate;
    private final StubGate webGate;

    public StubBackend(int tablePort, int webPort, String password, Path dataFile) throws IOException {
        data = StubData.load(dataFile);
        tableGate = new StubGate("table gate", tablePort, BackendXStreamFactory.getXStream(), password,
                (clientId, body) -> answer(body, () -> answerTable(clientId, body)));
        webGate = new StubGate("web gate", webPort, WebXStreamFactory.getXStream(), password,
                (clientId, body) -> answer(body, () -> answerWeb(body)));
    }

    public static void main(String[] args) throws IOException {
        new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 8081,
                args.length > 2 ? args[2] : "password",
                Path.of(args.length > 3 ? args[3] : "stubs/backend-data.xml"));
    }

    public int getTablePort() {
        return tableGate.getPort();
    }

    public int getWebPort() {
        return webGate.getPort();
    }

    @Override
    public void close() throws IOException {
        tableGate.close();
        webGate.close();
    }

    private interface Answer {
        Response get() throws ReflectiveOperationException;
    }

    /**
     * Runs one answer at a time; a failure becomes an error Response, which the client throws as BackendException.
     */
    private synchronized EnvelopeBody answer(EnvelopeBody body, Answer answer) {
        log.info("request " + body.getClass().getSimpleName());
        try {
            return answer.get();
        } catch (RuntimeException | ReflectiveOperationException e) {
            Response response = new Response();
            response.setException(e);
            return response;
        }
    }

    private Response answerTable(String clientId, EnvelopeBody body) {
        Table table = tables.computeIfAbsent(clientId, id -> new Table());
        if (body instanceof Ping) {
            return new Response();
        } else if (body instanceof FetchEvents) {
            FetchEventsResponse response = new FetchEventsResponse();
            response.setEvents(new ArrayList<>(table.events));
            table.events.clear();
            return response;
        } else if (body instanceof GetMenu) {
            GetMenuResponse response = new GetMenuResponse();
            response.setMenu(data.menu);
            return response;
        } else if (body instanceof GetAdvertisements) {
            GetAdvertisementsResponse response = new GetAdvertisementsResponse();
            response.setAdvertisements(data.advertisements);
            return response;
        } else if (body instanceof GetResources) {
            GetResourcesResponse response = new GetResourcesResponse();
            response.setResources(data.resources);
            return response;
        } else if (body instanceof GetCompanyInfo) {
            GetCompanyInfoResponse response = new GetCompanyInfoResponse();
            response.setProperties(data.properties);
            return response;
        } else if (body instanceof GetMap) {
            GetMapResponse response = new GetMapResponse();
            response.setRooms(data.rooms);
            return response;
        } else if (body instanceof OpenTableSession) {
            log.info("table " + clientId + " session opened");
            return new Response();
        } else if (body instanceof CloseTableSession) {
            table.orderList.getOrders().clear();
            log.info("table " + clientId + " session closed");
            return new Response();
        } else if (body instanceof CallStaff call) {
            if (!List.of(CallStaff.CALL_WAITER, CallStaff.CALL_HOOKAH, CallStaff.CHECK).contains(call.getType())) {
                throw new IllegalArgumentException("unknown staff call type " + call.getType());
            }
            log.info("table " + clientId + " calls staff: " + call.getType());
            return new Response();
        } else if (body instanceof PlaceOrder place) {
            String code = place.getOrder().getProductCode();
            if (data.menu.getProductList().stream().noneMatch(product -> product.getCode().equals(code))) {
                throw new IllegalArgumentException("product " + code + " is not on the menu");
            }
            table.orderList.getOrders().add(place.getOrder());
            return new Response();
        } else if (body instanceof GetOrderList) {
            GetOrderListResponse response = new GetOrderListResponse();
            response.setOrderList(table.orderList);
            return response;
        } else if (body instanceof StatData stat) {
            stat.getData().forEach((name, count) -> statTotals.merge(name, count, Integer::sum));
            log.info("statistics from table " + clientId + ": " + stat.getData() + ", totals " + statTotals);
            return new Response();
        } else if (body instanceof StartChat start) {
            boolean taken = chatUsers().stream().anyMatch(user -> user.getNickname().equals(start.getNickname()));
            if (!taken) {
                table.chatUser = new ChatUser();
                table.chatUser.setId(++lastChatUserId);
                table.chatUser.setNickname(start.getNickname());
                table.chatUser.setStatus(start.getStatus());
                chatUserListChanged(table);
            }
            return new BooleanResponse(!taken);
        } else if (body instanceof EditChatUser edit) {
            if (table.chatUser == null) {
                return new BooleanResponse(false);
            }
            table.chatUser.setNickname(edit.getNickname());
            table.chatUser.setStatus(edit.getStatus());
            chatUserListChanged(table);
            return new BooleanResponse(true);
        } else if (body instanceof GetChatUserList) {
            ChatUserList list = new ChatUserList();
            list.setChatUsers(chatUsers());
            GetChatUserListResponse response = new GetChatUserListResponse();
            response.setChatUserList(list);
            return response;
        } else if (body instanceof SendChatMessage message) {
            return new BooleanResponse(sendChatMessage(table, message));
        } else if (body instanceof ExitChat) {
            if (table.chatUser != null) {
                chatUserListChanged(table);
                table.chatUser = null;
            }
            return new Response();
        } else if (body instanceof RequestRestart restart) {
            return requestRestart(restart);
        }
        throw new IllegalArgumentException("unsupported request " + body.getClass().getName());
    }

    /**
     * Queues the table event that the web request names for every table client met so far.
     */
    private Response answerWeb(EnvelopeBody body) throws ReflectiveOperationException {
        if (body instanceof RequestRestart restart) {
            return requestRestart(restart);
        }
        String name = body.getClass().getSimpleName();
        Event event = (Event) Class.forName(RestartRequested.class.getPackageName() + "."
                + WEB_EVENT_NAMES.getOrDefault(name, name)).getDeclaredConstructor().newInstance();
        if (body instanceof WaiterLinkedToTable waiter) {
            var linked = (com.obsaza.backend.api.table.event.WaiterLinkedToTable) event;
            linked.setWaiterId(waiter.getWaiterId());
            linked.setWaiterName(waiter.getWaiterName());
        }
        // The event is never changed once queued, so every table may share it.
        for (Table table : tables.values()) {
            table.events.add(event);
        }
        return new Response();
    }

    private Response requestRestart(RequestRestart restart) {
        RestartRequested event = new RestartRequested();
        event.setMode(restart.getMode());
        tables.computeIfAbsent(restart.getClientId(), id -> new Table()).events.add(event);
        return new Response();
    }

    private List<ChatUser> chatUsers() {
        return tables.values().stream().filter(table -> table.chatUser != null).map(table -> table.chatUser)
                .collect(Collectors.toList());
    }

    private void chatUserListChanged(Table changed) {
        for (Table table : tables.values()) {
            if (table != changed && table.chatUser != null) {
                table.events.add(new ChatUserListChanged());
            }
        }
    }

    /**
     * Receiver 0 sends the message in public to every other chat user.
     *
     * @return false when the sender is not in chat or the receiver is unknown.
     */
    private boolean sendChatMessage(Table sender, SendChatMessage message) {
        if (sender.chatUser == null) {
            return false;
        }
        boolean isPublic = message.getReceiverChatUserId() == 0;
        List<Table> receivers = tables.values().stream().filter(table -> table != sender && table.chatUser != null
                && (isPublic || table.chatUser.getId() == message.getReceiverChatUserId())).toList();
        if (!isPublic && receivers.isEmpty()) {
            return false;
        }
        for (Table receiver : receivers) {
            ChatMessageReceived event = new ChatMessageReceived();
            event.setSenderChatUserId(sender.chatUser.getId());
            event.setText(message.getText());
            event.setPublicChat(isPublic);
            receiver.events.add(event);
        }
        return true;
    }
}
