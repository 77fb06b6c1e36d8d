package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The forums: topics with their comments, searched, filtered and sorted; new topics and comments; the filter categories. */
public class Forums {

    public static class Category {
        public int id;
        public String name = "";
    }

    public static class Comment {
        public int authorId;
        public String authorName = "";
        public String text = "";
        public String postedOn = "";
        public String image = "";
    }

    public static class Post {
        public int id;
        public int categoryID;
        public int authorId;
        public String authorName = "";
        public String title = "";
        public String content = "";
        public String image = "";
        public String postedOn = "";
        public int viewCount;
        public int likeCount;
        public List<Comment> comments = new ArrayList<>();
    }

    static void register(Map<String, Backend.Handler> routes) {
        routes.put("api/getFilterCategoryList4App", Forums::categories);
        routes.put("api/GetAndSearchForum", Forums::search);
        routes.put("api/GetForumViewRecord", Forums::view);
        routes.put("api/PostForumOrForumComment", Forums::post);
    }

    static Object categories(Req req) {
        JsonArray list = new JsonArray();
        for (Category c : req.store.filterCategories) {
            JsonObject row = new JsonObject();
            row.addProperty("CategoryID", c.id);
            row.addProperty("CategoryName", c.name);
            list.add(row);
        }
        return list;
    }

    /** keyword in title or text, showMyPosts (the caller's own topics), categoryID (0 = all); filterID 0 newest, 10 oldest, 20 most viewed, 30 most discussed. */
    static Object search(Req req) {
        Store.User user = req.user();
        String keyword = req.get("keyword").toLowerCase(Locale.ROOT);
        boolean mine = Boolean.parseBoolean(req.get("showMyPosts"));
        int category = req.getInt("categoryID", 0);
        List<Post> found = new ArrayList<>();
        for (Post p : req.store.forums) {
            if ((keyword.isEmpty() || (p.title + " " + p.content).toLowerCase(Locale.ROOT).contains(keyword))
                    && (!mine || (user != null && p.authorId == user.id))
                    && (category == 0 || p.categoryID == category)) {
                found.add(p);
            }
        }
        Comparator<Post> newest = Comparator.comparingInt((Post p) -> p.id).reversed();
        switch (req.getInt("filterID", 0)) {
            case 10:
                found.sort(newest.reversed());
                break;
            case 20:
                found.sort(Comparator.comparingInt((Post p) -> p.viewCount).reversed().thenComparing(newest));
                break;
            case 30:
                found.sort(Comparator.comparingInt((Post p) -> p.comments.size()).reversed().thenComparing(newest));
                break;
            default:
                found.sort(newest);
        }
        JsonArray list = new JsonArray();
        for (Post p : found) {
            JsonObject row = Backend.ok("");
            row.addProperty("ForumID", p.id);
            row.addProperty("ForumTitle", p.title);
            row.addProperty("ForumContent", p.content);
            row.addProperty("ThumbnailURL", Backend.url(p.image));
            row.addProperty("LikeCount", p.likeCount);
            row.addProperty("ViewCount", p.viewCount);
            list.add(row);
        }
        return list;
    }

    static Post find(Store s, int id) {
        for (Post p : s.forums) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** A topic with its comments; counts the view when doViewCountIncrement is true. */
    static Object view(Req req) {
        Post p = find(req.store, req.getInt("forumID", 0));
        if (p == null) {
            JsonObject reply = Backend.error("This topic no longer exists.");
            reply.add("PostCommentList", new JsonArray());
            return reply;
        }
        if (Boolean.parseBoolean(req.get("doViewCountIncrement"))) {
            p.viewCount++;
        }
        if (req.user() != null) {
            req.store.forumsSeen.computeIfAbsent(req.user().id, k -> new HashSet<>()).add(p.id);
        }
        JsonObject reply = Backend.ok("");
        reply.addProperty("ForumID", p.id);
        reply.addProperty("ForumTitle", p.title);
        reply.addProperty("ForumContent", p.content);
        reply.addProperty("ForumPostedByUser", p.authorName);
        reply.addProperty("ForumPostedOn", p.postedOn);
        reply.addProperty("ForumByProfileURL", Backend.url("/images/maleAvatar.png"));
        reply.addProperty("ImageURL", Backend.url(p.image));
        reply.addProperty("LikeCount", p.likeCount);
        reply.addProperty("LikeStatus", false);
        reply.addProperty("ViewCount", p.viewCount);
        JsonArray comments = new JsonArray();
        for (Comment c : p.comments) {
            JsonObject row = new JsonObject();
            row.addProperty("PostComment", c.text);
            row.addProperty("CommentPostedBy", c.authorName);
            row.addProperty("CommentPostedOn", c.postedOn);
            row.addProperty("CommentByProfileURL", Backend.url("/images/maleAvatar.png"));
            row.addProperty("ImageURL", Backend.url(c.image));
            comments.add(row);
        }
        reply.add("PostCommentList", comments);
        return reply;
    }

    /** ForumID 0 with ForumTitle and ForumContent posts a new topic; another ForumID with PostComment comments on it. */
    static Object post(Req req) {
        Store s = req.store;
        Store.User user = req.user();
        if (user == null || user.guest) {
            return Backend.error("Please log in to post in the forums.");
        }
        String author = (user.firstName + " " + (user.lastName.isEmpty() ? "" : user.lastName.charAt(0) + ".")).trim();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US));
        int forumId = req.getInt("ForumID", 0);
        if (forumId == 0) {
            if (req.get("ForumTitle").isEmpty() || req.get("ForumContent").isEmpty()) {
                return Backend.error("Please give your topic a title and a text.");
            }
            Post p = new Post();
            p.id = s.newId();
            p.categoryID = req.getInt("categoryID", 0);
            p.authorId = user.id;
            p.authorName = author;
            p.title = req.get("ForumTitle");
            p.content = req.get("ForumContent");
            p.postedOn = today;
            s.forums.add(p);
            JsonObject reply = Backend.ok("Your topic has been posted.");
            reply.addProperty("ForumDocUploadPath", "");
            return reply;
        }
        Post p = find(s, forumId);
        if (p == null) {
            return Backend.error("This topic no longer exists.");
        }
        if (req.get("PostComment").isEmpty()) {
            return Backend.error("Please write a comment.");
        }
        Comment c = new Comment();
        c.authorId = user.id;
        c.authorName = author;
        c.text = req.get("PostComment");
        c.postedOn = today;
        p.comments.add(c);
        JsonObject reply = Backend.ok("Your comment has been posted.");
        reply.addProperty("ForumDocUploadPath", "");
        return reply;
    }
}
