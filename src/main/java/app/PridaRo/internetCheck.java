/*
 * Shown when there is no connection or no reply from the service; it only places the
 * activity_internet_check layout inside the navigation drawer.
 */
package app.PridaRo;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import app.PridaRo.NavigationDrawerManager.Navigation_drawer;

public class internetCheck extends Navigation_drawer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Call_drawer();

    }


    /**
     * Expects the current content view to hold toolbar and drawer_layout; activity_internet_check
     * goes in at index 0 as the drawer's main content, and syncState matches the toolbar toggle to
     * the drawer state.
     */
    public void Call_drawer() {
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        DrawerLayout mDrawer2 = (DrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_internet_check, null, false);
        mDrawer2.addView(contentView, 0);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer2, mActionBarToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer2.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

}
