// Stand-in for Realm's query results: the real library needs its native Android library, which
// Robolectric cannot load. The objects a query matched, in query order, taken when it ran.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    // Queries here run at once, so results are always loaded.
    public boolean load() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        if (objects.isEmpty()) {
            return false;
        }
        for (E object : objects) {
            object.deleteFromRealm();
        }
        objects.clear();
        return true;
    }
}
