package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in doctor's own account: profile, location and blog edits (DoctorPages serves them to everyone),
 * messages to patients (Messages lists them), analytics and verification requests.
 */
public class DoctorAccount {

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/GetDoctorProfile", DoctorAccount::profile);
        routes.put("api/UpdateDoctorProfileFullV2", DoctorAccount::updateProfile);
        routes.put("api/updateDoctorLocation", DoctorAccount::updateLocation);
        routes.put("api/deleteDoctorLocation", DoctorAccount::deleteLocation);
        routes.put("api/updateDoctorBlog", DoctorAccount::updateBlog);
        routes.put("api/deleteClinicBlog", DoctorAccount::deleteBlog);
        routes.put("api/sendMessage", DoctorAccount::sendMessage);
        routes.put("api/getDoctorProfileAnalyticsHTML", DoctorAccount::analytics);
        routes.put("api/submitVerificationRequest", DoctorAccount::verification);
    }

    /** The doctor profile of the signed-in doctor, or null for anyone else. */
    static Store.Doctor own(Req req) {
        Store.User user = req.user();
        return user == null || user.roleID != 5 ? null : req.store.doctorOf(user);
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    static String countryName(Store s, int id) {
        Store.Country c = s.countryById(id);
        return c == null ? "" : c.name;
    }

    static String roleCategory(Store s, int id) {
        for (Store.Option o : s.roleCategories) {
            if (o.id == id) {
                return o.name;
            }
        }
        return "";
    }

    static Object profile(Req req) {
        Store.Doctor d = own(req);
        if (d == null) {
            return Backend.error("Please log in as a doctor.");
        }
        JsonObject r = Backend.ok("");
        r.addProperty("FirstName", d.firstName);
        r.addProperty("LastName", d.lastName);
        r.addProperty("RegistrationNo", d.registrationNo);
        r.addProperty("PositionTitle", d.positionTitle);
        r.addProperty("MedicalDegree", d.medicalDegree);
        r.addProperty("UniversityName", d.universityName);
        r.addProperty("AboutMeBriefBio", d.aboutMe);
        r.addProperty("RoleTypeID", d.roleTypeID);
        r.addProperty("RoleCategoryID", d.roleCategoryID);
        r.addProperty("SubspecialtyID", d.subspecialtyID);
        Store.Location l = d.defaultLocation() == null ? new Store.Location() : d.defaultLocation();
        r.addProperty("ClinicName", l.clinic);
        r.addProperty("Address1", l.address);
        r.addProperty("Address2", l.address2);
        r.addProperty("CityName", l.town);
        r.addProperty("StateName", l.state);
        r.addProperty("postalCode", l.postalCode);
        r.addProperty("CountryID", l.countryID);
        r.addProperty("Country", countryName(req.store, l.countryID));
        r.addProperty("WorkNumber", l.workNumber);
        r.addProperty("WorkEmail", l.workEmail);
        r.addProperty("MobileNumber", d.mobile);
        r.addProperty("WebSite", d.website);
        for (int i = 0; i < 10; i++) {
            r.addProperty("SocialProfileURL" + (i + 1), text(d.socialURLs[i]));
        }
        r.addProperty("LAT", l.lat);
        r.addProperty("LONG", l.lng);
        r.addProperty("ProfileImage", Backend.url(d.photo));
        r.addProperty("LogoImage", Backend.url(d.logo));
        r.addProperty("InviteCode", d.inviteCode);
        r.addProperty("isVerified", d.verified);
        r.addProperty("VerificationStaus", d.verified ? "Verified" : d.verificationRequests.isEmpty() ? "Not verified" : "Pending");
        r.addProperty("ProfileStats", d.followers.size() + " followers · " + d.profileViews + " profile views");
        r.addProperty("Disclaimer", "Your public profile is shown to patients of the app. Keep it accurate and up to date.");
        JsonArray categories = new JsonArray();
        for (Store.Option o : req.store.roleCategories) {
            JsonObject row = new JsonObject();
            row.addProperty("RoleCategoryID", o.id);
            row.addProperty("RoleCategoryName", o.name);
            categories.add(row);
        }
        r.add("RoleCategoryList", categories);
        JsonArray subs = new JsonArray();
        for (Store.Subspecialty o : req.store.subspecialties) {
            JsonObject row = new JsonObject();
            row.addProperty("SubSpecialtyID", o.id);
            row.addProperty("SubSpecialtyName", o.name);
            subs.add(row);
        }
        r.add("SubSpecialtyList", subs);
        return r;
    }

    static Object updateProfile(Req req) {
        Store.Doctor d = own(req);
        if (d == null) {
            return Backend.error("Please log in as a doctor.");
        }
        if (req.get("firstName").isEmpty() || req.get("lastName").isEmpty()) {
            return Backend.error("Please enter your first and last name.");
        }
        Store.User user = req.user();
        d.firstName = user.firstName = req.get("firstName");
        d.lastName = user.lastName = req.get("lastName");
        d.registrationNo = req.get("registrationNo");
        d.positionTitle = req.get("positionTitle");
        d.medicalDegree = req.get("medicalDegree");
        d.universityName = req.get("universityName");
        d.aboutMe = req.get("AboutMeBriefBio");
        d.roleTypeID = req.getInt("roleTypeID", d.roleTypeID);
        d.roleCategoryID = req.getInt("roleCategoryID", d.roleCategoryID);
        d.subspecialtyID = req.getInt("subspecialtyID", d.subspecialtyID);
        for (Store.Subspecialty sub : req.store.subspecialties) {
            if (sub.id == d.subspecialtyID) {
                d.specialty = sub.name;
            }
        }
        // the profile's clinic is the default location, made with the first clinic or address the doctor gives
        Store.Location l = d.defaultLocation();
        if (l == null) {
            l = new Store.Location();
            if (!req.get("clinicName").isEmpty() || !req.get("address1").isEmpty()) {
                l.id = req.store.newId();
                l.isDefault = true;
                d.locations.add(l);
            }
        }
        l.clinic = req.get("clinicName");
        l.address = req.get("address1");
        l.address2 = req.get("address2");
        l.town = req.get("cityName");
        l.state = req.get("stateName");
        l.postalCode = req.get("postalCode");
        l.countryID = req.getInt("countryID", l.countryID);
        l.workNumber = req.get("workPhone");
        l.workEmail = req.get("workEmail");
        d.mobile = req.get("mobileNumber");
        d.website = req.get("website");
        for (int i = 0; i < 10; i++) {
            d.socialURLs[i] = req.get("socialProfileURL" + (i + 1));
        }
        l.lat = req.getDouble("LAT", l.lat);
        l.lng = req.getDouble("LONG", l.lng);
        if (!req.get("base64Image").isEmpty()) {
            d.photo = user.profileImage = Backend.saveUpload(req.get("base64Image"), "jpg");
        }
        if (!req.get("base64Logo").isEmpty()) {
            d.logo = Backend.saveUpload(req.get("base64Logo"), "jpg");
        }
        JsonObject r = Backend.ok("Your profile has been updated.");
        r.addProperty("FirstName", d.firstName);
        r.addProperty("LastName", d.lastName);
        r.addProperty("ProfileImage", Backend.url(d.photo));
        return r;
    }

    /** The patients of a doctor: those who chose the doctor (primary or one of theirs) or follow the doctor. */
    static Set<Store.User> patients(Store s, Store.Doctor d) {
        Set<Store.User> patients = new LinkedHashSet<>();
        for (Store.User u : s.users) {
            if (u.doctorId != d.id && (u.primaryDoctorId == d.id || u.myDoctors.contains(d.id) || d.followers.contains(u.id))) {
                patients.add(u);
            }
        }
        return patients;
    }

    static Store.Location ownLocation(Store.Doctor d, int id) {
        for (Store.Location l : d.locations) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** Adds (LocationID 0) or changes a location of the signed-in doctor. */
    static Object updateLocation(Req req) {
        Store.Doctor d = own(req);
        if (d == null) {
            return Backend.error("Please log in as a doctor.");
        }
        Store.Location l;
        if (req.getInt("LocationID", 0) == 0) {
            l = new Store.Location();
            l.id = req.store.newId();
            d.locations.add(l);
        } else {
            l = ownLocation(d, req.getInt("LocationID", 0));
            if (l == null) {
                return Backend.error("Location not found.");
            }
        }
        l.clinic = req.get("ClinicName");
        l.workNumber = req.get("WorkNumber");
        l.workEmail = req.get("WorkEmail");
        l.address = req.get("Address1");
        l.address2 = req.get("Address2");
        l.town = req.get("CityTown");
        l.postalCode = req.get("AreaCode");
        l.state = req.get("StateName");
        l.countryID = req.getInt("CountryID", l.countryID);
        l.lat = req.getDouble("LAT", l.lat);
        l.lng = req.getDouble("LONG", l.lng);
        l.doShow = !req.get("doShow").equalsIgnoreCase("false");
        l.isDefault = req.get("isDefault").equalsIgnoreCase("true") || d.locations.size() == 1;
        if (l.isDefault) {
            for (Store.Location other : d.locations) {
                other.isDefault = other == l;
            }
        }
        return Backend.ok("The location has been saved.");
    }

    static Object deleteLocation(Req req) {
        Store.Doctor d = own(req);
        Store.Location l = d == null ? null : ownLocation(d, req.getInt("LocationID", 0));
        if (l == null) {
            return Backend.error("Location not found.");
        }
        d.locations.remove(l);
        if (l.isDefault && !d.locations.isEmpty()) {
            d.locations.get(0).isDefault = true;
        }
        return Backend.ok("The location has been deleted.");
    }

    /** The blog of any doctor by id. */
    static Store.Blog findBlog(Store s, int id) {
        for (Store.Doctor d : s.doctors) {
            for (Store.Blog b : d.blogs) {
                if (b.id == id) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Adds (BlogID 0) or changes a blog of the signed-in doctor; an attached photo becomes its thumbnail. */
    static Object updateBlog(Req req) {
        Store.Doctor d = own(req);
        if (d == null) {
            return Backend.error("Please log in as a doctor.");
        }
        if (req.get("BlogTitle").isEmpty()) {
            return Backend.error("Please provide Blog Title.");
        }
        Store.Blog b = findBlog(req.store, req.getInt("BlogID", 0));
        if (req.getInt("BlogID", 0) == 0) {
            b = new Store.Blog();
            b.id = req.store.newId();
            d.blogs.add(b);
        } else if (b == null || !d.blogs.contains(b)) {
            return Backend.error("Blog not found.");
        }
        b.typeID = req.getInt("BlogTypeID", b.typeID);
        b.title = req.get("BlogTitle");
        b.content = req.get("BlogContent");
        b.externalURL = req.get("ExternalURL");
        b.thumbnail = req.get("ThumbnailURL").isEmpty() ? b.thumbnail : req.get("ThumbnailURL");
        if (!req.get("base64Image").isEmpty()) {
            b.thumbnail = Backend.saveUpload(req.get("base64Image"), req.get("fileExtention"));
        }
        b.doShow = !req.get("doShow").equalsIgnoreCase("false");
        return Backend.ok("Your blog has been saved.");
    }

    static Object deleteBlog(Req req) {
        Store.Doctor d = own(req);
        Store.Blog b = findBlog(req.store, req.getInt("BlogID", 0));
        if (d == null || b == null || !d.blogs.remove(b)) {
            return Backend.error("Blog not found.");
        }
        return Backend.ok("The blog has been deleted.");
    }

    /** Sends Msg to every patient of the signed-in doctor. */
    static Object sendMessage(Req req) {
        Store.Doctor d = own(req);
        if (d == null) {
            return Backend.error("Please log in as a doctor.");
        }
        if (req.get("Msg").isEmpty()) {
            return Backend.error("Please enter Message!");
        }
        Set<Store.User> patients = patients(req.store, d);
        for (Store.User u : patients) {
            Store.Message message = new Store.Message();
            message.id = req.store.newId();
            message.userId = u.id;
            message.title = "Message from " + d.displayName();
            message.description = req.get("Msg");
            req.store.messages.add(message);
        }
        d.messagesSent++;
        return Backend.ok("Your message has been sent to " + patients.size() + (patients.size() == 1 ? " patient." : " patients."));
    }

    static Object analytics(Req req) {
        Store.Doctor d = own(req);
        JsonObject r = new JsonObject();
        if (d == null) {
            r.addProperty("HTMLText", "<html><body><p>Please log in as a doctor.</p></body></html>");
            return r;
        }
        int linked = 0;
        for (Store.User u : req.store.users) {
            if (u.primaryDoctorId == d.id || u.myDoctors.contains(d.id)) {
                linked++;
            }
        }
        String[][] rows = {{"Profile views", String.valueOf(d.profileViews)}, {"Followers", String.valueOf(d.followers.size())},
                {"Patients linked to you", String.valueOf(linked)}, {"Messages sent", String.valueOf(d.messagesSent)},
                {"Practice locations", String.valueOf(d.locations.size())}, {"Blogs", String.valueOf(d.blogs.size())}};
        StringBuilder html = new StringBuilder("<html><body><h3>").append(d.displayName()).append("</h3><table>");
        for (String[] row : rows) {
            html.append("<tr><td>").append(row[0]).append("</td><td>").append(row[1]).append("</td></tr>");
        }
        r.addProperty("HTMLText", html.append("</table></body></html>").toString());
        return r;
    }

    /** Keeps the request with its two photos (photo ID, medical ID), served back by URL. */
    static Object verification(Req req) {
        Store.Doctor d = own(req);
        if (d == null) {
            return Backend.error("Please log in as a doctor.");
        }
        if (req.get("base64Image1").isEmpty() || req.get("base64Image2").isEmpty()) {
            return Backend.error("Please add a photo ID and a medical ID.");
        }
        Map<String, String> request = new LinkedHashMap<>();
        request.put("contactNumber", req.get("ContactNumber"));
        request.put("contactEmail", req.get("ContactEmail"));
        request.put("note", req.get("RequestNote"));
        request.put("photoId", Backend.saveUpload(req.get("base64Image1"), "jpg"));
        request.put("medicalId", Backend.saveUpload(req.get("base64Image2"), "jpg"));
        d.verificationRequests.add(request);
        JsonObject r = Backend.ok("Your verification request has been submitted. We will review it shortly.");
        r.addProperty("PhotoIDPath", request.get("photoId"));
        r.addProperty("MedIDPath", request.get("medicalId"));
        return r;
    }
}
