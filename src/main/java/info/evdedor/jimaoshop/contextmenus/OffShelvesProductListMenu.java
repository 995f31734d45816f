/*
 * Builds the context menu for an off-shelf product: publish at order 0 and apply_add_inventory at
 * order 1, both in the product-list group. Each item's id equals its title's string resource.
 */
package info.evdedor.jimaoshop.contextmenus;

import android.view.ContextMenu;
import android.view.View;

import info.evdedor.jimaoshop.R;

public class OffShelvesProductListMenu implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.product_manage);

        menu.add(R.id.context_menu_group_product_list, R.string.publish, 0, R.string.publish);

        menu.add(R.id.context_menu_group_product_list, R.string.apply_add_inventory, 1, R.string.apply_add_inventory);
    }
}
