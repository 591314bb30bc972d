package com.google.cloud.datastore.core.auth.rules;

import java.util.Collection;
import java.util.List;

/**
 * Collects rule accesses ({@code Lookup}s and {@code fieldAccess}es) that arise from the service
 * code, that also need to be ruled on.
 */
public interface RulesAccessCollector {
    public void registerLookup(LookupsToAuthorize.Lookup lookup);
    public void registerLookup(LookupsToAuthorize.Lookup lookup, long exists, boolean allowed);
    public void registerFieldAccesses(Collection<List<String>> fieldPaths);
    /**
     * Both setters return the collector so calls can be chained.
     */
    public RulesAccessCollector setRulesetName(String rulesetName);
    public RulesAccessCollector setReleaseName(String releaseName);
}
