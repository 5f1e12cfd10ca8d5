package com.telvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.telvaza.AppUtils;
import com.telvaza.ApplicationLoader;
import com.telvaza.DrawerClickListener;
import com.telvaza.DrawerItem;
import com.telvaza.FastCashHomeFragment;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.response.CurrentUser;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The native home: a bottom navigation over the fast-cash home and the account tab, with the
 * drawer beside them. Extras: "tabpos" (menu position as a string), "view" and "message".
 */
public class HomeActivity extends AppCompatActivity implements DrawerClickListener {

    public BottomNavigationView bottomNav;

    /** Read by AccountFragment to show the change-PIN row; no answer sets it, so it stays off. */
    public boolean isWalletEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), (Toolbar) findViewById(R.id.toolbar));
        CurrentUser user = SessionManager.getCurrentUser();
        if (user != null && user.getUserData() != null) {
            drawer.setUserProfile(user.getUserData().getFirstName() + " " + user.getUserData().getLastName(),
                    user.getUserData().getEmail(), "", "", "");
        }
        drawer.setUpdateVisible(ApplicationLoader.updateAvailable);

        bottomNav = findViewById(R.id.bottomNav);
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            Fragment fragment = item.getItemId() == R.id.navigation_account ? new AccountFragment() : new FastCashHomeFragment();
            fragment.setArguments(new Bundle()); // no earlier status or location fix to hand on: the home reads "lat" 0.0
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            return true;
        });
        openTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openTab(intent);
    }

    /** Selects the tab that "tabpos" names (home when absent or out of range) and shows "message". */
    private void openTab(Intent intent) {
        int position = 0;
        try {
            position = Integer.parseInt(intent.getStringExtra("tabpos"));
        } catch (NumberFormatException e) {
            position = 0;
        }
        if (position < 0 || position >= bottomNav.getMenu().size()) {
            position = 0;
        }
        bottomNav.setSelectedItemId(bottomNav.getMenu().getItem(position).getItemId());
        String message = intent.getStringExtra("message");
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /** The drawer's rows, by the key each DrawerItem was built with. */
    @Override
    public void onItemSelected(int position, DrawerItem item) {
        if (bottomNav == null) {
            return;
        }
        switch (item.getId()) {
            case "Home":
                bottomNav.setSelectedItemId(R.id.navigation_home);
                break;
            case "My Loan":
                startActivity(new Intent(this, MyLoanActivity.class));
                break;
            case "Payment History":
                startActivity(new Intent(this, PaymentHistoryActivity.class));
                break;
            case "About Us":
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case "Get In Touch":
                startActivity(new Intent(this, GetInTouchActivity.class));
                break;
            case "Sign Out":
                AppUtils.logoutUser(this);
                break;
            default:
                break;
        }
    }
}
