/*
 * Builds the context menu for a draft product: a header, then publish and delete_product in the
 * product-list group at orders 0 and 1. Each item's id equals its title's string resource id.
 */
package info.evdedor.jimaoshop.contextmenus;

import android.view.ContextMenu;
import android.view.View;

import info.evdedor.jimaoshop.R;

public class DraftProductListMenu implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.product_manage);

        menu.add(R.id.context_menu_group_product_list, R.string.publish, 0, R.string.publish);

        menu.add(R.id.context_menu_group_product_list, R.string.delete_product, 1, R.string.delete_product);
    }
}
