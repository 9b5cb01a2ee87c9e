/*
 * Exercises the weather feature against the data BackendStandIn serves: place search, saving a
 * picked place, the front page's weather module, unit conversion, the location card's tabs and the
 * weather screen. Expected temperatures come from the weather.json the backend serves, read
 * through served. Tests that need the module rewrite fronts.json to put a weather module first and
 * clear the content cache; the @After method writes the shipped text back, since the file and the
 * saved preferences outlive a single test. Screens that load over the network are awaited with
 * waitFor before asserting.
 */
package com.alravik.android.weather

import android.app.Activity
import android.app.Application
import android.app.SearchManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.content.json.ContentGson
import com.alravik.android.content.news.weather.entities.Location
import com.alravik.android.content.news.weather.entities.Weather
import com.alravik.android.euclid_repository.impl.PreferencesRepository
import com.alravik.android.news.BackendStandIn
import com.alravik.android.news.R
import com.alravik.android.news.ScreenText
import com.alravik.android.news.features.base.news.NewsListViewModel
import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import com.alravik.android.news.features.front.modules.weather.WeatherModule
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.front.ActivityNavigation
import com.alravik.android.news.features.front.view.WeatherContentView
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.utils.StringTags
import com.google.android.material.tabs.TabLayout
import com.alravik.android.core_networking.ContentRetriever
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WeatherTest {

    companion object {
        init { BackendStandIn.shared }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = PreferencesRepository(app)

    /**
     * Looks up the location with the given id in weather.json's locations array; first throws
     * NoSuchElementException if no entry has that id.
     */
    private fun served(id: String): JSONObject {
        val locations = JSONObject(File(BackendStandIn.shared.data, "weather.json").readText()).getJSONArray("locations")
        return (0 until locations.length()).map { locations.getJSONObject(it) }.first { it.getString("id") == id }
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each round runs main-looper work due in the next 20 ms and sleeps 10 ms so background
        // loads can finish; after 10 s it gives up silently and the assertion that follows reports
        // the failure.
        while (System.currentTimeMillis() < end && !what()) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Delivers the query the way a system search does: an ACTION_SEARCH intent carrying
     * SearchManager.QUERY.
     */
    private fun search(query: String): Activity = Robolectric.buildActivity(ActivityWeatherSearch::class.java,
        Intent(app, ActivityWeatherSearch::class.java).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).setup().get()

    private fun front(): Activity =
        Robolectric.buildActivity(ActivityNavigation::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private val fronts = File(BackendStandIn.shared.data, "fronts.json")
    /**
     * Read when the test instance is created, so it holds the file as shipped, before
     * frontWithWeather changes it.
     */
    private val shippedFronts = fronts.readText()

    /** The launcher's home front, its feed served with a weather module ahead of its stories. */
    private fun frontWithWeather(): Activity {
        val json = JSONObject(shippedFronts)
        val modules = json.getJSONObject("home").getJSONArray("modules")
        // Builds a new modules array with a weather entry first and the original modules after it
        // in order, so ["a","b"] becomes [weather,"a","b"].
        json.getJSONObject("home").put("modules", JSONArray().put(JSONObject().put("name", "weather")).apply { for (i in 0 until modules.length()) put(modules.get(i)) })
        fronts.writeText(json.toString())
        // Clears ContentRetriever's cache so the front built next requests the rewritten feed.
        ContentRetriever.clearCache()
        return front()
    }

    @After
    fun serveTheShippedFronts() {
        // Runs after every test, passing or failing, so later tests get the shipped feed again.
        fronts.writeText(shippedFronts)
        ContentRetriever.clearCache()
    }

    private fun <V : View> Activity.show(view: V): V = view.also { findViewById<ViewGroup>(android.R.id.content).addView(it) }

    @Test
    fun aSearchedPlaceIsAddedAndTheFrontModuleShowsItsServedTemperature() {
        val search = search("harbor, ME")
        val list = search.findViewById<ListView>(android.R.id.list)
        waitFor { list.adapter.count > 0 }
        assertEquals(listOf("Harbor City, ME"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

        shadowOf(list).performItemClick(0)
        val picked = shadowOf(search).nextStartedActivity
        assertEquals(ActivityWeatherLocations::class.java.name, picked.component!!.className)
        // Building the started ActivityWeatherLocations from the tapped result's intent is what
        // saves the place, which the next line checks in the preferences.
        Robolectric.buildActivity(ActivityWeatherLocations::class.java, picked).setup()
        assertEquals(listOf("loc-harbor"), prefs.weatherLocations.map { it.accuWeatherLocationId })

        prefs.selectedWeatherLocation = 0
        val module = frontWithWeather()
        val temperature = served("loc-harbor").getJSONObject("weather").getJSONObject("current").getInt("temperature")
        waitFor { "$temperature°" in ScreenText.of(module) }
        assertTrue(ScreenText.of(module).toString(), ScreenText.of(module).containsAll(listOf("$temperature°", "°F", "Light snow")))
        // It stands where the feed lists it: ahead of the stories.
        val items = (module.findViewById<RecyclerView>(R.id.front).adapter as SectionNewsListAdapter).model.newsListItems
        // The first adapter item must be the personalized item holding a WeatherModule, matching
        // the order frontWithWeather wrote.
        assertTrue((items.first() as NewsListViewModel.NewsListPersonalizedContentItem).module is WeatherModule)
    }

    @Test
    fun aQueryMatchingNoPlaceShowsNoResults() {
        val search = search("Atlantis")
        val noResults = search.findViewById<View>(R.id.text_no_results)
        waitFor { noResults.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noResults.visibility)
        assertEquals(0, search.findViewById<ListView>(android.R.id.list).adapter.count)
    }

    @Test
    fun theServedFahrenheitIsShownInCelsiusWhenChosen() {
        val weather = ContentGson.gson.fromJson(served("loc-harbor").getJSONObject("weather").toString(), Weather::class.java)
        prefs.tempPreference = Weather.TempPreference.CELSIUS
        // Worked conversion: (28−32)×5/9 ≈ −2.2 gives -2°, 31 gives ≈ −0.6 and 22 gives ≈ −5.6, so
        // the expected -1° and -6° hold only with rounding to the nearest degree, not truncation
        // toward zero.
        val now = WeatherCellViewModel.Mapper.map(weather, app, prefs)!!.first()
        // 28°F now, 31°F / 22°F today.
        assertEquals(listOf("-2°", "°C", "-1°", "-6°", "Light snow"), listOf(now.currentTemp, now.currentTempUnit, now.highTemp, now.lowTemp, now.forecast))
        prefs.tempPreference = Weather.TempPreference.FAHRENHEIT
        assertEquals("28°", WeatherCellViewModel.Mapper.map(weather, app, prefs)!!.first().currentTemp)
    }

    @Test
    fun theCardsTabsRememberTheSelectionAndShowOnlyTheLatestData() {
        val card = front().let { it.show(WeatherContentView(it)) }
        val places = listOf(Location("Harbor City", "ME", "loc-harbor"), Location("Green Valley", "AZ", "loc-valley"))
        card.setData(places, 0, 0, mapOf("loc-valley" to Weather(current = Weather.Current(50, "Old"))), null) {}
        // Two calls for the same places; only the second carries 64/Sunny, so the assertions below
        // check that the card shows the later data.
        card.setData(places, 0, 0, mapOf("loc-valley" to Weather(current = Weather.Current(64, "Sunny"))), null) {}
        // Lets any main-looper work from setData run before the tabs are read.
        ShadowLooper.idleMainLooper()
        val tabs = card.findViewById<TabLayout>(R.id.forecast_tabs_tab_layout)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // Selecting tab 1, Green Valley, must store index 1 as the selected weather location.
        assertEquals(1, PreferencesManager.getSelectedWeatherLocation(app))
        assertTrue(ScreenText.of(card).toString(), ScreenText.of(card).containsAll(listOf("64°", "Sunny")))
    }

    @Test
    fun aPickedPlaceIsSavedOnceAndTheLiveOneIsNotASavedLocation() {
        val harbor = Location("Harbor City", "ME", "loc-harbor")
        prefs.weatherLocations = listOf(harbor, Location("Here", null, "loc-live", isLiveLocation = true))
        // getCurrentLocations leaves out the entry marked isLiveLocation, returning only Harbor
        // City.
        assertEquals(listOf(harbor), WeatherUtility.getCurrentLocations(ApplicationConfiguration.getAppConfig(app), prefs))

        // Sends Harbor City again, serialized as the search screen's result extra, to check that a
        // repeated pick adds no second saved entry.
        val again = Intent(app, ActivityWeatherLocations::class.java).putExtra(StringTags.SEARCH_RESULTS, prefs.semiserializeWeatherLoc(harbor))
        Robolectric.buildActivity(ActivityWeatherLocations::class.java, again).setup()
        assertEquals(listOf("loc-harbor"), prefs.weatherLocations.filter { !it.isLiveLocation }.map { it.accuWeatherLocationId })

        val valley = Location("Green Valley", "AZ", "loc-valley")
        // Change detection ignores a renamed city when ids match but counts a new order or a
        // flipped live flag as a change, as the next two lines show.
        assertFalse(WeatherUtility.isLocationListChanged(listOf(harbor, valley), listOf(harbor, valley.copy(city = "Renamed"))))
        assertTrue(WeatherUtility.isLocationListChanged(listOf(harbor, valley), listOf(valley, harbor)))
        assertTrue(WeatherUtility.isLocationListChanged(listOf(harbor), listOf(harbor.copy(isLiveLocation = true))))
    }

    @Test
    fun theWeatherScreenPagesTheLocationsAndItsUnderlayItemSwitchesToCelsius() {
        prefs.weatherLocations = listOf(Location("Harbor City", "ME", "loc-harbor"), Location("Green Valley", "AZ", "loc-valley"))
        prefs.selectedWeatherLocation = 1
        val screen = Robolectric.buildActivity(ActivityWeather::class.java).setup().get()
        val view = screen.findViewById<com.alravik.android.weather.views.WeatherMultiLocationView>(R.id.weather_multi_location_view)
        waitFor { view.currentLocationId != null && "64°F" in ScreenText.of(screen) }
        assertEquals("loc-valley", view.currentLocationId)
        assertTrue(ScreenText.of(screen).toString(), "64°F" in ScreenText.of(screen))

        // Fires the underlay menu's temperature item as if tapped, which must switch the stored
        // unit to Celsius.
        view.toolbarUnderlay.menu.performIdentifierAction(R.id.weather_toolbar_underlay_menu_item_temperature, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(Weather.TempPreference.CELSIUS, prefs.tempPreference)
        // 64°F converts to (64−32)×5/9 ≈ 17.8, shown as 18°C.
        assertTrue(ScreenText.of(screen).toString(), "18°C" in ScreenText.of(screen))
    }

    @Test
    fun withLocationPermissionTheLiveLocationLeadsTheModule() {
        // Grants both location permissions on the application's shadow so the module may use the
        // live location.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        prefs.weatherLocations = listOf(Location("Green Valley", "AZ", "loc-valley"))
        prefs.setLastLiveWeatherLocation(Location("Harbor City", "ME", "loc-harbor", isLiveLocation = true))
        val module = frontWithWeather()
        waitFor { "28°" in ScreenText.of(module) }
        // The selected index stays 0, the live Harbor City entry that leads the list ahead of the
        // saved Green Valley.
        assertEquals(0, PreferencesManager.getSelectedWeatherLocation(app))
        assertTrue(ScreenText.of(module).toString(), ScreenText.of(module).containsAll(listOf("Harbor City", "Green Valley", "28°")))
    }
}
