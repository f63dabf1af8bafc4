// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// how a line ends.
package com.google.android.gms.maps.model;

public class Cap {
}
