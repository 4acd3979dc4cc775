/*
 * Callbacks a screen implements to refresh, show a remaining time, or list apps.
 */
package net.lorrivel;

import java.util.List;

public interface PowerCheckView {

    void refresh();

    void showTime(int h, int min);

    void showAppList(List<AppItem> appList);
}
