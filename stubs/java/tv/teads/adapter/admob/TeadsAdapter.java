/** Stand-in for the Teads AdMob adapter: the class that keys Teads network extras. */
package tv.teads.adapter.admob;

public final class TeadsAdapter {
}
