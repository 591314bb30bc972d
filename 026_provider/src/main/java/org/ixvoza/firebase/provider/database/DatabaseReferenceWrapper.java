package org.ixvoza.firebase.provider.database;

import org.ixvoza.firebase.api.database.DatabaseReference;

/**
 * A database location; all of its query calls come from {@link QueryWrapper}.
 */
public class DatabaseReferenceWrapper extends QueryWrapper<com.google.firebase.database.DatabaseReference>
    implements
        DatabaseReference
{
    
    
    public DatabaseReferenceWrapper(final com.google.firebase.database.DatabaseReference wrapped)
    {
        super(wrapped);
    }
}
