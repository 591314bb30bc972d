package org.ixvoza.firebase.provider;

/**
 * Base of the provider's wrappers: holds the SDK object every call is forwarded to.
 */
public class WrapperBase<T>
{
    private final T _wrapped;
    
    public WrapperBase(final T wrapped)
    {
        _wrapped = wrapped;
    }
    
    public T getWrapped()
    {
        return _wrapped;
    }
}
