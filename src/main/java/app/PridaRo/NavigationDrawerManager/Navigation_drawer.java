package app.PridaRo.NavigationDrawerManager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.PridaRo.R;

/**
 * Base of the drawer screens. Its layout holds the toolbar and drawer_layout, whose only child is
 * the drawer pane; each subclass's Call_drawer() adds its own content at index 0.
 */
public class Navigation_drawer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
    }
}
