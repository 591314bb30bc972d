/*
 * toException builds a new Exception with no message on every call.
 */
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() { return new Exception(); }
}
