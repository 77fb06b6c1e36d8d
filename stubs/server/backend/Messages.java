package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the app shows besides its content: the splash and banner ads (with the views, taps and skips of each), the
 * infotainment images, the notifications inbox, the in-app push messages and the eye score and risk reminders.
 */
public class Messages {

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/getAdsListV2", Messages::ads);
        routes.put("api/getAdsList", Messages::ads);
        routes.put("api/RecordFirstSplashAdAction", Messages::adAction);
        routes.put("api/getInfotrainmentImageList", Messages::infotainment);
        routes.put("api/getMessageList", Messages::list);
        routes.put("api/getInAppPushDetails", Messages::push);
        routes.put("api/updateReminderStatus4ScoreAndRisk", Messages::reminderAnswer);
    }

    /**
     * The ads for the device's country (ads without a country run everywhere), splash ads first. The app shows
     * the first splash ad, which counts a view; every item carries the device's id.
     */
    static Object ads(Req req) {
        Store s = req.store;
        String duid = s.device(req.get("DUID"), req.get("deviceToken"), req.user());
        JsonArray list = new JsonArray();
        for (boolean splash : new boolean[]{true, false}) {
            for (Store.Ad ad : s.ads) {
                if (ad.isSplash != splash || !(ad.country.isEmpty() || ad.country.equalsIgnoreCase(req.get("Country")))) {
                    continue;
                }
                if (splash && list.size() == 0) {
                    ad.views++;
                }
                JsonObject row = Backend.ok("");
                row.addProperty("AdID", ad.id);
                row.addProperty("AdCategoryID", ad.categoryID);
                row.addProperty("AdHTML", ad.html);
                row.addProperty("AdImageURL", Backend.url(ad.image));
                row.addProperty("AdNavigateURL", ad.url);
                row.addProperty("AdsTagsForAnalytics", ad.tags);
                row.addProperty("isSplash", ad.isSplash);
                row.addProperty("isInfotainment", ad.isInfotainment);
                row.addProperty("DUID", duid);
                list.add(row);
            }
        }
        return list;
    }

    /** actionID 0 is a skip, 10 a tap on the ad. */
    static Object adAction(Req req) {
        Store.Ad ad = null;
        for (Store.Ad a : req.store.ads) {
            if (a.id == req.getInt("adID", -1)) {
                ad = a;
            }
        }
        if (ad == null) {
            return Backend.error("Unknown ad.");
        }
        switch (req.get("actionID")) {
            case "0":
                ad.skips++;
                return Backend.ok("Skip recorded.");
            case "10":
                ad.clicks++;
                return Backend.ok("Click recorded.");
            default:
                return Backend.error("Unknown action.");
        }
    }

    static Object infotainment(Req req) {
        JsonArray list = new JsonArray();
        for (String image : req.store.infotainmentImages) {
            JsonObject row = new JsonObject();
            row.addProperty("ImageURL", Backend.url(image));
            list.add(row);
        }
        return list;
    }

    static boolean isFor(Store.User user, int userId) {
        return user != null && !user.guest && (userId == 0 || userId == user.id);
    }

    /** The user's messages, newest first; the inbox has now shown them all. */
    static Object list(Req req) {
        Store s = req.store;
        Store.User user = req.user();
        JsonArray list = new JsonArray();
        int newest = 0;
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Store.Message m = s.messages.get(i);
            if (isFor(user, m.userId)) {
                JsonObject row = Home.card(m.contentTypeID, "", m.title, m.description, m.image);
                row.addProperty("ArticleID", m.articleID);
                row.addProperty("ContentID", m.articleID);
                row.addProperty("ExternalURL", m.externalURL);
                list.add(row);
                newest = Math.max(newest, m.id);
            }
        }
        if (user != null) {
            s.messagesReadUpTo.merge(user.id, newest, Math::max);
        }
        JsonObject reply = Backend.ok("");
        reply.add("CarouselList", list);
        return reply;
    }

    /** Messages the user's inbox has not shown yet. */
    static int unread(Store s, Store.User user) {
        int count = 0;
        for (Store.Message m : s.messages) {
            if (isFor(user, m.userId) && m.id > s.messagesReadUpTo.getOrDefault(user.id, 0)) {
                count++;
            }
        }
        return count;
    }

    /** The first in-app push the user has not opened yet, or null. */
    static Store.InAppPush pending(Store s, Store.User user) {
        for (Store.InAppPush p : s.inAppPushes) {
            if (isFor(user, p.userId) && !s.pushesSeen.getOrDefault(user.id, new HashSet<>()).contains(p.id)) {
                return p;
            }
        }
        return null;
    }

    static Object push(Req req) {
        Store s = req.store;
        Store.User user = req.user();
        for (Store.InAppPush p : s.inAppPushes) {
            if (p.id == req.getInt("InAppPushLogID", 0) && isFor(user, p.userId)) {
                s.pushesSeen.computeIfAbsent(user.id, k -> new HashSet<>()).add(p.id);
                JsonObject reply = Backend.ok("");
                reply.addProperty("PushTitle", p.title);
                reply.addProperty("PushContent", p.content);
                reply.addProperty("PushThumbnailURL", Backend.url(p.thumbnail));
                reply.addProperty("ExternalURL", p.externalURL);
                reply.addProperty("ArticleID", p.articleID);
                reply.addProperty("contentID", p.contentID);
                reply.addProperty("showCloseButton", p.showCloseButton);
                return reply;
            }
        }
        JsonObject reply = Backend.error("This message is no longer available.");
        reply.addProperty("PushTitle", "This message is no longer available.");
        reply.addProperty("showCloseButton", true);
        reply.addProperty("contentID", 0);
        reply.addProperty("ArticleID", 0);
        return reply;
    }

    /** Whether the reminder ("1" eye score, "2" eye risk) is due for the user. */
    static boolean reminderDue(Store s, Store.User user, String type) {
        return user != null && s.remindersDue.getOrDefault(user.id, new HashSet<>()).contains(type);
    }

    /** The user's answer to a reminder (actionID 1 take the test now, 0 not now): either way it is no longer due. */
    static Object reminderAnswer(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        String type = req.get("inAppReminderID");
        if (!type.equals("1") && !type.equals("2")) {
            return Backend.error("Unknown reminder.");
        }
        Set<String> due = req.store.remindersDue.getOrDefault(user.id, new HashSet<>());
        due.remove(type);
        JsonObject reply = Backend.ok(req.get("actionID").equals("1") ? "" : "We will remind you later.");
        reply.addProperty("MyPrimaryDoctorID", user.primaryDoctorId);
        return reply;
    }
}
