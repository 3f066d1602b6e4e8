package com.syrovo.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * @category kalman filter algo implementaion class
 */
public class KalmanFilter
{
    /**
     * Process-noise rate in metres per second; variance grows by its square for each elapsed
     * second.
     */
    private float qMetresPerSecond;
    private long timestampMilliseconds;
    private LatLng latLng;
    /**
     * Floor for measurement accuracy in metres. It keeps K below 1, so a fix is never taken whole,
     * and keeps the gain denominator non-zero.
     */
    private final float MinAccuracy = 1;
    private float variance; // P matrix.  Negative means object uninitialised.  NB: units irrelevant, as long as same units used throughout

    public KalmanFilter(float Qvalue) {
        qMetresPerSecond = Qvalue;
        variance = -1;
    }

    public long getTimestampMilliseconds(){
        return timestampMilliseconds;}

    public LatLng getLatLng(){
        return latLng;
    }

    public float getAccuracy(){
        // Before the first process or setState call, variance is -1, so this returns NaN.
        return (float)Math.sqrt(variance);
    }

    public void setState(double lat,double lng,float accuracy,long timeStampMilliSeconds){
        this.latLng = new LatLng(lat,lng);
        // Accuracy is squared without the MinAccuracy floor. Any value, even negative, leaves the
        // filter initialised, and 0 makes the next same-time fix get K = 0.
        variance=accuracy*accuracy;
        this.timestampMilliseconds=timeStampMilliSeconds;
    }

    /// <summary>
    /// Kalman filter processing for lattitude and longitude
    /// </summary>
    /// <param name="lat_measurement_degrees">new measurement of lattidude</param>
    /// <param name="lng_measurement">new measurement of longitude</param>
    /// <param name="accuracy">measurement of 1 standard deviation error in metres</param>
    /// <param name="TimeStamp_milliseconds">time of measurement</param>
    /// <returns>new state</returns>
    public LatLng process(double lat_measurement_degrees, double lng_measurement,
                          float accuracy, long TimeStamp_milliseconds){
        // The lock keeps the read-modify-write of position, variance and timestamp together for
        // concurrent callers of process.
        synchronized (this) {
            if (accuracy < MinAccuracy) accuracy = MinAccuracy;
            if (variance < 0) {
                // if variance < 0, object is unitialised, so initialise with current values
                this.timestampMilliseconds = TimeStamp_milliseconds;
                this.latLng = new LatLng(lat_measurement_degrees,lng_measurement);
                variance = accuracy*accuracy;
            }
            else {
                // else apply Kalman filter methodology

                long TimeInc_milliseconds = TimeStamp_milliseconds - this.timestampMilliseconds;
                // A fix that is equal to or older than the stored time adds no uncertainty, and
                // the stored timestamp is not moved back.
                if (TimeInc_milliseconds > 0) {
                    // time has moved on, so the uncertainty in the current position increases
                    variance += TimeInc_milliseconds * qMetresPerSecond * qMetresPerSecond / 1000;
                    this.timestampMilliseconds = TimeStamp_milliseconds;
                    // TO DO: USE VELOCITY INFORMATION HERE TO GET A BETTER ESTIMATE OF CURRENT POSITION
                }

                // Kalman gain matrix K = Covarariance * Inverse(Covariance + MeasurementVariance)
                // NB: because K is dimensionless, it doesn't matter that variance has different units to lat and lng
                float K = variance / (variance + accuracy * accuracy);
                // apply K
                double lat =this.latLng.latitude;
                double lng= this.latLng.longitude;
                lat += K*(lat_measurement_degrees-this.latLng.latitude);
                lng += K*( lng_measurement - this.latLng.longitude);
                // LatLng is immutable, so a new instance is stored. References returned earlier
                // keep their old position.
                this.latLng =  new LatLng(lat,lng);
                // new Covarariance  matrix is (IdentityMatrix - K) * Covarariance
                variance = (1 - K) * variance;
            }
            return  this.latLng;
        }
    }


}
