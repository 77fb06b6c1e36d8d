package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The home screen: HomeResponse for the session's user (a guest-like home for an anonymous caller). */
public class Home {

    /** Score text of a user who has no eye health score yet; the app reads "X" as "not taken". */
    static final String NO_SCORE = "X";
    static final String RISK_NOT_TAKEN = "Not Taken";

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/GetHomeScreenListV2", Home::home);
        routes.put("api/GetHomeScreenList", Home::home);
    }

    /**
     * The app reads every list of the answer without looking at ErrorCode, so an unknown session gets a complete
     * home too, as a guest: the app then asks to log in before the features that need an account.
     */
    static Object home(Req req) {
        Store s = req.store;
        Store.User user = req.user();
        boolean guest = user == null || user.guest;
        Store.Doctor doctor = user == null ? null : s.doctorById(user.primaryDoctorId);
        int profileIndex = guest ? 0 : profileIndex(user);

        JsonObject reply = Backend.ok("");
        reply.addProperty("CurrentUserID", user == null ? 0 : user.id);
        reply.addProperty("isGuestUser", guest);
        reply.addProperty("MsgToGetEmailVerified", guest || user.emailVerified ? ""
                : "Please verify your email address " + user.email + " to keep your account safe.");
        Store.Country country = user == null ? null : s.countryById(user.countryID);
        reply.addProperty("UserCountryName", country == null ? "" : country.name);
        reply.addProperty("ProfilePictureURL", user == null ? "" : Backend.url(user.profileImage));
        reply.addProperty("GeneralUserProfileIndex", profileIndex);
        reply.addProperty("ScoreProfileFactor", 0);

        reply.addProperty("MyPrimaryDoctorID", user != null && user.roleID == 5 ? s.doctorOf(user).id : doctor == null ? 0 : doctor.id);
        reply.addProperty("MyDoctorName", doctor == null ? "" : doctor.displayName());
        reply.addProperty("DocTitle", doctor == null ? "" : doctor.displayName());
        reply.addProperty("DoctorSlideSubtitleColorHEXCode", "#555555");
        reply.addProperty("InviteMsg", inviteMessage(s, user));

        List<Scores.Score> scores = guest ? List.of() : Scores.scoresOf(s, user);
        Scores.Score score = scores.isEmpty() ? null : scores.get(0);
        reply.addProperty("EyeHealthScoreText", score == null ? NO_SCORE : String.valueOf(score.score));
        reply.addProperty("ScoreTitle", score == null ? "Eye Health Score" : Scores.band(score.score));
        reply.addProperty("ScoreMessage", score == null ? "You have not taken the eye health score test yet." : Scores.message(score));
        reply.addProperty("ScoreAction", "Take the test");
        reply.addProperty("ScoreColorHEXCode", score == null ? "#757575" : Scores.COLOR);
        reply.addProperty("EyeRiskScore", Risk.current(s, user));
        reply.addProperty("remindForEyeScore", Messages.reminderDue(s, user, "1"));
        reply.addProperty("remindForEyeRisk", Messages.reminderDue(s, user, "2"));

        reply.addProperty("unreadMessageCount", user == null ? 0 : Messages.unread(s, user));
        reply.addProperty("unreadNews", guest ? 0 : s.news.size() - s.newsSeen.getOrDefault(user.id, new HashSet<>()).size());
        reply.addProperty("unreadForums", guest ? 0 : s.forums.size() - s.forumsSeen.getOrDefault(user.id, new HashSet<>()).size());
        Store.InAppPush push = user == null ? null : Messages.pending(s, user);
        reply.addProperty("InAppPushLogID", push == null ? 0 : push.id);
        reply.addProperty("PushTitle", push == null ? "" : push.title);
        reply.addProperty("InAppPushExternalURL", "");
        reply.addProperty("AdID", 0);
        reply.addProperty("AdCategoryID", 0);
        reply.addProperty("AdHTML", "");
        reply.addProperty("AdImageURL", "");
        reply.addProperty("AdNavigateURL", "");
        reply.add("Records", new JsonArray());
        reply.addProperty("MetaTags", "");
        reply.addProperty("MetaDesc", "");
        reply.addProperty("CataractTopBannerImageURL", Backend.url("/images/cataract_banner.png"));
        reply.addProperty("DUID", s.device(req.get("DUID"), req.get("DeviceToken"), user));

        reply.add("TableMenuList", menu(s.tableMenu));
        reply.add("GridMenuList", menu(s.gridMenu));
        reply.add("CarouselList", carousel(s, user, guest, doctor, profileIndex));
        return reply;
    }

    /** Share of the profile details the store keeps for the user (names, e-mail, country, photo), 0 to 100. */
    static int profileIndex(Store.User user) {
        String[] details = {user.firstName, user.lastName, user.email, user.countryID > 0 ? "set" : "", user.profileImage};
        int filled = 0;
        for (String d : details) {
            if (d != null && !d.trim().isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / details.length;
    }

    static String inviteMessage(Store s, Store.User user) {
        if (user != null && user.roleID == 5) {
            return "I use Eye Patient to keep in touch with my patients. Join me with my invite code "
                    + s.doctorOf(user).inviteCode + ".";
        }
        return "I use Eye Patient to look after my eyes: eye tests, eye health tips and my eye doctor in one app. Try it too!";
    }

    static JsonArray menu(List<Store.Module> modules) {
        JsonArray list = new JsonArray();
        for (Store.Module m : modules) {
            JsonObject row = new JsonObject();
            row.addProperty("ModuleID", m.id);
            row.addProperty("ModuleName", m.name);
            row.addProperty("ModuleDescription", m.description);
            row.addProperty("IconImageURl", Backend.url(m.icon));
            list.add(row);
        }
        return list;
    }

    /**
     * Item 0 is the my-doctor card, items 1 to 3 (the vision tab's carousel) the profile, eye health score and eye
     * risk cards, then the seed's content cards.
     */
    static JsonArray carousel(Store s, Store.User user, boolean guest, Store.Doctor doctor, int profileIndex) {
        JsonArray list = new JsonArray();
        if (doctor != null) {
            Store.Location l = doctor.defaultLocation();
            list.add(card(1, "My Doctor", doctor.displayName(), l == null ? doctor.specialty : l.clinic, doctor.photo));
        } else if (user != null && user.roleID == 5) {
            list.add(card(1, "My Profile", "Your doctor profile",
                    "Keep your profile up to date so that patients can find you.", s.doctorOf(user).photo));
        } else {
            list.add(card(1, "My Doctor", "Find your eye doctor",
                    "Choose your eye doctor to keep them one tap away.", "/images/find_doctor.png"));
        }
        if (guest) {
            list.add(card(3, "", "Welcome to Eye Patient",
                    "Log in to keep your profile, your eye health score and your doctor.", ""));
        } else if (profileIndex < 100) {
            list.add(card(3, "", "Your profile is " + profileIndex + "% complete",
                    "Add the missing details for a more accurate eye health score.", ""));
        } else {
            list.add(card(3, "", "Your profile is complete", "Thank you for keeping your profile up to date.", ""));
        }
        list.add(card(0, "", "Eye Health Score", "Not taken yet. Take the test to get your score.",
                "/images/eye_health_score.png"));
        list.add(card(2, "", "Eye Health Risk", "Not taken yet. Answer a few questions to learn your risk.", ""));
        for (Store.CarouselItem c : s.homeCarousel) {
            JsonObject row = card(c.contentTypeID, c.contentType, c.title, c.description, c.image);
            row.addProperty("ArticleID", c.articleID);
            row.addProperty("ContentID", c.articleID);
            row.addProperty("ExternalURL", c.externalURL);
            row.addProperty("VideoURL", c.videoURL);
            list.add(row);
        }
        return list;
    }

    static JsonObject card(int contentTypeID, String contentType, String title, String description, String image) {
        JsonObject row = new JsonObject();
        row.addProperty("ArticleID", 0);
        row.addProperty("ContentID", 0);
        row.addProperty("ContentTypeID", contentTypeID);
        row.addProperty("ContentType", contentType);
        row.addProperty("CTitle", title);
        row.addProperty("CDescription", description);
        row.addProperty("cURL", Backend.url(image));
        row.addProperty("cURL2", "");
        row.addProperty("ExternalURL", "");
        row.addProperty("VideoURL", "");
        return row;
    }
}
