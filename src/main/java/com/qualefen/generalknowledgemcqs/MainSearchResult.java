/*
 * Searches the bundled question asset and lists every question whose title or type contains the
 * query, ignoring case. The first query arrives as an intent extra, is copied into the search bar
 * and is run 600 ms after creation; pressing Done with non-blank text runs the search again with
 * the bar's current text. Each search clears and refills the results list shared with the adapter,
 * then shows either the list or the no-data view.
 */
package com.qualefen.generalknowledgemcqs;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSearchResult extends AppCompatActivity {

    String query;
    AutoCompleteTextView searchBar;
    ArrayList<Question> results = new ArrayList<>();
    QuizDetailsAdapter adapter;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_result);

        PublisherAdView mPublisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);


        // MainActivity only sends trimmed, non-blank text under this key.
        query = getIntent().getStringExtra(getString(R.string.search));

        recyclerView = findViewById(R.id.recyclerview);
        noDataView = findViewById(R.id.noDataFound);
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainSearchResult.this, LinearLayoutManager.VERTICAL, false));
        progressBar = findViewById(R.id.progressBar);
        searchBar = findViewById(R.id.search_bar);

        searchBar.setText(query);
        int pos = query.length();
        // Placing the cursor at the query's length puts it after the last character, ready for
        // editing.
        searchBar.setSelection(pos);


        adapter = new QuizDetailsAdapter(results, MainSearchResult.this);
        recyclerView.setAdapter(adapter);

        // Returning true consumes every editor action, whether or not it starts a search.
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(searchBar.getText().toString().trim())) {
                    // Each Done press posts its own search one second later, and the text is read
                    // when that search runs, not when Done was pressed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            searchQuestions(searchBar.getText().toString().trim());
                        }
                    }, 1000);
                }
                return true;
            }
        });
        // Add Text Change Listener to EditText
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 10);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 10);
            }
        });


        // The first search runs 600 ms after creation, on the main thread, with the query from the
        // intent rather than the bar's text.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                searchQuestions(query);
            }
        }, 600);
    }

    private void searchQuestions(String queryString) {
        // The progress bar is shown again for every search and hidden only when parsing succeeds.
        progressBar.setVisibility(View.VISIBLE);


        JSONArray MCQsList = null;


        try {
            MCQsList = new JSONObject(readAssetJson()).getJSONArray(getString(R.string.questions));

            // Cleared in place because this same list object was given to the adapter.
            results.clear();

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


                // Both sides are lower-cased before the substring test, so a query of "Indus"
                // matches a title containing "indus river"; options a to d are not searched, and
                // an empty query would match every entry.
                if (title.toLowerCase().contains(queryString.toLowerCase()) || type.toLowerCase().contains(queryString.toLowerCase())) {
                    // Answers are upper-cased here as in DetailsActivity, so the adapter gets the
                    // same letter case from both screens.
                    results.add(new Question(id, q_id, cat_id, title, a, b, c_, d, answer.toUpperCase(), type));
                }

            }

            // Zero matches shows the no-data view.
            if (results.size() > 0) {
                noDataView.setVisibility(View.GONE);
            }
            else{
                noDataView.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the asset named by the data resource, decodes it with the charset from the utf
     * resource, and returns null after printing the trace on an IOException.
     */
    public String readAssetJson() {
        String json = null;
        try {
            InputStream is = getAssets().open(getString(R.string.data));
            int size = is.available();
            // The buffer size comes from available() and a single read call fills it.
            byte[] data = new byte[size];
            is.read(data);
            is.close();
            json = new String(data, getString(R.string.utf));

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

}
