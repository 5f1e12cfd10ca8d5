package androidx.databinding;

/**
 * The interface that the data binding compiler generates for each app (here empty, as the app's
 * layouts use no instance binding adapters); the hand-written data binding classes take it.
 */
public interface DataBindingComponent {
}
