/*
 * Builds the context menu for a published product: set_off_shelves, apply_add_inventory and
 * apply_jian_inventory at orders 0, 1 and 2 in the product-list group. Each item's id is the same
 * string resource as its title, so a selection handler can tell the three apart by id.
 */
package info.evdedor.jimaoshop.contextmenus;

import android.view.ContextMenu;
import android.view.View;

import info.evdedor.jimaoshop.R;

public class PublishedProductListMenu implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.product_manage);

        menu.add(R.id.context_menu_group_product_list, R.string.set_off_shelves, 0, R.string.set_off_shelves);

        menu.add(R.id.context_menu_group_product_list, R.string.apply_add_inventory, 1, R.string.apply_add_inventory);

        menu.add(R.id.context_menu_group_product_list, R.string.apply_jian_inventory, 2, R.string.apply_jian_inventory);
    }
}
