package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Medicine reminders: the drug list searched by the add screen, and the drug names a user keeps reminders for. */
public class Medicines {

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/searchDrug", Medicines::searchDrug);
        routes.put("api/updateUserDrugReminder", Medicines::updateUserDrugReminder);
    }

    /** Drugs whose name starts with "field" (any case); isCommon "Y" keeps the common ones only. */
    static Object searchDrug(Req req) {
        String prefix = req.get("field").toLowerCase();
        boolean commonOnly = req.get("isCommon").equalsIgnoreCase("Y");
        List<Store.Drug> found = new ArrayList<>();
        for (Store.Drug d : req.store.drugs) {
            if (d.name.toLowerCase().startsWith(prefix) && (d.common || !commonOnly)) {
                found.add(d);
            }
        }
        found.sort(Comparator.comparing((Store.Drug d) -> d.name.toLowerCase()));
        JsonArray rows = new JsonArray();
        for (Store.Drug d : found) {
            JsonObject row = new JsonObject();
            row.addProperty("PtDrugID", d.id);
            row.addProperty("DrugName", d.name);
            row.addProperty("DrugForm", d.form);
            row.addProperty("DrugShape", d.shape);
            row.addProperty("DrugColor", d.color);
            row.addProperty("DrugRegimen", d.regimen);
            row.addProperty("DrugFreqPerDay", d.freqPerDay);
            row.addProperty("DrugUnit", d.unit);
            row.addProperty("Duration", d.duration);
            row.addProperty("DurationUnit", d.durationUnit);
            rows.add(row);
        }
        return rows;
    }

    /** Keeps the name of a drug the signed-in user set a reminder for. */
    static Object updateUserDrugReminder(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        String name = req.get("DrugName");
        if (name.isEmpty()) {
            return Backend.error("Please give the drug name.");
        }
        req.store.drugReminders.computeIfAbsent(user.id, id -> new ArrayList<>()).add(name);
        return Backend.ok("Your reminder has been saved.");
    }
}
