/*
 * Declares the operations a toolbar-like bar exposes to its host: menu and menu callbacks, icon,
 * logo and title, window callbacks, navigation, overflow and action-view control, visibility
 * animation, and saving and restoring view hierarchy state. Only the contract is given;
 * implementations decide how each call is carried out.
 */
package net.lorrivel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

public interface ToolbarWrapper {
  Context getContext();

  Menu getMenu();

  ViewGroup getViewGroup();

  /**
   * setMenu takes the menu together with a presenter callback, while setMenuCallbacks takes a
   * presenter callback and a menu-item callback but no menu.
   */
  void setMenu(Menu menu, MenuPresenter.MenuCallback menuCallback);

  void setMenuCallbacks(MenuPresenter.MenuCallback menuCallback, MenuBuilder.MenuItemCallback actionMenuItemCallback);

  void setIcon(int resId);

  void setIcon(Drawable icon);

  void setLogo(int resId);

  void setLogo(Drawable logo);

  boolean hasLogo();

  void setWindowTitle(CharSequence title);

  CharSequence getTitle();

  void setTitleRes(int resId);

  void setDecorCallback(WindowCallbackWrapper wrapper);

  void setWindowCallback(Window.Callback cb);

  int getNavigationMode();

  boolean hasIcon();

  void setCollapsible(boolean collapsible);

  void setHomeAsUp(boolean showUp);

  void setNavigationIcon(int resId);

  boolean canShowOverflowMenu();

  boolean isOverflowMenuShowing();

  boolean showOverflowMenu();

  void dismissPopupMenus();

  void collapseActionView();

  void expandActionView();

  void setProgressVisibility(int visibility);

  /**
   * Returns the animator for the change to the given visibility, so callers can attach listeners
   * or further settings.
   */
  ViewPropertyAnimatorCompat animateVisibility(int visibility, long duration);

  int getVisibility();

  boolean isTitleTruncated();

  void saveHierarchyState();

  void restoreHierarchyState();
}
