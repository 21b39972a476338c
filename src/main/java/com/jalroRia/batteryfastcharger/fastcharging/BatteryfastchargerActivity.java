/*
 * Battery screen fragment that shows charge level, temperature, voltage and an estimated time,
 * along with banner and interstitial ads. onCreateView binds the views, loads the ads, starts a
 * short blink on the usage panel and registers batteryInfoReceiver. Each battery broadcast updates
 * the readings, starts a Timer that moves the arc progress one point per 100 ms toward the new
 * level, and calls getEstimatedTime. The receiver stays registered until onDestroy, and onStop
 * cancels the Timer.
 */
package com.jalroRia.batteryfastcharger.fastcharging;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class BatteryfastchargerActivity extends Fragment {

	/**
	 * Latest level from the battery broadcast; onReceive sets it before getEstimatedTime reads it.
	 */
	private int level;
	private TextView TempTxt, VoltageTxt, time, RemainingTimeValue;

	public int batteryPercentage;
	private int progress = 0;
	/**
	 * Created with the fragment, so it posts to the thread that built the fragment; the Timer
	 * thread goes through it so that view changes run there.
	 */
	Handler handler = new Handler();
	/**
	 * The chosen step runnable; the Timer task reads this field at each tick, so reassigning it
	 * reverses the animation's direction.
	 */
	private Runnable runner;
	private Timer timer;
	private Animation blinkAnimation;
	/**
	 * minutes holds the fraction of an hour turned into minutes; leftMinutes is what remains after
	 * whole hours are carried out.
	 */
	private int minutes,leftMinutes;
	private RelativeLayout batteryUsageLayout;
	private AdView adview;
	private InterstitialAd interstitialAd;
    double btime,timecharg,bat,minutesPerHour,hoursLeft;
    private String calculateTime;

	String Hour, Min;

	private ArcProgress batteryProgress;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.battery_activity, container, false);

		batteryUsageLayout = v.findViewById(R.id.batteryUsageLayout);
		batteryProgress = v.findViewById(R.id.batteryPercentage);
		TempTxt = v.findViewById(R.id.tempTxt);
		VoltageTxt = v.findViewById(R.id.voltageTxt);
		time = v.findViewById(R.id.time);
		RemainingTimeValue = v.findViewById(R.id.remainingTimeValue);

		blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);

		adview = v.findViewById(R.id.Ads);

		adview.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adview.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		adview.loadAd(new AdRequest.Builder().build());

		interstitialAd = new InterstitialAd(getActivity());

		interstitialAd.setAdUnitId(getString(R.string.interserial_id));

		interstitialAd.loadAd(new AdRequest.Builder().build());

		// Shows the interstitial as soon as it loads, so it appears without a tap.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAd != null && interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});

		// The usage panel blinks from 0.5 s to 10.5 s after the view is built; a tap clears it
		// sooner.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				batteryUsageLayout.setAnimation(blinkAnimation);
			}
		}, 500);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				batteryUsageLayout.setAnimation(null);
			}
		}, 10500);

		batteryUsageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				batteryUsageLayout.setAnimation(null);

				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				}

				Intent powerUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
				// The power usage screen is started only when some activity handles that intent,
				// because startActivity would otherwise throw.
				ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(powerUsage, 0);
				if (resolveInfo != null)
					startActivity(powerUsage);
			}
		});

		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
		// the screen fills without waiting for a change.
		getActivity().registerReceiver(batteryInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		return v;
	}

	public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
		private float voltage;

		@Override
		public void onReceive(Context context, Intent intent) {

			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			Log.e("LOG", level + "%");
			batteryPercentage = level;
			batteryProgressAnimation();

			// The temperature extra is in tenths of a degree Celsius: 315 shows as 31.5.
			float t = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.f;

			TempTxt.setText(t + "");

			voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			// Converts millivolts to volts: 4200 becomes 4.2 and shows as 4.2V.
			float finalVol = voltage / 1000;

			String voltageText = new DecimalFormat("##.##").format(finalVol);

			VoltageTxt.setText(voltageText + "V");

			getEstimatedTime(context,intent);
		}
	};


	/**
	 * Animates the arc from its current value to batteryPercentage: at 40 with a new level of 43,
	 * three ticks set 41, 42 and 43 over 300 ms, and the fourth cancels the timer. Any earlier
	 * timer is cancelled first, so only one task steps the arc.
	 */
	void batteryProgressAnimation(){

		if (batteryPercentage > batteryProgress.getProgress())
			runner = upBatteryPercentage;

		else
			runner = downBatteryPercentage;

		if (timer != null)
			timer.cancel();

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(runner);
			}
		}, 100, 100);
	}

	/**
	 * Steps down by one per tick while the next value stays at or above the target, and stops the
	 * timer when the next step would pass it.
	 */
	final Runnable downBatteryPercentage = new Runnable() {
		@Override
		public void run() {
			progress = batteryProgress
					.getProgress() - 1;

			if (progress >= batteryPercentage)
				batteryProgress
						.setProgress(progress);
			else
				timer.cancel();
		}
	};

	/**
	 * The mirror of downBatteryPercentage, for a rising level.
	 */
	final Runnable upBatteryPercentage = new Runnable() {
		@Override
		public void run() {
			progress = batteryProgress
					.getProgress() + 1;

			if (progress <= batteryPercentage)
				batteryProgress
						.setProgress(progress);
			else
				timer.cancel();
		}
	};

	public long available() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryInfo(mi);
		// Available memory in bytes divided by 1048576, giving whole mebibytes.
		return mi.availMem / 1048576L;
	}

	@Override
	public void onStop() {
		super.onStop();

		timer.cancel();

	}

	/**
	 * Fills RemainingTimeValue. While charging, it shows time to full at a fixed 1.5 minutes per
	 * missing percent. Otherwise it builds a discharge guess in minutes from the level and device
	 * settings, then turns it into hours and minutes.
	 */
	private void getEstimatedTime(Context context, Intent intent) {

		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		try {

			// A full battery also counts as charging, so a plugged-in phone at 100 shows Full.
			boolean bCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;

			if (bCharging) {

				time.setText("Time: ");

				if (level <= 99) {

					btime = 1.5;
					// At level 40, the 60 points left times 1.5 give 90 minutes, shown as 1Hour 30
					// Min; level 70 gives 45 Min, and level 60 gives exactly 1Hour with no minutes
					// part.
					timecharg = 100 - level;
					double tremainTime = timecharg * btime;
					String remainTime = String.format("%.0f", tremainTime);
					int rTime = Integer.parseInt(remainTime);
					if (rTime >= 60) {
						int hr = rTime / 60;

						calculateTime = "" + hr + "Hour";

						int hir = rTime % 60;

						if (hir > 0) {
							calculateTime = calculateTime + " " + hir + " Min";
						}

					} else {
						calculateTime = remainTime + " Min";
					}

				} else {
					calculateTime = "Full";
				}

				RemainingTimeValue.setText(""+calculateTime);

			} else if (!bCharging) {
				time.setText("Time Left : ");

					// rough remaining minutes from the level, adjusted for active features
					 minutesPerHour = 60;
					 // The base guess is 14 minutes per percent, lowered to 8 per percent at level
					 // 20 or below.
					 bat = level*14;

					if(level <= 20){
						bat = level*8;
					}

					int auto = Utils.AutoBrightnessCheck(context);
					if (auto == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
						// Each setting below moves the guess by a small amount at level 10 or less
						// and by a larger one above it; airplane mode above 10 adds time instead
						// of subtracting it.
						if(level <= 10){

							bat = bat + 2.5;
						}else {
							bat = bat + 90;
						}

					}

					NetworkInfo wifiInfo = Utils.WifiStatus(context);
					if (wifiInfo.isConnected()) {

						if(level <= 10){

							bat = bat - 3.5;
						}else {
							bat = bat - 50;
						}

					}

					boolean bluetooth = Utils.BluetoothStatus().isEnabled();
					if (bluetooth) {

						if(level <= 10){

							bat = bat - 2.5;
						}else {
							bat = bat - 30;
						}

					}

					boolean gps = Utils.GPSStatus(context).isProviderEnabled(
							LocationManager.GPS_PROVIDER);
					if (gps) {

						if(level <= 10){

							bat = bat - 3.5;
						}else {
							bat = bat - 107;
						}

					}

					boolean state = Utils.isMobileDataEnable(context);
					if (state) {

						if(level <= 10){

							bat = bat - 2.5;
						}else {
							bat = bat-90;
						}
					}
					boolean airplane = Utils.AirPlaneModeStatus(context);
					if (airplane) {

						if(level <= 10){

							bat = bat- 2.5;
						}else {
							bat = bat+150;
						}

					}

					AudioManager audioManager = Utils.SoundModeStatus(context);
					int ringerMode = audioManager.getRingerMode();
					if(ringerMode == AudioManager.RINGER_MODE_NORMAL){
						if(level <= 10){

							bat = bat -2;
						}else {
							bat = bat-37;
						}

					}

					// Drain counters from Utils come off by band: at 20 and above, timedrain and
					// heavyapp; from 10 to 19, counter and heavyappcounter doubled; below 10,
					// those two counters once.
					if(level >= 20){
						bat = bat - Utils.timedrain;
						bat = bat - Utils.heavyapp;
					}
					if(level >= 10 && level < 20){
						bat = bat - Utils.counter*2;
						bat = bat - Utils.heavyappcounter*2;

					}

			if(level < 10){
				bat = bat - Utils.counter;
				bat = bat - Utils.heavyappcounter;

			}


				// Example: at level 50 with only Wi-Fi connected and the Utils counters at zero,
				// 700 - 50 = 650 minutes, or 10.83 hours, so Hour is 10 and Min is 83, which
				// rounds to 50 minutes and reads 10 Hour 50Min.
				hoursLeft = bat / minutesPerHour;
					 String hoursText= String.format("%.2f", hoursLeft);
					 String[] hourParts = Utils.splitDecimal(hoursText);
					// A second element from Utils.splitDecimal is the fraction of an hour, turned into
					// minutes ("67" is 40); with only one element, the minutes are "00".
					try { if (hourParts.length > 1) {

						Hour = hourParts[0];
						Min = hourParts[1];
						minutes = Math.round(Integer.parseInt(Min) * 60 / 100f);
						Min = String.format("%02d", minutes);

					} else {
						Hour = hourParts[0];
						Min = "00";
					}
					} catch (NumberFormatException n) {
						n.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}


					int h = Integer.parseInt(Hour);


					try {

				// Minutes of 60 or more carry into hours; "11.67" is "11 Hour 40Min".
				if (minutes >= 60) {
					int carriedHours = minutes / 60;
					leftMinutes = minutes % 60;
					h =h+ carriedHours;

					calculateTime = "" + h + "Hour";

					if (leftMinutes > 0) {
						calculateTime = calculateTime + " " + leftMinutes + "Min";
					}
				} else {
					calculateTime = Hour + " Hour";
					if (!Min.equalsIgnoreCase("00")) {
						calculateTime = calculateTime + " " + Min + "Min";
					}
				}
					} catch (Exception e) {
				e.printStackTrace();
			}


			}

			// This sits inside the outer try, so an exception anywhere above leaves the previous
			// text in place.
			RemainingTimeValue.setText(""+calculateTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {

			// Pairs with the register in onCreateView; the catch logs instead of failing if the
			// receiver isn't registered.
			getActivity().unregisterReceiver(batteryInfoReceiver);

		} catch (Exception e) {
			Log.e("onDestroy()", "" + e.getMessage());
		}
		super.onDestroy();
	}
}
