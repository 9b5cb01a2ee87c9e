package androidx.databinding;

/**
 * The component type that bindings take for instance binding adapters. The app has none, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
