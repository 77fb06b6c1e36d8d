package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The user's prescriptions (RxTypeID 0 medicine, 1 glasses) with their photos, and the IOP (eye pressure) log. */
public class Prescriptions {

    /** The app's day format, "05-Dec-2026"; its date pickers write "5-Dec-2026". */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter PICKED_DAY = DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static class Rx {
        public int id;
        public int userId;
        public int typeId;
        public String date = "";
        public String note = "";
        /** URL of the uploaded photo, or "". */
        public String image = "";
    }

    public static class IopLog {
        public int id;
        public int userId;
        public LocalDate date;
        public String rightEye = "";
        public String leftEye = "";
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/getUserRxLog", Prescriptions::rxLog);
        routes.put("api/getRecordUserRx", Prescriptions::rxRecord);
        routes.put("api/updateUserRx", Prescriptions::updateRx);
        routes.put("api/getUserIOPLog", Prescriptions::iopLog);
        routes.put("api/getUserIOPLogRecord", Prescriptions::iopRecord);
        routes.put("api/saveUserIOPLogRecord", Prescriptions::saveIop);
    }

    /** The user's prescriptions of one type, newest first; anonymous callers have none. */
    static Object rxLog(Req req) {
        JsonArray list = new JsonArray();
        Store.User user = req.user();
        int type = req.getInt("RxTypeID", 0);
        List<Rx> all = req.store.rxLog;
        for (int i = all.size() - 1; i >= 0; i--) {
            Rx rx = all.get(i);
            if (user != null && rx.userId == user.id && rx.typeId == type) {
                JsonObject o = Backend.ok("");
                o.addProperty("RxID", rx.id);
                o.addProperty("RxTitle", rx.note.split("\n")[0]);
                o.addProperty("RxDate", rx.date);
                list.add(o);
            }
        }
        return list;
    }

    /** One prescription of the user; RxID 0 is a new one, dated today. */
    static Object rxRecord(Req req) {
        int id = req.getInt("RxID", 0);
        if (id == 0) {
            JsonObject o = Backend.ok("");
            o.addProperty("RxID", 0);
            o.addProperty("RxDate", LocalDate.now().format(DAY));
            o.addProperty("RxNote", "");
            o.addProperty("ThumbnailURL", "");
            return o;
        }
        Rx rx = rx(req, id);
        if (rx == null) {
            return Backend.error("This prescription was not found.");
        }
        JsonObject o = Backend.ok("");
        o.addProperty("RxID", rx.id);
        o.addProperty("RxTypeID", rx.typeId);
        o.addProperty("RxDate", rx.date);
        o.addProperty("RxNote", rx.note);
        o.addProperty("RxFilename", rx.image.isEmpty() ? "" : rx.image.substring(rx.image.lastIndexOf('/') + 1));
        o.addProperty("ThumbnailURL", rx.image);
        return o;
    }

    /** Adds (RxID 0) or changes a prescription, keeping a new photo; doShow=false deletes it. */
    static Object updateRx(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in to keep your prescriptions.");
        }
        int id = req.getInt("RxID", 0);
        Rx rx = id == 0 ? new Rx() : rx(req, id);
        if (rx == null) {
            return Backend.error("This prescription was not found.");
        }
        if ("false".equalsIgnoreCase(req.get("doShow"))) {
            req.store.rxLog.remove(rx);
            dropUpload(req.store, rx.image);
            return Backend.ok("The prescription was deleted.");
        }
        if (id == 0) {
            rx.id = req.store.newId();
            rx.userId = user.id;
            req.store.rxLog.add(rx);
        }
        rx.typeId = req.getInt("RxTypeID", rx.typeId);
        rx.date = req.get("RxDate");
        rx.note = req.get("RxNote");
        if (!req.get("base64Image").isEmpty()) {
            dropUpload(req.store, rx.image);
            rx.image = Backend.saveUpload(req.get("base64Image"), req.get("fileExtention"));
        }
        JsonObject o = Backend.ok("The prescription was saved.");
        o.addProperty("UserRxDocUploadPath", rx.image);
        return o;
    }

    private static Rx rx(Req req, int id) {
        Store.User user = req.user();
        for (Rx rx : req.store.rxLog) {
            if (user != null && rx.id == id && rx.userId == user.id) {
                return rx;
            }
        }
        return null;
    }

    private static void dropUpload(Store store, String url) {
        if (!url.isEmpty()) {
            store.uploads.remove(url.substring(url.lastIndexOf('/') + 1));
        }
    }

    /** The user's IOP readings, latest day first, each as one line. */
    static Object iopLog(Req req) {
        Store.User user = req.user();
        List<IopLog> logs = new ArrayList<>();
        for (IopLog log : req.store.iopLog) {
            if (user != null && log.userId == user.id) {
                logs.add(log);
            }
        }
        logs.sort((a, b) -> a.date.equals(b.date) ? b.id - a.id : b.date.compareTo(a.date));
        JsonArray list = new JsonArray();
        for (int i = 0; i < logs.size(); i++) {
            IopLog log = logs.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("LogID", log.id);
            o.addProperty("SeqNo", String.valueOf(i + 1));
            o.addProperty("RecordLine", log.date.format(DAY) + "   Right eye: " + log.rightEye + " mmHg   Left eye: " + log.leftEye + " mmHg");
            list.add(o);
        }
        return list;
    }

    /** One reading of the user; LogID 0 is a new one, dated now. */
    static Object iopRecord(Req req) {
        int id = req.getInt("LogID", 0);
        IopLog log = id == 0 ? new IopLog() : iop(req, id);
        if (log == null) {
            return Backend.error("This IOP record was not found.");
        }
        JsonObject o = Backend.ok("");
        o.addProperty("LogID", log.id);
        o.addProperty("IOPDateTime", (log.date == null ? LocalDateTime.now() : log.date.atStartOfDay()).format(DATE_TIME));
        o.addProperty("RightEyeIOP", log.rightEye);
        o.addProperty("LeftEyeIOP", log.leftEye);
        o.addProperty("doKeepRecord", true);
        return o;
    }

    /** Adds (LogID 0) or changes a reading; doKeepRecord=false removes it. */
    static Object saveIop(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in to keep your IOP log.");
        }
        int id = req.getInt("LogID", 0);
        IopLog log = id == 0 ? new IopLog() : iop(req, id);
        if (log == null) {
            return Backend.error("This IOP record was not found.");
        }
        if ("false".equalsIgnoreCase(req.get("doKeepRecord"))) {
            req.store.iopLog.remove(log);
            return Backend.ok("The IOP record was removed.");
        }
        try {
            log.date = LocalDate.parse(req.get("IOPDateTime"), PICKED_DAY);
        } catch (DateTimeParseException e) {
            return Backend.error("Please select date!");
        }
        log.rightEye = req.get("RightEyeIOP");
        log.leftEye = req.get("LeftEyeIOP");
        if (id == 0) {
            log.id = req.store.newId();
            log.userId = user.id;
            req.store.iopLog.add(log);
        }
        return Backend.ok("The IOP record was saved.");
    }

    private static IopLog iop(Req req, int id) {
        Store.User user = req.user();
        for (IopLog log : req.store.iopLog) {
            if (user != null && log.id == id && log.userId == user.id) {
                return log;
            }
        }
        return null;
    }
}
