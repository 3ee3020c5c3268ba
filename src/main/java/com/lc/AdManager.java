/*
 * Coordinates Facebook, AdMob and Unity ads for one activity, with every on/off switch and ad unit
 * ID read from string resources. One shared instance holds the exit interstitial, an optional
 * start ad, and a list of AdAction objects built by loadAds. getInstance rebinds that instance to
 * the calling activity. The static flags isAdShowing and isActionAdShowing are set by listeners
 * when an ad opens and cleared when it closes, and the show methods check them so ads do not
 * stack. loadAds or initStartAd must run before the matching show method, because until then
 * exitAd, startAd and actionAds stay empty.
 */
package com.lc;

import android.app.Activity;
import android.view.ViewGroup;

import com.LoveScannerLoveGame.R;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class AdManager {
	/**
	 * Static, so the flags outlive any one activity and are shared by every listener, including
	 * Unity's.
	 */
	public static boolean isAdShowing=false,isActionAdShowing=false;
	/**
	 * loadAds compares these codes by equality, so TRIGGER_BOTH is tested explicitly rather than
	 * treated as a bit mask.
	 */
	public static int TRIGGER_EXIT =1, TRIGGER_ACTION=2,TRIGGER_BOTH=3;
	public static boolean isReserved =false,isDebugReserved =false;
	
	private static AdManager instance;	
	Activity activity;
	InterstitialAd exitAd;
	AdAction startAd;
	/**
	 * Counts exit ad load errors and is never reset, so at most three retry loads happen per
	 * instance.
	 */
	int exitFailCount =0;	
	UnityListener unityListener;
	ArrayList<AdAction> actionAds = new ArrayList<>();
	/**
	 * Set only when Unity is shown as the exit ad, so the Unity finish callback knows to close the
	 * activity; AdAction.show clears it.
	 */
	boolean unityShowPending =false;
	String testDeviceHash ="0",adMobTestDevice="0";
	/**
	 * Controls the Facebook test device, the AdMob test device in requests, and the Unity test and
	 * debug flags.
	 */
	boolean testMode = false;
	
	
	public AdManager(Activity activity)
	{
		this.activity=activity;
	}
	/**
	 * Every call rebinds activity, and listeners created earlier read this field through the outer
	 * instance, so they act on the newest activity.
	 */
	public static synchronized AdManager getInstance(Activity a)
	{
		if(instance==null)
			instance = new AdManager(a);
		instance.activity =a;
		return instance;
	}
	
	/**
	 * Because isAdShowing is static, clearing it while finishing keeps a stale flag from blocking
	 * the next exit ad.
	 */
	public void onActivityFinish() {
		if(activity.isFinishing())
		{
			isAdShowing=false;
		}	
	}
	
//------------------------------------------------------  start ad --------------------------------------------------------------	
	public void initStartAd()
	{
		// The start ad passes a Unity ID of "0", so it never initializes Unity, and an interval of
		// 1.
		if(activity.getString(R.string.showAppStart).equalsIgnoreCase("YES"))
			startAd = new AdAction("start", activity.getString(R.string.appStart_facebook), activity.getString(R.string.appStart_adMob), "0", 1);
	}
	
	/**
	 * Tries Facebook first, then AdMob, and bypasses AdAction.show and isAdShowing. If the
	 * Facebook show throws, it returns false without trying AdMob.
	 */
	public boolean showStartAd()
	{
		if(startAd!=null)
		{
			if(startAd.facebookAd!=null&&startAd.facebookAd.isAdLoaded())
			{
				try{
					startAd.facebookAd.show();
					return true;
				}catch(Exception ex){
					return false;
				}					
			}
			else if(startAd.adMobAd!=null&&startAd.adMobAd.isLoaded())
			{
				startAd.adMobAd.show();
				return true;
			}
				
		}
		return false;
		
	}
	
////-------------------------------------------- Exit ad ---------------------------------------------------------------------	
	
	public void loadAds(int adTrigger)
	{
		// The exit ad is created only once, because of the exitAd null check, and a Facebook ID of
		// "0" disables it.
		if((adTrigger ==TRIGGER_EXIT ||adTrigger ==TRIGGER_BOTH )&&activity.getString(R.string.showAppExit).equalsIgnoreCase("YES"))
		{
			if(!activity.getString(R.string.appExit_facebook).equalsIgnoreCase("0"))
			{
				if(exitAd ==null)
				{
					exitAd = new InterstitialAd(activity,  activity.getString(R.string.appExit_facebook));
					exitAd.setAdListener(new InterstitialAdListener() {
						public void onInterstitialDismissed(com.facebook.ads.Ad arg0) {
							isAdShowing =false;
						}
						// Finishing the activity as soon as the ad appears leaves the interstitial
						// over a closing screen. isAdShowing keeps showExitAd from running again
						// meanwhile.
						public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {
							if(activity!=null&&!activity.isFinishing())
							{
								isAdShowing =true;
								activity.finish();
							}
						}
						public void onLoggingImpression(com.facebook.ads.Ad arg0) {}
						public void onAdClicked(com.facebook.ads.Ad arg0)  {}
						// Retries immediately. With exitFailCount at 1, 2 and 3 a reload is
						// issued, and from the fourth error on none.
						public void onError(com.facebook.ads.Ad arg0, com.facebook.ads.AdError arg1) {
							exitFailCount++;
							if(exitFailCount<4&&exitAd!=null)
								exitAd.loadAd();
						}
						public void onAdLoaded(com.facebook.ads.Ad arg0) {}
					});
					if(testMode)
						com.facebook.ads.AdSettings.addTestDevice(this.testDeviceHash);
					exitAd.loadAd();					
				}				
			}
		}
		// Unity starts with the app-level ID on any trigger, so showExitAd can fall back to it.
		if(!UnityAds.isInitialized())
		{
			unityListener = new UnityListener();
			UnityAds.initialize(activity, activity.getString(R.string.unityAd), unityListener, testMode);
			UnityAds.setListener(unityListener);
			UnityAds.setDebugMode(testMode);
		}
		
		// The action list is filled only once. Later calls with an action trigger keep the
		// existing AdAction objects.
		if((adTrigger ==TRIGGER_ACTION ||adTrigger ==TRIGGER_BOTH )&&actionAds.size()==0)
		{
			String[] actionNames = activity.getResources().getStringArray(R.array.actionNames);
			String[] actionFacebook = activity.getResources().getStringArray(R.array.actionFacebook);
			String[] actionAdMob = activity.getResources().getStringArray(R.array.actionAdMob);
			String[] actionUnity = activity.getResources().getStringArray(R.array.actionUnityAd);
			String[] actionFire = activity.getResources().getStringArray(R.array.actionFire);
			// All five resource arrays must have the same length, or no action ads are created.
			// Each actionFire entry must parse as an integer, or Integer.valueOf throws.
			if(actionNames.length==actionFacebook.length&&actionNames.length==actionAdMob.length&&actionNames.length==actionUnity.length&&actionNames.length==actionFire.length)
			{
				for(int i=0;i<actionNames.length;i++)
					actionAds.add(new AdAction(actionNames[i],actionFacebook[i],actionAdMob[i],actionUnity[i],Integer.valueOf(actionFire[i])));
			}
		}
	}
	
	/**
	 * Every path finishes the activity: directly, from the Facebook display callback, or from the
	 * Unity finish callback through unityShowPending.
	 */
	public void showExitAd()
	{
		if(activity.getString(R.string.showAppExit).equalsIgnoreCase("YES")&&!AdManager.isAdShowing)
		{
			if(exitAd!=null&&exitAd.isAdLoaded())
			{
				try{
					exitAd.show();
				}catch(Exception ex){
					if(activity!=null&&!activity.isFinishing())
						activity.finish();
				}					
			}
			else if(UnityAds.isReady()){
				// Set before show so the finish callback can tell this exit flow apart from an
				// action ad.
				unityShowPending=true;
				UnityAds.show(activity);
			}
			else if(activity!=null&&!activity.isFinishing())
				activity.finish();
		}
		else if(activity!=null&&!activity.isFinishing())
			activity.finish();			
	}
	
//---------------------------------------   Action AD --------------------------------------------------------------------
	
	
	public boolean showAction(String actionName)
	{
		// Only the first case-insensitive name match is tried. While isActionAdShowing is true, no
		// match runs and false is returned.
		boolean reVal = false;
		for(int i=0;i<actionAds.size();i++)
		{
			if(actionAds.get(i).actionName.equalsIgnoreCase(actionName)&&!isActionAdShowing)
				{
					reVal = actionAds.get(i).show();
					// Set from the show result, so an action whose interval skipped this call
					// leaves the flag false.
					isActionAdShowing=reVal;
					break;
				}
		}
		return reVal;
	}
	
	
//--------------------------------------    Banner    --------------------------------------------------------------	
	
	public void showBanner(final ViewGroup bannerContainer)
	{
		
//----------------------  banner ad(facebook +adMob)  ------------------------------		
		if(testMode)
			com.facebook.ads.AdSettings.addTestDevice(this.testDeviceHash);
		
		if(bannerContainer!=null&&activity.getString(R.string.showBanner).equalsIgnoreCase("YES"))
		{
			
			// Any previous banner is cleared. The Facebook view goes in first, and AdMob is
			// swapped in only after a Facebook error.
			bannerContainer.removeAllViews();
			final com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(activity);
			adMobView.setAdUnitId(activity.getString(R.string.banner_adMob));
			adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);			
			final AdView facebookView = new AdView(activity, activity.getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
				facebookView.setAdListener(new AdListener() {
				// Kept per listener, so each showBanner call gets its own count.
				int failCount=0;											
				public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
					
					// A network error is skipped, so only other errors start the AdMob fallback
					// and count toward failCount.
					if(error!=null&&error.getErrorCode()!=com.facebook.ads.AdError.NETWORK_ERROR_CODE)
					{
						// Loads AdMob only while the single child is still the Facebook view, so a
						// second error does not reload an AdMob banner that is already showing.
						if(bannerContainer!=null&&bannerContainer.getChildCount()==1&&bannerContainer.getChildAt(0) instanceof AdView&&adMobView!=null)
						{						
							adMobView.setAdListener(new com.google.android.gms.ads.AdListener(){
								public void onAdLoaded() {
									super.onAdLoaded();
									// Checked again at load time, since a Facebook success may
									// have taken the slot while AdMob was loading.
									if(bannerContainer!=null&&bannerContainer.getChildCount()==1&&bannerContainer.getChildAt(0) instanceof AdView&&adMobView!=null)
									{
										bannerContainer.removeAllViews();
										bannerContainer.addView(adMobView);
									}
									
								}
							});
							AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(adMobTestDevice)
							.build();
							adMobView.loadAd(adRequest);
						}
						failCount++;
						// After more than three non-1000 errors the Facebook view stops refreshing
						// and is destroyed. failCount resets only when a load succeeds.
						if(failCount>3&&facebookView!=null)
						{
							facebookView.disableAutoRefresh();
							facebookView.destroy();
						}
					}
				}
				
				public void onAdLoaded(com.facebook.ads.Ad ad) {
					failCount=0;
					// A Facebook load success replaces a displayed AdMob banner and destroys the
					// AdMob view.
					if(bannerContainer!=null&&bannerContainer.getChildCount()==1&&bannerContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView&&facebookView!=null)
					{						
						bannerContainer.removeAllViews();
						bannerContainer.addView(facebookView);
						if(adMobView!=null)
							adMobView.destroy();
					}									
				}

				public void onAdClicked(com.facebook.ads.Ad arg0) {
				}

				public void onLoggingImpression(com.facebook.ads.Ad arg0) {
					
				}
			});
			if(bannerContainer!=null)
				bannerContainer.addView(facebookView);				
			// This load starts the listener chain that decides which network ends up in the
			// container.
			facebookView.loadAd();
		}
	}
	//----------------------------------------        Unity Listener      ------------------------------------------------------------------------
		private class UnityListener implements IUnityAdsListener
		{
			public void onUnityAdsError (UnityAds.UnityAdsError error, String message) {
				
			}
			/**
			 * Both flags clear for any Unity ad, but the activity closes only when the ad came
			 * from showExitAd.
			 */
			public void onUnityAdsFinish (String zoneId, UnityAds.FinishState result) {
						
		            isAdShowing =false;
		            isActionAdShowing=false;
					if(activity!=null&&!activity.isFinishing()&&unityShowPending)
						activity.finish();
					
			}

			public void onUnityAdsReady (String zoneId) {
				
			}

			public void onUnityAdsStart (String zoneId) {
				
				// Marks any started Unity ad, exit or action, as showing.
				isAdShowing =true;
			}
		}
		
//  Inner class -----------------------------------------------------------------------------------------------------------------
		
	public class AdAction{
		/**
		 * shownCount counts calls to show, and with interval N only every Nth call tries an ad.
		 */
		int shownCount=0;
		/**
		 * actionInterval comes from the adMobAction resource and further limits when AdMob may be
		 * used.
		 */
		int facebookFailCount=0,adMobFailCount =0,interval,actionInterval=0;
		boolean unityReady =false;
		String actionName;
		InterstitialAd facebookAd;
		com.google.android.gms.ads.InterstitialAd adMobAd;
		/**
		 * All loads start here, so ads begin fetching as soon as loadAds builds the list.
		 */
		public AdAction(String name,String facebookId,String adMobId,String unityId,int interval) {
			actionName = name;
			this.interval = interval;
			
			if(testMode)
				com.facebook.ads.AdSettings.addTestDevice(testDeviceHash);
			
			//----------- Unity Init ------------------------------
			if(!unityId.equals("0"))
			{
				// Each action with a Unity ID other than "0" initializes Unity again and replaces
				// the shared unityListener. unityReady marks that this action may fall back to
				// Unity.
				unityListener = new UnityListener();
				UnityAds.initialize(activity, unityId, unityListener, testMode);
				UnityAds.setListener(unityListener);
				unityReady =true;
				UnityAds.setDebugMode(testMode);
			}
			//-------------- Facebook Init ---------------------------------------
			facebookAd = new InterstitialAd(activity,  facebookId);
			facebookAd.setAdListener(new InterstitialAdListener() {
				
				public void onInterstitialDismissed(com.facebook.ads.Ad arg0) {// close
					// Clears both flags, then reloads so the next trigger has an ad ready, and
					// resets the retry budget.
					isAdShowing =false; isActionAdShowing=false;
					facebookFailCount=0;
					if(facebookAd!=null)
						facebookAd.loadAd();
				}
				public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {
					isAdShowing = true; 
				}
				
				public void onLoggingImpression(com.facebook.ads.Ad arg0) {
				}
				
				public void onAdClicked(com.facebook.ads.Ad arg0) {					
				}
				
				// Retries immediately, like the exit ad, up to three more loads until a dismissal
				// resets the count.
				public void onError(com.facebook.ads.Ad arg0, com.facebook.ads.AdError arg1) {// load fail
					facebookFailCount++;
					if(facebookFailCount<4&&facebookAd!=null)
						facebookAd.loadAd();
				}
				public void onAdLoaded(com.facebook.ads.Ad arg0) {// load success
				}
			});
			facebookAd.loadAd();
			
			//-----------------   AdMob init -------------------------------
			
			actionInterval = Integer.parseInt(activity.getString(R.string.adMobAction));
			adMobAd = new  com.google.android.gms.ads.InterstitialAd(activity);
			adMobAd.setAdUnitId(adMobId);
			adMobAd.setAdListener(new  com.google.android.gms.ads.AdListener(){									
					public void onAdFailedToLoad(int arg0) {
						super.onAdFailedToLoad(arg0);
						adMobFailCount++;
						if(adMobFailCount<4&&adMobAd!=null)
						{
							AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(adMobTestDevice)
							.build();
							adMobAd.loadAd(adRequest);
						}
					}
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
					}
					// Reloads and clears the flags, like the Facebook dismissal path.
					public void onAdClosed() {
						super.onAdClosed();
						adMobFailCount=0;
						AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(adMobTestDevice)
						.build();
						if(adMobAd!=null)
							adMobAd.loadAd(adRequest);
						AdManager.isAdShowing=false;
						AdManager.isActionAdShowing=false;
					}
					public void onAdLoaded() {
						super.onAdLoaded();
					}
					public void onAdOpened() {
						super.onAdOpened();
						// Only isAdShowing is set here; showAction has already set
						// isActionAdShowing from the show result.
						AdManager.isAdShowing=true;
					}
				});
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(adMobTestDevice)
			.build();
				adMobAd.loadAd(adRequest);
		}
		
		/**
		 * Example: interval 3 and actionInterval 2 means calls 3, 6 and 9 try an ad. Facebook can
		 * show on any of them, AdMob only on call 6 (a multiple of both), and Unity is the
		 * fallback.
		 */
		public boolean show() {
			// An interval of 0 disables the action and avoids a modulo by zero.
			if(interval!=0)
			{
				shownCount++;
				if(shownCount%interval==0)
				{
					if(!AdManager.isAdShowing)
					{
						if(facebookAd!=null&&facebookAd.isAdLoaded())
						{
							try{
								facebookAd.show();
								return true;
							}catch(Exception ex){
								// A Facebook show that throws returns false without trying AdMob
								// or Unity.
								return false;
							}								
						}
						else if(adMobAd!=null&&adMobAd.isLoaded()&&shownCount%actionInterval==0)
						{
							adMobAd.show();
							return true;
						}
						else if(UnityAds.isReady()&&unityReady)
						{
							// Cleared so that finishing this action's Unity ad does not close the
							// activity.
							unityShowPending =false;
							UnityAds.show(activity);
							return true;
						}								
					}
				}
			}
			return false;
		}
	}
}
