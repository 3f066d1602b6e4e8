/*
 * An in-memory HTTP server on the loopback address: exchange routes each path to a handler and
 * writes JSON built from insertion-ordered maps. Handlers run while holding the server's monitor,
 * so the maps, the id counter and the outbox change one request at a time. A handler returns the
 * 200 body or throws an Answer with another code, and any other runtime exception becomes a 500.
 * Orders go Waiting, Assigned, Arrived, Processing, Completed, or Cancelled. dispatch offers a
 * Waiting order to the nearest free online driver and runs again after drivers go online, move,
 * decline, cancel or settle and after riders cancel.
 */
package com.syrovo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ride service's server, which is not here: a small working server kept in
 * memory. It does the driver app's calls (accounts, codes sent by "SMS" to an outbox, documents,
 * online state, orders from Waiting to Completed, fares, wallets, scratch cards, history, contact,
 * ratings, routes, crash reports) plus a rider side and an admin side so a run can drive it.
 * Start: java com.syrovo.server.RideServer PORT (classes and Gson on the class path).
 */
public class RideServer {

    // Fare = base + per km + per minute of the trip + per minute of waiting.
    static final double BASE_FARE = 5.0;
    static final double PER_KM = 2.0;
    static final double PER_MINUTE = 0.5;
    static final double WAITING_PER_MINUTE = 0.3;
    /** Assumed driving speed for routes and estimates. */
    static final double SPEED_KMH = 30.0;
    static final int PAGE_SIZE = 10;
    static final List<String> DOC_TYPES = Arrays.asList("registration_image", "vehicle_front_image",
            "vehicle_back_image", "licence_image", "driver_id_image", "owner_id_image");

    static final String WAITING = "Waiting", ASSIGNED = "Assigned", ARRIVED = "Arrived",
            PROCESSING = "Processing", COMPLETED = "Completed", CANCELLED = "Cancelled";

    static class Driver {
        String id, token, fname, lname, email = "", phone, countryCode = "", address = "", city = "";
        String profileImage = "", referalCode, referredBy = "", password, deviceId = "";
        String carModel = "", carColor = "", carPlate = "", bankName = "", accountNumber = "";
        String isService = "0", insertdate;
        boolean verified;
        double wallet;
        Double lat, lng;
        final Map<String, String> documents = new LinkedHashMap<>();
    }

    static class Rider {
        String id, fname = "", lname = "", phone, countryCode = "", profileImage = "";
        double wallet;
    }

    static class Order {
        String id, status = WAITING, driverId = "", riderId, driverEndTrip = "0";
        String pickupAddress = "", pickupLat, pickupLng, dropoffAddress = "", dropoffLat = "", dropoffLng = "";
        String paymentType = "cash", carType = "", cancelReason = "", rating = "", comment = "";
        double distanceKm, amount, fare, walletCredit, tip;
        /** The stars the rider gave the driver, 0 before the rider rates the trip. */
        int driverStars;
        long minutes, waitingMinutes, createdAt, pickedAt;
        boolean accepted;
        final Set<String> declinedBy = new HashSet<>();
    }

    static class Card {
        String usedBy;
        double amount;
    }

    /** What a handler answers: an HTTP code and a JSON body. */
    static class Answer extends RuntimeException {
        final int code;
        final Object body;

        Answer(int code, Object body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    /** One request: its fields, files, token and the address the client used. */
    static class Req {
        final FormData form;
        final String token, host;

        Req(FormData form, String token, String host) {
            this.form = form;
            this.token = token == null ? "" : token.trim();
            this.host = host;
        }

        String p(String key) {
            String v = form.fields.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return form.fields.containsKey(key) && form.fields.get(key) != null;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Rider> riders = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, FormData.Part> uploads = new HashMap<>();
    private final List<Map<String, Object>> outbox = new ArrayList<>();
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final List<Map<String, Object>> crashes = new ArrayList<>();
    private int nextId = 1;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private RideServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static RideServer start(int port) throws IOException {
        return new RideServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        RideServer server = start(port);
        System.out.println("Ride service stand-in listening on " + server.url());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        int code;
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            FormData form = FormData.read(ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            Req req = new Req(form, ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("Host"));
            if (path.startsWith("uploads/")) {
                FormData.Part file;
                synchronized (this) {
                    file = uploads.get(path.substring("uploads/".length()));
                }
                if (file == null) {
                    throw new Answer(404, message(false, "File not found"));
                }
                code = 200;
                bytes = file.bytes;
                type = file.contentType;
            } else {
                synchronized (this) {
                    bytes = gson.toJson(handle(ex.getRequestMethod(), path, req)).getBytes(StandardCharsets.UTF_8);
                }
                code = 200;
            }
        } catch (Answer a) {
            code = a.code;
            bytes = gson.toJson(a.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            bytes = gson.toJson(message(false, "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers 200 with the returned body, or another code by throwing an Answer. */
    private Object handle(String method, String path, Req r) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (path) {
            // driver app
            case "driver/login": return login(r);
            case "driver/signup": throw signup(r);
            case "driver/send_otp": return sendOtp(r);
            case "driver/verify_otp": return verifyOtp(r);
            case "driver/forgot_password": return forgotPassword(r);
            case "driver/change_password": return changePassword(r);
            case "driver/logout": return logout(r);
            case "driver/upload_document": throw uploadDocument(r, "Document uploaded");
            case "driver/edit_document": throw uploadDocument(r, "Document updated");
            case "driver/bank_details": throw bankDetails(r);
            case "driver/edit_profile": return editProfile(r);
            case "driver/details": return driverHeader(driver(r, "driver_id", 400), "");
            case "driver/documents": return data(true, "", documentsJson(driver(r, "driver_id", 400)));
            case "driver/service": return service(r);
            case "driver/update_latlng": return updateLatLng(r);
            case "driver/state": return state(r);
            case "driver/order": return orderHeader(order(r, "id", 404), "");
            case "driver/accept": return accept(r);
            case "driver/decline": return decline(r);
            case "driver/arrived": return advance(r, ASSIGNED, ARRIVED, "You have arrived at the pickup");
            case "driver/pickup": return advance(r, ARRIVED, PROCESSING, "Trip started");
            case "driver/dropoff": return dropOff(r);
            case "driver/cancel": return driverCancel(r);
            case "driver/settle": return settle(r);
            case "driver/rate_rider": return rateRider(r);
            case "driver/history": return history(r);
            case "driver/add_money": return addMoney(r);
            case "driver/contact_us": return contactUs(r);
            case "route": return route(r);
            case "crashcall.php":
                if (get) {
                    return crashes;
                }
                Map<String, Object> crash = new LinkedHashMap<>(r.form.fields);
                if (!r.form.rawText.isEmpty()) {
                    crash.put("body", r.form.rawText);
                }
                crash.put("received", now());
                crashes.add(crash);
                return message(true, "Crash report kept");
            // rider side
            case "rider/request": return riderRequest(r);
            case "rider/cancel": return riderCancel(r);
            case "rider/rate": return riderRate(r);
            // admin side and what was "sent"
            case "admin/scratchcard": return scratchCard(r);
            case "admin/dropoff": return adminDropOff(r);
            case "admin/contacts": return contacts;
            case "outbox": return outbox;
            default: throw new Answer(404, message(false, "No such endpoint: " + path));
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r) {
        Driver d = byPhone(r.p("phone"));
        if (d == null) {
            throw new Answer(404, message(false, "This phone number is not registered"));
        }
        if (!d.password.equals(r.form.fields.get("password"))) {
            throw new Answer(400, message(false, "Wrong password"));
        }
        if (!r.p("device_id").isEmpty()) {
            d.deviceId = r.p("device_id");
        }
        position(d, r);
        if (d.token == null) {
            d.token = newToken();
        }
        if (!d.verified) {
            sendCode(d.countryCode, d.phone);
            throw new Answer(412, data(false, "Your phone number is not verified; a new code has been sent", driverJson(d)));
        }
        if (d.bankName.isEmpty() || d.accountNumber.isEmpty()) {
            throw new Answer(405, data(false, "Please add your bank details", driverJson(d)));
        }
        if (d.documents.size() < DOC_TYPES.size()) {
            throw new Answer(417, data(false, "Please upload your documents", driverJson(d)));
        }
        return driverHeader(d, "Login successful");
    }

    private Answer signup(Req r) {
        String phone = normalPhone(r.p("phone"));
        if (phone.isEmpty() || r.p("password").isEmpty() || r.p("fname").isEmpty() || r.p("lname").isEmpty()) {
            return new Answer(400, message(false, "Name, phone number and password are required"));
        }
        if (byPhone(phone) != null) {
            return new Answer(400, message(false, "This phone number is already registered"));
        }
        Driver referrer = null;
        if (!r.p("referal_code").isEmpty()) {
            for (Driver other : drivers.values()) {
                if (other.referalCode.equalsIgnoreCase(r.p("referal_code"))) {
                    referrer = other;
                }
            }
            if (referrer == null) {
                return new Answer(404, message(false, "Referral code not found"));
            }
        }
        Driver d = new Driver();
        d.id = String.valueOf(nextId++);
        d.token = newToken();
        d.fname = r.p("fname");
        d.lname = r.p("lname");
        d.email = r.p("email");
        d.phone = phone;
        d.countryCode = r.p("country_code");
        d.address = r.p("address");
        d.password = r.form.fields.get("password");
        d.carModel = r.p("car_model");
        d.carColor = r.p("car_color");
        d.carPlate = r.p("car_platenumber");
        d.referalCode = "SY" + (1000 + Integer.parseInt(d.id));
        d.referredBy = referrer == null ? "" : referrer.id;
        d.deviceId = r.p("device_id");
        d.insertdate = now();
        // Verified if the code sent to this phone was checked, or is given here.
        d.verified = verifiedPhones.contains(phone) || (!r.p("otp").isEmpty() && r.p("otp").equals(phoneCodes.get(phone)));
        position(d, r);
        FormData.Part image = r.form.files.get("profile_image");
        if (image != null) {
            d.profileImage = store(r, d.id + "_profile", image);
        }
        drivers.put(d.id, d);
        return new Answer(201, driverHeader(d, "Your account has been created"));
    }

    private Object sendOtp(Req r) {
        String phone = normalPhone(r.p("phone"));
        if (phone.isEmpty()) {
            throw new Answer(400, message(false, "Please enter your phone number"));
        }
        if (byPhone(phone) != null) {
            throw new Answer(400, message(false, "This phone number is already registered"));
        }
        sendCode(r.p("country_code"), phone);
        return message(true, "A code has been sent to " + r.p("country_code") + phone);
    }

    private Object verifyOtp(Req r) {
        String phone = normalPhone(r.p("phone"));
        String code = phoneCodes.get(phone);
        if (code == null || !code.equals(r.p("otp"))) {
            throw new Answer(400, message(false, "Wrong code"));
        }
        verifiedPhones.add(phone);
        Driver d = byPhone(phone);
        if (d != null) {
            d.verified = true;
        }
        return message(true, "Your phone number is verified");
    }

    private Object forgotPassword(Req r) {
        Driver d = byPhone(r.p("phone"));
        if (d == null) {
            throw new Answer(404, message(false, "This phone number is not registered"));
        }
        d.password = digits(6);
        sms(d.countryCode, d.phone, "Your new Syrovo password is " + d.password, d.password);
        return message(true, "A new password has been sent to your phone");
    }

    private Object changePassword(Req r) {
        Driver d = driver(r, "driver_id", 400);
        if (!d.password.equals(r.form.fields.get("old_password"))) {
            throw new Answer(400, message(false, "Your old password is wrong"));
        }
        if (r.p("new_password").isEmpty()) {
            throw new Answer(400, message(false, "Please enter a new password"));
        }
        d.password = r.form.fields.get("new_password");
        return message(true, "Your password has been changed");
    }

    private Object logout(Req r) {
        Driver d = driver(r, "driver_id", 400);
        goOffline(d);
        d.token = null;
        return message(true, "You have been logged out");
    }

    private Answer uploadDocument(Req r, String done) {
        Driver d = driver(r, "driver_id", 404);
        String type = r.p("doc_type");
        if (!DOC_TYPES.contains(type)) {
            return new Answer(400, message(false, "Unknown document type"));
        }
        FormData.Part file = r.form.files.get(type);
        if (file == null || file.bytes.length == 0) {
            return new Answer(400, message(false, "Please choose an image"));
        }
        d.documents.put(type, store(r, d.id + "_" + type, file));
        return new Answer(201, message(true, done));
    }

    private Answer bankDetails(Req r) {
        Driver d = driver(r, "driver_id", 400);
        if (r.p("bank_name").isEmpty() || r.p("account_number").isEmpty()) {
            return new Answer(400, message(false, "Please enter the bank name and account number"));
        }
        d.bankName = r.p("bank_name");
        d.accountNumber = r.p("account_number");
        return new Answer(201, message(true, "Your bank details have been saved"));
    }

    private Object editProfile(Req r) {
        Driver d = driver(r, "driver_id", 404);
        if (r.has("fname") && r.p("fname").isEmpty() || r.has("lname") && r.p("lname").isEmpty()) {
            throw new Answer(400, message(false, "Please enter your name"));
        }
        if (r.has("fname")) d.fname = r.p("fname");
        if (r.has("lname")) d.lname = r.p("lname");
        if (r.has("email")) d.email = r.p("email");
        if (r.has("address")) d.address = r.p("address");
        if (r.has("city") || r.has("locality")) d.city = r.has("city") ? r.p("city") : r.p("locality");
        FormData.Part image = r.form.files.get("profile_image");
        if (image != null && image.bytes.length > 0) {
            d.profileImage = store(r, d.id + "_profile", image);
        }
        return driverHeader(d, "Your profile has been updated");
    }

    // ---------------------------------------------------------------- online state and position

    private Object service(Req r) {
        Driver d = driver(r, "driver_id", 400);
        String status = r.p("status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Answer(400, message(false, "Status must be 0 or 1"));
        }
        if (status.equals("1")) {
            d.isService = "1";
            dispatchWaiting();
        } else {
            goOffline(d);
        }
        return driverHeader(d, status.equals("1") ? "You are online" : "You are offline");
    }

    private Object updateLatLng(Req r) {
        Driver d = driver(r, "driver_id", 400);
        position(d, r);
        if (!r.p("device_id").isEmpty()) {
            d.deviceId = r.p("device_id");
        }
        dispatchWaiting();
        return obj("status", true, "message", "Location updated", "driver_wallet", money(d.wallet));
    }

    private Object state(Req r) {
        Driver d = driver(r, "id", 400);
        Order current = currentOrder(d);
        if (current == null) {
            throw new Answer(400, obj("status", false, "message", "No running ride", "is_service", d.isService));
        }
        return orderHeader(current, "");
    }

    // ---------------------------------------------------------------- orders

    private Object accept(Req r) {
        Driver d = driver(r, "driver_id", 400);
        Order o = offeredTo(d, r);
        o.status = ASSIGNED;
        o.accepted = true;
        return orderHeader(o, "Order accepted");
    }

    private Object decline(Req r) {
        Driver d = driver(r, "driver_id", 400);
        Order o = offeredTo(d, r);
        o.declinedBy.add(d.id);
        o.driverId = "";
        dispatch(o);
        return message(true, "Order declined");
    }

    /** The Waiting order of order_id offered to this driver, or a 400 the request dialog handles. */
    private Order offeredTo(Driver d, Req r) {
        Order o = order(r, "order_id", 400);
        if (o.status.equals(CANCELLED)) {
            throw new Answer(400, message(false, "Order already cancelled"));
        }
        if (!o.status.equals(WAITING) || !o.driverId.equals(d.id)) {
            throw new Answer(400, message(false, "This order is not assigned to you"));
        }
        return o;
    }

    /** Moves the driver's order from one state to the next (arrived, pickup). */
    private Object advance(Req r, String from, String to, String done) {
        Driver d = driver(r, "driver_id", 400);
        Order o = order(r, "order_id", 400);
        if (!o.driverId.equals(d.id)) {
            throw new Answer(400, message(false, "This order is not assigned to you"));
        }
        if (o.status.equals(CANCELLED)) {
            throw new Answer(400, message(false, "Order already cancelled"));
        }
        if (!o.status.equals(from)) {
            throw new Answer(400, message(false, "The order is " + o.status));
        }
        o.status = to;
        if (to.equals(PROCESSING)) {
            o.pickedAt = System.currentTimeMillis();
        }
        return orderHeader(o, done);
    }

    private Object dropOff(Req r) {
        Order o = order(r, "order_id", 404);
        Driver d = driver(r, "driver_id", 400);
        if (!o.driverId.equals(d.id)) {
            throw new Answer(400, message(false, "This order is not assigned to you"));
        }
        if (!o.status.equals(PROCESSING)) {
            throw new Answer(400, message(false, "The trip has not started; the order is " + o.status));
        }
        if (isNumber(r.p("dropoff_latitude")) && isNumber(r.p("dropoff_longitude"))) {
            o.dropoffLat = r.p("dropoff_latitude");
            o.dropoffLng = r.p("dropoff_longitude");
        }
        String address = r.p("dropoff_address");
        if (!address.isEmpty() && !address.equalsIgnoreCase("No address found")) {
            o.dropoffAddress = address;
        }
        // The distance the app measured; without one, the straight line from pickup to drop-off.
        double km = num(r.p("distance"), 0);
        if (km <= 0 && isNumber(o.dropoffLat)) {
            km = haversineKm(num(o.pickupLat, 0), num(o.pickupLng, 0), num(o.dropoffLat, 0), num(o.dropoffLng, 0));
        }
        o.distanceKm = round2(km);
        o.minutes = Math.max(1, (long) Math.ceil((System.currentTimeMillis() - o.pickedAt) / 60000.0));
        o.waitingMinutes = (long) Math.ceil(Math.max(0, num(r.p("waiting_time_min"), 0)));
        o.fare = fare(o.distanceKm, o.minutes, o.waitingMinutes);
        // A rider paying by wallet pays what the wallet holds from it; the rest is cash.
        Rider rider = riders.get(o.riderId);
        double fromWallet = 0;
        if (o.paymentType.equalsIgnoreCase("wallet")) {
            fromWallet = Math.min(Math.max(rider.wallet, 0), o.fare);
            rider.wallet = round2(rider.wallet - fromWallet);
            d.wallet = round2(d.wallet + fromWallet);
        }
        o.walletCredit = fromWallet;
        o.amount = round2(o.fare - fromWallet);
        o.status = COMPLETED;
        o.driverEndTrip = "0";
        return orderHeader(o, "Trip completed");
    }

    /** The office ends a driver's trip (order_id, driver_id) as a drop-off would, and tells the driver. */
    private Object adminDropOff(Req r) {
        Object answer = dropOff(r);
        Order o = orders.get(r.p("order_id"));
        push(o.driverId, "dropoff", o, "The office has ended the trip");
        return answer;
    }

    private Object settle(Req r) {
        Order o = order(r, "order_id", 400);
        Driver d = driver(r, "driver_id", 400);
        if (!o.driverId.equals(d.id) || !o.status.equals(COMPLETED)) {
            throw new Answer(400, message(false, "No completed trip to settle"));
        }
        if (o.driverEndTrip.equals("1")) {
            return message(false, "This trip is already settled");
        }
        double received = num(r.p("received_amount"), 0);
        if (received + 0.005 < o.amount) {
            return message(false, "The amount received is less than the trip cost");
        }
        // What the rider paid over the cost goes to the rider's wallet, out of the driver's.
        double extra = round2(received - o.amount);
        if (extra >= 1 && extra > d.wallet) {
            return message(false, "Insufficient wallet balance");
        }
        d.wallet = round2(d.wallet - extra);
        Rider rider = riders.get(o.riderId);
        rider.wallet = round2(rider.wallet + extra);
        o.walletCredit = round2(o.walletCredit - extra);
        o.driverEndTrip = "1";
        dispatchWaiting();
        return obj("status", true, "message", "The amount has been settled", "driver_wallet", money(d.wallet));
    }

    private Object driverCancel(Req r) {
        Order o = order(r, "order_id", 404);
        Driver d = driver(r, "id", 400);
        if (!o.driverId.equals(d.id)) {
            throw new Answer(400, message(false, "This order is not assigned to you"));
        }
        if (!o.status.equals(ASSIGNED) && !o.status.equals(ARRIVED)) {
            throw new Answer(400, message(false, "The order can not be cancelled; it is " + o.status));
        }
        o.status = CANCELLED;
        o.cancelReason = r.p("reason");
        dispatchWaiting();
        return message(true, "The order has been cancelled");
    }

    private Object rateRider(Req r) {
        Order o = order(r, "order_id", 400);
        Driver d = driver(r, "driver_id", 400);
        if (!o.driverId.equals(d.id) || !o.status.equals(COMPLETED)) {
            throw new Answer(400, message(false, "Only your completed trips can be rated"));
        }
        double rating = num(r.p("rating"), 0);
        if (rating < 1 || rating > 5) {
            throw new Answer(400, message(false, "Please give a rating from 1 to 5"));
        }
        o.rating = r.p("rating");
        o.comment = r.p("comment");
        return data(true, "Thank you for your feedback", obj("order_id", o.id, "rating", o.rating, "comment", o.comment));
    }

    private Object history(Req r) {
        Driver d = driver(r, "id", 400);
        int page = Math.max(1, (int) num(r.p("page"), 1));
        List<Order> past = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.driverId.equals(d.id) && o.accepted && (o.status.equals(COMPLETED) || o.status.equals(CANCELLED))) {
                past.add(0, o); // newest first
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        if (from >= past.size()) {
            throw new Answer(400, message(false, "No rides found"));
        }
        List<Object> list = new ArrayList<>();
        String rate = rate(d);
        for (Order o : past.subList(from, Math.min(past.size(), from + PAGE_SIZE))) {
            list.add(obj("id", o.id, "status", o.status,
                    "tripdatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(o.createdAt)),
                    "pickup_address", o.pickupAddress, "dropoff_address", o.dropoffAddress,
                    "tot_amount", money(o.status.equals(COMPLETED) ? o.fare : 0),
                    "tot_time", String.valueOf(o.minutes), "distance", km(o.distanceKm),
                    "waiting_time", String.valueOf(o.waitingMinutes), "total_driver_tip", money(o.tip),
                    "driver_wallet_credit", money(o.walletCredit), "user_data", riderJson(riders.get(o.riderId)),
                    "driver_data", obj("id", d.id, "fname", d.fname, "lname", d.lname, "rate", rate)));
        }
        return data(true, "", list);
    }

    // ---------------------------------------------------------------- wallet and support

    private Object addMoney(Req r) {
        Driver d = driver(r, "driver_id", 404);
        Card card = cards.get(r.p("coupon_card"));
        if (card == null || card.usedBy != null) {
            throw new Answer(400, message(false, "This card is invalid or already used"));
        }
        card.usedBy = d.id;
        d.wallet = round2(d.wallet + card.amount);
        return driverHeader(d, "The card's amount has been added to your wallet");
    }

    private Object contactUs(Req r) {
        if (r.p("email").isEmpty() || r.p("subject").isEmpty() || r.p("message").isEmpty()) {
            throw new Answer(400, message(false, "Please enter your email, a subject and a message"));
        }
        Driver from = null;
        for (Driver d : drivers.values()) {
            if (!r.token.isEmpty() && r.token.equals(d.token)) {
                from = d;
            }
        }
        contacts.add(obj("driver_id", from == null ? "" : from.id, "email", r.p("email"),
                "subject", r.p("subject"), "message", r.p("message"), "received", now()));
        return message(true, "Thank you, we will get back to you soon");
    }

    private Object scratchCard(Req r) {
        double amount = num(r.p("amount"), 0);
        if (amount <= 0) {
            throw new Answer(400, message(false, "The amount must be more than 0"));
        }
        String number = r.p("number").isEmpty() ? digits(12) : r.p("number");
        if (cards.containsKey(number)) {
            throw new Answer(400, message(false, "A card with this number exists"));
        }
        Card card = new Card();
        card.amount = amount;
        cards.put(number, card);
        return obj("status", true, "message", "Card created", "number", number, "amount", money(amount));
    }

    // ---------------------------------------------------------------- routes

    /** The route between origin and destination ("lat,lng"): points on the straight line. */
    private Object route(Req r) {
        double[] from = latLng(r.p("origin"));
        double[] to = latLng(r.p("destination"));
        if (from == null || to == null) {
            throw new Answer(400, message(false, "origin and destination must be \"lat,lng\""));
        }
        double km = haversineKm(from[0], from[1], to[0], to[1]);
        int steps = (int) Math.max(1, Math.min(50, Math.ceil(km * 10)));
        List<Object> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            points.add(obj("lat", from[0] + (to[0] - from[0]) * i / steps, "lng", from[1] + (to[1] - from[1]) * i / steps));
        }
        int seconds = (int) Math.round(km / SPEED_KMH * 3600);
        return obj("status", "OK", "distance", (int) Math.round(km * 1000),
                "distance_text", String.format(Locale.US, "%.1f km", km), "duration", seconds,
                "duration_text", minutesText(seconds), "points", points);
    }

    // ---------------------------------------------------------------- rider side

    private Object riderRequest(Req r) {
        String phone = normalPhone(r.p("phone"));
        if (phone.isEmpty() || !isNumber(r.p("pickup_latitude")) || !isNumber(r.p("pickup_longitude"))) {
            throw new Answer(400, message(false, "phone, pickup_latitude and pickup_longitude are required"));
        }
        Rider rider = null;
        for (Rider each : riders.values()) {
            if (each.phone.equals(phone)) {
                rider = each;
            }
        }
        if (rider == null) {
            rider = new Rider();
            rider.id = String.valueOf(nextId++);
            rider.phone = phone;
            riders.put(rider.id, rider);
        }
        if (!r.p("fname").isEmpty()) rider.fname = r.p("fname");
        if (!r.p("lname").isEmpty()) rider.lname = r.p("lname");
        if (!r.p("country_code").isEmpty()) rider.countryCode = r.p("country_code");
        for (Order o : orders.values()) {
            if (o.riderId.equals(rider.id) && isActive(o)) {
                throw new Answer(400, message(false, "You already have a ride (order " + o.id + ")"));
            }
        }
        Order o = new Order();
        o.id = String.valueOf(nextId++);
        o.riderId = rider.id;
        o.createdAt = System.currentTimeMillis();
        o.pickupLat = r.p("pickup_latitude");
        o.pickupLng = r.p("pickup_longitude");
        o.pickupAddress = r.p("pickup_address");
        if (isNumber(r.p("dropoff_latitude")) && isNumber(r.p("dropoff_longitude"))) {
            o.dropoffLat = r.p("dropoff_latitude");
            o.dropoffLng = r.p("dropoff_longitude");
            o.dropoffAddress = r.p("dropoff_address");
        }
        o.paymentType = r.p("payment_type").isEmpty() ? "cash" : r.p("payment_type");
        o.carType = r.p("car_type").isEmpty() ? "Standard" : r.p("car_type");
        // The estimate shown in the request: the straight line at the assumed speed.
        if (isNumber(o.dropoffLat)) {
            o.distanceKm = round2(haversineKm(num(o.pickupLat, 0), num(o.pickupLng, 0), num(o.dropoffLat, 0), num(o.dropoffLng, 0)));
        }
        o.minutes = Math.max(1, Math.round(o.distanceKm / SPEED_KMH * 60));
        o.fare = fare(o.distanceKm, o.minutes, 0);
        o.amount = o.fare;
        orders.put(o.id, o);
        dispatch(o);
        return orderHeader(o, o.driverId.isEmpty() ? "No driver is free; the ride waits for one" : "The ride has been offered to a driver");
    }

    private Object riderCancel(Req r) {
        Order o = order(r, "order_id", 404);
        if (!o.status.equals(WAITING) && !o.status.equals(ASSIGNED) && !o.status.equals(ARRIVED)) {
            throw new Answer(400, message(false, "The order can not be cancelled; it is " + o.status));
        }
        o.status = CANCELLED;
        if (!o.driverId.isEmpty()) {
            push(o.driverId, "cancel_order", o, "The rider has cancelled the ride");
        }
        dispatchWaiting();
        return orderHeader(o, "The ride has been cancelled");
    }

    /** The rider rates a completed trip's driver (order_id, rating 1 to 5) once, with an optional tip for the driver. */
    private Object riderRate(Req r) {
        Order o = order(r, "order_id", 404);
        if (!o.status.equals(COMPLETED) || o.driverStars > 0) {
            throw new Answer(400, message(false, "Only a completed trip can be rated, once"));
        }
        double stars = num(r.p("rating"), 0);
        if (stars != Math.floor(stars) || stars < 1 || stars > 5) {
            throw new Answer(400, message(false, "Please give a rating from 1 to 5"));
        }
        double tip = r.p("tip").isEmpty() ? 0 : num(r.p("tip"), -1);
        if (tip < 0) {
            throw new Answer(400, message(false, "The tip must be an amount"));
        }
        o.driverStars = (int) stars;
        o.tip = round2(tip);
        Driver d = drivers.get(o.driverId);
        d.wallet = round2(d.wallet + o.tip);
        return message(true, "Thank you for rating your driver");
    }

    // ---------------------------------------------------------------- dispatch

    /** Offers a Waiting order to the nearest free online driver who has not declined it. */
    private void dispatch(Order o) {
        Driver best = null;
        double bestKm = Double.MAX_VALUE;
        for (Driver d : drivers.values()) {
            if (!d.isService.equals("1") || d.token == null || o.declinedBy.contains(d.id) || currentOrder(d) != null) {
                continue;
            }
            double km = d.lat == null ? Double.MAX_VALUE / 2
                    : haversineKm(d.lat, d.lng, num(o.pickupLat, 0), num(o.pickupLng, 0));
            if (best == null || km < bestKm) {
                best = d;
                bestKm = km;
            }
        }
        o.driverId = best == null ? "" : best.id;
        if (best != null) {
            push(best.id, "find_drivers", o, "You have a new ride request");
        }
    }

    private void dispatchWaiting() {
        for (Order o : orders.values()) {
            if (o.status.equals(WAITING) && o.driverId.isEmpty()) {
                dispatch(o);
            }
        }
    }

    private void goOffline(Driver d) {
        d.isService = "0";
        for (Order o : orders.values()) {
            if (o.status.equals(WAITING) && o.driverId.equals(d.id)) {
                dispatch(o);
            }
        }
    }

    /** The driver's order in progress, including a completed one not yet settled. */
    private Order currentOrder(Driver d) {
        Order found = null;
        for (Order o : orders.values()) {
            if (o.driverId.equals(d.id) && (isActive(o) || o.status.equals(COMPLETED) && o.driverEndTrip.equals("0"))) {
                found = o;
            }
        }
        return found;
    }

    private static boolean isActive(Order o) {
        return o.status.equals(WAITING) || o.status.equals(ASSIGNED) || o.status.equals(ARRIVED) || o.status.equals(PROCESSING);
    }

    // ---------------------------------------------------------------- "sent" messages

    private void sendCode(String countryCode, String phone) {
        String code = digits(4);
        phoneCodes.put(phone, code);
        sms(countryCode, phone, "Your Syrovo code is " + code, code);
    }

    private void sms(String countryCode, String phone, String text, String code) {
        outbox.add(obj("id", outbox.size() + 1, "type", "sms", "to", countryCode + phone, "phone", phone,
                "text", text, "code", code));
    }

    /** A push message to a driver, with the data keys the app's NotificationHandler reads. */
    private void push(String driverId, String flag, Order o, String text) {
        Rider rider = riders.get(o.riderId);
        Map<String, Object> data = obj("flag", flag, "order_id", o.id, "message", text,
                "pickup_address", o.pickupAddress, "dropoff_address", o.dropoffAddress,
                "tot_time", String.valueOf(o.minutes), "tot_amount", money(o.amount), "tot_fare", money(o.fare),
                "distance", km(o.distanceKm), "fname", rider.fname, "lname", rider.lname);
        outbox.add(obj("id", outbox.size() + 1, "type", "push", "to", driverId,
                "device_id", drivers.get(driverId).deviceId, "data", data));
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> driverJson(Driver d) {
        return obj("id", d.id, "token", d.token == null ? "" : d.token, "fname", d.fname,
                "lname", d.lname, "email", d.email, "phone", d.phone, "country_code", d.countryCode,
                "address", d.address, "city", d.city, "profile_image", d.profileImage, "rate", rate(d),
                "referal_code", d.referalCode, "is_service", d.isService, "wallet", money(d.wallet),
                "car_model", d.carModel, "car_color", d.carColor, "car_platenumber", d.carPlate,
                "documents", documentsJson(d));
    }

    /** The average of the stars riders gave the driver, "0" before any. */
    private String rate(Driver d) {
        int count = 0, sum = 0;
        for (Order o : orders.values()) {
            if (o.driverId.equals(d.id) && o.driverStars > 0) {
                count++;
                sum += o.driverStars;
            }
        }
        return count == 0 ? "0" : String.format(Locale.US, "%.1f", (double) sum / count);
    }

    private Map<String, Object> documentsJson(Driver d) {
        Map<String, Object> m = obj("id", d.id, "driver_id", d.id);
        for (String type : DOC_TYPES) {
            String url = d.documents.containsKey(type) ? d.documents.get(type) : "";
            m.put(type, url);
            m.put(type + "_thumb", url);
        }
        m.put("bank_name", d.bankName);
        m.put("account_number", d.accountNumber);
        m.put("is_active", d.documents.size() == DOC_TYPES.size() ? "1" : "0");
        m.put("insertdate", d.insertdate);
        return m;
    }

    private Map<String, Object> riderJson(Rider rider) {
        return obj("id", rider.id, "fname", rider.fname, "lname", rider.lname, "phone", rider.phone,
                "country_code", rider.countryCode, "profile_image", rider.profileImage);
    }

    private Map<String, Object> orderJson(Order o) {
        Driver d = drivers.get(o.driverId);
        return obj("id", o.id, "status", o.status, "driver_id", o.driverId, "user_id", o.riderId,
                "driver_end_trip", o.driverEndTrip, "pickup_address", o.pickupAddress,
                "pickup_latitude", o.pickupLat, "pickup_longitude", o.pickupLng, "dropoff_address", o.dropoffAddress,
                "dropoff_latitude", o.dropoffLat, "dropoff_longitude", o.dropoffLng, "tot_amount", money(o.amount),
                "tot_time", String.valueOf(o.minutes), "tot_fare", money(o.fare), "distance", km(o.distanceKm),
                "waiting_time", String.valueOf(o.waitingMinutes), "payment_type", o.paymentType,
                "cancel_reason", o.cancelReason, "user_data", riderJson(riders.get(o.riderId)),
                "driver_data", obj("id", o.driverId, "wallet", money(d == null ? 0 : d.wallet)),
                "car_data", obj("car_type", o.carType));
    }

    private Map<String, Object> driverHeader(Driver d, String text) {
        return data(true, text, driverJson(d));
    }

    private Map<String, Object> orderHeader(Order o, String text) {
        return data(true, text, orderJson(o));
    }

    /** A JSON object from keys and values in turn. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> message(boolean status, String text) {
        return obj("status", status, "message", text);
    }

    private static Map<String, Object> data(boolean status, String text, Object data) {
        Map<String, Object> m = message(status, text);
        m.put("data", data);
        return m;
    }

    // ---------------------------------------------------------------- lookups and helpers

    /** The driver named by the key; a token, when sent, must be that driver's. */
    private Driver driver(Req r, String key, int missingCode) {
        Driver d = drivers.get(r.p(key));
        if (d == null) {
            throw new Answer(missingCode, message(false, "Driver not found"));
        }
        if (!r.token.isEmpty() && !r.token.equals(d.token)) {
            throw new Answer(400, message(false, "Your session has expired; please log in again"));
        }
        return d;
    }

    private Order order(Req r, String key, int missingCode) {
        Order o = orders.get(r.p(key));
        if (o == null) {
            throw new Answer(missingCode, message(false, "Order not found"));
        }
        return o;
    }

    private Driver byPhone(String phone) {
        String wanted = normalPhone(phone);
        for (Driver d : drivers.values()) {
            if (!wanted.isEmpty() && d.phone.equals(wanted)) {
                return d;
            }
        }
        return null;
    }

    /** Digits only, without leading zeros (the login screen sends the number that way). */
    private static String normalPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }

    private static void position(Driver d, Req r) {
        double lat = num(r.p("latitude"), 0);
        double lng = num(r.p("longitude"), 0);
        if (isNumber(r.p("latitude")) && isNumber(r.p("longitude")) && (lat != 0 || lng != 0)) {
            d.lat = lat;
            d.lng = lng;
        }
    }

    /** Keeps an uploaded file and answers its URL on this server. */
    private String store(Req r, String baseName, FormData.Part file) {
        String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".jpg";
        String name = baseName + "_" + (uploads.size() + 1) + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, file);
        return "http://" + (r.host == null ? "127.0.0.1:" + port() : r.host) + "/uploads/" + name;
    }

    static double fare(double km, long minutes, long waitingMinutes) {
        return round2(BASE_FARE + PER_KM * km + PER_MINUTE * minutes + WAITING_PER_MINUTE * waitingMinutes);
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String minutesText(int seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        return minutes + (minutes == 1 ? " min" : " mins");
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2 || !isNumber(parts[0].trim()) || !isNumber(parts[1].trim())) {
            return null;
        }
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static boolean isNumber(String s) {
        try {
            double v = Double.parseDouble(s);
            return !Double.isNaN(v) && !Double.isInfinite(v);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double num(String s, double fallback) {
        return isNumber(s) ? Double.parseDouble(s) : fallback;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String km(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        return b.toString();
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }
}
