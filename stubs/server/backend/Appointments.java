package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The doctor searches of the appointment screens (choose a doctor, then the location of the appointment). */
public class Appointments {

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/searchDoctorV2", Appointments::searchDoctorV2);
        routes.put("api/GetAndSearchDoctor", Appointments::getAndSearchDoctor);
        routes.put("api/getDoctorLocationsList", Appointments::locations);
    }

    /** Search by first/last name, town and area (postal) code, nearest first when a position is sent. */
    static Object searchDoctorV2(Req req) {
        String area = req.get("AreaCode");
        Doctors.Search q = new Doctors.Search() {
            @Override
            boolean matches(Store.Doctor d) {
                boolean inArea = area.isEmpty();
                for (Store.Location l : d.locations) {
                    inArea |= l.postalCode.startsWith(area);
                }
                return inArea && super.matches(d);
            }
        };
        q.firstName = req.get("FirstName");
        q.lastName = req.get("LastName");
        q.town = req.get("CityTown");
        q.lat = req.getDouble("LAT", 0);
        q.lng = req.getDouble("LONG", 0);
        q.page = req.getInt("PageNumber", 1);
        return q.run(req.store);
    }

    /** Free-text search (name, town or invite code); showSelectedDoctors keeps the signed-in user's doctors only. */
    static Object getAndSearchDoctor(Req req) {
        Store.User user = req.user();
        boolean mine = Boolean.parseBoolean(req.get("showSelectedDoctors"));
        Doctors.Search q = new Doctors.Search() {
            @Override
            boolean matches(Store.Doctor d) {
                return (!mine || user != null && user.myDoctors.contains(d.id)) && super.matches(d);
            }
        };
        q.text = req.get("keyword");
        q.page = req.getInt("PageNumber", 1);
        return q.run(req.store);
    }

    /** The doctor's practice locations, the default one first. */
    static Object locations(Req req) {
        Store.Doctor d = req.store.doctorById(req.getInt("DoctorID", 0));
        JsonArray rows = new JsonArray();
        if (d == null) {
            return rows;
        }
        List<Store.Location> list = new ArrayList<>(d.locations);
        list.sort((a, b) -> Boolean.compare(b.isDefault, a.isDefault));
        for (Store.Location l : list) {
            JsonObject row = new JsonObject();
            row.addProperty("LocationID", l.id);
            row.addProperty("ClinicName", l.clinic);
            row.addProperty("ClinicAddress", l.address + ", " + l.town + ", " + l.state + " " + l.postalCode);
            row.addProperty("cityName", l.town);
            row.addProperty("StateName", l.state);
            row.addProperty("postalCode", l.postalCode);
            for (Store.Country c : req.store.countries) {
                if (c.id == l.countryID) {
                    row.addProperty("Country", c.name);
                }
            }
            row.addProperty("WorkNumber", "");
            row.addProperty("WorkEmail", "");
            row.addProperty("LAT", l.lat);
            row.addProperty("LONG", l.lng);
            rows.add(row);
        }
        return rows;
    }
}
