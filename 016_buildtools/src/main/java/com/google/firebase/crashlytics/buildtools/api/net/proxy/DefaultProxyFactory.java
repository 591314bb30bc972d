package com.google.firebase.crashlytics.buildtools.api.net.proxy;

/** The proxy settings source RestfulWebApi is built with; no caller asks it for a proxy. */
public class DefaultProxyFactory {
}
