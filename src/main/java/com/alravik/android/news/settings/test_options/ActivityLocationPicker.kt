/*
 * Lets a tester type a zip code, geocodes it with the Android Geocoder, and stores the first
 * match's coordinates along with the zip itself in preferences. The zip is saved even when
 * geocoding finds nothing or fails, and each press then calls LocationUtility.dontUpdateLocation.
 */
package com.alravik.android.news.settings.test_options

import android.widget.Button
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.settings.R
import com.alravik.android.utils.LocationUtility
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import android.location.Address
import android.location.Geocoder
import javax.inject.Inject

@AndroidEntryPoint
class ActivityLocationPicker : Hilt_ActivityLocationPicker() {

    val PLACE_PICKER_REQUEST = 12551
    lateinit var placePickerBtn: Button
    lateinit var zipCodeTextView: EditText

    @Inject
    lateinit var preferences: IPreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_location_picker)

        placePickerBtn = findViewById(R.id.location_add_btn)
        zipCodeTextView = findViewById(R.id.location_zip_code)
        placePickerBtn.setOnClickListener {
            val gcd = Geocoder(this)
            val addresses: List<Address>?
            val zipCode: String = zipCodeTextView.text.toString()
            try {
                // Asks for at most one match, so only the first address is used.
                addresses = gcd.getFromLocationName(zipCode, 1)
                // A null or empty result leaves the stored coordinates unchanged and only shows a
                // toast.
                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]
                    // Coordinates are stored as a two-element array with latitude first, then
                    // longitude.
                    preferences.setLastKnownLatLong(
                        doubleArrayOf(
                            address.latitude,
                            address.longitude,
                        )
                    )
                } else {
                    Toast.makeText(this, "Unable to geocode zipcode", Toast.LENGTH_LONG).show()
                }
            } catch (e: IOException) {
                // Geocoding failed; the zip code is still saved below.
                Toast.makeText(this, "Unable to geocode zipcode", Toast.LENGTH_LONG).show()
            }
            // Runs on every press, so the typed zip is stored even when no address was found.
            preferences.setLastKnownZip(zipCode)
            LocationUtility.dontUpdateLocation()
        }
        // The field is filled with the last saved zip, so reopening the screen shows the previous
        // entry.
        zipCodeTextView.setText(preferences.getLastKnownZip())
    }
}
