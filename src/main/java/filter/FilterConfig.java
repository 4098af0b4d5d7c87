/*
 * Holds the inputs of one filter, namely include and exclude name sets, a strict flag and module
 * options, plus mutable state and entries fields.
 */
package filter;

import androidx.appcompat.widget.m_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import options.ModuleOptions;

public final class FilterConfig {
    public FilterState state;
    public HashMap entries;
    public final Set<String> includeSet;
    public final Set<String> excludeSet;
    public final ModuleOptions options;
    public final boolean strict;
    public final m_2 lookupCache = new m_2(23);

    /**
     * The sets are kept by reference, so later changes the caller makes to them show through here;
     * state and entries stay null after construction.
     */
    public FilterConfig(HashSet<String> inc, HashSet<String> exc, boolean strict, ModuleOptions opts) {
        this.includeSet = inc;
        this.excludeSet = exc;
        this.options = opts;
        this.strict = strict;
    }
}
