/*
 * Runs a location search for the query in a search intent and lists the matches so one can be
 * picked. onCreate wires the list, the inline error view and a result listener, then, only for
 * ACTION_SEARCH intents, builds the search URL and starts a request whose callbacks fill the
 * adapter or show the error views. A tapped match is packed by the preferences repository and
 * handed back to ActivityWeatherLocations. onStop cancels an open request and marks it
 * interrupted, and onStart sends it again using the stored URL and listener.
 */
package com.alravik.android.weather;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alravik.android.common.ui.view.InlineErrorView;
import com.alravik.android.content.CancelableRequest;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.content.news.weather.entities.Location;
import com.alravik.android.core_networking.ContentRetrievalListener;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.usat_content.UsatContent;
import com.alravik.android.utils.ISectionEnum;
import com.alravik.android.utils.StringTags;
import com.alravik.android.weather.utils.IWeatherUrlProducer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * This Activity is launched when the user wants to add a new weather location to his location 
 * list.    This class catches search intents and presents results so the user can make a 
 * selection. 
 */

@AndroidEntryPoint
public class ActivityWeatherSearch extends Hilt_ActivityWeatherSearch {
	
	/**
	 * Backing list handed to the adapter below; results reach the screen through adapter.clear and
	 * adapter.add in onResponse.
	 */
	private List<Location> results = new ArrayList<>();
	private ArrayAdapter<Location> adapter;
	private ListView listView;
	/**
	 * Non-null only while a request is in flight; both callbacks and onStop reset it to null.
	 */
	private CancelableRequest activeLocationsRequest;
	private String searchUrl;
	private ContentRetrievalListener<Location[]> locationsListener;
	/**
	 * Set only by onStop when it cancelled an open request, and cleared by onStart when that
	 * request is sent again.
	 */
	private boolean searchInterrupted;
	private TextView noResultsView;
	private ProgressBar progressBar;
    private InlineErrorView viewGroupInlineError;

	@Inject IAnalyticsService analytics;
	@Inject IPreferencesRepository preferencesRepository;
	@Inject IWeatherUrlProducer weatherUrlProducer;
	@Inject ISectionEnum sectionEnum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_search);

		int idColor = sectionEnum.getNavHighlightColor(getApplicationContext(), "WEATHER");
		Toolbar myToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,idColor)));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getWindow().setStatusBarColor(ContextCompat.getColor(this,sectionEnum.getStatusBarColorForSection(this, "WEATHER")));

		adapter = new ArrayAdapter<>(getApplicationContext(),
				R.layout.list_item_text, android.R.id.text1, results);

		progressBar = this.findViewById(R.id.progressBar);
		noResultsView = findViewById(R.id.text_no_results);

        viewGroupInlineError = findViewById(R.id.viewGroupInlineError);

        // Default message and button; a network failure later replaces both with a no-network
        // message and a retry button.
        viewGroupInlineError.setErrorMessage(R.string.error_message_weather_no_search_results);
        viewGroupInlineError.configureButton(0,R.string.error_message_weather_search_again,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchRequested();
            }
        });

        listView = findViewById(android.R.id.list);
		listView.setAdapter(adapter);

        
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Location item = (Location) listView.getItemAtPosition(position);
				Intent intent = new Intent(ActivityWeatherSearch.this, ActivityWeatherLocations.class);

				Bundle bundle = new Bundle();
				// The chosen Location travels as a single string under SEARCH_RESULTS, so the
				// receiving screen must unpack it with the matching repository format.
				String packedResult = preferencesRepository.semiserializeWeatherLoc(item);
				bundle.putString(StringTags.SEARCH_RESULTS, packedResult);
				intent.putExtras(bundle);
				// CLEAR_TOP returns to an existing ActivityWeatherLocations in the task instead of
				// stacking a new one above this search screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		Intent intent = getIntent();
		// Other launches leave the list empty and start no request, so onStart has nothing to
		// resume.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			// The query is trimmed before being cut at the first comma, so "Springfield , IL"
			// becomes "Springfield " with its trailing space kept.
			query = query.trim();
			
			// only send user entered location.
			if (query.contains(","))
				query = query.substring(0, query.indexOf(","));

			// The listener is kept in a field so onStart can reuse it when an interrupted search
			// is sent again.
			locationsListener = new ContentRetrievalListener<Location[]>() {

				@Override
				public void onError(Exception error) {
					activeLocationsRequest = null;
					progressBar.setVisibility(View.GONE);
					// A host that cannot be resolved is treated as having no network; any other
					// error falls through to the no-results text.
					if (error instanceof UnknownHostException) {
                        viewGroupInlineError.setErrorMessage(R.string.error_message_no_network);
                        viewGroupInlineError.configureButton(0, R.string.error_message_dialog_retry_button, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSearchRequested();
                            }
                        });
					} else {
						noResultsView.setVisibility(View.VISIBLE);
					}

                    // Shown on both error paths, so the user always gets a way to search again.
                    viewGroupInlineError.setVisibility(View.VISIBLE);
				}

				@Override
				public void onResponse(Location[] responseData) {
					activeLocationsRequest = null;
					progressBar.setVisibility(View.GONE);
					// An empty array is treated the same as a failed search, showing the
					// no-results text and the error view instead of an empty list.
					if (responseData.length > 0) {
						adapter.clear();
						for(Location loc : responseData)
						{
							adapter.add(loc);
						}
						listView.setVisibility(View.VISIBLE);
					}
					else {
						noResultsView.setVisibility(View.VISIBLE);

                        viewGroupInlineError.setVisibility(View.VISIBLE);
					}
				}
				
			};

			// cancel any search still in flight before starting a new one
			if (activeLocationsRequest != null) {
				activeLocationsRequest.cancel();
			}
			// The URL is saved so onStart can repeat the same search without rebuilding it.
			searchUrl = weatherUrlProducer.produceWeatherSearchUrl(this.getApplicationContext(), query);
			activeLocationsRequest = UsatContent.loadWeatherSearchResults(searchUrl,
					locationsListener);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		trackOmniture();
		// This reuses searchUrl and locationsListener from onCreate; it is reached only after
		// onStop cancelled a request that onCreate started.
		if (searchInterrupted) {
			searchInterrupted = false;
			activeLocationsRequest = UsatContent.loadWeatherSearchResults(searchUrl, locationsListener);
		}
	}

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here keeps callbacks from touching views after the activity stops. An
        // unfinished request is issued again in onStart when the user returns.
        if (activeLocationsRequest != null) {
            activeLocationsRequest.cancel();
            activeLocationsRequest = null;
            searchInterrupted = true;
        }
    }

    /*
     * Helper method to report search data to Omniture.
     */
	private void trackOmniture() {
		analytics.trackWeather("search", getApplicationContext());
	}
}
