/*
 * Tab-change listener that CustomTabsPagerAdapter installs on its tab host, holding a reference to
 * that adapter.
 */
package ir.branobex.dynamoapp.utils;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final CustomTabsPagerAdapter adapter;

    TabChangeListener(CustomTabsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
