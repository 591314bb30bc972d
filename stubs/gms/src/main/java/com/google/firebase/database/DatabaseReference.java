// Stand-in (not the SDK): a location in the realtime database (used as a type only).
package com.google.firebase.database;

public class DatabaseReference {
}
