/*
 * Serves a fixed list of items as a data source. The first item decides whether a direct record or
 * a list record is built.
 */
package com.telvaza;

import java.util.List;

public class FixedItemSource implements DataSource {
    public final List<SourceItem> items;

    @SuppressWarnings("unchecked")
    public FixedItemSource(List<? extends SourceItem> items) {
        this.items = (List<SourceItem>) items;
    }

    @Override
    public DataRecord getSource() {
        // An empty list makes get(0) throw IndexOutOfBoundsException, here and in isEnabled.
        if (items.get(0).isDirect()) {
            return new DirectRecord(items);
        }
        return new ListRecord(items);
    }

    @Override
    public List<SourceItem> getList() {
        return items;
    }

    @Override
    public boolean isEnabled() {
        return items.size() == 1 && items.get(0).isDirect();
    }
}
