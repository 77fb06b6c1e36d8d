// Stand-in for SmartLocation's request settings: see SmartLocation. Interval and distance are
// passed to Android's LocationManager.
package io.nlopez.smartlocation.location.config;

public class LocationParams {

    private final long interval;
    private final float distance;

    private LocationParams(long interval, float distance) {
        this.interval = interval;
        this.distance = distance;
    }

    public long getInterval() {
        return interval;
    }

    public float getDistance() {
        return distance;
    }

    public static class Builder {

        private long interval = 1000;
        private float distance = 0;

        // Every enabled Android provider is asked, whatever the accuracy.
        public Builder setAccuracy(LocationAccuracy accuracy) {
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        public LocationParams build() {
            return new LocationParams(interval, distance);
        }
    }
}
