/*
 * Shows a list of other apps plus a rotating banner, built from a JSON catalogue fetched with an
 * HTTP PUT. onCreateView checks the network and calls updateBanner, which either reuses the reply
 * stored in the activity's preferences or starts DataLoadTask, depending on a stored expiry time.
 * Both paths fill the shared appData field and end in showAppList, which shuffles the entries,
 * binds AppListAdapter and sends the first message to rotateHandler. The list rows and the banner
 * both go through loadAppImage, which uses per-entry requested flags, view tags and a memory cache
 * backed by a disk cache so that each image is downloaded at most once.
 */
package com.mivavan.about.frament;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivavan.about.AboutResources;
import com.mivavan.about.GuideLauncher;
import com.mivavan.analytics.AnalyticApp;
import com.mivavan.util.BackgroundTask;
import com.mivavan.util.BitmapMemoryCache;
import com.mivavan.util.DiskCache;
import com.mivavan.util.Prefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOurApps extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Only permission results carrying this code rebuild the disk cache and reload the banner in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * Before API 23 this always returns true. From API 23 it returns false for a null context or
     * an empty permission name, and otherwise compares checkSelfPermission with
     * PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (AnalyticApp.isApi23OrLater) {
            if (context == null || TextUtils.isEmpty(permission)) return false;
            return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }else return true;
    }


    /**
     * Index into appData.apps of the entry in the banner. Starting at -1 makes the first rotation
     * search from index 0.
     */
    int currentIndex = -1;
    /**
     * Opened by onClick. It stays null until a rotation finds an entry with a banner URL, and
     * openApp does nothing for null.
     */
    private AppInfo currentApp = null;
    private ListView listView;
    private ProgressBar emptyView;
    /**
     * Set once in onCreateView. While it is false, updateBanner hides the banner and neither
     * fetches nor reads cached data.
     */
    boolean networkAvailable = false;
    private View bannerLayout;
    private ImageView bannerImage;
    private TextView bannerTitle;
    private ProgressBar bannerProgress;
    /**
     * Decoded bitmaps keyed by their URL. Once an entry's requested flag is set, loadAppImage
     * reads only from here.
     */
    BitmapMemoryCache memoryCache = new BitmapMemoryCache();
    private DiskCache diskCache;
    /**
     * Minimum edge in pixels kept by decodeSampledBitmap. It stays 100 unless the size_limit
     * integer resource exists.
     */
    private int sizeLimit = 100;

    /**
     * Parsed server reply. A resultCode of 0 lets DataLoadTask store the reply. expirationTime is
     * added to the current time in milliseconds, so it is read as a millisecond span.
     */
    public static class AppData {
        public String message;
        public int resultCode;
        public ArrayList<AppInfo> apps;
        public int expirationTime;
    }

    /**
     * One listed app. The requested flags turn true when a load for that image starts, and from
     * then on loadAppImage reads the memory cache instead of starting another download.
     */
    public static class AppInfo {
        public AppInfo() {
            iconRequested = false;
            bannerRequested = false;
            icon = null;
            banner = null;
        }

        public String title;
        public String description;
        public String packageName;
        public String openUrl;
        public String iconUrl;
        public String bannerUrl;

        public boolean iconRequested;
        public boolean bannerRequested;

        public Bitmap icon;
        public Bitmap banner;
    }


    /**
     * With null input it returns an AppData whose apps is null and whose resultCode is 0, which
     * deliverResult treats as a failure because apps is null. For a reply listing three apps, one
     * of them this app's own package (compared ignoring case), apps ends up with two entries.
     */
    public static AppData parseAppData(Context c, String jsonData) {
        AppData result = new AppData();
        ArrayList<AppInfo> arr = new ArrayList<AppInfo>();
        if (jsonData != null) {
            try {
                JSONObject jObj = new JSONObject(jsonData);
                result.resultCode = Integer.valueOf(jObj.getString("rescode"));
                result.message = jObj.getString("msg");
                JSONObject jData = jObj.getJSONObject("data");
                result.expirationTime = jData.getInt("expiration_time");
                JSONArray jApps = jData.getJSONArray("apps");
                for (int i = 0; i < jApps.length(); i++) {
                    JSONObject jApp = jApps.getJSONObject(i);
                    // Skip the app that is showing this list
                    if (!jApp.getString("pkg").equalsIgnoreCase(c.getPackageName())) {
                        AppInfo info = new AppInfo();
                        info.description = jApp.getString("desc");
                        info.title = jApp.getString("title");
                        info.packageName = jApp.getString("pkg");
                        info.iconUrl = jApp.getString("iurl");
                        info.openUrl = jApp.getString("ocurl");
                        info.bannerUrl = jApp.getString("burl");
                        arr.add(info);
                    }
                }
                // Assigned only after the whole array parsed, so a JSON error in any entry leaves
                // apps null and nothing partial is shown.
                result.apps = arr;
            } catch (JSONException x) {
                // 1 marks the reply as failed, as deliverResult reads it, so it is not cached
                result.resultCode = 1;
            }
        }
        return result;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
     * closes them.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes at a power-of-two
     * sample size. A missing file makes FileInputStream throw, the catch returns null, and
     * downloadBitmap reads null as the signal to download.
     */
    private Bitmap decodeSampledBitmap(File f) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int scale = 1;
            int w = o.outWidth;
            int h = o.outHeight;
            // Halves while both halves would stay at least sizeLimit. For 800x600 with a limit of
            // 100: 400x300 gives scale 2, 200x150 gives scale 4, then 75 is below 100, so the
            // result decodes at about 200x150.
            while (w / 2 >= sizeLimit && h / 2 >= sizeLimit) {
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }

    /**
     * Only message 0 is handled, and the handler never re-sends it, so each sendEmptyMessage
     * advances the banner by one step. It reads appData, which must be set before the message is
     * sent.
     */
    Handler rotateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Show the next app that has a banner
                    int nextIndex = currentIndex + 1;
                    ArrayList<AppInfo> alist = appData.apps;
                    if (alist == null || alist.size() == 0) return;
                    int size = alist.size();
                    // The search wraps with modulo. With 3 entries and currentIndex 2, nextIndex
                    // is 3 and the first index tried is 0.
                    for (int i = 0; i < size; i++) {
                        int index = (nextIndex + i) % size;
                        AppInfo app = alist.get(index);
                        if (!TextUtils.isEmpty(app.bannerUrl)) {
                            currentApp = app;
                            nextIndex = index;
                            break;
                        }
                    }
                    // Nothing changes when the search lands on the current index. With a single
                    // banner entry, a second message causes no reload.
                    if (nextIndex != currentIndex && currentApp != null) {
                        currentIndex = nextIndex;
                        bannerTitle.setVisibility(View.VISIBLE);
                        bannerTitle.setText(currentApp.description);
                        if (currentApp.bannerRequested)
                            bannerImage.setImageBitmap(currentApp.banner);
                        else
                            loadAppImage(currentApp, bannerImage, bannerProgress, true);
                    }
                    break;
            }
        }
    };

    /**
     * An entry with no package name opens its URL. An installed package is launched. Any other
     * package opens its store page.
     */
    private void openApp(AppInfo info) {
        if (info != null) {
            if (TextUtils.isEmpty(info.packageName)) {
                GuideLauncher.openUrl(getActivity(), info.openUrl);
            } else {
                if (isPackageInstalled(info.packageName)) {
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(info.packageName));
                } else {
                    GuideLauncher.openStorePage(getActivity(), info.packageName);
                }
            }
        }
    }

    /**
     * The stored expiry is compared with the current time in milliseconds. The default of 0 means
     * the first run always fetches.
     */
    private void updateBanner() {
        if (networkAvailable) {
            bannerLayout.setVisibility(View.VISIBLE);
            long savedExpDate = Prefs.getLong(getActivity(), "EXP_TIME_KEY", 0L);
            if (savedExpDate < Calendar.getInstance().getTimeInMillis()) {
                fetchAppData();
            } else {
                loadCachedAppData();
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the raw reply that DataLoadTask stores under the same key and parses it on the main
     * thread. An empty string means nothing was stored, so it fetches instead.
     */
    private void loadCachedAppData() {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        String latestSavedData = pref.getString("OUR_APP_DATA_KEY", "");
        if (latestSavedData == null || latestSavedData.equals("")) {
            fetchAppData();
        } else {
            appData = parseAppData(getActivity(), latestSavedData);
            if (appData != null && appData.apps != null) {
                showAppList();
            }
        }
    }

    /**
     * The task sets appData itself in the background. The callback then only needs to call
     * showAppList.
     */
    private void fetchAppData() {
        DataLoadTask task = new DataLoadTask();
        task.setCallback(new AdCallback());
        task.start();
    }

    /**
     * Shuffles appData.apps in place with a nanoTime seed, so the order differs on each showing.
     * This happens before binding, because the adapter and rotateHandler both index into this same
     * list.
     */
    private void showAppList() {
        long seed = System.nanoTime();
        Collections.shuffle(appData.apps, new Random(seed));
        AppListAdapter adapter = new AppListAdapter(appData.apps, getActivity());
        listView.setAdapter(adapter);

        scheduleRotation();
    }

    private void scheduleRotation() {
        rotateHandler.sendEmptyMessage(0);
    }

    /**
     * Written by DataLoadTask on its background thread and by loadCachedAppData on the main
     * thread, and read by showAppList and rotateHandler. AdCallback.onLoaded ignores its argument
     * and relies on this field holding the same object.
     */
    private AppData appData;

    class AdCallback implements BackgroundTask.TaskCallback<AppData> {

        @Override
        public void onLoaded(AppData result) {
            showAppList();
        }

        @Override
        public void onFailed() {
            // Hides the spinner that acts as the list's empty view, leaving a blank list.
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure, including a missing service, is reported as no network.
     */
    private boolean isNetworkAvailable(Context c) {
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) return true;
            else return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The network flag and disk cache are set, and sizeLimit is read, before updateBanner runs,
     * because that call may start image loads and decodes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        networkAvailable = isNetworkAvailable(getActivity());
        diskCache = new DiskCache(getActivity());
        View view = inflater.inflate(AboutResources.LayoutRes.lib_fragment_ourapps, container, false);

        emptyView = (ProgressBar) view.findViewById(AboutResources.IdRes.text_empty_view);
        listView = (ListView) view.findViewById(AboutResources.IdRes.lv_ourapps);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);


        bannerLayout = view.findViewById(AboutResources.IdRes.layout_banner);
        bannerImage = (ImageView) view.findViewById(AboutResources.IdRes.img_banner);
        bannerTitle = (TextView) view.findViewById(AboutResources.IdRes.text_title);
        bannerProgress = (ProgressBar) view.findViewById(AboutResources.IdRes.pb_waiting);

        bannerImage.setOnClickListener(this);
        bannerTitle.setOnClickListener(this);
        try {
            sizeLimit = getResources().getInteger(AboutResources.IntegerRes.size_limit);
        } catch(Resources.NotFoundException  ignored) {}
        updateBanner();

        return view;
    }

    /**
     * Errors are printed and swallowed. This includes a null diskCache if this runs before
     * onCreateView.
     */
    public void clearCaches() {
        try {
            memoryCache.clear();
            diskCache.clear();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * When the storage permission is granted, the disk cache is recreated and the banner data
     * reloaded. Otherwise nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                diskCache = new DiskCache(getActivity());
                updateBanner();
            }
        }
    }

    /**
     * Downloads one URL off the main thread and stores the result in the memory cache. The view is
     * filled only if its tag still matches. key is set in the background pass and read in
     * onPostExecute.
     */
    public class ImageLoadTask extends BackgroundTask<String, Void, Bitmap> {
        private ImageView imageView;
        private ProgressBar progressBar;
        private String key;

        public ImageLoadTask(ImageView imageView, ProgressBar progressBar) {
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Only the first parameter is used.
         */
        protected Bitmap downloadImage(String... params) {
            String url = params[0];
            key = url;
            Bitmap bmp = downloadBitmap(url);
            // cacheBitmap ignores a null bitmap, so a failed download leaves nothing cached.
            cacheBitmap(String.valueOf(url), bmp);
            return bmp;
        }

        protected void showResult(Bitmap bitmap) {
            try {
                if (!key.equals(imageView.getTag())) {
                    // The view was reused for another image; rebinding the list shows this one
                    // from the cache wherever it is now
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                    return;
                }
                // A null bitmap leaves the view empty, but the spinner is hidden all the same.
                if (bitmap != null) imageView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Shares the list shuffled by showAppList. Positions map straight to ids.
     */
    class AppListAdapter extends BaseAdapter {

        private ArrayList<AppInfo> apps;
        private Context context;

        public AppListAdapter(ArrayList<AppInfo> apps, Context ctx) {
            this.apps = apps;
            context = ctx;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its ViewHolder from the tag instead of looking up the views
            // again.
            AppInfo app = apps.get(position);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(AboutResources.LayoutRes.lib_row_ourapp, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(AboutResources.IdRes.img_app_icon);
                holder.title = (TextView) convertView.findViewById(AboutResources.IdRes.tv_app_name);
                holder.description = (TextView) convertView.findViewById(AboutResources.IdRes.tv_app_desc);
                holder.progress = (ProgressBar) convertView.findViewById(AboutResources.IdRes.pb_waiting);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            holder.title.setText(app.title);
            // The description is rendered as HTML here, while the banner shows it as plain text.
            holder.description.setText(Html.fromHtml(app.description));

            loadAppImage(app, holder.icon, holder.progress, false);

            return convertView;
        }

        public class ViewHolder {
            ImageView icon;
            TextView title;
            TextView description;
            ProgressBar progress;
        }
    }

    /**
     * Sets the flag before starting the load, so a second bind during the download does not start
     * another. That second bind gets null from the cache and hides the spinner. The first task
     * then fills its view, or rebinds the list if the view's tag has changed, and the bitmap is by
     * then cached.
     */
    public void loadAppImage(AppInfo app, ImageView imageView, ProgressBar progressBar, boolean isBanner) {
        // A pending download fills the view only while the tag still names its image
        imageView.setTag(isBanner ? app.bannerUrl : app.iconUrl);
        if (isBanner) {
            if (app.bannerRequested) {
                Bitmap cached = getCachedBitmap(app.bannerUrl);
                imageView.setImageBitmap(cached);
                progressBar.setVisibility(View.GONE);
            } else {
                app.bannerRequested = true;
                loadBitmapInto(app.bannerUrl, imageView, progressBar);
            }
        } else {
            if (app.iconRequested) {
                Bitmap cached = getCachedBitmap(app.iconUrl);
                imageView.setImageBitmap(cached);
                progressBar.setVisibility(View.GONE);
            } else {
                app.iconRequested = true;
                loadBitmapInto(app.iconUrl, imageView, progressBar);
            }
        }
    }

    /**
     * Keeps the first bitmap stored for a key and ignores a null key or value.
     */
    public void cacheBitmap(String key, Bitmap value) {
        if (key != null && value != null) {
            Bitmap existing = getCachedBitmap(key);
            if (existing == null) {
                memoryCache.put(key, value);
            }
        }
    }

    /**
     * A memory hit shows at once. On a miss the view is cleared so a recycled row shows no stale
     * image, and the task shows the spinner in onPreExecute.
     */
    public void loadBitmapInto(String key, ImageView imageView, ProgressBar progressBar) {
        Bitmap cached = getCachedBitmap(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            progressBar.setVisibility(View.GONE);
        } else {
            imageView.setImageBitmap(null);
            new ImageLoadTask(imageView, progressBar).start(key);
        }
    }

    /**
     * NameNotFoundException means not installed.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Bitmap getCachedBitmap(String key) {
        return memoryCache.get(key);
    }

    // Uses the disk copy when it decodes, otherwise downloads into it first
    private Bitmap downloadBitmap(String url) {
        Bitmap bmp = null;
        try {
            File diskFile = diskCache.getFile(url);
            bmp = decodeSampledBitmap(diskFile);
            if (bmp == null) {
                URL src = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) src.openConnection();
                // Timeouts are 3 seconds to connect and 30 seconds to read.
                connection.setConnectTimeout(3 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setInstanceFollowRedirects(true);
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(diskFile);
                try {
                    copyStream(input, output);
                } catch (IOException e) {
                    // A partly written file would later be decoded as if complete
                    diskFile.delete();
                    throw e;
                } finally {
                    input.close();
                    output.close();
                    connection.disconnect();
                }
                // Decoding from the saved file applies the same sampling as a disk hit.
                bmp = decodeSampledBitmap(diskFile);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Clears decoded bitmaps to free memory after an OutOfMemoryError. In every failure
            // case null is returned.
            if (t instanceof OutOfMemoryError) {
                memoryCache.clear();
            }
        }
        return bmp;
    }

    /**
     * Sends a PUT with an empty body. It returns the body with lines joined without separators, or
     * null for any status other than 200. IO errors reach the caller after the connection is
     * disconnected.
     */
    String sendPutRequest(String urlName) throws IOException {
        StringBuilder sb = new StringBuilder();
        URL url = new URL(urlName);
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("PUT");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Length", "0");

            int resCode = con.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                // Buffer the result into a string
                BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                rd.close();
                return sb.toString();
            } else {
                return null;
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * The reply and its expiry are stored only for resultCode 0. Any exception yields null, which
     * deliverResult sends to onFailed.
     */
    private class DataLoadTask extends BackgroundTask<Void, Void, AppData> {

        @Override
        protected AppData doInBackground(Void... params) {
            AppData result = null;
            try {
                String response = sendPutRequest("https://m.vendor.example/adapi");
                if (response != null) {
                    appData = parseAppData(getActivity(), response);
                    if (appData != null && appData.resultCode == 0) {
                        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
                        pref.edit().putString("OUR_APP_DATA_KEY", response).apply();
                        // For example, an expirationTime of 3600000 keeps the stored reply in use
                        // for one hour before updateBanner fetches again.
                        long savedExpDate = Calendar.getInstance().getTimeInMillis() + appData.expirationTime;
                        Prefs.putLong(getActivity(), "EXP_TIME_KEY", savedExpDate);
                    }
                    result = appData;
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(AppData result) {
            deliverResult(result);
        }

        /**
         * Success needs a non-null result with non-null apps and a resultCode other than 1. A
         * nonzero code other than 1 is still shown, though DataLoadTask did not store it. The
         * callback comes from BackgroundTask.setCallback.
         */
        protected void deliverResult(AppData result) {
            if (result != null && result.apps != null && result.resultCode != 1) {
                if (callback != null)
                    callback.onLoaded(result);
                super.onPostExecute(result);
            } else {
                if (callback != null)
                    callback.onFailed();
            }
        }
    }

    /**
     * The banner image and the banner title both open the app in the banner.
     */
    @Override
    public void onClick(View v) {
        openApp(currentApp);
    }

    /**
     * Any failure, such as an adapter that is not yet set, is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            AppInfo app = (AppInfo) listView.getAdapter().getItem(position);
            openApp(app);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Clears both caches before handing on to the superclass.
     */
    @Override
    public void t() {
        clearCaches();
        super.t();
    }
}
