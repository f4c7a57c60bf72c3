/*
 * Home screen of the app: a navigation drawer, a search bar and a list of categories. onCreate
 * sets up the toolbar, drawer toggle and list, then posts loadCategories one second later on the
 * main thread. Tapping a category requests an interstitial ad and opens DetailsActivity with the
 * category's title and key as extras; pressing Done in the search bar with non-blank text opens
 * MainSearchResult. Drawer items open favourites, share the app, start an email or open the store
 * page.
 */
package com.qualefen.generalknowledgemcqs;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    FloatingActionButton fab;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    NavigationView navigationView;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter; the tap listener indexes it by adapter position to find the tapped
     * category.
     */
    ArrayList<Category> categories = new ArrayList<>();
    CategoryAdapter adapter;
    ProgressBar progressBar;
    AutoCompleteTextView searchBar;

    /**
     * Appends five fixed entries without clearing the list, so a second call would list each
     * category twice. Their order here is their position in the list and so decides which category
     * a tap opens.
     */
    private void loadCategories() {

        categories.add(new Category("\uf0ac", "1", getString(R.string.GEOGRAPHY), "272"));
        categories.add(new Category("\uf0d6", "2", getString(R.string.ECONOMICS), "449"));
        categories.add(new Category("\uf0c0", "3", getString(R.string.DEMOGRAPHY), "72"));
        categories.add(new Category("\uf043", "4", getString(R.string.WATER_RESOURCES_OF_PAKISTAN), "142"));
        categories.add(new Category("\uf1da", "5", getString(R.string.HISTORY_CULTURE_AND_CIVILIZATION), "145"));
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only these four ids are handled; any other item just closes the drawer.
        if (id == R.id.nav_fav) {
            Intent i = new Intent(MainActivity.this, FavActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_share) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The shared text is the share resource followed by this app's package name.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getApplicationContext().getPackageName());
            share.setType("text/html");
            startActivity(share);
        } else if (id == R.id.nav_send) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("email"));
            // The email intent is limited to one fixed package and then wrapped in a chooser; the
            // recipient address comes from the nav_header_subtitle resource.
            emailIntent.setPackage("com.google.android.gm");
            String[] email = {getString(R.string.nav_header_subtitle)};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_here));
            emailIntent.setType(getString(R.string.type));
            Intent chooser = Intent.createChooser(emailIntent, getString(R.string.gopener));
            startActivity(chooser);
        } else if (id == R.id.nav_rate) {
            // The store link is the rate_url resource followed by the package name.
            Uri uri = Uri.parse(getString(R.string.rate_url) + getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.rate) + getApplicationContext().getPackageName())));
            }
        }


        // The drawer is looked up again here and closed after every item; returning true marks the
        // item as handled.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        PublisherAdView mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);


        recyclerView = findViewById(R.id.recyclerview);
        searchBar = findViewById(R.id.search_bar);
        progressBar = findViewById(R.id.progress);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer; syncState sets the icon to match
        // the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The adapter is created before loadCategories fills the list, so the list starts out
        // empty.
        adapter = new CategoryAdapter(categories, this);
        recyclerView.setAdapter(adapter);

        // Categories appear one second after creation, on the main thread, after adapter and
        // progressBar have been assigned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadCategories();
            }
        }, 1000);

        recyclerView.addOnItemTouchListener(new RecyclerTapListener(MainActivity.this, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new interstitial is built and requested on every tap and is shown only from
                // onAdLoaded, once loading has finished.
                final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(MainActivity.this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.app_name_interstitial_id));
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                });
                // The category screen is started right away without waiting for the ad; position
                // maps straight into categories, so the third row opens the third entry added in
                // loadCategories.
                Category category = categories.get(position);

                Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                // These extras use the same resource keys that DetailsActivity reads back.
                intent.putExtra(getString(R.string.cat_title), category.getTitle());
                intent.putExtra(getString(R.string.cat_id), category.getKey());
                startActivity(intent);
            }
        }));


        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action with text that is non-empty after trimming starts a search;
                // three spaces, for example, are ignored. Returning true consumes every editor
                // action, including the ignored ones.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(searchBar.getText().toString().trim())) {
                    Intent intent = new Intent(MainActivity.this, MainSearchResult.class);
                    intent.putExtra(getString(R.string.search), searchBar.getText().toString().trim());
                    startActivity(intent);
                }
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action_settings item opens the favourites screen, the same target as the
            // drawer's favourites entry.
            case R.id.action_settings:
                Intent intent = new Intent(this, FavActivity.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
