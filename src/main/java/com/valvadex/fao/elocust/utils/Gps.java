package com.valvadex.fao.elocust.utils;

import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Gps {
private final static String LOG_TAG = "GPS";

	/// <summary>
	/// Calculates the area of a Gps location Polygon
	/// </summary>
	/// <param name="gpsCoordinates">A list of Gps compatible Locations</param>
	/// <returns>Area of the polygon, 0 when fewer than 3 locations.</returns>
	public static double calculateAreaOfGPSPolygonInSquareMeters(List<Location> gpsCoordinates)
	{
	    if (gpsCoordinates.size() < 3) return 0;

	    List<Double> listRelatifY = new ArrayList<Double>();
	    List<Double> listRelatifX = new ArrayList<Double>();
	    List<Double> listArea = new ArrayList<Double>();
	    
	    //For ease of working we define our starting point as a virtual "0,0"
	    	double startPointX = gpsCoordinates.get(0).getLatitude();
	    	double startPointY = gpsCoordinates.get(0).getLongitude();
	    
	    // circumference of the earth, in metres, so the area comes out in square metres
	    double earthRadius = 40074784.20772212;
	    
	    for (int i = 1; i < gpsCoordinates.size(); i++)
	    {
	    	double currentPointX = gpsCoordinates.get(i).getLatitude();
	    	double currentPointY = gpsCoordinates.get(i).getLongitude();
	    	
	        // First convert angular measurements into relative distances
	    	double segmentY = calculateYSegment(startPointX,currentPointX,earthRadius);
	        listRelatifY.add(segmentY);
	        Log.d(LOG_TAG, String.format("Y %s: %s", listRelatifY.size() -1,listRelatifY.get(listRelatifY.size() -1 )));
	        
	        // The longitude difference is scaled by the cosine of the current point's latitude: at
	        // 60°, a degree spans half the distance it spans at the equator.
	        double segmentX = calculateXSegment(startPointY,currentPointY,currentPointX,earthRadius);
	        listRelatifX.add(segmentX);
	        Log.d(LOG_TAG, String.format("X %s: %s", listRelatifX.size() -1,listRelatifX.get(listRelatifX.size() -1 )));
	    }
	    // Fan of signed triangles origin–P(i-1)–P(i), i.e. the shoelace formula. The polygon
	    // closes through the origin.
	    for (int i = 1; i < listRelatifX.size(); i++)
	    {
	    	double previousX = listRelatifX.get(i - 1);
	    	double previousY = listRelatifY.get(i - 1);
	    	double currentX = listRelatifX.get(i);
	    	double currentY = listRelatifY.get(i);

	        // calculate area of each triangle and add it sum.
	        listArea.add(calculateAreaInSquareMeters(previousX, currentX, previousY, currentY));
	        Log.d(LOG_TAG, String.format("area %s: %s", listArea.size() -1,listArea.get(listArea.size() -1 )));
	    }

	    double totalArea = 0;
	    for (Double area : listArea)
	    {
	        totalArea += area;
	    }
	    
	    // abs makes clockwise and counter-clockwise point orders give the same area.
	    return Math.abs(totalArea);
	}

	private static Double calculateAreaInSquareMeters(double x1, double x2, double y1, double y2)
	{
	    return (y1 * x2 - x1 * y2) / 2;
	}

	private static double calculateYSegment(double FirstPointX, double SecondPointX, double EarthRadius)
	{
	    return (((SecondPointX - FirstPointX) * EarthRadius) / 360);
	}

	private static double calculateXSegment(double FirstPointY, double SecondPointY, double FirstPointX, double EarthRadius)
	{
	    return (((SecondPointY - FirstPointY) * EarthRadius) * Math.cos(Math.toRadians(FirstPointX))) / 360;
	}
}
