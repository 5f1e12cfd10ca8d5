/*
 * Interface exposing a record, an untyped list and an enabled flag.
 */
package com.telvaza;

import java.util.List;

public interface DataSource {
    DataRecord getSource();

    List getList();

    boolean isEnabled();
}
