package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A doctor's public profile and its pages (locations, blogs, forms, gallery), and what a patient does with it:
 * my doctor, primary doctor, follow, report.
 */
public class DoctorPages {

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/GetDoctorProfile4PublicView", DoctorPages::profile);
        routes.put("api/getDoctorLocationsList", DoctorPages::locations);
        routes.put("api/getRecordDoctorLocation", DoctorPages::location);
        routes.put("api/getDoctorBlogsList", DoctorPages::blogs);
        routes.put("api/getRecordDoctorBlog", DoctorPages::blog);
        routes.put("api/getDoctorFormsList", DoctorPages::forms);
        routes.put("api/getDoctorGalleryList", DoctorPages::gallery);
        routes.put("api/toggleMyDoctorStatus", DoctorPages::toggleMyDoctor);
        routes.put("api/toggleMyPrimaryDoctorStatus", DoctorPages::togglePrimaryDoctor);
        routes.put("api/followDoctor", DoctorPages::follow);
        routes.put("api/reportProfile", DoctorPages::report);
    }

    static Store.Doctor doctor(Req req, String param) {
        return req.store.doctorById(req.getInt(param, 0));
    }

    /** The doctor's own account sees everything it holds, hidden posts too. */
    static boolean isOwner(Req req, Store.Doctor d) {
        Store.User user = req.user();
        return user != null && user.doctorId == d.id;
    }

    static Object profile(Req req) {
        Store.Doctor d = doctor(req, "DoctorID");
        if (d == null) {
            return Backend.error("Doctor not found.");
        }
        Store.User user = req.user();
        if (!isOwner(req, d)) {
            d.profileViews++;
        }
        Store.Location l = d.defaultLocation() != null ? d.defaultLocation() : new Store.Location();
        Store.Country country = req.store.countryById(l.countryID);
        JsonObject o = Backend.ok("");
        o.addProperty("DoctorName", d.displayName());
        o.addProperty("MedicalDegree", d.medicalDegree);
        o.addProperty("RoleCategory", DoctorAccount.roleCategory(req.store, d.roleCategoryID));
        o.addProperty("SubSpecialty", d.specialty);
        o.addProperty("PositionTitle", d.positionTitle);
        o.addProperty("UniversityName", d.universityName);
        o.addProperty("AboutMe", d.aboutMe);
        o.addProperty("ClinicName", l.clinic);
        o.addProperty("ClinicAddress", l.address);
        o.addProperty("CityName", l.town);
        o.addProperty("StateName", l.state);
        o.addProperty("Country", country == null ? "" : country.name);
        o.addProperty("postalCode", l.postalCode);
        o.addProperty("LAT", l.lat);
        o.addProperty("LONG", l.lng);
        o.addProperty("WorkNumber", l.workNumber);
        o.addProperty("WorkEmail", l.workEmail);
        o.addProperty("WebSite", d.website);
        o.addProperty("ProfileImage", Backend.url(d.photo));
        o.addProperty("LogoImageURL", Backend.url(d.logo));
        o.addProperty("FeedbackURL", d.feedbackURL);
        for (int i = 1; i <= 10; i++) {
            o.addProperty("SocialProfileURL" + i, DoctorAccount.text(d.socialURLs[i - 1]));
        }
        o.addProperty("isVerified", d.verified);
        o.addProperty("isPremium", d.premium);
        o.addProperty("FollowerCount", d.followers.size());
        o.addProperty("ProfileViewCount", d.profileViews);
        o.addProperty("GalleryCount", d.gallery.size());
        o.addProperty("FormsCount", d.forms.size());
        o.addProperty("showBlogButton", !blogs(req, d).isEmpty());
        o.addProperty("showMoreLocationsButton", d.locations.size() > 1);
        o.addProperty("showMyPrimaryDoctorButton", user != null);
        o.addProperty("isFollowing", user != null && d.followers.contains(user.id));
        status(o, user, d, "MyDoctorStatusLabel", "MyPrimaryDoctorStatusLabel");
        return o;
    }

    /** The patient's link to the doctor: flags and the labels of the two buttons. */
    static void status(JsonObject o, Store.User user, Store.Doctor d, String myLabel, String primaryLabel) {
        boolean mine = user != null && user.myDoctors.contains(d.id);
        boolean primary = user != null && user.primaryDoctorId == d.id;
        o.addProperty("isMyDoctor", mine);
        o.addProperty("isMyPrimaryDoctor", primary);
        o.addProperty(myLabel, mine ? "My Doctor" : "Add as My Doctor");
        o.addProperty(primaryLabel, primary ? "Primary Doctor" : "Make Primary Doctor");
    }

    static Object locations(Req req) {
        Store.Doctor d = doctor(req, "DoctorID");
        JsonArray list = new JsonArray();
        for (Store.Location l : d == null ? new ArrayList<Store.Location>() : d.locations) {
            if (!l.doShow && !isOwner(req, d)) {
                continue;
            }
            Store.Country country = req.store.countryById(l.countryID);
            JsonObject row = Backend.ok("");
            row.addProperty("LocationID", l.id);
            row.addProperty("ClinicName", l.clinic);
            row.addProperty("ClinicAddress", l.address + (l.address2.isEmpty() ? "" : ", " + l.address2) + (l.town.isEmpty() ? "" : ", " + l.town));
            row.addProperty("cityName", l.town);
            row.addProperty("StateName", l.state);
            row.addProperty("postalCode", l.postalCode);
            row.addProperty("Country", country == null ? "" : country.name);
            row.addProperty("WorkNumber", l.workNumber);
            row.addProperty("WorkEmail", l.workEmail);
            row.addProperty("LAT", l.lat);
            row.addProperty("LONG", l.lng);
            list.add(row);
        }
        return list;
    }

    /** One location; LocationID 0 is the blank record a new location starts from, with no country chosen yet. */
    static Object location(Req req) {
        int id = req.getInt("LocationID", 0);
        Store.Location l = id == 0 ? new Store.Location() : null;
        if (l != null) {
            l.countryID = 0;
        }
        for (Store.Doctor d : req.store.doctors) {
            for (Store.Location each : d.locations) {
                if (each.id == id) {
                    l = each;
                }
            }
        }
        if (l == null) {
            return Backend.error("Location not found.");
        }
        Store.Country country = req.store.countryById(l.countryID);
        JsonObject o = Backend.ok("");
        o.addProperty("LocationID", l.id);
        o.addProperty("ClinicName", l.clinic);
        o.addProperty("Address1", l.address);
        o.addProperty("Address2", l.address2);
        o.addProperty("CityTown", l.town);
        o.addProperty("AreaCode", l.postalCode);
        o.addProperty("StateName", l.state);
        o.addProperty("CountryID", l.countryID);
        o.addProperty("CountryName", country == null ? "" : country.name);
        o.addProperty("WorkNumber", l.workNumber);
        o.addProperty("WorkEmail", l.workEmail);
        o.addProperty("LAT", l.lat);
        o.addProperty("LONG", l.lng);
        o.addProperty("isDefault", l.isDefault);
        o.addProperty("doShow", l.doShow);
        return o;
    }

    /** The doctor's blog posts a viewer may see, newest first: the shown ones, or all of them for the doctor. */
    static List<Store.Blog> blogs(Req req, Store.Doctor d) {
        List<Store.Blog> shown = new ArrayList<>();
        for (Store.Blog b : d.blogs) {
            if (b.doShow || isOwner(req, d)) {
                shown.add(0, b);
            }
        }
        return shown;
    }

    static Object blogs(Req req) {
        Store.Doctor d = doctor(req, "DoctorID");
        JsonArray list = new JsonArray();
        for (Store.Blog b : d == null ? new ArrayList<Store.Blog>() : blogs(req, d)) {
            JsonObject row = new JsonObject();
            row.addProperty("BlogID", b.id);
            row.addProperty("BlogTitle", b.title);
            row.addProperty("BlogContent", b.content);
            row.addProperty("ThumbnailURL", Backend.url(b.thumbnail));
            list.add(row);
        }
        return list;
    }

    static Object blog(Req req) {
        int id = req.getInt("BlogID", 0);
        for (Store.Doctor d : req.store.doctors) {
            for (Store.Blog b : blogs(req, d)) {
                if (b.id == id) {
                    JsonObject o = Backend.ok("");
                    o.addProperty("BlogTitle", b.title);
                    o.addProperty("BlogContent", b.content);
                    o.addProperty("BlogTypeID", b.typeID);
                    o.addProperty("ExternalURL", b.externalURL);
                    o.addProperty("ThumbnailURL", Backend.url(b.thumbnail));
                    o.addProperty("doShow", b.doShow);
                    return o;
                }
            }
        }
        return Backend.error("Blog not found.");
    }

    static Object forms(Req req) {
        Store.Doctor d = doctor(req, "DoctorID");
        JsonArray list = new JsonArray();
        for (Store.Form f : d == null ? new ArrayList<Store.Form>() : d.forms) {
            JsonObject row = Backend.ok("");
            row.addProperty("FormTitle", f.title);
            row.addProperty("FormURL", Backend.url(f.url));
            list.add(row);
        }
        return list;
    }

    static Object gallery(Req req) {
        Store.Doctor d = doctor(req, "DoctorID");
        JsonArray list = new JsonArray();
        for (String image : d == null ? new ArrayList<String>() : d.gallery) {
            JsonObject row = Backend.ok("");
            row.addProperty("GalleryImageURL", Backend.url(image));
            list.add(row);
        }
        return list;
    }

    /** Adds the doctor to the user's doctors, or removes it (and with it the primary link). */
    static Object toggleMyDoctor(Req req) {
        Store.User user = req.user();
        Store.Doctor d = doctor(req, "DoctorID");
        if (user == null || user.guest || d == null) {
            return Backend.error(user == null || user.guest ? "Please log in first." : "Doctor not found.");
        }
        if (!user.myDoctors.remove(d.id)) {
            user.myDoctors.add(d.id);
        } else if (user.primaryDoctorId == d.id) {
            user.primaryDoctorId = 0;
        }
        JsonObject o = Backend.ok("");
        status(o, user, d, "MyDoctorStatusTitle", "PrimaryDoctorStatusTitle");
        return o;
    }

    /** Makes the doctor the user's primary doctor (and one of the user's doctors), or stops it being primary. */
    static Object togglePrimaryDoctor(Req req) {
        Store.User user = req.user();
        Store.Doctor d = doctor(req, "DoctorID");
        if (user == null || user.guest || d == null) {
            return Backend.error(user == null || user.guest ? "Please log in first." : "Doctor not found.");
        }
        if (user.primaryDoctorId == d.id) {
            user.primaryDoctorId = 0;
        } else {
            req.store.linkDoctor(user, d);
        }
        JsonObject o = Backend.ok("");
        status(o, user, d, "MyDoctorStatusTitle", "PrimaryDoctorStatusTitle");
        return o;
    }

    static Object follow(Req req) {
        Store.User user = req.user();
        Store.Doctor d = doctor(req, "DoctorID");
        if (user == null || user.guest || d == null) {
            return Backend.error(user == null || user.guest ? "Please log in first." : "Doctor not found.");
        }
        boolean following = d.followers.add(user.id);
        if (!following) {
            d.followers.remove(user.id);
        }
        return Backend.ok(following ? "You are following " + d.displayName() + "." : "You no longer follow " + d.displayName() + ".");
    }

    /** A problem report on a doctor's profile (UserID is the doctor's id). */
    static Object report(Req req) {
        Store.Doctor d = doctor(req, "UserID");
        if (d == null || req.get("message").isEmpty()) {
            return Backend.error(d == null ? "Doctor not found." : "Please enter message!");
        }
        Store.User user = req.user();
        Map<String, String> report = new HashMap<>();
        report.put("doctorId", String.valueOf(d.id));
        report.put("userId", user == null ? "" : String.valueOf(user.id));
        report.put("message", req.get("message"));
        req.store.reports.add(report);
        return Backend.ok("Thank you, your report has been sent.");
    }
}
