// Stand-in for Realm's sort order: the real library needs its native Android library, which
// Robolectric cannot load.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
