// Stand-in for Realm's model base class: the real library needs its native Android library, which
// Robolectric cannot load. A stored object remembers its Realm so that it can delete itself.
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.delete(this);
    }
}
