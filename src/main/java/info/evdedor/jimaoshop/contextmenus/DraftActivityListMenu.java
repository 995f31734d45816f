/*
 * Builds the context menu for a draft activity: a header, then publish and delete items in the
 * activity-list group. Each item's id is the string resource used for its title, so a selected
 * item's id equals R.string.publish or R.string.delete.
 */
package info.evdedor.jimaoshop.contextmenus;

import android.view.ContextMenu;
import android.view.View;

import info.evdedor.jimaoshop.R;

public class DraftActivityListMenu implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.manage_activity);
        menu.add(R.id.context_menu_group_activity_list, R.string.publish, 0, R.string.publish);
        menu.add(R.id.context_menu_group_activity_list, R.string.delete, 0, R.string.delete);
    }
}
