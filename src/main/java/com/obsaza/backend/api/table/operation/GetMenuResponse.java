/*
 * Response carrying one Menu, whose product list holds the products with their codes and names.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.data.Menu;

/**
 * Response wrapping the menu, which is null until setMenu is called.
 */
public class GetMenuResponse extends Response {

    private Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }
}
