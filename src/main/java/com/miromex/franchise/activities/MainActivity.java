package com.miromex.franchise.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miromex.franchise.R;
import com.miromex.franchise.fragments.Franchise;
import com.miromex.franchise.fragments.Profile;

/**
 * Main screen: a Home tab (Franchise) and a Profile tab, and a menu that opens the webinar,
 * history and franchise registration screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_profile) {
                    showFragment(new Profile());
                } else {
                    showFragment(new Franchise());
                }
                return true;
            }
        });
        if (savedInstanceState == null) {
            showFragment(new Franchise());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.webinar_form) {
            startActivity(new Intent(this, WebinarForm.class));
        } else if (id == R.id.webinar_attended) {
            startActivity(new Intent(this, Webinar_attended.class));
        } else if (id == R.id.webinar_not_attended) {
            startActivity(new Intent(this, Webinar_not_attended.class));
        } else if (id == R.id.franchise_history) {
            startActivity(new Intent(this, FranchiseHistory.class));
        } else if (id == R.id.franchise_form) {
            startActivity(new Intent(this, GSG_Franchise_form.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
