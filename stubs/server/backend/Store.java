package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** In-memory state of the replacement server, filled from seed.json on the test class path. */
public class Store {

    /** Salt the app appends to a password before hashing it for the EHB log-in. */
    static final String EHB_SALT = "YOUR_PASSWORD_SALT";

    public static class Country {
        public int id;
        public String name;
    }

    public static class Subspecialty {
        public int id;
        public String name;
    }

    public static class Location {
        public int id;
        public String clinic = "";
        public String address = "";
        public String town = "";
        public String state = "";
        public String postalCode = "";
        public int countryID = 231;
        public double lat;
        public double lng;
        public boolean isDefault;
        public String address2 = "";
        public String workNumber = "";
        public String workEmail = "";
        public boolean doShow = true;
    }

    public static class Doctor {
        public int id;
        public String firstName = "";
        public String lastName = "";
        public String specialty = "";
        public String inviteCode = "";
        public String photo = "";
        public boolean verified;
        public boolean premium;
        public int roleTypeID;
        public int subspecialtyID;
        public List<Location> locations = new ArrayList<>();
        // the public profile pages and the doctor's own profile; the profile's clinic is the default location
        public String registrationNo = "";
        public String positionTitle = "";
        public String medicalDegree = "";
        public String universityName = "";
        public String aboutMe = "";
        public int roleCategoryID;
        public String mobile = "";
        public String website = "";
        public String logo = "";
        public String feedbackURL = "";
        /** Social profile links in the app's slots 1 to 10 (Facebook, Twitter, LinkedIn, Instagram, Pinterest, WhatsApp, ...). */
        public String[] socialURLs = new String[10];
        public List<Blog> blogs = new ArrayList<>();
        public List<Form> forms = new ArrayList<>();
        /** Gallery image paths or URLs. */
        public List<String> gallery = new ArrayList<>();
        /** User ids of the patients who follow the doctor. */
        public Set<Integer> followers = new LinkedHashSet<>();
        public int profileViews;
        public int messagesSent;
        public List<Map<String, String>> verificationRequests = new ArrayList<>();

        public String displayName() {
            return ("Dr. " + firstName + " " + lastName).trim();
        }

        public Location defaultLocation() {
            for (Location l : locations) {
                if (l.isDefault) {
                    return l;
                }
            }
            return locations.isEmpty() ? null : locations.get(0);
        }
    }

    public static class User {
        public int id;
        public String email = "";
        public String password;
        public String firstName = "";
        public String lastName = "";
        public int roleID = 4;
        public int countryID = 231;
        public int loginTypeID;
        public String socialID = "";
        public String ehbId = "";
        public boolean emailVerified;
        public boolean guest;
        public int doctorId;
        public int primaryDoctorId;
        public Set<Integer> myDoctors = new LinkedHashSet<>();
        public String profileImage = "";
        public String deviceToken = "";
    }

    /** A content card of the home carousel: contentTypeID 10 article, 20 video, 30 external URL. */
    public static class CarouselItem {
        public int contentTypeID;
        public int articleID;
        public String contentType = "";
        public String title = "";
        public String description = "";
        public String image = "";
        public String externalURL = "";
        public String videoURL = "";
    }

    /** A home menu entry; the app routes it by its module id. */
    public static class Module {
        public int id;
        public String name = "";
        public String description = "";
        public String icon = "";
    }

    public static class EhbAccount {
        public String ehbId;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public boolean emailVerified;
        transient String pswdHash;
    }

    /** A doctor's blog post: BlogTypeID 10 article link, 20 video link, 30 own text (AddBlogActivity's spinner). */
    public static class Blog {
        public int id;
        public int typeID = 30;
        public String title = "";
        public String content = "";
        public String externalURL = "";
        public String thumbnail = "";
        public boolean doShow = true;
    }

    /** A form a doctor offers patients to fill in before a visit. */
    public static class Form {
        public String title = "";
        public String url = "";
    }

    /** An ad of the splash screen (isSplash) or of the banner rows; the counters are what RecordFirstSplashAdAction keeps. */
    public static class Ad {
        public int id;
        public int categoryID;
        public String html = "";
        public String image = "";
        public String url = "";
        public String tags = "";
        public String country = "";
        public boolean isSplash;
        public boolean isInfotainment;
        public transient int views;
        public transient int clicks;
        public transient int skips;
    }

    /** A message of the notifications inbox, to one user (userId) or to everyone (0); contentTypeID as the carousel's. */
    public static class Message {
        public int id;
        public int userId;
        public int contentTypeID;
        public int articleID;
        public String title = "";
        public String description = "";
        public String image = "";
        public String externalURL = "";
    }

    /** An in-app push message; contentID routes its "View" button. */
    public static class InAppPush {
        public int id;
        public int userId;
        public int contentID;
        public int articleID;
        public String title = "";
        public String content = "";
        public String thumbnail = "";
        public String externalURL = "";
        public boolean showCloseButton;
    }

    /** A drug of the add-medicine search; shape, regimen, unit and duration unit use the app's codes. */
    public static class Drug {
        public int id;
        public String name = "";
        public String form = "";
        public String shape = "";
        public String color = "";
        public String regimen = "";
        public int freqPerDay;
        public String unit = "";
        public int duration;
        public String durationUnit = "";
        public boolean common;
    }

    /** An entry of a seed pick list (races, eye conditions, medical problems, family history, role categories). */
    public static class Option {
        public int id;
        public String name;
    }

    public List<Country> countries = new ArrayList<>();
    public List<Subspecialty> subspecialties = new ArrayList<>();
    public List<Doctor> doctors = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<EhbAccount> ehbAccounts = new ArrayList<>();
    public List<CarouselItem> homeCarousel = new ArrayList<>();
    public List<Module> tableMenu = new ArrayList<>();
    public List<Module> gridMenu = new ArrayList<>();

    /** Problem reports on doctor profiles: doctorId, userId, message. */
    public final transient List<Map<String, String>> reports = new ArrayList<>();
    public final transient List<Prescriptions.Rx> rxLog = new ArrayList<>();
    public final transient List<Prescriptions.IopLog> iopLog = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<String> infotainmentImages = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<InAppPush> inAppPushes = new ArrayList<>();
    /** Per user: the id of the last message the inbox has shown, the in-app pushes opened, the reminders due ("1" score, "2" risk). */
    public final transient Map<Integer, Integer> messagesReadUpTo = new HashMap<>();
    public final transient Map<Integer, Set<Integer>> pushesSeen = new HashMap<>();
    public final transient Map<Integer, Set<String>> remindersDue = new HashMap<>();
    /** Per user: the news items the news list has shown, the forum topics opened. */
    public final transient Map<Integer, Set<Integer>> newsSeen = new HashMap<>();
    public final transient Map<Integer, Set<Integer>> forumsSeen = new HashMap<>();
    public List<Forums.Category> filterCategories = new ArrayList<>();
    public List<Forums.Post> forums = new ArrayList<>();
    public Risk.Seed eyeRisk = new Risk.Seed();

    public List<Drug> drugs = new ArrayList<>();
    /** Drug names each user (by id) keeps a medicine reminder for. */
    public final transient Map<Integer, List<String>> drugReminders = new HashMap<>();
    public List<Content.Article> articles = new ArrayList<>();
    public List<Content.Category> articleTypes = new ArrayList<>();
    public List<Content.Category> drugClasses = new ArrayList<>();
    public List<Content.News> news = new ArrayList<>();
    public List<Content.Quiz> quizzes = new ArrayList<>();
    public List<Option> races = new ArrayList<>();
    public List<Option> eyeConditions = new ArrayList<>();
    public List<Option> medicalProblems = new ArrayList<>();
    public List<Option> familyHistory = new ArrayList<>();
    public List<Option> roleCategories = new ArrayList<>();
    /** Patient profiles by user id. */
    public final transient Map<Integer, Profile.Patient> patients = new HashMap<>();
    /** Contact-us requests: email, category, mobile, message. */
    public final transient List<Map<String, String>> contactRequests = new ArrayList<>();

    public final transient Map<String, Integer> sessions = new HashMap<>();
    public final transient Map<String, String> otps = new HashMap<>();
    public final transient List<Map<String, String>> subscribers = new ArrayList<>();
    public final transient Map<String, byte[]> uploads = new HashMap<>();
    /** Device ids (DUID) handed out so far, each with the last push token its device sent. */
    public final transient Map<String, String> devices = new HashMap<>();
    private transient int nextId = 1;
    private final transient SecureRandom random = new SecureRandom();

    static Store load() {
        Store store;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(in, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json from the class path", e);
        }
        for (EhbAccount a : store.ehbAccounts) {
            a.pswdHash = ehbHash(a.password);
        }
        for (User u : store.users) {
            store.nextId = Math.max(store.nextId, u.id + 1);
        }
        for (Doctor d : store.doctors) {
            store.nextId = Math.max(store.nextId, d.id + 1);
        }
        for (Doctor d : store.doctors) {
            d.socialURLs = Arrays.copyOf(d.socialURLs, 10);
            for (Location l : d.locations) {
                if (l.id == 0) {
                    l.id = store.newId();
                }
            }
            for (Blog b : d.blogs) {
                if (b.id == 0) {
                    b.id = store.newId();
                }
            }
        }
        return store;
    }

    /** Lowercase hex MD5 of password + salt, left-padded to 32, as LoginEHBActivity.md5 sends it. */
    static String ehbHash(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest((password + EHB_SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(new BigInteger(1, hash).toString(16));
            while (hex.length() < 32) {
                hex.insert(0, '0');
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int newId() {
        return nextId++;
    }

    public User userByEmail(String email) {
        if (email.trim().isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** The user of a session id, or null for an anonymous caller ("0", "123456", unknown ids). */
    public User userBySession(String sessionId) {
        Integer id = sessions.get(sessionId);
        return id == null ? null : userById(id);
    }

    public String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    public Doctor doctorById(int id) {
        for (Doctor d : doctors) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    public Doctor doctorByInviteCode(String code) {
        for (Doctor d : doctors) {
            if (!code.trim().isEmpty() && d.inviteCode.equalsIgnoreCase(code.trim())) {
                return d;
            }
        }
        return null;
    }

    public EhbAccount ehbById(String ehbId) {
        for (EhbAccount a : ehbAccounts) {
            if (a.ehbId.equals(ehbId)) {
                return a;
            }
        }
        return null;
    }

    public EhbAccount ehbByEmail(String email) {
        for (EhbAccount a : ehbAccounts) {
            if (a.email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    /** Makes the user's doctor the primary one and one of the user's doctors. */
    public void linkDoctor(User user, Doctor doctor) {
        user.primaryDoctorId = doctor.id;
        user.myDoctors.add(doctor.id);
    }

    /** The doctor profile of a doctor user, made on first need. */
    public Doctor doctorOf(User user) {
        Doctor doctor = doctorById(user.doctorId);
        if (doctor == null) {
            doctor = new Doctor();
            doctor.id = doctorById(user.id) == null ? user.id : newId();
            doctor.firstName = user.firstName;
            doctor.lastName = user.lastName;
            doctor.inviteCode = "DR" + doctor.id + (1000 + random.nextInt(9000));
            doctors.add(doctor);
            user.doctorId = doctor.id;
        }
        return doctor;
    }

    /** Makes a 6-digit code for the e-mail, keeps it until it is verified and writes it to the log. */
    public String newOtp(String email) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(email.trim().toLowerCase(), otp);
        Backend.log("OTP for " + email + ": " + otp);
        return otp;
    }

    /** The pending OTP of an e-mail, or null; for tests. */
    public String lastOtp(String email) {
        return otps.get(email.trim().toLowerCase());
    }

    /**
     * The device id of a request: a new one when the app has none yet ("", the "123" fallback, v1's literal "DUID").
     * Remembers the device's push token and gives it to the user, unless it is a placeholder.
     */
    public String device(String duid, String token, User user) {
        if (duid.isEmpty() || duid.equals("123") || duid.equals("DUID")) {
            duid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        boolean realToken = !token.isEmpty() && !token.equals("0") && !token.equalsIgnoreCase("deviceToken");
        if (realToken || !devices.containsKey(duid)) {
            devices.put(duid, realToken ? token : "");
        }
        if (realToken && user != null) {
            user.deviceToken = token;
        }
        return duid;
    }

    public Country countryById(int id) {
        for (Country c : countries) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public String newPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
