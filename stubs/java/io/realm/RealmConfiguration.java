/** Stand-in for Realm's configuration: the in-memory stand-in has only the default one. */
package io.realm;

public final class RealmConfiguration {

    static final RealmConfiguration DEFAULT = new RealmConfiguration();

    private RealmConfiguration() {
    }
}
