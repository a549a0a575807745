/*
 * Builds the sorted list of installed apps for display, pairing each app's uid, label and package
 * name with a file URI of its icon. Icons are rendered to PNG files in a folder on external
 * storage, and the injected cache keeps the package-to-URI map so later loads can skip rendering.
 * Both list methods follow one path: merge stored URIs with files found on disk, walk the
 * installed packages, fill each entry, sort by label, then write the list and the map back to the
 * cache. The constructor's injection must set the cache before either method runs.
 */
package com.rallanor.netcontrol.apps;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.rallanor.netcontrol.core.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListLoader 
{
  /**
   * Set through AppListLoaderInjector; each load reads the stored icon map from it and writes the
   * finished list and map back, so it must be set before any load.
   */
  protected SnappyStore appCache;

  /**
   * Folder where saveIcon writes one PNG per package, named after the package; both loaders also
   * scan it to rebuild URIs.
   */
  private String iconDirectory = Environment.getExternalStorageDirectory()
      + "/.net control";
  private Context context;

  public AppListLoader(Context context) 
  {
    // Injection runs first so the cache is ready; the context is kept only for its package
    // manager.
    MyApplication.getComponent().inject(this);

    this.context = context;
  }

  /**
   * Returns apps without the system flag, each with an icon URI, sorted by label ignoring case,
   * and saves both the list and the updated icon map to the cache before returning.
   */
  public List<AppInfo> getUserApps() 
  {
    List<AppInfo> appList = new ArrayList<AppInfo>();

    Map<String, String> iconUrisMap = appCache.getIconsUri();
    if (iconUrisMap == null) 
    {
      // A missing stored map starts empty, so the disk scan and the icon saving below can still
      // fill it.
      iconUrisMap = new HashMap<String, String>();
    }

    File dir = new File(iconDirectory);
    // listFiles returns null when the folder does not exist or cannot be read, which skips the
    // scan.
    File[] dirFiles = dir.listFiles();
    if (dirFiles != null && dirFiles.length > 0) 
    {
      for (int i = 0; i < dirFiles.length; i++) 
      {
        // Each file is keyed by its name without the extension, e.g. com.example.app.png maps
        // com.example.app to its file URI; this overwrites stored entries for the same package and
        // runs even when the stored map is not empty.
        iconUrisMap.put(dirFiles[i].getName().replace(".png", ""), Uri
            .fromFile(dirFiles[i]).toString());
      }
    }

    PackageManager packageManager = context.getPackageManager();
    // GET_META_DATA also asks for each app's meta-data, but the loop reads only uid, flags, label,
    // package name and icon.
    List<ApplicationInfo> installedApps = packageManager
        .getInstalledApplications(PackageManager.GET_META_DATA);
    for (ApplicationInfo installedApp : installedApps) 
    {
      String iconUri;

      // ignore system apps
      if (packageManager.checkPermission(Manifest.permission.INTERNET,
          installedApp.packageName) != PackageManager.PERMISSION_GRANTED
          && (installedApp.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
        continue;

      // Every app with the system flag set is skipped here, with or without INTERNET; FLAG_SYSTEM
      // is bit value 1, so the == 1 test matches exactly when that flag is set.
      if ((installedApp.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
        continue;

      AppInfo appInfo = new AppInfo();

      appInfo.setUid(installedApp.uid);
      // getApplicationLabel falls back to the package name when the app has no label, so the sort
      // below always has a string to compare.
      appInfo.setName(packageManager.getApplicationLabel(installedApp).toString());
      appInfo.setPackageName(installedApp.packageName);

      // Only uncached packages get their icon drawn and written; a null from saveIcon is kept
      // out of the map, so that icon is tried again on the next load.
      if (!iconUrisMap.containsKey(installedApp.packageName)) 
      {
        iconUri = saveIcon(drawableToBitmap(packageManager
            .getApplicationIcon(installedApp)), installedApp.packageName);
        appInfo.setIconUri(iconUri);
        if (iconUri != null)
        {
          iconUrisMap.put(installedApp.packageName, iconUri);
        }
      } 
      else 
      {
        // Cached packages reuse the stored URI as is; no file is read or written for them.
        appInfo.setIconUri(iconUrisMap.get(installedApp.packageName));
      }

      appList.add(appInfo);
    }

    // Names compare ignoring case.
    Collections.sort(appList, new Comparator<AppInfo>()
    {
      // Delegates to compareByName, so "alpha" sorts before "Beta" because case is ignored.
      public int compare(AppInfo o1, AppInfo o2)
      {
        return compareByName(o1, o2);
      }

      public int compareByName(AppInfo left, AppInfo right)
      {
        return String.CASE_INSENSITIVE_ORDER.compare(left.getName(), right.getName());
      }
    });

    // Both writes come after sorting, so the cache holds the list in display order and a map that
    // includes the icons saved in this pass.
    appCache.saveAppsList(appList);
    appCache.saveIconsUri(iconUrisMap);

    return appList;
  }

  /**
   * Same steps as getUserApps, except that system apps are kept unless they lack INTERNET. It
   * calls the same saveAppsList, so the stored list comes from whichever of the two methods ran
   * last.
   */
  public List<AppInfo> getAllApps() // including system apps
  {
    List<AppInfo> appList = new ArrayList<AppInfo>();

    Map<String, String> iconUrisMap = appCache.getIconsUri();
    if (iconUrisMap == null)
    {
      iconUrisMap = new HashMap<String, String>();
    }

    File dir = new File(iconDirectory);
    File[] dirFiles = dir.listFiles();
    // Unlike getUserApps, the folder is scanned only when the stored map is empty, so stored
    // entries are never replaced by file URIs here.
    if (dirFiles != null && dirFiles.length > 0 && iconUrisMap.isEmpty())
    {
      for (int i = 0; i < dirFiles.length; i++)
      {
        iconUrisMap.put(dirFiles[i].getName().replace(".png", ""), Uri
            .fromFile(dirFiles[i]).toString());
      }
    }

    PackageManager packageManager = context.getPackageManager();
    List<ApplicationInfo> installedApps = packageManager
        .getInstalledApplications(PackageManager.GET_META_DATA);
    for (ApplicationInfo installedApp : installedApps)
    {
      String iconUri;

      // ignore system apps if not allowed to connect
      if (packageManager.checkPermission
          (
              Manifest.permission.INTERNET,
              installedApp.packageName
          ) != PackageManager.PERMISSION_GRANTED
          && (installedApp.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
      {
        // Only system apps without INTERNET reach this line; e.g. a system app holding INTERNET,
        // and any non-system app, go on to get an entry.
        continue;
      }

      AppInfo appInfo = new AppInfo();

      appInfo.setUid(installedApp.uid);
      appInfo.setName(packageManager.getApplicationLabel(installedApp).toString());
      appInfo.setPackageName(installedApp.packageName);

      // Same icon rule as getUserApps: render and save only packages missing from the map, and
      // keep failed saves out of it.
      if (!iconUrisMap.containsKey(installedApp.packageName))
      {
        iconUri = saveIcon(drawableToBitmap(packageManager
            .getApplicationIcon(installedApp)), installedApp.packageName);
        appInfo.setIconUri(iconUri);
        if (iconUri != null)
        {
          iconUrisMap.put(installedApp.packageName, iconUri);
        }
      }
      else
      {
        appInfo.setIconUri(iconUrisMap.get(installedApp.packageName));
      }

      appList.add(appInfo);
    }

    Collections.sort(appList, new Comparator<AppInfo>()
    {
      public int compare(AppInfo o1, AppInfo o2)
      {
        return compareByName(o1, o2);
      }

      public int compareByName(AppInfo left, AppInfo right)
      {
        return String.CASE_INSENSITIVE_ORDER.compare
            (
                left.getName(),
                right.getName()
            );
      }
    });

    appCache.saveAppsList(appList);
    appCache.saveIconsUri(iconUrisMap);

    return appList;
  }

  /**
   * Writes the bitmap as a PNG named after the package into the icon folder, creating the folder
   * when needed. Returns the file's URI string, or null after any failure; every failure path
   * deletes the partial file.
   */
  private String saveIcon(Bitmap bitmap, String packageName) 
  {
    File dirFile = new File(iconDirectory);
    if (!dirFile.isDirectory()) 
    {
      // If this fails, opening the stream below throws FileNotFoundException, which the first
      // catch handles.
      dirFile.mkdir();
    }

    String iconName = packageName + ".png";
    File file = new File(iconDirectory, iconName);

    FileOutputStream fos = null;
    try 
    {
      fos = new FileOutputStream(file);

      // PNG is lossless, so the quality value 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();

      // Uri.fromFile gives a file-scheme URI string, the same form the folder scan builds, so both
      // sources produce matching map values.
      return Uri.fromFile(file).toString();
    }
    catch (FileNotFoundException e) 
    {
      e.printStackTrace();
      file.delete();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      file.delete();
    }
    catch (Exception e) 
    {
      // Catches any other exception from compress or the stream, so one bad icon yields null
      // instead of ending the whole load.
      e.printStackTrace();
      file.delete();
    }
    finally
    {
      // Also closes the stream when a step above failed; a second close does nothing.
      try
      {
        if (fos != null)
        {
          fos.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    // Returned after any failure; callers keep it out of the icon map.
    return null;
  }

  /**
   * Returns the drawable's own bitmap when it wraps a non-null one, otherwise draws it into a new
   * ARGB_8888 bitmap at its intrinsic size.
   */
  private Bitmap drawableToBitmap(Drawable drawable) 
  {
    if (drawable instanceof BitmapDrawable) 
    {
      BitmapDrawable bd = (BitmapDrawable) drawable;
      if (bd.getBitmap() != null) 
      {
        return bd.getBitmap();
      }
    }

    Bitmap bitmap;
    // Drawables without a positive intrinsic size, such as color fills that report -1, are drawn
    // into a 1x1 bitmap instead.
    if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0)
    {
      bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
          .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    }
    else
    {
      bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    // render the drawable into the new bitmap
    Canvas canvas = new Canvas(bitmap);
    // Stretches the drawable over the whole bitmap; without this it would draw at its current,
    // possibly empty, bounds.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }
}
