package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the organisation's server: a small HTTP server on 127.0.0.1 (free port), in the
 * same JVM, answering the endpoints the app calls (stubs/ENDPOINTS.md) from the state it keeps.
 * The state comes from a JSON data file (stubs/example-data.json is the example) and changes with
 * what the app sends: the financial selection per session, counts saved, barcodes inserted.
 * <p>
 * A session is a cookie this server issues ({@link #issueSession()}); the base-app stand-in stores
 * it as the account's auth token. A request without a known session cookie gets 401. Paths are
 * matched case-insensitively, with an optional {@code /Version/<v>} segment after the module.
 * Refusals carry the error JSON the app decodes: {type, referenceCode, returnValue,
 * referenceSoftwareGuid}.
 */
public final class ServerStandIn {

    /** The example data, relative to the project directory (the tests' working directory). */
    public static final Path EXAMPLE_DATA = Paths.get("stubs", "example-data.json");

    public static final String COOKIE_NAME = "SessionId";

    private static final String KERNEL_SOFTWARE_GUID = "00000000-0000-0000-0000-000000000000";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data data;
    private final HttpServer httpServer;

    /** Session cookie value → session. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** Stocktaking line guid → the count last saved for it. */
    private final Map<String, Double> savedCounts = new LinkedHashMap<>();
    /** Server errors the next requests are refused with, in order. */
    /** AppModule ordinals sent with the standard-version request, in order. */
    private final List<Integer> standardVersionRequests = new ArrayList<>();
    /** "METHOD path" of every request, in order. */
    private final List<String> requests = new ArrayList<>();
    /** Answers a test asked for ({@link #answerNext}), taken by the first request they match. */
    private final List<Interruption> interruptions = new ArrayList<>();

    private ServerStandIn(Data data) throws IOException {
        this.data = data;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    /**
     * Reads the data file and starts the server on a free port of 127.0.0.1.
     */
    public static ServerStandIn start(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new ServerStandIn(new Gson().fromJson(reader, Data.class));
        }
    }

    public void stop() {
        httpServer.stop(0);
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    /** host:port, the account's {@code serverName}. */
    public String serverName() {
        return "127.0.0.1:" + port();
    }

    public String url() {
        return "http://" + serverName();
    }

    public String userName() {
        return data.user.UserName;
    }

    public String displayName() {
        return data.user.DisplayName;
    }

    /** The modules and subscription types this server offers, as the account keeps them. */
    public String availableModulesJson() {
        return gson.toJson(data.availableModules);
    }

    /** The API versions this server offers per module, as the account keeps them. */
    public String moduleVersionsJson() {
        return gson.toJson(data.moduleVersions);
    }

    /**
     * Opens a session (a sign-in) and returns its cookie header, the account's auth token. The
     * session starts with the user's last financial selection.
     */
    public synchronized String issueSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session();
        session.selection = data.lastSelected;
        sessions.put(id, session);
        return COOKIE_NAME + "=" + id + ";";
    }

    public synchronized Double savedCount(String lineGuid) {
        return savedCounts.get(lineGuid.toLowerCase(Locale.ROOT));
    }

    public synchronized List<String> barcodes(String itemGuid) {
        return new ArrayList<>(item(itemGuid).Barcodes);
    }

    /** Deletes the item, as someone may on the server while the app still shows it. */
    public synchronized void deleteItem(String itemGuid) {
        data.items.remove(item(itemGuid));
    }

    public synchronized List<Integer> standardVersionRequests() {
        return new ArrayList<>(standardVersionRequests);
    }

    /**
     * The next request is refused (500) with this server error, the code of a software the app
     * knows; the request itself is not served.
     */
    public void refuseNext(String referenceSoftwareGuid, int referenceCode) {
        answerNext("", 500, referenceCode, referenceSoftwareGuid);
    }

    /** Every session loses its financial selection, as when the server drops its sessions' state. */
    public synchronized void forgetSelections() {
        for (Session session : sessions.values())
            session.selection = null;
    }

    /**
     * The financial selection (department, activity type, fiscal year guids) of the session with
     * this cookie header; null when it has none.
     */
    public synchronized List<String> selection(String cookieHeader) {
        Selection selection = session(cookieHeader).selection;
        return selection == null ? null
                : Arrays.asList(selection.DepartmentID, selection.FinancialActivityTypeGuid, selection.FiscalYearDetailGuid);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * Test hook: the next request whose path ends with {@code pathEnd} (any case) gets
     * {@code status} with the refusal body of {@code referenceCode} under {@code softwareGuid}
     * instead of its answer, or its own answer when the status is 0; either way with the extra
     * headers (name, value, ...), e.g. a Location, Set-Cookie, ClearCache, remote-wipe or
     * CacheTime. Asked again, the following matching requests get the next ones.
     */
    public synchronized void answerNext(String pathEnd, int status, int referenceCode, String softwareGuid, String... headers) {
        Interruption interruption = new Interruption();
        interruption.pathEnd = pathEnd.toLowerCase(Locale.ROOT);
        interruption.status = status;
        interruption.referenceCode = referenceCode;
        interruption.softwareGuid = softwareGuid;
        for (int i = 0; i + 1 < headers.length; i += 2)
            interruption.headers.put(headers[i], headers[i + 1]);
        interruptions.add(interruption);
    }

    /** As {@link #answerNext(String, int, int, String, String...)}, with code 0 under the kernel. */
    public void answerNext(String pathEnd, int status, String... headers) {
        answerNext(pathEnd, status, 0, KERNEL_SOFTWARE_GUID, headers);
    }

    /** Ends every session, as the server does when they time out: their cookies get 401. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        byte[] bytes;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            Interruption interruption = interruption(exchange.getRequestURI().getPath());
            try {
                if (interruption != null && interruption.status != 0)
                    throw new Refusal(error(interruption.status, interruption.referenceCode, interruption.softwareGuid, "Asked for by the test"));
                reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()),
                        exchange.getRequestHeaders().getFirst("Cookie"), body);
            } catch (Refusal refusal) {
                reply = refusal.reply;
            } catch (RuntimeException e) {
                reply = error(400, "Bad request: " + e);
            }
            if (interruption != null)
                reply.headers.putAll(interruption.headers);
            bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : reply.headers.entrySet())
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(String method, String path, Map<String, String> query, String cookie, String body) {
        String route = path.toLowerCase(Locale.ROOT)
                .replaceFirst("^/api/didgah/", "")
                .replaceFirst("^(core/[^/]+|logistics/[^/]+)/version/[^/]+", "$1");
        Session session = session(cookie);
        switch (route) {
            case "core/kernel/mobile/authentication/logout":
                // The session's state is abandoned; the cookie stays valid until the app clears
                // the abandon flag.
                session.selection = null;
                session.abandoned = true;
                return ok(true);
            case "core/kernel/mobile/authentication/clearsessionabandonflag":
                expect(method, "POST");
                session.abandoned = false;
                return ok(true);
            default:
                break;
        }
        if (session.abandoned) {
            Reply reply = error(500, "The session was abandoned; clear the cache and the abandon flag.");
            reply.headers.put("ClearCache", "true");
            return reply;
        }
        switch (route) {
            case "core/common/configuration/configuration/getsolrabexinfo":
                expect(method, "GET");
                checkSoftware(query.get("softwareguid"));
                return ok(data.departments);
            case "core/common/configuration/configuration/getlastselectedsolrabexinfo":
                expect(method, "GET");
                checkSoftware(query.get("softwareguid"));
                return ok(solraBexInfo(session.selection != null ? session.selection : data.lastSelected));
            case "core/common/configuration/configuration/setsolrabexinfo": {
                expect(method, "POST");
                Selection selection = gson.fromJson(body, Selection.class);
                checkSoftware(selection.SoftwareGuid);
                checkSelection(selection);
                session.selection = selection;
                data.lastSelected = selection;
                return ok(true);
            }
            case "core/common/mobileapplication/appupdate":
                expect(method, "GET");
                return ok(appUpdate(query.get("packagename")));
            case "core/common/feedback/feedback/standarddidgahmobilerequest":
                expect(method, "POST");
                standardVersionRequests.add(query.containsKey("module") ? Integer.valueOf(query.get("module")) : null);
                return ok(true);
            case "logistics/inventory/warehouse/warehouse/getwarehouseactions":
                expect(method, "GET");
                return ok(warehouseActions(session));
            case "logistics/inventory/stocktaking/stocktaking/getstocktakingslist":
                expect(method, "GET");
                return ok(stocktakingsList(session));
            case "logistics/inventory/stocktaking/stocktaking/getstocktakingdata":
                expect(method, "GET");
                return ok(stocktakingData(stocktaking(session, query.get("encstocktakingguid"))));
            case "logistics/inventory/stocktaking/stocktaking/savestocktakingdata": {
                expect(method, "POST");
                SaveModel save = gson.fromJson(body, SaveModel.class);
                return ok(saveCounts(stocktaking(session, save.EncStocktakingGuid), save));
            }
            case "logistics/inventory/common/alert/setalertinfo":
                expect(method, "GET");
                return ok(setAlertInfo(session, query.get("cryptedalertid")));
            case "logistics/inventory/common/item/searchitems":
                expect(method, "GET");
                return ok(searchItems(query.get("keyword")));
            case "logistics/inventory/warehouse/warehouse/getitemstock":
                expect(method, "GET");
                return ok(itemStock(item(query.get("itemguidenc")), query.get("warehouseguidenc")));
            case "logistics/common/itembarcode/default/insert": {
                expect(method, "POST");
                BarcodeInsert insert = gson.fromJson(body, BarcodeInsert.class);
                return ok(insertBarcode(item(insert.ItemGuid), insert.Barcode));
            }
            default:
                throw new Refusal(error(404, "No such endpoint: " + path));
        }
    }

    // ---- answers ------------------------------------------------------------------------------

    private Selection solraBexInfo(Selection selection) {
        Selection info = new Selection();
        info.SoftwareGuid = data.softwareGuid;
        if (selection != null) {
            info.DepartmentID = selection.DepartmentID;
            info.FinancialActivityTypeGuid = selection.FinancialActivityTypeGuid;
            info.FiscalYearDetailGuid = selection.FiscalYearDetailGuid;
        }
        return info;
    }

    /** The latest version is the highest release; releases newest first. */
    private Map<String, Object> appUpdate(String packageName) {
        for (Application application : data.applications) {
            if (application.PackageName.equals(packageName)) {
                List<Release> releases = new ArrayList<>(application.Releases);
                releases.sort((a, b) -> Integer.compare(b.VersionNumber, a.VersionNumber));
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("VersionNumber", releases.isEmpty() ? 0 : releases.get(0).VersionNumber);
                model.put("MinimumVersionNumber", application.MinimumVersionNumber);
                model.put("Releases", releases);
                model.put("Downloads", application.Downloads);
                return model;
            }
        }
        throw new Refusal(error(500, "No application " + packageName));
    }

    private List<Map<String, Object>> warehouseActions(Session session) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Warehouse warehouse : data.warehouses) {
            boolean hasStocktaking = false;
            for (Stocktaking stocktaking : data.stocktakings)
                hasStocktaking |= stocktaking.WarehouseGuid.equals(warehouse.Guid) && inSelection(session, stocktaking);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("Guid", warehouse.Guid);
            model.put("Title", warehouse.Title);
            model.put("HasStocktaking", hasStocktaking);
            model.put("HasStockControl", warehouse.HasStockControl);
            list.add(model);
        }
        return list;
    }

    private List<Map<String, Object>> stocktakingsList(Session session) {
        requireSelection(session);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Stocktaking stocktaking : data.stocktakings) {
            if (!inSelection(session, stocktaking))
                continue;
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("Guid", stocktaking.Guid);
            model.put("Title", stocktaking.Title);
            model.put("WarehouseGuid", stocktaking.WarehouseGuid);
            model.put("WarehouseTitle", warehouse(stocktaking.WarehouseGuid).Title);
            model.put("StocktakingItemCount", stocktaking.Lines.size());
            model.put("StocktakingTemplateTitle", stocktaking.StocktakingTemplateTitle);
            model.put("StocktakingCount", stocktaking.StocktakingCount);
            model.put("StocktakingStatus", stocktaking.StocktakingStatus);
            list.add(model);
        }
        return list;
    }

    private List<Map<String, Object>> stocktakingData(Stocktaking stocktaking) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line line : stocktaking.Lines) {
            Item item = item(line.ItemGuid);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("Guid", line.Guid);
            model.put("ItemGuid", item.Guid);
            model.put("ItemTitle", item.ItemTitle);
            model.put("MeasurementUnitTitle", item.MeasurementUnitTitle);
            model.put("ItemFullCode", item.ItemFullCode);
            model.put("Barcodes", item.Barcodes);
            list.add(model);
        }
        return list;
    }

    /** Every detail must name a line of the stocktaking; nothing is saved otherwise. */
    private boolean saveCounts(Stocktaking stocktaking, SaveModel save) {
        List<DetailSave> details = save.StocktakingDetailSaveModels != null ? save.StocktakingDetailSaveModels : new ArrayList<>();
        for (DetailSave detail : details) {
            boolean known = false;
            for (Line line : stocktaking.Lines)
                known |= line.Guid.equalsIgnoreCase(detail.Guid);
            if (!known)
                throw new Refusal(error(500, "Line " + detail.Guid + " is not in stocktaking " + stocktaking.Guid));
        }
        for (DetailSave detail : details)
            savedCounts.put(detail.Guid.toLowerCase(Locale.ROOT), detail.Value);
        return true;
    }

    /** Opens the alert's stocktaking: the session takes its financial selection. */
    private Selection setAlertInfo(Session session, String alertId) {
        for (Alert alert : data.alerts) {
            if (alert.Id.equals(alertId)) {
                Stocktaking stocktaking = stocktaking(null, alert.StocktakingGuid);
                Selection selection = new Selection();
                selection.DepartmentID = stocktaking.DepartmentID;
                selection.FinancialActivityTypeGuid = stocktaking.FinancialActivityTypeGuid;
                selection.FiscalYearDetailGuid = stocktaking.FiscalYearDetailGuid;
                session.selection = selection;
                return solraBexInfo(selection);
            }
        }
        throw new Refusal(error(500, "No alert " + alertId));
    }

    /** Matches the keyword in the title or full code, or a barcode exactly. */
    private List<Map<String, Object>> searchItems(String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item item : data.items) {
            if (item.ItemTitle.toLowerCase(Locale.ROOT).contains(key)
                    || item.ItemFullCode.toLowerCase(Locale.ROOT).contains(key)
                    || item.Barcodes.contains(key)) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("Guid", item.Guid);
                model.put("ItemFullCode", item.ItemFullCode);
                model.put("ItemTitle", item.ItemTitle);
                model.put("MeasurementUnitTitle", item.MeasurementUnitTitle);
                list.add(model);
            }
        }
        return list;
    }

    /**
     * One row per stock-controlled warehouse holding the item, or only the given warehouse ("null"
     * means all).
     */
    private List<Map<String, Object>> itemStock(Item item, String warehouseGuid) {
        boolean all = warehouseGuid == null || warehouseGuid.equals("null");
        if (!all)
            warehouse(warehouseGuid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Warehouse warehouse : data.warehouses) {
            if (!warehouse.HasStockControl || (all ? !item.Stock.containsKey(warehouse.Guid) : !warehouse.Guid.equalsIgnoreCase(warehouseGuid)))
                continue;
            Double stock = item.Stock.get(warehouse.Guid);
            double quantity = stock != null ? stock : 0;
            String amount = quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.valueOf(quantity);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ItemFullCode", item.ItemFullCode);
            model.put("ItemTitle", item.ItemTitle);
            model.put("StockData", amount + " " + item.MeasurementUnitTitle);
            model.put("WarehouseGuid", warehouse.Guid);
            model.put("WarehouseTitle", warehouse.Title);
            list.add(model);
        }
        return list;
    }

    /** false when the item already has the barcode. */
    private boolean insertBarcode(Item item, String barcode) {
        if (barcode == null || barcode.trim().isEmpty())
            throw new Refusal(error(500, "Empty barcode"));
        if (item.Barcodes.contains(barcode))
            return false;
        item.Barcodes.add(barcode);
        return true;
    }

    // ---- state look-ups ----------------------------------------------------------------------

    /** Takes the first interruption asked for this path, if any. */
    private Interruption interruption(String path) {
        for (Interruption interruption : interruptions) {
            if (path.toLowerCase(Locale.ROOT).endsWith(interruption.pathEnd)) {
                interruptions.remove(interruption);
                return interruption;
            }
        }
        return null;
    }

    private Session session(String cookieHeader) {
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE_NAME) && sessions.containsKey(pair[1]))
                    return sessions.get(pair[1]);
            }
        }
        throw new Refusal(error(401, "No session"));
    }

    private void checkSoftware(String softwareGuid) {
        if (!data.softwareGuid.equalsIgnoreCase(String.valueOf(softwareGuid)))
            throw new Refusal(error(500, "Unknown software " + softwareGuid));
    }

    private void checkSelection(Selection selection) {
        for (Department department : data.departments)
            if (department.DepartmentID.equalsIgnoreCase(String.valueOf(selection.DepartmentID)))
                for (ActivityType activityType : department.FinancialActivityTypes)
                    if (activityType.FinancialActivityTypeGuid.equalsIgnoreCase(String.valueOf(selection.FinancialActivityTypeGuid)))
                        for (FiscalYear fiscalYear : activityType.FiscalYearDetails)
                            if (fiscalYear.FiscalYearDetailGuid.equalsIgnoreCase(String.valueOf(selection.FiscalYearDetailGuid)))
                                return;
        throw new Refusal(error(500, "No such department, activity type and fiscal year"));
    }

    private void requireSelection(Session session) {
        if (session.selection == null)
            throw new Refusal(error(500, "No financial selection in this session"));
    }

    private static boolean inSelection(Session session, Stocktaking stocktaking) {
        Selection selection = session.selection;
        return selection != null
                && stocktaking.DepartmentID.equalsIgnoreCase(String.valueOf(selection.DepartmentID))
                && stocktaking.FinancialActivityTypeGuid.equalsIgnoreCase(String.valueOf(selection.FinancialActivityTypeGuid))
                && stocktaking.FiscalYearDetailGuid.equalsIgnoreCase(String.valueOf(selection.FiscalYearDetailGuid));
    }

    /** With a session, only a stocktaking of the session's financial selection is found. */
    private Stocktaking stocktaking(Session session, String guid) {
        if (session != null)
            requireSelection(session);
        for (Stocktaking stocktaking : data.stocktakings)
            if (stocktaking.Guid.equalsIgnoreCase(String.valueOf(guid)) && (session == null || inSelection(session, stocktaking)))
                return stocktaking;
        throw new Refusal(error(500, "No stocktaking " + guid + " in the selected financial period"));
    }

    private Warehouse warehouse(String guid) {
        for (Warehouse warehouse : data.warehouses)
            if (warehouse.Guid.equalsIgnoreCase(String.valueOf(guid)))
                return warehouse;
        throw new Refusal(error(500, "No warehouse " + guid));
    }

    private Item item(String guid) {
        for (Item item : data.items)
            if (item.Guid.equalsIgnoreCase(String.valueOf(guid)))
                return item;
        throw new Refusal(error(500, "No item " + guid));
    }

    // ---- plumbing -----------------------------------------------------------------------------

    private static void expect(String method, String expected) {
        if (!method.equalsIgnoreCase(expected))
            throw new Refusal(error(405, "Method " + method + " not allowed"));
    }

    /** Query parameters, names lower-cased, values URL-decoded. */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                String[] pair = part.split("=", 2);
                query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    /** The error body the app decodes; code 0 has no text of its own, so the app shows its default. */
    private static Reply error(int status, String message) {
        return error(status, 0, KERNEL_SOFTWARE_GUID, message);
    }

    private static Reply error(int status, int referenceCode, String softwareGuid, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 0);
        body.put("referenceCode", referenceCode);
        body.put("returnValue", message);
        body.put("referenceSoftwareGuid", softwareGuid);
        return new Reply(status, body);
    }

    private static final class Reply {
        final int status;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Refusal extends RuntimeException {
        final Reply reply;

        Refusal(Reply reply) {
            super(String.valueOf(reply.body));
            this.reply = reply;
        }
    }

    private static final class Session {
        Selection selection;
        boolean abandoned;
    }

    private static final class Interruption {
        String pathEnd;
        int status;
        int referenceCode;
        String softwareGuid;
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    // ---- the data file (JSON keys = field names) -----------------------------------------------

    private static final class Data {
        String softwareGuid;
        User user;
        JsonElement availableModules;
        JsonElement moduleVersions;
        List<Department> departments;
        Selection lastSelected;
        List<Warehouse> warehouses;
        List<Item> items;
        List<Stocktaking> stocktakings;
        List<Alert> alerts;
        List<Application> applications;
    }

    private static final class User {
        String UserName;
        String DisplayName;
    }

    /** FinancialDepartmentModel, with its activity types and fiscal years. */
    private static final class Department {
        String DepartmentID;
        String Title;
        List<ActivityType> FinancialActivityTypes;
    }

    private static final class ActivityType {
        String FinancialActivityTypeGuid;
        String Title;
        List<FiscalYear> FiscalYearDetails;
    }

    private static final class FiscalYear {
        String FiscalYearDetailGuid;
        String Title;
    }

    /** SolraBexInfoModel. */
    private static final class Selection {
        String SoftwareGuid;
        String DepartmentID;
        String FinancialActivityTypeGuid;
        String FiscalYearDetailGuid;
    }

    private static final class Warehouse {
        String Guid;
        String Title;
        boolean HasStockControl;
    }

    private static final class Item {
        String Guid;
        String ItemFullCode;
        String ItemTitle;
        String MeasurementUnitTitle;
        List<String> Barcodes;
        /** Warehouse guid → quantity. */
        Map<String, Double> Stock;
    }

    private static final class Stocktaking {
        String Guid;
        String Title;
        String WarehouseGuid;
        String StocktakingTemplateTitle;
        int StocktakingCount;
        String StocktakingStatus;
        String DepartmentID;
        String FinancialActivityTypeGuid;
        String FiscalYearDetailGuid;
        List<Line> Lines;
    }

    private static final class Line {
        String Guid;
        String ItemGuid;
    }

    private static final class Alert {
        String Id;
        String StocktakingGuid;
    }

    /** A mobile application's releases (ReleaseModel) and download places (DownloadModel). */
    private static final class Application {
        String PackageName;
        int MinimumVersionNumber;
        List<Release> Releases;
        List<Download> Downloads;
    }

    private static final class Release {
        int VersionNumber;
        String ReleaseDate;
        List<String> ChangeSetFA;
        List<String> ChangeSetEN;
    }

    private static final class Download {
        String Url;
        String ProviderFA;
        String ProviderEN;
    }

    /** StocktakingSaveModel. */
    private static final class SaveModel {
        String EncStocktakingGuid;
        List<DetailSave> StocktakingDetailSaveModels;
    }

    /** StocktakingDetailSaveModel. */
    private static final class DetailSave {
        String Guid;
        double Value;
    }

    /** InsertItemBarcodeRequestModel. */
    private static final class BarcodeInsert {
        String ItemGuid;
        String Barcode;
    }
}
