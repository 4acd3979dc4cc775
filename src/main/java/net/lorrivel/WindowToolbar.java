/*
 * Interface for a toolbar hosted in a window. It sets the window callback, title, icon and menu,
 * reports logo, search, overflow and action-menu state, and can show the overflow menu or dismiss
 * popups.
 */
package net.lorrivel;

import android.view.Menu;
import android.view.Window;

public interface WindowToolbar {
    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    void setIconResource(int resourceId);

    boolean hasLogo();

    boolean isSearchExpanded();

    boolean isOverflowShowing();

    void showOverflowMenu();

    boolean isActionMenuShowing();

    void dismissPopups();
    
    boolean isIconified();

    void setMenu(Menu menu, MenuCompat.MenuCallback callback);
}
