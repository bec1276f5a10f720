// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime, which no
// registry here serves): the component interface that the build generates. This app declares no
// binding adapters of its own, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
