/**
 * Replacement for the app's backend http://backend.example/web-admin/api/NAME.php (stubs/), which
 * can't be had: a plain HTTP server on 127.0.0.1 over one data file (data.json beside it) that it
 * reads at start. Each answer is computed from the request and the data; the users' part is kept
 * up to date in memory as people register, sign in, pay and send forms. The app reaches it through
 * the JVM's proxy setting (http.proxyHost and http.proxyPort), so its URLs stay as they are; the
 * content's images are served from uploads/.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    private final JSONObject data;
    private final JSONArray users;
    private final Map<String, JSONObject> library = new HashMap<>();
    private final File uploads;
    private final HttpServer server;

    private Backend(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        users = data.getJSONArray("users");
        uploads = new File(dataFile.getParentFile(), "uploads");
        JSONArray exercises = data.getJSONArray("exercises");
        for (int i = 0; i < exercises.length(); i++) {
            JSONArray sub = exercises.getJSONObject(i).getJSONArray("sub");
            for (int j = 0; j < sub.length(); j++) {
                library.put(sub.getJSONObject(j).getString("id"), sub.getJSONObject(j));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Reads the data file and starts serving on a free port of 127.0.0.1. */
    public static Backend start(String dataFile) throws IOException, JSONException {
        Backend backend = new Backend(new File(dataFile));
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        File upload = new File(uploads, path.substring(path.lastIndexOf('/') + 1));
        if (path.matches("/web-admin/uploads/[a-z-]+\\.png") && upload.isFile()) {
            body = Files.readAllBytes(upload.toPath());
            type = "image/png";
        } else if (path.matches("/web-admin/api/[a-z-]+\\.php")) {
            String name = path.substring("/web-admin/api/".length(), path.length() - 4);
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JSONObject answer = answer(name, new JSONObject(request.isEmpty() ? "{}" : request));
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                body = fail("Bad request").toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** A request the data can't answer; its message goes back to the app. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private synchronized JSONObject answer(String name, JSONObject req) throws JSONException {
        try {
            switch (name) {
                case "login": return login(req);
                case "register": return register(req);
                case "forgot-password":
                    findBy(users, "email", need(req, "email"), "Email not registered");
                    return ok().put("message", "A link to reset your password has been sent to your email");
                case "exercise": {
                    JSONArray list = new JSONArray();
                    for (JSONObject e : each(data.getJSONArray("exercises"))) {
                        list.put(pick(e, "id", "name", "image").put("count", String.valueOf(e.getJSONArray("sub").length())));
                    }
                    return ok().put("data", list);
                }
                case "sub-exercise": {
                    JSONArray list = new JSONArray();
                    for (JSONObject s : each(find(data.getJSONArray("exercises"), need(req, "exercise"), "Exercise").getJSONArray("sub"))) {
                        list.put(pick(s, "id", "name", "image"));
                    }
                    return ok().put("data", list);
                }
                case "sub-exercise-detail": return detail(need(req, "subexercise"));
                case "exercise-detail":
                case "plan-ex-detail": return detail(need(req, "exercise"));
                case "workout": {
                    JSONArray list = new JSONArray();
                    for (JSONObject w : each(data.getJSONArray("workouts"))) {
                        list.put(pick(w, "id", "name", "image").put("count", String.valueOf(w.getJSONArray("weeks").length())));
                    }
                    return ok().put("data", list);
                }
                case "week": return ok().put("data", weeks(workout(req).getJSONArray("weeks")));
                case "day": return ok().put("data", days(week(workout(req), req)));
                case "day-exercise": return dayExercises(day(week(workout(req), req), req), "name");
                case "member-week": {
                    JSONObject member = data.getJSONObject("member");
                    user(req, true);
                    return ok().put("data", new JSONArray().put(new JSONObject().put("note", member.getString("note"))
                            .put("d", weeks(member.getJSONArray("weeks")))));
                }
                case "member-day": user(req, true); return ok().put("data", days(week(data.getJSONObject("member"), req)));
                case "member-day-exercise":
                    user(req, true);
                    return dayExercises(day(week(data.getJSONObject("member"), req), req), "etitle");
                case "member-exercise-detail": user(req, true); return detail(need(req, "exercise"));
                case "member-diet":
                    user(req, true);
                    return ok().put("data", new JSONObject().put("content", data.getJSONObject("member").getString("diet")));
                case "member-form": {
                    JSONObject user = user(req, false);
                    JSONObject form = new JSONObject();
                    for (String field : new String[]{"age", "height", "weight", "goal"}) {
                        form.put(field, need(req, field));
                    }
                    user.put("form", form);
                    return ok().put("message", "Thank you, your trainer has your details");
                }
                case "plan": return plans(req);
                case "plan-detail": {
                    JSONObject plan = plan(need(req, "plan"));
                    JSONArray weeks = new JSONArray();
                    for (JSONObject w : each(weeks(plan.getJSONArray("weeks")))) {
                        weeks.put(pick(w, "id", "dtotal", "etotal"));
                    }
                    return ok().put("data", pick(plan, "content", "image", "goal", "gender", "req", "amount").put("innerdata", weeks));
                }
                case "plan-day": return ok().put("data", days(week(plan(need(req, "plan")), req)));
                case "plan-day-exercise": return dayExercises(day(week(plan(need(req, "plan")), req), req), "name");
                case "premium-plan": {
                    JSONArray list = new JSONArray();
                    for (JSONObject p : each(data.getJSONArray("premiumPlans"))) {
                        list.put(pick(p, "id", "month", "amount", "diet", "wplan"));
                    }
                    return ok().put("data", list);
                }
                case "quote": {
                    JSONArray quotes = data.getJSONArray("quotes");
                    return ok().put("quote", quotes.getString((int) (System.currentTimeMillis() / 86400000L % quotes.length())));
                }
                case "key": return ok().put("razorpay_key", data.getString("paymentKey"));
                case "apply-promocode": return promoCode(req);
                case "ad-price": return ok().put("price", data.getString("adPrice"));
                case "drawer-img": return ok().put("image", data.getString("drawerImage"));
                case "social": return ok().put("data", data.getJSONObject("social"));
                case "page": {
                    JSONObject pages = data.getJSONObject("pages");
                    String page = need(req, "page");
                    if (!pages.has(page)) {
                        throw new Refused("Page not found");
                    }
                    return ok().put("data", pages.getString(page));
                }
                case "contact": user(req, true); return ok().put("data", data.getJSONObject("contact"));
                case "support": {
                    JSONObject user = user(req, true);
                    if (!user.has("queries")) {
                        user.put("queries", new JSONArray());
                    }
                    user.getJSONArray("queries").put(need(req, "query"));
                    return ok().put("message", "Your query has been sent to your trainer");
                }
                case "health-tips": {
                    JSONArray list = new JSONArray();
                    for (JSONObject t : each(data.getJSONArray("healthTips"))) {
                        list.put(pick(t, "id", "name", "image", "desc"));
                    }
                    return ok().put("data", list);
                }
                case "health-tip-details":
                    return ok().put("data", pick(find(data.getJSONArray("healthTips"), need(req, "tip"), "Tip"), "content"));
                case "ad-success": {
                    JSONObject user = user(req, false);
                    paid(req);
                    user.put("ad", "1");
                    return ok().put("message", "Ads removed");
                }
                case "plan-success": {
                    JSONObject user = user(req, false);
                    String plan = plan(need(req, "plan")).getString("id");
                    paid(req);
                    if (!user.has("plans")) {
                        user.put("plans", new JSONObject());
                    }
                    user.getJSONObject("plans").put(plan, true);
                    return ok().put("message", "Plan unlocked");
                }
                case "member-success": {
                    JSONObject user = user(req, false);
                    JSONObject premium = find(data.getJSONArray("premiumPlans"), need(req, "plan"), "Membership plan");
                    paid(req);
                    user.put("member", "1");
                    user.put("memberUntil", ZonedDateTime.now().plusMonths(premium.getInt("months")).toInstant().toEpochMilli());
                    return ok().put("message", "You are a member now");
                }
                default: return null;
            }
        } catch (Refused e) {
            return fail(e.getMessage());
        }
    }

    private JSONObject login(JSONObject req) throws JSONException, Refused {
        String email = need(req, "email");
        String token = need(req, "token");
        JSONObject user = findBy(users, "email", email, null);
        if (!req.optString("sc_type").isEmpty()) {
            if (user == null) {
                user = new JSONObject().put("id", nextUserId()).put("email", email).put("username", req.optString("username"));
                users.put(user);
            }
        } else if (user == null || !need(req, "password").equals(user.optString("password"))) {
            throw new Refused("Invalid email or password");
        }
        user.put("token", token);
        long memberUntil = user.optLong("memberUntil");
        return ok().put("message", "Login successful").put("id", user.getString("id"))
                .put("member", user.optString("member", "0")).put("ad", user.optString("ad", "0"))
                .put("username", user.optString("username"))
                .put("expire", memberUntil > 0 && System.currentTimeMillis() > memberUntil ? "1" : "0");
    }

    private JSONObject register(JSONObject req) throws JSONException, Refused {
        String username = need(req, "username");
        String email = need(req, "email");
        String password = need(req, "password");
        if (findBy(users, "email", email, null) != null) {
            throw new Refused("This email is already registered");
        }
        users.put(new JSONObject().put("id", nextUserId()).put("username", username).put("email", email).put("password", password));
        return ok().put("message", "Registered successfully, please sign in");
    }

    private String nextUserId() throws JSONException {
        int max = 0;
        for (JSONObject u : each(users)) {
            max = Math.max(max, u.getInt("id"));
        }
        return String.valueOf(max + 1);
    }

    /** Security "0": the user whose id and token match their last sign-in; a member if asked. */
    private JSONObject user(JSONObject req, boolean member) throws JSONException, Refused {
        JSONObject user = findBy(users, "id", need(req, "userid"), "Please sign in");
        if (!user.has("token") || !user.getString("token").equals(need(req, "token"))) {
            throw new Refused("Your session has ended, please sign in again");
        }
        if (member && !"1".equals(user.optString("member"))) {
            throw new Refused("This is for members only");
        }
        return user;
    }

    /** The payment id in the pay portal's thankyou.php address must be one that billing holds. */
    private void paid(JSONObject req) throws Refused {
        String url = req.optString("responseurl", req.optString("payment_id"));
        Matcher matcher = Pattern.compile("[?&]payment_id=([^&]+)").matcher(url);
        if (!matcher.find() || !Billing.paidPayments.contains(matcher.group(1))) {
            throw new Refused("No payment was made");
        }
    }

    private JSONObject plans(JSONObject req) throws JSONException, Refused {
        JSONObject owned = "0".equals(req.optString("security")) ? user(req, false).optJSONObject("plans") : null;
        JSONArray groups = new JSONArray();
        for (JSONObject g : each(data.getJSONArray("planGroups"))) {
            JSONArray plans = new JSONArray();
            for (JSONObject p : each(g.getJSONArray("plans"))) {
                boolean open = p.getBoolean("free") || (owned != null && owned.has(p.getString("id")));
                plans.put(pick(p, "id", "ptitle", "image").put("week", String.valueOf(p.getJSONArray("weeks").length()))
                        .put("lock", open ? "1" : "0"));
            }
            groups.put(new JSONObject().put("name", g.getString("name")).put("innerdata", plans));
        }
        return ok().put("data", groups);
    }

    private JSONObject plan(String id) throws JSONException, Refused {
        for (JSONObject g : each(data.getJSONArray("planGroups"))) {
            JSONObject plan = findBy(g.getJSONArray("plans"), "id", id, null);
            if (plan != null) {
                return plan;
            }
        }
        throw new Refused("Plan not found");
    }

    private JSONObject workout(JSONObject req) throws JSONException, Refused {
        return find(data.getJSONArray("workouts"), need(req, "workout"), "Workout");
    }

    private JSONObject week(JSONObject parent, JSONObject req) throws JSONException, Refused {
        return find(parent.getJSONArray("weeks"), need(req, "week"), "Week");
    }

    private JSONObject day(JSONObject week, JSONObject req) throws JSONException, Refused {
        JSONObject day = find(week.getJSONArray("days"), need(req, "day"), "Day");
        if (day.optBoolean("rest")) {
            throw new Refused("This is a rest day");
        }
        return day;
    }

    /** Each week's id and name with its day count and exercise count. */
    private JSONArray weeks(JSONArray weeks) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject w : each(weeks)) {
            int exercises = 0;
            for (JSONObject d : each(w.getJSONArray("days"))) {
                exercises += d.optBoolean("rest") ? 0 : d.getJSONArray("exercises").length();
            }
            list.put(pick(w, "id").put("name", w.opt("name")).put("dtotal", String.valueOf(w.getJSONArray("days").length()))
                    .put("etotal", String.valueOf(exercises)));
        }
        return list;
    }

    /** Each day's id and name with its exercise count, or "Rest". */
    private JSONArray days(JSONObject week) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject d : each(week.getJSONArray("days"))) {
            list.put(pick(d, "id", "name").put("etotal", d.optBoolean("rest") ? "Rest" : String.valueOf(d.getJSONArray("exercises").length())));
        }
        return list;
    }

    /** A day's note and exercises: sets, reps and rest from the day, name and image from the library. */
    private JSONObject dayExercises(JSONObject day, String nameKey) throws JSONException, Refused {
        JSONArray list = new JSONArray();
        for (JSONObject e : each(day.getJSONArray("exercises"))) {
            JSONObject exercise = exercise(e.getString("id"));
            list.put(pick(e, "id", "sets", "reps", "rest").put(nameKey, exercise.getString("name")).put("image", exercise.getString("image")));
        }
        return ok().put("note", day.getString("note")).put("data", list);
    }

    private JSONObject detail(String id) throws JSONException, Refused {
        return ok().put("data", pick(exercise(id), "content", "image", "pimage"));
    }

    private JSONObject exercise(String id) throws Refused {
        if (!library.containsKey(id)) {
            throw new Refused("Exercise not found");
        }
        return library.get(id);
    }

    /** The amount less the discount of a code of the asked category. */
    private JSONObject promoCode(JSONObject req) throws JSONException, Refused {
        String category = need(req, "category");
        JSONObject code = findBy(data.getJSONArray("promoCodes"), "code", need(req, "promocode"), "Invalid promo code");
        if (!code.getString("category").equals(category)) {
            throw new Refused("Invalid promo code");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(req, "amount"));
        } catch (NumberFormatException e) {
            throw new Refused("Invalid amount");
        }
        BigDecimal finalAmount = amount.multiply(BigDecimal.valueOf(100 - code.getInt("discount"))).divide(BigDecimal.valueOf(100));
        return ok().put("data", new JSONObject().put("final_amount", finalAmount.stripTrailingZeros().toPlainString()));
    }

    private static String need(JSONObject req, String key) throws Refused {
        String value = req.optString(key);
        if (value.isEmpty()) {
            throw new Refused("Please give your " + key);
        }
        return value;
    }

    private static JSONObject find(JSONArray list, String id, String what) throws JSONException, Refused {
        return findBy(list, "id", id, what + " not found");
    }

    /** The item whose key has this value; null, or refused with the message if one is given. */
    private static JSONObject findBy(JSONArray list, String key, String value, String missing) throws JSONException, Refused {
        for (JSONObject item : each(list)) {
            if (value.equalsIgnoreCase(item.optString(key))) {
                return item;
            }
        }
        if (missing != null) {
            throw new Refused(missing);
        }
        return null;
    }

    private static JSONObject[] each(JSONArray list) throws JSONException {
        JSONObject[] items = new JSONObject[list.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getJSONObject(i);
        }
        return items;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "success");
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", "false").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
