// Stand-in for Realm's configuration: the real library needs its native Android library, which
// Robolectric cannot load. It names the Realm file (under the app's files dir) the store belongs to.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {

        private final String directory;

        public Builder() {
            directory = Realm.getFilesDir();
        }

        // A store kept in memory has no older schema on disk, so there is never a file to delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm").getPath());
        }
    }
}
