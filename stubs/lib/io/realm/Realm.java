// Stand-in for Realm's object store: the real library needs its native Android library, which
// Robolectric cannot load. A plain in-memory object store with the calls this app makes, one store
// per Realm file under the files dir given to Realm.init, so a fresh install starts empty.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps objects in process memory, one list per class for each configuration path, so nothing
 * outlives the process, and the stored objects are the plain instances themselves. Unlike Realm,
 * writes are allowed outside transactions and a transaction that throws is not rolled back. Each
 * getDefaultInstance call also gives a new instance, with no per-thread caching or reference
 * count, and instances may be used on any thread.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> FILES = new HashMap<>();
    private static String filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> tables;
    private boolean closed;

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        String dir = context.getFilesDir().getPath();
        if (!dir.equals(filesDir)) {
            filesDir = dir;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized String getFilesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        Map<Class<?>, List<RealmObject>> tables = FILES.get(defaultConfiguration.path);
        if (tables == null) {
            tables = new HashMap<>();
            FILES.put(defaultConfiguration.path, tables);
        }
        return new Realm(tables);
    }

    // Closing releases this instance only; the stored objects stay for the next instance.
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    // Writes go straight to the stored objects, so a transaction only marks its bounds.
    public void beginTransaction() {
        checkOpen();
    }

    public void commitTransaction() {
        checkOpen();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            // A stored object's list fields are never null, only empty.
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class && field.get(object) == null) {
                    field.set(object, new RealmList<>());
                }
            }
            object.realm = this;
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    void delete(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            removeSame(table, object);
        }
        object.realm = null;
        // Links to a deleted object go away with it.
        try {
            for (List<RealmObject> objects : tables.values()) {
                for (RealmObject owner : objects) {
                    for (Field field : fields(owner.getClass())) {
                        if (field.getType() == RealmList.class && field.get(owner) != null) {
                            removeSame((List<?>) field.get(owner), object);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void removeSame(List<?> list, Object object) {
        Iterator<?> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == object) {
                iterator.remove();
            }
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
