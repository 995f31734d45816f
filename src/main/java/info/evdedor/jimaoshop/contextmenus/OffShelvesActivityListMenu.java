/*
 * Builds the context menu for an off-shelf activity, which offers only publish. The item's id is
 * R.string.publish, in the activity-list group.
 */
package info.evdedor.jimaoshop.contextmenus;

import android.view.ContextMenu;
import android.view.View;

import info.evdedor.jimaoshop.R;

public class OffShelvesActivityListMenu implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.manage_activity);
        menu.add(R.id.context_menu_group_activity_list, R.string.publish, 0, R.string.publish);
    }
}
