// Stand-in for Realm's list type: the real library needs its native Android library, which
// Robolectric cannot load. A plain list whose items can be deleted from their Realm.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    public void deleteFromRealm(int location) {
        ((RealmObject) remove(location)).deleteFromRealm();
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        while (!isEmpty()) {
            deleteFromRealm(0);
        }
        return true;
    }
}
