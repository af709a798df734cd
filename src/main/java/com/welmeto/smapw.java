/*
 * Runs a full-screen map screen that shows the current GPS position and a set of route markers,
 * and draws a sign panel, a four-digit counter and a three-digit speed readout from image
 * resources. onCreate must run first: it sets the ellipsoid constants, binds the views, sets up
 * the map and GPS listener, and links routeState to the application's shared session. After that,
 * refreshDisplay or refreshFixedSigns reads routeState.currentMode. It picks sign drawables
 * through showEndPoint and, in refreshDisplay, showDirectionSign, then calls updateOverlays to
 * rebuild the map markers. showSpeed and showCount turn numbers into zero-padded digit images.
 * computeGeodeticOffset converts a coordinate from one ellipsoid to another using the constants
 * set in onCreate.
 */
package com.welmeto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.GeomagneticField;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;

import java.text.DecimalFormat;
import java.util.List;

public class smapw extends MapActivity
   {

   /**
    * Set in onCreate from the saved location: true only when both its latitude and longitude are
    * non-zero.
    */
   @SuppressWarnings("unused")
   private boolean hasPosition;
   @SuppressWarnings("unused")
   private String statusText = "";
   /**
    * Becomes 1 in onCreate when the map starts in satellite view; otherwise stays 0.
    */
   @SuppressWarnings("unused")
   private int mapMode = 0;
   /**
    * Allocated in onCreate as pointCount rows of two values each.
    */
   Double[][] routeCoords;
   /**
    * Allocated in onCreate with pointCount entries, matching routeCoords.
    */
   Long routeTimes[];
   public Double latitude;
   public Double longitude;
   Integer speedUnitId;
   /**
    * Read once in onCreate to size routeCoords and routeTimes; changing it afterwards does not
    * resize those arrays.
    */
   Integer pointCount = 2;
   
   /**
    * Replaced on every updateOverlays call with one item per route point,
    * routeState.scanResult.flag entries long.
    */
   public OverlayItem routeItems[];
   /**
    * Holds the MapView's own overlay list, fetched again on each update, so clearing it clears the
    * map.
    */
   private List overlays;
   public int pendingCount = 0;
   Integer zeroCount = 0;
   MapView mapView;
   /**
    * Semi-major axis of the second ellipsoid, used with the first one's axes to derive radiusDiff
    * and polarRadius.
    */
   double earthRadiusC; // meters 
   /**
    * eccentricity and eccentricitySq describe the first ellipsoid and feed computeGeodeticOffset;
    * eccentricitySqC is derived from flatteningC.
    */
   double eccentricity, eccentricitySq, eccentricitySqC;
   public GeomagneticField geoField;
   /**
    * The application object cast to ovinavi; it supplies the shared session and the per-id
    * settings read by showDirectionSign.
    */
   ovinavi naviApp;

   /**
    * Set to this activity in onCreate and passed to the session's attach in onCreate and onResume.
    */
   public static Context appContext;
   /**
    * The same object as naviApp.session; its currentMode, flags, scanResult, mapPoints and entries
    * drive everything the refresh methods draw.
    */
   public AppState routeState;

   /**
    * earthRadiusA and earthRadiusB are the first ellipsoid's axes; polarRadius is derived from
    * earthRadiusC and flatteningC.
    */
   double earthRadiusA, earthRadiusB, flatteningC, polarRadius; // meters
   /**
    * radiusDiff and flatteningDiff are first-minus-second ellipsoid differences; offsetX, offsetY
    * and offsetZ are the shift in meters, all consumed by computeGeodeticOffset.
    */
   double eccentricityRoot, radiusDiff, flattening, flatteningDiff, offsetX, offsetY, offsetZ;
   private Prefs prefs;
   private int mode;
   private MarkerOverlay[] markerOverlays;
   /**
    * Two overlays carrying the same current-position item, one with the large marker drawable and
    * one with the small one.
    */
   private MarkerOverlay meMarker, meMarkerSmall;
   @SuppressWarnings("unused")
   private String speedUnit;
   /**
    * Read from prefs in onCreate; 1 selects mi/h and any other value selects km/h.
    */
   private int speeds;
   
   /**
    * Speed digits from most to least significant, filled by showSpeed.
    */
   private ImageView speedHundreds;
   private ImageView speedTens;
   private ImageView speedOnes;
   private ImageView signImage;
   private ImageView schoolImage;
   private ImageView noParkImage;
   private ImageView extraImage;
   
   /**
    * Counter digits from most to least significant, filled by showCount.
    */
   private ImageView countDigit1;
   private ImageView countDigit2;
   private ImageView countDigit3;
   private ImageView countDigit4;
   
   private LinearLayout zoomLayout;
   private ZoomControls zoomControls;
   /**
    * Settings store that supplies the saved location loaded into currentPoint.
    */
   private SettingsStore geoOffset;
   MyLocationOverlay myLocationOverlay;
   private LocationManager locationManager;
   public GeoPoint currentPoint;
   private LocationListener locationListener;
   /**
    * Created together with the activity and given a reference to it.
    */
   Handler handler = new MapwRefreshHandler(this);

   /**
    * Same mode dispatch as refreshDisplay for modes 0 to 10, except that imageView2 gets a fixed
    * drawable per mode instead of one chosen from a setting. Modes above 10 only reset the sign
    * drawable and rebuild overlays.
    */
   final void refreshFixedSigns() {
       // Flags are refreshed first so the schoolFlag and noParkFlag tests below read current
       // values.
       routeState.updateFlags();
       if (this.routeState.schoolFlag == 1) {
           this.schoolImage.setBackgroundResource(R.drawable.kyo_sc_g);
       } else {
           this.schoolImage.setBackgroundResource(R.drawable.kyo_sc_b);
       }
       if (this.routeState.noParkFlag == 1) {
           this.noParkImage.setBackgroundResource(R.drawable.kyo_ck_g);
       } else {
           this.noParkImage.setBackgroundResource(R.drawable.kyo_ck_b);
       }
       // Default sign drawable; showEndPoint replaces it for most types, and modes that set
       // nothing keep it with unchanged visibility.
       this.signImage.setBackgroundResource(R.drawable.wed_k5);
       // The same view showDirectionSign finds by name through getIdentifier; here it is found
       // through the generated id.
       final ImageView v = (ImageView) this.findViewById(R.id.imageView2);
       // Each mode from 1 to 9 maps to one end-point marker type, and imageView2 gets one of three
       // fixed drawables for it. For example, mode 3 gives NSYSTEM_END and wed_kp.
       if (this.routeState.currentMode == 1) {
         final RoadMarkerType markerType = RoadMarkerType.HIGHWAY_END;
         final int endIndex = this.routeState.areaIndex.highwayIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kr);
      } else if (this.routeState.currentMode == 2) {
         final RoadMarkerType markerType = RoadMarkerType.CITYWAY_END;
         final int endIndex = this.routeState.areaIndex.cityIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kr);
      } else if (this.routeState.currentMode == 3) {
         final RoadMarkerType markerType = RoadMarkerType.NSYSTEM_END;
         final int endIndex = this.routeState.areaIndex.nsystemIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kp);
      } else if (this.routeState.currentMode == 4) {
         final RoadMarkerType markerType = RoadMarkerType.DANSOK_END;
         final int endIndex = this.routeState.areaIndex.dansokIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kp);
      } else if (this.routeState.currentMode == 5) {
         final RoadMarkerType markerType = RoadMarkerType.SAPA_END;
         final int endIndex = this.routeState.areaIndex.sapaIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kg);
      } else if (this.routeState.currentMode == 6) {
         final RoadMarkerType markerType = RoadMarkerType.POLICE_END;
         final int endIndex = this.routeState.areaIndex.policeIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kp);
      } else if (this.routeState.currentMode == 7) {
         final RoadMarkerType markerType = RoadMarkerType.NOPARK_END;
         final int endIndex = this.routeState.areaIndex.noParkIndex;
         this.showEndPoint(markerType);
         v.setBackgroundResource(R.drawable.wed_kp);
      } else if (this.routeState.currentMode == 8) {
          final RoadMarkerType markerType = RoadMarkerType.MICHINO_END;
          final int endIndex = this.routeState.areaIndex.michinoIndex;
          this.showEndPoint(markerType);
          v.setBackgroundResource(R.drawable.wed_kg);
      } else if (this.routeState.currentMode == 9) {
          final RoadMarkerType markerType = RoadMarkerType.SCHOOL_END;
          final int endIndex = this.routeState.areaIndex.schoolIndex;
          this.showEndPoint(markerType);
          v.setBackgroundResource(R.drawable.wed_kg);
      } else if (this.routeState.currentMode == 10) {
          // USER_END has no case in showEndPoint, so it reaches that switch's default, which hides
          // the sign and the counter; imageView2 is not touched.
          final RoadMarkerType markerType = RoadMarkerType.USER_END;
          final int endIndex = this.routeState.areaIndex.userIndex;
          this.showEndPoint(markerType);
      } else if (this.routeState.currentMode == 0) {

          // Only mode 0 hides the panel explicitly; a mode with no branch leaves all visibilities
          // as they were.
          this.signImage.setVisibility(View.INVISIBLE);
          this.countDigit1.setVisibility(View.INVISIBLE);
          this.countDigit2.setVisibility(View.INVISIBLE);
          this.countDigit3.setVisibility(View.INVISIBLE);
          this.countDigit4.setVisibility(View.INVISIBLE);
      }
      // Overlays are rebuilt on every refresh, whatever the mode.
      this.updateOverlays();
    }

   /**
    * Maps a one-character string "0" to "9" to its digit drawable and anything else to null.
    * Callers pass the result straight to setBackgroundResource(int), so a null would fail on
    * unboxing with a NullPointerException. For example, a speed of -5 formats as "-05", and its
    * first character "-" gives null.
    */
   private static Integer digitResource(String digit) {                      

           if (digit.equals("0")) {
           return R.drawable.nu_tb0;
           } else if (digit.equals("1")) {
           return R.drawable.nu_tb1;
           } else if (digit.equals("2")) {
           return R.drawable.nu_tb2;
           } else if (digit.equals("3")) {
           return R.drawable.nu_tb3;
           } else if (digit.equals("4")) {
           return R.drawable.nu_tb4;
           } else if (digit.equals("5")) {
           return R.drawable.nu_tb5;
           } else if (digit.equals("6")) {
           return R.drawable.nu_tb6;
           } else if (digit.equals("7")) {
           return R.drawable.nu_tb7;
           } else if (digit.equals("8")) {
           return R.drawable.nu_tb8;
           } else if (digit.equals("9")) {
           return R.drawable.nu_tb9;
           } else {
              
           return null;

           }
       }
   
   
   /**
    * gidx is the setting id; the value stored there picks the drawable. State 1 hides
    * imageView2, states 2 to 5 set a drawable and show it, and any other state leaves it
    * unchanged.
    */
   private void showDirectionSign(int gidx) {
     // getIdentifier resolves names at runtime and returns 0 when no resource matches, so renaming
     // imageView2 or the wed_ drawables breaks these lookups without a compile error.
     final int viewId = this.getResources().getIdentifier("imageView2", "id", this.getPackageName()); 
     // The setting value read for gidx selects which state branch runs below.
     final int state = this.naviApp.getSetting(gidx);
     final ImageView v = (ImageView) this.findViewById(viewId);
    if (state == 1) {
       v.setVisibility(View.INVISIBLE);    
     } else {
       switch (state) {
          case 2:
             final int rdrResId = this.getResources().getIdentifier("wed_kr", "drawable", this.getPackageName());
             v.setBackgroundResource(rdrResId);
             break;
          case 3:
             final int rrResId = this.getResources().getIdentifier("wed_kp", "drawable", this.getPackageName());
             v.setBackgroundResource(rrResId);
             break;
          case 4:
             final int ryResId = this.getResources().getIdentifier("wed_ky", "drawable", this.getPackageName());
             v.setBackgroundResource(ryResId);
             break;
          case 5:
             final int rgResId = this.getResources().getIdentifier("wed_kg", "drawable", this.getPackageName());
             v.setBackgroundResource(rgResId);
             break;
          default:
             // unknown states leave the view untouched
             return;
     }
       // Reached only for states 2 to 5, after a drawable has been set.
       v.setVisibility(View.VISIBLE);
    }
   }

   /**
    * Sets signImage's drawable and visibility for one end-point type and shows the counter when
    * the log entry has a positive count. Types without their own case hide the sign and all four
    * counter digits.
    */
   private void showEndPoint(RoadMarkerType type) {
      
       switch (type) {
         // No break here: HIGHWAY_END falls through into CITYWAY_END, so both share the kind-based
         // drawable and counter logic below.
         case HIGHWAY_END:
            this.signImage.setVisibility(View.VISIBLE);
         
         case CITYWAY_END:
            this.signImage.setVisibility(View.VISIBLE);
            
            // kind & 7 keeps the low three bits, giving 0 to 7. For example, kind 13 (binary 1101)
            // gives 5 and selects wed_k3. A result of 0 matches no branch, so the drawable the
            // caller set earlier stays.
            if ((this.routeState.currentEntry.kind & 7) == 1) {
               this.signImage.setBackgroundResource(R.drawable.wed_k5);
            } else if ((this.routeState.currentEntry.kind & 7) == 2) {
               this.signImage.setBackgroundResource(R.drawable.wed_k4);
            } else if ((this.routeState.currentEntry.kind & 7) == 3) {
               this.signImage.setBackgroundResource(R.drawable.wed_k4);
            } else if ((this.routeState.currentEntry.kind & 7) == 4) {
               this.signImage.setBackgroundResource(R.drawable.wed_k2);
            } else if ((this.routeState.currentEntry.kind & 7) == 5) {
               this.signImage.setBackgroundResource(R.drawable.wed_k3);
            } else if ((this.routeState.currentEntry.kind & 7) == 6) {
               this.signImage.setBackgroundResource(R.drawable.wed_k2);
            } else if ((this.routeState.currentEntry.kind & 7) == 7) {
               this.signImage.setBackgroundResource(R.drawable.wed_k5);
            }
            // The counter is shown only for a positive count; at zero the digits keep whatever
            // visibility they had before.
            if (this.routeState.logEntry.count > 0) {
               this.countDigit1.setVisibility(View.VISIBLE);
               this.countDigit2.setVisibility(View.VISIBLE);
               this.countDigit3.setVisibility(View.VISIBLE);
               this.countDigit4.setVisibility(View.VISIBLE);
               this.showCount(this.routeState.logEntry.count);
            }
            break;
          case NSYSTEM_END:
              this.signImage.setVisibility(View.VISIBLE);
              this.signImage.setBackgroundResource(R.drawable.wed_k6);
              if (this.routeState.logEntry.count > 0) {
                 this.countDigit1.setVisibility(View.VISIBLE);
                 this.countDigit2.setVisibility(View.VISIBLE);
                 this.countDigit3.setVisibility(View.VISIBLE);
                 this.countDigit4.setVisibility(View.VISIBLE);
                 this.showCount(this.routeState.logEntry.count);
              }
            break;
          case DANSOK_END:
              this.signImage.setVisibility(View.VISIBLE);
              this.signImage.setBackgroundResource(R.drawable.wed_k13);
              if (this.routeState.logEntry.count > 0) {
                 this.countDigit1.setVisibility(View.VISIBLE);
                 this.countDigit2.setVisibility(View.VISIBLE);
                 this.countDigit3.setVisibility(View.VISIBLE);
                 this.countDigit4.setVisibility(View.VISIBLE);
                 this.showCount(this.routeState.logEntry.count);
              }
            break;
          case SAPA_END:
              this.signImage.setVisibility(View.VISIBLE);
              // Low three bits equal to 0 choose wed_k23; any other value chooses wed_k24.
              if ((this.routeState.currentEntry.kind & 7) == 0) {
                 this.signImage.setBackgroundResource(R.drawable.wed_k23);
              } else {
                 this.signImage.setBackgroundResource(R.drawable.wed_k24);
              }
              if (this.routeState.logEntry.count > 0) {
                 this.countDigit1.setVisibility(View.VISIBLE);
                 this.countDigit2.setVisibility(View.VISIBLE);
                 this.countDigit3.setVisibility(View.VISIBLE);
                 this.countDigit4.setVisibility(View.VISIBLE);
                 this.showCount(this.routeState.logEntry.count);
              }
            break;
          case POLICE_END:
              this.signImage.setVisibility(View.VISIBLE);
              this.signImage.setBackgroundResource(R.drawable.wed_k14);
              if (this.routeState.logEntry.count > 0) {
                 this.countDigit1.setVisibility(View.VISIBLE);
                 this.countDigit2.setVisibility(View.VISIBLE);
                 this.countDigit3.setVisibility(View.VISIBLE);
                 this.countDigit4.setVisibility(View.VISIBLE);
                 this.showCount(this.routeState.logEntry.count);
              }
            break;
          case MICHINO_END:
              this.signImage.setVisibility(View.VISIBLE);
              this.signImage.setBackgroundResource(R.drawable.wed_k25);
              if (this.routeState.logEntry.count > 0) {
                 this.countDigit1.setVisibility(View.VISIBLE);
                 this.countDigit2.setVisibility(View.VISIBLE);
                 this.countDigit3.setVisibility(View.VISIBLE);
                 this.countDigit4.setVisibility(View.VISIBLE);
                 this.showCount(this.routeState.logEntry.count);
              }
            break;
          case NOPARK_END:
              this.signImage.setVisibility(View.VISIBLE);
              this.signImage.setBackgroundResource(R.drawable.wed_k17);
              if (this.routeState.logEntry.count > 0) {
                 this.countDigit1.setVisibility(View.VISIBLE);
                 this.countDigit2.setVisibility(View.VISIBLE);
                 this.countDigit3.setVisibility(View.VISIBLE);
                 this.countDigit4.setVisibility(View.VISIBLE);
                 this.showCount(this.routeState.logEntry.count);
              }
            break;
            // Covers SCHOOL_END, USER_END and any type without a case above, so refreshDisplay
            // modes 9 and 10 end with the sign and counter hidden.
            default:
               this.countDigit1.setVisibility(View.INVISIBLE);
               this.countDigit2.setVisibility(View.INVISIBLE);
               this.countDigit3.setVisibility(View.INVISIBLE);
               this.countDigit4.setVisibility(View.INVISIBLE);
               this.signImage.setVisibility(View.INVISIBLE);
               break;
    }
   }
  
  
   /**
    * Does nothing until currentPoint is set. Each call builds new marker overlays and puts them on
    * the map's overlay list in place of the previous ones.
    */
   final void updateOverlays() {
      if (this.currentPoint != null) {
         final OverlayItem currentOverlay = new OverlayItem(this.currentPoint, "", "");
         // Fresh marker drawables and overlays are built on each call rather than reused from the
         // last update.
         final Drawable UserMarker = getResources().getDrawable(R.drawable.map_me);
         final Drawable UserMarkerSmall = getResources().getDrawable(R.drawable.map_me_4);
            this.meMarker = new MarkerOverlay(UserMarker);
            this.meMarkerSmall = new MarkerOverlay(UserMarkerSmall);
            // The map recenters on the fix on every update, but only once MyLocationOverlay has a
            // location.
            if (myLocationOverlay.getMyLocation() != null) {
                     mapView.getController().animateTo(myLocationOverlay.getMyLocation());
            }
         final Drawable markerSPEED = this.getResources().getDrawable(R.drawable.map_kg);
         // scanResult.flag is used as the number of route points. At 0, both arrays are empty and
         // only the location and position markers are added.
         this.routeItems = new OverlayItem[routeState.scanResult.flag];
         this.markerOverlays = new MarkerOverlay[routeState.scanResult.flag];
 
         // One OverlayItem is shared by both position overlays, so the large and small markers sit
         // on the same point.
         this.meMarker.addItem(currentOverlay);
         this.meMarkerSmall.addItem(currentOverlay);
         this.overlays = this.mapView.getOverlays();
         // Only the location overlay stays; the markers of the last update go away.
         this.overlays.clear();
         this.overlays.add(this.myLocationOverlay);
         final DecimalFormat format = new DecimalFormat("##.####");
         final DecimalFormat latlonFormat = new DecimalFormat("###.####");
         final double point[] = new double[2];
         int index = 0;
         // Each mapPoints entry's startTime is used as the latitude and endTime as the longitude,
         // and each point gets its own MarkerOverlay.
         while (index < routeState.scanResult.flag) {
            point[0] = routeState.mapPoints[index].startTime;
            point[1] = routeState.mapPoints[index].endTime;
            // Stored values are in ten-thousandths of a degree; times 100 gives GeoPoint
            // microdegrees, so 375643 becomes 37564300.
            point[0] *= 100.0;
            point[1] *= 100.0;
            format.format(point[0]);
            latlonFormat.format(point[1]);
           this.markerOverlays[index] = new MarkerOverlay(markerSPEED);
            // The int cast drops any fraction, truncating toward zero, before GeoPoint takes the
            // microdegree values.
            this.routeItems[index] = new OverlayItem(new GeoPoint((int) point[0], (int) point[1]), "", "");
           this.markerOverlays[index].addItem(this.routeItems[index]);
           this.overlays.add(this.markerOverlays[index]);
            index += 1;
         }
         // The position markers go on after the route markers, so they draw above them.
         this.overlays.add(this.meMarker);
         this.overlays.add(this.meMarkerSmall);
         // invalidate makes the map redraw with the new overlay list.
         this.mapView.invalidate();
         return;
      }
      return;
   }
   
   /**
    * Shows count as four digit images after zero-padding it. For example, 42 becomes "0042" and
    * shows 0, 0, 4, 2. A count above 9999 formats to five characters, and only the first four
    * appear, so 12345 shows 1234.
    */
   private void showCount(Integer count) {
          
         this.countDigit1.setVisibility(View.VISIBLE);
           this.countDigit2.setVisibility(View.VISIBLE);
           this.countDigit3.setVisibility(View.VISIBLE);
           this.countDigit4.setVisibility(View.VISIBLE);
          
       String countMessage = String.format("%04d", count);
       
       String countDigit1 = countMessage.substring(0, 1);
       String countDigit2 = countMessage.substring(1, 2);
       String countDigit3 = countMessage.substring(2, 3);
       String countDigit4 = countMessage.substring(3, 4);
      
          Integer countDigit1Int = (countDigit1.equals("0") ? R.drawable.nu_wed0:
       countDigit1.equals("1") ? R.drawable.nu_wed1:
       countDigit1.equals("2") ? R.drawable.nu_wed2:
       countDigit1.equals("3") ? R.drawable.nu_wed3:
       countDigit1.equals("4") ? R.drawable.nu_wed4:
       countDigit1.equals("5") ? R.drawable.nu_wed5:
       countDigit1.equals("6") ? R.drawable.nu_wed6:
       countDigit1.equals("7") ? R.drawable.nu_wed7:
       countDigit1.equals("8") ? R.drawable.nu_wed8:
       countDigit1.equals("9") ? R.drawable.nu_tb9: null);
            
       // The digit drawables come from digitResource, the same set showSpeed uses.
       this.countDigit1.setBackgroundResource(digitResource(countDigit1));
       this.countDigit2.setBackgroundResource(digitResource(countDigit2));
       this.countDigit3.setBackgroundResource(digitResource(countDigit3));
       this.countDigit4.setBackgroundResource(digitResource(countDigit4));
       }

   /**
    * The main panel refresh. Modes 1 to 10 go through showEndPoint, and all but mode 10 also pick
    * imageView2's drawable from a setting id. Modes 11 to 26 set the sign directly and make it
    * visible. It ends by rebuilding the map overlays.
    */
   public final void refreshDisplay() {
       // Flags are refreshed first so the school and no-parking icons below reflect current
       // session state.
       this.routeState.updateFlags();
       if (this.routeState.schoolFlag == 1) {
           this.schoolImage.setBackgroundResource(R.drawable.kyo_sc_g);
       } else {
           this.schoolImage.setBackgroundResource(R.drawable.kyo_sc_b);
       }
       if (this.routeState.noParkFlag == 1) {
           this.noParkImage.setBackgroundResource(R.drawable.kyo_ck_g);
       } else {
           this.noParkImage.setBackgroundResource(R.drawable.kyo_ck_b);
       }
       this.signImage.setBackgroundResource(R.drawable.wed_k5);
       final ImageView v = (ImageView) this.findViewById(R.id.imageView2);
       // The number passed to showDirectionSign is a setting id, not a mode: mode 1 and mode 2
       // both read setting 11, and mode 3 reads setting 12.
       if (this.routeState.currentMode == 1) {
         final RoadMarkerType markerType = RoadMarkerType.HIGHWAY_END;
         final int endIndex = this.routeState.areaIndex.highwayIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(11);
      } else if (this.routeState.currentMode == 2) {
         final RoadMarkerType markerType = RoadMarkerType.CITYWAY_END;
         final int endIndex = this.routeState.areaIndex.cityIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(11);
      } else if (this.routeState.currentMode == 3) {
         final RoadMarkerType markerType = RoadMarkerType.NSYSTEM_END;
         final int endIndex = this.routeState.areaIndex.nsystemIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(12);
      } else if (this.routeState.currentMode == 4) {
         final RoadMarkerType markerType = RoadMarkerType.DANSOK_END;
         final int endIndex = this.routeState.areaIndex.dansokIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(19);
      } else if (this.routeState.currentMode == 5) {
         final RoadMarkerType markerType = RoadMarkerType.SAPA_END;
         final int endIndex = this.routeState.areaIndex.sapaIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(29);
      } else if (this.routeState.currentMode == 6) {
         final RoadMarkerType markerType = RoadMarkerType.POLICE_END;
         final int endIndex = this.routeState.areaIndex.policeIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(20);
      } else if (this.routeState.currentMode == 7) {
         final RoadMarkerType markerType = RoadMarkerType.NOPARK_END;
         final int endIndex = this.routeState.areaIndex.noParkIndex;
         this.showEndPoint(markerType);
         this.showDirectionSign(13);
      } else if (this.routeState.currentMode == 8) {
          final RoadMarkerType markerType = RoadMarkerType.MICHINO_END;
          final int endIndex = this.routeState.areaIndex.michinoIndex;
          this.showEndPoint(markerType);
          this.showDirectionSign(31);
      } else if (this.routeState.currentMode == 9) {
          final RoadMarkerType markerType = RoadMarkerType.SCHOOL_END;
          final int endIndex = this.routeState.areaIndex.schoolIndex;
          this.showEndPoint(markerType);
          this.showDirectionSign(32);
      } else if (this.routeState.currentMode == 10) {
          // Mode 10 does not change imageView2, and showEndPoint hides the sign for USER_END.
          final RoadMarkerType markerType = RoadMarkerType.USER_END;
          final int endIndex = this.routeState.areaIndex.userIndex;
          this.showEndPoint(markerType);
      } else if (this.routeState.currentMode == 11) {
          // Modes 11, 12 and 13 differ only in sign drawable; all three read direction setting 10.
          this.signImage.setBackgroundResource(R.drawable.wed_k1_1);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(10);
      } else if (this.routeState.currentMode == 12) {
          this.signImage.setBackgroundResource(R.drawable.wed_k1_2);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(10);
      } else if (this.routeState.currentMode == 13) {
          this.signImage.setBackgroundResource(R.drawable.wed_k1_3);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(10);
      } else if (this.routeState.currentMode == 14) {
          this.signImage.setBackgroundResource(R.drawable.wed_k7);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(13);
      } else if (this.routeState.currentMode == 15) {
          this.signImage.setBackgroundResource(R.drawable.wed_k9);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(15);
      } else if (this.routeState.currentMode == 16) {
          this.signImage.setBackgroundResource(R.drawable.wed_k11);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(17);
      } else if (this.routeState.currentMode == 17) {
          this.signImage.setBackgroundResource(R.drawable.wed_k8);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(14);
      } else if (this.routeState.currentMode == 18) {
          this.signImage.setBackgroundResource(R.drawable.wed_k12);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(18);
      } else if (this.routeState.currentMode == 19) {
          // Modes 19 and 21 produce the same drawable and setting; mode 24 also reads setting 24
          // but with a different drawable.
          this.signImage.setBackgroundResource(R.drawable.wed_k15);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(24);
      } else if (this.routeState.currentMode == 20) {
          this.signImage.setBackgroundResource(R.drawable.wed_k10);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(16);
      } else if (this.routeState.currentMode == 21) {
          this.signImage.setBackgroundResource(R.drawable.wed_k15);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(24);
      } else if (this.routeState.currentMode == 22) {
          this.signImage.setBackgroundResource(R.drawable.wed_k19);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(25);
      } else if (this.routeState.currentMode == 23) {
          this.signImage.setBackgroundResource(R.drawable.wed_k20);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(26);
      } else if (this.routeState.currentMode == 24) {
          this.signImage.setBackgroundResource(R.drawable.wed_k18);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(24);
      } else if (this.routeState.currentMode == 25) {
          this.signImage.setBackgroundResource(R.drawable.wed_k21);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(27);
      } else if (this.routeState.currentMode == 26) {
          this.signImage.setBackgroundResource(R.drawable.wed_k22);
          this.signImage.setVisibility(View.VISIBLE);
          this.showDirectionSign(28);          
      } else if (this.routeState.currentMode == 0) {

         // Modes 11 to 26 never change the counter digits, so they keep the visibility left by an
         // earlier refresh; only mode 0 hides them here.
         this.signImage.setVisibility(View.INVISIBLE);
         this.countDigit1.setVisibility(View.INVISIBLE);
         this.countDigit2.setVisibility(View.INVISIBLE);
         this.countDigit3.setVisibility(View.INVISIBLE);
         this.countDigit4.setVisibility(View.INVISIBLE);
     }
     this.updateOverlays();
   }

   /**
    * Shows speed as three digit images after zero-padding it. For example, 57 becomes "057". A
    * value of 1000 or more is cut to its first three digits, so 1234 shows 123. A negative value
    * puts "-" in the first place, which digitResource cannot map.
    */
   public final void showSpeed(Integer speed) {
      
      String speedMessage = String.format("%03d", speed);
       String hundreds = speedMessage.substring(0, 1);  
       String tens = speedMessage.substring(1, 2);  
       String ones = speedMessage.substring(2, 3);
       
       
       this.speedHundreds.setBackgroundResource(digitResource(hundreds));
       this.speedTens.setBackgroundResource(digitResource(tens));
       this.speedOnes.setBackgroundResource(digitResource(ones));
   }

   // Shifts a coordinate between the two ellipsoids (Molodensky form); returns absolute degrees.
   public final double[] computeGeodeticOffset(double latitude, double longitude) {
      // Index 0 holds the converted latitude and index 1 the converted longitude, both in degrees.
      final double[] point = new double[2];
      // 0.0174532925 is pi/180, turning the input degrees into radians.
      final double latOffsetRad = 0.0174532925 * latitude;
      final double lonOffsetRad = longitude * 0.0174532925;
      final double sinLatOffsetRad = Math.sin(latOffsetRad);
      final double sinLonOffsetRad = Math.sin(lonOffsetRad);
      final double cosLatOffsetRad = Math.cos(latOffsetRad);
      final double cosLonOffsetRad = Math.cos(lonOffsetRad);
      // Computes 1 - e² sin²φ using the first ellipsoid's eccentricity; the radii below are built
      // from it.
      final double cosLatNum = 1.0 - Math.pow(this.eccentricity * sinLatOffsetRad, 2.0);
      // The prime-vertical radius N = a / sqrt(1 - e² sin²φ), despite the variable's name.
      final double cosLatPow = this.earthRadiusA / Math.sqrt(cosLatNum);
      // Gives (1 - e² sin²φ) raised to the power 1.5, the denominator of the meridian radius.
      final double divisor = cosLatNum * Math.sqrt(cosLatNum);
      // The meridian radius of curvature M = a(1 - e²) / (1 - e² sin²φ)^1.5.
      final double meridianRadius = this.earthRadiusA * (1.0 - this.eccentricitySq) / divisor;
      // These three terms project the offset shift onto the local north direction, using the
      // offsets with their stored signs.
      final double shiftX = -(this.offsetX * sinLatOffsetRad * cosLonOffsetRad);
      final double shiftY = -(this.offsetY * sinLatOffsetRad * sinLonOffsetRad);
      final double shiftZ = this.offsetZ * cosLatOffsetRad;
      // Adds the semi-major-axis difference term, radiusDiff · N e² sinφ cosφ / a.
      final double eastOffset = this.radiusDiff * cosLatPow * this.eccentricitySq * sinLatOffsetRad * cosLatOffsetRad / this.earthRadiusA;
      // Adds the flattening-difference term to the shift terms to get the latitude change in
      // radians; a constant 50 is added to M in the divisor.
      final double args = (sinLatOffsetRad * (this.flatteningDiff * (this.earthRadiusA / this.earthRadiusB * meridianRadius + this.earthRadiusB / this.earthRadiusA * cosLatPow)) * cosLatOffsetRad
            + (shiftX + shiftY + shiftZ + eastOffset)) / (meridianRadius + 50.0);
      // The longitude change in radians is (-dX sinλ + dY cosλ) / ((N + 50) cosφ); as cosφ nears
      // zero at the poles, this quotient grows without bound.
      final double quotient = (sinLonOffsetRad * -this.offsetX + cosLonOffsetRad * this.offsetY) / (cosLatOffsetRad * (50.0 + cosLatPow));
      // The change is subtracted from the input, the result is converted back with 57.295779513
      // (180/pi), and 0.000001 degree is added. At latitude 0 and longitude 0, the shift is 685 /
      // (6335439 + 50) rad, about 0.006195 degrees, so the latitude returned is about 0.006194.
      final double latitudeDelay = 0.000001
            + (latOffsetRad - args) * 57.295779513;
      // Same conversion for longitude. At 0,0 the quotient is 507 / 6378187 rad, about 0.004554
      // degrees, so the result's magnitude is about 0.004553.
      final double longitudeDelay = (lonOffsetRad - quotient) * 57.295779513
            + 0.000001;
      // Absolute values drop the sign, so an input of latitude -35 comes back near +35; hemisphere
      // information is lost.
      point[0] = latitudeDelay >= 0.0 ? latitudeDelay : -1.0 * latitudeDelay;
      point[1] = longitudeDelay >= 0.0 ? longitudeDelay : -1.0 * longitudeDelay;
      return point;
   }
   
    @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      // Full-screen is requested before super.onCreate and setContentView so the window starts
      // without the status bar.
      this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
      // These constants describe the first ellipsoid; computeGeodeticOffset reads them, so they
      // must be set before it is called.
      this.earthRadiusA = 6378137.0; // meters
      this.earthRadiusB = 6356752.31420; // meters
      
      this.flattening = 0.00335281066475;
      this.eccentricity = 0.08181919084262;
      this.eccentricitySq = 0.00669437999014;
      // Shift components in meters, used with their signs by computeGeodeticOffset.
      this.offsetX = -148.0; // in meters
      this.offsetY = 507.0; // in meters
      this.offsetZ = 685.0; // in meters
      // The second ellipsoid is given by its semi-major axis and flattening; its other values are
      // derived below.
      this.earthRadiusC = 6377397.155; // meters
      this.flatteningC = 0.003342773182174806;
      // Derives the semi-minor axis as earthRadiusC · (1 - flatteningC).
      this.polarRadius = this.earthRadiusC * (1.0 - this.flatteningC);
      
      // Differences are first ellipsoid minus second, matching how computeGeodeticOffset subtracts
      // its shift.
      this.radiusDiff = this.earthRadiusA - this.earthRadiusC;
      this.flatteningDiff = this.flattening - this.flatteningC;
      // Derives the squared eccentricity from flattening as f(2 - f).
      this.eccentricitySqC = this.flatteningC * (2.0 - this.flatteningC);
      this.eccentricityRoot = Math.sqrt(this.eccentricitySqC);
      
      this.prefs = new Prefs();
      this.mode = Prefs.readInt(this.getBaseContext(), "mode");
      this.speeds = Prefs.readInt(this.getBaseContext(), "speeds");
      // Only the value 1 selects mi/h; 0, a missing value or anything else selects km/h, which
      // onResume maps to a view id.
      if (this.speeds == 1)
      {
         this.speedUnit = "mi/h";
      } else
      {
         this.speedUnit = "km/h";
      }
      // Placed after the full-screen flag and before setContentView, which needs the activity
      // created.
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.smapw);
      this.getWindow().setFlags(LayoutParams.FLAG_BLUR_BEHIND,
            LayoutParams.FLAG_BLUR_BEHIND);

      // The current value of currentPoint (null at this point) is passed in, and the store returns
      // the location to use.
      this.geoOffset = new SettingsStore(this, 0);
      this.currentPoint = this.geoOffset.loadSavedLocation(this.currentPoint);
      
      // pointCount (2) sets the sizes of routeCoords and routeTimes.
      this.routeCoords = new Double[this.pointCount][2];
      this.routeTimes = new Long[this.pointCount];

   // These lookups only work after setContentView above; before it, findViewById returns null.
   this.speedHundreds = (ImageView) this.findViewById(R.id.mn1);        
   this.speedTens = (ImageView) this.findViewById(R.id.mn2);
   this.speedOnes = (ImageView) this.findViewById(R.id.mn3);
   
   this.signImage = (ImageView) this.findViewById(R.id.dn0);
   
   this.schoolImage = (ImageView) this.findViewById(R.id.dp1);
   this.noParkImage = (ImageView) this.findViewById(R.id.dp2);
   this.extraImage = (ImageView) this.findViewById(R.id.dp3);
   
   this.countDigit1 = (ImageView) this.findViewById(R.id.imageView0);
   this.countDigit2 = (ImageView) this.findViewById(R.id.ImageView01);
   this.countDigit3 = (ImageView) this.findViewById(R.id.ImageView02);
   this.countDigit4 = (ImageView) this.findViewById(R.id.ImageView03);
      
   this.geoOffset = new SettingsStore(this, 0);
   this.currentPoint = this.geoOffset.loadSavedLocation(this.currentPoint);
      // A point exactly on the equator or the prime meridian counts as having no position, because
      // either coordinate being zero fails the test.
      if ((this.currentPoint.getLatitudeE6() != 0) && (this.currentPoint.getLongitudeE6() != 0)) {
         this.hasPosition = true;
      } else {
         this.hasPosition = false;
      }
       if ((this.currentPoint.getLatitudeE6() != 0) && (this.currentPoint.getLongitudeE6() != 0)) {
           this.hasPosition = true;
        } else {
           this.hasPosition = false;
        }
  
      // The MapView's built-in zoom controls are placed inside the layout's zoomview container.
      this.zoomLayout = (LinearLayout) this.findViewById(R.id.zoomview);
      this.mapView = (MapView) this.findViewById(R.id.mapview);
      final View zoomView = this.mapView.getZoomControls();
      this.zoomControls = (ZoomControls) zoomView;
      this.zoomLayout.addView(this.zoomControls);
      
      // runOnFirstFix hands CenterOnLocationTask to the overlay to run once the first fix arrives.
      this.myLocationOverlay = new MyLocationOverlay(this, this.mapView);
      this.myLocationOverlay.runOnFirstFix(new CenterOnLocationTask(this));
      this.mapView.getOverlays().add(this.myLocationOverlay);
      // The map opens at zoom level 17.
      this.mapView.getController().setZoom(17);
      
      this.mapView.setClickable(true);
      this.mapView.setEnabled(true);
      
      if (this.mapView.isSatellite())
      {
         this.mapMode = 1;
      }
      // GPS updates are requested with a minimum time and distance of 0, so every fix the provider
      // reports is delivered to the listener.
      this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
     this.locationListener = new GpsLocationListener(this, (byte) 0);
      this.locationManager.requestLocationUpdates (LocationManager.GPS_PROVIDER,0,0,this.locationListener);
      // The application object is expected to be an ovinavi; the cast fails with
      // ClassCastException otherwise.
      this.naviApp =  (ovinavi) this.getApplicationContext();
      this.naviApp.state = 2;
      appContext = this;
      // routeState aliases the session object, so changes made to the session anywhere are seen by
      // the refresh methods.
      this.routeState = this.naviApp.session;
      // appContext is assigned just above so this attach call receives this activity.
      this.naviApp.session.attach(smapw.appContext);
      
       try {
         Thread.sleep(2000);
   } catch (InterruptedException e) {
         e.printStackTrace();
   }
   }
   
   @Override
    public void onPause() { 
           // The listener and the my-location overlay are stopped here and started again in
           // onResume, so GPS updates stop while the activity is paused.
           locationManager.removeUpdates(locationListener);
           myLocationOverlay.disableMyLocation();
           super.onPause();
    }
    

    
    @Override
   protected void onResume()
   { 
      // Listener and overlay stopped in onPause are restarted here, after super.onResume.
      super.onResume();

      this.locationManager.requestLocationUpdates (LocationManager.GPS_PROVIDER,0,0,this.locationListener);
     this.myLocationOverlay.enableMyLocation();

     // Maps speedUnit to a view id; a unit string not listed here leaves speedUnitId null.
     this.speedUnitId = (this.speedUnit.equals("km/h") == true ? Integer.valueOf(R.id.kmph):
              this.speedUnit.equals("mi/h") == true ? Integer.valueOf(R.id.mph):
              this.speedUnit.equals("knots") == true ? Integer.valueOf(R.id.knots):
              this.speedUnit.equals("m/s") == true ? Integer.valueOf(R.id.mps): null);
   
     // The session is attached to the activity again on each resume, after any pause.
     this.routeState.attach(smapw.appContext);

     // Sets the application's state back to 2 on each resume, the same value onCreate sets.
     this.naviApp.state = 2;
   }
   
   /**
    * MapActivity requires this method; returning false tells the map service this screen shows no
    * route.
    */
   protected boolean isRouteDisplayed()
   { 
      return false;
   }
}
