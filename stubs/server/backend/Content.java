package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Content: articles (also videos, coupons, studies, surveys and medicines, told apart by module and article type),
 * news and quizzes from the seed, searched, filtered and sorted; views, per-user likes and comments are kept.
 */
public class Content {

    /** One piece of content; contentTypeID 10 article, 20 video, 30 external page. */
    public static class Article {
        public int id;
        public int moduleID;
        public int typeID;
        public int categoryID;
        public int drugClassID;
        public int contentTypeID = 10;
        public String title = "";
        public String description = "";
        public String image = "";
        public String color = "";
        public int adsClientID;
        public String externalURL = "";
        public boolean openInWebView;
        public String videoURL = "";
        public String author = "";
        public String date = "";
        public int viewCount;
        public List<Section> sections = new ArrayList<>();
        public Set<Integer> likes = new LinkedHashSet<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Section {
        public String title = "";
        public String html = "";
        public String image = "";
        public int contentTypeID;
        public String videoURL = "";
        public String externalURL = "";
    }

    public static class Comment {
        public int userId;
        public String text;
        public String date;
    }

    /** A filter category (eye condition), a drug class, or a patient-education article type (modules: where it is listed). */
    public static class Category {
        public int id;
        public String name = "";
        public String icon = "";
        public String color = "";
        public boolean top;
        public List<Integer> modules = new ArrayList<>();
    }

    public static class News {
        public int id;
        public int categoryID;
        public String title = "";
        public String description = "";
        public String date = "";
        public String image = "";
        public String url = "";
        public String source = "";
        public int viewCount;
    }

    public static class Quiz {
        public int id;
        public String title = "";
        public String description = "";
        public String image = "";
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/GetAndSearchArticle", Content::articles);
        routes.put("api/GetAndSearchVideo", Content::videos);
        routes.put("api/searchMedicines", Content::medicines);
        routes.put("api/DoGlobalSearch", Content::globalSearch);
        routes.put("api/GetArticleViewRecord", Content::articleView);
        routes.put("api/GetVideoViewRecord", Content::videoView);
        routes.put("api/UpdateArticleLikeCount", Content::like);
        routes.put("api/PostArticleComment", Content::comment);
        routes.put("api/getDrugClassList", Content::drugClasses);
        routes.put("api/getPatientEducationArticleList4App", Content::articleTypes);
        routes.put("api/GetAndSearchNews", Content::news);
        routes.put("api/GetAndSearchQuiz", Content::quizzes);
    }

    static boolean matches(String keyword, String... texts) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Sort codes of the sort sheet: 0 newest, 10 title A-Z, 20 most viewed, 30 most liked. */
    static List<Article> find(Req req, Predicate<Article> filter, String sort) {
        List<Article> found = new ArrayList<>();
        for (Article a : req.store.articles) {
            if (filter.test(a) && matches(req.get("keyword"), a.title, a.description)) {
                found.add(a);
            }
        }
        Comparator<Article> order;
        switch (sort) {
            case "10":
                order = Comparator.comparing(a -> a.title.toLowerCase(Locale.ROOT));
                break;
            case "20":
                order = Comparator.comparingInt((Article a) -> -a.viewCount);
                break;
            case "30":
                order = Comparator.comparingInt((Article a) -> -a.likes.size());
                break;
            default:
                order = Comparator.comparing((Article a) -> a.date).reversed();
        }
        found.sort(order);
        return found;
    }

    /** A filter given as an id: "", "0" and unparsable values do not filter. */
    static boolean is(Req req, String name, int value) {
        int wanted = req.getInt(name, 0);
        return wanted == 0 || wanted == value;
    }

    static Object articles(Req req) {
        List<Article> found = find(req, a -> is(req, "moduleID", a.moduleID) && is(req, "ArticleTypeID", a.typeID)
                && is(req, "eyeConditionID", a.categoryID), req.get("filterID"));
        return rows(found);
    }

    /** The medicine articles of a drug class; the app sends the sort choice as DrugCategoryID. */
    static Object medicines(Req req) {
        return rows(find(req, a -> a.drugClassID > 0 && is(req, "DrugClassID", a.drugClassID), req.get("DrugCategoryID")));
    }

    static JsonArray rows(List<Article> found) {
        JsonArray list = new JsonArray();
        for (Article a : found) {
            JsonObject row = Backend.ok("");
            row.addProperty("ArticleID", a.id);
            row.addProperty("ArticleTitle", a.title);
            row.addProperty("ArticleDescription", a.description);
            row.addProperty("ThumbnailURL", Backend.url(a.image));
            row.addProperty("LikeCount", a.likes.size());
            row.addProperty("ViewCount", a.viewCount);
            row.addProperty("ListingBackColor", a.color);
            row.addProperty("AdsClientID", a.adsClientID);
            row.addProperty("ExternalURL", a.externalURL);
            row.addProperty("openInWebView", a.openInWebView);
            row.addProperty("ContentTypeID", a.contentTypeID);
            row.addProperty("ContentType", a.contentTypeID == 20 ? "Video" : a.contentTypeID == 30 ? "Link" : "Article");
            list.add(row);
        }
        return list;
    }

    static Object videos(Req req) {
        JsonArray list = new JsonArray();
        for (Article a : find(req, a -> a.contentTypeID == 20 && is(req, "eyeConditionID", a.categoryID), req.get("filterID"))) {
            list.add(video(a));
        }
        return list;
    }

    static JsonObject video(Article a) {
        JsonObject row = Backend.ok("");
        row.addProperty("ArticleID", a.id);
        row.addProperty("VideoTitle", a.title);
        row.addProperty("VideoDescription", a.description);
        row.addProperty("ThumbnailURL", Backend.url(a.image));
        row.addProperty("VideoURL", a.videoURL);
        row.addProperty("ArticleAuthor", a.author);
        row.addProperty("LikeCount", a.likes.size());
        row.addProperty("ViewCount", a.viewCount);
        return row;
    }

    /**
     * Everything whose title or text has the keyword; moduleID > 0 names an article, and then the answer is the
     * other content of its category ("more like this").
     */
    static Object globalSearch(Req req) {
        Article of = article(req.store, req.getInt("moduleID", 0));
        return rows(find(req, a -> (of == null ? req.getInt("moduleID", 0) == 0
                : a != of && (a.categoryID == of.categoryID || a.typeID == of.typeID)) && a.drugClassID == 0
                && is(req, "eyeConditionID", a.categoryID), req.get("filterID")));
    }

    static Article article(Store s, int id) {
        for (Article a : s.articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    static Object articleView(Req req) {
        Article a = article(req.store, req.getInt("articleID", 0));
        if (a == null) {
            return Backend.error("This article is no longer available.");
        }
        count(req, a);
        JsonObject reply = Backend.ok("");
        reply.addProperty("LikeCount", a.likes.size());
        reply.addProperty("ViewCount", a.viewCount);
        Store.User user = req.user();
        reply.addProperty("LikeStatus", user != null && a.likes.contains(user.id));
        JsonArray sections = new JsonArray();
        List<Section> list = new ArrayList<>(a.sections);
        if (list.isEmpty()) {
            list.add(new Section());
        }
        for (int i = 0; i < list.size(); i++) {
            Section s = list.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("SectionTitle", i == 0 ? a.title : s.title);
            row.addProperty("SectionName", s.title);
            row.addProperty("ImageURL", Backend.url(i == 0 && s.image.isEmpty() ? a.image : s.image));
            row.addProperty("DisplayTextHTML", i == 0 && s.html.isEmpty() ? a.description : s.html);
            row.addProperty("ContentTypeID", i == 0 && s.contentTypeID == 0 ? a.contentTypeID : s.contentTypeID);
            row.addProperty("VideoURL", i == 0 && s.videoURL.isEmpty() ? a.videoURL : s.videoURL);
            row.addProperty("ExternalURL", i == 0 && s.externalURL.isEmpty() ? a.externalURL : s.externalURL);
            sections.add(row);
        }
        reply.add("ArticleSectionList", sections);
        reply.add("PostCommentList", comments(req.store, a));
        return reply;
    }

    static Object videoView(Req req) {
        Article a = article(req.store, req.getInt("articleID", 0));
        if (a == null) {
            return Backend.error("This video is no longer available.");
        }
        count(req, a);
        JsonObject reply = video(a);
        Store.User user = req.user();
        reply.addProperty("LikeStatus", user != null && a.likes.contains(user.id));
        reply.add("PostCommentList", comments(req.store, a));
        return reply;
    }

    static void count(Req req, Article a) {
        if (req.get("doViewCountIncrement").equalsIgnoreCase("true")) {
            a.viewCount++;
        }
    }

    static JsonArray comments(Store s, Article a) {
        JsonArray list = new JsonArray();
        for (int i = a.comments.size() - 1; i >= 0; i--) {
            Comment c = a.comments.get(i);
            Store.User by = s.userById(c.userId);
            JsonObject row = new JsonObject();
            row.addProperty("PostComment", c.text);
            row.addProperty("CommentOn", c.date);
            row.addProperty("CommentBy", by == null ? "" : (by.firstName + " " + by.lastName).trim());
            row.addProperty("CommentByProfileURL", by == null ? "" : Backend.url(by.profileImage));
            list.add(row);
        }
        return list;
    }

    /** Likes or, when the user already likes it, unlikes the article. */
    static Object like(Req req) {
        Store.User user = req.user();
        Article a = article(req.store, req.getInt("articleID", 0));
        if (user == null || user.guest) {
            return Backend.error("Please log in to like this.");
        } else if (a == null) {
            return Backend.error("This article is no longer available.");
        }
        if (!a.likes.remove(user.id)) {
            a.likes.add(user.id);
        }
        JsonObject reply = Backend.ok("");
        reply.addProperty("LikeStatus", a.likes.contains(user.id));
        reply.addProperty("LikeCount", a.likes.size());
        return reply;
    }

    static Object comment(Req req) {
        Store.User user = req.user();
        Article a = article(req.store, req.getInt("articleID", 0));
        if (user == null || user.guest) {
            return Backend.error("Please log in to comment.");
        } else if (a == null) {
            return Backend.error("This article is no longer available.");
        } else if (req.get("comment").isEmpty()) {
            return Backend.error("Please add comment!");
        }
        Comment c = new Comment();
        c.userId = user.id;
        c.text = req.get("comment");
        c.date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date());
        a.comments.add(c);
        return Backend.ok("Your comment has been posted.");
    }

    static Object drugClasses(Req req) {
        JsonArray list = new JsonArray();
        for (Category c : req.store.drugClasses) {
            JsonObject row = new JsonObject();
            row.addProperty("DrugClassID", c.id);
            row.addProperty("DrugClassName", c.name);
            list.add(row);
        }
        return list;
    }

    /** The article types listed in the module (all of them for no module). */
    static Object articleTypes(Req req) {
        JsonArray list = new JsonArray();
        for (Category c : req.store.articleTypes) {
            if (req.getInt("ModuleID", 0) == 0 || c.modules.contains(req.getInt("ModuleID", 0))) {
                JsonObject row = new JsonObject();
                row.addProperty("ArticleTypeID", c.id);
                row.addProperty("ArticleType", c.name);
                row.addProperty("IconImageURL", Backend.url(c.icon));
                row.addProperty("ListingBackColor", c.color);
                row.addProperty("isInTopPatientEducation", c.top);
                list.add(row);
            }
        }
        return list;
    }

    /** Newest first; filterID is the category the user picked. */
    static Object news(Req req) {
        List<News> found = new ArrayList<>();
        for (News n : req.store.news) {
            if (is(req, "filterID", n.categoryID) && matches(req.get("keyword"), n.title, n.description, n.source)) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((News n) -> n.date).reversed());
        JsonArray list = new JsonArray();
        Set<Integer> seen = req.user() == null ? new HashSet<>() : req.store.newsSeen.computeIfAbsent(req.user().id, k -> new HashSet<>());
        for (News n : found) {
            seen.add(n.id);
            JsonObject row = Backend.ok("");
            row.addProperty("NewsID", n.id);
            row.addProperty("NewsTitle", n.title);
            row.addProperty("NewsDesc", n.description);
            row.addProperty("PubDate", n.date);
            row.addProperty("ThumbnailURL", Backend.url(n.image));
            row.addProperty("NewsURL", n.url);
            row.addProperty("SourceName", n.source);
            row.addProperty("LikeCount", 0);
            row.addProperty("ViewCount", n.viewCount);
            list.add(row);
        }
        return list;
    }

    static Object quizzes(Req req) {
        JsonArray list = new JsonArray();
        for (Quiz q : req.store.quizzes) {
            if (matches(req.get("keyword"), q.title, q.description)) {
                JsonObject row = Backend.ok("");
                row.addProperty("QuizID", q.id);
                row.addProperty("QuizTitle", q.title);
                row.addProperty("QuizDesc", q.description);
                row.addProperty("ThumbnailURL", Backend.url(q.image));
                list.add(row);
            }
        }
        return list;
    }
}
