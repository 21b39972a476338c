/*
 * Shows an alarm screen that, once created, queues a runnable on the main thread to loop a
 * three-frame clock animation and play the alarm sound on repeat. The Dismiss button releases the
 * media player, cancels the queued runnable if it has not run yet, and closes the screen.
 * onDestroy does the same cleanup, so no sound outlives the screen. The static activity field is
 * set on creation, and the plug-in receiver reads it before starting the status service.
 */
package com.jalroRia.batteryfastcharger.fastcharging.receivers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jalroRia.batteryfastcharger.fastcharging.R;

public class FastchargingLarmActivity extends Activity {
    private Context context;

    private Handler mHandler;
    private Button dismissButton;

    private AnimationDrawable animationDrawable;

    /**
     * Raw resource id of the last sound passed to playSound; it is written and read only inside
     * playSound.
     */
    private int ringuri;
    /**
     * The one player this activity holds. playSound releases any earlier player before creating a
     * new one, and stopSound releases it and sets it back to null.
     */
    private MediaPlayer mPlayer;
    private ImageView clockImage;
    private BitmapDrawable[] bitmapDrawables;

   /**
    * Set to this instance in onCreate and never reset in this class, so once any alarm screen has
    * been created it stays non-null for the rest of the process.
    */
   public static Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the request throws; the icon
        // drawable is applied only after the content is set.
        this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.activity_alarm);

        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.appicon);

        context = this;
        activity = this;
        mHandler = new Handler();
        clockImage = findViewById(R.id.clockImage);
        dismissButton = findViewById(R.id.dismissButton);
        clockImage.setAnimation(null);

        // Posting instead of calling directly defers the animation and sound until onCreate
        // returns. The Handler was created on the main thread, so playAlarm runs there.
        mHandler.post(playAlarm);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stopSound();
                    clockImage.setAnimation(null);
                    // If playAlarm has not run yet, this keeps it from starting the sound after
                    // dismissal.
                    mHandler.removeCallbacks(playAlarm);
                    finish();
                } catch (Exception e) {
                    Log.e("", "" + e.getMessage());
                }
            }
        });

        try {
            // Stops touches outside a dialog-styled window from closing it, so the alarm keeps
            // ringing until Dismiss is pressed or the screen is destroyed.
            setFinishOnTouchOutside(false);
        } catch (Exception e) {
            Log.e("", "" + e.getMessage());
        }
    }

    /**
     * A runnable that starts the alarm animation and plays the alarm sound.
     */
    final Runnable playAlarm = new Runnable(){

        @Override
        public void run() {
            try {
                Log.e("playAlaram","playAlaram");
                animationDrawable = new AnimationDrawable();
                bitmapDrawables= new BitmapDrawable[3];

                bitmapDrawables[0] = (BitmapDrawable) getResources().getDrawable(R.drawable.alarm1);
                bitmapDrawables[1] = (BitmapDrawable) getResources().getDrawable(R.drawable.alarm2);
                bitmapDrawables[2] = (BitmapDrawable) getResources().getDrawable(R.drawable.alarm3);

                // Three frames at 100 ms each make a 300 ms cycle, which repeats because
                // setOneShot(false) is applied before start.
                for (int j=0; j<bitmapDrawables.length; j++) {
                    animationDrawable.addFrame(bitmapDrawables[j],100);
                }

                // The animation is the view's background, so setAnimation(null) on the image does
                // not stop it.
                clockImage.setBackgroundDrawable(animationDrawable);
                animationDrawable.setOneShot(false);
                animationDrawable.start();

                // Frame loading and sound share one try block, so an exception while loading a
                // frame also skips the sound.
                playSound(R.raw.alarm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Obtain media player and play the given raw resource in a loop.
     * @param alarm - raw resource id of the alarm sound (ringuri).
     */
    public void playSound(int alarm){
        try{
            if(mPlayer!=null){
                mPlayer.release();
                mPlayer = null;
            }

            ringuri = alarm;

            mPlayer = MediaPlayer.create(context, ringuri);
            mPlayer.setLooping(true);
            mPlayer.setVolume(100, 100);

            // A player fresh from create is not playing yet, so this branch always runs. On the
            // main thread, runOnUiThread starts it at once rather than queuing it.
            if (!mPlayer.isPlaying()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.start();
                    }
                });
            }

        } catch(IllegalStateException e){
            e.printStackTrace();
        }

        // Restarts the player if it ever reports completion, as a second guard on top of looping.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    /**
     * Stops media player.
     */
    public void stopSound() {

        try {
            if(mPlayer!=null){
                mPlayer.release();
                mPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A screen rotated or closed without Dismiss releases its player, so no sound outlives it.
        stopSound();
        // Cancels playAlarm if the screen is destroyed before the queued run is reached.
        mHandler.removeCallbacks(playAlarm);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("back key pressed", "Back key pressed");
        }
        // Returns false for every key without calling super, so the event is reported as
        // unhandled; the Back key only adds a log line.
        return false;
    }
}
