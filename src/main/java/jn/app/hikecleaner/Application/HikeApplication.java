/*
 * Holds process-wide ad and click-counter state in static fields, so that any screen can reach it
 * without an instance. onCreate must run first: it stores the instance, opens the private
 * preferences and editor, and starts loading an interstitial. Callers bump a stored counter with
 * increaseclick or increase3click. logicmethod or logicmethod3 then reads that counter back and
 * calls showad when it lands on a multiple. Ad unit ids are looked up by key through getvalue, and
 * a closed interstitial triggers loadad to prepare the next one.
 */
package jn.app.hikecleaner.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.u.securekeys.SecureEnvironment;

import jn.app.hikecleaner.Utility.CheckinternetConnection;

public class HikeApplication  extends Application{

	public static final String TAG = HikeApplication.class.getSimpleName();

	/**
	 * Assigned in onCreate and null before it, so getInstance and loadad depend on the Application
	 * having been created.
	 */
	private static HikeApplication singleton;

	public static InterstitialAd mInterstitialAd;
	private static AdRequest adRequest;
	public static SharedPreferences sharedPreferences;
	/**
	 * Caches only; every read re-fetches the stored value, so the preferences entry is the real
	 * count and survives restarts.
	 */
	public static int click = 0 ;
	public static int click3 = 0 ;
	/**
	 * One editor shared by both increment methods, created once in onCreate.
	 */
	public static SharedPreferences.Editor editor;
	public final static String PREF_TAG= "cleanerapp";
	public final static String CLICK= "clickdata";
	public final static String CLICK3= "click3data";

	public static HikeApplication getInstance() {
		return singleton;
	}

	public void onCreate() {
		super.onCreate();
		singleton = this;

		adRequest=new AdRequest.Builder().build();

		// The click counters are visible only to this app.
		sharedPreferences = getApplicationContext().getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// loadad passes singleton as the ad's context, so it must come after singleton is assigned
		// above.
		loadad();

	}


	public static  void increaseclick() {
		// Starts from the stored value, not the field; e.g. stored 3 becomes 4 and commit writes
		// it synchronously before returning.
		click = sharedPreferences.getInt(CLICK,0);
		click++;
		editor.putInt(CLICK, click);
		editor.commit();
	}


	public static  void increase3click() {
		click3 = sharedPreferences.getInt(CLICK3,0);
		click3++;
		editor.putInt(CLICK3, click3);
		editor.commit();
	}


	public static AdRequest GetAddRequest() {

		// Builds a fresh request on every call; getAdRequest just delegates here.
		return new AdRequest.Builder().build();
	}


	public static AdRequest getAdRequest() {
		return GetAddRequest();
	}

	public static int getclick() {
		click = sharedPreferences.getInt(CLICK,0);
		return click;
	}


	public static  int getclick3() {
		click3 = sharedPreferences.getInt(CLICK3,0);
		return click3;
	}

	public static void loadad() {
		// Replaces any previous interstitial with a new one, which has to load before isLoaded
		// reports true.
		mInterstitialAd = new InterstitialAd(singleton);
		mInterstitialAd.setAdUnitId(getvalue("intrestrial_ad_unit_id"));
		mInterstitialAd.loadAd(getAdRequest());

	}

	// Shows the interstitial on every fourth stored click
	public static void logicmethod(Context context) {
		click = getclick();
		// With click 4 or 8 the ad is shown, with 5 it is not; the zero check is needed because 0
		// % 4 is also 0.
		if (click != 0 && click % 4 == 0) {
			showad(context);
		}
	}


	// Shows the interstitial on every third stored click
	public static void logicmethod3(Context context) {
		click3 = getclick3();
		if (click3 != 0 && click3 % 3 == 0) {
			showad(context);
		}
	}

	public static void showad(Context context) {
		if (CheckinternetConnection.isConnectionAvailable(context)) {
			// An ad still loading is skipped, and this click passes without one.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

			// Only reached when connected; onAdClosed calls loadad so a new interstitial starts
			// loading for the next qualifying click.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					loadad();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}
			});

		}

	}

	public  static AdView getBanner_Addview(final Activity activity) {
		// Builds a smart-size banner and starts its load; the caller is expected to add the
		// returned view to a layout.
		AdView mAdView = new AdView(activity);

		mAdView.setAdUnitId(getvalue("banner_add_unit_id"));
		mAdView.setAdSize(AdSize.SMART_BANNER);

		mAdView .loadAd(GetAddRequest());

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});

		return mAdView;
	}

	public static String getvalue(String key) {
		// Resolves ad unit ids by key, e.g. "banner_add_unit_id" for the banner.
		return SecureEnvironment.getString(key);
	}
}
