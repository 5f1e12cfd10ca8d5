package com.telvaza;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A helper class that tracks a set of {@link qj1} menu providers and runs the invalidate callback when
 * that set changes.
 */
public class MenuHostHelper {

    /**
     * Copy-on-write, so providers can be added or removed while a loop walks a snapshot.
     * Duplicates are allowed: adding a provider twice stores it twice, and remove drops only the
     * first copy.
     */
    public final CopyOnWriteArrayList<qj1> menuProviders =
            new CopyOnWriteArrayList<>();

    /**
     * At most one lifecycle entry per provider. A later registration replaces the earlier one.
     */
    public final Map<qj1, LifecycleObserverEntry> providerObservers = new HashMap<>();

    public final Runnable onInvalidateMenu;

    public MenuHostHelper(@NonNull Runnable onInvalidateMenu) {
        this.onInvalidateMenu = onInvalidateMenu;
    }

    /**
     * Add a provider to the list of menu providers. It will not be attached to a Lifecycle and must
     * be manually removed.
     *
     * @param provider the provider to add
     */
    public void addMenuProvider(@NonNull qj1 provider) {
        menuProviders.add(provider);
        // Runs on every add, even when the provider is already present.
        onInvalidateMenu.run();
    }

    /**
     * Add a provider to the list of menu providers. It will be automatically removed when the
     * Lifecycle is destroyed.
     *
     * @param provider the provider to add
     * @param owner    the owner whose Lifecycle controls when this provider should be removed
     */
    public void addMenuProvider(@NonNull final qj1 provider, @NonNull l11 owner) {
        addMenuProvider(provider);
        Lifecycle lifecycle = owner.getLifecycle();

        // Detaches the old entry before replacing it. Otherwise the previous lifecycle's
        // ON_DESTROY would still remove this provider.
        LifecycleObserverEntry entry = providerObservers.remove(provider);
        if (entry != null) {
            entry.removeObserver();
        }
        providerObservers.put(provider, new LifecycleObserverEntry(lifecycle,
                (source, event) -> onLifecycleDestroy(provider, source, event)));
    }

    /**
     * Add a provider to the list of menu providers once the Lifecycle moves through the events
     * derived from the given Lifecycle.State. It is automatically removed when the Lifecycle is destroyed.
     *
     * @param provider the provider to add
     * @param owner    the owner whose Lifecycle controls when this provider is added or removed
     * @param state    the Lifecycle.State whose events add or hide the provider
     */
    @SuppressLint("LambdaLast")
    public void addMenuProvider(@NonNull final qj1 provider, @NonNull l11 owner,
                                @NonNull final Lifecycle.State state) {
        // Unlike the two-argument form, this does not add the provider now. It joins the list only
        // when the matching event arrives.
        Lifecycle lifecycle = owner.getLifecycle();

        LifecycleObserverEntry entry = providerObservers.remove(provider);
        if (entry != null) {
            entry.removeObserver();
        }

        providerObservers.put(provider, new LifecycleObserverEntry(lifecycle,
                (source, event) -> onStateChanged(state, provider, source, event)));
    }

    public final void onLifecycleDestroy(qj1 provider, @SuppressWarnings("unused") l11 owner,
                                         Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(provider);
        }
    }

    public final void onStateChanged(Lifecycle.State instanceState,
                                     qj1 provider,
                                     @SuppressWarnings("unused") l11 owner,
                                     Lifecycle.Event event) {
        // An event equal to d(state) adds the provider and ON_DESTROY removes it entirely. An
        // event equal to b(state) only drops it from the list, keeping the observer so a later d
        // event re-adds it.
        if (event == Lifecycle.Event.d(instanceState)) {
            addMenuProvider(provider);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(provider);
        } else if (event == Lifecycle.Event.b(instanceState)) {
            menuProviders.remove(provider);
            onInvalidateMenu.run();
        }
    }

    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        for (qj1 menuProvider : menuProviders) {
            GraphicDrawHelper.a(menuProvider);
            // reaching any registered provider throws a NullPointerException
            throw null;
        }
    }

    public void onPrepareMenu(@NonNull Menu menu) {
        for (qj1 menuProvider : menuProviders) {
            GraphicDrawHelper.a(menuProvider);
            throw null;
        }
    }

    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        for (qj1 menuProvider : menuProviders) {
            GraphicDrawHelper.a(menuProvider);
            throw null;
        }
        return false;
    }

    public void onMenuClosed(@NonNull Menu menu) {
        for (qj1 menuProvider : menuProviders) {
            GraphicDrawHelper.a(menuProvider);
            throw null;
        }
    }

    /**
     * Remove a provider from the list of menu providers.
     *
     * @param provider the provider to remove
     */
    public void removeMenuProvider(@NonNull qj1 provider) {
        // Removing an absent provider changes nothing but still runs the invalidate callback.
        menuProviders.remove(provider);
        LifecycleObserverEntry entry = providerObservers.remove(provider);
        if (entry != null) {
            entry.removeObserver();
        }
        onInvalidateMenu.run();
    }

    public static class LifecycleObserverEntry {

        public final Lifecycle lifecycle;
        public androidx.lifecycle.f observer;

        public LifecycleObserverEntry(Lifecycle lifecycle, androidx.lifecycle.f observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            // The observer is passed to lifecycle.a as soon as the entry is built.
            lifecycle.a(observer);
        }

        public void removeObserver() {
            // observer is cleared afterwards, so this entry cannot be reattached.
            lifecycle.d(observer);
            observer = null;
        }
    }
}
