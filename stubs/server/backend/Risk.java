package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The eye health risk questionnaire: its questions, the level the answers give, each user's log; the disclaimer-read records. */
public class Risk {

    /** A level reached from minYes "yes" answers on. */
    public static class Level {
        public String level = "";
        public int minYes;
        public String text = "";
    }

    public static class Entry {
        public String level;
        public String date;
        public Map<String, String> answers;
    }

    /** The seed's "eyeRisk" block, with the answers and disclaimer reads kept since the start. */
    public static class Seed {
        public String info = "";
        public String notTaken = "";
        /** Question text by answer name, in the order the app asks them. */
        public LinkedHashMap<String, String> questions = new LinkedHashMap<>();
        public List<Level> levels = new ArrayList<>();
        public final transient Map<Integer, List<Entry>> log = new HashMap<>();
        public final transient List<Map<String, String>> disclaimerReads = new ArrayList<>();
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/getEyeRiskQuestionList", Risk::questions);
        routes.put("api/updateUserEyeRiskScore", Risk::answer);
        routes.put("api/getUserEyeRiskLog", Risk::log);
        routes.put("api/logDisclaimerReadRecord", Risk::disclaimerRead);
    }

    static List<Entry> entries(Store s, Store.User user) {
        return user == null ? new ArrayList<>() : s.eyeRisk.log.getOrDefault(user.id, new ArrayList<>());
    }

    /** The user's latest level, or "Not Taken". */
    static String current(Store s, Store.User user) {
        List<Entry> entries = entries(s, user);
        return entries.isEmpty() ? Home.RISK_NOT_TAKEN : entries.get(entries.size() - 1).level;
    }

    static Object questions(Req req) {
        Seed risk = req.store.eyeRisk;
        List<Entry> entries = entries(req.store, req.user());
        JsonObject reply = req.user() == null || req.user().guest ? Backend.error("Please log in to take the eye health risk test.") : Backend.ok("");
        reply.addProperty("EyeRiskScore", current(req.store, req.user()));
        reply.addProperty("InfoText", entries.isEmpty() ? risk.notTaken
                : "Last taken on " + entries.get(entries.size() - 1).date + ".");
        reply.addProperty("EyeHealthRiskText", risk.info);
        reply.addProperty("ScoreProfileFactor", 0);
        for (Map.Entry<String, String> q : risk.questions.entrySet()) {
            reply.addProperty(q.getKey(), q.getValue());
        }
        return reply;
    }

    /** Every question answered "1" (yes) or "0" (no): the number of yes answers gives the level, which is logged. */
    static Object answer(Req req) {
        Store s = req.store;
        Store.User user = req.user();
        JsonObject reply;
        Map<String, String> answers = new LinkedHashMap<>();
        int yes = 0;
        for (String name : s.eyeRisk.questions.keySet()) {
            answers.put(name, req.get(name));
            yes += req.get(name).equals("1") ? 1 : 0;
        }
        if (user == null || user.guest) {
            reply = Backend.error("Please log in to take the eye health risk test.");
        } else if (answers.containsValue("") || !answers.values().stream().allMatch(a -> a.equals("0") || a.equals("1"))) {
            reply = Backend.error("Please answer all " + answers.size() + " questions.");
        } else {
            Level reached = s.eyeRisk.levels.get(0);
            for (Level l : s.eyeRisk.levels) {
                if (yes >= l.minYes) {
                    reached = l;
                }
            }
            Entry e = new Entry();
            e.level = reached.level;
            e.date = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US));
            e.answers = answers;
            s.eyeRisk.log.computeIfAbsent(user.id, id -> new ArrayList<>()).add(e);
            reply = Backend.ok(reached.text);
        }
        reply.addProperty("EyeRiskScore", current(s, user));
        return reply;
    }

    /** The user's results, latest first. */
    static Object log(Req req) {
        List<Entry> entries = entries(req.store, req.user());
        JsonArray list = new JsonArray();
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("SeqNo", String.valueOf(i + 1));
            row.addProperty("EyeRiskScore", entries.get(i).level);
            list.add(row);
        }
        return list;
    }

    /** Records who read a disclaimer, from which device and address. */
    static Object disclaimerRead(Req req) {
        Store.User user = req.user();
        Map<String, String> read = new LinkedHashMap<>();
        read.put("userId", user == null ? "" : String.valueOf(user.id));
        read.put("ipAddress", req.get("ipAddress"));
        read.put("platformID", req.get("platformID"));
        read.put("deviceUniqueID", req.get("deviceUniqueID"));
        read.put("mobile", req.get("mobile"));
        req.store.eyeRisk.disclaimerReads.add(read);
        return Backend.ok("");
    }
}
