package unnamed;

import android.os.AsyncTask;

import com.taldenix.callauncher.icallscreen.SplashActivity;

/**
 * Asynchronous task responsible for running the initial preparation process.
 * <p>When done, {@link #finishLoading(String)} is called.</p>
 *
 */
public class SplashLoadTask extends AsyncTask<String, Boolean, String> {
	final SplashActivity activity;

	/**
	 * Constructs a new task that runs within the specified splash activity.
	 * @param activity the parent activity
	 */
	public SplashLoadTask(SplashActivity activity) {
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0)
	{
		return runStartupCheck(arg0);
	}

	/** Executed in the background, starts the main screen if ready, otherwise prepares the startup. */
	protected String runStartupCheck(String... args) {
		// Runs on a background thread, so startMainScreen and prepareStartup are called off the UI
		// thread.
		if (SplashActivity.isReady(activity))
		{
			activity.startMainScreen();
		} else
			SplashActivity.prepareStartup(activity);

		// Always null, so finishLoading always receives null.
		return null;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		finishLoading(result);
	}

	/** Should only be called by {@link #onPostExecute(String)}. */
	protected void finishLoading(String result)
	{
		// Runs on the UI thread after the background check, whichever branch ran.
		activity.onLoadFinished();
	}

	
}
