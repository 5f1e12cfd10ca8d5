package com.telvaza;

/**
 * Told which drawer row was chosen: the drawer fragment by its adapter, the home by the drawer.
 */
public interface DrawerClickListener {
    void onItemSelected(int position, DrawerItem item);
}
