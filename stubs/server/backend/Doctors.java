package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Doctors: the doctor search shared by the search screens, subspecialties, invite codes and a doctor's role. */
public class Doctors {

    static final int PAGE_SIZE = 10;

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/searchDoctorListOnFirstLaunch", Doctors::searchOnFirstLaunch);
        routes.put("api/GetOphthalmologistSubspecialtyList", Doctors::subspecialties);
        routes.put("api/UpdateDoctorProfile", Doctors::updateDoctorProfile);
        routes.put("api/linkInviteCode", Doctors::linkInviteCode);
        routes.put("api/searchDoctorV2", Doctors::searchV2);
        routes.put("api/GetAndSearchDoctor", Doctors::getAndSearch);
    }

    /** One doctor search: text filters, an optional position (0/0 = unknown) and a 1-based page of PAGE_SIZE rows. */
    static class Search {
        String firstName = "";
        String lastName = "";
        String town = "";
        /** Start of the postal code of one of the doctor's locations. */
        String areaCode = "";
        /** Free text: every word must be in the name or a town, or be the invite code. */
        String text = "";
        double lat;
        double lng;
        int page = 1;
        /** Rows first in this order (null: none), then by distance when the position is known, then by name. */
        Comparator<Store.Doctor> first;

        boolean hasPosition() {
            return lat != 0 || lng != 0;
        }

        boolean matches(Store.Doctor d) {
            String towns = "";
            String codes = "";
            for (Store.Location l : d.locations) {
                towns += " " + l.town.toLowerCase();
                codes += " " + l.postalCode;
            }
            if (!contains(d.firstName, firstName) || !contains(d.lastName, lastName) || !towns.contains(town.toLowerCase())
                    || !(areaCode.isEmpty() || codes.contains(" " + areaCode))) {
                return false;
            }
            String name = d.displayName().toLowerCase();
            for (String word : text.toLowerCase().split("\\s+")) {
                if (!name.contains(word) && !towns.contains(word) && !d.inviteCode.equalsIgnoreCase(word)) {
                    return false;
                }
            }
            return true;
        }

        /** Miles from the search position to the doctor's default location, or null when either is unknown. */
        Double distance(Store.Doctor d) {
            Store.Location l = d.defaultLocation();
            return l == null || !hasPosition() ? null : miles(lat, lng, l.lat, l.lng);
        }

        JsonArray run(Store s) {
            List<Store.Doctor> found = new ArrayList<>();
            for (Store.Doctor d : s.doctors) {
                if (matches(d)) {
                    found.add(d);
                }
            }
            Comparator<Store.Doctor> byName = Comparator.comparing((Store.Doctor d) -> d.lastName.toLowerCase())
                    .thenComparing(d -> d.firstName.toLowerCase());
            Comparator<Store.Doctor> order = first != null ? first : (a, b) -> 0;
            if (hasPosition()) {
                found.sort(order.thenComparing((Store.Doctor d) -> distance(d), Comparator.nullsLast(Comparator.naturalOrder()))
                        .thenComparing(byName));
            } else {
                found.sort(order.thenComparing(byName));
            }
            int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
            JsonArray rows = new JsonArray();
            for (int i = from; i < Math.min(from + PAGE_SIZE, found.size()); i++) {
                rows.add(row(found.get(i), distance(found.get(i)), pages));
            }
            return rows;
        }

        private static boolean contains(String value, String part) {
            return value.toLowerCase().contains(part.toLowerCase());
        }
    }

    /** One DoctorListResponse row. */
    static JsonObject row(Store.Doctor d, Double distance, int pages) {
        Store.Location l = d.defaultLocation();
        String town = l == null ? "" : l.town;
        JsonObject row = Backend.ok("");
        row.addProperty("DoctorID", d.id);
        row.addProperty("DisplayName", d.displayName());
        row.addProperty("DisplayDesc", d.specialty.isEmpty() || town.isEmpty() ? d.specialty + town : d.specialty + " · " + town);
        row.addProperty("Distance", distance == null ? "" : String.format(Locale.US, "%.1f", distance));
        row.addProperty("DoctorImageURL", Backend.url(d.photo));
        row.addProperty("isVerified", d.verified);
        row.addProperty("isPremium", d.premium);
        row.addProperty("InviteCode", d.inviteCode);
        row.addProperty("PagesCount", pages);
        return row;
    }

    /** Great-circle distance in miles (haversine). */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The name, town, position and page filters that the two form searches share. */
    static Search formSearch(Req req) {
        Search q = new Search();
        q.firstName = req.get("FirstName");
        q.lastName = req.get("LastName");
        q.town = req.get("CityTown");
        q.lat = req.getDouble("LAT", 0);
        q.lng = req.getDouble("LONG", 0);
        q.page = req.getInt("PageNumber", 1);
        return q;
    }

    /** Pre-login search; its last parameter, InviteCode, carries the free-text search box. */
    static Object searchOnFirstLaunch(Req req) {
        Search q = formSearch(req);
        q.text = req.get("InviteCode");
        return q.run(req.store);
    }

    /** The signed-in search: the form's filters and an area code. */
    static Object searchV2(Req req) {
        Search q = formSearch(req);
        q.areaCode = req.get("AreaCode");
        return q.run(req.store);
    }

    /**
     * Keyword search; filterID 10 lists the doctors who joined most recently first, and showSelectedDoctors puts the
     * user's own doctors on top.
     */
    static Object getAndSearch(Req req) {
        Search q = new Search();
        q.text = req.get("keyword");
        q.page = req.getInt("PageNumber", 1);
        Store.User user = req.user();
        Comparator<Store.Doctor> order = (a, b) -> 0;
        if (user != null && Boolean.parseBoolean(req.get("showSelectedDoctors"))) {
            order = Comparator.comparing((Store.Doctor d) -> !user.myDoctors.contains(d.id));
        }
        if (req.get("filterID").equals("10")) {
            order = order.thenComparing((Store.Doctor d) -> -d.id);
        }
        q.first = order;
        return q.run(req.store);
    }

    static Object subspecialties(Req req) {
        Store.User user = req.user();
        Store.Doctor doctor = user == null ? null : req.store.doctorById(user.doctorId);
        JsonArray list = new JsonArray();
        for (Store.Subspecialty sub : req.store.subspecialties) {
            JsonObject row = new JsonObject();
            row.addProperty("RecordID", sub.id);
            row.addProperty("DisplayText", sub.name);
            row.addProperty("isActive", doctor != null && doctor.subspecialtyID == sub.id);
            list.add(row);
        }
        return list;
    }

    /** Sets the role type and subspecialty of the signed-in user, who becomes a doctor (role 5). */
    static Object updateDoctorProfile(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        user.roleID = 5;
        Store.Doctor doctor = req.store.doctorOf(user);
        doctor.roleTypeID = req.getInt("roleTypeID", doctor.roleTypeID);
        doctor.subspecialtyID = req.getInt("subspecialtyID", doctor.subspecialtyID);
        for (Store.Subspecialty sub : req.store.subspecialties) {
            if (sub.id == doctor.subspecialtyID) {
                doctor.specialty = sub.name;
            }
        }
        return Backend.ok("Your profile has been updated.");
    }

    /** Makes the doctor of an invite code the signed-in user's primary doctor. */
    static Object linkInviteCode(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        Store.Doctor doctor = req.store.doctorByInviteCode(req.get("InviteCode"));
        if (doctor == null) {
            return Backend.error("Invalid invite code.");
        }
        req.store.linkDoctor(user, doctor);
        JsonObject reply = Backend.ok(doctor.displayName() + " is now your primary doctor.");
        reply.addProperty("MyPrimaryDoctorID", doctor.id);
        return reply;
    }
}
