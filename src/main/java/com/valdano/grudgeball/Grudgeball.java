/*
 * Runs the game as a Cocos2d-x activity: it loads the FMOD native libraries, then starts audio,
 * tracking, the placement helper and VideoActivity in onCreate. It also offers static helpers that
 * need no activity reference. onCreate stores the activity in the static instance, and
 * playhavenPlacement and openUrl rely on that. getObbPath locates the expansion file for the
 * installed version. createEditableConfig writes config.ini into the folder that getExternalPath
 * creates.
 */
package com.valdano.grudgeball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.GrudgeballPlayhaven;
import com.adobe.adms.TrackingHelper;
import com.calmetia.cabinboy.WebViewHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.fmod.FMOD;

public class Grudgeball extends Cocos2dxActivity {
  private static String TAG = Grudgeball.class.getSimpleName();
  private static Grudgeball instance;
  private static StorageManager storageManager;

  static {
    // A library that fails to load is silently ignored here, so the activity still starts without
    // it.
    try {
      System.loadLibrary("fmod");
      System.loadLibrary("fmodstudio");
    }
    catch(UnsatisfiedLinkError e) {}
  }

  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    WebViewHelper.getInstance().initialize(this);
    // The static helpers below depend on this reference, so it must be set before they are called.
    instance = this;
    storageManager = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
    FMOD.init(this);

    String appName = "grudgeball - googleplay";
    TrackingHelper.configureAppMeasurement(this, appName);
    GrudgeballPlayhaven.init(this);
    VideoActivity.setContext(this);
  }

  public static String getAsianPath(){
    return "asian/";
  }

  public static String getObbPath() {
    final PackageManager packageManager = getContext().getPackageManager();
    final String packageName = getContext().getPackageName();
    // Stays 0 if the package lookup fails, so the path then names version 0.
    int versionCode = 0;
    try {
      versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // For package com.valdano.grudgeball at versionCode 12 this gives
    // <storage>/Android/obb/com.valdano.grudgeball/main.12.com.valdano.grudgeball.obb.
    final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + packageName + "/" + "main" + "." + versionCode + "." + packageName + ".obb";
    final File mainFile = new File(filePath);

    // Returns null rather than a path when no expansion file exists for this version.
    if (mainFile.exists())
      return mainFile.getAbsolutePath();

    return null;
  }

  public static String getExternalPath() {
    final String packageName = getContext().getPackageName();
    final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
    File externalFolder = new File(externalStoragePath);
    // Both folders are created on demand, parent first, and the package folder path is returned,
    // e.g. <storage>/Android/data/com.valdano.grudgeball.
    if(!externalFolder.exists()){
      externalFolder.mkdirs();
      Log.d(TAG, "Creating folder: " + externalFolder.getAbsolutePath());
    }

    externalFolder.setWritable(true);
    File gameDataFolder = new File(externalFolder, packageName);
    if(!gameDataFolder.exists()){
      gameDataFolder.mkdirs();
      Log.d(TAG, "Creating folder: " + gameDataFolder.getAbsolutePath());
    }
    return gameDataFolder.getAbsolutePath();
  }

  // Create an editable config for the game
  public static void createEditableConfig(String configContent) {
    // if there is no config directory create it
    File configDir = new File(getExternalPath() + "/config/");
    if (!configDir.exists()) {
      configDir.mkdirs();
      Log.d(TAG, "Creating config dir: " + configDir.getAbsolutePath());
    }

    // if config file doesn't exist create it and fill it with contents from string
    File editableConfig = new File(configDir.getAbsolutePath(), "config.ini");
    // An existing config.ini is never overwritten, so edits made to it survive later calls with
    // new content.
    if (!editableConfig.exists()) {
      try {
        Log.d(TAG, "creating config.ini!");
        editableConfig.createNewFile();

        Log.d(TAG, "filling config.ini");
        FileWriter fw = new FileWriter(editableConfig);
        // try-with-resources closes the buffered writer, which flushes the content and closes the
        // underlying FileWriter.
        try (BufferedWriter bw = new BufferedWriter(fw)) {
          bw.write(configContent);
        }
      } catch (Exception excep) {
        // Any failure is only printed, and the method returns normally.
        excep.printStackTrace();
      }
    }
  }

  @Override protected void onResume(){
    super.onResume();
    // Tracking follows the activity lifecycle: it starts on each resume and stops on each pause.
    TrackingHelper.startActivity(this);
  }

  @Override protected void onPause(){
    super.onPause();
    TrackingHelper.stopActivity();
  }

  public static void playhavenPlacement(String callPoint, boolean immediately) {
    Log.d(TAG, "playhavenPlacement(" + callPoint + ")");
    GrudgeballPlayhaven.placement(instance, callPoint, immediately);
  }

  public static void openUrl(final String url) {
    // Posts the work to the UI thread, where Android requires dialogs to be created and shown.
    instance.runOnUiThread(new Runnable() {
      public void run() {
        try {
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          instance.startActivity(browserIntent);
        } catch (Exception ex) {
          AlertDialog alertDialog = new AlertDialog.Builder(instance).create();
          alertDialog.setTitle(Cocos2dxActivity.getContext().getString(R.string.alert_title));
          alertDialog.setMessage(Cocos2dxActivity.getContext().getString(R.string.alert_message));
          // The handler is empty, so pressing the button only dismisses the dialog.
          alertDialog.setButton(Cocos2dxActivity.getContext().getString(R.string.alert_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
          });
          alertDialog.show();
          Log.d(TAG, "Cant load link exception" + ex);
        }
      }
    });
  }

  public static String getPlataform(){
    return "android";
  }
}
