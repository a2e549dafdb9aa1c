package androidx.databinding;

/**
 * The component that data binding generates for an app: it would hold the instances of binding
 * adapters declared as instance methods. The app's adapters are all static, so it has no members;
 * bindings and DataBindingUtil pass it through unchanged.
 */
public interface DataBindingComponent {
}
