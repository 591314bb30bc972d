/*
 * Holds a Level enum whose only constant is DEBUG.
 */
package com.google.firebase.database;

public class Logger {
    public enum Level {
        DEBUG
    }

}
