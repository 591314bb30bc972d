package org.ixvoza.firebase.api.database;

/**
 * A location in the database; as a query it sees all of the location's data.
 */
public interface DatabaseReference extends Query
{
}
