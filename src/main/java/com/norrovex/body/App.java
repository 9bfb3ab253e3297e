/*
 * Sets up process-wide state when the application starts: Facebook and Firebase hooks, default
 * fonts, a Volley request queue, the greenDAO database with its single settings row, the image
 * loader, and then the sync service. Most of this state lives in static fields that activities
 * read directly, such as setting, context, screenSize and getDaoSession(). onCreate depends on its
 * order: context and screenSize must be set before initImageLoader, and appInstance before the
 * startSyncService call. resetDB and logUserOut tear down the database or the settings row and
 * send the user back to a launch screen.
 */
package com.norrovex.body;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.ResultReceiver;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norrovex.body.dao.DaoMaster;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.dao.Setting;
import com.norrovex.body.dao.SettingDao;
import com.norrovex.body.helpers.FontsOverride;
import com.norrovex.body.helpers.Helper;
import com.norrovex.body.network.SyncService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Date;

public class App extends Application {

    /**
     * Request codes for runtime permission prompts; they must stay distinct so each result can be
     * matched to its request.
     */
    public static final int PERMISSIONS_REQUEST_CAMERA = 1;
    public static final int PERMISSIONS_REQUEST_STORAGE = 2;

    /**
     * The same name opens the database in intiDB and deletes it in resetDB, so both uses must
     * agree.
     */
    private static String DBNAME = "db";
    public static boolean isFirstLoad = true;
    public static boolean disableFragmentAnimations = true;
    private DaoMaster daoMaster;
    /**
     * Static so any class can reach the session without an App reference; resetDB sets it to null,
     * and the process then exits.
     */
    private static DaoSession daoSession;
    private static SettingDao settingDao;

    private static App appInstance;
    private SQLiteDatabase db;
    public static String appExerciseType;
    public static String appExerciseTypeCaps;


    private static int oldVersionCode;
    private static int versionCode;


    /**
     * The single shared settings row. It is loaded or created in intiDB and replaced in
     * logUserOut, and it is written back only when some caller updates it through its DAO.
     */
    public static Setting setting;
    public static Context context;
    public static Point screenSize;
    public static FirebaseAnalytics mFirebaseAnalytics;
    protected static RequestQueue mReqQueue;


    public static App getAppInstance() {
        return appInstance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName()+".firebase");



        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        appExerciseType = getString(R.string.app_exercise_type);
        // Only the first character is upper-cased, e.g. "run" becomes "Run"; an empty resource
        // string would make substring(0, 1) throw.
        appExerciseTypeCaps = appExerciseType.substring(0, 1).toUpperCase() + appExerciseType.substring(1);



        context = getApplicationContext();

        // Points all four built-in typeface families at the same bundled font, so text renders in
        // it whichever family a view asks for.
        FontsOverride.setDefaultFont(this, "DEFAULT", "Helvetica.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "Helvetica.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "Helvetica.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "Helvetica.ttf");



        // Must come before initImageLoader, which reads screenSize for its cache size limits.
        screenSize = Helper.getScreenSize();

        mReqQueue = Volley.newRequestQueue(this);
        // Set before startSyncService below, which is reached through getAppInstance().
        appInstance = this;



        //Init db
        intiDB();

        initImageLoader();

        getAppInstance().startSyncService(null);


    }



    /**
     * Opens the database and loads the settings row with key 1, creating and inserting it with
     * defaults when absent; an existing row only gets the current version code. Missing fields are
     * then filled with empty strings, zeros, false or the current time, so callers can unbox them
     * without null checks. Only a new row is written here; other changes stay on the in-memory
     * object.
     */
    private void intiDB() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplicationContext(), DBNAME, null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        settingDao = daoSession.getSettingDao();

        setting = settingDao.load(1L);


        try {
            // Remains 0 if the package lookup fails, and that 0 is what gets stored in the
            // setting.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        if(setting==null){
            setting = new Setting();
            setting.setUnlocked(false);
            setting.setIsloggedin(false);
            setting.setUsername("");
            setting.setWeight("");
            setting.setDob("");
            setting.setGender("");

            setting.setAllowgoogletracking(true);
            setting.setShouldshowdemo(true);
            setting.setAnnoucements_enabled(true);


            setting.setVoice_enabled(true);
            setting.setBeep_enabled(false);
            setting.setKeepscreenon(true);




            setting.setNumlaunch(0);
            setting.setStartedworkouts(0);
            setting.setCompletedworkouts(0);
            setting.setHasgonetorateapp(false);
            setting.setDontaskagain(false);

            setting.setVersion_code(versionCode);

            setting.setFirstimelaunched(new Date());
            settingDao.insert(setting);
        }
        else{
            // An existing row can hold null in this column, so it is checked before unboxing into
            // the int field.
            if(setting.getVersion_code()!=null){
                oldVersionCode = setting.getVersion_code();
                if(oldVersionCode!=versionCode){
                }
            }
            setting.setVersion_code(versionCode);
        }

        if(setting.getWeight()==null) setting.setWeight("");
        if(setting.getDob()==null) setting.setDob("");
        if(setting.getGender()==null) setting.setGender("");

        if(setting.getNumlaunch()==null) setting.setNumlaunch(0);
        if(setting.getStartedworkouts()==null) setting.setStartedworkouts(0);
        if(setting.getCompletedworkouts()==null) setting.setCompletedworkouts(0);
        if(setting.getHasgonetorateapp()==null) setting.setHasgonetorateapp(false);
        if(setting.getDontaskagain()==null) setting.setDontaskagain(false);

        if(setting.getFirstimelaunched()==null) setting.setFirstimelaunched(new Date());

        if(setting.getLastimelaunched()==null) setting.setLastimelaunched(new Date());
        if(setting.getLastimeasked()==null) setting.setLastimeasked(new Date());

    }



    /**
     * Relies on context and screenSize already being set. The weak memory cache holds weak
     * references, so decoded images can be reclaimed under memory pressure.
     */
    public static void initImageLoader() {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheExtraOptions(screenSize.x, screenSize.y)
                .diskCacheExtraOptions(screenSize.x, screenSize.y, null)
                .build();
        ImageLoader.getInstance().init(config);
    }





    public static RequestQueue getRequestQueue() {
        return mReqQueue;
    }



    /**
     * Starts SyncService only when no instance is running, so repeated calls do not resend the
     * intent. A non-null receiver is attached as an extra for the service to read.
     */
    public void startSyncService(ResultReceiver dbInitialLoadCompletionListener){

        if (!isMyServiceRunning(SyncService.class)) {
            Intent i = new Intent (this, SyncService.class);
            if(dbInitialLoadCompletionListener!=null) {
                i.putExtra("dbInitialLoadCompletionListener", dbInitialLoadCompletionListener);
            }
            startService(i);
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match compares fully qualified
        // class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    // Deletes the database and schedules a restart of the app.
    public static void resetDB(){

        // The session, master and database handles are nulled before the file is deleted. An RTC
        // alarm one second ahead then fires the package's launch intent, and exit code 2 ends the
        // process so the app restarts on an empty database. Any exception is swallowed, and the
        // app keeps running in whatever state it reached.
        try {
            App app = App.getAppInstance();
            app.db.close();
            daoSession = null;
            app.daoMaster=null;
            app.db=null;
            app.getApplicationContext().deleteDatabase(DBNAME);
            AlarmManager mgr = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            Context baseCtx = app.getApplicationContext();
            Intent intent = baseCtx.getPackageManager().getLaunchIntentForPackage(baseCtx.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            PendingIntent p = PendingIntent.getActivity(app.getBaseContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, p);
            System.exit(2);

        }
        catch(Exception e){
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-read after rotation or other configuration changes; the image loader keeps the sizes
        // it was built with.
        screenSize = Helper.getScreenSize();
    }

    /**
     * Deletes the current settings row and inserts a fresh one with only login, profile, tracking
     * and demo fields set; counters and dates stay null in the new row. The empty gender makes
     * AppFirstScreenActivity show its gender dialog again.
     */
    public static void logUserOut() {

        settingDao.delete(setting);
        setting = new Setting();
        setting.setUnlocked(false);
        setting.setIsloggedin(false);
        setting.setUsername("");
        setting.setWeight("");
        setting.setDob("");
        setting.setGender("");
        setting.setAllowgoogletracking(true);
        setting.setShouldshowdemo(true);
        settingDao.insert(setting);

        Intent intent = new Intent(context, AppFirstScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}
