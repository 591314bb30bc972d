/*
 * Values come raw, in export form, as a class, or as a generic type named by an anonymous
 * GenericTypeIndicator subclass. Children are reached by path or by iteration.
 */
package org.ixvoza.firebase.api.database;

/**
 * The data at one location, read-only.
 */
public interface DataSnapshot
{
    DataSnapshot child(String path);
    
    boolean hasChild(String path);
    
    boolean hasChildren();
    
    boolean exists();
    
    Object getValue();
    
    Object getValue(boolean useExportFormat);
    
    <T> T getValue(Class<T> valueType);
    
    <T> T getValue(GenericTypeIndicator<T> t);
    
    long getChildrenCount();
    
    DatabaseReference getRef();
    
    String getKey();
    
    Iterable<DataSnapshot> getChildren();
    
    Object getPriority();
}
