// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-adapters, which no
// registry here serves): the property ids of the adapters library; only "_all", the whole object.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
