/*
 * Static helpers for locating the device, formatting coordinates, saving and tagging photos, and
 * building or trimming display values. A position is taken from the location service's cached GPS
 * and network fixes, with the newer one winning and GPS given a ten-minute margin. That position
 * is formatted as degrees, minutes and seconds, or written into a photo's EXIF GPS tags. Photos
 * are saved from a camera result and then tagged by rewriting their EXIF data into a sibling .temp
 * file that replaces the original. The user comment is written as "<id>-<description>" and
 * getCommentUserPhoto reads back the description part; the other helpers build a percentage choice
 * list, trim strings and equalise button sizes.
 */
package com.valvadex.fao.elocust.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Pair;
import android.widget.Button;

import com.valvadex.fao.elocust.business.DataManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.gui.utils.list.ConfigurationElement;
import com.valvadex.fao.elocust.gui.utils.list.Element;
import com.valvadex.fao.elocust.gui.utils.list.ListOfElement;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.IImageMetadata;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputDirectory;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;

/**
 * Holds no state of its own; the photo and SD card helpers read their paths from the Settings
 * singleton.
 */
public class Utils {
    /**
     * Methode qui retourne la derniere connu du système GPS
     *
     * @param context le contexte
     * @return la localisation
     */
    public static Location getLastPositionGps(Context context) {
        Location returnValue = null;
        LocationManager lm = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        Looper lo = Looper.myLooper();
        ObjetForGps oGps = new ObjetForGps();

        // Register the listener with the Location Manager to receive location
        // updates
        lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, oGps, lo);
        // The GPS fix requested above is delivered to oGps later, so the choice below uses only
        // these cached fixes and that request does not change this call's result.
        Location locationNetWork = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location locationGps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (locationGps != null && locationNetWork != null) {
            // A strictly newer GPS fix wins outright; when it is older or equal, the margin below
            // can still pick it.
            if (locationGps.getTime() > locationNetWork.getTime())
                returnValue = locationGps;
            else {
                Date dateGps = new Date(locationGps.getTime());
                Date dateNetwork = new Date(locationNetWork.getTime());
                // The GPS fix gets ten minutes' margin: one at 14:03 counts as 14:13, so it beats
                // a network fix at 14:05 but not one at 14:15.
                dateGps.setMinutes(dateGps.getMinutes() + 10);

                if (dateGps.getTime() > dateNetwork.getTime())
                    returnValue = locationGps;
                else
                    returnValue = locationNetWork;
            }


        } else {
            // At most one fix exists in this branch, so the one present is returned, or null when
            // neither provider has a cached fix.
            if (locationGps != null)
                returnValue = locationGps;
            if (locationNetWork != null)
                returnValue = locationNetWork;
        }

        return returnValue;
    }

    /**
     * Formats a latitude with N for zero or above and S below zero, e.g. -12.5125 gives
     * 12°30'45"S; null gives an empty string.
     */
    public static String convertLatitud(Double latitud) {
        String returnValue = "";
        if (latitud != null) {
            String direction = "N";
            if (latitud < 0)
                direction = "S";
            returnValue = convert(latitud) + direction;
        }
        return returnValue;
    }

    /**
     * Formats a longitude with E for zero or above and W below zero, e.g. -12.1 gives 12°6'0"W;
     * null gives an empty string.
     */
    public static String convertLongitude(Double longitude) {
        String returnValue = "";
        if (longitude != null) {
            String direction = "E";
            if (longitude < 0)
                direction = "W";
            returnValue = convert(longitude) + direction;
        }
        return returnValue;
    }

    /**
     * The sign is dropped here and expressed by the caller's letter. The value is first rounded to
     * whole seconds, so 59.5 seconds or more carry into the minutes: 12.5125 is 45045 s, that is
     * 12°30'45", and 12.1 is 12°6'0".
     */
    private static String convert(Double value) {
        Double coordinate = Math.abs(value);
        // Rounding once, before the value is split, keeps the parts consistent: 12.99999 becomes
        // 46800 s and prints 13°0'0" rather than 12°59'60".
        long seconds = Math.round(coordinate * 3600);
        Integer degree = (int) (seconds / 3600);

        String returnValue = degree + "°";

        // The minutes are what is left after the whole degrees: 45045 / 60 is 750, and 750 % 60 is
        // 30.
        degree = (int) (seconds / 60 % 60);
        returnValue = returnValue + degree + "'";

        degree = (int) (seconds % 60);
        returnValue = returnValue + degree + "\"";

        return returnValue;
    }


    /**
     * Stores a camera result as fileName in the backup photo directory and returns whether it was
     * written. With an Intent, the bitmap in its extras is saved; with a null Intent,
     * photoTemp.jpg on external storage is copied over instead.
     */
    public static Boolean takePhotoResult(Context context, Intent data, String fileName) {
        Boolean returnValue = false;
        String fileNameTemp = "photoTemp.jpg";
        File photo = new File(Environment.getExternalStorageDirectory(),
                fileNameTemp);

        File path = new File(Settings.getInstance().getPhotoDirectoryBackup());
        // The directory is created first because both branches write into it; mkdirs does nothing
        // when it already exists.
        path.mkdirs();

        if (data != null) {
            returnValue = SavePhoto(data.getExtras(), Settings.getInstance().getPhotoDirectoryBackup(), fileName);
        } else {
            File descFile = new File(Settings.getInstance().getPhotoDirectoryBackup(), fileName);

            // Any earlier file with the same name is removed before the copy.
            if (descFile.exists())
                descFile.delete();
            try {

                // A missing photoTemp.jpg throws here, and the empty catch below turns that into a
                // false result.
                FileChannel src = new FileInputStream(photo).getChannel();
                FileChannel dst = null;

                try {
                    dst = new FileOutputStream(descFile)
                            .getChannel();
                    src.transferTo(0, src.size(), dst);
                } finally {
                    // Both channels are closed even when the copy throws.
                    if (src != null)
                        src.close();
                    if (dst != null)
                        dst.close();
                }
                returnValue = true;

                // The temporary photo is deleted only after a successful copy, so a failed copy
                // leaves it in place.
                photo.delete();
            } catch (Exception sourceFileNull) {
            }
        }
        return returnValue;
    }

    /**
     * Writes the Bitmap held under the "data" extra as a JPEG at quality 100 into chemin/fileName.
     * Returns true only once the stream is flushed and closed; any failure, including a bundle
     * without that extra, is printed and gives false.
     */
    public static Boolean SavePhoto(Bundle bundle, String chemin, String fileName) {
        Boolean returnValue = false;

        Bitmap photo = (Bitmap) bundle.get("data");
        File imageFile = new File(chemin, fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            returnValue = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }

    public static void logHeap() {
    }

    /**
     * With inSampleSize set, BitmapFactory decodes a reduced image: a ratio of 4 turns a 4000×3000
     * image into about 1000×750, and 1 or less decodes at full size.
     */
    public static BitmapFactory.Options getOptionDecodeFile(int ratio) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

        bmpFactoryOptions.inSampleSize = ratio;
        return bmpFactoryOptions;
    }

    /**
     * Returns the description part of the EXIF user comment written by setCommentUserPhoto or
     * setDataPhoto. A read failure, a non-JPEG file or a missing comment field is caught and gives
     * an empty string.
     */
    public static String getCommentUserPhoto(File internalFileImage) {
        String returnValue = "";
        try {

            IImageMetadata metadata;
            metadata = Sanselan.getMetadata(internalFileImage);

            JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;

            // The comment is written as "<idReport>-<description> ". Everything after the first
            // hyphen is the comment, so "7-left-field " gives "left-field ". A value with no
            // hyphen gives "".
            String value = jpegMetadata.getExif().findField(TiffConstants.EXIF_TAG_USER_COMMENT).getValue().toString();
            if (value != null) {
                // The limit of 2 keeps any later hyphens inside the second part, so the loop
                // appends just that one part.
                String[] tab = value.split("-", 2);
                if (tab.length > 1) {
                    for (int j = 1; j < tab.length; j++) {
                        returnValue = returnValue + tab[j];
                    }
                }
            }

        } catch (ImageReadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Reads the EXIF orientation tag and returns 1 for value 6, -1 for value 8 and 0 for any other
     * value. A missing tag, an unreadable file or a non-JPEG also gives 0. In the EXIF standard, 6
     * and 8 mark images stored a quarter turn off, in opposite directions.
     */
    public static int getMustRotation(File internalFileImage) {
        int returnValue = 0;
        try {

            IImageMetadata metadata;
            metadata = Sanselan.getMetadata(internalFileImage);

            JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;

            Object obj = jpegMetadata.getExif().findField(TiffConstants.EXIF_TAG_ORIENTATION).getValue();
            if (obj != null) {

                if (obj.equals(6)) {
                    returnValue = 1;
                }
                if (obj.equals(8)) {
                    returnValue = -1;
                }

            }

        } catch (ImageReadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Replaces the photo's EXIF user comment with "<idReport>-<description> " and returns whether
     * the file was rewritten. A null description becomes empty, so id 7 gives "7- ", which
     * getCommentUserPhoto reads back as a single space.
     */
    public static boolean setCommentUserPhoto(Integer idReport, File fichier, String description) {
        File source = new File(fichier.getAbsolutePath());
        File destination = new File(fichier.getAbsolutePath() + ".temp");

        boolean returnValue = false;
        String comment = description;
        if (comment == null)
            comment = "";

        comment = comment + " ";
        comment = idReport + "-" + comment;

        // The declared length is the byte count of the encoded comment, which matches the byte
        // array passed with it.
        TiffOutputField comment_field = new TiffOutputField(TiffConstants.EXIF_TAG_USER_COMMENT, TiffConstants.FIELD_TYPE_ASCII, comment.getBytes().length, comment.getBytes());
        try {

            IImageMetadata metadata;
            metadata = Sanselan.getMetadata(source);

            JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;

            // get the exif data
            TiffOutputSet outputSet = getOutputSet(jpegMetadata);

            TiffOutputDirectory exif_directory = outputSet.getOrCreateExifDirectory();
            // The old comment is removed first so that the directory holds only one user comment
            // field.
            exif_directory.removeField(TiffConstants.EXIF_TAG_USER_COMMENT);
            exif_directory.add(comment_field);

            OutputStream os = null;

            os = new FileOutputStream(destination);

            OutputStream os2 = new BufferedOutputStream(os);

            // The image data is copied unchanged into the .temp file together with the new EXIF
            // set.
            ExifRewriter ex = new ExifRewriter();
            try {
                ex.updateExifMetadataLossless(source, os2, outputSet);
            } finally {
                os2.close();
            }
            // The original is deleted only after the rewritten copy is closed, and the copy then
            // takes its name.
            source.delete();
            destination.renameTo(fichier);
            returnValue = true;


        } catch (ImageWriteException ie) {
            ie.printStackTrace();
        } catch (ImageReadException me) {
            me.printStackTrace();
        } catch (IOException ey) {
            ey.printStackTrace();
        } finally {
            // A failed rewrite leaves the photo as it was and no partial copy beside it.
            if (!returnValue)
                destination.delete();
        }

        return (returnValue);
    }


    /**
     * Tags a photo with the report id, the best cached position and the current UTC date and time.
     * The comment is just "<idReport>-", e.g. "7-", so getCommentUserPhoto returns an empty string
     * until setCommentUserPhoto adds a description.
     */
    public static boolean setDataPhoto(Integer idReport, File fichier, Context context) {
        File source = new File(fichier.getAbsolutePath());
        File destination = new File(fichier.getAbsolutePath() + ".temp");

        boolean returnValue = false;
        String comment = "";

        comment = idReport + "-";

        TiffOutputField comment_field = new TiffOutputField(TiffConstants.EXIF_TAG_USER_COMMENT, TiffConstants.FIELD_TYPE_ASCII, comment.length(), comment.getBytes());
        try {

            IImageMetadata metadata;
            metadata = Sanselan.getMetadata(source);

            JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;

            // get the exif data
            TiffOutputSet outputSet = getOutputSet(jpegMetadata);

            TiffOutputDirectory exif_directory = outputSet.getOrCreateExifDirectory();
            exif_directory.removeField(TiffConstants.EXIF_TAG_USER_COMMENT);
            exif_directory.add(comment_field);

            // The position is added only when a cached fix exists; the date and time stamps are
            // always written.
            setGpsInImage(context, outputSet);
            setDatetimeInImage(outputSet, exif_directory);

            OutputStream os = null;

            os = new FileOutputStream(destination);

            OutputStream os2 = new BufferedOutputStream(os);

            ExifRewriter ex = new ExifRewriter();
            try {
                ex.updateExifMetadataLossless(source, os2, outputSet);
            } finally {
                os2.close();
            }
            // Same replacement step as in setCommentUserPhoto: the original is removed only after
            // the rewritten copy is closed.
            source.delete();
            destination.renameTo(fichier);
            returnValue = true;


        } catch (ImageWriteException ie) {
            ie.printStackTrace();
        } catch (ImageReadException me) {
            me.printStackTrace();
        } catch (IOException ey) {
            ey.printStackTrace();
        } finally {
            if (!returnValue)
                destination.delete();
        }

        return (returnValue);
    }

    /**
     * The photo's EXIF tags to rewrite. A JPEG without any, such as the camera's thumbnail that
     * SavePhoto stores, starts from an empty set.
     */
    private static TiffOutputSet getOutputSet(JpegImageMetadata jpegMetadata) throws ImageWriteException {
        return jpegMetadata != null && jpegMetadata.getExif() != null ? jpegMetadata.getExif().getOutputSet() : new TiffOutputSet();
    }

    /**
     * methode qui permet d'ajouter la date et l'heure dans la photo
     *
     * @param outputSet
     * @param exif_directory
     * @throws ImageWriteException
     */
    private static void setDatetimeInImage(TiffOutputSet outputSet, TiffOutputDirectory exif_directory) throws ImageWriteException {
        // The GPS date and time stamps belong in the GPS directory, where readers look for them.
        TiffOutputDirectory gps_directory = outputSet.getOrCreateGPSDirectory();
        // Zero padding gives the EXIF date layout YYYY:MM:DD, so month 3 and day 2 print as 03 and
        // 02.
        DecimalFormat year = new DecimalFormat("0000");
        DecimalFormat monthDay = new DecimalFormat("00");

        // The clock is read in UTC, as the GPS stamps require; this is the time of tagging, not
        // the time of the fix.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        TiffOutputField strField;

        // Calendar months start at 0, hence the +1.
        strField = TiffOutputField.create(TiffConstants.GPS_TAG_GPS_DATE_STAMP, outputSet.byteOrder, year.format(c.get(Calendar.YEAR)) + ":" + monthDay.format(c.get(Calendar.MONTH) + 1) + ":" + monthDay.format(c.get(Calendar.DATE)));
        gps_directory.removeField(TiffConstants.GPS_TAG_GPS_DATE_STAMP);
        gps_directory.add(strField);

        // The time stamp holds three values: hour, minute and whole second.
        Double[] gpsTime = {new Double(c.get(Calendar.HOUR_OF_DAY)), new Double(c.get(Calendar.MINUTE)),
                new Double(c.get(Calendar.SECOND))};
        TiffOutputField gpsTimeField = TiffOutputField.create(TiffConstants.GPS_TAG_GPS_TIME_STAMP, outputSet.byteOrder, gpsTime);
        gps_directory.removeField(TiffConstants.GPS_TAG_GPS_TIME_STAMP);
        gps_directory.add(gpsTimeField);
    }

    /**
     * Methode qui ajoute la position du gps dans la photo
     *
     * @param context
     * @param outputSet
     * @throws ImageWriteException
     */
    private static void setGpsInImage(Context context, TiffOutputSet outputSet) throws ImageWriteException {
        // Uses the same cached fix that getLastPositionGps picks; with no fix, the photo keeps any
        // GPS tags it already had.
        Location location = getLastPositionGps(context);
        if (location != null)
            outputSet.setGPSInDegrees(location.getLongitude(), location.getLatitude());
    }

    /**
     * Builds a single-choice list of percentage entries from DataManager, using each pair's first
     * item as the value and its second as the label. When currentValue matches an element's value,
     * that element becomes the selection; if several match, the last one wins, and a null or
     * unmatched value selects nothing.
     */
    public static ConfigurationElement getConfigurationElementWithPercentage(Context context, ListOfElement.OnListOfElementSelected onListOfElementSelected, Integer ressourceTitle, Integer currentValue) {
        ConfigurationElement configurationElement = new ConfigurationElement();
        configurationElement.setCallBack(onListOfElementSelected);
        configurationElement.setRessourceTitle(ressourceTitle);

        List<Pair<Integer, String>> listPercentage = DataManager.getListPercentage(context);
        List<Element> listElement = new ArrayList<>();
        for (Pair<Integer, String> pair : listPercentage) {
            Element element = new Element();
            element.setLabelDisplay(pair.second);
            element.setValue(pair.first);
            listElement.add(element);
        }

        if (currentValue != null) {
            for (Element element : listElement) {
                if (element.getValue().equals(currentValue)) {
                    List<Element> listElementSelected = new ArrayList<>();
                    listElementSelected.add(element);
                    configurationElement.setElementListSeleted(listElementSelected);
                }
            }
        }
        configurationElement.setElementList(listElement);
        return configurationElement;
    }

    /**
     * Drops the last character, so "50%" gives "50"; null and empty strings are returned
     * unchanged.
     */
    public static String setDiplayValuePercentage(String val) {
        if (val != null && val.length() > 0) {
            val = val.substring(0, val.length() - 1);
        }
        return val;
    }

    /**
     * Drops the last nbChar characters only when the string is longer than that: "12 km" with 3
     * gives "12", while "km" with 3 is returned unchanged.
     */
    public static String setDiplayValueNotEnd(String val, int nbChar) {
        if (val != null && val.length() > nbChar) {
            val = val.substring(0, val.length() - nbChar);
        }
        return val;
    }

    public static boolean canSaveFile(String fileName) {
        boolean returnValue = true;
        // Only paths on the SD card are checked. The result is false when its root is missing,
        // cannot be listed or lists no files, and other paths always return true.
        if (fileName.contains(Settings.getInstance().getPath_sd_card())) {
            File file = new File(Settings.getInstance().getPath_sd_card());
            if (!file.exists())
                returnValue = false;
            else {
                File[] files = file.listFiles();
                if (files == null || files.length == 0)
                    returnValue = false;
            }
        }
        return returnValue;
    }


    /**
     * Methode qui resize les boutons d'un groupe de boutons pour qu'ils aient tous la meme taille
     *
     * @param btnGroup List<Button> listBouton
     */
    public static void setSizeBoutonGroup(List<Button> btnGroup) {
        int maxWith = 0;
        int maxHeigth = 0;

        if (btnGroup != null) {
            for (Button b : btnGroup) {
                if (b.getWidth() > maxWith)
                    maxWith = b.getWidth();
                if (b.getHeight() > maxHeigth)
                    maxHeigth = b.getHeight();
            }

            for (Button b : btnGroup) {
                b.setWidth(maxWith);
                b.setHeight(maxHeigth);
            }
            for (Button b : btnGroup) {
                if (b.getWidth() > maxWith)
                    maxWith = b.getWidth();
                if (b.getHeight() > maxHeigth)
                    maxHeigth = b.getHeight();
            }
        }
    }

}
