// A stand-in for the app's backend server, which can't be had here. It does the real work in
// memory: accounts, login, password reset by OTP, the franchise offers, KYC records and the
// KYC, webinar and franchise forms. Offers and one seeded account come from data.tsv next to
// this file; everything else lives only as long as the process.
//
// Run from the project root:  java stubs/backend/Backend.java <keystore.p12>
// It serves the same routes over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (PKCS12 key
// store, password "changeit", alias "server"). Every answer is a JSON object whose "success" is
// the string "true" or "false", with a "message", but for GET /images/<name>: the offers'
// pictures, plain one-colour PNGs in images/ next to this file (an unknown name answers 404).

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.*;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    static final Path DATA = Path.of("stubs/backend/data.tsv");
    static final Path IMAGES = Path.of("stubs/backend/images");
    static final char[] PASSWORD = "changeit".toCharArray();

    // Column names of each kind of line in the data file, after the kind itself.
    static final Map<String, List<String>> FIELDS = Map.of(
            "account", List.of("id", "name", "email", "mobile", "password"),
            "static", List.of("id", "franchiseCost", "processCharges", "franchiseFee", "marginMoney", "timeline", "servicetype", "image"),
            "dynamic", List.of("id", "franchiseCost", "processCharges", "franchiseFee", "marginMoney", "subsidy", "servicetype", "type", "image"),
            "distributionship", List.of("id", "franchiseCost", "processCharges", "franchiseFee", "marginMoney", "space", "servicetype", "type", "image"),
            "kyc", List.of("user_id", "offer_id"));

    record Upload(String filename, byte[] bytes) {
    }

    record Form(Map<String, String> params, Map<String, Upload> files) {
    }

    static final List<Map<String, String>> accounts = new ArrayList<>();
    static final Map<String, List<Map<String, String>>> offers = new HashMap<>();   // by kind
    static final Map<String, List<Map<String, String>>> kycRecords = new HashMap<>(); // by user id
    static final Map<String, Form> forms = new HashMap<>(); // last form sent, by "<path> <user id>"
    static final SecureRandom random = new SecureRandom();
    static Map<String, String> otpAccount;
    static int nextId = 1;

    public static void main(String[] args) throws Exception {
        load(DATA);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keys.load(in, PASSWORD);
        }
        if (!keys.isKeyEntry("server")) {
            throw new IllegalArgumentException(args[0] + " has no key entry \"server\"");
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", Backend::handle);
        https.createContext("/", Backend::handle);
        http.start();
        https.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\t", -1);
            List<String> names = FIELDS.get(cols[0]);
            if (names == null || cols.length != names.size() + 1) {
                throw new IllegalArgumentException("bad line in " + file + ": " + line);
            }
            Map<String, String> rec = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) {
                rec.put(names.get(i), cols[i + 1]);
            }
            if (cols[0].equals("account")) {
                accounts.add(rec);
                nextId = Math.max(nextId, Integer.parseInt(rec.get("id")) + 1);
            } else if (cols[0].equals("kyc")) {
                kycRecords.computeIfAbsent(rec.get("user_id"), k -> new ArrayList<>()).add(takenOffer(rec.get("offer_id")));
            } else {
                offers.computeIfAbsent(cols[0], k -> new ArrayList<>()).add(rec);
            }
        }
    }

    // A KYC record as /apis/getkyc lists it, taken from the offer with that id.
    static Map<String, String> takenOffer(String offerId) {
        for (Map.Entry<String, List<Map<String, String>>> kind : offers.entrySet()) {
            for (Map<String, String> offer : kind.getValue()) {
                if (offer.get("id").equals(offerId)) {
                    Map<String, String> rec = pick(offer, "id", "servicetype", "type", "franchiseCost", "processCharges");
                    rec.put("type", kind.getKey());
                    return rec;
                }
            }
        }
        throw new IllegalArgumentException("kyc line names unknown offer " + offerId + " (offers must come first)");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            image(ex, path.substring("/images/".length()));
            return;
        }
        int status = 200;
        Map<String, Object> answer;
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            readBody(ex, params, files);
            answer = route(path, params, files);
            if (answer == null) {
                status = 404;
                answer = result(false, "No such route: " + path);
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = result(false, "Bad request: " + e.getMessage());
        }
        byte[] out = json(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void image(HttpExchange ex, String name) throws IOException {
        Path file = IMAGES.resolve(name);
        boolean found = name.matches("[\\w.-]+") && Files.isRegularFile(file);
        byte[] out = found ? Files.readAllBytes(file) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(found ? 200 : 404, found ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, Object> route(String path, Map<String, String> p, Map<String, Upload> files) {
        return switch (path) {
            case "/api/customerRegisteration" -> register(p);
            case "/api/login" -> login(p);
            case "/v1/forgotPassword", "/api/forgotPassword" -> forgotPassword(p);
            case "/api/newPassword" -> newPassword(p);
            case "/api/staticFranchise" -> result(true, "Static franchise offers", offers.get("static"));
            case "/v1/dynamicFranchise" -> result(true, "Dynamic franchise offers", offers.get("dynamic"));
            case "/v1/distributionshipFranchise" -> result(true, "Distributionship franchise offers", offers.get("distributionship"));
            case "/apis/getkyc" -> getKyc(p);
            case "/franchise-api/kycFristForm" -> save(path, p, files, result(true, "KYC details saved successfully"));
            case "/api/kycPreferred" -> kycPreferred(path, p, files);
            case "/api/webinarRegister" -> save(path, p, files, result(true, "You are registered for the webinar"));
            case "/v1/franchiseRegister" -> franchiseRegister(path, p, files);
            case "/api/FranchiseNextform" -> franchiseNextForm(path, p, files);
            default -> null;
        };
    }

    static Map<String, Object> register(Map<String, String> p) {
        for (String k : List.of("name", "email", "mobile", "password", "confirm_password")) {
            if (v(p, k).isEmpty()) {
                return result(false, "The " + k + " field is required");
            }
        }
        if (!v(p, "password").equals(v(p, "confirm_password"))) {
            return result(false, "Password and confirm password do not match");
        }
        if (find("email", v(p, "email")) != null) {
            return result(false, "This email is already registered");
        }
        if (find("mobile", v(p, "mobile")) != null) {
            return result(false, "This mobile number is already registered");
        }
        Map<String, String> account = new LinkedHashMap<>(Map.of("id", String.valueOf(nextId++)));
        account.putAll(pick(p, "name", "email", "mobile", "password"));
        accounts.add(account);
        return result(true, "Registration successful");
    }

    static Map<String, Object> login(Map<String, String> p) {
        Map<String, String> a = find("email", v(p, "email"));
        if (a == null || !a.get("password").equals(v(p, "password"))) {
            return result(false, "Invalid email or password");
        }
        return result(true, "Login successful", List.of(pick(a, "id", "name", "email", "mobile")));
    }

    static Map<String, Object> forgotPassword(Map<String, String> p) {
        Map<String, String> a = find("mobile", v(p, "mobile"));
        if (a == null) {
            return result(false, "This mobile number is not registered");
        }
        otpAccount = a;
        String otp = String.format("%04d", random.nextInt(10000));
        return result(true, "OTP sent to your mobile number", Map.of("otp", otp));
    }

    static Map<String, Object> newPassword(Map<String, String> p) {
        Map<String, String> a = v(p, "id").isEmpty() ? otpAccount : find("id", v(p, "id"));
        if (a == null) {
            return result(false, "No such account");
        }
        if (v(p, "password").isEmpty() || !v(p, "password").equals(v(p, "confirm_password"))) {
            return result(false, "Password and confirm password do not match");
        }
        a.put("password", v(p, "password"));
        return result(true, "Password changed successfully");
    }

    static Map<String, Object> getKyc(Map<String, String> p) {
        List<Map<String, String>> list = kycRecords.get(v(p, "user_id"));
        if (list == null || list.isEmpty()) {
            return result(false, "No records found");
        }
        return result(true, "KYC records", list);
    }

    static Map<String, Object> kycPreferred(String path, Map<String, String> p, Map<String, Upload> files) {
        for (String k : List.of("user_id", "Bank_name", "Branch", "document", "signature", "date", "decalaration", "objectClause")) {
            boolean file = k.equals("document") || k.equals("signature");
            if (file ? !files.containsKey(k) : v(p, k).isEmpty()) {
                return result(false, "The " + k + (file ? " file" : " field") + " is required");
            }
        }
        for (String k : List.of("decalaration", "objectClause")) {
            if (!v(p, k).equals("true")) {
                return result(false, "The " + k + " must be accepted");
            }
        }
        Map<String, String> data = pick(p, "Bank_name", "branch", "document", "signature", "date");
        data.put("branch", v(p, "Branch"));
        data.put("document", files.get("document").filename());
        data.put("signature", files.get("signature").filename());
        return save(path, p, files, result(true, "Preferred bank details saved successfully", data));
    }

    static Map<String, Object> franchiseRegister(String path, Map<String, String> p, Map<String, Upload> files) {
        for (String k : List.of("user_id", "name", "email", "phone", "address", "gender", "dob", "adharnumber", "pannumber", "occupation")) {
            if (v(p, k).isEmpty()) {
                return result(false, "The " + k + " field is required");
            }
        }
        return save(path, p, files, result(true, "Franchise form saved successfully",
                pick(p, "address", "dob", "occupation", "gender", "pannumber", "adharnumber")));
    }

    static Map<String, Object> franchiseNextForm(String path, Map<String, String> p, Map<String, Upload> files) {
        for (String k : List.of("panimage", "adharfimage", "adharbimage")) {
            if (!files.containsKey(k)) {
                return result(false, "The " + k + " file is required");
            }
        }
        return save(path, p, files, result(true, "Documents uploaded successfully"));
    }

    static Map<String, Object> save(String path, Map<String, String> p, Map<String, Upload> files, Map<String, Object> answer) {
        forms.put(path + " " + v(p, "user_id"), new Form(p, files));
        return answer;
    }

    static Map<String, String> find(String field, String value) {
        for (Map<String, String> a : accounts) {
            if (a.get(field).equalsIgnoreCase(value)) {
                return a;
            }
        }
        return null;
    }

    // The given entries of a record, in that order, missing ones as "".
    static Map<String, String> pick(Map<String, String> p, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, v(p, k));
        }
        return m;
    }

    static String v(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    static Map<String, Object> result(boolean ok, String message) {
        return result(ok, message, null);
    }

    static Map<String, Object> result(boolean ok, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", String.valueOf(ok));
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    // Fills params from a form-urlencoded or multipart/form-data body (a repeated name keeps its
    // last value) and files with the multipart file parts.
    static void readBody(HttpExchange ex, Map<String, String> params, Map<String, Upload> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.toLowerCase().startsWith("multipart/form-data") || !boundary.find()) {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            return;
        }
        // ISO-8859-1 maps each byte to one char, so file bytes survive the string handling.
        String[] parts = new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)));
        for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
            int split = parts[i].indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = new String(parts[i].substring(0, split).getBytes(ISO_8859_1), UTF_8);
            String content = parts[i].substring(split + 4, parts[i].length() - (parts[i].endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (filename.find()) {
                files.put(name.group(1), new Upload(filename.group(1), content.getBytes(ISO_8859_1)));
            } else {
                params.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            map.forEach((k, val) -> j.add(quote(String.valueOf(k)) + ":" + json(val)));
            return j.toString();
        }
        if (o instanceof Collection<?> list) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            list.forEach(val -> j.add(json(val)));
            return j.toString();
        }
        return quote(String.valueOf(o));
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                default -> b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return b.append('"').toString();
    }
}
