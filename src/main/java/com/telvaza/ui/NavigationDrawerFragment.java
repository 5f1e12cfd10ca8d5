/*
 * Builds the side navigation drawer. onCreateView applies the saved language, fills a RecyclerView
 * with six fixed menu entries and reports the restored selection to the host activity, which must
 * implement DrawerClickListener. The host must then call setUp to bind the DrawerLayout and the
 * toolbar toggle, and closeDrawer, setUserProfile and the toggle listeners depend on the views it
 * stores. Item taps come back through onItemSelected, which closes the drawer, notifies the
 * activity and moves the adapter highlight; selectedPosition survives recreation through the
 * saved-instance bundle. setUserProfile fills the header and wires the language switch, which
 * relaunches HomeActivity when the language changes.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.DrawerAdapter;
import com.telvaza.DrawerClickListener;
import com.telvaza.DrawerItem;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.response.CurrentUser;
import com.telvaza.ui.update.UpdateActivity;
import com.telvaza.util.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements DrawerClickListener {
    /**
     * Shared preference tracking whether the user has already opened the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * A pointer to the current drawerCallbacks interface. This will be the Activity.
     */
    public DrawerClickListener callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * drawerLayout and drawerView stay null until setUp runs. isDrawerOpen and selectItem check
     * for that, but closeDrawer and setUserProfile assume setUp has already been called.
     */
    public DrawerLayout drawerLayout;
    /**
     * Parent of the fragment's container view, found in setUp; closeDrawer, isDrawerOpen and
     * setUserProfile all read it.
     */
    public View drawerView;
    public RecyclerView drawerList;
    /**
     * True once the user has opened the drawer at least once; loaded from preferences in onCreate
     * and persisted the first time onDrawerOpened fires.
     */
    public boolean learned;
    /**
     * Set when onCreate receives a saved bundle, meaning the fragment is being recreated with a
     * restored selectedPosition.
     */
    public boolean restored;
    public DrawerAdapter adapter;
    /**
     * Index into the list from buildMenuItems, where 0 is Home. It must stay within the six
     * entries, because onCreateView passes it straight to items.get.
     */
    public int selectedPosition = 0;
    public String emptyText = "";
    public WelcomePreferences preferences;
    /**
     * Snapshot of the session user taken in onCreate; setUserProfile reads it only when the
     * picture URL is the text null.
     */
    public CurrentUser currentUser;
    /**
     * Update banner found in onCreateView; setUpdateVisible dereferences it, so it can only be
     * called after the view exists.
     */
    public LinearLayout updateLayout;

    /**
     * The host activity becomes the target for item selections. An activity that does not
     * implement DrawerClickListener fails here with a ClassCastException, while any other
     * exception is only logged.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (DrawerClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * drawerToggle is created in setUp, so a configuration change before setUp has run throws a
     * NullPointerException here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = SessionManager.getCurrentUser();
        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        learned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // A non-null bundle means the fragment is being recreated: the position written by
        // onSaveInstanceState replaces the default 0.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restored = true;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        preferences = new WelcomePreferences(getActivity());
        String languageToLoad = preferences.getLanguage();

        // The stored language is pushed into the default Locale and the activity's resources
        // before inflation, so the getString calls in buildMenuItems return labels in that
        // language.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config,
                getActivity().getResources().getDisplayMetrics());


        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(linearLayoutManager);

        preferences = new WelcomePreferences(getActivity());

        // selectItem runs during view creation, so the host activity learns the restored selection
        // (or the default, Home) as soon as the list exists. If setUp has not yet supplied a
        // DrawerLayout, the close step inside it is skipped.
        List<DrawerItem> items = buildMenuItems();
        adapter = new DrawerAdapter(items, getActivity());
        adapter.setItemClickListener(this);
        drawerList.setAdapter(adapter);

        selectItem(selectedPosition, items.get(selectedPosition));
        updateLayout = (LinearLayout) view.findViewById(R.id.update_ll);


        return view;
    }

    /**
     * Returns false until setUp supplies drawerLayout, so callers can ask before the drawer is
     * wired.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    //Helper method for setting up the navigation items in the list
    public List buildMenuItems() {
        // Each entry pairs a fixed key, the same in every language, with a localized label and an
        // icon. List order defines the positions used by selectedPosition and the callbacks; for
        // example, position 5 is Sign Out.
        List items = new ArrayList();

        items.add(new DrawerItem("Home", getString(R.string.home), getResources().getDrawable(R.drawable.ic_home_drawer)));
        items.add(new DrawerItem("My Loan", getString(R.string.my_loans), getResources().getDrawable(R.drawable.ic_loans_drawer)));
        items.add(new DrawerItem("Payment History", getString(R.string.payment_history), getResources().getDrawable(R.drawable.ic_payment_history)));
        items.add(new DrawerItem("About Us", getString(R.string.about_us), getResources().getDrawable(R.drawable.ic_about_us_new)));
        items.add(new DrawerItem("Get In Touch", getString(R.string.get_in_touch), getResources().getDrawable(R.drawable.ic_get_in_touch_drawer)));
        items.add(new DrawerItem("Sign Out", getString(R.string.text_signout), getResources().getDrawable(R.drawable.ic_signout_drawer)));

        return items;
    }

    /**
     * Adapter taps arrive here because onCreateView registered this fragment as the adapter's item
     * listener.
     */
    @Override
    public void onItemSelected(int position, DrawerItem mdItem) {
        selectItem(position, mdItem);
    }

    /**
     * Order matters. The position is stored first so that a later save or highlight uses it; then
     * the drawer closes if it is wired, the host activity acts on the item, and finally the
     * adapter moves its highlight. drawerList must already exist, so this can only run after
     * onCreateView.
     */
    public final void selectItem(int position, DrawerItem mdItem) {
        selectedPosition = position;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onItemSelected(position, mdItem);
        }
        DrawerAdapter md = ((DrawerAdapter) drawerList.getAdapter());
        md.setSelectedPosition(position);
    }

    /**
     * Moves only the visual highlight; unlike selectItem, it neither closes the drawer nor
     * notifies the host activity.
     */
    public void highlightItem(int position) {
        DrawerAdapter md = ((DrawerAdapter) drawerList.getAdapter());
        md.setSelectedPosition(position);
    }

    /**
     * Closes at once, restores the highlight to the last confirmed selection, then posts a second
     * close 200 ms later on a Handler tied to the calling thread's looper. setUp must have run,
     * because drawerLayout is dereferenced before the try block.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
        try {
            highlightItem(selectedPosition);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    drawerLayout.closeDrawer(drawerView);
                }
            }, 200);
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    /**
     * The signature matches View.OnClickListener, so setUpdateVisible can pass this as a method
     * reference. Mode APK opens the in-app UpdateActivity. Any other mode opens the store URL in a
     * viewer, and a failure to start it, such as no app able to handle it, is only logged.
     * preferences must already be set, which onCreateView does.
     */
    public final void openUpdateLink(View v) {
        if (preferences.getAndroidUpdateMode().equals("APK")) {
            Intent activityIntent = new Intent(getActivity(), UpdateActivity.class);
            startActivity(activityIntent);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl)));
            } catch (Exception e) {
                AppLogger2.error("Exception", "**", e);
            }
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The androidid of this fragment in its activity's layout.
     * @param drawerLayout The androidlayoutcomponent to be used as the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The drawer is the parent view of the fragment's container
        drawerView = (View) getActivity().findViewById(fragmentId).getParent();
        this.drawerLayout = drawerLayout;

        // getActivity().findViewById(fragmentId) must find this fragment's view, so setUp has to
        // run after the fragment is in the activity layout.
        this.drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.myPrimaryDarkColor));

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            // Both drawer callbacks return early when the fragment is no longer added, since
            // getActivity would then give no activity to refresh.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Writes the learned flag only on the first open; the in-memory check avoids a
                // preference write on every later open.
                if (!isLearned()) {
                    setLearned(true);
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the drawer's message queue so that syncState runs after the current
                // layout pass and any restored drawer state, and the toolbar indicator matches the
                // real open or closed state.
                drawerToggle.syncState();
            }
        });

        // Registers the toggle so it receives the open and close events above and updates the
        // toolbar icon.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so selections after detach do not reach a destroyed activity; selectItem checks
        // for null before calling it.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    private boolean isLearned() {
        return learned;
    }

    private void setLearned(boolean l) {
        learned = l;
    }

    private static void selectLanguage(NavigationDrawerFragment navigationDrawerFragment, String language) {
        // Forwards to changeLanguage; the English and Hindi header labels call it with en and hi.
        navigationDrawerFragment.changeLanguage(language);
    }

    /**
     * When lang differs, ignoring case, from the stored language, the hi or en branch stores it.
     * The locale is then applied to the default Locale and the activity's resources, and
     * HomeActivity is started with CLEAR_TOP and NEW_TASK so the screens rebuild with the new
     * strings. Choosing the language already in use only closes the drawer.
     */
    public final void changeLanguage(String lang) {
        WelcomePreferences preferences = new WelcomePreferences(getActivity());
        if (!preferences.getLanguage().equalsIgnoreCase(lang)) {
            if (lang == "hi") {
                preferences.setLanguage("hi");
            } else if (lang == "en") {
                preferences.setLanguage("en");
            }


            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config,
                    getActivity().getResources().getDisplayMetrics());
            Intent i = new Intent(getActivity(), HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            closeDrawer();
        }
    }

    /**
     * setUp must have run, since drawerView is read directly, and picurl must be non-null because
     * isEmpty is called outside any try block. An empty URL becomes a drawable path. The text null
     * shows the cleared imgProfile and hides imgAvatar; any other value shows imgAvatar.
     */
    public void setUserProfile(final String name, String email, String picurl, String balance, String outstandingAmount) {
        Config.logEvent("current user picture", picurl);
        String image = picurl;
        if (image.isEmpty()) {
            image = "drawable/logo_circular";
        }
        final ImageView imgAvatar = (ImageView) drawerView.findViewById(R.id.imgAvatar);
        final ImageView img_profile = (ImageView) drawerView.findViewById(R.id.imgProfile);

        try {
            AppLogger2.debug("picurl ", " " + image);
            if (image.equals("null")) {
                try {
                    if (currentUser.getUserData().getFirstName() != null && !currentUser.getUserData().getFirstName().equals("null") && !currentUser.getUserData().getFirstName().isEmpty() && currentUser.getUserData().getLastName() != null && !currentUser.getUserData().getLastName().equals("null") && !currentUser.getUserData().getLastName().isEmpty()) {
                        currentUser.getUserData().getFirstName().toUpperCase().charAt(0);
                        currentUser.getUserData().getLastName().toUpperCase().charAt(0);
                    } else if (currentUser.getUserData().getEmail() != null && !currentUser.getUserData().getEmail().equals("null") && !currentUser.getUserData().getEmail().isEmpty()) {
                        currentUser.getUserData().getEmail().charAt(0);
                        currentUser.getUserData().getEmail().charAt(1);
                    }
                } catch (Exception e) {
                    AppLogger2.error("Exception", "**", e);
                }
                img_profile.setImageDrawable(null);
                img_profile.setVisibility(View.VISIBLE);
                imgAvatar.setVisibility(View.INVISIBLE);
            } else {
                img_profile.setVisibility(View.INVISIBLE);
                imgAvatar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }

        try {
            // Glide loads the chosen image into imgAvatar in every case, showing the circular logo
            // while it loads. An exception anywhere in this block is logged and skips every later
            // step, including the language listeners and the build label.
            Glide.with(getActivity()).load(image).placeholder(R.mipmap.logo_circular).into(imgAvatar);
            TextView userEmail = (TextView) drawerView.findViewById(R.id.txtUserEmail);
            TextView userName = (TextView) drawerView.findViewById(R.id.txtUsername);

            userEmail.setText(email);
            userName.setText(name);

            CircleImageView profileImage = (CircleImageView) drawerView.findViewById(R.id.profile_image);
            // Reads the session user again rather than the currentUser field captured in onCreate.
            AppUtils.setInitialsAvatar(profileImage, SessionManager.getCurrentUser(), getActivity());
            ImageView closeDrawerIV = (ImageView) drawerView.findViewById(R.id.close_drawer_tv);
            closeDrawerIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDrawer();
                }
            });

            TextView engLangtv = (TextView) drawerView.findViewById(R.id.eng_tv);
            TextView hinLangtv = (TextView) drawerView.findViewById(R.id.hin_tv);

            engLangtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectLanguage(NavigationDrawerFragment.this, "en");
                }
            });

            hinLangtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectLanguage(NavigationDrawerFragment.this, "hi");
                }
            });

            // The build label is hidden when the base URL contains the production host marker. A
            // URL containing stage or test shows it as a stage build, and anything else as a local
            // build, each followed by the URL.
            if (Config.baseUrl.contains("//production.example")) {
                drawerView.findViewById(R.id.buildtype).setVisibility(View.GONE);
            } else if (Config.baseUrl.contains("stage") || Config.baseUrl.contains("test")) {
                drawerView.findViewById(R.id.buildtype).setVisibility(View.VISIBLE);
                TextView buildtype = (TextView) drawerView.findViewById(R.id.buildtype);
                buildtype.setText("Stage build( " + Config.baseUrl + " )");
            } else {
                drawerView.findViewById(R.id.buildtype).setVisibility(View.VISIBLE);
                TextView buildtype = (TextView) drawerView.findViewById(R.id.buildtype);
                buildtype.setText("Local build( " + Config.baseUrl + " )");
            }

        } catch (Exception e) {
            AppLogger2.error("Exception", "**", e);
        }
    }

    public void setUpdateVisible(boolean show) {
        // The click listener replaces the previous one on every call; updateLayout must already
        // exist from onCreateView.
        updateLayout.setOnClickListener(this::openUpdateLink);
        if (show) {
            updateLayout.setVisibility(View.VISIBLE);
        } else {
            updateLayout.setVisibility(View.GONE);
        }
    }
}
