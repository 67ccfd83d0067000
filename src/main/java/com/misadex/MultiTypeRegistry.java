/*
 * Registers several item binders for one item class on a MultiTypeAdapter. transform must run
 * first to store the binders; bindWith or registerLinker then registers every stored binder with
 * the same item class and indexer.
 */
package com.misadex;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import me.drakeet.multitype.MultiTypeAdapter;

public class MultiTypeRegistry<T> implements MultiTransformable<T>, BinderEndpoint<T> {
    @NonNull
    public final MultiTypeAdapter adapter;
    public ItemBinder<T, ?>[] binders;
    @NonNull
    public final Class<? extends T> itemClass;

    public MultiTypeRegistry(@NonNull MultiTypeAdapter multiTypeAdapter, @NonNull Class<? extends T> cls) {
        this.itemClass = cls;
        this.adapter = multiTypeAdapter;
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final BinderEndpoint<T> transform(@NonNull ItemBinder<T, ?>... baseRecyclerAdapterArr) {
        // The varargs array is stored as given and returned as this object, so the registration
        // calls can be chained.
        this.binders = baseRecyclerAdapterArr;
        return this;
    }

    @Override
    public void bindWith(@NonNull Indexer<T> indexer) {
        registerToAdapter(indexer);
    }

    @Override
    public void registerLinker(@NonNull ClassIndexer<T> iLinker) {
        // Wraps the class-based linker together with the stored binders into an Indexer before
        // registering.
        registerToAdapter(BinderIndexer.of(iLinker, this.binders));
    }

    public final void registerToAdapter(@NonNull Indexer<T> indexer) {
        for (ItemBinder<T, ?> binder : this.binders) {
            // Calls the adapter once per binder, each time with the same item class and indexer.
            this.adapter.g(this.itemClass, binder, indexer);
        }
    }
}
