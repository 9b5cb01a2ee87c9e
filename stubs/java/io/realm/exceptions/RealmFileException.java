/** Stand-in for Realm's RealmFileException: the database file could not be used. */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
