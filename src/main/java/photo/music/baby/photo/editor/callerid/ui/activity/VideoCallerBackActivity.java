/*
 * Shows an exit screen whose three buttons end the process, move on to FirstActivity, or open this
 * app's own store listing. When a network is up, onCreate starts two AsyncTasks. Each one POSTs
 * this package name to a URL from SplashActivity, parses the JSON data array into AppItem lists
 * without this app, and picks up to three distinct random entries. Each task then posts a code to
 * handler (0 for new releases, 1 for top chart), which fills the matching GridView with an
 * AppListAdapter on the main thread. Without a network, a non-cancelable alert is shown instead.
 */
package photo.music.baby.photo.editor.callerid.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import app.activity.handler.VideoCallerBackDialogListener;
import photo.music.baby.photo.editor.callerid.model.AppItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.music.baby.photo.editor.callerid.R;
import photo.music.baby.photo.editor.callerid.SplashActivity;

/**
 * The list and response fields below are written by the loader threads and read by handler on the
 * main thread.
 */
@SuppressLint("NewApi")
public class VideoCallerBackActivity extends Activity {

    public TextView yesButton, noButton, rateButton;


    public GridView topChartGrid, newReleaseGrid;
    /**
     * A single holder shared by both adapters; getView reassigns it for every row it binds.
     */
    public ViewHolder viewHolder;


    public Context context;


    /**
     * Full parsed new-release list without this app's own package; newReleaseSample holds up to
     * three picks from it, and newReleaseIndexes holds their positions.
     */
    public ArrayList<AppItem> allNewRelease = new ArrayList<AppItem>();
    public ArrayList<AppItem> newReleaseSample = new ArrayList<AppItem>();
    public ArrayList<Integer> newReleaseIndexes;
    public String newReleaseResponse,selfPackage;
    public String newReleaseUrl;

    /**
     * Same roles as the new-release fields, for the top-popular service.
     */
    public ArrayList<AppItem> allTopPopular = new ArrayList<AppItem>();
    public ArrayList<AppItem> topChartSample = new ArrayList<AppItem>();
    public ArrayList<Integer> topChartIndexes;
    public String topPopularResponse,selfPackageTop;
    public String topPopularUrl;



    /**
     * Caches a row's views in its tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView name;
        public CardView card;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.music_caller_activity_exit);



        // Kept for fetchNewRelease and fetchTopPopular, which read the package name through it.
        context = this;

        yesButton = (TextView) this.findViewById(R.id.btnYes);
        noButton = (TextView) this.findViewById(R.id.btnNo);
        rateButton = (TextView) this.findViewById(R.id.btnRate);

        // Sends the task to the background and then ends the whole process, not just this
        // activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
        });

        // Leaves the exit screen by opening FirstActivity and finishing this one.
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                    startActivity(intent);

                finish();
            }
        });

        // Opens this app's own store listing, falling back to the web URL when no app handles
        // market: links.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));

                }
            }
        });



        // Endpoint URLs come from SplashActivity's static methods and are read by the fetch
        // methods on the loader threads.
        newReleaseUrl = SplashActivity.PhotoCallerNewReleased();
        topPopularUrl = SplashActivity.PhotoCallerTopPopular();

        boolean netConnected = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports connected-or-connecting,
        // available and connected; a null NetworkInfo means offline.
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            netConnected = true;
        }

        if (netConnected) {

            // The four lists are cleared only when every one of them is non-empty; if any one is
            // empty, none are cleared.
            if (allNewRelease.size() != 0 && newReleaseSample.size() != 0 && allTopPopular.size() != 0 && topChartSample.size() != 0) {
                allNewRelease.clear();
                newReleaseSample.clear();
                allTopPopular.clear();
                topChartSample.clear();
            }

            // The two loaders run independently, and each posts its own message code, so whichever
            // finishes first fills its grid first.
            NewReleaseLoader newReleaseLoader = new NewReleaseLoader();
            newReleaseLoader.execute();
            TopChartLoader topChartLoader = new TopChartLoader();
            topChartLoader.execute();

        } else {
            // Offline path: no loaders start, and setCancelable(false) blocks back and outside
            // touches, leaving OK (handled by VideoCallerBackDialogListener) as the dialog's only
            // button.
            AlertDialog alertDialog = new AlertDialog.Builder(VideoCallerBackActivity.this).create();
            alertDialog.setTitle("Alert !");
            alertDialog.setMessage("Please Connect Internet !!!!");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new VideoCallerBackDialogListener(VideoCallerBackActivity.this,alertDialog));
            // Showing Alert Message
            alertDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the process is ended as with the Yes button.
        super.onBackPressed();
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        finish();


    }






    /**
     * Runs fetchNewRelease off the main thread, samples the result, and reports through handler
     * with code 0, or 99 on an exception.
     */
    public class NewReleaseLoader extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                fetchNewRelease(VideoCallerBackActivity.this);
                // Skipped when nothing was parsed; newReleaseSample then keeps its earlier
                // contents, which are empty on a first run, and no grid is filled.
                if (allNewRelease.size() > 0) {
                    Random r = new Random();
                    // New lists replace the old ones, so the sample is rebuilt from scratch on
                    // each run.
                    newReleaseSample = new ArrayList<AppItem>(3);
                    newReleaseIndexes = new ArrayList<Integer>(3);
                    int index = 0;
                    // pick up to three distinct random entries
                    while (index < Math.min(3, allNewRelease.size())) {
                        int randomIndex = r.nextInt(allNewRelease.size());
                        if (newReleaseIndexes.contains(randomIndex)) {
                            continue;
                        } else {
                            newReleaseIndexes.add(randomIndex);
                            AppItem appItem = allNewRelease.get(randomIndex);
                            newReleaseSample.add(appItem);
                            index++;
                        }
                    }
                }
                // Sent from the background thread; handleMessage runs on the handler's looper,
                // where the grid views can be touched.
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception e) {
                // Code 99 marks a failure; handleMessage acts only on codes 0 and 1.
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Blocking network call, run from NewReleaseLoader's background thread. It POSTs a form with
     * packagename set to this app's package, stores the body in newReleaseResponse, then appends
     * one AppItem per entry of the JSON data array to allNewRelease.
     */
    public static void fetchNewRelease(VideoCallerBackActivity videoCallerBackActivity) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(videoCallerBackActivity.newReleaseUrl);
        try {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>(3);
            parameters.add(new BasicNameValuePair("packagename", videoCallerBackActivity.context.getPackageName()));
            // If the form entity cannot be built, the method returns without making a request.
            post.setEntity(new UrlEncodedFormEntity(parameters));
        } catch (IOException e2) {
         return;
        }
        try {
            // Any request failure is swallowed here, leaving newReleaseResponse at its previous
            // value (null on a first run) for the parsing below.
            videoCallerBackActivity.newReleaseResponse = EntityUtils.toString(client.execute(post).getEntity());

        } catch (Exception e) {
        }
        // Releases the client's connections before parsing, whether or not the request succeeded.
        client.getConnectionManager().shutdown();


        try {
            Log.i("Response : ", videoCallerBackActivity.newReleaseResponse);
            // Expects an object with a data array whose entries carry AppName, PkgName and AppIcon
            // strings; AppIcon later becomes Glide's image source.
            JSONObject json = new JSONObject(videoCallerBackActivity.newReleaseResponse);
            JSONArray array = json.getJSONArray("data");


            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("AppName");
                String packageName = obj.getString("PkgName");
                String iconImg = obj.getString("AppIcon");

                // This app's own package name, trimmed, is recomputed on each pass; entries that
                // match it are dropped, so the app never lists itself.
                videoCallerBackActivity.selfPackage = videoCallerBackActivity.getApplicationContext().getPackageName().trim();
                if (!packageName.equals(videoCallerBackActivity.selfPackage)) {
                    AppItem appItem = new AppItem();
                    appItem.name = name;
                    appItem.packageName = packageName;
                    appItem.icon = iconImg;
                    videoCallerBackActivity.allNewRelease.add(appItem);

                }

            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key ends parsing and keeps the entries already added;
            // other exceptions reach the loader's catch and become code 99.
            return;
        }
    }

    /**
     * Binds AppItem entries to cards inflated from layoutId; items is the list passed in, so the
     * adapter reads the sample list directly.
     */
    public class AppListAdapter extends ArrayAdapter<AppItem> {
        public ArrayList<AppItem> items = new ArrayList<AppItem>();
        public int layoutId;

        public Context context;

        public AppListAdapter(Context context, int layoutId, ArrayList<AppItem> items) {
            super(context, layoutId, items);
            this.layoutId = layoutId;
            this.context = context;
            this.items = items;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                // The context must be an Activity for this cast; both call sites pass
                // VideoCallerBackActivity.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutId, parent, false);
                // A new row looks up its views once and stores them as its tag; recycled rows
                // reuse that holder.
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) row.findViewById(R.id.ivApp);
                viewHolder.name = (TextView) row.findViewById(R.id.txtName);
                viewHolder.card = (CardView) row.findViewById(R.id.card_view);
                row.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) row.getTag();
            }

            AppItem appItem = items.get(position);

            // Every bind sets the icon and name afresh, so a recycled row never keeps a previous
            // item's data.
            Glide.with(context).load(appItem.icon).into(viewHolder.icon);
            viewHolder.name.setText(appItem.name);
            // A fresh listener per bind captures this adapter and the current position, which
            // AppItemClickListener and PlayStoreOpenListener later use to find the item.
            viewHolder.card.setOnClickListener(new AppItemClickListener(this, position));

            return row;
        }


    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 0 fills the new-release grid and code 1 fills the top-chart grid, each only
            // when its sample has entries.
            switch (msg.what) {
                case 0:
                    if (newReleaseSample.size() > 0) {
                        newReleaseGrid = (GridView) findViewById(R.id.new_release_gridlist);
                        AppListAdapter appListAdapter = new AppListAdapter(VideoCallerBackActivity.this, R.layout.music_caller_exit_list_item, newReleaseSample);
                        newReleaseGrid.setAdapter(appListAdapter);


                    }

                    break;

                case 1:
                    if (topChartSample.size() > 0) {
                        topChartGrid = (GridView) findViewById(R.id.top_chart_gridlist);
                        AppListAdapter appListAdapter = new AppListAdapter(VideoCallerBackActivity.this, R.layout.music_caller_exit_list_item, topChartSample);
                        topChartGrid.setAdapter(appListAdapter);

                    }
                    break;

            }
        }
    };


    /**
     * Mirror of NewReleaseLoader for the top-popular service: it runs fetchTopPopular, samples up
     * to three distinct items into topChartSample, and posts code 1, or 99 on an exception.
     */
    public class TopChartLoader extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {

                fetchTopPopular(VideoCallerBackActivity.this);
                if (allTopPopular.size() > 0) {
                    Random r = new Random();
                    topChartSample = new ArrayList<AppItem>(3);
                    topChartIndexes = new ArrayList<Integer>(3);
                    int index = 0;
                    // pick up to three distinct random entries
                    while (index < Math.min(3, allTopPopular.size())) {
                        int randomIndex = r.nextInt(allTopPopular.size());
                        if (topChartIndexes.contains(randomIndex)) {
                            continue;
                        } else {
                            topChartIndexes.add(randomIndex);
                            AppItem appItem = allTopPopular.get(randomIndex);
                            topChartSample.add(appItem);
                            index++;
                        }

                    }
                }
                handler.sendMessage(handler.obtainMessage(1));
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same request and parsing as fetchNewRelease, but with topPopularUrl, topPopularResponse,
     * selfPackageTop and allTopPopular.
     */
    public static void fetchTopPopular(VideoCallerBackActivity videoCallerBackActivity) {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(videoCallerBackActivity.topPopularUrl);
        try {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>(3);
            parameters.add(new BasicNameValuePair("packagename", videoCallerBackActivity.context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(parameters));
        } catch (IOException e2) {
            return;
        }
        try {
            // Failures are swallowed, so a null or stale topPopularResponse reaches the parsing
            // below.
            videoCallerBackActivity.topPopularResponse = EntityUtils.toString(client.execute(post).getEntity());

        } catch (Exception e) {
        }
        client.getConnectionManager().shutdown();


        try {
            Log.i("Response : ", videoCallerBackActivity.topPopularResponse);
            JSONObject json = new JSONObject(videoCallerBackActivity.topPopularResponse);
            JSONArray array = json.getJSONArray("data");


            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("AppName");
                String packageName = obj.getString("PkgName");
                String iconImg = obj.getString("AppIcon");

                videoCallerBackActivity.selfPackageTop = videoCallerBackActivity.getApplicationContext().getPackageName().trim();
                if (!packageName.equals(videoCallerBackActivity.selfPackageTop)) {
                    AppItem appItem = new AppItem();
                    appItem.name = name;
                    appItem.packageName = packageName;
                    appItem.icon = iconImg;
                    videoCallerBackActivity.allTopPopular.add(appItem);

                }

            }

        } catch (JSONException e) {
            // Stops parsing on bad JSON, keeping any items already appended to allTopPopular.
            return;
        }
    }
}
