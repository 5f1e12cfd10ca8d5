package com.telvaza;

import java.util.List;

/**
 * <p>A simple data source factory to produce data source from a list.</p>
 */
public class ListDataSourceFactory extends DataSourceBase {
    /**
     * The list is kept by the superclass and shared by every data source created.
     */
    public ListDataSourceFactory(List list) {
        super(list);
    }

    @Override
    public DataRecord createDataSource() {
        return new ListDataSource(list);
    }
}
