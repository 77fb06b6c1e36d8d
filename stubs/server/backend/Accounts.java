package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Users and sessions: sign-up, the log-ins (e-mail, EHB, Facebook, Google, guest), passwords, e-mail OTPs, countries and the EHB API. */
public class Accounts {

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/LoginOnMobile", Accounts::login);
        routes.put("api/RegisterVisitor", Accounts::registerVisitor);
        routes.put("api/ResetPassword", Accounts::resetPassword);
        routes.put("api/UpdatePassword", Accounts::updatePassword);
        routes.put("api/requestEmailVerification", Accounts::requestEmailVerification);
        routes.put("api/verifyEmailOTP", Accounts::verifyEmailOtp);
        routes.put("api/GetCountry", Accounts::countries);
        routes.put("ehb/iLogin.aspx", Accounts::ehbLogin);
        routes.put("ehb/iSubmitToAweber_userlist_eyepatient.aspx", Accounts::aweberSubscribe);
    }

    /** loginTypeID 0 = e-mail and password, 1 = EHB (SocialID = EHBgID), 10 = Facebook, 20 = Google. */
    static Object login(Req req) {
        Store s = req.store;
        int type = req.getInt("loginTypeID", 0);
        String email = req.get("email").isEmpty() ? req.get("userName") : req.get("email");
        Store.User user;
        boolean isNew = false;
        boolean ehbVerified;
        if (type == 0) {
            user = s.userByEmail(email);
            if (user == null || user.password == null || !user.password.equals(req.get("userPwd"))) {
                return Backend.error("Invalid email or password.");
            }
            ehbVerified = user.emailVerified;
        } else {
            String socialId = req.get("SocialID");
            if (socialId.isEmpty() && email.isEmpty()) {
                return Backend.error("Missing account details.");
            }
            user = null;
            for (Store.User u : s.users) {
                if (!socialId.isEmpty() && socialId.equals(type == 1 ? u.ehbId : u.socialID)) {
                    user = u;
                }
            }
            if (user == null && !email.isEmpty()) {
                user = s.userByEmail(email);
            }
            Store.EhbAccount ehb = type == 1 ? s.ehbById(socialId) : null;
            if (user == null) {
                user = new Store.User();
                user.id = s.newId();
                user.email = email;
                user.firstName = req.get("firstName");
                user.lastName = req.get("lastName");
                user.loginTypeID = type;
                user.emailVerified = type != 1 || (ehb != null && ehb.emailVerified);
                s.users.add(user);
                isNew = true;
                Backend.log("new user " + email + " from log-in type " + type);
            }
            if (type == 1) {
                user.ehbId = socialId;
            } else if (user.socialID.isEmpty()) {
                user.socialID = socialId;
            }
            ehbVerified = ehb != null ? ehb.emailVerified : user.emailVerified;
            if (type == 1 && !ehbVerified) {
                s.newOtp(user.email);
            }
        }
        Store.Doctor doctor = s.doctorByInviteCode(req.get("InviteCode"));
        if (doctor != null) {
            s.linkDoctor(user, doctor);
        }
        if (!req.get("deviceToken").isEmpty()) {
            user.deviceToken = req.get("deviceToken");
        }
        JsonObject reply = sessionReply(s, user);
        reply.addProperty("isNewUser", isNew);
        reply.addProperty("isEHBEmailVerified", ehbVerified);
        return reply;
    }

    static Object registerVisitor(Req req) {
        Store s = req.store;
        String email = req.get("email");
        if (!email.contains("@")) {
            return Backend.error("Please enter a valid email address.");
        }
        if (req.get("password").isEmpty()) {
            return Backend.error("Please enter a password.");
        }
        if (s.userByEmail(email) != null) {
            return Backend.error("An account with this email address already exists.");
        }
        Store.Doctor doctor = s.doctorByInviteCode(req.get("InviteCode"));
        if (!req.get("InviteCode").isEmpty() && doctor == null) {
            return Backend.error("Invalid invite code.");
        }
        Store.User user = new Store.User();
        user.id = s.newId();
        user.email = email;
        user.password = req.get("password");
        user.firstName = req.get("firstName");
        user.lastName = req.get("lastName");
        user.roleID = req.getInt("roleID", 4) == 5 ? 5 : 4;
        user.countryID = req.getInt("countryID", 231);
        user.loginTypeID = req.getInt("loginTypeID", 0);
        user.deviceToken = req.get("deviceToken");
        s.users.add(user);
        if (user.roleID == 5) {
            s.doctorOf(user);
        }
        if (doctor != null) {
            s.linkDoctor(user, doctor);
        }
        Backend.log("registered " + email + " as role " + user.roleID);
        return sessionReply(s, user);
    }

    /** A new session for the user, with the fields LoginResponse and SignupResponse read. */
    private static JsonObject sessionReply(Store s, Store.User user) {
        JsonObject reply = Backend.ok("");
        reply.addProperty("AppSessionID", s.newSession(user));
        reply.addProperty("RoleID", user.roleID);
        reply.addProperty("FirstName", user.firstName);
        reply.addProperty("LastName", user.lastName);
        reply.addProperty("ProfileImage", Backend.url(user.profileImage));
        return reply;
    }

    static Object resetPassword(Req req) {
        Store.User user = req.store.userByEmail(req.get("email"));
        if (user == null || req.get("email").isEmpty()) {
            return Backend.error("No account was found for this email address.");
        }
        user.password = req.store.newPassword();
        Backend.log("temporary password for " + user.email + ": " + user.password);
        return Backend.ok("A temporary password has been sent to your email address.");
    }

    static Object updatePassword(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        if (user.password == null || !user.password.equals(req.get("oldPassword"))) {
            return Backend.error("Your current password is incorrect.");
        }
        if (req.get("newPassword").isEmpty()) {
            return Backend.error("Please enter a new password.");
        }
        user.password = req.get("newPassword");
        return Backend.ok("Your password has been changed.");
    }

    static Object requestEmailVerification(Req req) {
        Store.User user = req.user();
        if (user == null) {
            return Backend.error("Please log in first.");
        }
        if (user.emailVerified) {
            return Backend.ok("Your email address is already verified.");
        }
        req.store.newOtp(user.email);
        return Backend.ok("A verification code has been sent to " + user.email + ".");
    }

    static Object verifyEmailOtp(Req req) {
        Store s = req.store;
        String email = req.get("email");
        String otp = s.lastOtp(email);
        if (otp == null || !otp.equals(req.get("OTP"))) {
            return Backend.error("The verification code is not valid.");
        }
        s.otps.remove(email.toLowerCase());
        Store.User user = s.userByEmail(email);
        if (user != null) {
            user.emailVerified = true;
        }
        Store.EhbAccount ehb = s.ehbByEmail(email);
        if (ehb != null) {
            ehb.emailVerified = true;
        }
        return Backend.ok("Your email address has been verified.");
    }

    /** The countries whose name contains "field" (all when it is empty). */
    static Object countries(Req req) {
        JsonArray list = new JsonArray();
        String field = req.get("field").toLowerCase();
        for (Store.Country c : req.store.countries) {
            if (c.name.toLowerCase().contains(field)) {
                JsonObject row = new JsonObject();
                row.addProperty("CountryID", c.id);
                row.addProperty("CountryName", c.name);
                list.add(row);
            }
        }
        return list;
    }

    /** EHB log-in: pswd is the salted MD5 of the password; the reply is XML. */
    static Object ehbLogin(Req req) {
        Store.EhbAccount a = req.store.ehbByEmail(req.get("email"));
        String xml;
        if (a != null && a.pswdHash.equalsIgnoreCase(req.get("pswd"))) {
            xml = "<Result><Success><EHBgID>" + xml(a.ehbId) + "</EHBgID><EmailId>" + xml(a.email)
                    + "</EmailId><FirstName>" + xml(a.firstName) + "</FirstName><LastName>" + xml(a.lastName)
                    + "</LastName></Success></Result>";
        } else {
            xml = "<Result><Error><status>Invalid email or password</status></Error></Result>";
        }
        return new Backend.Raw("text/xml; charset=utf-8", xml);
    }

    static Object aweberSubscribe(Req req) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String name : new String[]{"name", "email", "firstname", "lastname", "profession", "profile", "country"}) {
            row.put(name, req.get(name));
        }
        req.store.subscribers.add(row);
        Backend.log("subscriber " + row);
        return new Backend.Raw("text/plain; charset=utf-8", "OK");
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
