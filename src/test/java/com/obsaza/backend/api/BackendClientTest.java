/*
 * Starts real BackendClient instances against one StubBackend that serves the whole class, and
 * checks each client operation end to end. It covers requests, authentication, server-side
 * failures turned into BackendException, and events delivered back through a TableEventService.
 * The backend keeps per-client state for its whole lifetime, so every test uses its own client ids
 * and chat nicknames. Events are recorded as strings by a dynamic proxy and are read only after an
 * explicit fetchEvents.
 */
package com.obsaza.backend.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obsaza.backend.api.constants.RestartMode;
import com.obsaza.backend.api.table.OperationService;
import com.obsaza.backend.api.table.TableEventService;
import com.obsaza.backend.api.table.event.ChatMessageReceived;
import com.obsaza.backend.api.table.operation.CallStaff;
import com.obsaza.backend.api.web.WebXStreamFactory;
import com.obsaza.backend.api.web.operation.AdvertisementsChanged;
import com.obsaza.backend.api.web.operation.MenuChanged;
import com.obsaza.backend.api.web.operation.RequestRestart;
import com.obsaza.backend.api.web.operation.WaiterLinkedToTable;
import com.obsaza.backend.data.Advertisement;
import com.obsaza.backend.data.AdvertisementPlace;
import com.obsaza.backend.data.ChatUser;
import com.obsaza.backend.data.Order;
import com.obsaza.backend.data.Product;
import com.obsaza.backend.data.Resource;
import com.obsaza.backend.data.Room;
import com.obsaza.backend.gate.AuthenticationException;
import com.obsaza.backend.gate.client.GateClient;
import com.obsaza.backend.stub.StubBackend;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each job of the library, joined as ClientTest joins it, against the stand-in backend.
 */
class BackendClientTest {

    private static final String PASSWORD = "password";

    /**
     * Shared by all tests; its tables, orders and chat users persist from one test to the next.
     */
    private static StubBackend backend;

    private final List<BackendClient> clients = new ArrayList<>();

    @BeforeAll
    static void startBackend() throws IOException {
        // Port 0 for both gates; the tests never assume a port and ask getTablePort and getWebPort
        // instead.
        backend = new StubBackend(0, 0, PASSWORD, Path.of("stubs/backend-data.xml"));
    }

    @AfterAll
    static void stopBackend() throws IOException {
        backend.close();
    }

    @AfterEach
    void closeClients() {
        clients.forEach(BackendClient::close);
    }

    private static ClientConfig config(String clientId, int port, String password) {
        ClientConfig config = new ClientConfig();
        config.setClientId(clientId);
        // The host is the loopback address in text form. maxPacketSize is 1024 * 1024 = 1048576
        // bytes, and the 15000 ms read timeout makes a stalled exchange fail the test instead of
        // hanging it.
        config.setHostName(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPassword(password);
        config.setHostPort(port);
        config.setMaxPacketSize(1024 * 1024);
        // Events are fetched by the tests themselves.
        config.setPollingDelay(3_600_000);
        config.setSocketTimeout(15000);
        return config;
    }

    /**
     * Starts a table client; each call it makes on its TableEventService is added to events.
     */
    private OperationService start(String clientId, String password, List<String> events) throws IOException {
        BackendClient client = new BackendClient();
        client.setConfig(config(clientId, backend.getTablePort(), password));
        client.setEventService(recorder(events));
        client.start();
        // The client is recorded for closing only after start returns, so a start that throws
        // leaves nothing to close.
        clients.add(client);
        return client.getOperationService();
    }

    private static TableEventService recorder(List<String> events) {
        // Every TableEventService call appends its name, plus Arrays.toString of its arguments
        // when there are any. For example, menuChanged() gives menuChanged and
        // waiterLinkedToTable(7, x) gives waiterLinkedToTable[7, x]. Returning null suits only
        // void methods; for a method with a primitive return type the proxy would throw
        // NullPointerException.
        return (TableEventService) Proxy.newProxyInstance(BackendClientTest.class.getClassLoader(),
                new Class<?>[] { TableEventService.class }, (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
    }

    private OperationService start(String clientId) throws IOException {
        return start(clientId, PASSWORD, new ArrayList<>());
    }

    @Test
    void ping() throws IOException {
        start("ping").ping();
    }

    @Test
    void wrongPasswordFailsAuthentication() throws IOException {
        OperationService service = start("intruder", "wrong", new ArrayList<>());
        // start itself does not fail on the wrong password; the refusal surfaces on the first
        // request.
        assertThrows(AuthenticationException.class, service::ping);
    }

    @Test
    void menuAndAdvertisements() throws Exception {
        OperationService service = start("menu");
        // The expected codes and places, in order, come from the data file the backend loaded.
        assertEquals(List.of("ESP", "LEM", "SOUP", "GOUL"),
                service.getMenu().getProductList().stream().map(Product::getCode).toList());
        assertEquals(List.of(AdvertisementPlace.Dashboard, AdvertisementPlace.TRC, AdvertisementPlace.Fullscreen),
                service.getAdvertisements().stream().map(Advertisement::getPlace).toList());
    }

    @Test
    void resourcesCompanyInfoAndMap() throws Exception {
        OperationService service = start("info");
        assertEquals(List.of("logo", "theme"), service.getResources().stream().map(Resource::getCode).toList());
        assertEquals(Map.of("name", "Obsaza Bistro", "phone", "+420 123 456 789"), service.getCompanyInfo());
        assertEquals(List.of("Hall", "Terrace"), service.getMap().stream().map(Room::getName).toList());
    }

    @Test
    void staffCall() throws Exception {
        OperationService service = start("staff");
        service.callStaff(CallStaff.CALL_WAITER);
        // StubBackend accepts only its three known staff call types; an unknown type fails on the
        // server side and comes back as a BackendException that names it.
        BackendException e = assertThrows(BackendException.class, () -> service.callStaff("dance"));
        assertTrue(e.getMessage().contains("dance"), e.getMessage());
    }

    @Test
    void ordersLastUntilTheTableSessionCloses() throws Exception {
        OperationService service = start("orders");
        service.openTableSession();
        service.placeOrder(order("SOUP", 2));
        // PIZZA is not on the menu, so it is rejected and the list keeps only the SOUP order with
        // quantity 2.
        assertThrows(BackendException.class, () -> service.placeOrder(order("PIZZA", 1)));
        List<Order> orders = service.getOrderList().getOrders();
        assertEquals(1, orders.size());
        assertEquals("SOUP", orders.get(0).getProductCode());
        assertEquals(2, orders.get(0).getQuantity());
        service.closeTableSession();
        // Closing the session empties this table's order list in StubBackend.
        assertEquals(List.of(), service.getOrderList().getOrders());
    }

    private static Order order(String productCode, int quantity) {
        Order order = new Order();
        order.setProductCode(productCode);
        order.setQuantity(quantity);
        return order;
    }

    @Test
    void statData() throws Exception {
        // Nothing is asserted; the test passes when the request comes back without an error.
        start("stat").statData(new HashMap<>(Map.of("menuOpened", 3)));
    }

    @Test
    void chatMessageReachesTheOtherClient() throws Exception {
        List<String> bobEvents = new ArrayList<>();
        OperationService alice = start("alice");
        OperationService bob = start("bob", PASSWORD, bobEvents);
        // Order matters: when alice joins, bob has no chat user yet, so he gets no
        // ChatUserListChanged event and his recorded events hold only the message.
        assertTrue(alice.startChat("Alice", "hungry"));
        assertTrue(bob.startChat("Bob", "thirsty"));
        // The id is read from bob's view of the chat user list; it is the sender id the event
        // carries.
        int aliceId = chatUserId(bob, "Alice");
        assertTrue(alice.sendChatMessage(chatUserId(alice, "Bob"), "hello"));
        bob.fetchEvents();
        // The receiver id is non-zero, so the message is private and its flag records as false.
        assertEquals(List.of("chatMessageReceived[" + aliceId + ", hello, false]"), bobEvents);

        // a message whose public-chat flag the server left unset
        ChatMessageReceived unflagged = new ChatMessageReceived();
        // Only the text is set, and the event is dispatched with no server involved; the unset
        // sender id records as 0 and the flag as false, at index 1 after the fetched message.
        unflagged.setText("hi");
        unflagged.dispatch(recorder(bobEvents));
        assertEquals("chatMessageReceived[0, hi, false]", bobEvents.get(1));
    }

    private static int chatUserId(OperationService service, String nickname) throws Exception {
        // Takes the first user with that nickname; orElseThrow fails the test when none matches.
        return service.getChatUserList().getChatUsers().stream().filter(user -> user.getNickname().equals(nickname))
                .findFirst().map(ChatUser::getId).orElseThrow();
    }

    @Test
    void webNotificationsAndRestartArriveAsTableEvents() throws Exception {
        List<String> events = new ArrayList<>();
        OperationService table = start("table", PASSWORD, events);
        // The ping makes the backend register this client; web notifications are queued only for
        // table clients registered before them, so without the ping nothing would arrive.
        table.ping();

        // A plain GateClient built with the web XStream talks to the web gate directly.
        GateClient web = new GateClient(config("web", backend.getWebPort(), PASSWORD), WebXStreamFactory.getXStream());
        web.sendRequest(new MenuChanged());
        web.sendRequest(new AdvertisementsChanged());
        WaiterLinkedToTable waiter = new WaiterLinkedToTable();
        waiter.setWaiterId(7);
        waiter.setWaiterName("Karel");
        web.sendRequest(waiter);
        // sent as ClientTest sends it, through the table gate
        RequestRestart restart = new RequestRestart();
        restart.setClientId("table");
        restart.setMode(RestartMode.Soft);
        table.getGateClient().sendRequest(restart);

        table.fetchEvents();
        // Events arrive in the order they were queued.
        assertEquals(List.of("menuChanged", "advertisementsChanged", "waiterLinkedToTable[7, Karel]",
                "restartRequested[Soft]"), events);
    }
}
