package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Eye health score: the per-eye scores the app posts, their log and chart, and the eye test list. (The disclaimer-read
 * records the score and test intros post are Risk's logDisclaimerReadRecord.)
 */
public class Scores {

    /** One posted score: both eyes (0 to 100) and their mean. */
    public static class Score {
        public int userId;
        public int right;
        public int left;
        public int score;
        public String date;
    }

    static final String[] TESTS = {"Visual Acuity", "Visual Field", "Contrast", "Color Vision", "Amsler Grid",
            "Duochrome", "Astigmatism", "Tumbling E", "Landolt C"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a");
    static final String COLOR = "#2e7d32";

    /** The scores of each store: a fresh store (a reset) starts with none. */
    private static final Map<Store, List<Score>> SCORES = Collections.synchronizedMap(new WeakHashMap<>());

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/UpdateUserEyeHealthScore", Scores::update);
        routes.put("api/GetEyeHealthScoreLog", Scores::log);
        routes.put("api/GetEyeHealthScoreChartHTML", Scores::chart);
        routes.put("api/GetEyeTestsList", Scores::tests);
    }

    /** Every score of the store, oldest first. */
    public static List<Score> scores(Store s) {
        return SCORES.computeIfAbsent(s, k -> new ArrayList<>());
    }

    /** The user's scores, newest first. */
    public static List<Score> scoresOf(Store s, Store.User user) {
        List<Score> list = new ArrayList<>();
        for (Score score : scores(s)) {
            if (score.userId == user.id) {
                list.add(0, score);
            }
        }
        return list;
    }

    /** The band a score falls in. */
    public static String band(int score) {
        return score >= 80 ? "Excellent" : score >= 60 ? "Good" : score >= 40 ? "Fair" : "Poor";
    }

    /** How the score area words a score. */
    static String message(Score score) {
        return "Your eye health score is " + score.score + ": " + band(score.score)
                + ". Right eye " + score.right + ", left eye " + score.left + ".";
    }

    static int eyeScore(Req req, String name) {
        return Math.max(0, Math.min(100, req.getInt(name, 0)));
    }

    /** EyeHealthScore is the right eye's score, EyeHealthScore2 the left eye's. */
    static Object update(Req req) {
        Store.User user = req.user();
        if (user == null || user.guest) {
            return Backend.error("Please log in to keep your eye health score.");
        }
        Score score = new Score();
        score.userId = user.id;
        score.right = eyeScore(req, "EyeHealthScore");
        score.left = eyeScore(req, "EyeHealthScore2");
        score.score = Math.round((score.right + score.left) / 2f);
        score.date = LocalDateTime.now().format(DATE);
        scores(req.store).add(score);
        JsonObject reply = Backend.ok(message(score));
        reply.addProperty("EyeHealthScore", score.score);
        reply.addProperty("ScoreTitle", band(score.score));
        return reply;
    }

    static Object log(Req req) {
        JsonArray list = new JsonArray();
        Store.User user = req.user();
        if (user == null) {
            return list;
        }
        List<Score> scores = scoresOf(req.store, user);
        for (int i = 0; i < scores.size(); i++) {
            Score score = scores.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("SeqNo", String.valueOf(scores.size() - i));
            row.addProperty("ScoreDate", score.date);
            row.addProperty("EyeHealthScore", String.valueOf(score.score));
            row.addProperty("RightEyeScore", String.valueOf(score.right));
            row.addProperty("LeftEyeScore", String.valueOf(score.left));
            list.add(row);
        }
        return list;
    }

    /** A bar chart of the user's scores, oldest on the left, each bar labelled with its score and date. */
    static Object chart(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in to see your eye health score chart.");
        }
        List<Score> scores = scoresOf(req.store, user);
        StringBuilder html = new StringBuilder("<html><body><h3>Eye Health Score</h3>");
        if (scores.isEmpty()) {
            html.append("<p>No eye health score yet.</p>");
        } else {
            html.append("<table style=\"height:220px\"><tr style=\"vertical-align:bottom\">");
            for (int i = scores.size() - 1; i >= 0; i--) {
                Score score = scores.get(i);
                html.append("<td style=\"text-align:center\">").append(score.score)
                        .append("<div style=\"width:32px;background:" + COLOR + ";height:").append(score.score * 2)
                        .append("px\"></div>").append(score.date, 0, 10).append("</td>");
            }
            html.append("</tr></table>");
        }
        html.append("</body></html>");
        JsonObject reply = Backend.ok("");
        reply.addProperty("ChartHTML", html.toString());
        return reply;
    }

    static Object tests(Req req) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < TESTS.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("RecordID", (i + 1) * 10);
            row.addProperty("DisplayText", TESTS[i]);
            row.addProperty("isActive", true);
            list.add(row);
        }
        return list;
    }
}
