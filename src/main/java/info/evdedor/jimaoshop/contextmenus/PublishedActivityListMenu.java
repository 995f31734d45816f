/*
 * Builds the context menu for a published activity, whose only item is set_off_shelves. The item
 * is in the activity-list group, and its id equals that string resource.
 */
package info.evdedor.jimaoshop.contextmenus;

import android.view.ContextMenu;
import android.view.View;

import info.evdedor.jimaoshop.R;

public class PublishedActivityListMenu implements View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.manage_activity);

        menu.add(R.id.context_menu_group_activity_list, R.string.set_off_shelves, 0, R.string.set_off_shelves);
    }
}
