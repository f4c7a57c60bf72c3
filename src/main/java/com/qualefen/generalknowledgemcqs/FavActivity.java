/*
 * Lists the questions saved in the local wp_fav table, newest first. onCreate builds a
 * DatabaseHelper, makes sure the table exists, sets up the list and its adapter around the
 * favorites list, and posts loadFavorites 10 ms later on the main thread. loadFavorites reads
 * every row into a Question, refreshes the adapter and switches between the list and the no-data
 * view.
 */
package com.qualefen.generalknowledgemcqs;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

public class FavActivity extends AppCompatActivity {
    ArrayList<Question> favorites = new ArrayList<>();
    FavoritesAdapter adapter;
    /**
     * Static, so it holds the helper from the most recently created instance of this activity.
     */
    public static DatabaseHelper database;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        // Runs on each creation but only creates the table the first time; its column order fixes
        // the cursor indices used in loadFavorites.
        database.executeSql("CREATE TABLE IF NOT EXISTS wp_fav(fav_id INTEGER PRIMARY KEY AUTOINCREMENT ,id VARCHAR, q_id VARCHAR, cat_id VARCHAR, title VARCHAR, a VARCHAR, b VARCHAR, c VARCHAR, d VARCHAR,answer VARCHAR, type VARCHAR)");

        setContentView(R.layout.activity_fav);

        PublisherAdView mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        getSupportActionBar().setTitle(getString(R.string.Favourites));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        noDataView = findViewById(R.id.noDataFound);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(FavActivity.this, LinearLayoutManager.VERTICAL, false));
        progressBar = findViewById(R.id.progressBar);

        adapter = new FavoritesAdapter(favorites, FavActivity.this);
        recyclerView.setAdapter(adapter);

        // The query runs on the main thread after a 10 ms delay, once onCreate has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadFavorites();
            }
        }, 10);
    }

    private void loadFavorites() {

        // Descending fav_id puts the most recently inserted row first, since AUTOINCREMENT keys
        // only grow.
        Cursor cursor = database.query("SELECT * FROM wp_fav order by fav_id desc");
        favorites.clear();

        while (cursor.moveToNext()) {
            // Column 0 is fav_id and is skipped, so id through type are read from indices 1 to 10
            // in the order of the CREATE TABLE statement; adding a column earlier in that
            // statement would shift every index.
            String id = cursor.getString(1);
            String q_id = cursor.getString(2);
            String cat_id = cursor.getString(3);
            String title = cursor.getString(4);
            String a = cursor.getString(5);
            String b = cursor.getString(6);
            String c = cursor.getString(7);
            String d = cursor.getString(8);
            String answer = cursor.getString(9);
            String type = cursor.getString(10);

            favorites.add(new Question(id, q_id, cat_id, title, a, b, c, d, answer, type));
        }
        cursor.close();

        // An empty table shows the no-data view in place of an empty list.
        if (favorites.size() > 0) {
            noDataView.setVisibility(View.GONE);
        }
        else{
            noDataView.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onNavigateUp() {
        // Navigating up simply finishes this screen.
        finish();
        return true;
    }
}
