/*
 * Main screen of the player. onCreate records the first launch in shared preferences and starts
 * background POSTs to an ad server. It sets up interstitial and banner ads when
 * AdConfig.adsEnabled, builds a four-tab bar that swaps fragments into R.id.container, and starts
 * SetupService. AdsFetchTask fills appList and AdInfo.apps from the server's JSON, then shows
 * exitDialog. onBackPressed, when a network is up, either shows the first cached InterAd through
 * interManager's listener or requests ads; when offline it shows a FinishAdDialog.
 */
package coin.vidplayer.popupvideo;

import android.arch.lifecycle.Lifecycle;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import coin.vidplayer.popupvideo.Model.PrefKeys;
import coin.vidplayer.popupvideo.app.SettingsActivity;
import coin.vidplayer.popupvideo.entity.TabEntity;
import coin.vidplayer.popupvideo.fragment.AllVideoFragment;
import coin.vidplayer.popupvideo.fragment.FolderFragment;
import coin.vidplayer.popupvideo.fragment.SearchFragment;
import coin.vidplayer.popupvideo.service.SetupService;

import com.net.http.async.AsyncHttpRequester;
import com.net.http.async.HttpRequestParams;
import com.promo.ads.AdsResponseHandler;
import com.promo.ads.DeclineClickListener;
import com.promo.ads.DialogKeyListener;
import com.promo.ads.InterAd;
import com.promo.ads.InterAdHelper;
import com.promo.ads.InterAdManager;
import com.promo.ads.InterAdTouchListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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

public class Pheasant_Hdultra_MainActivity extends AppCompatActivity
{
	/**
	 * Read only in onCreate, so a change takes effect the next time this screen is created.
	 */
	public static volatile boolean keepScreenOn = false;
	
	/**
	 * Once this key is stored as true, DownloadCountTask is never started again for this install.
	 */
	private static String installPrefKey="install_pref_vd";
	
	/**
	 * Filled on AdsFetchTask's background thread and read on the UI thread in onPostExecute, after
	 * the task has finished.
	 */
	ArrayList<AdInfo> appList = new ArrayList<AdInfo>();
	
	/**
	 * One promoted app: its name, package and icon URL. The static lists are shared by the whole
	 * process, not by one screen.
	 */
	public static final class AdInfo{
		public static ArrayList<AdInfo> apps=new ArrayList<AdInfo>();
	    public static ArrayList<AdInfo> pendingApps=new ArrayList<AdInfo>();
	    String name       = "";
	    String packageName = "";
	    String iconUrl = "";
	    
	    public static ArrayList<AdInfo> getApps(){
	    	return apps;
	    }
	    public static void setPendingApps(ArrayList<AdInfo> appInfo){
	    	pendingApps=appInfo;
	    }
	    /**
	     * Stores the given list reference itself, so later changes to the caller's list show
	     * through getApps.
	     */
	    public static void setApps(ArrayList<AdInfo> appInfo){
	    	apps=appInfo;
	    }
	}
	
	int tabPosition;
	
	private DismissAdDialog exitDialog;
	private FinishAdDialog networkDialog;
	private InterAdHelper dialogHelper;
	
	/**
	 * showFragment ignores null; the settings tab leaves this unchanged, so the previously shown
	 * fragment is committed again.
	 */
	Fragment currentFragment = null;
	
	private Context activityContext = this;
	
	private Context context;
	private Activity activity;
	
	private View decorView;
	
	/**
	 * tabTitles, tabIcons and tabIconsSelected are parallel arrays indexed together when the tabs
	 * are built, so all three must have the same length.
	 */
	private String[] tabTitles = new String[]{"All Video", "Folder", "SEARCH", "SETTING"};
	private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private int[] tabIcons = new int[]{R.mipmap.add_img_allvideo, R.mipmap.add_img_folder, R.mipmap.add_img_search, R.mipmap.add_img_setting};
	private int[] tabIconsSelected = new int[]{R.mipmap.radd_img_allvideo, R.mipmap.radd_img_folder, R.mipmap.radd_img_search, R.mipmap.radd_img_setting};
	
	CommonTabLayout tabLayout;
	ImageView giftButton;
	
	private InterstitialAd interstitialAd;
	private boolean interstitialReady;

	private boolean firstRun = true;
	private Handler handler = new Handler();

	int currentTab;
	
	InterAdManager interManager;
	
	/**
	 * Endpoint file names are concatenated straight onto this, so it must end with a path
	 * separator.
	 */
	private String baseUrl;
	/**
	 * Written on the background thread; stays empty when the request throws.
	 */
	String downloadResponse="";
	
    boolean started=false;
    private AdView adView;
    Toolbar toolbar;
    private boolean connected;
    
    
	/**
	 * POSTs the package name once to updatedownloadcount.php. Protocol and IO errors are caught
	 * and dropped, so failure leaves no trace beyond an empty downloadResponse.
	 */
	private final class DownloadCountTask extends AsyncTask<Void, Boolean, Void> {
    	
    	@Override
    	protected void onPreExecute(){
    		super.onPreExecute();
    	}
    	
    	@Override
		protected Void doInBackground(Void... params) {
			
			String url = baseUrl+"updatedownloadcount.php";
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost postReq = new HttpPost(url);
			 
			try 
			{
			    List nvp = new ArrayList(); 
			    nvp.add(new BasicNameValuePair("packagename", "coin.vidplayer.popupvideo"));
			    postReq.setEntity(new UrlEncodedFormEntity(nvp));
			    HttpResponse response = httpClient.execute(postReq);
			    downloadResponse=EntityUtils.toString(response.getEntity()); 
			} 
			catch (ClientProtocolException e)
			{
			} 
			catch (IOException e) 
			{
			}
			
			return null;
			
		}
    	
    	@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
		}
    }
	
	/**
	 * The "success" field of the last ads response; only the value 1 leads to parsing the "data"
	 * array.
	 */
	int successCode=0;
	private final class AdsFetchTask extends AsyncTask<Void, Boolean, Void> 
	{
    	@Override
    	protected void onPreExecute(){
    		super.onPreExecute();
    	}
    	
    	@Override
		protected Void doInBackground(Void... params) 
		{
			String url = baseUrl+"getalladsnew.php";
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost postReq = new HttpPost(url);
			String jsonStr;
			try 
			{
			    List nvp = new ArrayList(4); 
			    nvp.add(new BasicNameValuePair("packagename", "coin.vidplayer.popupvideo"));
			    postReq.setEntity(new UrlEncodedFormEntity(nvp));
			    HttpResponse response = httpClient.execute(postReq);
			    jsonStr = EntityUtils.toString(response.getEntity());
			    
			    Log.d("Response", jsonStr);
			    
				JSONObject json = new JSONObject(jsonStr);
			    
				// getInt throws JSONException when "success" is missing or not a number, which
				// ends parsing with appList unchanged.
				successCode =  json.getInt("success");
				
				if(successCode==1){
					JSONArray jsonArray = json.getJSONArray("data");
					// Each element needs app_name, package_name and app_icon; a missing key throws
					// and stops the loop, and entries added before it stay in appList.
					for(int i=0;i<jsonArray.length();i++)
					{
					    JSONObject adObj = jsonArray.getJSONObject(i);
					    
					    String appName = adObj.getString("app_name");
					    
					    String packageName = adObj.getString("package_name");
					    
					    String appIcon = adObj.getString("app_icon");
					    
					    AdInfo appInfo = new AdInfo();
					    
					    appInfo.name=appName;
					    appInfo.packageName=packageName;
					    appInfo.iconUrl=appIcon;
					    
					    appList.add(appInfo);
					    // This shares appList itself with AdInfo.apps, so later additions are
					    // visible through getApps.
					    AdInfo.setApps(appList);
					    
					}
				}
			} 
			catch (ClientProtocolException e)
			{
			} 
			catch (IOException e) 
			{
			} catch (JSONException e) 
			{
			}
			
			return null;
		}
    	
    	@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Runs on the UI thread. exitDialog was created in onCreate before this task started. A
			// screen that has finished or was destroyed, as by a rotation, has no window for it.
			if(appList.size()>0 && !isFinishing() && getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED){
				exitDialog.show();
			}
		}
    }

    /**
     * Called at startup and again after every close, so the gift button has a loaded interstitial
     * ready next time.
     */
    private void loadAdRequest(){
    	AdRequest adRequest = new AdRequest.Builder().
                addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").
                build();
        interstitialAd.loadAd(adRequest);
		
	}
    
	/**
	 * replace drops whatever fragment R.id.container held; a null argument leaves the container as
	 * it is.
	 */
	protected final void showFragment(Fragment fragment) 
    {
        if (fragment != null) 
        {
        	getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
    public void onBackPressed(){
		// Only mobile and Wi-Fi networks in the CONNECTED state count; any other network type
		// leads to the offline dialog.
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if((mobileInfo!=null && mobileInfo.getState()==NetworkInfo.State.CONNECTED) || (wifiInfo!=null && wifiInfo.getState()==NetworkInfo.State.CONNECTED)){
			connected = true;
		}else{
			connected = false;
		}
		if(connected){
			// interManager's count, context, prefs and editor are reset on every press, so the
			// counts live only in the "heli_inter_prefs" file.
			interManager.showCount = 0;
			interManager.context = getApplicationContext();
			interManager.prefs = interManager.context.getSharedPreferences("heli_inter_prefs", Context.MODE_PRIVATE);
			interManager.editor = interManager.prefs.edit();
			if(!InterAdManager.ads.isEmpty()){
				// The per-ad count is kept under "heli_key_" plus the first ad's package name;
				// with the key absent, showCount stays 0.
				if(interManager.prefs.contains("heli_key_" + InterAdManager.ads.get(0).packageName)){
					interManager.showCount = interManager.prefs.getInt("heli_key_" + InterAdManager.ads.get(0).packageName, 0);
				}
				// The first cached ad is shown until its display limit is reached
				if(interManager.showCount < InterAdManager.maxShows && !interManager.isInstalled(InterAdManager.ads.get(0).packageName)){
					// The listener is set in onCreate only when ads are enabled; with none,
					// nothing is shown and the stored count is left unchanged.
					if(interManager.listener != null){
						interManager.listener.onAdsReady(InterAdManager.ads);
						// The first display stores 0 and later ones add one. With maxShows 3:
						// presses store 0, 1, 2, 3, and the fifth press reads 3, which is not
						// below 3, so it goes to skip.
						if(interManager.prefs.contains("heli_key_" + InterAdManager.ads.get(0).packageName)){
							interManager.showCount = interManager.prefs.getInt("heli_key_" + InterAdManager.ads.get(0).packageName, 0);
							interManager.showCount++;
							interManager.editor.putInt("heli_key_" + InterAdManager.ads.get(0).packageName, interManager.showCount);
							interManager.editor.commit();
						}else{
							interManager.editor.putInt("heli_key_" + InterAdManager.ads.get(0).packageName, 0);
							interManager.editor.commit();
						}
					}
				}else{
					// Reached when the count limit is met or the ad's package is already installed
					// on the device.
					interManager.skip(InterAdManager.ads.get(0).packageName);
				}
			}else{
				// With no cached ads, this press only starts a request to interManager.adsUrl and
				// shows nothing; AdsResponseHandler receives the reply.
				HttpRequestParams requestParams = new HttpRequestParams();
				requestParams.put("packagename", "coin.vidplayer.popupvideo");
				new AsyncHttpRequester().send(interManager.adsUrl, requestParams, new AdsResponseHandler(interManager));
			}
		}else{
			// A new dialog is built on each offline press; the transparent window background lets
			// the dialog layout's own shape show.
			networkDialog = new FinishAdDialog(this);
			networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			networkDialog.show();
		}
	}

	@Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonix_activity_main_topdrawer);
        
        OneSignal.startInit(this).init();
        
        context=this;
        activity=this;
        // Must exist before AdsFetchTask is started below, because that task's onPostExecute shows
        // it.
        exitDialog = new DismissAdDialog(this);
		exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        byte[] encData;
        // Endpoint file names are appended to baseUrl with no separator added.
        encData = Base64.decode("aHR0cDovL21heHBsYXllci5pbi9wcmFua19hZHNlcnZpY2Uv", Base64.DEFAULT);
        // A non-null AdConfig.adServerUrl takes precedence over the built-in decoded address.
        baseUrl = AdConfig.adServerUrl != null ? AdConfig.adServerUrl : new String(encData);
		
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences(
                "coin.vidplayer.popupvideo", Context.MODE_PRIVATE );
		
        // False only on the first launch; the flag is committed before the request starts, so
        // later launches skip the count even if that request failed.
        boolean isInstalled = sharedPrefs.getBoolean(installPrefKey, false);

        if(!isInstalled){
	        SharedPreferences.Editor editor = sharedPrefs.edit();
	        editor.putBoolean(installPrefKey, true);
	        editor.commit();
	        
        }
        if(!isInstalled){
		    DownloadCountTask downloadCountTask = new DownloadCountTask();
		    downloadCountTask.execute();
        }
        
        // Runs on every creation of this screen, so a rotation fetches the ads again and may show
        // the exit dialog again.
        new AdsFetchTask().execute();
        
        interstitialReady=false;
        
        // Created in every case because onBackPressed uses it, while its listener is attached only
        // when ads are enabled.
        interManager = new InterAdManager(getApplicationContext());
        
        dialogHelper = new InterAdHelper(this);
        if(AdConfig.adsEnabled){
	        // Builds a full-screen dialog showing the first cached ad's bitmap; image touches, the
	        // decline button and key presses are all passed to dialogHelper.
	        interManager.listener = new InterAdManager.AdsListener(){
				@Override
				public final void onAdsReady(ArrayList<InterAd> ads) {
					if(!ads.isEmpty()){
						Dialog dialog = new Dialog(dialogHelper.context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(com.promo.ads.R.layout.inter_ad_dialog);
						dialog.setTitle("Inter Ad Dialog");
						ImageView adImage = (ImageView) dialog.findViewById(com.promo.ads.R.id.img_interad);
						adImage.setImageBitmap(InterAdManager.ads.get(0).image);
						adImage.setOnTouchListener(new InterAdTouchListener(dialogHelper));
						dialog.show();
						dialog.findViewById(com.promo.ads.R.id.declineButton)
								.setOnClickListener(new DeclineClickListener(dialogHelper, dialog));
						dialog.setOnKeyListener(new DialogKeyListener(dialogHelper, dialog));
					}
				}};
          
	        // Set only with ads enabled; shows the same offline dialog as onBackPressed.
	        dialogHelper.networkListener = new InterAdHelper.NetworkListener() {
			    @Override
			    public final void onNetworkNotAvailable(){
			    	networkDialog = new FinishAdDialog(Pheasant_Hdultra_MainActivity.this);
					networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					networkDialog.show();
			    }
			};
        }
        
        // Always created because the gift button calls isLoaded. With ads disabled no load is ever
        // started, so isLoaded stays false and the button opens the developer URL.
        interstitialAd = new InterstitialAd(this);
        
        if(AdConfig.adsEnabled){
        	interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        
	        interstitialAd.setAdListener(new AdListener() {
	           
	        	@Override
	           public final void onAdClosed() {
	        		Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(AdConfig.developerUrl));
					startActivity(intent);
					loadAdRequest();
	           }
	
	           @Override
	           public final void onAdLoaded() {
	           }
	
	           @Override
	           public final void onAdFailedToLoad(int errorCode) {
	           }
	        });
	
	        loadAdRequest();
	        
        }
        
        for(String title:tabTitles){
        	fragments.add(CardFragment.newInstance("Switch ViewPager "+title));
        }
        
        // Pairs each title with its selected and unselected icon by the same index, so tab order
        // follows tabTitles.
        for(int i=0;i<tabTitles.length;i++){
        	tabItems.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIcons[i]));
        }
        
        decorView = getWindow().getDecorView();
        tabLayout = (CommonTabLayout) decorView.findViewById(R.id.tl_3);
        tabLayout.setTabData(tabItems);
        
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            	// Tabs 0 to 2 get a new fragment on each selection, so fragment state is not kept
            	// across tab switches. Tab 3 opens SettingsActivity instead, with no transition
            	// animation.
            	if(tabLayout.getCurrentTab()==0){
            		tabPosition = position;
            		currentTab=position;
            		currentFragment=new AllVideoFragment();
            		toolbar.setTitle("All Video");
            	}else if(tabLayout.getCurrentTab()==1){
            		tabPosition = position;
            		currentTab=position;
            		currentFragment=new FolderFragment();
            		toolbar.setTitle("Folder");
            	}else if(tabLayout.getCurrentTab()==2){
            		tabPosition = position;
            		currentTab=position;
            		currentFragment=new SearchFragment();
            		toolbar.setTitle("Search");
            	}else if(tabLayout.getCurrentTab()==3){
            		tabPosition = position;
            		currentTab=position;
            		Intent i = new Intent(Pheasant_Hdultra_MainActivity.this,SettingsActivity.class);		  
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        overridePendingTransition(0, 0);
			        startActivity(i);
            	}
            	
            	// Stores the chosen index in the default shared preferences under
            	// PrefKeys.currentTabKey; commit writes it synchronously on the UI thread.
            	PreferenceManager.getDefaultSharedPreferences(Pheasant_Hdultra_MainActivity.this).edit().putInt(PrefKeys.currentTabKey, currentTab).commit();
            	
            	Log.i("onClick ", "menu");
		    	showFragment(currentFragment);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        
        giftButton = (ImageView)findViewById(R.id.helsy_gift);
        giftButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View arg0) {
                // Shows the interstitial only once it has loaded; otherwise the developer URL
                // opens directly.
                if(interstitialAd.isLoaded()){
               	 	interstitialAd.show();
            	}else{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(AdConfig.developerUrl));
					startActivity(intent);
            	}
            }
        });
        
        // Started on every creation of this screen, not only on the first launch.
        startService(new Intent(this, SetupService.class));
        
        // The tab listener registered above uses toolbar, which is fine because a selection can
        // only happen after onCreate returns.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // Initial state is tab 0 with a fresh AllVideoFragment, whatever index was saved to
        // preferences earlier.
        currentTab = 0;
        currentFragment=new AllVideoFragment();
        toolbar.setTitle("All Video");
        
        showFragment(currentFragment);
        
        // Resizes the layout when the keyboard opens, so the search field and the content stay
        // visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        

        if(keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // This is the framework action bar, not the support one shown above; it is hidden only
        // when the theme supplies one.
        ActionBar bar = this.getActionBar();

    	if(bar != null){
                    bar.hide();
        }
        
        if(AdConfig.adsEnabled){
        	// The banner in R.id.adView is loaded only when ads are enabled; otherwise it keeps
        	// whatever the layout defines.
        	adView = (AdView)findViewById(R.id.adView);
	    	AdRequest adRequest = new AdRequest.Builder()
	                .build();
	        adView.loadAd(adRequest);
        }
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    @Override
    protected void onResume()
    {
            super.onResume();

    }

}
