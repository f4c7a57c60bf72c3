/*
 * Shows the multiple-choice questions of one category, chosen by the title and id extras that
 * MainActivity puts on the intent. onCreate wires the action bar, the list and its adapter around
 * the shared questions list, then posts loadQuestions one second later on the main thread.
 * loadQuestions parses the bundled JSON asset from readAssetJson, keeps the matching entries,
 * shuffles them and hides the progress bar. The options menu opens FavActivity, and the home
 * button behaves like Back.
 */
package com.qualefen.generalknowledgemcqs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends AppCompatActivity {

    QuizDetailsAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Owned by this activity and handed to the adapter in onCreate; loadQuestions clears and
     * refills this same object instead of replacing it.
     */
    ArrayList<Question> questions = new ArrayList<>();
    ProgressBar progressBar;
    String catTitle,catId;

    /**
     * Rebuilds the list from the bundled JSON asset and keeps only entries whose trimmed cat_id
     * equals categoryId exactly. For example, "3 " in the asset matches "3". A null categoryId matches
     * nothing. A JSONException on any entry stops the loop: it is only logged, and the shuffle and
     * hiding the progress bar are skipped.
     */
    private void loadQuestions(String categoryId) {

        JSONArray MCQsList = null;

        try {
            // Every JSON key, including the name of the top-level array, comes from a string
            // resource, so renaming a resource changes which field is read.
            MCQsList = new JSONObject(readAssetJson()).getJSONArray(getString(R.string.questions));
            questions.clear();

            for (int i = 0; i < MCQsList.length(); i++) {
                JSONObject c = MCQsList.getJSONObject(i);
                String id, q_id, cat_id, title, a, b, c_, d, answer, type;

                id = c.getString(getString(R.string.id)).trim();
                q_id = c.getString(getString(R.string.q_id)).trim();
                cat_id = c.getString(getString(R.string.cat_id)).trim();
                title = c.getString(getString(R.string.title)).trim();
                a = c.getString(getString(R.string.a)).trim();
                b = c.getString(getString(R.string.b)).trim();
                c_ = c.getString(getString(R.string.c)).trim();
                d = c.getString(getString(R.string.d)).trim();
                answer = c.getString(getString(R.string.answer)).trim();
                type = c.getString(getString(R.string.types)).trim();


                if (answer.toLowerCase().equals("a")) {
                } else if (answer.toLowerCase().equals("b")) {
                } else if (answer.toLowerCase().equals("c")) {
                } else if (answer.toLowerCase().equals("d")) {
                }


                if (cat_id.equals(categoryId)) {
                    // The answer is stored upper-cased, so "b" becomes "B".
                    questions.add(new Question(id, q_id, cat_id, title, a, b, c_, d, answer.toUpperCase(), type));
                }

            }
            // Shuffled after filtering, so the order of the questions changes on every load.
            Collections.shuffle(questions);
            progressBar.setVisibility(View.GONE);
            // The adapter is notified once, after the whole list has been built.
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String readAssetJson() {
        String json = null;
        try {
            // Both the asset name and the charset used below come from string resources.
            InputStream is = getAssets().open(getString(R.string.data));
            // The buffer is sized from available() and filled by a single read call before the
            // bytes are decoded.
            int size = is.available();
            byte[] data = new byte[size];
            is.read(data);
            is.close();
            json = new String(data, getString(R.string.utf));

        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the stack trace is printed and null is returned instead of text.
            return null;
        }
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);


        PublisherAdView mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);


        // Both extras use the same resource keys that MainActivity uses when it starts this
        // screen; catId feeds the filter in loadQuestions.
        catTitle = getIntent().getStringExtra(getString(R.string.cat_title));
        catId = getIntent().getStringExtra(getString(R.string.cat_id));

        getSupportActionBar().setTitle(catTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new QuizDetailsAdapter(questions, this);
        recyclerView.setAdapter(adapter);

        // The load runs on the main thread one second after creation; adapter and progressBar must
        // already be assigned above, since loadQuestions uses both.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadQuestions(catId);
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The item with the action_settings id opens the favourites screen.
            case R.id.action_settings:
                Intent intent=new Intent(this,FavActivity.class);
                startActivity(intent);
                return true;
            // The up arrow enabled in onCreate acts as Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
