/*
 * Wraps a native Realtime Database snapshot so callers see only the project's DataSnapshot API.
 * Plain queries forward to the native snapshot. Anything that returns another snapshot or a
 * reference, such as child, getRef and getChildren, wraps the native result anew on each call, so
 * wrappers over the same node are distinct objects.
 */
package org.ixvoza.firebase.provider.database;

import org.ixvoza.firebase.api.database.DataSnapshot;

import java.util.Iterator;

import org.ixvoza.firebase.api.database.DatabaseReference;
import org.ixvoza.firebase.api.database.GenericTypeIndicator;
import org.ixvoza.firebase.provider.WrapperBase;

public class DataSnapshotWrapper extends WrapperBase<com.google.firebase.database.DataSnapshot>
    implements
        DataSnapshot
{
    
    
    public DataSnapshotWrapper(final com.google.firebase.database.DataSnapshot wrapped)
    {
        super(wrapped);
    }
    
    @Override
    public DataSnapshot child(final String path)
    {
        // Builds a new wrapper on each call rather than caching it, so two calls for the same path
        // give distinct objects.
        return new DataSnapshotWrapper(getWrapped().child(path));
    }
    
    @Override
    public boolean hasChild(final String path)
    {
        return getWrapped().hasChild(path);
    }
    
    @Override
    public boolean hasChildren()
    {
        return getWrapped().hasChildren();
    }
    
    @Override
    public boolean exists()
    {
        return getWrapped().exists();
    }
    
    @Override
    public Object getValue()
    {
        return getWrapped().getValue();
    }
    
    @Override
    public Object getValue(final boolean useExportFormat)
    {
        return getWrapped().getValue(useExportFormat);
    }
    
    @Override
    public <T> T getValue(final Class<T> valueType)
    {
        return getWrapped().getValue(valueType);
    }
    
    @Override
    public <T> T getValue(final GenericTypeIndicator<T> t)
    {
        return getWrapped().getValue(new com.google.firebase.database.GenericTypeIndicator<T>()
        {
        });
    }
    
    @Override
    public long getChildrenCount()
    {
        return getWrapped().getChildrenCount();
    }
    
    @Override
    public DatabaseReference getRef()
    {
        // The reference is wrapped as a DatabaseReferenceWrapper, which keeps native types out of
        // the API.
        return new DatabaseReferenceWrapper(getWrapped().getRef());
    }
    
    @Override
    public String getKey()
    {
        return getWrapped().getKey();
    }
    
    @Override
    public Iterable<DataSnapshot> getChildren()
    {
        // Every iterator() call restarts from the native getChildren(), so the Iterable can be
        // walked more than once. Each child is wrapped only when next() reaches it.
        return new Iterable<DataSnapshot>()
        {
            @Override
            public Iterator<DataSnapshot> iterator()
            {
                return new Iterator<DataSnapshot>()
                {
                    private final Iterator<com.google.firebase.database.DataSnapshot> it =
                        getWrapped().getChildren().iterator();
                    
                    @Override
                    public boolean hasNext()
                    {
                        return it.hasNext();
                    }
                    
                    @Override
                    public DataSnapshot next()
                    {
                        // remove is not overridden, so the default Iterator.remove throws
                        // UnsupportedOperationException.
                        return new DataSnapshotWrapper(it.next());
                    }
                };
            }
        };
    }
    
    @Override
    public Object getPriority()
    {
        return getWrapped().getPriority();
    }
}
