/*
 * Dialog that shows a grid of app ads, four per row, and opens the store page of whichever ad is
 * tapped. On creation it reuses the list from AdInfo.getApps() when that list is not empty;
 * otherwise a background task posts a package name to the ad server, parses the JSON reply into
 * AdInfo objects, hands them to AdInfo.setPendingApps and builds the grid on the main thread. The
 * ads and loadStatus fields are shared by onCreate, the task and setupAdList. Back and the close
 * button only dismiss the dialog, while an ACTION_CLOSE broadcast finishes the host activity.
 */
package coin.vidplayer.popupvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import coin.vidplayer.popupvideo.Pheasant_Hdultra_MainActivity.AdInfo;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DismissAdDialog extends Dialog implements
        View.OnClickListener
{
    private CloseReceiver closeReceiver;
    public Activity activity;
    public Button closeButton;
    RecyclerView adRecyclerView;
    /**
     * Set in onCreate to AdConfig.adServerUrl or to the built-in address; LoadAdsTask appends the
     * script name directly, so the value must end with a slash.
     */
    String baseUrl;
    ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
    /**
     * 1 means ads holds entries to show, either from the cached list or from a reply whose success
     * field was 1; setupAdList shows nothing for any other value.
     */
    int loadStatus = 0;

    public DismissAdDialog(Activity activity) {

        super(activity);
        this.activity = activity;
    }

    // Receiver
    final class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("FirstReceiver", "FirstReceiver");
            String action = intent.getAction();

            // Finishes the activity that hosts the dialog, not just the dialog.
            if(action.equals("ACTION_CLOSE")){
                activity.finish();
            }

        }

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.localad_custom_dialog);
        closeButton=(Button)findViewById(R.id.btn_no);
        closeButton.setOnClickListener(this);

        // byte[] to string
        byte[] base64DecodedByteArray = Base64.decode("aHR0cDovL21heHBsYXllci5pbi9wcmFua19hZHNlcnZpY2Uv", Base64.DEFAULT);
        // The decoded string is used only when adServerUrl is null; any non-null configured value,
        // even an empty one, is taken as it stands.
        baseUrl = AdConfig.adServerUrl != null ? AdConfig.adServerUrl : new String(base64DecodedByteArray);
        Log.e("URL ==>",baseUrl);

        IntentFilter filter = new IntentFilter("ACTION_CLOSE");
        closeReceiver = new CloseReceiver();
        // Registered on the host activity rather than the dialog, so a matching broadcast finishes
        // that activity for as long as the receiver stays registered.
        activity.registerReceiver(closeReceiver,filter);

        // Check if we have some apps in statically stored field?
        ads = AdInfo.getApps();
        // A non-empty cached list skips the network request and shows the grid at once.
        if(ads.size() > 0){
            loadStatus = 1;
            setupAdList();
        }
        else{
            // An AsyncTask instance can be executed only once, so each dialog creation makes a new
            // one.
            LoadAdsTask loadAdsTask = new LoadAdsTask();
            loadAdsTask.execute();
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Any click routed here ends with the dialog dismissed, and the host activity keeps running.
     */
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    private void setupAdList(){
        // After a failed request, loadStatus stays 0 and the list stays empty, so no grid is
        // built. A partial read still shows: with success 1 and five entries, five ads appear.
        boolean open = loadStatus == 1 && ads.size() > 0;
        if(open){
            adRecyclerView = (RecyclerView) findViewById(R.id.ad_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            adRecyclerView.setLayoutFrozen(true);

            // Four columns, so twelve ads fill three rows.
            final GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 4);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            adRecyclerView.setLayoutManager(layoutManager);

            final AdAdapter adapter = new AdAdapter(activity.getApplicationContext(),ads);
            adRecyclerView.setAdapter(adapter);

            // Item Click Listener
            ItemClickSupport.from(adRecyclerView).itemClickListener = new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    final String packageName = ads.get(position).packageName;
                    // Tries the Play Store app's market URI first; when no app can handle it, the
                    // ActivityNotFoundException triggers a fallback to the web page for the same
                    // package.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ packageName)));
                    }
                }
            };
        }
    }

    // Loads the ad list from the server
    private final class LoadAdsTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] vars) {
            // Stays empty if the request fails. All three caught exceptions are dropped, and the
            // task still returns null, so onPostExecute always runs.
            String responseBody = "";
            String url = baseUrl+"getalladsnew.php";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                // The package name sent is a fixed string, not the one read from the running app.
                pairs.add(new BasicNameValuePair("packagename","coin.vidplayer.popupvideo"));
                httpPost.setEntity(new UrlEncodedFormEntity(pairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                responseBody = EntityUtils.toString(entity);

                Log.v("Response : ", responseBody);
                JSONObject jsonObject = new JSONObject(responseBody);

                // If the reply has no success field, getInt throws JSONException, so loadStatus
                // stays 0 and nothing is added.
                loadStatus = jsonObject.getInt("success");
                if(loadStatus == 1){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    final int LIMIT = 12;
                    // Always reads twelve indices. With five entries in data, indices 0 to 4 are
                    // added, then getJSONObject(5) throws JSONException, which is caught below;
                    // loadStatus stays 1 and five ads are shown.
                    for(int i = 0; i < LIMIT; i++){
                        JSONObject adObj = jsonArray.getJSONObject(i);
                        String appName = adObj.getString("app_name");
                        String packageName = adObj.getString("package_name");
                        String icon = adObj.getString("app_icon");

                        AdInfo adInfo = new AdInfo();
                        adInfo.name = appName;
                        adInfo.packageName = packageName;
                        adInfo.iconUrl = icon;
                        ads.add(adInfo);
                        // Called after every add with the same list, so AdInfo keeps the entries
                        // read so far even when a later entry fails to parse.
                        AdInfo.setPendingApps(ads);
                    }
                }
            }
            catch (ClientProtocolException e) {}
            catch (IOException e) {}
            catch (JSONException e) {}
            return null;
        }

        @Override
        protected void onPostExecute(Object unused) {
            super.onPostExecute(unused);
            // Runs on the main thread after doInBackground has returned, so touching views here is
            // allowed.
            setupAdList();
        }
    }

    /**
     * Holds the same list reference the dialog uses, so getItemCount and binding reflect whatever
     * that list contains.
     */
    public final class AdAdapter extends RecyclerView.Adapter{

        ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
        Context context;

        public AdAdapter(Context context, ArrayList<AdInfo> ads){
            this.ads = ads;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AdViewHolder vh = (AdViewHolder)holder;
            AdInfo ad = ads.get(position);
            // Load image
            Picasso.with(activity.getApplicationContext()).load(ad.iconUrl).into(vh.iconImv, null);
            // Name
            vh.nameTv.setText(ad.name);
            vh.nameTv.setTextSize(11);
            // A TextView set to marquee ellipsizing scrolls a long name only while it is selected.
            vh.nameTv.setSelected(true);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent with attachToRoot false applies the item layout's XML params,
            // while the RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.localad_adview_listitem, parent, false);
            AdViewHolder adViewHolder = new AdViewHolder(v);
            return  adViewHolder;
        }

    }

}
