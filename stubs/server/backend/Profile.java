package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The patient profile: details and photo, the eye condition, medical problem and family history lists, contact us. */
public class Profile {

    /** What a patient's profile keeps beyond the account. */
    public static class Patient {
        public String postalCode = "";
        public String gender = "";
        public int yearOfDoB;
        public int raceID;
        public boolean wearingGlass;
        public boolean smoking;
        public boolean hypertension;
        public boolean diabetes;
        public final Set<Integer> eyeConditions = new LinkedHashSet<>();
        public final Set<Integer> medicalProblems = new LinkedHashSet<>();
        public final Set<Integer> familyHistory = new LinkedHashSet<>();
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/GetPatientProfile", Profile::profile);
        routes.put("api/SaveUserProfile", Profile::save);
        routes.put("api/SaveUserProfileWithProfilePicture", Profile::save);
        routes.put("api/GetEyeConditionssList", req -> list(req, req.store.eyeConditions, Profile.of(req).eyeConditions));
        routes.put("api/UpdateEyeConditions", req -> update(req, req.store.eyeConditions, Profile.of(req).eyeConditions));
        routes.put("api/GetMedicalProblemsList", req -> list(req, req.store.medicalProblems, Profile.of(req).medicalProblems));
        routes.put("api/UpdateMedicalProblemsList", req -> update(req, req.store.medicalProblems, Profile.of(req).medicalProblems));
        routes.put("api/GetFamilyHistoryList", req -> list(req, req.store.familyHistory, Profile.of(req).familyHistory));
        routes.put("api/UpdateFamilyHistory", req -> update(req, req.store.familyHistory, Profile.of(req).familyHistory));
        routes.put("api/submitContactUsRequest", Profile::contactUs);
    }

    /** The profile of the session's user (an empty one, kept nowhere, for an anonymous caller). */
    static Patient of(Req req) {
        Store.User user = req.user();
        return user == null ? new Patient() : req.store.patients.computeIfAbsent(user.id, id -> new Patient());
    }

    static Object profile(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        Patient p = of(req);
        JsonObject reply = Backend.ok("");
        reply.addProperty("FirstName", user.firstName);
        reply.addProperty("LastName", user.lastName);
        reply.addProperty("postalCode", p.postalCode);
        reply.addProperty("Gender", p.gender);
        reply.addProperty("YearOfDOB", p.yearOfDoB);
        reply.addProperty("RaceID", p.raceID);
        reply.addProperty("isWearingGlass", p.wearingGlass);
        reply.addProperty("isSmoking", p.smoking);
        reply.addProperty("isHypertntion", p.hypertension);
        reply.addProperty("isDiabete", p.diabetes);
        Store.Country country = req.store.countryById(user.countryID);
        reply.addProperty("Country", country == null ? "" : country.name);
        reply.addProperty("CountryID", user.countryID);
        // the screen loads the picture whatever it is: one without a photo gets the default picture
        reply.addProperty("ProfileImage", Backend.url(user.profileImage.isEmpty() ? "/images/default_profile.png" : user.profileImage));
        reply.addProperty("EyeProblemCount", p.eyeConditions.size());
        reply.addProperty("HealthProblemCount", p.medicalProblems.size());
        reply.addProperty("FamilyHistoryCount", p.familyHistory.size());
        JsonArray races = new JsonArray();
        for (Store.Option race : req.store.races) {
            JsonObject row = new JsonObject();
            row.addProperty("RaceID", race.id);
            row.addProperty("Race", race.name);
            races.add(row);
        }
        reply.add("RaceList", races);
        return reply;
    }

    /** SaveUserProfile (form) and SaveUserProfileWithProfilePicture (JSON with base64Image). */
    static Object save(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        if (req.get("firstName").isEmpty() || req.get("lastName").isEmpty()) {
            return Backend.error("Please enter your first and last name.");
        }
        Patient p = of(req);
        user.firstName = req.get("firstName");
        user.lastName = req.get("lastName");
        user.countryID = req.getInt("countryID", user.countryID);
        p.postalCode = req.get("postalCode");
        p.gender = req.get("gender");
        p.yearOfDoB = req.getInt("yearOfDoB", 0);
        p.raceID = req.getInt("raceID", 0);
        p.wearingGlass = req.getInt("isWearingGlass", 0) == 1;
        p.smoking = req.getInt("isSmoking", 0) == 1;
        p.hypertension = req.getInt("isHypertntion", 0) == 1;
        p.diabetes = req.getInt("isDiabete", 0) == 1;
        if (!req.get("base64Image").isEmpty()) {
            user.profileImage = Backend.saveUpload(req.get("base64Image"), "jpg");
        }
        JsonObject reply = Backend.ok("Your profile has been saved.");
        reply.addProperty("FirstName", user.firstName);
        reply.addProperty("LastName", user.lastName);
        reply.addProperty("ProfileImage", Backend.url(user.profileImage));
        reply.addProperty("ScoreProfileFactor", Home.profileIndex(user));
        return reply;
    }

    /** One of the three lists, each row active when the user chose it. */
    static Object list(Req req, List<Store.Option> options, Set<Integer> chosen) {
        JsonArray list = new JsonArray();
        for (Store.Option o : options) {
            JsonObject row = new JsonObject();
            row.addProperty("RecordID", o.id);
            row.addProperty("DisplayText", o.name);
            row.addProperty("isActive", chosen.contains(o.id));
            list.add(row);
        }
        return list;
    }

    /** Replaces the user's choice with the ids of csvofEyeConditionID that the list holds ("0" = none). */
    static Object update(Req req, List<Store.Option> options, Set<Integer> chosen) {
        if (req.user() == null) {
            return Backend.error("Please log in first.");
        }
        chosen.clear();
        for (String id : req.get("csvofEyeConditionID").split(",")) {
            for (Store.Option o : options) {
                if (id.trim().equals(String.valueOf(o.id))) {
                    chosen.add(o.id);
                }
            }
        }
        JsonObject reply = Backend.ok("Your list has been updated.");
        reply.addProperty("ListCount", chosen.size());
        return reply;
    }

    static Object contactUs(Req req) {
        if (req.get("mobile").isEmpty() || req.get("message").isEmpty()) {
            return Backend.error("Please enter your mobile number and message.");
        }
        Store.User user = req.user();
        Map<String, String> request = new LinkedHashMap<>();
        request.put("email", user == null ? "" : user.email);
        request.put("category", req.get("category"));
        request.put("mobile", req.get("mobile"));
        request.put("message", req.get("message"));
        req.store.contactRequests.add(request);
        return Backend.ok("Thank you for contacting us. We will get back to you soon.");
    }
}
